/*
 * Shows the signed-in user's artwork orders with status "mr_takeDelivery" as a paged list that
 * supports pull-to-refresh and load-more. initData reads a stored exchange rate, connects the
 * XListView to this listener and the adapter, then calls jieKou for page 1. onRefresh and
 * onLoadMore only set isload and pageIndex before calling jieKou. Its success callback advances
 * pageIndex, replaces or extends result, and passes result to the adapter. Each row shows ¥ and $
 * prices. Its buttons confirm receipt and then refresh, fetch logistics before opening
 * LogisticsDataActivity, or open the refund screen.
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
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiShouHuoDetailsAty;
import com.oblania.iqdiy.Activity.artwork.LogisticsDataActivity;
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
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;
import java.util.Map;

public class ArtworkOrderFragment4 extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Assigned from getActivity() in setContentView. The adapter inflates rows with it and the
     * callbacks start activities with it, so setContentView must run before either.
     */
    private Context context;
    private XListView xlist_view;
    /**
     * Backing list for the adapter. A success after a refresh clears and refills it, and a success
     * after a load-more appends to it. The same instance is handed to adapter.setList every time.
     */
    private ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean> result = new ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean>();
    /**
     * True only while the request in flight came from onLoadMore. The success callback reads it to
     * choose between appending to result and replacing it.
     */
    private boolean isload = false;
    private int pageSize = 10;
    /**
     * One-based page number sent as pageNo. Each successful response increments it. Example: the
     * first load sends 1 and leaves 2, a load-more sends 2 and leaves 3, and a refresh resets it
     * to 1.
     */
    private int pageIndex = 1;


    /**
     * Exchange rate used to derive a $ price when an item has none. The stored default "0" makes
     * every derived dollar value 0.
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
        // Double.parseDouble throws NumberFormatException if the stored string is not numeric, so
        // this preference must hold a number.
        String strRate = sph.getShrepreValue("rate", "0");
        getRate = Double.parseDouble(strRate);
        Log.e("BiddingListActivity", "" + getRate);


        // Load-more stays off until a response returns a full page. Refresh is on from the start.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        // adapter is a field initializer, so it already exists when initData runs.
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
        // Clearing isload and resetting pageIndex makes the response replace the list, starting
        // from page 1.
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left alone because the last success already moved it to the next page.
        isload = true;
        jieKou();
    }


    /**
     * jieKou sends pageSize and pageNo as strings, totalRecords as "0", and a params object
     * holding the user id and the status filter. The loading dialog opened here is closed in both
     * onSuccess and onFail.
     */
    private void jieKou() {
        OrderListCanShuBean canShuBean = new OrderListCanShuBean();
        OrderListCanShuChildBean childBean = new OrderListCanShuChildBean();

        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize("" + pageSize);
        canShuBean.setPageNo("" + pageIndex);
        // IqApplication.appUser is dereferenced here, so a user must be set before any load.
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("mr_takeDelivery");
        canShuBean.setParams(childBean);
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().orderList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // Both indicators are stopped whichever gesture started the request.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // The increment happens even when the page comes back empty, so the next load-more
                // asks for the page number after it.
                pageIndex += 1;
                ArtworkOrderListBean bean = JSON.parseObject(JSON.toJSONString(o), ArtworkOrderListBean.class);
                if (bean != null && TextUtil.isValidate(bean.artOrder)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(bean.artOrder);
                        // A page at least pageSize long (10 of 10) enables load-more. A shorter
                        // one (7 of 10) disables it.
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
                    // An empty refresh clears the list so stale orders disappear. An empty
                    // load-more keeps the existing rows and leaves the load-more setting
                    // unchanged.
                    if (!isload) {
                        result.clear();
                    }
                }
                // Called on every successful path, including the empty ones.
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
     * Starts with null data. Rows are read from mAdapterDatas, which setList fills with result.
     */
    private BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean> adapter = new BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused, and ViewHolder.get finds each child view within it.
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
            // Labels and click listeners are set only for items whose status matches the filter.
            // tv4 is hidden.
            if (TextUtil.isValidate(bean.status) && bean.status.equals("mr_takeDelivery")) {
                zhuangtai.setText("待收货");
                tv1.setText("确认收货");
                tv2.setText("查看物流");
                tv3.setText("退款/退货");
                tv4.setVisibility(View.GONE);
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog();
                        // Sends orderId and the current user id. On success onRefresh reloads from
                        // page 1, so the confirmed order can drop out of this status list.
                        ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>().put("orderId", bean.orderId).put("userId", IqApplication.appUser.getId()).build();
                        ApiConfigSingletonNew.getApiconfig().buyerQueRenShouHuo(params).enqueue(new ResultHolderNew<Object>(context) {
                            @Override
                            public void onSuccess(Object o) {
                                closeLoadingDialog();
                                onRefresh();
                            }

                            @Override
                            public void onFail() {
                                closeLoadingDialog();
                            }
                        });
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLogisticsData(bean);
                    }
                });
                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund screen receives the order id and the item's total.
                        Intent it = new Intent(context, ShenQingTuiKuanAty.class);
                        it.putExtra("orderId", bean.orderId);
                        it.putExtra("total", bean.getTotal());
                        startActivity(it);
                    }
                });
            }


            // If the image load fails, the d2d2d2 colour resource is shown instead.
            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.artName);
            renminbi.setText("¥" + bean.getPrice());

            // When the item has no dollar string, the value is the price times the stored rate.
            // Example: price "100" and rate 0.15 give 15.0, which is then formatted by
            // double2Text.
            if (bean.getDollar() == null || "".equals(bean.getDollar())) {
                Double dollar = getRate * (Double.parseDouble(bean.getPrice()));
                meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
            } else {
                meiyuan.setText("$" + bean.getDollar());
            }



            shuliang.setText("X" + bean.num);
            // Count, allTotal and postage are joined by string concatenation, so a null field
            // prints as "null".
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");

            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(context, ArtworkDaiShouHuoDetailsAty.class);
                    // The whole list item, not its id, is passed under the key "orderId". Its type
                    // must therefore be one an Intent extra accepts, either Serializable or
                    // Parcelable.
                    it.putExtra("orderId", bean);
                    startActivity(it);
                }
            });
            return convertView;
        }
    };

    // 查看物流
    private void getLogisticsData(final ArtworkOrderListBean.ArtworkOrderListChildBean bean) {
        ReqstNew<Map<String, String>> params = null;
        try {
            // Each value is concatenated with "", so a null field is sent as the text "null".
            params = new ReqstBuilderNew<Map<String, String>>().put("sn", bean.getExpressNum() + "").put("com", bean.getExpressCom() + "").put("userId", bean.getAppUserId() + "").put("orderId", bean.getOrderId() + "").build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        // The logistics response body is not read. Success only opens LogisticsDataActivity with
        // the list item as "lBean", and failure only closes the dialog.
        ApiConfigSingletonNew.getApiconfig().getLogistics(params).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                Intent it = new Intent(context, LogisticsDataActivity.class);
                it.putExtra("lBean", bean);
                startActivity(it);
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

}
