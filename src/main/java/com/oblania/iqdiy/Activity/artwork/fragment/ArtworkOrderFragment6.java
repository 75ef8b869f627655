/*
 * Shows a paged, pull-to-refresh list of the current user's orders whose status is mr_afterSale,
 * fetched from the order-list API. initData reads a stored exchange rate, connects the XListView
 * to the adapter and to this listener, then calls jieKou for page 1. onRefresh and onLoadMore call
 * jieKou again; the isload flag decides whether a response replaces or extends the shared result
 * list, and pageIndex moves forward after every successful response. The adapter draws each order
 * row and, on tap, opens a store chat or the order's detail screen.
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
import com.oblania.iqdiy.Activity.artwork.ArtworkShenQingShouHouDetailsAty;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;

public class ArtworkOrderFragment6 extends BaseFragment implements XListView.IXListViewListener{


    private Context context;
    private XListView xlist_view;
    /**
     * Backing list shared by the adapter and jieKou's callback; it is handed to adapter.setList
     * after every successful response.
     */
    private ArrayList<ArtworkOrderListBean.ArtworkOrderListChildBean> result = new ArrayList<>();
    /**
     * True while a load-more request is in flight, so its response is appended; false for a first
     * load or refresh, so the response replaces the list.
     */
    private boolean isload=false;
    private int pageSize = 10;// 每页显示条数
    private int pageIndex = 1;// 页码

    /**
     * Dollar rate read in initData; it stays 0.0 until then, and if nothing is stored the default
     * "0" keeps it at 0.0.
     */
    Double getRate =0.0;

    /**
     * Row views are inflated once and then recycled, and ViewHolder.get looks up the child views
     * on each call.
     */
    private BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean> adapter = new BaseListAdapter<ArtworkOrderListBean.ArtworkOrderListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.artwork_order_item, parent, false);
            }
             LinearLayout ll_all = ViewHolder.get(convertView, R.id.ll_all);
            TextView storeName = ViewHolder.get(convertView, R.id.storeName);
            TextView zhuangtai = ViewHolder.get(convertView, R.id.zhuangtai);
            ImageView shangpinPic = ViewHolder.get(convertView, R.id.shangpinPic);
            TextView shangpinName = ViewHolder.get(convertView, R.id.shangpinName);
            TextView renminbi = ViewHolder.get(convertView, R.id.renminbi);
            TextView meiyuan = ViewHolder.get(convertView, R.id.meiyuan);
            TextView shuliang = ViewHolder.get(convertView, R.id.shuliang);
            TextView content = ViewHolder.get(convertView, R.id.content);
            TextView tv1 = ViewHolder.get(convertView, R.id.tv1);
            TextView tv2 = ViewHolder.get(convertView, R.id.tv2);
            TextView tv3 = ViewHolder.get(convertView, R.id.tv3);
            TextView tv4 = ViewHolder.get(convertView, R.id.tv4);
            final ArtworkOrderListBean.ArtworkOrderListChildBean bean = mAdapterDatas.get(position);

            storeName.setText(bean.storeName);

            // Sets the status text and the "contact seller" action only for mr_afterSale rows; the
            // other buttons are hidden for that status.
            if (TextUtil.isValidate(bean.status)){
                if (bean.status.equals("mr_afterSale")) {
                    zhuangtai.setText("申请售后");
                    tv1.setText("联系卖家");
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入聊天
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

            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(shangpinPic);
            shangpinName.setText(bean.artName);
            renminbi.setText("¥"+bean.getPrice());

            // A non-empty dollar value from the server is shown as is; otherwise it is computed
            // from the stored rate.
            if (bean.getDollar() != null && !"".equals(bean.getDollar())) {
                meiyuan.setText("$"+bean.getDollar());
            } else {
                // Converts the RMB price with the stored rate, for example rate 0.15 × price "100"
                // gives 15.0, which double2Text then formats.
                Double dollar = getRate * Double.parseDouble(bean.getPrice());
                meiyuan.setText("$"+TextVerUtils.double2Text(dollar));
            }
            shuliang.setText("X"+bean.num);
            content.setText("共计"+bean.num+"件商品，合计¥"+bean.allTotal+"（含运费¥"+bean.postage+"）");

            // The whole row opens the detail screen and passes the order id under the "orderId"
            // extra.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入详情
                    Intent intent = new Intent(context, ArtworkShenQingShouHouDetailsAty.class);
                    intent.putExtra("orderId",bean.orderId);
                    startActivity(intent);

                }
            });

            return convertView;
        }
    };

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is cached here because the adapter uses it for inflating views and loading
        // images.
        context = getActivity();
        View inflate = inflater.inflate(R.layout.frag_my_order, null);
        return inflate;
    }

    @Override
    protected void getDataFronLocal() {

    }
    @Override
    protected void initView() {
        xlist_view = rootView.findViewById(R.id.xlist_view);
    }
    @Override
    protected void initData() {
        SharePreHelper sharePreHelper = SharePreHelper.getIns();
        sharePreHelper.initialize(getActivity(), "rate");
        // Reads key "rate" from the "rate" preferences, falling back to "0" when it is absent.
        String getRateString = sharePreHelper.getShrepreValue("rate", "0");

        getRate = Double.parseDouble(getRateString);
        Log.e("BiddingListActivity", getRate+"");

        // Load-more stays off until a full page arrives, and pull-to-refresh is on from the start.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        // Resets paging so the first request asks for page 1 with 10 rows.
        pageSize = 10;
        pageIndex=1;

        jieKou();

    }
    @Override
    protected void initOnclick() {

    }
    @Override
    protected void freshData() {

    }

    /**
     * Refresh restarts at page 1 in replace mode.
     */
    @Override
    public void onRefresh() {
        isload = false;
        pageIndex = 1;
        jieKou();
    }

    /**
     * Load-more keeps the current pageIndex, which the last successful response already moved to
     * the next page.
     */
    @Override
    public void onLoadMore() {
        isload = true;
        jieKou();
    }


    @Override
    public void onClick(View v) {

    }



    // 售后订单列表接口
    private  void jieKou(){
        // Builds a paged query (page size, page number, total set to "0") for the current user's
        // mr_afterSale orders and posts it; the loading dialog is closed in both callbacks.
        OrderListCanShuBean canShuBean = new OrderListCanShuBean();
        OrderListCanShuChildBean childBean = new OrderListCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + ""); // 页面大小
        canShuBean.setPageNo(pageIndex+""); // 页码
        childBean.setUserId(IqApplication.appUser.getId());
        childBean.setStatus("mr_afterSale");
        canShuBean.setParams(childBean);
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().orderList(reqst).enqueue(new ResultHolderNew<Object>(this.context) {
            @Override
            public void onSuccess(Object data) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // Moves forward one page on any successful response, even an empty one, and before
                // the body is parsed.
                pageIndex += 1;

                // Turns the untyped payload back into JSON text and parses it into the list bean.
                ArtworkOrderListBean bean = JSON.parseObject(JSON.toJSONString(data),ArtworkOrderListBean.class);
                // Only a non-null bean with valid artOrder data changes the list.
                if (bean != null && TextUtil.isValidate(bean.artOrder)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(bean.artOrder);
                        // A full page suggests that more rows may exist: 10 rows at pageSize 10
                        // turns load-more on, while 7 rows turns it off.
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
                }
                else {
                    // With no data, a refresh empties the list, while a load-more leaves the rows
                    // already shown in place.
                    if (!isload) {
                        result.clear();
                    }
                }
                // The adapter is handed the list on every success, including empty results.
                adapter.setList(result);
            }

            // On failure the spinners and dialog stop, but pageIndex and the list stay as they
            // were, so the same page is requested again next time.
            @Override
            public void onFail() {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }

}
