/*
 * Lists the merchandise for one industry id in pages, with a tab bar that picks the sort order and
 * a swipe gesture that reloads from the start. The id comes from the launching intent set by
 * StartActivity, and every request sends it with the current pageNo, pageSize, orderBy and order.
 * Swipe refresh and tab changes both go through onRefresh, which returns to page 1 and clears the
 * list, while reaching the bottom fetches the next page and appends it. Tapping a row opens that
 * item's detail screen, and the search box opens merchandise search.
 */
package com.oblania.iqdiy.Activity.shop;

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
import com.oblania.iqdiy.Activity.search.SearchActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.ShopListBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.SearchType;
import com.oblania.iqdiy.view.RecyclerViewDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {
    
    
    private ImageButton ibBack;
    private RecyclerView rv;
    private TextView seacontent;
    private List<ShopListBean.MerchandisesBean> shopData = new ArrayList<>();
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;
    private TabLayout tl;
    private int pageNo = 1;
    private int pageSize = 10;
    private TextView tvPrice;
    private String shopId;
    private SwipeRefreshLayout refresh;
    /**
     * Sort field and direction sent with every request; both are null on the default tab, so the
     * params map then carries null values.
     */
    private String orderBy = null;
    private String order = null;

    
    /**
     * The id passed here is later sent as industryId in the list request.
     */
    public static void StartActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }
    
    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_shop_list);
    
    }
    
    @Override
    protected void getDataFromLocal() {
        context = this;
        shopId = getIntent().getStringExtra("shopId");
    }
    
    private void merchandiseList() {
        Map<String, String> map = new HashMap<>();
        map.put("industryId", shopId);
        map.put("orderBy", orderBy);
        map.put("order", order);
        Reqst<Map<String, Object>> params = new ReqstBuilder<Map<String, Object>>().put("pageNo", pageNo).put("pageSize", pageSize).put("params", map).build();
        Logger.json(JSON.toJSONString(params));
        ApiConfigSingleton.getApiconfig().merchandistList(params).enqueue(new ResultHolder<ShopListBean>(context) {
            @Override
            public void onSuccess(ShopListBean attentBean) {
                Logger.json(JSON.toJSONString(attentBean));
                // Appends to shopData through the adapter; onRefresh is what empties it before a
                // reload.
                baseAdapter.adddatas(attentBean.getMerchandises());
                // Both the swipe spinner and the bottom-load state are ended in both callbacks,
                // since either kind of load may have started this request.
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                refreshUtil.setRereshFinish();
                refresh.setRefreshing(false);
            }
        });
    }
    
    
    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.theme,
                android.R.color.holo_blue_light,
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
                RefresnAdapter.BaseHolder holder1 = (RefresnAdapter.BaseHolder) holder;
                holder1.setText(R.id.tv_name, shopData.get(position).getMerchandise().getName());
                holder1.setText(R.id.tv_price, "¥" + shopData.get(position).getMerchandise().getPrice());
                holder1.setText(R.id.tv_fan, "销量：" + shopData.get(position).getSalesVolume());
                // Only the first picture is shown, and only when the picture list passes
                // TextUtil.isValidate.
                if (TextUtil.isValidate(shopData.get(position).getMerPictures()))
                    IQGlide.setImageRes(context, shopData.get(position).getMerPictures().get(0).getImageUrl(), (ImageView) ((RefresnAdapter.BaseHolder) holder).getView(R.id.im_pic));
                
            }
        };
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                // The clicked item is cast back to the row bean, and its merchandise id is what
                // the detail screen receives.
                ShopListBean.MerchandisesBean merchandisesBean = (ShopListBean.MerchandisesBean) o;
                ShopDetailActivity.StartActivity(context, merchandisesBean.getMerchandise().getId());
            }
        });
        rv.setAdapter(baseAdapter);
        rv.addItemDecoration(new RecyclerViewDecoration());
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
        // Shows the spinner before initData sends the first request; the response callbacks hide
        // it.
        refresh.setRefreshing(true);
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 clears sorting, tab 1 sorts by price ascending and clears the price arrow
                // state, and tab 2 sorts by creation time, descending.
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
                        order = "desc";
                        orderBy = "create_time";
                        
                        break;
                }
                // Every sort change reloads from page 1 with an emptied list.
                onRefresh();
            }
            
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the price tab flips the direction, and tvPrice's selected state
                // tracks it, with selected meaning descending. Example: select tab 1 for asc, tap
                // it again for desc, and a third tap returns to asc.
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
                SearchActivity.StartActivity(context, SearchType.merchandise);
            }
        });
    }
    
    @Override
    public void onRefresh() {
        // The page reset and clear happen before the request, so the first response fills an empty
        // list instead of adding to the old rows.
        pageNo = 1;
        baseAdapter.clearDatas();
        merchandiseList();
    }
    
    @Override
    public void refreshBottom() {
        // RefreshUtil calls this when rv scrolls to its end; the next page is requested with the
        // current sort fields.
        pageNo++;
        merchandiseList();
    }
}
