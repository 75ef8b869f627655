/*
 * Shows one store's merchandise as a paged list whose sort order follows the selected tab.
 * getDataFronLocal picks the store id, initView builds the adapter and listeners, and initData
 * requests the first page. storeAllMerchant reads the shared pageNo, orderBy and order fields, so
 * any change to them must happen before it is called. A tab change or price-tab reselect resets to
 * page one and clears the list, a bottom scroll fetches the next page, and each successful
 * response is appended to the adapter. Scrolling up or back to the top tells the hosting
 * MerchantHomeActivity to hide or show its banner.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.shop.ShopDetailActivity;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.MerShopBean;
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
 * 商家店铺的界面
 */
public class ShopFragment extends BaseFragment implements RefreshUtil.ReFreshData {
    private TabLayout tl;
    private TextView tvPrice;
    private RecyclerView rv;
    private RefreshUtil refreshUtil;
    private RefresnAdapter baseAdapter;
    int dy;
    /**
     * One-based page number, sent as a string; onRefresh resets it to 1 and a failed request rolls
     * it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Handed to the adapter in initView, and bindView reads items from it by position, so it holds
     * every page loaded so far.
     */
    private List<MerShopBean.PagerBean.ResultBean> datas = new ArrayList<>();
    private String storeId;
    /**
     * Both stay null for the default tab, and those nulls are sent as-is in the request's params
     * map.
     */
    private String orderBy, order;//orderBy	字段名称     order	desc asc
    int defaultValue = 100;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop2, container, false);
    }

    @Override
    protected void getDataFronLocal() {
        // Debug builds use a fixed store id; otherwise the fragment's arguments must carry a
        // "storeId" entry, or this line fails.
        if (AppConfig.DEBUG) {
            storeId = "70e44a7fec074982a16ba255992422f8";
        } else {
            storeId = getArguments().getString("storeId");
        }
    }

    /**
     * Requests page pageNo of size pageSize for storeId, nesting the sort fields in a "params"
     * map, then stops the refresh indicator whether the call succeeds or fails.
     */
    private void storeAllMerchant() {
        Map<String, String> map = new HashMap<>();
        map.put("orderBy", orderBy);
        map.put("order", order);
        map.put("storeId", storeId);

        ReqstNew<Map<String, Object>> params = new ReqstBuilderNew<>()
                .put("pageNo", pageNo + "")
                .put("pageSize", pageSize + "")
                .put("params", map)
                .build();
        Logger.json(JSON.toJSONString(params));
        ApiConfigSingletonNew.getApiconfig()
                .storeAllMerchandiss(params)
                .enqueue(new ResultHolderNew<MerShopBean>(getActivity()) {
                    @Override
                    public void onSuccess(MerShopBean o) {
                        String s = JSON.toJSONString(o);
                        Logger.json(s);
                        // Results are appended, not replaced; a fresh list relies on onRefresh
                        // clearing the adapter before the request.
                        baseAdapter.adddatas(o.getPager().getResult());
                        refreshUtil.setRereshFinish();
                    }

                    @Override
                    public void onFail() {
                        pageNo--;
                        refreshUtil.setRereshFinish();
                    }
                });
    }

    @Override
    protected void initView() {
        tl = (TabLayout) rootView.findViewById(R.id.tl);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        // Each row shows name, price with a "¥" prefix and sales volume, and tapping it opens the
        // detail page for that merchandise id.
        baseAdapter = new RefresnAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_merchant_shop, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name, datas.get(position).getMerchandise().getName());
                holder1.setText(R.id.tv_price, "¥" + datas.get(position).getMerchandise().getPrice());
                holder1.setText(R.id.tv_fan, "销量：" + datas.get(position).getSalesVolume());
                // Only the first picture is shown, and the TextUtil.isValidate check keeps get(0)
                // from being reached on an item that has none.
                if (TextUtil.isValidate(datas.get(position).getMerPictures()))
                    IQGlide.setImageRes(getActivity(),
                            datas.get(position).getMerPictures().get(0).getImageUrl(),
                            (ImageView) holder1.getView(R.id.im_pic));
                holder1.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.StartActivity(getActivity(), datas.get(position).getMerchandise().getId());
                    }
                });
            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
        // Casts the host activity to MerchantHomeActivity, so this fragment must be placed in that
        // activity. Reaching the top passes 1 and scrolling up passes -1.
        refreshUtil.setScrollDownListener(new RefreshUtil.ScrollDownListener() {
            @Override
            public void onScrollTop() {
                ((MerchantHomeActivity) getActivity()).closeOrOpenBanner(1);
            }

            @Override
            public void onScrollUP() {
                ((MerchantHomeActivity) getActivity()).closeOrOpenBanner(-1);
            }
        });
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 clears sorting, tab 1 sorts by price ascending and unselects the price
                // label, and tab 2 sorts by create_time descending. Any other position keeps the
                // previous sort but still reloads.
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
                // Reselecting the price tab flips the direction, and the label's selected state
                // marks descending. For example, select gives asc, the first reselect gives desc
                // with the label selected, and the next one gives asc again.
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

    /**
     * Restarts from page one with an empty adapter, so the reply becomes the whole list instead of
     * being appended to stale rows.
     */
    private void onRefresh() {
        pageNo = 1;
        baseAdapter.clearDatas();
        storeAllMerchant();
    }

    @Override
    protected void initData() {
        // The first load runs with both sort fields still null, which matches the default tab.
        storeAllMerchant();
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

    /**
     * Called through RefreshUtil.ReFreshData, registered in initView, when the list scrolls to its
     * bottom.
     */
    @Override
    public void refreshBottom() {
        // pageNo is increased before the request is sent and is rolled back when the request
        // fails, so a failed page is requested again on the next bottom load.
        pageNo++;
        storeAllMerchant();
    }
}
