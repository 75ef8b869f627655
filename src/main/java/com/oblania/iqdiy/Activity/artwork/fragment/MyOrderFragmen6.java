/*
 * Shows the signed-in user's after-sale orders as a pull-to-refresh list that pages through
 * results ten at a time. onRefresh and onLoadMore set the isload flag and call jieKou, which posts
 * the paging request. Its success callback either replaces or extends the shared result list, then
 * hands it to the order adapter. Each order row builds a nested ListAdapter for its products, and
 * tapping a product opens the order detail screen with the order's id, total and status.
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

public class MyOrderFragmen6 extends BaseFragment implements XListView.IXListViewListener{

    private Context context;
    private XListView xlist_view;
    private ArrayList<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> result=new ArrayList<>();
    private boolean isload=false;
    private int pageSize=10;
    private int pageIndex=1;
    /**
     * Row adapter for orders; it starts with no data, and jieKou's success callback fills it
     * through setList(result).
     */
    private BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> adapter = new BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean>(
            null)
    {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.putongshangpin_order_item, viewGroup, false);
            }
            final TextView storeName= ViewHolder.get(convertView, R.id.storeName);
            TextView zhuangtai= ViewHolder.get(convertView, R.id.zhuangtai);
            final NoScrollListView listView= ViewHolder.get(convertView, R.id.listView);
            TextView content= ViewHolder.get(convertView, R.id.content);
            TextView tv1= ViewHolder.get(convertView, R.id.tv1);
            TextView tv2= ViewHolder.get(convertView, R.id.tv2);
            TextView tv3= ViewHolder.get(convertView, R.id.tv3);
            TextView tv4= ViewHolder.get(convertView, R.id.tv4);

            // Rows are read from the adapter's own list, which is the result list passed in by
            // setList.
            final PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean bean=mAdapterDatas.get(position);

            storeName.setText(bean.storeName);
            // Only rows whose status is exactly "mr_afterSale" get the status label, the
            // contact-seller text, the hidden extra buttons and the chat listener set here.
            if (TextUtil.isValidate(bean.status) && bean.status.equals("mr_afterSale")){
                zhuangtai.setText("退款/售后");
                tv1.setText("联系卖家");
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading dialog opened here is closed only by the finishChat callback
                        // that ChatUtil is given.
                        showLoadingDialog();
                        // The user id, store id and store name are read from the adapter list at
                        // click time, so they come from whatever item sits at this position when
                        // the button is tapped.
                        new ChatUtil(mAdapterDatas.get(position).getAppUserId(), mAdapterDatas.get(position).getStoreId(), mAdapterDatas.get(position).getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                            @Override
                            public void finishChat() {
                                closeLoadingDialog();
                            }
                        });


                    }
                });

            }

            // A new nested adapter is created on every getView call, carrying the order's id,
            // status and total so that each product row can open this order's detail screen.
            ListAdapter listAdapter=new ListAdapter(bean.list,bean.orderId, bean.status, bean.allTotal);
            listView.setAdapter(listAdapter);
            // Builds the summary text, e.g. num 3, allTotal 120 and postage 10 give
            // "共计3件商品，合计¥120（含运费¥10）".
            content.setText("共计"+bean.num+"件商品，合计¥"+bean.allTotal+"（含运费¥"+bean.postage+"）");
            return convertView;
        }
    };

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

        // Load-more stays off until a response shows a full page; only pull-to-refresh is active
        // at first.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);

        // Paging is reset before the first request, so it always asks for page 1.
        pageSize=10;
        pageIndex=1;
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
        // With isload false, the next successful response replaces the list instead of appending
        // to it.
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here, because each successful response has already advanced it
        // to the next page.
        isload = true;
        jieKou();
    }


    /**
     * Sends one page request for after-sale orders, using the current pageSize and pageIndex; the
     * result is applied according to isload.
     */
    private void jieKou(){
        PuTongShangPinOrderListCanShuBean canShuBean=new PuTongShangPinOrderListCanShuBean();
        PuTongShangPinOrderListCanShuChildBean childBean=new PuTongShangPinOrderListCanShuChildBean();
        // All paging values are sent as strings, and the record total is always sent as "0".
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize+"");
        canShuBean.setPageNo(pageIndex+"");
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("mr_afterSale");
        canShuBean.setParams(childBean);
        // The dialog shown here is closed in both onSuccess and onFail.
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().puTongShangPinOrderList(reqst).enqueue(new ResultHolderNew<Object>(context)
        {
            @Override
            public void onSuccess(Object o) {

                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // The page number advances on every success, even when the page was empty, so
                // after page 1 a load-more asks for page 2.
                pageIndex++;
                // The untyped response is serialized back to JSON and parsed again with fastjson
                // to turn it into the order list bean.
                PuTongShangPinOrderListBean bean= JSON.parseObject(JSON.toJSONString(o),PuTongShangPinOrderListBean.class);
                if (bean!=null&& TextUtil.isValidate(bean.orders))
                {

                    if (!isload)
                    {

                        result.clear();
                        result.addAll(bean.orders);
                        // A full page suggests more may follow, e.g. with pageSize 10, ten orders
                        // enable load-more and seven disable it.
                        if (bean.orders.size()>=pageSize){
                            xlist_view.setPullLoadEnable(true);
                        }else{
                            xlist_view.setPullLoadEnable(false);
                        }
                    } else {

                        result.addAll(bean.orders);
                        if (bean.orders.size()>=pageSize){
                            xlist_view.setPullLoadEnable(true);
                        }else{
                            xlist_view.setPullLoadEnable(false);
                        }
                    }
                } else {

                    // An empty or missing page clears the list on refresh; on load-more it keeps
                    // the rows already shown and leaves the load-more setting as it was.
                    if (!isload)
                    {
                        result.clear();
                    }
                }
                adapter.setList(result);

            }

            @Override
            public void onFail() {
                // On failure the indicators are stopped and the dialog is closed. pageIndex is
                // not changed.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });

    }


    /**
     * Adapter for the products inside one order; it also holds the order-level fields that the
     * detail screen needs.
     */
    private class ListAdapter extends BaseListAdapter<PuTongShangPinDetailsBean> {

        private String orderId;
        private String zhuangtai;
        private String allTotal;

        /**
         * The list is taken as a raw List and passed straight to the base adapter.
         */
        public ListAdapter(List list,String orderId,String zhuangtai,String allTotal) {
            super(list);
            this.orderId=orderId;
            this.zhuangtai=zhuangtai;
            this.allTotal=allTotal;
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
            TextView guige= ViewHolder.get(convertView, R.id.guige);

            PuTongShangPinDetailsBean bean=mAdapterDatas.get(position);

            // If the image fails to load, a solid color resource is shown in its place.
            Glide.with(context).load(bean.merUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.merName);
            renminbi.setText("¥"+bean.price);
            shuliang.setText("X"+bean.num);
            guige.setText(bean.speInfo);
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Double.valueOf throws if allTotal is null or not numeric, and
                    // OStatusType.valueOf throws unless the status string exactly matches a
                    // constant name.
                    ShopDetailActivity.StartActivity(getActivity(), orderId, Double.valueOf(allTotal), OStatusType.valueOf(zhuangtai));
                }
            });
            return convertView;
        }

    }


}
