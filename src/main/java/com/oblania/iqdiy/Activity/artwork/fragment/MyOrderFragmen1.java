/*
 * Shows the signed-in user's goods orders in a list that supports pull-to-refresh and load-more,
 * with one row per order and a nested list of that order's items. initData wires up the XListView
 * and requests page 1 through jieKou. onRefresh goes back to page 1 and replaces the rows, and
 * onLoadMore appends the next page; both share the result, pageIndex, pageSize and isload fields
 * with the request callback. The outer adapter chooses the status label and which action buttons
 * show from each order's status string. Those buttons lead to pay, delete, view logistics, confirm
 * receipt, review or chat with the seller, and a successful delete or confirm reloads the list
 * through onRefresh.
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
import com.oblania.iqdiy.Activity.artwork.bean.DeletePuTongCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinDetailsBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.PuTongShangPinOrderListCanShuChildBean;
import com.oblania.iqdiy.Activity.order.CommentOrderActivity;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Activity.order.ShopDetailActivity;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PayWaterBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.utils.PayType;
import com.oblania.iqdiy.view.XListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own XListView listener, so pull-down calls onRefresh and pull-up calls
 * onLoadMore.
 */
public class MyOrderFragmen1 extends BaseFragment implements XListView.IXListViewListener{
    private Context context;
    private XListView xlist_view;
    /**
     * Backing list for the outer adapter, passed to it through setList after each successful
     * response. A refresh clears it before refilling it, and a load-more appends to it.
     */
    private ArrayList<PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean> result = new ArrayList<>();
    /**
     * True when the current request came from load-more; the success callback reads it to choose
     * between appending and replacing. Only onRefresh and onLoadMore set it, so the first load in
     * initData uses its default false.
     */
    private boolean isload = false;
    /**
     * Rows asked for per request, and also the threshold for enabling load-more: a page of 10 or
     * more orders turns pull-up on, and a page of 7 turns it off.
     */
    private int pageSize = 10;
    /**
     * One-based number of the next page to request. It is incremented in onSuccess after every
     * successful response, even one with no orders.
     */
    private int pageIndex=1;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cached here; the adapters use it to inflate rows and Glide uses it
        // to load images.
        context = getActivity();
        return inflater.inflate(R.layout.frag_my_order, null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        // initData dereferences xlist_view, so this lookup has to run first.
        xlist_view = (XListView) rootView.findViewById(R.id.xlist_view);
    }

    @Override
    protected void initData() {
        // Load-more stays off until a response returns a full page.
        xlist_view.setPullLoadEnable(false);//初始化是false，不可以拉动
        xlist_view.setPullRefreshEnable(true);//可以拉动刷新
        xlist_view.setXListViewListener(this);
        // The adapter is attached empty and is filled later from the request callback.
        xlist_view.setAdapter(adapter);
        // Paging is reset here so that the first request asks for page 1 with 10 rows.
        pageSize=10;//初始化十条数据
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
        // Clearing the flag makes the success callback replace the rows instead of appending to
        // them.
        isload = false;
        pageIndex=1;
        jieKou();//类似于重新加载数据；
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here, because it already points at the next page; after the
        // first page loads it is 2.
        isload = true;
        jieKou();
    }



    //接口调用
    private void jieKou() {
        // Builds the paging envelope, with totalRecords sent as "0" and page size and page number
        // sent as strings.
        PuTongShangPinOrderListCanShuBean  canShuBean = new PuTongShangPinOrderListCanShuBean ();
        PuTongShangPinOrderListCanShuChildBean childBean = new PuTongShangPinOrderListCanShuChildBean();
        //基本参数
        canShuBean.setTotalRecords("0");//所有记录总数；
        canShuBean.setPageSize(""+pageSize);
        canShuBean.setPageNo(""+pageIndex);//第几页。

        //用户id
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("");
        // The user id and status go inside the envelope as its params object.
        canShuBean.setParams(childBean);//参数


        // The dialog is closed in both onSuccess and onFail.
        showLoadingDialog();//等待动画
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().puTongShangPinOrderList(reqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        // Both indicators are stopped whichever gesture started the request.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(o));
                        // Incremented before parsing. A refresh after page 3 first resets
                        // pageIndex to 1, and this line then makes it 2.
                        pageIndex++;
                       // The callback receives an untyped Object, so it is serialised back to JSON
                       // and parsed into the list bean.
                       PuTongShangPinOrderListBean  listBean = JSON.parseObject(JSON.toJSONString(o), PuTongShangPinOrderListBean.class);
                        // The rows change with new data only when the bean exists and its orders
                        // pass TextUtil.isValidate.
                        if (listBean!=null&& TextUtil.isValidate(listBean.orders)){
                            if (!isload){
                                result.clear();
                                result.addAll(listBean.orders);
                                // A full page suggests that more orders may exist. For example, 10
                                // orders enable pull-up and 4 orders disable it.
                                if (listBean.orders.size()>=pageSize){
                                    xlist_view.setPullLoadEnable(true);
                                }else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }else {
                                // Pull-up is enabled or disabled by the same rule as on a refresh.
                                result.addAll(listBean.orders);//加载更多时不清空已有数据；
                                if (listBean.orders.size()>=pageSize){
                                    xlist_view.setPullLoadEnable(true);
                                }else {
                                    xlist_view.setPullLoadEnable(false);
                                }
                            }
                        }else {
                            // A refresh that returns no orders empties the list so old orders do
                            // not stay on screen. A load-more that returns none keeps the current
                            // rows.
                            if (!isload) {
                                result.clear();
                            }
                        }
                        // The same result list is handed to the adapter every time.
                        adapter.setList(result);
                    }

                    @Override
                    public void onFail() {
                        // On failure the spinners and dialog are closed; pageIndex and the list are
                        // unchanged, so the same page is asked for again next time.
                        xlist_view.stopRefresh();
                        xlist_view.stopLoadMore();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * No list is passed in at construction; rows arrive from result through setList in jieKou.
     */
    private BaseListAdapter<PuTongShangPinOrderListBean. PuTongShangPinOrderListChildBean> adapter = new BaseListAdapter<PuTongShangPinOrderListBean. PuTongShangPinOrderListChildBean>(null) {

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Recycled rows are reused, and ViewHolder.get looks up their child views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.putongshangpin_order_item, viewGroup, false);
            }
            //店铺名字
            TextView storeName = ViewHolder.get(convertView, R.id.storeName);
            //状态：
            TextView zhuangtai = ViewHolder.get(convertView,R.id.zhuangtai);
            //列表
            NoScrollListView listView = ViewHolder.get(convertView,R.id.listView);
            //价钱
            TextView content = ViewHolder.get(convertView,R.id.content);
            TextView tv1 = ViewHolder.get(convertView,R.id.tv1);
            TextView tv2 = ViewHolder.get(convertView,R.id.tv2);
            TextView tv3 = ViewHolder.get(convertView,R.id.tv3);
            TextView tv4 = ViewHolder.get(convertView,R.id.tv4);


            // This bean is captured for the delete handlers. The other handlers look the order up
            // again through mAdapterDatas.get(position) when they are clicked.
            final PuTongShangPinOrderListBean. PuTongShangPinOrderListChildBean bean = mAdapterDatas.get(position);

            storeName.setText(bean.storeName);
            if (TextUtil.isValidate(bean.status)){
                // An unpaid order offers pay on tv1 and delete on tv2.
                if (bean.status.equals("paying")){//待付款
                    zhuangtai.setText("待支付");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("支付");
                    tv2.setText("删除订单");

                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Starts payment for this order's id; see getorderSubmitOrder.
                            getorderSubmitOrder(mAdapterDatas.get(position).getOrderId());
                        }
                    });
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delete request puts the user id in its info part and the order
                            // id, with order type "goods", in its data part.
                            ReqstNew<Object>reqst = new ReqstNew<>();
                            ReqstInfoNew infoNew = new ReqstInfoNew();
                            DeletePuTongCanShuBean  canShuBean = new DeletePuTongCanShuBean();

                            infoNew.setUserId(IqApplication.appUser.getId());
                            canShuBean.setOrderId(bean.orderId);//当前订单的id
                            canShuBean.setOrderType("goods");//当前订单的类型
                            reqst.setInfo(infoNew);
                            reqst.setData(canShuBean);
                            showLoadingDialog();
                            ApiConfigSingletonNew.getApiconfig().deletePuTongShangPin(reqst)
                                    .enqueue(new ResultHolderNew<Object>(context) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            closeLoadingDialog();
                                            // Reloads from page 1 so the deleted order drops out
                                            // of the list.
                                            onRefresh();//调用接口
                                        }

                                        @Override
                                        public void onFail() {
                                            closeLoadingDialog();
                                        }
                                    });

                        }
                    });
                }else if(bean.status.equals("mr_delivery")){//待发货
                    // An order awaiting shipment offers only contact seller.
                    zhuangtai.setText("待发货");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("联系卖家");

                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog opens before the chat starts and closes in the finishChat
                            // callback.
                            showLoadingDialog();
                            new ChatUtil(mAdapterDatas.get(position).getAppUserId(),
                                    mAdapterDatas.get(position).getStoreId(),
                                    mAdapterDatas.get(position).getStoreName(),
                                    getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {
                                    closeLoadingDialog();
                                }
                            });//单聊
                        }
                    });
                }else if(bean.status.equals("mr_takeDelivery")){//待收货
                    // An order awaiting receipt offers view logistics and confirm receipt.
                    zhuangtai.setText("待收货");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("查看物流");
                    tv2.setText("确认收货");

                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole order bean is passed because the logistics request needs
                            // its sn, com and order id.
                            getLogisticsData(mAdapterDatas.get(position));

                        }
                    });
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // Confirms receipt; see getconfirmDelivery.
                           getconfirmDelivery(mAdapterDatas.get(position).getOrderId());
                        }
                    });
                }else if (bean.status.equals("sevaluate")){//待评价
                    // An order awaiting review offers review on tv1 and contact seller on tv2.
                    zhuangtai.setText("待评价");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setText("联系卖家");
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("评价");

                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the review screen for this order with OrderType.goods.
                            CommentOrderActivity.StartActivity(getActivity(),
                                    mAdapterDatas.get(position).getOrderId(),
                                    OrderType.goods);
                        }
                    });
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingDialog();
                            new ChatUtil(mAdapterDatas.get(position).getAppUserId(),
                                    mAdapterDatas.get(position).getStoreId(),
                                    mAdapterDatas.get(position).getStoreName(),
                                    getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {
                                    closeLoadingDialog();
                                }
                            });//单聊
                        }
                    });

            }else if (bean.status.equals("mr_completed")){//已完成
                    // A completed order offers only delete, using the same request as the unpaid
                    // case.
                    zhuangtai.setText("已完成");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("删除订单");

                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReqstNew<Object>reqst = new ReqstNew<>();
                            ReqstInfoNew infoNew = new ReqstInfoNew();
                            DeletePuTongCanShuBean  canShuBean = new DeletePuTongCanShuBean();

                            infoNew.setUserId(IqApplication.appUser.getId());
                            canShuBean.setOrderId(bean.orderId);//当前订单的id
                            canShuBean.setOrderType("goods");//当前订单的类型
                            reqst.setInfo(infoNew);
                            reqst.setData(canShuBean);
                            showLoadingDialog();
                            ApiConfigSingletonNew.getApiconfig().deletePuTongShangPin(reqst)
                                    .enqueue(new ResultHolderNew<Object>(context) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            closeLoadingDialog();
                                            onRefresh();//调用接口
                                        }

                                        @Override
                                        public void onFail() {
                                            closeLoadingDialog();
                                        }
                                    });

                        }
                    });
                }else if (bean.status.equals("mr_afterSale")){//退款/售后
                    // An order in after-sale or refund offers only contact seller.
                    zhuangtai.setText("退款/售后");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setText("联系卖家");

                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingDialog();
                            new ChatUtil(mAdapterDatas.get(position).getAppUserId(),
                                    mAdapterDatas.get(position).getStoreId(),
                                    mAdapterDatas.get(position).getStoreName(),
                                    getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {
                                    closeLoadingDialog();
                                }
                            });//单聊
                        }
                    });

                }else if (bean.status.equals("mr_refundSucess")){//退款成功
                    zhuangtai.setText("退款成功");
                    // INVISIBLE hides tv1 but keeps its space in the row, unlike GONE.
                    tv1.setVisibility(View.INVISIBLE);
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                }


            }
            //内部inner adapter
            ListAdapter listAdapter = new ListAdapter(bean.list,bean.orderId,bean.status,bean.allTotal);
            // A new item adapter is built on every getView call and is given the order id, status
            // and total so that item clicks can open the order detail.
            listView.setAdapter(listAdapter);

            // Builds the summary line. For example, num 3, allTotal 59.00 and postage 10 give
            // "共计3件商品，合计¥59.00（含运费¥10）".
            content.setText("共计"+bean.num +"件商品"  +"，" +  "合计"+"¥"+ bean.allTotal+ "（含运费¥"+bean.postage+"）");
            return convertView;
        }
    };

    /**
     * Lists the items of one order and carries that order's id, status and total for the click
     * that opens the detail screen.
     */
    private class ListAdapter extends BaseListAdapter<PuTongShangPinDetailsBean> { //嵌套的内部类
        private  String orderId;
        private String  zhuangtai;
        private String allTotal;
        /**
         * The item list comes in as a raw List and is handed straight to the base adapter.
         */
        public ListAdapter(List list, String  orderId, String zhuangtai, String  allTotal) {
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
            RelativeLayout rl_all = ViewHolder.get(convertView,R.id.rl_all);
            //商品图片
            ImageView shangpinPic = ViewHolder.get(convertView, R.id.shangpinPic);
            //商品名字
            TextView shangpinName = ViewHolder.get(convertView, R.id.shangpinName);
            //人民币
            TextView renminbi = ViewHolder.get(convertView, R.id.renminbi);
            //数量
            TextView shuliang = ViewHolder.get(convertView, R.id.shuliang);
            //规格
            TextView guige = ViewHolder.get(convertView, R.id.guige);
         final PuTongShangPinDetailsBean bean = mAdapterDatas.get(position);
            // Loads the item image from merUrl and shows the d2d2d2 colour if the load fails.
            Glide.with(context).
                    load(bean.merUrl)
                    .error(R.color.d2d2d2)
                    .into(shangpinPic);
            shangpinName.setText(bean.merName);
            // The price is prefixed with ¥ and the quantity with X, so num 2 shows as "X2".
            renminbi.setText("¥"+bean.getPrice());
            shuliang.setText("X"+ bean.num);
            guige.setText(bean.speInfo);
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // allTotal must parse as a double, and zhuangtai must match an OStatusType
                    // constant name exactly; otherwise valueOf throws when the row is clicked.
                    ShopDetailActivity.StartActivity(getActivity(),
                            orderId,
                            Double.valueOf(allTotal),
                            OStatusType. valueOf(zhuangtai));
                }
            });
            return convertView;
        }
    }

    //支付接口
    private void getorderSubmitOrder(String orderId) {

        // Exceptions from building or enqueueing the request are printed and not rethrown.
        try {
            ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>().put("orderId", orderId)
                    .setUsrId().build();
            showLoadingDialog();

            ApiConfigSingletonNew.getApiconfig().orderImmePay(params)
                    .enqueue(new ResultHolderNew<Object>(getActivity()) {
                        @Override
                        public void onSuccess(Object o) {
                            closeLoadingDialog();
                            // The response is re-parsed into PayWaterBean, and its pay-water id
                            // and total amount feed the PayBean.
                            PayWaterBean payWaterBean = JSON.parseObject(JSON.toJSONString(o), PayWaterBean.class);
                            PayBean payBean = new PayBean("购买商品",
                                    "购买商品",
                                    payWaterBean.getPayWater().getPayWaterId(),
                                    Double.valueOf(payWaterBean.getPayWater().getTotalAmount()),
                                    PayType.goods.name());
                            PayActivity.StartActivity(getActivity(),
                                    payBean);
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

    //点击查看物流接口

    private void getLogisticsData(final PuTongShangPinOrderListBean.PuTongShangPinOrderListChildBean bean) {
        // Declared outside the try block so that the call below can still reach it.
        ReqstNew<Map<String, String>> params = null;
        try {
            // Each value is concatenated onto "", so a null getter result is sent as the text
            // "null".
            params = new ReqstBuilderNew<Map<String, String>>().put("sn", "" + bean.getSn())
                    .put("com", "" + bean.getCom())
                    .put("orderId", "" + bean.getOrderId())
                    .build();

            ReqstInfoNew infoNew = new ReqstInfoNew();
            infoNew.setUserId(IqApplication.appUser.getId());
            params.setInfo(infoNew);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the request before it is sent.
        Logger.json(JSON.toJSONString(params));
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().sellerOrderGetLogistics(params)
                .enqueue(new ResultHolderNew<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Object o) {
                        Logger.json(JSON.toJSONString(o));
                        closeLoadingDialog();
                      // The response is only logged; the logistics screen receives the order bean
                      // itself.
                      LogisticsOrderActivity.StartActivity(getActivity(),bean);

                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();
                    }
                });

    }

    // 点击确认收货接口
    private void getconfirmDelivery(String OrderId) {
        // Uses a raw ReqstNew that holds only the order id, and the user id is attached through
        // ReqstInfoNew below.
        ReqstNew reqstInfoNew = new ReqstBuilderNew<>().put("orderId", OrderId).build();
        ReqstInfoNew infoNew = new ReqstInfoNew();
        infoNew.setUserId(IqApplication.appUser.getId());
        reqstInfoNew.setInfo(infoNew);
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().orderGoodsConfirmDelivery(reqstInfoNew)
                .enqueue(new ResultHolderNew(getActivity()) {
                    @Override
                    public void onSuccess(Object o) {
                        closeLoadingDialog();
                        // Reloads from page 1 so the confirmed order shows its new status.
                        onRefresh();
                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();
                    }
                });


    }


}
