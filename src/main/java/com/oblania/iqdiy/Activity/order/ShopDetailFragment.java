/*
 * Shows one goods order's detail screen: it reads an order id from the fragment arguments, fetches
 * the order from the server, fills the text views and the item list, and builds action buttons
 * from the order's status. getDataFronLocal starts the fetch, the response lands in orderBean, and
 * upUI renders it, so the views and the adapter bound in initView must exist before a response
 * arrives. When the order has both an express company and an express number, upUI also fetches
 * logistics into lBean, which drives the rlLogi row. The action buttons call delete, pay,
 * srvOrderUpdateOrder and the chat, comment and logistics screens; confirming receipt reloads the
 * detail through the same path.
 */
package com.oblania.iqdiy.Activity.order;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.LogisticBean;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PayWaterBean;
import com.oblania.iqdiy.Bean.ShopODBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.DeleteDialog;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.utils.PayType;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the loaded order in orderBean, its item rows in shopDatas and its logistics in lBean; each
 * network callback updates them and redraws the matching views.
 */
public class ShopDetailFragment extends BaseFragment {
    /**
     * Stays null until getLogistics succeeds; the logistics row and the "查看物流" button pass it to
     * LogisticsActivity.
     */
    LogisticBean lBean;
    private String orderId;
    private RecyclerView rv;
    private TextView tvAddr;
    private TextView tvAllPrice;
    private TextView tvCoin;
    private TextView tvCreateTime;
    private TextView tvDeliveryTime;
    private TextView tvFactPrice;
    private TextView tvMessage;
    private TextView tvName;
    private TextView tvOrderId;
    private TextView tvOrderNo;
    private TextView tvPayTime;
    private TextView tvPhone;
    private TextView tvStoreName;
    private TextView tvStatu;
    private TextView tvYouhuiPrice;
    private TextView tvPostage;
    private ImageView ibNext;
    private Button btLianxiSeller;
    private Button btPhone;
    private LinearLayout llCaozuo;
    private LinearLayout llYouhui;
    private List<Integer> list;
    private BaseAdapter baseAdapter;
    /**
     * Derived from the order's status string in upUI; its getCaozuo() labels decide which action
     * buttons appear.
     */
    private OStatusType oStatusType;
    /**
     * Null until the first detail response arrives, so click handlers that can fire earlier have
     * to guard against null.
     */
    private ShopODBean.OrderBean orderBean;
    /**
     * The same list instance is handed to baseAdapter, so filling it and calling
     * notifyDataSetChanged is how rows reach the RecyclerView.
     */
    private List<ShopODBean.OrderBean.ListMerBean> shopDatas = new ArrayList<>();
    private RelativeLayout rlLogi;
    private TextView tvLogiContent;
    private TextView tvLogiTime;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the base class is given the returned view.
        View view = inflater.inflate(R.layout.fragment_shop_detail, container, false);
        return view;
    }

    @Override
    protected void getDataFronLocal() {
        list = new ArrayList<>();
        list.add(0);
        // Expects the caller to have set arguments with an "orderId" entry; every request in this
        // class sends this value.
        orderId = getArguments().getString("orderId");
        getDetail();
    }

    /**
     * 订单详情
     */
    private void getDetail() {
        // Builds a request carrying orderId plus the user id added by setUsrId, then parses the
        // reply into ShopODBean.
        ReqstNew<Map<String, String>> datas = null;
        try {
            datas = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
            Logger.json(JSON.toJSONString(datas));
            // Shown only after the request builds, so a build exception skips the dialog and logs
            // instead.
            showLoadingDialog();
            ApiConfigSingletonNew.getApiconfig().orderGoodsDetails(datas).enqueue(new ResultHolderNew<Object>(getActivity()) {
                @Override
                public void onSuccess(Object o) {
                    closeLoadingDialog();
                    Logger.json(JSON.toJSONString(o));
                    // The response arrives as a generic Object; serializing it back to JSON and
                    // parsing it again is how it becomes a typed ShopODBean.
                    ShopODBean shopBean = JSON.parseObject(JSON.toJSONString(o), ShopODBean.class);
                    orderBean = shopBean.getOrder();
                    upUI();
                }

                @Override
                public void onFail() {
                    closeLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies orderBean into the views, appends the items, picks the status type and rebuilds the
     * action button row, then starts the logistics fetch if the order has tracking data.
     */
    private void upUI() {
        tvAddr.setText("收货地址：" + orderBean.getAddress());
        tvAllPrice.setText("¥" + orderBean.getTempPayment()+"");
        tvPostage.setText("¥" + orderBean.getPostage());
        tvYouhuiPrice.setText("-¥" + orderBean.getCouponMoney());
        tvCoin.setText(orderBean.getTotalScore() + "");
        // Calls the private getString(String) overload below, not Fragment.getString(int), so a
        // null time shows as "暂无".
        tvCreateTime.setText("创建时间：" + getString(orderBean.getCreateTime()));
        tvDeliveryTime.setText("发货时间：" + getString(orderBean.getDeliveryTime()));
        tvFactPrice.setText("¥" + orderBean.getTotal());
        tvMessage.setText(getString(orderBean.getMessage()));
        tvName.setText(orderBean.getDeliveryName());
        tvOrderId.setText("订单编号：" + getString(orderBean.getOrdersNum()));
        tvOrderNo.setText("发货单号：" + getString(orderBean.getExpressNum()));
        tvPayTime.setText("付款时间：" + getString(orderBean.getPayTime()));
        tvPhone.setText(orderBean.getPhoneNum());
        tvStoreName.setText(orderBean.getStoreName());
        tvStatu.setText(orderBean.getChinOrderStatus());
        // Appends without clearing, so a second upUI on the same list would duplicate rows;
        // srvOrderUpdateOrder clears shopDatas before it reloads for this reason.
        shopDatas.addAll(orderBean.getListMer());
        // Turns the server's status string into the OStatusType whose getCaozuo() labels drive the
        // button loop below.
        oStatusType = OStatusType.valueOf(orderBean.getOrderStatus());
        baseAdapter.notifyDataSetChanged();
        // Logistics are requested only when both the company and the number pass
        // TextUtil.isValidate; otherwise lBean stays null.
        if (TextUtil.isValidate(orderBean.getExpressCom())&&TextUtil.isValidate(orderBean.getExpressNum())){//有物流信息
            getLogistics(orderBean.getExpressCom(),orderBean.getExpressNum());
        }
        // Drops the buttons from any earlier render so a reload does not stack a second set.
        llCaozuo.removeAllViews();
        for (String s : oStatusType.getCaozuo()) {
            // Each status label becomes its own button, inflated from item_detail_bt into
            // llCaozuo.
            Button button = (Button) inFlater.inflate(R.layout.item_detail_bt, llCaozuo, false);
            button.setText(s);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Actions are chosen by comparing the button text, so each label from
                    // getCaozuo must match one of these strings exactly; an unmatched label does
                    // nothing.
                    if (button.getText().toString().equals("删除订单")){
                        // delete runs only from the dialog's listener, after the user confirms.
                        new DeleteDialog(getContext(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(OrderType.goods,orderId);
                            }
                        });
                    }
                    if (button.getText().toString().equals("支付")){
                        pay();
                    }
                    if (button.getText().toString().equals("确认收货")){
                        srvOrderUpdateOrder();
                    }
                    if (button.getText().toString().equals("联系卖家")){
                        new ChatUtil(orderBean.getStoreAppUserId(), orderBean.getStoreId(), orderBean.getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                            @Override
                            public void finishChat() {

                            }
                        });
                    }

                    if (button.getText().toString().equals("评价")){
                        CommentOrderActivity.StartActivity(getActivity(),orderId,OrderType.goods);
                    }

                    if (button.getText().toString().equals("查看物流")){
                        // The button only exists after upUI, so orderBean is set here; the row's
                        // visibility tells whether getLogistics found any entries.
                        if (orderBean.getExpressCom() != null
                                && orderBean.getExpressNum() != null
                                && View.GONE != rlLogi.getVisibility()) {
                            LogisticsActivity.StartActivity(getActivity(),lBean);
                        } else {
                            T.showShort(getActivity(), "暂无物流信息");
                        }
                    }
                }
            });
            llCaozuo.addView(button);
        }
    }
    /**
     * Deletes an order of the given type; on success it finishes the host activity, and the null
     * check covers a fragment that is already detached when the reply arrives.
     */
    public void delete(final OrderType orderType, String orderId) {
        ReqstNew<Map<String, String>> mapReqst = null;
        try {
            mapReqst = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderType",orderType.name())
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            // A build failure toasts the exception message and returns before any dialog or
            // request.
            e.printStackTrace();
            T.showShort(getContext(),e.getMessage());
            return;
        }
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().orderDeleteOrder(mapReqst).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                Logger.json(JSON.toJSONString(o));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * 去支付
     */
    private void pay() {
        // Asks the server to create a payment record for this order, then opens PayActivity with
        // it.
        ReqstNew<Map<String, String>> params = null;
        try {
            params = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId",orderId)
                    .setUsrId()
                    .build();
            showLoadingDialog();
            Logger.json(JSON.toJSONString(params));
            ApiConfigSingletonNew.getApiconfig().orderImmePay(params).enqueue(new ResultHolderNew<Object>(getActivity()) {
                @Override
                public void onSuccess(Object o) {
                    closeLoadingDialog();
                    Logger.json(JSON.toJSONString(o));
                    PayWaterBean payWaterBean=JSON.parseObject(JSON.toJSONString(o),PayWaterBean.class);
                    // Packs fixed "购买商品" labels, the payment record id, its total amount as a
                    // Double and the goods pay type into the PayBean that PayActivity receives.
                    PayBean payBean=new PayBean("购买商品","购买商品",payWaterBean.getPayWater().getPayWaterId(),Double.valueOf(payWaterBean.getPayWater().getTotalAmount()), PayType.goods.name());
                    PayActivity.StartActivity(getActivity(), payBean);
                }

                @Override
                public void onFail() {
                    closeLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认收货
     */
    private void srvOrderUpdateOrder() {
        // Confirms receipt for orderId and, on success, reloads the detail so the status text and
        // action buttons reflect the new state.
        ReqstNew<Map<String, String>> order = null;
        try {
            order = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        // Emptied before the reload so that upUI's addAll starts from a clean list; for example,
        // two items stay two rows instead of becoming four.
        shopDatas.clear();
        ApiConfigSingletonNew.getApiconfig().orderGoodsConfirmDelivery(order).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                getDetail();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Returns "暂无" for null and returns any other value unchanged, including an empty string;
     * getString(null) gives "暂无" and getString("A1") gives "A1".
     */
    private String getString(String s) {
        return s == null ? "暂无" : s;
    }

    @Override
    protected void initView() {
        // Every view field used by upUI and the click handlers is bound here from rootView.
        llCaozuo = (LinearLayout) rootView.findViewById(R.id.ll_caozuo);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvAddr = (TextView) rootView.findViewById(R.id.tv_addr);
        tvAllPrice = (TextView) rootView.findViewById(R.id.tv_all_price);
        tvCoin = (TextView) rootView.findViewById(R.id.tv_coin);
        tvFactPrice = (TextView) rootView.findViewById(R.id.tv_fact_price);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
        btLianxiSeller = (Button) rootView.findViewById(R.id.bt_lianxi_seller);
        btPhone = (Button) rootView.findViewById(R.id.bt_phone);
        tvOrderNo = (TextView) rootView.findViewById(R.id.tv_order_no);
        llYouhui = (LinearLayout) rootView.findViewById(R.id.ll_youhui);
        tvYouhuiPrice = (TextView) rootView.findViewById(R.id.tv_youhui_price);
        tvCreateTime = (TextView) rootView.findViewById(R.id.tv_create_time);
        tvPayTime = (TextView) rootView.findViewById(R.id.tv_pay_time);
        tvDeliveryTime = (TextView) rootView.findViewById(R.id.tv_delivery_time);
        tvStoreName = (TextView) rootView.findViewById(R.id.tv_store_name);
        tvStatu = (TextView) rootView.findViewById(R.id.tv_statu);
        tvOrderId = (TextView) rootView.findViewById(R.id.tv_order_id);
        tvPostage = (TextView) rootView.findViewById(R.id.tv_postage);
        ibNext = (ImageView) rootView.findViewById(R.id.ib_next);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);

        rlLogi = (RelativeLayout) rootView.findViewById(R.id.rl_logi);
        tvLogiContent = (TextView) rootView.findViewById(R.id.tv_logi_content);
        tvLogiTime = (TextView) rootView.findViewById(R.id.tv_logi_time);

        rv.setLayoutManager(getFullLinearLayoutManager());
        // Built over shopDatas, so the rows always mirror whatever upUI has appended.
        baseAdapter = new BaseAdapter(shopDatas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_shop_order_detail, parent, false);
            }
            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseAdapter.BaseHolder holder1 = (BaseAdapter.BaseHolder) holder;
                holder1.setText(R.id.tv_name, shopDatas.get(position).getMerName());
                // The quantity is prefixed with "X", so a num of 2 renders as "X2"; the price gets
                // "¥" the same way.
                holder1.setText(R.id.tv_num, "X" + shopDatas.get(position).getNum());
                holder1.setText(R.id.tv_price, "¥" + shopDatas.get(position).getPrice());
                holder1.setText(R.id.tv_shop_detail, shopDatas.get(position).getAlias());
                // The image is loaded into the row's im_pic view through IQGlide.
                IQGlide.setImageRes(getActivity(), shopDatas.get(position).getImage(), (ImageView) holder1.getView(R.id.im_pic));
            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Finishes the call that btPhone started when CALL_PHONE was missing: on a grant it dials
     * orderBean.getPhone(), and otherwise it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger.d("用户允许");
            // Dials getPhone(), a different getter from getPhoneNum() shown in tvPhone; an order
            // not yet loaded or with no phone gets a toast instead.
            if (orderBean!= null && TextUtil.isValidate(orderBean.getPhone())){
                Intent intent=new Intent(Intent.ACTION_CALL);
                Uri data=Uri.parse("tel:"+orderBean.getPhone());
                intent.setData(data);
                startActivity(intent);
            }else{
                T.showShort(getActivity(), "无法获取电话信息！");
            }
        }else{
            T.showShort(getActivity(), "用户阻止授权");
        }
    }

    @Override
    protected void initOnclick() {
        btPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE it requests the permission with code 10 and leaves the call
                // to onRequestPermissionsResult; with it, it dials right away.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
                } else {
                    if (orderBean!= null && TextUtil.isValidate(orderBean.getPhone())){
                        // ACTION_CALL places the call at once rather than opening the dialer,
                        // which is why CALL_PHONE is checked first.
                        Intent intent=new Intent(Intent.ACTION_CALL);
                        Uri data=Uri.parse("tel:"+orderBean.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }else{
                        T.showShort(getActivity(), "无法获取电话信息！");
                    }
                }
            }
        });

        rlLogi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderBean is null-checked first. A tap before the detail loads shows the
                // no-logistics toast.
                if (orderBean != null && orderBean.getExpressCom() != null
                            && orderBean.getExpressNum() != null
                            && View.GONE != rlLogi.getVisibility()) {
                LogisticsActivity.StartActivity(getActivity(),lBean);
                } else {
                    T.showShort(getActivity(), "暂无物流信息");
                }
            }
        });
        // Opens a chat with the store's app user.
        btLianxiSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try also catches the NullPointerException from a tap before orderBean loads,
                // turning it into the no-seller toast.
                try {
                    new ChatUtil(orderBean.getStoreAppUserId(), orderBean.getStoreId(), orderBean.getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                        @Override
                        public void finishChat() {

                        }
                    });
                } catch (Exception e) {
                    T.showShort(getActivity(), "暂时没有卖家信息");
                }
            }
        });

    }

    @Override
    protected void freshData() {

    }

    /**
     * Left empty; every click in this class is wired through its own listener.
     */
    @Override
    public void onClick(View v) {

    }



    /**
     * Sends the express company, express number and orderId, stores the reply in lBean, and shows
     * the row only when the reply's getOrderRefund().getList() passes TextUtil.isValidate.
     */
    private void getLogistics(String expressCom,String expressNum) {
        ReqstNew<Map<String, String>> mapReqst;
        try {
            mapReqst = new ReqstBuilderNew<Map<String, String>>()
                    .put("com", expressCom)
                    .put("sn", expressNum)
                    .put("orderId",orderId)
                    .setUsrId()
                    .build();
            Logger.json(JSON.toJSONString(mapReqst));
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(getActivity(), e.getMessage());
            return;
        }
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().sellerOrderGetLogistics(mapReqst).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                Logger.json(JSON.toJSONString(o));
                lBean=JSON.parseObject(JSON.toJSONString(o),LogisticBean.class);
                if (TextUtil.isValidate(lBean.getOrderRefund().getList())){
                    rlLogi.setVisibility(View.VISIBLE);
                    // Only the first entry's remark and time are shown; the full lBean goes to
                    // LogisticsActivity on tap.
                    tvLogiContent.setText(lBean.getOrderRefund().getList().get(0).getRemark());
                    tvLogiTime.setText(lBean.getOrderRefund().getList().get(0).getDatetime());
                }else{
                    // Hiding the row also makes both logistics click paths show "暂无物流信息", since
                    // they check for GONE.
                    rlLogi.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }
}
