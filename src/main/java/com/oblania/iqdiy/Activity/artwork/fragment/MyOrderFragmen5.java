/*
 * Shows the signed-in user's ordinary-goods orders that are awaiting review, in a pull-to-refresh
 * list that pages through results. The first load, pull-down and pull-up all go through jieKou,
 * which sends the "sevaluate" status filter with the current page. The reply is then merged into a
 * list shared across pages and shown by the outer adapter. In each order row, one button opens the
 * review screen and the other starts a chat with the seller; tapping a goods line opens the order
 * detail screen.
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
import com.oblania.iqdiy.Activity.order.CommentOrderActivity;
import com.oblania.iqdiy.Activity.order.ShopDetailActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通商品订单 - 待评价
 */

public class MyOrderFragmen5 extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Assigned from the host activity when the view is created, and used for inflating rows,
     * loading images and the request callback.
     */
    private Context context;
    private XListView xlist_view;
    /**
     * The orders accumulated since the last refresh, shared by every reply and passed whole to the
     * adapter each time.
     */
    private ArrayList<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> result = new ArrayList<>();
    /**
     * Chooses between append (after pull-up) and replace (after refresh or the first load) when a
     * reply arrives.
     */
    private boolean isload = false;
    private int pageSize = 10;
    /**
     * The next page to fetch. It resets to 1 on refresh and advances by one after each successful
     * reply.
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
        // Pull-up stays disabled until a reply returns a full page.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        // The adapter must be set before the first request, because the reply handler only updates
        // the adapter's list.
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
        // A refresh goes back to page 1 and marks the next reply as a replacement.
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    @Override
    public void onLoadMore() {
        // Pull-up reuses the page number already advanced by the previous successful reply.
        isload = true;
        jieKou();
    }

    //*************************************************** 网络请求 **************************************************

    private void jieKou() {
        PuTongShangPinOrderListCanShuBean canShuBean = new PuTongShangPinOrderListCanShuBean();
        PuTongShangPinOrderListCanShuChildBean childBean = new PuTongShangPinOrderListCanShuChildBean();
        // Builds the paging body with string-typed size and page number; the first request asks
        // for page "1" of size "10".
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize("" + pageSize);
        canShuBean.setPageNo("" + pageIndex);
        childBean.setUserId(IqApplication.appUser.getId());
        // The status filter limits the list to orders awaiting review.
        childBean.setStatus("sevaluate");
        canShuBean.setParams(childBean);

        showLoadingDialog();

        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);

        // Sent asynchronously. The success callback stops both spinners and merges the page; the
        // failure callback only stops the spinners.
        ApiConfigSingletonNew.getApiconfig().puTongShangPinOrderList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();

                // The counter advances on any success, including an empty page.
                pageIndex++;
                // The raw reply object is serialised and parsed again to get a typed order-list
                // bean.
                PuTongShangPinOrderListBean bean = JSON.parseObject(JSON.toJSONString(o), PuTongShangPinOrderListBean.class);
                if (bean != null && TextUtil.isValidate(bean.orders)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(bean.orders);
                        // A page with at least pageSize orders enables pull-up. A shorter page
                        // disables it, which marks the end of the list.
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
                    // With no orders in the reply, the list is only cleared on a refresh; a
                    // pull-up with no orders leaves the current rows and pull-up state unchanged.
                    if (!isload) {
                        result.clear();
                    }
                }
                adapter.setList(result);
            }

            @Override
            public void onFail() {
                // On failure the pull spinners are stopped and pageIndex is unchanged.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }

    //*************************************************** End **************************************************

    private BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> adapter
            = new BaseListAdapter<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean>(null) {
        // Binds one order row. The status label, the two buttons and the nested goods list all
        // come from the order at this position.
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
            if (TextUtil.isValidate(bean.status)) {
                // Buttons are only configured for the "sevaluate" status: tv1 becomes the review
                // action, tv2 the chat action, and tv3 and tv4 are hidden.
                if (bean.status.equals("sevaluate")) {
                    zhuangtai.setText("待评价");
                    tv1.setText("评价");
                    tv2.setText("联系卖家");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the review screen for this order, marked as a goods order.
                            CommentOrderActivity.StartActivity(getActivity(), mAdapterDatas.get(position).getOrderId(), OrderType.goods);
                        }
                    });

                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The loading dialog stays up until ChatUtil calls finishChat, and
                            // that callback is what closes it.
                            showLoadingDialog();
                            // The chat is keyed by the order's user id, store id and store name,
                            // each read from the list at tap time.
                            new ChatUtil(mAdapterDatas.get(position).getAppUserId(), mAdapterDatas.get(position).getStoreId()
                                    , mAdapterDatas.get(position).getStoreName(), getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {
                                    closeLoadingDialog();
                                }
                            });
                        }
                    });
                }
            }
            // Every bind creates a fresh goods adapter holding this order's id, status and total.
            ListAdapter listAdapter = new ListAdapter(bean.list, bean.orderId, bean.status, bean.allTotal);
            listView.setAdapter(listAdapter);
            // Shows item count, total and postage; num 2, allTotal 58 and postage 0 render as
            // "共计2件商品，合计¥58（含运费¥0）".
            content.setText("共计" + bean.num + "件商品，合计¥" + bean.allTotal + "（含运费¥" + bean.postage + "）");
            return convertView;
        }
    };

    /**
     * Adapter for one order's goods lines. The parent order's id, status and total are stored so a
     * tap on any line can open that order.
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
            // The image is loaded from the goods URL, and the grey colour resource is shown if
            // loading fails.
            Glide.with(context).load(bean.merUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.merName);
            renminbi.setText("¥" + bean.price);
            shuliang.setText("X" + bean.num);
            guige.setText(bean.speInfo);
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the order detail screen with the total converted by Double.valueOf and
                    // the status string mapped to the OStatusType constant of that name.
                    ShopDetailActivity.StartActivity(getActivity(), orderId,Double.valueOf(allTotal), OStatusType.valueOf(zhuangtai));
                }
            });
            return convertView;
        }
    }
}
