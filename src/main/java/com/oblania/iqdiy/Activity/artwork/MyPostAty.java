/*
 * Lists the signed-in user's own posts in a pull-to-refresh list, ten per page. onRefresh resets
 * to page 1 and onLoadMore moves to the next page; both go through getMyPost. getMyPost clears the
 * list on page 1, appends the page, and enables load-more only when a full page came back. Each
 * row shows author, time, title, read and reply counts, and a horizontal strip of images. Tapping
 * the row or an image opens the post; tapping the delete mark calls deletePost, which reloads from
 * page 1 on success.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.BaseActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Activity.artwork.adapter.MyPostAdapter;
import com.oblania.iqdiy.Activity.artwork.adapter.MyPostAdapter1;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListChildBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.OrderListCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发表的帖子: the user's own posts page by page; a row opens the post, its delete mark deletes it.
 */
public class MyPostAty extends BaseActivity implements XListView.IXListViewListener {
    private XListView xlist_view;
    /**
     * Also the load-more threshold: a page shorter than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Pages count from 1. onLoadMore raises it before the request, and onFail rolls it back.
     */
    private int pageIndex = 1;
    /**
     * The single list handed to the adapter in setList; it grows across pages.
     */
    private List<MyCollectionListChildBean> list = new ArrayList<>();
    /**
     * Built with null data, so rows appear only once getMyPost calls setList.
     */
    private BaseListAdapter<MyCollectionListChildBean> adapter = new BaseListAdapter<MyCollectionListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Views are found through ViewHolder, and every listener and the
            // image adapter are set again on each bind, so nothing from an earlier row stays
            // attached.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyPostAty.this).inflate(R.layout.tiezi_item, parent, false);
            }
            LinearLayout lilayout = ViewHolder.get(convertView, R.id.lilayout_invitation);
            ImageView touxiang = ViewHolder.get(convertView, R.id.touxiang);
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView time = ViewHolder.get(convertView, R.id.time);
            ImageView shanchu = ViewHolder.get(convertView, R.id.shanchu);
            TextView artName = ViewHolder.get(convertView, R.id.artName);
            TextView hasReadNum = ViewHolder.get(convertView, R.id.hasReadNum);
            TextView huiFuNum = ViewHolder.get(convertView, R.id.huiFuNum);
            android.support.v7.widget.RecyclerView pics = ViewHolder.get(convertView, R.id.recyclerView_buyer);
            final MyCollectionListChildBean bean = mAdapterDatas.get(position);
            IQGlide.setCircleIamgeRes(MyPostAty.this, bean.headImg, touxiang);
            name.setText(bean.name);
            time.setText(bean.time);
            artName.setText(bean.title);
            hasReadNum.setText(bean.readed);
            huiFuNum.setText(bean.count);
            // A new layout manager and image adapter are made on each bind, because each row has a
            // different image list.
            android.support.v7.widget.LinearLayoutManager manager = new android.support.v7.widget.LinearLayoutManager(MyPostAty.this);
            manager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
            pics.setLayoutManager(manager);
            // bean.list is the JSON text of the images; a null value gives an empty strip.
            MyPostAdapter1 picAdapter = new MyPostAdapter1(MyPostAty.this, bean.list);
            pics.setAdapter(picAdapter);
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TieziDetailActivity.StartActivity(MyPostAty.this, bean.id);
                }
            };
            lilayout.setOnClickListener(open);
            // Image taps open the same post as the row, and the image position is ignored.
            picAdapter.setOnItemClickListener(new MyPostAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    TieziDetailActivity.StartActivity(MyPostAty.this, bean.id);
                }
            });
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePost(bean.id);
                }
            });
            return convertView;
        }
    };

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_my_post);
    }

    @Override
    protected void initializeViews() {
        xlist_view = (XListView) findViewById(R.id.xlist_view);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initializeData() {
        // Load-more starts off; getMyPost turns it on only after a full page.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        // The first load is just a refresh of page 1.
        onRefresh();
    }

    @Override
    protected void initializeonclick() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) finish();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getMyPost();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getMyPost();
    }

    private void getMyPost() {
        OrderListCanShuBean canShuBean = new OrderListCanShuBean();
        OrderListCanShuChildBean childBean = new OrderListCanShuChildBean();
        // Paging fields are sent as strings, and totalRecords is "0" on every request.
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + "");
        canShuBean.setPageNo(pageIndex + "");
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        showLoadingDialog();
        ReqstNew<Object> req = new ReqstNew<>();
        req.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().myPost(req).enqueue(new ResultHolderNew<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // The list is cleared here rather than in onRefresh, so the old rows stay on
                // screen until the new first page arrives.
                if (pageIndex == 1) list.clear();
                MyCollectionListBean bean = JSON.parseObject(JSON.toJSONString(o), MyCollectionListBean.class);
                if (bean != null && bean.list != null) list.addAll(bean.list);
                // Example: with pageSize 10, a page of 10 rows enables load-more, while 7 rows or
                // no body turns it off.
                xlist_view.setPullLoadEnable(bean != null && bean.list != null && bean.list.size() >= pageSize);
                adapter.setList(list);
            }

            @Override
            public void onFail() {
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // page 1 stays at 1.
                if (pageIndex > 1) pageIndex--;
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }

    /**
     * Deletes by post id and the user's id, then reloads from page 1 so the list matches the
     * server. A failure changes nothing on screen.
     */
    private void deletePost(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", IqApplication.appUser.getId());
        ApiConfigSingletonNew.getApiconfig().deletePost(map).enqueue(new ResultHolderNew<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                T.showShort(MyPostAty.this, "删除成功");
                onRefresh();
            }

            @Override
            public void onFail() {
            }
        });
    }
}
