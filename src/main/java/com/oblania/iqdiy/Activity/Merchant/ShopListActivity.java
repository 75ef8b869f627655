/*
 * Lists the merchandise of one store category, opened via StartActivity with a category id, a
 * title and a store id. initData shows the swipe spinner and loads page one, a pull-to-refresh
 * clears the list and reloads page one, and reaching the bottom loads the next page. The reply
 * comes back untyped and is turned into ShopList2Bean by serialising it to JSON and parsing it
 * again, and each page is appended to the shared datas list the adapter reads.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.content.Context;
import android.content.Intent;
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
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.ShopList2Bean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺列表
 */
public class ShopListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {
    private ImageButton ibBack;
    private TextView tvTitle;
    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    /**
     * Category id, sent to the server as storeLastClassifyId.
     */
    private String id;
    /**
     * Shown as the screen title in initData.
     */
    private String name;
    private String storeid;
    private int pageNo = 1;
    private int pageSize = 10;
    private List<ShopList2Bean.PagerBean.ResultBean> datas = new ArrayList<>();
    private RefresnAdapter baseAdapter;
    RefreshUtil refreshUtil;

    /**
     * The extra keys here must match the ones getDataFromLocal reads back.
     */
    public static void StartActivity(Context context, String id, String name, String storeid) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("storeid", storeid);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_shop_list2);
    }


    @Override
    protected void getDataFromLocal() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        storeid = getIntent().getStringExtra("storeid");
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        rv = (RecyclerView) findViewById(R.id.rv);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        // A pull gesture calls onRefresh below, which reloads from page one.
        refresh.setOnRefreshListener(this);
        // Uses the same row layout as the store fragment but fills only name, price and picture; a
        // tap opens the merchandise detail page.
        baseAdapter = new RefresnAdapter(datas, this) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_merchant_shop, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name, datas.get(position).getMerchandise().getName());
                holder1.setText(R.id.tv_price, "¥" + datas.get(position).getMerchandise().getPrice());
                // Shows only the first picture, guarded so that an empty picture list never
                // reaches get(0).
                if (TextUtil.isValidate(datas.get(position).getMerPictures()))
                    IQGlide.setImageRes(context, datas.get(position).getMerPictures().get(0).getImageUrl(),
                            (ImageView) ((BaseHolder) holder).getView(R.id.im_pic));
                holder1.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.StartActivity(context, datas.get(position).getMerchandise().getId());
                    }
                });
            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(name);
        // The spinner is turned on before the first request, and both callbacks in getDatas turn
        // it off again.
        refresh.setRefreshing(true);
        getDatas();
    }

    /**
     * Sort fields are always null, so items come back in the server's default order; pageSize and
     * pageNo are sent as numbers.
     */
    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("orderBy", null);
        params.put("order", null);
        params.put("storeId", storeid);
        params.put("storeLastClassifyId", id);
        ReqstNew<Map<String, Object>> mapReqst = new ReqstBuilderNew<>()
                .put("pageSize", pageSize)
                .put("pageNo", pageNo)
                .put("params", params)
                .build();
        ApiConfigSingletonNew.getApiconfig()
                .storeMerchandiseClass(mapReqst)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        String s = JSON.toJSONString(o);
                        Logger.json(s);
                        ShopList2Bean shopList2Bean = JSON.parseObject(s, ShopList2Bean.class);
                        baseAdapter.adddatas(shopList2Bean.getPager().getResult());
                        refresh.setRefreshing(false);
                    }

                    // Only stops the spinner; the list keeps whatever rows it already had.
                    @Override
                    public void onFail() {
                        refresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Clearing before the request makes page one replace the list instead of being added after old
     * rows.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        baseAdapter.clearDatas();
        getDatas();
    }

    /**
     * Called by RefreshUtil at the bottom of the list. For example, after the first 10 items,
     * pageNo becomes 2 and items 11 to 20 are appended.
     */
    @Override
    public void refreshBottom() {
        pageNo++;
        getDatas();
    }
}
