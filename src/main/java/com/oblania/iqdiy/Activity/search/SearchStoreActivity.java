/*
 * Searches stores by the keyword in the launching Intent and shows them in a paged list with
 * pull-to-refresh. getDataFromLocal reads the keyword, and initView builds the list, adapter and
 * RefreshUtil. initData then shows the spinner and sends the first request, so it needs initView
 * to have run first. onRefresh goes back to page 1 and clears the list, while refreshBottom moves
 * pageNo forward for the next page. Every response, success or failure, stops both the spinner and
 * RefreshUtil's loading state.
 */
package com.oblania.iqdiy.Activity.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.SearchMBean;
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

public class SearchStoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {

    private ImageButton ibBack;
    /**
     * 1-based page for the next request. onRefresh sets it to 1, refreshBottom raises it before
     * fetching, and onFail can lower it again.
     */
    private int pageNo=1;
    /**
     * Fixed page size, sent with every request.
     */
    private int pageSize=10;
    /**
     * Search keyword from the "key" extra. It is null if the Intent was built without that extra,
     * and it is sent as is.
     */
    private String key ;
    /**
     * Passed to the adapter constructor as the list it starts with.
     */
    private List<SearchMBean.StoresBean> datas=new ArrayList<>();
    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;

    /**
     * Puts s under "key", which getDataFromLocal reads back in the new activity.
     */
    public static void StartActivity(Context mContext ,String s){
        Intent intent=new Intent(mContext,SearchStoreActivity.class);
        intent.putExtra("key",s);
        mContext.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_search_merchandise);
    }

    @Override
    protected void getDataFromLocal() {
        key=getIntent().getStringExtra("key");
    }

    @Override
    protected void initView() {
        ibBack = ((ImageButton) findViewById(R.id.ib_back));
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        // setCreateView inflates with a null parent, so the layout_* attributes on the item's root
        // view are not applied.
        baseAdapter = new RefresnAdapter<SearchMBean.StoresBean>(datas, this) {
            @Override
            public View setCreateView(ViewGroup viewGroup, int viewType) {
                return getLayoutInflater().inflate(R.layout.rvitem_merchant_list, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder= (BaseHolder) holder;
                baseHolder.setText(R.id.tv_name,datas.get(position).getName());
                // Service and fan counts go through TextUtil.getString before they get their
                // "services:" and "fans:" labels.
                baseHolder.setText(R.id.tv_serviceNum,"服务："+ TextUtil.getString(datas.get(position).getServeCount()));
                baseHolder.setText(R.id.tv_fanNum,"粉丝："+ TextUtil.getString(datas.get(position).getFansCount()));
                IQGlide.setImageRes(context ,datas.get(position).getImg(), (ImageView) baseHolder.getView(R.id.im_pic));
                // A new listener is set on every bind and captures that bind's position, so a
                // click opens the store at that position.
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MerchantHomeActivity.StartActivity(context,datas.get(position).getId());
                    }
                });
            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        // RefreshUtil watches rv and calls back into refreshBottom through this listener.
        refreshUtil=new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    protected void initData() {
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so the first
        // request is made here by hand.
        refresh.setRefreshing(true);
        storeSearchStore();
    }

    private void storeSearchStore(){
        // Snapshot of the page this request is for, so that onFail can tell whether pageNo has
        // changed since.
        final int requestedPage = pageNo;
        Map<String,String> params=new HashMap<>();
        // The keyword travels in a nested params map under the key "kewords", next to the paging
        // fields.
        params.put("kewords", key);
        ReqstNew<Map<String, Object>> mapReqst=new ReqstBuilderNew()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("params", params)
                .build();
        // The call runs asynchronously, and onSuccess or onFail decides what happens to the list
        // and the loading indicators.
        ApiConfigSingletonNew.getApiconfig().storeSearchStore(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The untyped result is serialised back to JSON, logged, and then parsed into
                // SearchMBean to get typed store beans.
                String string = JSON.toJSONString(o);
                Logger.json(string);
                SearchMBean bean = JSON.parseObject(string, SearchMBean.class);
                // No reset happens here: a fresh search relies on onRefresh having cleared the
                // adapter before it made its request.
                baseAdapter.adddatas(bean.getStores());
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // A page number is undone only if it is still the one this request asked for and
                // it is above 1. For example, refreshBottom moves 2 to 3, the call fails, and
                // pageNo goes back to 2, so the next scroll to the bottom asks for 3 again. If a
                // refresh set it to 1 in the meantime, it stays 1.
                if (pageNo == requestedPage && pageNo > 1) {
                    pageNo--;
                }
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull starts over: pageNo goes back to 1 and the adapter is cleared before the request
        // is sent.
        pageNo=1;
        baseAdapter.clearDatas();
        storeSearchStore();
    }

    @Override
    public void refreshBottom() {
        // Called by RefreshUtil at the bottom of the list. It moves to the next page, and onFail
        // undoes that if the request fails.
        pageNo++;
        storeSearchStore();
    }
}
