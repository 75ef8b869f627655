/*
 * Shows a store's product categories as a vertical list, where each row holds a category name and
 * a two-column grid of its subcategories. Tapping a subcategory opens ShopListActivity with that
 * subcategory's id and name plus the store id. The store id comes in as the "storeId" extra set by
 * StartActivity and is sent with every storeClassify request. The outer adapter and storeClassify
 * share the classifies list: a pull to refresh empties it, and a successful response refills it
 * before the adapter is notified.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.ClassifyBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.view.RecyclerViewDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageButton ibBack;
    private SwipeRefreshLayout refresh;
    private RecyclerView rv;


    private BaseAdapter baseAdapter;
    /**
     * Backing list shared by baseAdapter and storeClassify. It is changed in place and never
     * replaced, so the adapter built in initView always sees the current data.
     */
    private List<ClassifyBean.Classify>  classifies = new ArrayList<>();
    private String storeId;

    /**
     * Entry point for callers. The extra key must match the one read in getDataFromLocal, or
     * storeId stays null.
     */
    public static void StartActivity(Context context,String storeId) {
        Intent intent = new Intent(context,ClassifyActivity.class);
        intent.putExtra("storeId",storeId);
        context.startActivity(intent);
    }


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_classify);
    }

    @Override
    protected void getDataFromLocal() {
        storeId = getIntent().getStringExtra("storeId");
    }

    @Override
    protected void initView() {

        // Outer adapter with one row per category, inflated from item_classify. Each row's nested
        // RecyclerView, which also has id rv, gets its own new adapter on every bind.
        baseAdapter = new BaseAdapter(classifies,context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_classify,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_name,classifies.get(position).getName());

                // Copies this category's subcategories into a list owned by this binding, so the
                // click handlers below read the data that was bound here.
                final List<ClassifyBean.Classify.ListBean> lists = new ArrayList<>();
                lists.addAll(classifies.get(position).getList());
                RecyclerView rv = (RecyclerView) baseHolder.getView(R.id.rv);
                // A new two-column GridLayoutManager is set on every bind, including when a
                // recycled row is bound again.
                rv.setLayoutManager(new GridLayoutManager(context,2));
                // A decoration is added only the first time a row's grid is bound, so a recycled
                // row's grid keeps a single decoration.
                if (rv.getTag(R.id.rv) == null) {
                    rv.addItemDecoration(new RecyclerViewDecoration());
                    rv.setTag(R.id.rv, Boolean.TRUE);
                }
                rv.setAdapter(new BaseAdapter(lists,context) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return getLayoutInflater().inflate(R.layout.item_classify_sub,parent,false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final int position) {
                        BaseHolder subHolder = (BaseHolder) holder;
                        subHolder.setText(R.id.tv_name,lists.get(position).getName());
                        subHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here position is the subcategory's index within lists, and it
                                // shadows the outer row position.
                                ShopListActivity.StartActivity(context,lists.get(position).getId(),lists.get(position).getName(),storeId);
                            }
                        });
                    }
                });
            }
        };
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Shows the spinner before the first load. refresh is assigned in initView, so initView
        // must already have run.
        refresh.setRefreshing(true);
        storeClassify();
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

    @Override
    public void onRefresh() {
        // The list is emptied and the adapter notified before the request. The screen is therefore
        // blank while loading and stays empty if the request fails.
        classifies.clear();
        baseAdapter.notifyDataSetChanged();
        storeClassify();
    }
    private void storeClassify(){
        ReqstNew<Map<String, String>> mapReqst = new ReqstBuilderNew<Map<String, String>>()
                .put("storeId",storeId)
                .build();
        Logger.json(JSON.toJSONString(mapReqst));
        ApiConfigSingletonNew.getApiconfig().storeClassify(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object data) {
                // The response body arrives as an untyped Object, so it is turned back into JSON
                // text and then parsed into ClassifyBean.
                String json = JSON.toJSONString(data);
                Logger.d(json);
                ClassifyBean classifyBean = JSON.parseObject(json, ClassifyBean.class);
                // Categories are appended only when TextUtil.isValidate accepts the list. In both
                // branches the spinner is stopped afterwards.
                if (TextUtil.isValidate(classifyBean.getClassify())){
                    classifies.addAll(classifyBean.getClassify());
                    baseAdapter.notifyDataSetChanged();
                }
                refresh.setRefreshing(false);

            }

            @Override
            public void onFail() {
                // On failure only the spinner stops, and the list keeps whatever it held.
                refresh.setRefreshing(false);
            }
        });
    }

}
