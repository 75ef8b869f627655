/*
 * Shows the signed-in user's collected services in a paged, pull-to-refresh list, where each row
 * can be swiped to reveal a delete action. collectAllCollect fetches one page of pageSize items
 * for pageNo and appends it through the adapter. onRefresh resets to page 1 and clears the list;
 * refreshBottom, called through RefreshUtil, moves on to the next page. The datas list is read by
 * the adapter's binding code and edited by the swipe handler, which removes a row locally once the
 * server confirms the delete. Tapping a row opens that service's detail screen.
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
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Service.ServiceDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.SwipeAdapter;
import com.oblania.iqdiy.Bean.CollectServiceBean;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.RequestBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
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

//服务收藏
public class ServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshUtil.ReFreshData {
    private SwipeMenuRecyclerView rv;
    private SwipeRefreshLayout refresh;
    private SwipeAdapter baseAdapter;
    private RefreshUtil refreshUtil;
    /**
     * 1-based page counter: onRefresh resets it and refreshBottom advances it before each fetch.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Passed to the adapter when it is built. bindView and the swipe handler both index this same
     * list by adapter position, so its order must match the rows on screen.
     */
    private List<CollectServiceBean.CollectBean> datas = new ArrayList<>();
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_collect,container,false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        rv= (SwipeMenuRecyclerView) rootView.findViewById(R.id.rv);
        //布局管理器
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Only rows of view type 0 get a right-side delete item; rows of any other view
                // type get no swipe menu. The item is 70 dp wide, converted to pixels for the
                // display (e.g. 140 px at density 2.0), and as tall as the row.
                if (viewType==0) {
                    SwipeMenuItem item=new SwipeMenuItem(getActivity())
                            .setBackgroundColor(getResources().getColor(R.color.theme))
                            .setImage(R.mipmap.icon_delete).setText("删除").setTextColor(Color.WHITE).setTextSize(16);
                    item.setWidth(new DensityUtil(getActivity()).dip2px(70)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            swipeRightMenu.addMenuItem(item);
                }
            }
        });
        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adaPosition, int menuPosition, int direction) {
                // Without a signed-in user the swipe only shows a prompt; no request is made and
                // the row stays.
                if (!IqApplication.hasAppUser()) {
                    T.showShort(getActivity(),"请登录");
                    return;
                }

                // The entry is read by adapter position before the request. In onSuccess it is
                // removed with List.remove(Object), not by index, so it is still found if
                // positions shifted before the reply arrived. A failed call leaves the list as it
                // was.
                final CollectServiceBean.CollectBean collectBean = datas.get(adaPosition);
                Reqst<Map<String,String>> reqst = new RequestBuilder()
                        .put("id", collectBean.getService().getId())
                        .put("appUserId", IqApplication.appUser.getId())
                        .put("collectType", CollectType.services.name())
                        .build();
                Logger.json(JSON.toJSONString(reqst));
                ApiConfigSingleton.getApiconfig().collectUniversalCollect(reqst).enqueue(new ResultHolder<MsgBean>(getActivity()) {
                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        datas.remove(collectBean);
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        // Rows inflate item_service_collect and show the store name, the service name and the
        // price prefixed with ¥. The image is the first entry of getSerPictures when
        // TextUtil.isValidate accepts that list; otherwise an empty URL is passed to IQGlide.
        baseAdapter=new SwipeAdapter(datas,getActivity()) {
            @Override
            public android.view.View setCreateView(ViewGroup parent, int viewType) {
                return  inFlater.inflate(R.layout.item_service_collect,null);

            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                SwipeAdapter.BaseHolder baseHolder = (SwipeAdapter.BaseHolder) holder;
                baseHolder.setText(R.id.tv_store_name, datas.get(position).getStore().getName());
                baseHolder.setText(R.id.tv_service_name, datas.get(position).getService().getServiceName());
                baseHolder.setText(R.id.tv_price, "¥"+datas.get(position).getService().getPrice());

                if (!TextUtil.isValidate(datas.get(position).getSerPictures())) {
                    IQGlide.setImageRes(getActivity(),"", (ImageView) baseHolder.getView(R.id.im_pic));
                } else {
                    IQGlide.setImageRes(getActivity(),datas.get(position).getSerPictures().get(0).getImageUrl(), (ImageView) baseHolder.getView(R.id.im_pic));
                }
            }
        };

        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, Object o) {
                // The clicked item arrives as Object and is cast to CollectBean; the detail screen
                // opens with its service id.
                ServiceDetailActivity.StartActivity(getActivity(), ((CollectServiceBean.CollectBean)o).getService().getId());
            }
        });
        rv.setAdapter(baseAdapter);
        baseAdapter.setIaAddFooter(true);

        // RefreshUtil watches rv and calls refreshBottom on this fragment. setRereshFinish is
        // called after every fetch, whether it succeeds or fails.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
        //下拉刷新 空间
        refresh= (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
    // The spinner is shown before the first fetch of page 1 for the services collect type.
    refresh.setRefreshing(true);
        collectAllCollect(CollectType.services.name());
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(android.view.View v) {

    }
    /**
     * Builds a body with pageSize and pageNo at the top level and collectType and appUserId inside
     * the params map; e.g. the second page asks for pageNo 2 with pageSize 10. Without a signed-in
     * user only a prompt is shown and nothing is fetched.
     */
    private void collectAllCollect(String type) {
        if (!IqApplication.hasAppUser()) {
            T.showShort(getActivity(), "请登录");
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("collectType", type);
            map.put("appUserId", IqApplication.appUser.getId());
            Reqst<Map<String, Object>> reqst = new ReqstBuilder<Map<String, Object>>().put("pageSize", pageSize)
                    .put("pageNo", pageNo)
                    .put("params", map).build();
            ApiConfigSingleton.getApiconfig().collectAllCollect(reqst).enqueue(new ResultHolder<Object>(getActivity()) {
                @Override
                public void onSuccess(Object o) {
                    // The reply data comes back untyped, so it is written back to JSON and parsed
                    // again with fastjson into a CollectServiceBean. Its collect list is appended,
                    // not swapped in, which is why onRefresh clears the adapter first.
                    String s = JSON.toJSONString(o);
                    Logger.json(s);
                    CollectServiceBean csbean = JSON.parseObject(s, CollectServiceBean.class);
                    baseAdapter.adddatas(csbean.getCollect());
                        refresh.setRefreshing(false);
                        refreshUtil.setRereshFinish();

                }

                @Override
                public void onFail() {
                    refresh.setRefreshing(false);
                    refreshUtil.setRereshFinish();
                }
            });

        }
    }
    @Override
    public void onRefresh() {
        // Resetting to page 1 and clearing before the fetch means the reply replaces the list
        // rather than following old rows.
        pageNo = 1;
        baseAdapter.clearDatas();
        collectAllCollect(CollectType.services.name());
    }

    @Override
    public void refreshBottom() {
        // The page number is advanced before the request, e.g. from 1 to 2 the first time it is
        // called; a failed fetch does not step it back.
        pageNo++;
        collectAllCollect(CollectType.services.name());
    }
}
