/*
 * Shows the signed-in user's service orders in a pull-to-refresh list, with per-row action buttons
 * driven by each order's status. initData and onRefresh both call getOrderList, which posts a
 * request filtered to service orders and appends the reply into datas; onRefresh clears datas
 * first so a refresh replaces the rows instead of doubling them. The adapter binds rows straight
 * from datas, and its button handlers dispatch on the label text to review, delete, pay or chat
 * actions. delete removes an order on the server and then drops the matching row from datas.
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

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.OrderListBean;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.DeleteDialog;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.utils.PayType;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    private BaseAdapter baseAdapter;
    private List<Integer> list = new ArrayList<>();
    /**
     * Row data shared by bindView, the fetch callback that appends to it and the delete callback
     * that removes from it; each change is followed by notifyDataSetChanged.
     */
    private List<OrderListBean.ListBean> datas = new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_only_rv2,container,false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);


        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());

        // Rows use item_order_service_list, and bindView indexes datas directly by position, so
        // datas has to match what the adapter is showing.
        baseAdapter = new BaseAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_order_service_list,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {

                BaseHolder  holder1=(BaseHolder)holder;
                holder1.setText(R.id.tv_name, TextUtil.getString(datas.get(position).getSrvName()));
                holder1.setText(R.id.tv_price,"¥"+datas.get(position).getSrvPirce());
                holder1.setText(R.id.tv_store_name,TextUtil.getString(datas.get(position).getStoreName()));
                // Status text comes from the OStatusType constant named by the order's state
                // string; the same constant supplies the button labels below.
                holder1.setText(R.id.tv_status, OStatusType.valueOf(datas.get(position).getOrderState()).getDiscription());
                // TextUtil.isValidate decides whether the picture list counts as present; if so
                // the first picture's URL is loaded, otherwise IQGlide is given an empty URL.
                if (TextUtil.isValidate(datas.get(position).getPics()))
                    IQGlide.setImageRes(getActivity(),datas.get(position).getPics().get(0).getImageUrl(),(ImageView) holder1.getView(R.id.im_pic));
                else
                    IQGlide.setImageRes(getActivity(),"",(ImageView) holder1.getView(R.id.im_pic));

                final OStatusType oStatusType = OStatusType.valueOf(datas.get(position).getOrderState());

                final Button button1 =(Button)holder1.getView(R.id.bt1);
                final Button button2=(Button)holder1.getView(R.id.bt2);

                // Both buttons are made visible on every bind because row views are reused and an
                // earlier row may have hidden one; the blocks below hide them again where needed.
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);

                // button1 takes the first action label, except that a review action hides button1
                // and overwrites the status text with the completed label. If getCaozuo() has no
                // first entry, the exception hides the button.
                try {
                    if (oStatusType.getCaozuo()[0].equals("评价")){
                        button1.setVisibility(View.GONE);
                        holder1.setText(R.id.tv_status,"已完成");
                    }else {
                        button1.setText(oStatusType.getCaozuo()[0]);
                    }
                }catch (Exception e){
                    button1.setVisibility(View.GONE);
                }

                // button2 takes the second action label; for example a status whose action array
                // has one entry throws here and leaves button2 hidden.
                try {
                    button2.setText(oStatusType.getCaozuo()[1]);

                }catch (Exception e ){
                    button2.setVisibility(View.GONE);
                }

                    // Handlers compare the button's current text, not the status, so they act on
                    // whatever label the bind above set; a label matching no branch does nothing.
                    // Only button1 reacts to the awaiting-confirmation label, with a toast.
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (button1.getText().toString().equals("评价")){//评价
                                // Opens the review screen for this order, tagged as a service
                                // order.
                                CommentOrderActivity.StartActivity(getActivity(),datas.get(position).getOrderId(), OrderType.service);

                            }else if (button1.getText().toString().equals("删除订单")){//删除订单
                                // Deletion runs only from the dialog's click listener, which reads
                                // datas at this bind's position when it fires.
                                new DeleteDialog(getContext(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delete(OrderType.valueOf(datas.get(position).getOrderType()), datas.get(position).getOrderId(), position);
                                    }
                                });
                            }else if (button1.getText().toString().equals("支付")){
                                // Payment carries the order id and the total price parsed to a
                                // double, with the requirement pay type.
                                PayBean payBean=new PayBean("购买服务", "购买服务", datas.get(position).getOrderId(), Double.valueOf(datas.get(position).getTotalPirce()), PayType.requirement.name());

                                PayActivity.StartActivity(getContext(),payBean);

                            }else if (button1.getText().toString().equals("联系卖家")){//联系卖家
                                // Any exception while starting the chat shows a no-seller-info
                                // toast instead.
                                try {

                                    new ChatUtil(datas.get(position).getSellerId(), datas.get(position).getStoreId(), datas.get(position).getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                                        @Override
                                        public void finishChat() {

                                        }
                                    });
                                } catch (Exception e) {
                                    T.showShort(getActivity(), "暂时没有卖家信息");

                                }
                            }else if (button1.getText().toString().equals("等待确认订单")){
                                T.showShort(getActivity(),"没有确认投标或没有投标信息");
                            }
                        }
                    });

                // Same label dispatch as button1, without the awaiting-confirmation branch.
                button2 .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (button2.getText().toString().equals("评价")){//评价
                            CommentOrderActivity.StartActivity(getActivity(),datas.get(position).getOrderId(), OrderType.service);
                        }else if (button2.getText().toString().equals("删除订单")){//删除订单
                            new DeleteDialog(getContext(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delete(OrderType.valueOf(datas.get(position).getOrderType()), datas.get(position).getOrderId(), position);
                                }
                            });
                        }else if (button2.getText().toString().equals("支付")){
                            PayBean payBean=new PayBean("购买服务", "购买服务", datas.get(position).getOrderId(), Double.valueOf(datas.get(position).getTotalPirce()), PayType.requirement.name());

                            PayActivity.StartActivity(getContext(),payBean);
                        }else if (button2.getText().toString().equals("联系卖家")){//联系卖家
                            try {

                                new ChatUtil(datas.get(position).getSellerId(), datas.get(position).getStoreId(), datas.get(position).getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                                    @Override
                                    public void finishChat() {

                                    }
                                });
                            } catch (Exception e) {
                                T.showShort(getActivity(), "暂时没有卖家信息");

                            }
                        }
                    }
                });

            }

        };

        rv.setAdapter(baseAdapter);

        // Item taps open the service detail screen with the order id, parsed total price and
        // status; orders whose type is requirement use the overload with the extra true flag.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                OrderListBean.ListBean itemData=(OrderListBean.ListBean)o;
                OStatusType oStatusType = OStatusType.valueOf(itemData.getOrderState());
                if (OrderType.valueOf(itemData.getOrderType())==OrderType.requirement)
                    ServiceDetailActivity.StartActivity(getActivity(),itemData.getOrderId(),Double.parseDouble(itemData.getTotalPirce()),true,oStatusType);
                else
                    ServiceDetailActivity.StartActivity(getActivity(),itemData.getOrderId(),Double.parseDouble(itemData.getTotalPirce()),oStatusType);
            }
        });

    }

    @Override
    protected void initData() {
        // Shows the refresh spinner up front; getOrderList's callbacks turn it off on success or
        // failure.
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
        // Clearing first makes the reply replace the list rather than add to old rows, since
        // getOrderList only ever appends.
        datas.clear();
        baseAdapter.notifyDataSetChanged();

        getOrderList();
    }

    private void getOrderList() {
        if (!IqApplication.hasAppUser()) {
            T.showShort(getActivity(), "请登录");
        } else {
            Reqst<Map<String, String>> mapReqst = null;
            String appuserId;
            // Debug builds query a fixed user id instead of the signed-in user's.
            if (AppConfig.DEBUG)
                appuserId = "a1970d8b543d47c987ef7844c4252494";
            else
                appuserId = IqApplication.appUser.getId();
            try {
                // The request carries the service order type as the filter plus the user id.
                mapReqst = new ReqstBuilder<Map<String, String>>()
                        .put("orderType", OrderType.service.name())
                        .setUsrId(appuserId)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.json(JSON.toJSONString(mapReqst));
            ApiConfigSingleton.getApiconfig().orderOrderList(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
                @Override
                public void onSuccess(Object o) {
                    // The untyped reply is written back to JSON and parsed into OrderListBean,
                    // turning the generic object into typed rows.
                    String s = JSON.toJSONString(o);
                    Logger.json(s);
                    OrderListBean orderListBean = JSON.parseObject(s, OrderListBean.class);

                    // An empty or absent list adds nothing; the spinner is stopped either way.
                    if (TextUtil.isValidate(orderListBean.getList())) {
                        datas.addAll(orderListBean.getList());
                        baseAdapter.notifyDataSetChanged();
                    }
                    refresh.setRefreshing(false);

                }

                @Override
                public void onFail() {
                    // On failure the list is left as it was and only the spinner stops.
                    refresh.setRefreshing(false);

                }
            });
        }
    }


    /**
     * Deletes an order on the server, then removes that order's row from the local list.
     */
    public void delete(OrderType orderType, final String orderId,final int position){

        Reqst<Map<String,String>> mapReqst=null;
        try {
            mapReqst = new ReqstBuilder<Map<String, String>>()
                    .put("orderType",orderType.name())
                    .put("orderId",orderId)
                    .setUsrId()
                    .build();

        } catch (Exception e) {
            // If building the request fails, its message is shown and no request is sent.
            e.printStackTrace();
            T.showShort(getContext(),e.getMessage());
            return;
        }
        ApiConfigSingleton.getApiconfig().orderDeleteOrder(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);

                Logger.json(s);

                // The row is looked up by its order id, since indices shift as other rows are
                // removed or the list is refreshed.
                for (int i = 0; i < datas.size(); i++) {
                    if (orderId != null && orderId.equals(datas.get(i).getOrderId())) {
                        datas.remove(i);
                        break;
                    }
                }
                // Runs even when no row matched, for example after a refresh dropped the order;
                // the list is then unchanged.
                baseAdapter.notifyDataSetChanged();

            }

            // A failed delete leaves the row in place and shows no message.
            @Override
            public void onFail() {

            }
        });
    }


}
