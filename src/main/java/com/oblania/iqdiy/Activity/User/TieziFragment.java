/*
 * Shows the signed-in user's collected forum posts as a paged list with pull-to-refresh and
 * load-more, and lets each post be opened or removed from the collection. initView builds the row
 * adapter over collectBeen, and each row holds its own nested three-column photo grid. initData
 * shows the spinner and loads the first page. onRefresh resets pageNo to 1 and clears the rows,
 * while refreshBottom (driven by RefreshUtil when the list scrolls to its end) bumps pageNo. Both
 * then call collectAllCollect, which appends the returned page and stops both loading indicators
 * whether the request succeeds or fails.
 */
package com.oblania.iqdiy.Activity.User;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.DateUtis;
import com.dalteza.utils.T;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.CollectPostBean;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.CollectType;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TieziFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshUtil.ReFreshData {


    /**
     * Row adapter; it receives new pages through adddatas and is emptied by clearDatas on
     * pull-to-refresh.
     */
    RefresnAdapter baseAdapter;
    CollectPostBean collectPostBean;
    /**
     * One-based page number sent to the server: onRefresh sets it back to 1 and refreshBottom
     * increments it before each load-more request.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;
    private RecyclerView rv;
    private SwipeRefreshLayout refresh;
    /**
     * Rows shown by the adapter; bindView and the delete callback index into this list by adapter
     * position.
     */
    List<CollectPostBean.CollectBean> collectBeen = new ArrayList<>();
    /**
     * Watches the list's scrolling and calls refreshBottom on this fragment; setRereshFinish must
     * be called after each load so it can report again.
     */
    RefreshUtil refreshUtil;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tiezi, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        baseAdapter = new RefresnAdapter(collectBeen, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return TieziFragment.this.inFlater.inflate(R.layout.item_tiezi_collect, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int positions) {

                BaseHolder holder1 = (BaseHolder) holder;

                holder1.setText(R.id.tv_title, collectBeen.get(positions).getPost().getTitle());
                // The creation time is cast to long before DateUtis formats it for the row.
                holder1.setText(R.id.tv_time, DateUtis.getDataTy1((long) collectBeen.get(positions).getPost().getCreateTime()));
                holder1.setText(R.id.tv_name, collectBeen.get(positions).getAppUser().getName());
                holder1.setText(R.id.tv_scannum, collectBeen.get(positions).getPost().getReaded() + "");
                holder1.setText(R.id.tv_comment, collectBeen.get(positions).getPost().getCount() + "");

                holder1.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TieziDetailActivity.StartActivity(getActivity(), collectBeen.get(positions).getPost().getId());
                    }
                });

                IQGlide.setCircleIamgeRes(getActivity(), collectBeen.get(positions).getAppUser().getHeadPortrait(),
                        (ImageView) holder1.getView(R.id.im_avder));

                // The row's photos are copied into a fresh list that backs this row's inner grid
                // adapter.
                List<CollectPostBean.CollectBean.PhotosBean> photos = new ArrayList<>();
                photos.addAll(collectBeen.get(positions).getPhotos());


                // A new grid layout manager and adapter are set on each bind, so a recycled row
                // view never keeps the photos of the post it showed before.
                RecyclerView rv = (RecyclerView) holder1.getView(R.id.rv);
                rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                rv.setAdapter(new BaseAdapter(photos, getActivity()) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return TieziFragment.this.inFlater.inflate(R.layout.item_single_image, parent, false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, int position) {
                        BaseHolder holder2 = (BaseHolder) holder;

                        // position indexes the photos of the outer row at positions; the path is
                        // read straight from collectBeen rather than from the copied list.
                        IQGlide.setImageRes(getActivity(), collectBeen.get(positions).getPhotos().get(position).getImgPath(),
                                (ImageView) holder2.getView(R.id.im_pic));

                    }
                });


                // Delete sends the post id, the user id and the post collect type; only on success
                // is the row at the bind-time index removed and the whole list redrawn, while
                // failure just closes the dialog.
                holder1.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReqstNew<Map<String, String>> reqst = new RequestBuilderNew()
                                .put("Id", collectBeen.get(positions).getPost().getId())
                                .put("appUserId", IqApplication.appUser.getId())
                                .put("collectType", CollectType.post.name()).build();
                        Logger.json(JSON.toJSONString(reqst));
                        showLoadingDialog("正在删除中...");
                        ApiConfigSingletonNew.getApiconfig().collectUniversalCollect(reqst).
                                enqueue(new ResultHolderNew<MsgBean>(getActivity()) {
                                    @Override
                                    public void onSuccess(MsgBean msgBean) {
                                        collectBeen.remove(positions);
                                        baseAdapter.notifyDataSetChanged();
                                        closeLoadingDialog();
                                    }

                                    @Override
                                    public void onFail() {
                                        closeLoadingDialog();
                                    }
                                });

                    }
                });


            }
        };
        baseAdapter.setIaAddFooter(true);
        rv.setAdapter(baseAdapter);
        // This fragment is the load-more listener, so scrolling to the bottom reaches
        // refreshBottom.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    protected void initData() {
        // The spinner is shown by hand because the first load is not started by a pull gesture.
        refresh.setRefreshing(true);
        collectAllCollect();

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
     * Without a signed-in user only the login toast is shown and no request is sent.
     */
    public void collectAllCollect() {
        // 收藏的帖子

        if (!IqApplication.hasAppUser()) {
            T.showShort(getActivity(), "请登录");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", IqApplication.appUser.getId());
        map.put("collectType", CollectType.post.name());


        // Body carries pageSize and pageNo at the top level and the user id plus collect type
        // inside params.
        ReqstNew<Map<String, Object>> mapReqst = new ReqstBuilderNew<>()
                .put("pageSize", pageSize)
                .put("pageNo", pageNo)
                .put("params", map).build();

        Logger.json(JSON.toJSONString(mapReqst));
        ApiConfigSingletonNew.getApiconfig().collectAllCollect(mapReqst).
                enqueue(new ResultHolderNew<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Object o) {

                        // The payload arrives untyped, so it is written back to JSON and parsed
                        // into CollectPostBean to reach the typed collect list.
                        String s = JSON.toJSONString(o);
                        Logger.json(s);
                        CollectPostBean collectPostBean = JSON.parseObject(s, CollectPostBean.class);

                        // New rows are appended, not replaced; only onRefresh clears first, so
                        // load-more pages stack under earlier ones.
                        baseAdapter.adddatas(collectPostBean.getCollect());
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


    @Override
    public void onRefresh() {
        // Resetting and clearing before the fetch makes page 1 replace the old rows instead of
        // being added after them.
        pageNo = 1;
        baseAdapter.clearDatas();

        collectAllCollect();
    }


    @Override
    public void refreshBottom() {
        // For example, after pages 1 and 2 have loaded, pageNo goes from 2 to 3 and page 3 is
        // appended below the existing rows.
        pageNo++;
        collectAllCollect();
    }

    private void cancelcollect(String postid) {

    }
}
