/*
 * Shows the signed-in user's ordinary-goods orders that are awaiting receipt, one page at a time,
 * in a pull-to-refresh list. initData and the two XListView callbacks all go through jieKou, which
 * posts the page number and status filter and merges the reply into the shared result list that
 * feeds the outer adapter. Each order row nests a second adapter for its goods lines. Row buttons
 * either fetch logistics and then open the tracking screen, or confirm delivery and then reload
 * from the first page.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.dalteza.view.NoScrollListView;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.artwork.LogisticsOrderActivity;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinDetailsBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuChildBean;
import com.oblania.iqdiy.Activity.order.ShopDetailActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.view.XListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 普通商品订单 - 待收货
 */

public class MyOrderFragmen4 extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Set in setContentView, before initData runs, and read later by both adapters' inflaters and
     * Glide and by the first request callback.
     */
    private Context context;
    private XListView xlist_view;
    /**
     * Holds every order loaded since the last refresh; each successful reply either replaces it or
     * appends to it, and then hands it to the outer adapter.
     */
    private ArrayList<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> result = new ArrayList<>();
    /**
     * Tells the reply handler whether to append the incoming page (true, after onLoadMore) or
     * replace the list (false, after a refresh or the first load).
     */
    private boolean isload = false;
    private int pageSize = 10;
    /**
     * The page number the next jieKou call will request; it starts at 1 and each successful reply
     * moves it up by one.
     */
    private int pageIndex = 1;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Load-more starts off and is only switched on once a reply shows that a full page came
        // back.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        // The adapter is attached before the first request so that the setList call in the reply
        // handler has a view to redraw.
        xlist_view.setAdapter(adapter);

        pageSize = 10;
        pageIndex = 1;
        jieKou();
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and sets replace mode, so the reply handler drops the old
        // rows.
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left alone here because the last successful reply has already moved it to
        // the next page.
        isload = true;
        jieKou();
    }

    //*************************************************** 网络请求 **************************************************

    private void jieKou() {
        PuTongShangPinOrderListCanShuBean canShuBean = new PuTongShangPinOrderListCanShuBean();
        PuTongShangPinOrderListCanShuChildBean childBean = new PuTongShangPinOrderListCanShuChildBean();
        // The request sends the page size and page number as strings, with the total-record count
        // as "0". For example, the first load sends pageSize "10" and pageNo "1".
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize("" + pageSize);
        canShuBean.setPageNo("" + pageIndex);
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("mr_takeDelivery"); // Delivery待收货
        canShuBean.setParams(childBean);

        showLoadingDialog();

        // The paging bean goes into the generic request wrapper as its data, and the wrapper is
        // logged as JSON before it is sent.
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);
        Logger.json(JSON.toJSONString(reqst));

        // The request runs asynchronously, and exactly one of the two callbacks below ends it.
        ApiConfigSingletonNew.getApiconfig().puTongShangPinOrderList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                Logger.json(JSON.toJSONString(o));

                // The page counter goes up on every success, even when the reply holds no orders.
                pageIndex++;
                // The untyped reply is turned into a JSON string and then parsed again, which maps
                // it onto the order-list bean.
                PuTongShangPinOrderListBean bean = JSON.parseObject(JSON.toJSONString(o), PuTongShangPinOrderListBean.class);
                if (bean != null && TextUtil.isValidate(bean.orders)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(bean.orders);
                        // A full page means more may follow. If 10 orders come back with pageSize
                        // 10, load-more is switched on; if 7 come back, it is switched off.
                        if (bean.orders.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    } else {
                        result.addAll(bean.orders);
                        if (bean.orders.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    }
                } else {
                    // An empty reply after a refresh empties the list. An empty reply after
                    // load-more keeps the rows already shown and leaves load-more as it was.
                    if (!isload) {
                        result.clear();
                    }
                }
                adapter.setList(result);
            }

            @Override
            public void onFail() {
                // On failure the pull spinners are stopped and pageIndex is unchanged, so a
                // retry asks for the same page.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }

    //*************************************************** End **************************************************

    private BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> adapter
            = new BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean>(null) {
        // Builds one order row: the shop name, the status label with its action buttons, a nested
        // goods list and a summary line.
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.putongshangpin_order_item, viewGroup, false);
            }
            TextView storeName = ViewHolder.get(convertView, R.id.storeName);
            TextView zhuangtai = ViewHolder.get(convertView, R.id.zhuangtai);
            NoScrollListView listView = ViewHolder.get(convertView, R.id.listView);
            TextView content = ViewHolder.get(convertView, R.id.content);
            TextView tv1 = ViewHolder.get(convertView, R.id.tv1);
            TextView tv2 = ViewHolder.get(convertView, R.id.tv2);
            TextView tv3 = ViewHolder.get(convertView, R.id.tv3);
            TextView tv4 = ViewHolder.get(convertView, R.id.tv4);

            PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean bean = mAdapterDatas.get(position);
            storeName.setText(bean.storeName);
            // Labels and button listeners are only set when the row's status is "mr_takeDelivery".
            // In that case tv1 and tv2 are shown and tv3 and tv4 are hidden.
            if (TextUtil.isValidate(bean.status)) {
                if (bean.status.equals("mr_takeDelivery")) {
                    zhuangtai.setText("待收货");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("查看物流");
                    tv2.setText("确认收货");

                    // The listener looks up the order by position at the moment of the tap, so it
                    // acts on whichever order holds that slot then.
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLogisticsData(mAdapterDatas.get(position));
                        }
                    });

                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getconfirmDelivery(mAdapterDatas.get(position).getOrderId());
                        }
                    });
                }
            }
            // A new nested adapter is built on every bind. It carries the order's id, status and
            // total so that each goods line can open the order.
            ListAdapter listAdapter = new ListAdapter(bean.list, bean.orderId, bean.status, bean.allTotal);
            listView.setAdapter(listAdapter);
            // The summary line shows the item count, the total and the postage. For example, num
            // 3, allTotal 120.00 and postage 10 give "共计3件商品，合计¥120.00（含运费¥10）".
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");
            return convertView;
        }
    };

    /**
     * Lists the goods lines of one order. It keeps the parent order's id, status string and total
     * string for its click handler.
     */
    private class ListAdapter extends BaseListAdapter<PuTongShangPinDetailsBean> {

        String orderId;
        String zhuangtai;
        String allTotal;

        public ListAdapter(List list, String orderId, String zhuangtai, String allTotal) {
            super(list);
            this.orderId = orderId;
            this.zhuangtai = zhuangtai;
            this.allTotal = allTotal;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.putongshangpin_list_item, viewGroup, false);
            }
            RelativeLayout rl_all = ViewHolder.get(convertView, R.id.rl_all);
            ImageView shangpinPic = ViewHolder.get(convertView, R.id.shangpinPic);
            TextView shangpinName = ViewHolder.get(convertView, R.id.shangpinName);
            TextView renminbi = ViewHolder.get(convertView, R.id.renminbi);
            TextView shuliang = ViewHolder.get(convertView, R.id.shuliang);
            TextView guige = ViewHolder.get(convertView, R.id.guige);

            PuTongShangPinDetailsBean bean = mAdapterDatas.get(position);
            // Loads the goods image from its URL and falls back to a grey colour if the load
            // fails.
            Glide.with(context).load(bean.merUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.merName);
            renminbi.setText("¥" + bean.price);
            shuliang.setText("X" + bean.num);
            guige.setText(bean.speInfo);
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the order detail screen. allTotal is parsed with Double.valueOf, and
                    // the status string is turned into the OStatusType constant with the same
                    // name.
                    ShopDetailActivity.StartActivity(getActivity(), orderId, Double.valueOf(allTotal), OStatusType.valueOf(zhuangtai));
                }
            });
            return convertView;
        }
    }

    /**
     * Asks the server for the logistics record of one order, using its waybill number, carrier and
     * order id, together with the user id.
     */
    private void getLogisticsData(PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean bean) {
        ReqstNew<Map<String, String>> params = null;
        try {
            // Each value is joined to "" so it goes in as a string; by Java's rules a null field
            // becomes the text "null".
            params = new ReqstBuilderNew<Map<String, String>>()
                    .put("sn", "" + bean.getSn())
                    .put("com", "" + bean.getCom())
                    .put("orderId", "" + bean.getOrderId())
                    .build();

            ReqstInfoNew infoNew = new ReqstInfoNew();
            infoNew.setUserId(IqApplication.appUser.getId());
            params.setInfo(infoNew);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.json(JSON.toJSONString(params));
        showLoadingDialog();
        // The reply is only logged. The tracking screen is opened with the list's own order bean,
        // not with the reply.
        ApiConfigSingletonNew.getApiconfig().sellerOrderGetLogistics(params).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                Logger.json(JSON.toJSONString(o));
                closeLoadingDialog();

                LogisticsOrderActivity.StartActivity(getActivity(), bean);
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });

    }

    /**
     * 确认收货
     *
     * @param OrderId
     */
    private void getconfirmDelivery(String OrderId) {
        // The confirm request carries only the order id, with the user id attached in the info
        // block.
        ReqstNew reqstInfoNew = new ReqstBuilderNew<Map<String, String>>()
                .put("orderId", OrderId)
                .build();

        ReqstInfoNew infoNew = new ReqstInfoNew();
        infoNew.setUserId(IqApplication.appUser.getId());
        reqstInfoNew.setInfo(infoNew);

        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().orderGoodsConfirmDelivery(reqstInfoNew).enqueue(new ResultHolderNew(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                // After a successful confirmation the list reloads from page 1, so it matches the
                // server's state.
                onRefresh();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }
}
