/*
 * Shows search results within one store in two tabbed fragments: a shop-item list and a service
 * list. getDataFromLocal creates both fragments, then sends key and storeId to the store search
 * API. On success the response is parsed into sisBean and upUI is called on each fragment.
 * initData adds the shop fragment first, and the tab listener swaps between the two through
 * switchcont, which tracks the visible one in model.
 */
package com.oblania.iqdiy.Activity.search;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.FragmentModel;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.SearchInStoreBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * 店铺内搜索
 */
public class SearchInStoreActivity extends BaseActivity {

    private TabLayout tl;
    private String key;
    private String storeId;
    private FragmentModel modelShop;
    private FragmentModel modelService;
    /**
     * The fragment currently shown; null until the first switchcont call.
     */
    private FragmentModel model;
    /**
     * Parsed search result; null until the request succeeds.
     */
    SearchInStoreBean sisBean ;

    public static void StartActivity(Context context, String storeId, String key) {
        Intent intent = new Intent(context, SearchInStoreActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_search_in_store);

    }

    @Override
    protected void getDataFromLocal() {
        key = getIntent().getStringExtra("key");
        storeId = getIntent().getStringExtra("storeId");
        // Both fragments are built before the request is sent, so the success callback can reach
        // them.
        modelShop = new FragmentModel(1, new ShopInStoreragment());
        modelService = new FragmentModel(2, new ServiceInStoreFragment());

        Reqst<Map<String, String>> params = new ReqstBuilder<Map<String, String>>()
                .put("key", key)
                .put("storeId", storeId)
                .build();
        Logger.json(JSON.toJSONString(params));

        ApiConfigSingleton.getApiconfig().storeSearch(params).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The response is serialized and re-parsed to get a typed SearchInStoreBean.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                 sisBean = JSON.parseObject(s, SearchInStoreBean.class);
                ((ShopInStoreragment)modelShop.mFragment).upUI();
                ((ServiceInStoreFragment)modelService.mFragment).upUI();
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void initView() {

        tl = (TabLayout) findViewById(R.id.tl);
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the shop fragment and tab 1 the service fragment.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelShop);
                        break;
                    case 1:
                        switchcont(model, modelService);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {


        // model is still null here, so this adds the shop fragment as the first visible one.
        switchcont(model, modelShop);
    }

    @Override
    protected void initOnclick() {

    }

    /**
     * fragment切换方法
     *
     * @param oldF 旧的Fragment
     * @param newF 新的Fragment
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        if (oldF == null) {//一般初始化的时候才进这里
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            model = newF;
            transaction.add(R.id.container, newF.mFragment).commit();
        } else {
            // Hides the old fragment rather than replacing it, so each keeps its state. A fragment
            // is added only on its first display and shown afterwards. Selecting the fragment
            // already visible runs no transaction.
            if (oldF != newF) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!newF.mFragment.isAdded()) {
                    transaction.hide(oldF.mFragment).add(R.id.container, newF.mFragment).commit();
                } else {
                    transaction.hide(oldF.mFragment).show(newF.mFragment).commit();
                }
            }
            model = newF;
        }
    }

}
