/*
 * Shows the signed-in user's artwork orders with status "sevaluate" as a paged list that supports
 * pull-to-refresh and load-more. initData loads the stored rate and sets up the XListView with the
 * adapter, then jieKou requests page 1. onRefresh and onLoadMore set isload and pageIndex, and
 * jieKou's callback advances the page, replaces or appends to result, and toggles load-more by
 * page fullness. Logger prints each request and response as JSON. Rows offer an evaluate button
 * and a return button, and tapping a row opens the details screen with just the order id.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiPingJiaDetailsAty;
import com.oblania.iqdiy.Activity.artwork.PingJiaAty;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.XListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class ArtworkOrderFragment5 extends BaseFragment implements XListView.IXListViewListener {
    private Context context;
    private XListView xlist_view;
    /**
     * Rows shared by the request callback and the adapter. A refresh response replaces them and a
     * load-more response appends to them.
     */
    private ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean> result = new ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean>();
    /**
     * Set by onRefresh (false) and onLoadMore (true). The success callback reads it to decide
     * whether to clear result first.
     */
    private boolean isload = false;
    private int pageSize = 10;
    /**
     * Next page to request. It starts at 1, a refresh resets it to 1, and each success adds 1.
     */
    private int pageIndex = 1;


    /**
     * Rate multiplied by the ¥ price when an item carries no dollar value. It stays 0.0 if the
     * preference is missing.
     */
    Double getRate = 0.0;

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
        //取汇率
        SharePreHelper sph = SharePreHelper.getIns();
        sph.initialize(getActivity(), "rate");
        String strRate = sph.getShrepreValue("rate", "0");
        // A non-numeric stored rate makes parseDouble throw here, before the list is set up.
        getRate = Double.parseDouble(strRate);
        Log.e("BiddingListActivity", "" + getRate);


        // Load-more is enabled only once a full page has been received.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        pageSize = 10;
        pageIndex = 1;
        // Loads page 1 right after the view is wired.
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
        isload = false;
        pageIndex = 1;
        // With pageIndex back at 1 and isload false, the next success discards the current rows.
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // The page to fetch is whatever the previous success left in pageIndex.
        isload = true;
        jieKou();
    }


    /**
     * Builds the paged request with the user id and the "sevaluate" status filter, shows the
     * loading dialog, and enqueues orderList. Both callbacks close the dialog and stop the list
     * indicators.
     */
    private void jieKou() {
        OrderListCanShuBean canShuBean = new OrderListCanShuBean();
        OrderListCanShuChildBean childBean = new OrderListCanShuChildBean();

        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize("" + pageSize);
        canShuBean.setPageNo("" + pageIndex);
        // appUser must be non-null because its id is read directly.
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("sevaluate");
        canShuBean.setParams(childBean);
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);

        // Logs the serialized request body before it is sent.
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().orderList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();

                Logger.json(JSON.toJSONString(o));

                // The page counter moves forward even if the response holds no orders.
                pageIndex += 1;
                // The callback delivers an untyped Object, so it is serialized back to JSON and
                // parsed into ArtworkOrderListBean.
                ArtworkOrderListBean bean = JSON.parseObject(JSON.toJSONString(o), ArtworkOrderListBean.class);
                if (bean != null && TextUtil.isValidate(bean.artOrder)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(bean.artOrder);
                        // Exactly pageSize items (10) keep load-more on. Fewer items mean the last
                        // page was reached.
                        if (bean.artOrder.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    } else {
                        result.addAll(bean.artOrder);
                        if (bean.artOrder.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    }
                } else {
                    // An empty refresh clears the rows. An empty load-more keeps the rows and
                    // leaves load-more as it was.
                    if (!isload) {
                        result.clear();
                    }
                }
                // The adapter receives the same result list on every success.
                adapter.setList(result);
            }

            @Override
            public void onFail() {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }

    /**
     * Initially empty. getView reads rows from mAdapterDatas after setList supplies result.
     */
    private BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean> adapter = new BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.artwork_order_item, viewGroup, false);
            }

            final LinearLayout ll_all = (LinearLayout) ViewHolder.get(convertView, R.id.ll_all);
            TextView storeName = (TextView) ViewHolder.get(convertView, R.id.storeName);
            TextView zhuangtai = (TextView) ViewHolder.get(convertView, R.id.zhuangtai);
            ImageView shangpinPic = (ImageView) ViewHolder.get(convertView, R.id.shangpinPic);
            TextView shangpinName = (TextView) ViewHolder.get(convertView, R.id.shangpinName);
            TextView renminbi = (TextView) ViewHolder.get(convertView, R.id.renminbi);
            TextView meiyuan = (TextView) ViewHolder.get(convertView, R.id.meiyuan);
            TextView shuliang = (TextView) ViewHolder.get(convertView, R.id.shuliang);
            TextView content = (TextView) ViewHolder.get(convertView, R.id.content);
            TextView tv1 = (TextView) ViewHolder.get(convertView, R.id.tv1);
            TextView tv2 = (TextView) ViewHolder.get(convertView, R.id.tv2);
            TextView tv3 = (TextView) ViewHolder.get(convertView, R.id.tv3);
            TextView tv4 = (TextView) ViewHolder.get(convertView, R.id.tv4);

            final ArtworkOrderListBean.ArtworkOrderListChildBean bean = mAdapterDatas.get(position);

            storeName.setText(bean.storeName);
            // Only items with the filtered status get labels and listeners. tv2 is made visible
            // explicitly, and tv3 and tv4 are hidden.
            if (TextUtil.isValidate(bean.status) && bean.status.equals("sevaluate")) {
                zhuangtai.setText("待评价");
                tv1.setText("评价");
                tv2.setVisibility(View.VISIBLE);
                tv2.setText("退货");
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The evaluation screen receives the order id and the product image URL.
                        Intent it = new Intent(context, PingJiaAty.class);
                        it.putExtra("orderId", bean.orderId);
                        it.putExtra("imgUrl", bean.imgUrl);
                        startActivity(it);
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The return screen receives the order id and the item's total.
                        Intent it = new Intent(context, ApplyReturnsActivity.class);
                        it.putExtra("orderId", bean.orderId);
                        it.putExtra("total", bean.getTotal());
                        startActivity(it);
                    }
                });
            }

            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.artName);
            renminbi.setText("¥" + bean.getPrice());

            // An empty or missing dollar string falls back to price × rate. Example: price "200"
            // at rate 0.14 gives 28.0 before double2Text formats it.
            if (bean.getDollar() == null || "".equals(bean.getDollar())) {
                Double dollar = getRate * (Double.parseDouble(bean.getPrice()));
                meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
            } else {
                meiyuan.setText("$" + bean.getDollar());
            }

            shuliang.setText("X" + bean.num);
            // Fields are concatenated directly, so a null count, total or postage shows as "null".
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");

            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the action buttons, the row tap passes only the order id string to
                    // the details screen.
                    Intent it = new Intent(context, ArtworkDaiPingJiaDetailsAty.class);
                    it.putExtra("orderId", bean.orderId);
                    startActivity(it);
                }
            });
            return convertView;
        }
    };


}
