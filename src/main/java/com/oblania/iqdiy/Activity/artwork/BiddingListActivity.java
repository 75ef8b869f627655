/*
 * Lists the artworks the current user is bidding on, page by page, in a pull-to-refresh XListView.
 * onRefresh and onLoadMore set pageIndex and call getMylist, which posts the page request. Its
 * callback clears or extends the shared list and hands it to the adapter. Each row shows the top
 * bid and the user's bid in RMB and, through the stored rate, in dollars. A row tap opens
 * BiddingPriceAty for that artwork.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.artwork.bean.BiddingListInfo;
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
import java.util.List;

/**
 * 竞价中列表
 */
public class BiddingListActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView xlist_view;

    /**
     * Page size sent to the server, and also the threshold that decides whether load-more is
     * offered.
     */
    private int pageSize = 10;
    /**
     * The page number is 1-based; page 1 makes the list be rebuilt instead of extended.
     */
    private int pageIndex = 1;
    private boolean isload = false;
    /**
     * RMB-to-dollar multiplier, read in initializeData before the first request; it is 0 when no
     * rate is stored.
     */
    Double getRate = 0.0;

    /**
     * Holds every row loaded so far across pages; the adapter is given this same list after each
     * response.
     */
    List<BiddingListInfo.BiddingListInfoItem> list = new ArrayList<>();
    /**
     * Created with no data; rows appear once getMylist calls setList.
     */
    private BaseListAdapter<BiddingListInfo.BiddingListInfoItem> adapter = new BaseListAdapter<BiddingListInfo.BiddingListInfoItem>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {


            // Rows are inflated only when there is no recycled view; a reused view is rebound
            // below with the current item's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(BiddingListActivity.this).inflate(
                        R.layout.bidding_list_item, viewGroup, false);


            }

            LinearLayout ll_all = ViewHolder.get(convertView, R.id.ll_bidding_item);
            ImageView imgIcon = ViewHolder.get(convertView, R.id.img_bidding_item_icon);
            TextView itemName = ViewHolder.get(convertView, R.id.txt_bidding_item_name);
            TextView itemMoney = ViewHolder.get(convertView, R.id.txt_bidding_item_money);
            TextView itemRate = ViewHolder.get(convertView, R.id.txt_bidding_item_rate);
            TextView itemMyMoney = ViewHolder.get(convertView, R.id.txt_bidding_item_my_money);
            TextView itemMyRate = ViewHolder.get(convertView, R.id.txt_bidding_item_my_rate);
            TextView charge_time = ViewHolder.get(convertView, R.id.charge_time);

            // Final so the click listener below captures this row's item.
            final BiddingListInfo.BiddingListInfoItem bean = mAdapterDatas.get(position);

            Glide.with(BiddingListActivity.this)
                    .load(bean.getImgUrl())
                    .error(R.color.d2d2d2)
                    .into(imgIcon);

            itemName.setText(bean.getName());
            itemMoney.setText("¥" + bean.getMaxPrice());

            // Prices arrive as text: a maxPrice of "500" with rate 0.15 gives 75.0 before
            // double2Text formats it.
            Double dollar = getRate * Double.parseDouble(bean.getMaxPrice());
            itemRate.setText("($" + TextVerUtils.double2Text(dollar) + ")");

            itemMyMoney.setText("¥" + bean.getMePrice());
            Double dollar1 = getRate * Double.parseDouble(bean.getMePrice());
            itemMyRate.setText("($" + TextVerUtils.double2Text(dollar1) + ")");

            charge_time.setText("倒计时:" + bean.getCountdown());

            // A new listener is set on every bind, so a recycled row opens the artwork it
            // currently shows.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BiddingListActivity.this, BiddingPriceAty.class);
                    intent.putExtra("Art_Id", bean.getArtId());
                    startActivity(intent);
                }
            });


            return convertView;
        }
    };

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_bidding_list);
    }

    @Override
    protected void initializeViews() {
        xlist_view = (XListView) findViewById(R.id.xlist_view);

        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initializeData() {
        SharePreHelper s = SharePreHelper.getIns();
        s.initialize(this,"rate");
        String strRate = s.getShrepreValue("rate", "0");
        getRate = Double.parseDouble(strRate);
        Log.e("BiddingListActivity", getRate + "");

        // Load-more starts off and is switched on only after a response fills a page; refresh is
        // on from the start.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);


        // Reset so the first onRefresh call asks for page 1 with 10 rows.
        pageSize = 10;
        pageIndex = 1;
        onRefresh();

    }

    @Override
    protected void initializeonclick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Page 1 makes the success callback clear the list before it adds rows.
        pageIndex = 1;
        getMylist();

    }

    @Override
    public void onLoadMore() {
        // pageIndex is raised before the request and lowered again when the request fails, so a
        // failed load asks for that page on the next attempt.
        pageIndex++;
        getMylist();
    }


    private void getMylist() {

        OrderListCanShuBean canShuBean = new OrderListCanShuBean();
        OrderListCanShuChildBean childBean = new OrderListCanShuChildBean();


        // Total records is always sent as "0", and the page fields are sent as strings.
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + "");
        canShuBean.setPageNo(pageIndex + "");


        // The user id comes from IqApplication.appUser, so a user must already be set when this
        // screen loads.
        childBean.setUserId(IqApplication.appUser.getId());


        canShuBean.setParams(childBean);


        showLoadingDialog();
        // Unlike the key/value builder used for the order details, here the whole paging bean is
        // set as the request data.
        ReqstNew<Object> req = new ReqstNew<>();
        req.setData(canShuBean);
        Logger.json(JSON.toJSONString(req));
        ApiConfigSingletonNew.getApiconfig().myList(req).enqueue(new ResultHolderNew<Object>(BiddingListActivity.this) {
            @Override
            public void onSuccess(Object o) {

                // Both indicators are stopped because the same callback serves refresh and
                // load-more. On failure the indicators are stopped as well.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();

                Logger.json(JSON.toJSONString(o));
                if (pageIndex == 1) {
                    list.clear();
                }

                BiddingListInfo bean = JSON.parseObject(JSON.toJSONString(o), BiddingListInfo.class);
                // getArtBidding holds this page's rows; they are appended after any rows kept from
                // earlier pages.
                list.addAll(bean.getArtBidding());

                // A first page of 10 rows gives a size of 10, which is not below pageSize, so
                // load-more is enabled; a first page of 4 rows disables it.
                if (list.size() >= pageSize) {
                    xlist_view.setPullLoadEnable(true);
                } else {
                    xlist_view.setPullLoadEnable(false);
                }

                // The adapter is given the full accumulated list, not only the new page.
                adapter.setList(list);

            }

            @Override
            public void onFail() {
                // Only a failed load-more steps the page back; a failed refresh stays on page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }

}
