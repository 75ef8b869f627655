/*
 * Lists the stores the user has collected, with pull-to-refresh, paged loading at the bottom, and
 * swipe-to-delete. collectBeens holds the rows: the adapter binds from it by position, the delete
 * handler reads and removes from it, and onRefresh clears it. Each load sends pageNo and pageSize
 * with the user id and the store collect type, then appends the returned page. A delete sends the
 * row's id to the collect endpoint and drops that row only when the call succeeds.
 */
package com.oblania.iqdiy.Activity.User;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.DensityUtil;
import com.dalteza.utils.T;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.SwipeAdapter;
import com.oblania.iqdiy.Bean.CollectStoreBean;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.RequestBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.CollectType;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function 收藏店铺
 */
public class StoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {

    private SwipeMenuRecyclerView rv;
    private SwipeRefreshLayout refresh;
    private SwipeAdapter baseadapter;
    private CollectStoreBean collectStoreBean;
    /**
     * Page to request next, starting at 1. onRefresh resets it and refreshBottom increments it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Backing rows for the list. bindView and the swipe delete handler both index into it by
     * adapter position.
     */
    private List<CollectStoreBean.CollectBean> collectBeens = new ArrayList<>();
    private RefreshUtil refreshUtil;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_store, null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        rv = (SwipeMenuRecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        // 设置菜单创建器。
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Only rows of view type 0 get the delete item. Other view types get no swipe
                // menu.
                if (viewType == 0) {
                    // DensityUtil needs a context before dip2px is used
                    new DensityUtil(getActivity());
                    // The delete button is 70 dp wide, converted to pixels, and fills the row's
                    // height.
                    final SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                            .setBackgroundColor(getResources().getColor(R.color.theme))
                            .setImage(R.mipmap.icon_delete)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setTextSize(16)
                            .setWidth(DensityUtil.dip2px(70)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        });
        // 菜单点击监听。
        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
                // Without a user, no request is sent and the row stays in place.
                if (!IqApplication.hasAppUser()) {
                    T.showShort(getActivity(), "请登录");
                    return;
                }
                // The row is taken by adapter position at swipe time and kept in a final variable
                // for the reply handler.
                final CollectStoreBean.CollectBean collectBean = collectBeens.get(adapterPosition);
                Reqst<Map<String, String>> reqst = new RequestBuilder()
                        .put("id", collectBean.getId())
                        .put("appUserId", IqApplication.appUser.getId())
                        .put("collectType", CollectType.store.name())
                        .build();
                Logger.json(JSON.toJSONString(reqst));
                // The same endpoint is used with collectType store. On failure nothing changes, so
                // the row remains.
                ApiConfigSingleton.getApiconfig().collectUniversalCollect(reqst).enqueue(new ResultHolder<MsgBean>(getActivity()) {
                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        // The entry captured at swipe time is removed by identity, so a list
                        // refreshed or shifted before the reply arrives keeps its other rows.
                        collectBeens.remove(collectBean);
                        baseadapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(
                R.color.theme,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light);
        refresh.setOnRefreshListener(this);
        // The anonymous adapter inflates item_store_collect for each row and fills in name,
        // service count, fan count and image from collectBeens.
        baseadapter = new SwipeAdapter(collectBeens, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                View view = StoreFragment.this.inFlater.inflate(R.layout.item_store_collect, parent, false);
                return view;
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_name, collectBeens.get(position).getName());
                baseHolder.setText(R.id.tv_service, "服务：" + collectBeens.get(position).getServeCount());
                baseHolder.setText(R.id.tv_fan, "粉丝：" + collectBeens.get(position).getFansCount());
                IQGlide.setImageRes(getActivity(), collectBeens.get(position).getImg(), (ImageView) baseHolder.getView(R.id.im_pic));
                // A listener is set on every bind, using the position captured at that time, and
                // opens the merchant home page for that store's id.
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MerchantHomeActivity.StartActivity(getActivity(), collectBeens.get(position).getId());
                    }
                });
            }
        };
        rv.setAdapter(baseadapter);
        // The footer is turned on. RefreshUtil watches rv and calls refreshBottom when the list
        // reaches its end.
        baseadapter.setIaAddFooter(true);
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    protected void initData() {
        // The spinner shows before the first load and is cleared in both the success and failure
        // callbacks.
        refresh.setRefreshing(true);
        collectAllCollect(CollectType.store.name());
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
     * function:查询所有收藏信息
     */
    private void collectAllCollect(String code) {
        if (!IqApplication.hasAppUser()) {
            T.showShort(getActivity(), "请登录");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("collectType", code);
            map.put("appUserId", IqApplication.appUser.getId());
            // Body carries paging fields at the top level and the filter map under "params".
            Reqst<Map<String, Object>> mapReqst = new ReqstBuilder<Map<String, Object>>()
                    .put("pageSize", pageSize)
                    .put("pageNo", pageNo)
                    .put("params", map).build();
            ApiConfigSingleton.getApiconfig().collectAllCollect(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
                @Override
                public void onSuccess(Object o) {
                    String s = JSON.toJSONString(o);
                    Logger.json(s);
                    collectStoreBean = JSON.parseObject(s, CollectStoreBean.class);
                    // adddatas appends rather than replaces, so pages accumulate. onRefresh clears
                    // the rows first so that a refresh starts over.
                    baseadapter.adddatas(collectStoreBean.getCollect());
                    refreshUtil.setRereshFinish();
                    // Opens the first row's right-hand menu after every successful load.
                    rv.smoothOpenRightMenu(0);
                    refresh.setRefreshing(false);
                }

                @Override
                public void onFail() {
                    // On failure both loading indicators stop and the list keeps the rows it
                    // already has.
                    refreshUtil.setRereshFinish();
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before reloading means the adapter is never left bound to rows
        // from the old list while page 1 loads.
        collectBeens.clear();
        baseadapter.notifyDataSetChanged();
        pageNo = 1;
        collectAllCollect(CollectType.store.name());
    }

    @Override
    public void refreshBottom() {
        // Incremented before the request, so after the first page the first bottom reach asks for
        // page 2.
        pageNo++;
        collectAllCollect(CollectType.store.name());
    }
}
