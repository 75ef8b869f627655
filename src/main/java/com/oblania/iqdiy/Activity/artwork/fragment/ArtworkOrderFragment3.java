/*
 * Lists the signed-in user's art orders with status "mr_delivery" in a pull-to-refresh XListView.
 * Each row can send a reminder request for its order or open a refund screen. initData reads a
 * stored rate, wires the list, adapter and listener, and then calls jieKou. onRefresh and
 * onLoadMore adjust isload and pageIndex before calling it again. jieKou's callback fills the
 * shared result list, replacing it for a first page and appending for load-more, and passes it to
 * the adapter, whose getView also uses the rate for a dollar figure.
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
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiFaHuoDetailsAty;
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

/**
 * 待发货
 */
public class ArtworkOrderFragment3 extends BaseFragment implements XListView.IXListViewListener {

    private XListView xlist_view;
    private Context context;
    /**
     * Backing list for the adapter. It is replaced on first-page loads, extended on load-more, and
     * the same instance is handed to setList.
     */
    private ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean> result = new ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean>();

    /**
     * Chooses append (true, set by onLoadMore) or replace (false, set by onRefresh) when the next
     * response arrives.
     */
    private boolean isload = false;
    private int pageSize = 10;
    /**
     * Page sent as pageNo. It starts at 1 and goes up by one after each successful response.
     */
    private int pageIndex = 1;
    /**
     * Rate read in initData. getView multiplies it by a row's price when the server sends no
     * dollar value.
     */
    Double getRate=0.0;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for row inflation and for starting activities from the adapter.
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
        // Reads the "rate" preference as text. If it is absent, "0" is used and every derived
        // dollar becomes 0. Text that is not a number makes parseDouble throw.
        SharePreHelper sharePreHelper = SharePreHelper.getIns();
        sharePreHelper.initialize(getActivity(),"rate");
        String strRate = sharePreHelper.getShrepreValue("rate","0");
        getRate= Double.parseDouble(strRate);
        Log.e("BiddingListActivity",getRate+"");
        // Load-more starts disabled and is switched on only after a full page arrives. xlist_view
        // must already be set by initView.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        // Sets paging to page 1 before the first jieKou call.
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
        // Going back to page 1 with isload false makes the callback replace result.
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page that pageIndex already holds, since each success advanced it.
        isload = true;
        jieKou();
    }

    /**
     * Fills each recycled or new row from mAdapterDatas, the list most recently given to setList.
     */
    private BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean> adapter = new BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.artwork_order_item, parent, false);
            }
            LinearLayout ll_all = (LinearLayout) ViewHolder.get(convertView, R.id.ll_all);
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
            // Labels, listeners and visibility of the action views are set only for status
            // "mr_delivery", where tv3 and tv4 are hidden.
            if (TextUtil.isValidate(bean.status)) {
                if (bean.status.equals("mr_delivery")) {
                    zhuangtai.setText("待发货");
                    tv1.setText("提醒发货");
                    tv2.setText("退款");
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                    // The reminder posts orderId and the user id to buyerTiXingFaHuo. On success
                    // it only shows a message, and the list is not reloaded. Both outcomes close
                    // the loading dialog.
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingDialog();
                            ReqstNew<Map<String, String>> buildNew = new ReqstBuilderNew<Map<String, String>>()
                                    .put("orderId", bean.orderId)//订单id
                                    .put("userId", IqApplication.appUser.getId())//用户id
                                    .build();
                            ApiConfigSingletonNew.getApiconfig().buyerTiXingFaHuo(buildNew).enqueue(new ResultHolderNew<Object>(context) {
                                @Override
                                public void onSuccess(Object result) {
                                    closeLoadingDialog();
                                    T.showShort(context, "提醒成功");
                                }

                                @Override
                                public void onFail() {
                                    closeLoadingDialog();
                                }
                            });
                        }
                    });
                    // Refund opens ShenQingTuiKuanAty with the order id and this row's getTotal
                    // value.
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShenQingTuiKuanAty.class);
                            intent.putExtra("orderId", bean.orderId);
                            intent.putExtra("total", bean.getTotal());
                            startActivity(intent);
                        }
                    });
                }
            }
            // Shows the product image through Glide, falling back to the d2d2d2 colour resource on
            // error.
            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.artName);
            // The yuan figure uses getPrice, and the dollar fallback below multiplies getRate by
            // that same price: a rate of 0.15 and a price of "80" give 12.0.
            renminbi.setText("¥" + bean.getPrice());
            // A non-empty server dollar value wins; only a null or empty one triggers the
            // conversion, and a non-numeric price then makes parseDouble throw.
            if (bean.getDollar() != null && !"".equals(bean.getDollar())){
                meiyuan.setText("$" + bean.getDollar());
            }else{
                //根据汇率 将人民币转换成美元
                Double dollar = getRate*Double.parseDouble(bean.getPrice());
                meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
            }
            shuliang.setText("X" + bean.num);

            // Summary line built from the count, allTotal and postage.
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");
            // Tapping the row opens ArtworkDaiFaHuoDetailsAty for this order.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArtworkDaiFaHuoDetailsAty.class);
                    intent.putExtra("orderId", bean.orderId);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    };

    /**
     * 数据接口
     */
    private void jieKou() {
        // Request body: totalRecords "0", pageSize and pageNo as strings, and params with the user
        // id and status "mr_delivery".
        OrderListCanShuBean canShuBean = new OrderListCanShuBean();
        OrderListCanShuChildBean childBean = new OrderListCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + "");
        canShuBean.setPageNo(pageIndex + "");
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("mr_delivery");
        canShuBean.setParams(childBean);
        // Opened here and closed by both onSuccess and onFail.
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<Object>();
        reqst.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().orderList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // Stops both pull indicators whichever one was active.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // Advances even when the response has no rows.
                pageIndex++;
                // Round-trips the generic result through JSON to get a typed ArtworkOrderListBean.
                ArtworkOrderListBean res = JSON.parseObject(JSON.toJSONString(o), ArtworkOrderListBean.class);
                if (res != null && TextUtil.isValidate(res.artOrder)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(res.artOrder);
                        // Ten rows against a pageSize of 10 keep load-more on, while fewer rows
                        // turn it off.
                        if (res.artOrder.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    } else {
                        result.addAll(res.artOrder);
                        if (res.artOrder.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    }
                } else {
                    // With no rows, a refresh empties the list, but a load-more leaves both the
                    // rows and the load-more setting unchanged.
                    if (!isload) {
                        result.clear();
                    }
                }
                // Gives the adapter the shared result list so the rows are redrawn from it.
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
}
