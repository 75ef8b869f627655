/*
 * Shows the signed-in user's goods orders that have status "mr_delivery", in a pull-to-refresh
 * list that loads ten orders per page. initData and onRefresh start again from page 1, while
 * onLoadMore keeps the next page number. Both call jieKou, whose success callback replaces or
 * appends to the shared result list and passes it to the adapter. Each order row holds a nested
 * ListAdapter of its items. Its single button starts a ChatUtil with the store, and tapping an
 * item opens ShopDetailActivity.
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
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinDetailsBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuChildBean;
import com.oblania.iqdiy.Activity.order.ShopDetailActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragmen3 extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Set in setContentView; both adapters and the request callbacks use it to inflate views and
     * load images.
     */
    private Context context;
    private XListView xlist_view;
    /**
     * Orders gathered across the loaded pages; a refresh replaces it and a load-more adds to its
     * end.
     */
    private ArrayList<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> result = new ArrayList<>();
    /**
     * When true, the next successful response is appended (load-more); when false, it replaces the
     * list.
     */
    private boolean isload = false;
    private int pageSize = 10;//每页条数
    /**
     * Next page to request; it moves forward after each success, so a load-more after the first
     * load asks for page 2.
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
        // Load-more stays off until a response fills a whole page.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);

        // Resetting here makes any new call to initData fetch page 1 again.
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
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 and clears isload so that the response replaces the list.
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // Uses the pageIndex that the previous success already moved forward.
        isload = true;
        jieKou();
    }

    //接口
    private void jieKou() {
        PuTongShangPinOrderListCanShuBean puTongShangPinOrderListCanShuBean = new PuTongShangPinOrderListCanShuBean();
        PuTongShangPinOrderListCanShuChildBean puTongShangPinOrderListCanShuChildBean = new PuTongShangPinOrderListCanShuChildBean();

        // Paging body with string page fields; the params hold the user id and status
        // "mr_delivery", so only those orders are listed.
        puTongShangPinOrderListCanShuBean.setTotalRecords("0");
        puTongShangPinOrderListCanShuBean.setPageSize(pageSize + "");
        puTongShangPinOrderListCanShuBean.setPageNo(pageIndex + "");
        puTongShangPinOrderListCanShuChildBean.setUserId(IqApplication.appUser.getId());
        puTongShangPinOrderListCanShuChildBean.setStatus("mr_delivery");
        puTongShangPinOrderListCanShuBean.setParams(puTongShangPinOrderListCanShuChildBean);

        // Closed again in both onSuccess and onFail.
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(puTongShangPinOrderListCanShuBean);
        ApiConfigSingletonNew.getApiconfig().puTongShangPinOrderList(reqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object result) {
                        // Both indicators are stopped because either gesture may have started this
                        // request.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                        // Goes up even when the page is empty. Example: page 1 loads, pageIndex
                        // becomes 2, and the next load-more fetches page 2.
                        pageIndex++;
                        // The response goes through JSON and back to get a typed
                        // PuTongShangPinOrderListBean; the parameter name result hides the field
                        // of the same name.
                        PuTongShangPinOrderListBean puTongShangPinOrderListBean = JSON.parseObject(JSON.toJSONString(result), PuTongShangPinOrderListBean.class);
                        if (puTongShangPinOrderListBean != null && TextUtil.isValidate(puTongShangPinOrderListBean.orders)) {
                            if (!isload) {
                                MyOrderFragmen3.this.result.clear();
                                MyOrderFragmen3.this.result.addAll(puTongShangPinOrderListBean.orders);
                                // Ten or more orders (pageSize 10) turn load-more on; fewer, for
                                // example 4, turn it off because no further page is expected.
                                if (puTongShangPinOrderListBean.orders.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            } else {
                                MyOrderFragmen3.this.result.addAll(puTongShangPinOrderListBean.orders);
                                if (puTongShangPinOrderListBean.orders.size() >= pageSize) {
                                    xlist_view.setPullLoadEnable(true);
                                } else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }
                        } else {
                            // With no usable orders, a refresh empties the list, while a load-more
                            // keeps the rows already shown.
                            if (!isload) {
                                MyOrderFragmen3.this.result.clear();
                            }
                        }
                        // Called in every success path, so the adapter always ends up showing the
                        // accumulated list.
                        adapter.setList(MyOrderFragmen3.this.result);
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
            if (TextUtil.isValidate(bean.status)) {

                // Only status "mr_delivery" sets the label and buttons: tv1 becomes the contact
                // button, and tv2, tv3 and tv4 are hidden.
                if(bean.status.equals("mr_delivery")) {
                    zhuangtai.setText("待发货");
                    tv1.setText("联系卖家");
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);

                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the store's user id, store id and name by position at click
                            // time. The ChatUtil instance is not kept, and its finishChat callback
                            // closes the loading dialog.
                            ChatUtil chatUtil = new ChatUtil(mAdapterDatas.get(position).getAppUserId(),
                                    mAdapterDatas.get(position).getStoreId(), mAdapterDatas.get(position).getStoreName()
                                    , getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {
                                    closeLoadingDialog();
                                }
                            });
                        }
                    });
                }

            }

            // A fresh item adapter for each getView call, carrying this order's id, status and
            // total for the item tap.
            ListAdapter adapter = new ListAdapter(bean.list, bean.orderId, bean.status, bean.allTotal);
            listView.setAdapter(adapter);
            // Example: num 2, allTotal "58.00", postage "8" gives "共计2件商品，合计¥58.00（含运费¥8）".
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");
            return convertView;
        }
    };

    /**
     * 内部类：订单中的商品列表
     */
    private class ListAdapter extends BaseListAdapter<PuTongShangPinDetailsBean> {
        /**
         * Shared by every item row of one order, so tapping any of its items opens the same
         * order's details.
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
            // If the merUrl load fails, the picture shows the d2d2d2 color instead.
            Glide.with(context).load(bean.merUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.merName);
            renminbi.setText("¥" + bean.price);
            shuliang.setText("X" + bean.num);
            guige.setText(bean.speInfo);

            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status must match an OStatusType constant name and allTotal must parse
                    // as a double; otherwise valueOf throws when the item is tapped.
                    ShopDetailActivity.StartActivity(getActivity(), orderId, Double.valueOf(allTotal), OStatusType.valueOf(zhuangtai));
                }
            });

            return convertView;
        }
    }

}
