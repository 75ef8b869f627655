/*
 * Lists merchandise matching a keyword one page at a time, with three sort tabs. merchandiseList
 * sends keywords, orderBy and order, along with pageNo and pageSize, to the merchandise search API
 * and appends each page to the adapter. Pulling to refresh or changing the sort resets to page 1
 * and clears the list. Reaching the bottom, reported through RefreshUtil, requests the next page.
 * A failed page request rolls pageNo back so that the same page is requested again.
 */
package com.oblania.iqdiy.Activity.search;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.shop.ShopDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.ShopListBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.view.RecyclerViewDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class SearchMerchandiseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {

    private RecyclerView rv;
    private ImageButton ibBack;
    private SwipeRefreshLayout refresh;
    private List<ShopListBean.MerchandisesBean> shopData = new ArrayList<>();
    private RefreshUtil refreshUtil;
    private RefresnAdapter baseAdapter;
    /**
     * Page to request next; starts at 1 and moves with refreshes and bottom loads.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sort field and direction, both null while the first tab is selected.
     */
    private String orderBy = null;
    private String order = null;
    private TextView tvPrice;
    private String content;
    private TextView seacontent;
    private TabLayout tl;

    public static void StartActivity(Context context, String content) {
        Intent intent = new Intent(context, SearchMerchandiseActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_search_merchandise2);
    }

    @Override
    protected void getDataFromLocal() {
        content = getIntent().getStringExtra("content");
    }

    private void merchandiseList() {
        // Captured so the failure handler can tell whether pageNo has moved since this request was
        // sent.
        final int requestedPage = pageNo;

        Map<String, String> map = new HashMap<>();
        map.put("keywords", content);
        map.put("orderBy", orderBy);
        map.put("order", order);
        ReqstNew<Map<String, Object>> params = new ReqstBuilderNew<Map<String, Object>>()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("params", map)
                .build();
        Logger.json(JSON.toJSONString(params));

        ApiConfigSingletonNew.getApiconfig().merchandissSearch(params)
                .enqueue(new ResultHolderNew<ShopListBean>(context) {
                    @Override
                    public void onSuccess(ShopListBean o) {
                        // Appends rather than replaces; onRefresh clears the list first, so page 1
                        // starts from empty.
                        baseAdapter.adddatas(o.getResutl());
                        refresh.setRefreshing(false);
                        refreshUtil.setRereshFinish();
                    }

                    @Override
                    public void onFail() {
                        // Example: a failed page 3 sets pageNo back to 2, so the next bottom load
                        // asks for 3 again. If a refresh has reset pageNo to 1 in the meantime,
                        // requestedPage 3 no longer matches and nothing changes. Page 1 is never
                        // decremented.
                        if (pageNo == requestedPage && pageNo > 1) {
                            pageNo--;
                        }
                        refreshUtil.setRereshFinish();
                        refresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void initView() {

        ibBack = (ImageButton) findViewById(R.id.ib_back);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.theme, android.R.color.holo_blue_light,
                android.R.color.holo_green_light);
        refresh.setOnRefreshListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        rv.setLayoutManager(getLinearLayoutManager());
        seacontent = (TextView) findViewById(R.id.seacontent);
        tl = (TabLayout) findViewById(R.id.tl);
        baseAdapter = new RefresnAdapter(shopData, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_merchant_shop, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name,
                        shopData.get(position).getMerchandise().getName());
                holder1.setText(R.id.tv_price,
                        "¥" + shopData.get(position).getMerchandise().getPrice());
                // Only the first picture is loaded, and only when the picture list passes
                // TextUtil.isValidate; otherwise the image view is left untouched.
                if (TextUtil.isValidate(shopData.get(position).getMerPictures())) {
                    IQGlide.setImageRes(context,
                            shopData.get(position).getMerPictures().get(0).getImageUrl(),
                            (ImageView) ((BaseHolder) holder).getView(R.id.im_pic));
                }


            }
        };
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                ShopListBean.MerchandisesBean merchandisesBean = (ShopListBean.MerchandisesBean) o;
                // Opens the product detail for the tapped item's merchandise id.
                ShopDetailActivity.StartActivity(context, merchandisesBean.getMerchandise().getId());
            }
        });

        rv.setAdapter(baseAdapter);
        rv.addItemDecoration(new RecyclerViewDecoration());

        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
        // Shows the spinner before the first load; the callbacks in merchandiseList hide it.
        refresh.setRefreshing(true);
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is unsorted, tab 1 sorts by price ascending and clears the price
                // indicator, and tab 2 sorts by create_time newest first. Any tab change reloads
                // from page 1.
                switch (tab.getPosition()) {
                    case 0:
                        order = null;
                        orderBy = null;
                        break;
                    case 1:
                        orderBy = "price";
                        tvPrice.setSelected(false);
                        order = "asc";
                        break;
                    case 2:
                        orderBy = "create_time";
                        order = "desc";
                        break;
                }
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting the price tab flips the direction, using tvPrice's selected state as
                // the flag: unselected means ascending and selected means descending.
                if (tab.getPosition() == 1) {
                    if (tvPrice.isSelected()) {
                        tvPrice.setSelected(false);
                        order = "asc";
                    } else {
                        tvPrice.setSelected(true);
                        order = "desc";
                    }
                    onRefresh();
                }
            }
        });
    }


    @Override
    protected void initData() {
        merchandiseList();
    }


    @Override
    protected void initOnclick() {

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        seacontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search text closes this screen and returns to the one that opened
                // it.
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the items before loading, so results of a new sort do not mix
        // with the old ones.
        pageNo = 1;
        baseAdapter.clearDatas();
        merchandiseList();
    }

    @Override
    public void refreshBottom() {
        // Advances before loading; the failure handler undoes this step if the page fails.
        pageNo++;
        merchandiseList();
    }
}
