/*
 * Shows the signed-in user's art orders with status "paying" in a pull-to-refresh XListView, and
 * each row can be paid, deleted, or used to open a chat with its store. initData reads a stored
 * rate, attaches the listener and adapter to the list, and calls jieKou. onRefresh and onLoadMore
 * set isload and pageIndex and then call jieKou again. jieKou sends a paged orderList request, and
 * its callback either replaces or extends the shared result list before handing it to the adapter.
 * The adapter's getView reads each row from that list and uses the rate to derive a dollar figure.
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
import com.oblania.iqdiy.Activity.artwork.ArtworkDaiFuKuanDetailsAty;
import com.oblania.iqdiy.Activity.artwork.LiJiZhiFuAty;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.XListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Map;

/**
 * 待付款
 */
public class ArtworkOrderFragment2 extends BaseFragment implements XListView.IXListViewListener {

    private XListView xlist_view;
    private Context context;
    /**
     * Rows shown by the adapter. jieKou's callback clears it on a first-page load and appends to
     * it on load-more, and the same instance is passed to adapter.setList each time.
     */
    private ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean> result = new ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean>();

    /**
     * True while the pending request is a load-more, so its response is appended instead of
     * replacing result. initData and onRefresh set it false, and onLoadMore sets it true.
     */
    private boolean isload = false;
    private int pageSize = 10;
    /**
     * Sent as pageNo. It is reset to 1 on refresh and raised by one after each successful
     * response, so the next load-more asks for the following page (for example 1 becomes 2 once
     * page 1 arrives).
     */
    private int pageIndex = 1;
    /**
     * Multiplier read from preferences in initData. getView uses it to derive a dollar figure when
     * a row has no dollar value.
     */
    Double getRate=0.0;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter inflates rows and starts activities with context, so it must be set before
        // any row is built.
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
        // The rate is stored as text under key "rate". A missing value falls back to "0", which
        // makes every derived dollar amount 0, and a non-numeric value makes parseDouble throw
        // NumberFormatException.
        SharePreHelper sharePreHelper = SharePreHelper.getIns();
        sharePreHelper.initialize(getActivity(),"rate");
        String strRate = sharePreHelper.getShrepreValue("rate","0");
        getRate= Double.parseDouble(strRate);
        Log.e("BiddingListActivity",getRate+"");
        // Load-more stays off until a response fills a whole page, while pull-to-refresh is on
        // from the start. This needs xlist_view, which initView finds.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        // Resets paging so the first jieKou call fetches page 1 and replaces result.
        pageSize = 10;
        pageIndex = 1;
        isload = false;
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
        // Refresh restarts at page 1, and because isload is false, the callback replaces result
        // rather than appending to it.
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here; it already points at the next page because each
        // successful response increments it.
        isload = true;
        jieKou();
    }

    /**
     * Builds each row from mAdapterDatas, the list last passed to setList. The adapter starts with
     * null data until jieKou's first response arrives.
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
            // Labels and listeners on the action views are set only when status is "paying", and
            // tv4 is hidden in that case.
            if (TextUtil.isValidate(bean.status)) {
                if (bean.status.equals("paying")) {
                    zhuangtai.setText("待支付");
                    tv1.setText("支付");
                    tv2.setText("删除订单");
                    tv3.setText("联系卖家");
                    tv4.setVisibility(View.GONE);

                    // Pay opens LiJiZhiFuAty with the order id as payId and allTotal as price.
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LiJiZhiFuAty.class);
                            intent.putExtra("payId", bean.orderId);
                            intent.putExtra("price", bean.allTotal);
                            startActivity(intent);
                        }
                    });
                    // Delete sends the orderId and the current user's id to deteleArtOrder. On
                    // success it calls onRefresh, which reloads page 1 so the removed order drops
                    // out of result.
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingDialog();
                            ReqstNew<Map<String, String>> buildNew = new ReqstBuilderNew<Map<String, String>>()
                                    .put("orderId", bean.orderId)//订单id
                                    .put("userId", IqApplication.appUser.getId())//用户id
                                    .build();
                            ApiConfigSingletonNew.getApiconfig().deteleArtOrder(buildNew).enqueue(new ResultHolderNew<Object>(context) {
                                @Override
                                public void onSuccess(Object result) {
                                    closeLoadingDialog();
                                    T.showShort(context, "删除成功");
                                    onRefresh();
                                }

                                @Override
                                public void onFail() {
                                    closeLoadingDialog();
                                }
                            });
                        }
                    });
                    tv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ChatUtil receives the row's app user id, store id and store name,
                            // and its finishChat callback closes the loading dialog.
                            new ChatUtil(bean.getAppUserId(), bean.getStoreId(), bean.getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {
                                    closeLoadingDialog();
                                }
                            });
                        }
                    });
                }
            }
            // Glide loads the product image and shows the d2d2d2 colour resource if loading fails.
            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.artName);
            renminbi.setText("¥" + bean.total);
            // A non-empty dollar from the server is shown as is. Otherwise it is derived as
            // getRate times total: a rate of 0.15 and a total of "200" give 30.0, which
            // double2Text formats. A total that is not numeric makes parseDouble throw.
            if (bean.getDollar() != null && !"".equals(bean.getDollar())){
                meiyuan.setText("$" + bean.dollar);
            }else{
                //根据汇率 将人民币转换成美元
                Double dollar = getRate*Double.parseDouble(bean.total);
                meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
            }
            shuliang.setText("X" + bean.num);
            // Summary line built from the item count, allTotal and postage.
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");
            // Tapping anywhere on the row opens ArtworkDaiFuKuanDetailsAty for this orderId.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArtworkDaiFuKuanDetailsAty.class);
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
        // Builds the paged request with totalRecords "0", pageSize and pageNo as text, and params
        // holding the user id and status "paying", so only those orders are requested.
        OrderListCanShuBean canShuBean = new OrderListCanShuBean();
        OrderListCanShuChildBean childBean = new OrderListCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + "");
        canShuBean.setPageNo(pageIndex + "");
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("paying");
        canShuBean.setParams(childBean);
        // The dialog opened here closes in both onSuccess and onFail; both also stop the
        // refresh and load-more indicators.
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<Object>();
        reqst.setData(canShuBean);
        // Logs the request body as JSON.
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().orderList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // Both indicators are stopped whichever gesture started the request.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                Logger.json(JSON.toJSONString(o));
                // pageIndex advances on every successful response, including one with no rows.
                pageIndex++;
                // The response object is serialized back to JSON and parsed into
                // ArtworkOrderListBean, which turns the generic result into typed rows.
                ArtworkOrderListBean res = JSON.parseObject(JSON.toJSONString(o), ArtworkOrderListBean.class);
                if (res != null && TextUtil.isValidate(res.artOrder)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(res.artOrder);
                        // A full page (10 rows when pageSize is 10) enables load-more, and a short
                        // page such as 7 rows disables it.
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
                    // An empty or missing artOrder clears the list on a refresh, but keeps the
                    // shown rows on load-more. In that case the load-more setting is left as it
                    // was.
                    if (!isload) {
                        result.clear();
                    }
                }
                // Hands the adapter the same result instance every time, so getView reads the
                // updated rows.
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
