/*
 * Shows the signed-in user's goods orders as a pull-to-refresh list and runs the per-order actions
 * offered by each order's state. initData and onRefresh both go through getOrderList, which
 * fetches orders and appends them to the shared datas list that backs the outer adapter. Each
 * order row holds a nested list of its items plus two action buttons whose labels come from the
 * order state. Clicks dispatch on the button's label to pay, confirm receipt, delete, chat, review
 * or view logistics. The network callbacks mutate datas and refresh the adapter on the calling
 * fragment's state.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.OrderListBean;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PayWaterBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.DeleteDialog;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.utils.PayType;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as the swipe listener in initView, so a pull-down gesture calls onRefresh, which
 * reloads the whole list.
 */
public class OrderShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rv;
    private SwipeRefreshLayout refresh;
    private BaseAdapter baseAdapter;
    private List<Integer> list = new ArrayList<>();
    /**
     * The one list shared by the outer adapter, the click handlers and the network callbacks;
     * positions passed to pay, delete and srvOrderUpdateOrder index into it.
     */
    private List<OrderListBean.ListBean> datas = new ArrayList<>();
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the views with ids rv and refresh, which initView looks up.
        return inflater.inflate(R.layout.fragment_only_rv2, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    /**
     * Stops with a short toast when no user is signed in, so no request is sent in that case.
     */
    private void getOrderList() {
        if (!IqApplication.hasAppUser()) {
            T.showShort(getActivity(), "请登录");
            return;
        }
        String appuserId="";
        // In debug builds a fixed user id is sent instead of the signed-in user's id.
        if (AppConfig.DEBUG){
            appuserId="06534fdd1da54d43825611563f71028e";
        }else {
            appuserId=IqApplication.appUser.getId();
        }
        Reqst<Map<String, String>> mapReqst = null;
        try {
            // Asks only for goods orders; if building throws, the trace is printed and mapReqst
            // stays null.
            mapReqst =new ReqstBuilder<Map<String, String>>().put("orderType", OrderType.goods.name()).setUsrId(appuserId).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.json(JSON.toJSONString(mapReqst));
        // The callbacks run on success or failure of the order-list call, and both end the refresh
        // spinner started by initData or the swipe gesture.
        ApiConfigSingleton.getApiconfig().orderOrderList(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                OrderListBean orderListBean = JSON.parseObject(JSON.toJSONString(o), OrderListBean.class);
                // Results are appended, not replacing datas, which is why onRefresh clears the
                // list before calling here; an empty or invalid list leaves the rows as they were.
                if (TextUtil.isValidate(orderListBean.getList())) {
                    datas.addAll(orderListBean.getList());
                    baseAdapter.notifyDataSetChanged();
                }
                refresh.setRefreshing(false);
            }

            @Override
            public void onFail() {
                refresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        // Each order row gets its own nested item list and two buttons; holders are reused by
        // RecyclerView, so every bind resets all views it touches.
        baseAdapter = new BaseAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_order, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {

                BaseHolder holder1 = (BaseHolder) holder;
                final RecyclerView rv_item = ((BaseHolder)holder).getView(R.id.rv_item);
                final TextView tvStoreName = holder1.getView(R.id.tv_store_name);
                final TextView tvStatus = holder1.getView(R.id.tv_status);
                TextView tvDiscription = holder1.getView(R.id.tv_discription);
                // Summary line built from the order's item count, total price and postage, all as
                // returned by the server.
                tvDiscription.setText("共计"+datas.get(position).getTotal()+"件商品，合计¥"+datas.get(position).getTotalPirce()+"元(含运费¥"+datas.get(position).getPostage()+"元）");
                // Enum valueOf throws IllegalArgumentException if the order state string matches
                // no OStatusType constant name, so the server's state values must equal those
                // names exactly.
                OStatusType oStatusType=OStatusType.valueOf(datas.get(position).getOrderState());
                tvStatus.setText(oStatusType.getDiscription());
                final Button button1=holder1.getView(R.id.bt1);
                final Button button2=holder1.getView(R.id.bt2);
                // Both buttons are made visible first because a recycled holder may have had one
                // hidden by an earlier bind.
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                // A state with fewer than two actions makes the array index throw, and the catch
                // hides that button; for example one action shows button1 with it and hides
                // button2.
                try {
                    button1.setText(oStatusType.getCaozuo()[0]);
                }catch (Exception e){
                    button1.setVisibility(View.GONE);
                }
                try {
                    button2.setText(oStatusType.getCaozuo()[1]);
                }catch (Exception e){
                    button2.setVisibility(View.GONE);
                }

                tvStoreName.setText(datas.get(position).getStoreName());
                // A fresh copy of this order's items per bind, so the nested adapter does not
                // share the bean's own list.
                final List<OrderListBean.ListBean.MersBean> mers=new ArrayList<>();
                mers.addAll(datas.get(position).getMers());
                rv_item.setLayoutManager(getLinearLayoutManager());
                rv_item.setAdapter(new BaseAdapter(mers,getActivity()) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return inFlater.inflate(R.layout.item_order_item2, parent, false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, int itemPosition) {
                        BaseHolder holder2 = (BaseHolder) holder;
                        holder2.setText(R.id.tv_name,mers.get(itemPosition).getMerName());
                        holder2.setText(R.id.tv_guige, TextUtil.getString(mers.get(itemPosition).getSpecifications()));
                        holder2.setText(R.id.tv_description,TextUtil.getString(mers.get(itemPosition).getSpecifications()));
                        holder2.setText(R.id.tv_num,"X"+mers.get(itemPosition).getNum());
                        holder2.setText(R.id.tv_price,"¥"+mers.get(itemPosition).getMerPrice());
                        // Only the first picture is loaded, so each item needs at least one
                        // picture entry.
                        IQGlide.setImageRes(getActivity(),mers.get(itemPosition).getPics().get(0).getImageUrl(), (ImageView) holder2.getView(R.id.im_pic));
                        holder2.getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the order detail with the goods amount, total price minus
                                // postage done in BigDecimal; for example a total of 105.5 and
                                // postage of 5.5 pass 100.0.
                                ShopDetailActivity.StartActivity(getActivity(),datas.get(position).getOrderId(),
                                        new BigDecimal(datas.get(position).getTotalPirce()).subtract(new BigDecimal(datas.get(position).getPostage())).doubleValue(),oStatusType);
                            }
                        });
                    }
                });
                // Actions are chosen by comparing the button's current text, set from getCaozuo
                // above, so these label strings must match the OStatusType action texts exactly.
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(button1.getText().toString().equals("删除订单")){
                            // On confirm, deletes using the order's own type and the position
                            // captured when this row was bound.
                            new DeleteDialog(getContext(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delete(OrderType.valueOf(datas.get(position).getOrderType()),datas.get(position).getOrderId(),position);
                                }
                            });
                        }
                        if (button1.getText().toString().equals("支付")){
                            pay(position);
                        }
                        if (button1.getText().toString().equals("确认收货")){

                            srvOrderUpdateOrder(position);
                        }
                        if (button1.getText().toString().equals("联系卖家")){

                            // Created with the seller id, store id and store name of this order;
                            // the finish callback does nothing here.
                            ChatUtil chatUtil=new ChatUtil(datas.get(position).getSellerId(), datas.get(position).getStoreId(), datas.get(position).getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {

                                }
                            });
                        }
                        if(button1.getText().toString().equals("评价")){
                            CommentOrderActivity.StartActivity(getActivity(),datas.get(position).getOrderId(), OrderType.goods);
                        }
                        if(button1.getText().toString().equals("查看物流")){
                            // Same goods amount as the item click, with an extra true flag passed
                            // to ShopDetailActivity for the logistics view.
                            ShopDetailActivity.StartActivity(getContext(),datas.get(position).getOrderId(),
                                    new BigDecimal(datas.get(position).getTotalPirce()).subtract(new BigDecimal(datas.get(position).getPostage())).doubleValue(),true,oStatusType);
                        }
                    }
                });
                // Handles the same set of labels as button1, so an action works whichever slot the
                // state puts it in.
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(button2.getText().toString().equals("删除订单")){
                            new DeleteDialog(getContext(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delete(OrderType.valueOf(datas.get(position).getOrderType()),datas.get(position).getOrderId(),position);
                                }
                            });
                        }
                        if (button2.getText().toString().equals("支付")){
                            pay(position);
                        }
                        if(button2.getText().toString().equals("查看物流")){
                            ShopDetailActivity.StartActivity(getContext(),datas.get(position).getOrderId(),
                                    new BigDecimal(datas.get(position).getTotalPirce()).subtract(new BigDecimal(datas.get(position).getPostage())).doubleValue(),true,oStatusType);
                        }
                        if (button2.getText().toString().equals("确认收货")){

                            srvOrderUpdateOrder(position);
                        }
                        if (button2.getText().toString().equals("联系卖家")){

                            ChatUtil chatUtil=new ChatUtil(datas.get(position).getSellerId(), datas.get(position).getStoreId(), datas.get(position).getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {

                                }
                            });
                        }
                        if(button2.getText().toString().equals("评价")){
                            CommentOrderActivity.StartActivity(getActivity(),datas.get(position).getOrderId(),OrderType.goods);
                        }
                    }
                });

            }
        };
        rv.setAdapter(baseAdapter);

    }

    /**
     * Requests payment for one order, then hands the returned payment record to PayActivity.
     */
    private void pay(int position) {
        ReqstNew<Map<String, String>> params = null;
        try {
            params = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId",datas.get(position).getOrderId())
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading dialog is closed in both callbacks; success closes it after starting
        // PayActivity.
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().orderImmePay(params).enqueue(new ResultHolderNew<Object>(getActivity()) {



            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                PayWaterBean payWaterBean = JSON.parseObject(s, PayWaterBean.class);
                // The amount comes from the server's payment record, not from the order row, and
                // Double.valueOf throws on a value that is not a number.
                PayBean payBean = new PayBean("购买商品", "购买商品", payWaterBean.getPayWater().getPayWaterId(), Double.valueOf(payWaterBean.getPayWater().getTotalAmount()), PayType.goods.name());
                PayActivity.StartActivity(getActivity(), payBean);
                closeLoadingDialog();

            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }
    /**
     * Confirms receipt of one order; on success the whole list is reloaded so the row shows its
     * new state and actions.
     */
    private void srvOrderUpdateOrder(int position) {
        ReqstNew<Map<String, String>> order = null;
        try {
            order = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId",datas.get(position).getOrderId())
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().orderGoodsConfirmDelivery(order).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                // Goes through onRefresh so datas is cleared before the fetch appends the new
                // list.
                onRefresh();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });

    }

    @Override
    protected void initData() {
        // Shows the spinner before the first fetch; getOrderList's callbacks hide it again.
        refresh.setRefreshing(true);
        getOrderList();
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the fetch empties the screen and keeps the append in
        // getOrderList from duplicating rows.
        datas.clear();
        baseAdapter.notifyDataSetChanged();
        getOrderList();
    }

    /**
     * Deletes one order on the server and, on success, removes it from datas at the given
     * position.
     */
    public void delete(OrderType orderType,String orderId, final int position){
        ReqstNew<Map<String, String>> mapReqst = null;
        try {
            mapReqst =new ReqstBuilderNew<>().put("orderType",orderType.name()).put("orderId",orderId).setUsrId().build();
        } catch (Exception e) {
            e.printStackTrace();
            // On a request-building error the message is shown and no call is made, unlike the
            // other request builders here, which go on after printing the trace.
            T.showShort(getContext(),e.getMessage());
            return;
        }
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().orderDeleteOrder(mapReqst).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s=JSON.toJSONString(o);
                Logger.json(s);
                // Removes by index, so position must still point at the deleted order when the
                // call returns; notifyDataSetChanged rebinds every row so later rows get their new
                // positions.
                datas.remove(position);
                baseAdapter.notifyDataSetChanged();
                closeLoadingDialog();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }
}
