/*
 * Shows the signed-in user's goods orders that have status "paying", in a pull-to-refresh list
 * that loads ten orders per page. initData and onRefresh start again from page 1, while onLoadMore
 * keeps the next page number. Both call jieKou, whose success callback replaces or appends to the
 * shared result list and hands it to the adapter. Each order row holds a nested ListAdapter of its
 * items. The pay button goes through getorderSubmitOrder to PayActivity, the delete button posts a
 * delete and then refreshes, and tapping an item opens ShopDetailActivity.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.oblania.iqdiy.Activity.artwork.bean.DeletePuTongCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinDetailsBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuChildBean;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Activity.order.ShopDetailActivity;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PayWaterBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.PayType;
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderFragmen2 extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Set in setContentView; both adapters and the request callbacks inflate views and load images
     * with it, so it must be set before any of them run.
     */
    private Context context;
    private XListView xlist_view;
    /**
     * Orders gathered across all pages loaded so far; a refresh clears it and a load-more appends
     * to it.
     */
    private ArrayList<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> result = new ArrayList<>();
    /**
     * Picks how the next successful response is merged: false replaces the list (first load or
     * refresh), true appends (load-more).
     */
    private boolean isload = false;
    private int pageSize = 10;//每页条数
    /**
     * Next page to request; it starts at 1 and goes up after each successful response, so the
     * first load-more asks for page 2.
     */
    private int pageIndex = 1;//页码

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
        // Load-more stays off until a response brings back a full page.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);

        // Paging is reset here so that running initData again starts from page 1 rather than the
        // page reached before.
        pageSize = 10;
        pageIndex = 1;
        jieKou();
        Log.e("initData", "isload的值：" + isload);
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
        // Clearing isload makes the success callback replace the list, and page 1 brings back the
        // newest orders.
        isload = false;
        pageIndex = 1;
        jieKou();
        Log.e("onRefresh", "isload的值：" + isload);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left alone because the last success already moved it to the next page.
        isload = true;
        jieKou();
        Log.e("onLoadMore", "isload的值：" + isload);
    }

    //接口
    private void jieKou() {
        // Builds the paging body: totalRecords "0", pageSize and pageNo as strings, plus params
        // holding the user id and status "paying", so that only orders waiting for payment come
        // back.
        PuTongShangPinOrderListCanShuBean puTongShangPinOrderListCanShuBean = new PuTongShangPinOrderListCanShuBean();
        PuTongShangPinOrderListCanShuChildBean puTongShangPinOrderListCanShuChildBean = new PuTongShangPinOrderListCanShuChildBean();

        puTongShangPinOrderListCanShuBean.setTotalRecords("0");
        puTongShangPinOrderListCanShuBean.setPageSize(pageSize + "");
        puTongShangPinOrderListCanShuBean.setPageNo(pageIndex + "");
        puTongShangPinOrderListCanShuChildBean.setUserId(IqApplication.appUser.getId());
        puTongShangPinOrderListCanShuChildBean.setStatus("paying");
        puTongShangPinOrderListCanShuBean.setParams(puTongShangPinOrderListCanShuChildBean);

        // The loading dialog opened here is closed in both onSuccess and onFail.
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(puTongShangPinOrderListCanShuBean);
        ApiConfigSingletonNew.getApiconfig().puTongShangPinOrderList(reqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object result) {
                        // Both indicators are stopped because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                        // Goes up on every success, even when the page came back empty. Example:
                        // initial load of page 1 leaves 2, then a load-more fetches page 2 and
                        // leaves 3.
                        pageIndex++;
                        JSON.toJSONString(result);
                        // The untyped response is written to JSON and parsed again to map it onto
                        // PuTongShangPinOrderListBean; the parameter result hides the field, so
                        // the field is reached through MyOrderFragmen2.this.result.
                        PuTongShangPinOrderListBean puTongShangPinOrderListBean = JSON.parseObject(JSON.toJSONString(result), PuTongShangPinOrderListBean.class);
                        Log.e("MyOrderFragment2", "isload的值：" + isload);
                        if (puTongShangPinOrderListBean != null && TextUtil.isValidate(puTongShangPinOrderListBean.orders)) {
                            if (!isload) {
                                MyOrderFragmen2.this.result.clear();
                                MyOrderFragmen2.this.result.addAll(puTongShangPinOrderListBean.orders);
                                // A full page (10 orders with pageSize 10) means more may follow,
                                // so load-more turns on; a short page (say 7) turns it off.
                                if (puTongShangPinOrderListBean.orders.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            } else {
                                MyOrderFragmen2.this.result.addAll(puTongShangPinOrderListBean.orders);
                                if (puTongShangPinOrderListBean.orders.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }
                        } else {
                            // With no usable orders, a refresh clears the list so old orders
                            // disappear, while a load-more keeps what is shown and leaves the
                            // load-more setting as it was.
                            if (!isload) {
                                MyOrderFragmen2.this.result.clear();
                            }
                        }
                        closeLoadingDialog();
                        // Runs in both branches, so the list on screen always matches the result
                        // field after a success.
                        adapter.setList(MyOrderFragmen2.this.result);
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
     * adapter
     */
    private BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> adapter = new BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean>(null) {
        // Builds one order row: store name, status label and action buttons, the nested item list,
        // and a summary line.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.putongshangpin_order_item, parent, false);
            }
            TextView storeName = ViewHolder.get(convertView, R.id.storeName);
            TextView zhuangtai = ViewHolder.get(convertView, R.id.zhuangtai);
            NoScrollListView listView = ViewHolder.get(convertView, R.id.listView);
            TextView content = ViewHolder.get(convertView, R.id.content);
            final TextView tv1 = ViewHolder.get(convertView, R.id.tv1);
            final TextView tv2 = ViewHolder.get(convertView, R.id.tv2);
            final TextView tv3 = ViewHolder.get(convertView, R.id.tv3);
            final TextView tv4 = ViewHolder.get(convertView, R.id.tv4);
            final PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean bean = mAdapterDatas.get(position);
            storeName.setText(bean.storeName);
            // Only status "paying" sets the label and buttons: tv1 pays, tv2 deletes, and tv3 and
            // tv4 are hidden.
            if (TextUtil.isValidate(bean.status)) {

                if(bean.status.equals("paying")) {
                    zhuangtai.setText("待支付");
                    tv1.setText("支付");
                    tv2.setText("删除订单");
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Reads the order id by position when the button is clicked, and
                            // passes it to getorderSubmitOrder.
                            getorderSubmitOrder(mAdapterDatas.get(position).getOrderId());
                        }
                    });
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delete request puts the user id in info and the order id with
                            // orderType "goods" in data.
                            ReqstNew<Object> req = new ReqstNew<>();
                            ReqstInfoNew reqstInfo = new ReqstInfoNew();
                            DeletePuTongCanShuBean deletePuTongCanShuBean = new DeletePuTongCanShuBean();
                            reqstInfo.setUserId(IqApplication.appUser.getId());
                            deletePuTongCanShuBean.setOrderId(bean.orderId);
                            deletePuTongCanShuBean.setOrderType("goods");

                            req.setInfo(reqstInfo);
                            req.setData(deletePuTongCanShuBean);
                            showLoadingDialog();
                            ApiConfigSingletonNew.getApiconfig().deletePuTongShangPin(req)
                                    .enqueue(new ResultHolderNew<Object>(context) {
                                        @Override
                                        public void onSuccess(Object object) {
                                            closeLoadingDialog();
                                            // Reloading from page 1 replaces the whole list, which
                                            // removes the deleted order from view.
                                            onRefresh();
                                        }

                                        @Override
                                        public void onFail() {
                                            closeLoadingDialog();
                                        }
                                    });
                        }
                    });
                }
            }

            // A new item adapter is made on every getView call and given the order id, status and
            // total, so that tapping an item can open that order's details.
            ListAdapter adapter = new ListAdapter(bean.list, bean.orderId, bean.status, bean.allTotal);
            listView.setAdapter(adapter);
            // Example: num 3, allTotal "120.00", postage "10" gives "共计3件商品，合计¥120.00（含运费¥10）".
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");
            return convertView;
        }
    };

    /**
     * 内部类：订单中的商品列表
     */
    private class ListAdapter extends BaseListAdapter<PuTongShangPinDetailsBean> {
        /**
         * Order-level values that every item row of the same order shares when opening
         * ShopDetailActivity.
         */
        private String orderId;
        private String zhuangtai;
        private String allTotal;

        public ListAdapter(List mAdapterDatas, String orderId, String zhuangtai, String allTotal) {
            super(mAdapterDatas);
            this.orderId = orderId;
            this.zhuangtai = zhuangtai;
            this.allTotal = allTotal;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.putongshangpin_list_item, parent, false);
            }
            RelativeLayout rl_all = ViewHolder.get(convertView, R.id.rl_all);
            ImageView shangpinPic = ViewHolder.get(convertView, R.id.shangpinPic);
            TextView shangpinName = ViewHolder.get(convertView, R.id.shangpinName);
            TextView renminbi = ViewHolder.get(convertView, R.id.renminbi);
            TextView shuliang = ViewHolder.get(convertView, R.id.shuliang);
            TextView guige = ViewHolder.get(convertView, R.id.guige);

            PuTongShangPinDetailsBean bean = mAdapterDatas.get(position);
            // Glide loads the item picture from merUrl and shows the d2d2d2 color if the load
            // fails.
            Glide.with(context).load(bean.merUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.merName);
            renminbi.setText("¥" + bean.price);
            shuliang.setText("X" + bean.num);
            guige.setText(bean.speInfo);

            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // allTotal must parse as a double and the status string must match an
                    // OStatusType constant name exactly, or these calls throw before the screen
                    // opens.
                    ShopDetailActivity.StartActivity(getActivity(), orderId, Double.valueOf(allTotal), OStatusType.valueOf(zhuangtai));
                }
            });

            return convertView;
        }
    }

    //提交
    private void getorderSubmitOrder(String orderId) {
        // Any exception thrown while building or sending the request is printed and not shown to
        // the user.
        try {
            // The body carries the orderId along with whatever setUsrId adds, and the result is
            // sent to orderImmePay.
            ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
            showLoadingDialog();
            ApiConfigSingletonNew.getApiconfig().orderImmePay(params).enqueue(new ResultHolderNew<Object>
                    (getActivity()) {
                @Override
                public void onSuccess(Object obj) {
                    closeLoadingDialog();
                    // The response is mapped to PayWaterBean. Its payWaterId, and its totalAmount
                    // parsed as a double, go into a PayBean titled "购买商品" with the goods PayType
                    // name, and PayActivity is opened with it.
                    PayWaterBean payWaterBean = JSON.parseObject(JSON.toJSONString(obj), PayWaterBean.class);
                    PayBean payBean = new PayBean("购买商品", "购买商品", payWaterBean.getPayWater().getPayWaterId(), Double.valueOf(payWaterBean.getPayWater().getTotalAmount()), PayType.goods.name());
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

}
