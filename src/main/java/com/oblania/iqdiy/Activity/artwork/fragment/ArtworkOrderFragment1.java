/*
 * Shows the signed-in user's artwork orders in a pull-to-refresh, pageable list and offers
 * per-order actions that depend on each order's status. initData reads a stored exchange rate,
 * connects the XListView to the adapter with this fragment as its listener, then calls jieKou for
 * page 1. onRefresh and onLoadMore call jieKou again after setting isload, and refresh also resets
 * pageIndex. Each successful response replaces or extends the shared result list, advances
 * pageIndex and hands the list to the adapter. The adapter's getView maps each order's status
 * string to a label, visible buttons and click handlers that open detail or action screens or post
 * delete, reminder and receipt requests, and it reloads the list after a delete or a confirmed
 * receipt.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.artwork.ApplyReturnsActivity;
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiFaHuoDetailsAty;
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiFuKuanDetailsAty;
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiPingJiaDetailsAty;
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiShouHuoDetailsAty;
import com.oblania.iqdiy.Activity.artwork.ArtworkShenQingShouHouDetailsAty;
import com.oblania.iqdiy.Activity.artwork.LiJiZhiFuAty;
import com.oblania.iqdiy.Activity.artwork.LogisticsDataActivity;
import com.oblania.iqdiy.Activity.artwork.PingJiaAty;
import com.oblania.iqdiy.Activity.artwork.ShenQingTuiKuanAty;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.CommomDialog;
import com.oblania.iqdiy.view.XListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements XListView.IXListViewListener so the list's pull-down and pull-up gestures call
 * onRefresh and onLoadMore here.
 */
public class ArtworkOrderFragment1 extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Hosting activity, captured in setContentView and used by the adapter to inflate rows and by
     * the request callbacks and intents.
     */
    private Context context;

    private XListView xlist_view;
    /**
     * Orders shown so far, across every loaded page; a refresh clears and refills it, and a
     * load-more appends to it.
     */
    private ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean> result = new ArrayList<>();
    /**
     * False means the next response replaces result (first load or refresh), and true means it is
     * appended. Only onRefresh and onLoadMore set it, so the initial load from initData runs with
     * the default false.
     */
    private boolean isload = false;
    /**
     * Orders requested per page, and also the threshold for offering load-more: a page returning
     * at least this many rows (10) enables pull-up, and fewer disables it.
     */
    private int pageSize = 10;
    /**
     * Page number sent in the next request; it starts at 1, onRefresh resets it to 1, and every
     * successful response increments it.
     */
    private int pageIndex = 1;
    /**
     * Exchange rate read from shared preferences in initData, used to derive the dollar price when
     * an order carries none; it stays 0.0 when no rate is stored.
     */
    Double getRate = 0.0;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because the adapter and the intents need a Context outside this method.
        context = getActivity();
        return inflater.inflate(R.layout.frag_my_order, null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        xlist_view = (XListView) rootView.findViewById(R.id.xlist_view);
    }

    @Override
    protected void initData() {

        // The preference file and the key are both named "rate"; the value is stored as text, and
        // a missing entry yields "0" and therefore a rate of 0.0.
        SharePreHelper spHelper = SharePreHelper.getIns();
        spHelper.initialize(getActivity(), "rate");
        String rate = spHelper.getShrepreValue("rate", "0");
        // Double.parseDouble throws NumberFormatException if the stored text is not a number.
        getRate = Double.parseDouble(rate);
        Log.e("BiddingListActivity", "" + getRate);

        // Load-more stays off until a response returns a full page; onSuccess switches it on or
        // off after each load.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        // Reset so that running initData again starts from the first page of ten.
        pageSize = 10;
        pageIndex = 1;
        // Sends the first request; isload is still false, so its result replaces the list.
        jieKou();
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

    /**
     * Pull-down restarts from page 1 and marks the next response as a replacement of the list.
     */
    @Override
    public void onRefresh() {
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    /**
     * Pull-up keeps the current pageIndex, which the last successful response already advanced,
     * and marks the response as an append. Example: after page 1 returned 10 orders pageIndex is
     * 2, so this requests page 2.
     */
    @Override
    public void onLoadMore() {
        isload = true;
        jieKou();
    }


    /**
     * Builds the paged order-list request for the current user from pageSize and pageIndex and
     * posts it; the callbacks stop the pull indicators, close the loading dialog, and on success
     * merge the returned orders into result according to isload.
     */
    private void jieKou() {

        OrderListCanShuBean bean = new OrderListCanShuBean();
        OrderListCanShuChildBean params = new OrderListCanShuChildBean();

        // Page size and page number are sent as strings, with totalRecords fixed at "0".
        bean.setTotalRecords("0");
        bean.setPageSize(pageSize + "");
        bean.setPageNo(pageIndex + "");
        params.setUserId(IqApplication.appUser.getId());

        params.setStatus("");
        bean.setParams(params);

        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(bean);
        // Logs the whole request as JSON before it is sent.
        Logger.json(JSON.toJSONString(reqst));
        // enqueue returns at once; ResultHolderNew calls onSuccess or onFail when the response
        // arrives.
        ApiConfigSingletonNew.getApiconfig().orderList(reqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        // Both indicators are stopped whichever gesture started the request.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(o));
                        // Advanced on every success, even for an empty page, so the next load-more
                        // asks for the following page.
                        pageIndex++;
                        // The callback delivers an untyped Object, so it is serialized back to
                        // JSON and parsed into ArtworkOrderListBean to reach its artOrder list.
                        ArtworkOrderListBean data = JSON.parseObject(JSON.toJSONString(o), ArtworkOrderListBean.class);
                        // Orders are merged only when the response is non-null and its artOrder
                        // passes TextUtil.isValidate; anything else is handled as no orders.
                        if (data != null && TextUtil.isValidate(data.artOrder)) {
                            // On a refresh or the first load the list is replaced wholesale, so
                            // orders the server no longer returns disappear here too.
                            if (!isload) {
                                result.clear();
                                result.addAll(data.artOrder);
                                // A full page enables pull-up. Example: 10 orders with pageSize 10
                                // enables it, while 7 disables it; the append branch applies the
                                // same test.
                                if (data.artOrder.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            } else {
                                // The new page is added after the orders already shown; duplicates
                                // are not filtered out.
                                result.addAll(data.artOrder);
                                if (data.artOrder.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }
                        } else {
                            // With no orders, a refresh empties the list while a load-more keeps
                            // what is already shown.
                            if (!isload) {
                                result.clear();
                            }
                        }
                        // Runs on every success path, including the empty ones, so the adapter is
                        // handed the current contents of result each time.
                        adapter.setList(result);
                    }

                    @Override
                    public void onFail() {
                        // On failure the pull indicators are stopped, and result and
                        // pageIndex stay as they were.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Row adapter created with no initial data; jieKou supplies the list through setList, and each
     * row is bound from mAdapterDatas at its position.
     */
    private BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean> adapter = new BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list passes one and inflates a new row only
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.artwork_order_item, parent, false);
            }
            final LinearLayout ll_all = ViewHolder.get(convertView, R.id.ll_all);
            final TextView storeName = ViewHolder.get(convertView, R.id.storeName);
            final TextView zhuangtai = ViewHolder.get(convertView, R.id.zhuangtai);
            final ImageView shangpinPic = ViewHolder.get(convertView, R.id.shangpinPic);
            final TextView shangpinName = ViewHolder.get(convertView, R.id.shangpinName);
            final TextView renminbi = ViewHolder.get(convertView, R.id.renminbi);
            final TextView meiyuan = ViewHolder.get(convertView, R.id.meiyuan);
            final TextView shuliang = ViewHolder.get(convertView, R.id.shuliang);
            final TextView content = ViewHolder.get(convertView, R.id.content);
            final TextView tv1 = ViewHolder.get(convertView, R.id.tv1);
            final TextView tv2 = ViewHolder.get(convertView, R.id.tv2);
            final TextView tv3 = ViewHolder.get(convertView, R.id.tv3);
            final TextView tv4 = ViewHolder.get(convertView, R.id.tv4);

            // The order shown in this row; the click handlers below capture it through this final
            // variable.
            final ArtworkOrderListBean.ArtworkOrderListChildBean bean = mAdapterDatas.get(position);

            storeName.setText(bean.storeName);
            //订单状态
            if (TextUtil.isValidate(bean.status)) {
                // Reached only after TextUtil.isValidate accepted status. Eight status values are
                // recognized, and each sets the status label, the visibility of buttons tv1 to tv4
                // and their handlers.
                if (bean.status.equals("paying")) {
                    zhuangtai.setText("待支付");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("支付");
                    tv2.setText("删除订单");
                    tv3.setText("联系卖家");
                    // The row tap passes only orderId to the detail screen.
                    ll_all.setOnClickListener(new View.OnClickListener() {//跳转待付款详情
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, ArtworkDaiFuKuanDetailsAty.class);
                            mIntent.putExtra("orderId", bean.orderId);
                            startActivity(mIntent);
                        }
                    });
                    // tv1 opens LiJiZhiFuAty with the order id under the key "payId" and allTotal
                    // under "price".
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //支付
                            Intent mIntent = new Intent(context, LiJiZhiFuAty.class);
                            mIntent.putExtra("payId", bean.orderId);
                            mIntent.putExtra("price", bean.allTotal);
                            startActivity(mIntent);
                        }
                    });
                    // tv2 posts a delete request with orderId and the current user's id; the
                    // loading dialog is closed on either outcome.
                    tv2.setOnClickListener(new View.OnClickListener() {//删除订单
                        @Override
                        public void onClick(View v) {
                            showLoadingDialog();
                            ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>()
                                    .put("orderId", bean.orderId)
                                    .put("userId", IqApplication.appUser.getId()).build();
                            ApiConfigSingletonNew.getApiconfig().deteleArtOrder(params)
                                    .enqueue(new ResultHolderNew<Object>(context) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            closeLoadingDialog();
                                            com.dalteza.utils.T.showShort(context, "删除成功");
                                            // Reloads from page 1 so the deleted order drops out
                                            // of result.
                                            onRefresh();
                                        }
                                        @Override
                                        public void onFail() {
                                            closeLoadingDialog();
                                        }
                                    });
                        }
                    });
                    // tv3 opens a chat through IqApplication.chatById with the order's appUserId
                    // and storeName.
                    tv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //联系卖家
                            IqApplication.chatById(bean.getAppUserId(), bean.getStoreName(), getActivity());

                        }
                    });
                } else if (bean.status.equals("mr_delivery")) {
                    // Rows in this status show two buttons; tv3 and tv4 are hidden.
                    zhuangtai.setText("待发货");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("提醒发货");
                    tv2.setText("退款");
                    ll_all.setOnClickListener(new View.OnClickListener() {//跳转待发货详情
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, ArtworkDaiFaHuoDetailsAty.class);
                            mIntent.putExtra("orderId", bean.orderId);
                            startActivity(mIntent);
                        }
                    });
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提醒发货
                            showLoadingDialog();
                            ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>()
                                    .put("orderId", bean.orderId)
                                    .put("userId", IqApplication.appUser.getId()).build();
                            // tv1 posts a reminder with orderId and the user id; success only
                            // shows a toast and does not reload the list.
                            ApiConfigSingletonNew.getApiconfig().buyerTiXingFaHuo(params)
                                    .enqueue(new ResultHolderNew<Object>(context) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            closeLoadingDialog();
                                            com.dalteza.utils.T.showShort(context, "提醒成功");
                                        }
                                        @Override
                                        public void onFail() {
                                            closeLoadingDialog();
                                        }
                                    });
                        }
                    });
                    // tv2 opens ShenQingTuiKuanAty with orderId and the order's getAllTotal under
                    // "total".
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //退款
                            Intent mIntent = new Intent(context, ShenQingTuiKuanAty.class);
                            mIntent.putExtra("orderId", bean.getOrderId());
                            mIntent.putExtra("total", bean.getAllTotal());
                            startActivity(mIntent);


                        }
                    });
                } else if (bean.status.equals("mr_takeDelivery")) {
                    // Rows in this status show three buttons, with tv4 hidden.
                    zhuangtai.setText("待收货");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("确认收货");
                    tv2.setText("查看物流");
                    tv3.setText("退款/退货");
                    ll_all.setOnClickListener(new View.OnClickListener() {//跳转待收货详情
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, ArtworkDaiShouHuoDetailsAty.class);
                            mIntent.putExtra("orderId", bean);
                            startActivity(mIntent);
                        }
                    });
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认收货
                            new CommomDialog(context, R.style.dialog, "确认收货", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Only a confirming answer dismisses the dialog and posts the
                                    // receipt request with orderId and the user id; any other
                                    // answer sends nothing.
                                    if (confirm) {
                                        dialog.dismiss();
                                        showLoadingDialog();
                                        ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>()
                                                .put("orderId", bean.orderId)
                                                .put("userId", IqApplication.appUser.getId()).build();
                                        ApiConfigSingletonNew.getApiconfig().buyerQueRenShouHuo(params)
                                                .enqueue(new ResultHolderNew<Object>(context) {
                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        closeLoadingDialog();
                                                        // Reloads from page 1 so the row is rebuilt from
                                                        // fresh server data.
                                                        onRefresh();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        closeLoadingDialog();
                                                    }
                                                });
                                    }
                                }
                            }).setTitle("温馨提示").setContentColor("#FF3175E4").setContentGravity(Gravity.CENTER).setPositiveButton("确定").show();
                        }
                    });
                    // tv2 fetches the logistics data first and opens the logistics screen only if
                    // that request succeeds.
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查看物流
                            getLogisticsData(bean);
                        }
                    });
                    // tv3 opens the same ShenQingTuiKuanAty screen, passing orderId and getTotal
                    // under "total".
                    tv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //退款/退货
                            Intent mIntent = new Intent(context, ShenQingTuiKuanAty.class);
                            mIntent.putExtra("orderId", bean.orderId);
                            mIntent.putExtra("total", bean.getTotal());
                            startActivity(mIntent);
                        }
                    });
                } else if (bean.status.equals("sevaluate")) {
                    // Rows in this status show tv1 and tv2, with tv3 and tv4 hidden.
                    zhuangtai.setText("待评价");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText("退货");
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("评价");
                    ll_all.setOnClickListener(new View.OnClickListener() {//跳转待评价详情
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, ArtworkDaiPingJiaDetailsAty.class);
                            mIntent.putExtra("orderId", bean.orderId);
                            startActivity(mIntent);
                        }
                    });
                    // tv1 opens PingJiaAty with the order id and the order's image URL.
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, PingJiaAty.class);
                            mIntent.putExtra("orderId", bean.orderId);
                            mIntent.putExtra("imgUrl", bean.imgUrl);
                            startActivity(mIntent);
                        }
                    });
                    // tv2 opens ApplyReturnsActivity with orderId and getTotal under "total".
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //申请退货
                            Intent mIntent = new Intent(context, ApplyReturnsActivity.class);
                            mIntent.putExtra("orderId", bean.orderId);
                            mIntent.putExtra("total", bean.getTotal());
                            startActivity(mIntent);
                        }
                    });
                } else if (bean.status.equals("mr_completed")) {
                    zhuangtai.setText("已完成");
                    // INVISIBLE keeps tv1's space in the layout, while GONE removes tv2 to tv4
                    // entirely; this branch sets no click handlers.
                    tv1.setVisibility(View.INVISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                } else if (bean.status.equals("mr_afterSale")) {
                    // Rows in this status offer only the chat button, in tv1.
                    zhuangtai.setText("申请售后");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("联系卖家");
                    ll_all.setOnClickListener(new View.OnClickListener() {//跳转申请售后详情
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, ArtworkShenQingShouHouDetailsAty.class);
                            mIntent.putExtra("orderId", bean.orderId);
                            startActivity(mIntent);
                        }
                    });
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //联系卖家
                            IqApplication.chatById(bean.getAppUserId(), bean.getStoreName(), getActivity());

                        }
                    });
                } else if (bean.status.equals("mr_refundSucess")) {
                    // This branch and the next show no actions, laid out like completed rows.
                    zhuangtai.setText("退款成功");
                    tv1.setVisibility(View.INVISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                } else if (bean.status.equals("mr_cancel")) {
                    zhuangtai.setText("已取消");
                    tv1.setVisibility(View.INVISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                }
            }

            // Glide loads the order image asynchronously and shows the color resource if loading
            // fails.
            Glide.with(context)
                    .load(bean.imgUrl)
                    .error(R.color.d2d2d2)
                    .into(shangpinPic);
            shangpinName.setText(bean.artName);
            // The yuan price is shown as received; the dollar price comes from the order when it
            // has one.
            renminbi.setText("¥" + bean.getPrice());
            if (bean.getDollar() == null || "".equals(bean.getDollar())) {
                // Without a dollar amount, the dollar price is getRate times the price. Example:
                // rate 0.14 and price "100" give 14.0, formatted by TextVerUtils.double2Text; with
                // no stored rate the result is 0. parseDouble requires the price to be numeric
                // text.
                Double mCurrencyMoney = getRate * Double.parseDouble(bean.getPrice());
                meiyuan.setText("$" + TextVerUtils.double2Text(mCurrencyMoney));
            } else {
                meiyuan.setText("$" + bean.getDollar());
            }

            shuliang.setText("X" + bean.num);
            // Summary built from num, allTotal and postage. Example: num 2, allTotal 250 and
            // postage 10 read as 2 items totalling ¥250, including ¥10 shipping.
            content.setText("共计" + bean.num + "件商品，合计" + "¥" + bean.allTotal + "（含运费" + "¥" + bean.postage + "）");
            return convertView;
        }
    };

    //查询快递物流
    private void getLogisticsData(final ArtworkOrderListBean.ArtworkOrderListChildBean bean) {
        // Starts as null and is filled by the builder; each value is concatenated with "", so a
        // null field is sent as the text "null".
        ReqstNew<Map<String, String>> datas = null;
        try {
            // Sends the order's express number and express company, its appUserId and its orderId.
            datas = new ReqstBuilderNew<Map<String, String>>()
                    .put("sn", bean.getExpressNum() + "")
                    .put("com", bean.getExpressCom() + "")
                    .put("userId", bean.getAppUserId() + "")
                    .put("orderId", bean.getOrderId() + "").build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is closed in both callbacks.
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().getLogistics(datas)
                .enqueue(new ResultHolderNew<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Object o) {
                        closeLoadingDialog();
                        // The response body is not read; LogisticsDataActivity receives the order
                        // bean under "lBean", so the bean type must be Serializable or Parcelable
                        // for putExtra to accept it.
                        Intent intent = new Intent(context, LogisticsDataActivity.class);
                        intent.putExtra("lBean", bean);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();
                    }
                });
    }
}
