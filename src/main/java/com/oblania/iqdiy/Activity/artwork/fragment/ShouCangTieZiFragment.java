/*
 * Shows the current user's collected forum posts in a pull-to-refresh list, loaded page by page
 * from the collection-list endpoint with collect type "post". initData attaches the adapter,
 * registers the fragment as the list listener and makes the first request. onRefresh resets to
 * page 1, while onLoadMore keeps the page counter, and both call getCollect. Its callback replaces
 * or extends the shared result list depending on the isload flag. Each row shows one post with an
 * image strip; tapping it opens the post, and its delete icon removes the collection entry and
 * then refreshes.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Activity.artwork.adapter.MyPostAdapter;
import com.oblania.iqdiy.Activity.artwork.adapter.MyPostAdapter1;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListChildBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;
import java.util.Map;

public class ShouCangTieZiFragment extends BaseFragment implements XListView.IXListViewListener {
    private Context context;
    /**
     * Backing list passed to the adapter after every successful fetch; it is replaced on a
     * first-page load and appended to on load-more.
     */
    private ArrayList<MyCollectionListChildBean> result = new ArrayList<>();
    private XListView xlist_view;
    /**
     * True while the pending request is a load-more and false for the first load or a refresh; the
     * callback reads it to choose between append and replace.
     */
    private boolean isload;
    private int pageSize = 10;
    /**
     * Page number for the next request, starting at 1; only a successful response advances it and
     * only onRefresh resets it.
     */
    private int pageIndex = 1;
    /**
     * The adapter starts with no data; rows appear only after getCollect's callback calls setList.
     */
    private BaseListAdapter<MyCollectionListChildBean> adapter = new BaseListAdapter<MyCollectionListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tiezi_item, parent, false);
            }
            LinearLayout lilayout = ViewHolder.get(convertView, R.id.lilayout_invitation);
            ImageView touxiang = ViewHolder.get(convertView, R.id.touxiang);
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView time = ViewHolder.get(convertView, R.id.time);
            ImageView shanchu = ViewHolder.get(convertView, R.id.shanchu);
            TextView artName = ViewHolder.get(convertView, R.id.artName);
            TextView hasReadNum = ViewHolder.get(convertView, R.id.hasReadNum);
            TextView huiFuNum = ViewHolder.get(convertView, R.id.huiFuNum);
            RecyclerView recyclerView_buyer = ViewHolder.get(convertView, R.id.recyclerView_buyer);
            final MyCollectionListChildBean bean = mAdapterDatas.get(position);
            IQGlide.setCircleIamgeRes(context, bean.headImg, touxiang);
            name.setText(bean.name);
            time.setText(bean.time);
            artName.setText(bean.title);
            hasReadNum.setText(bean.readed);
            huiFuNum.setText(bean.count);
            // A new layout manager and strip adapter are built on every bind, so a recycled row
            // always shows this position's bean.list.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_buyer.setLayoutManager(manager);
            final MyPostAdapter1 myPostAdapter = new MyPostAdapter1(context, bean.list);
            recyclerView_buyer.setAdapter(myPostAdapter);
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request names the collection entry by bean.id together with the
                    // logged-in user's id.
                    ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>().put("id", bean.id).put("userId", IqApplication.appUser.getId()).build();

                    ApiConfigSingletonNew.getApiconfig().deleteCollection(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object obj) {
                            T.showShort(context, "删除成功");
                            // Reloading from page 1 drops the deleted entry and resets paging.
                            onRefresh();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            });
            lilayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen by the post id, not by the collection entry id used
                    // for deletion.
                    TieziDetailActivity.StartActivity(getActivity(), bean.getPostId());
                }
            });
            // The clicked index is ignored, so any image in the strip opens the same post as the
            // row.
            myPostAdapter.setOnItemClickListener(new MyPostAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    TieziDetailActivity.StartActivity(getActivity(), bean.getPostId());
                }
            });
            return convertView;
        }
    };

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter's getView inflates rows and loads images with this context, so it must be
        // set before any row is bound.
        context = getActivity();
        return inflater.inflate(R.layout.frag_cangpin, null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        xlist_view = (XListView) rootView.findViewById(R.id.xlist_view);
    }

    @Override
    protected void initData() {
        // Load-more stays off until a full page comes back.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        getCollect();
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Clearing isload makes the callback replace the list instead of appending to it.
        isload = false;
        pageIndex = 1;
        getCollect();

    }

    @Override
    public void onLoadMore() {
        // pageIndex is left alone here because the previous success already advanced it.
        isload = true;
        getCollect();
    }

    private void getCollect() {
        MyShouCangLieBiaoCanShuBean canShuBean = new MyShouCangLieBiaoCanShuBean();
        MyShouCangLieBiaoCanShuChildBean childBean = new MyShouCangLieBiaoCanShuChildBean();
        // Every paging value is sent as a string, and the total is always sent as "0".
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + "");
        canShuBean.setPageNo(pageIndex + "");
        childBean.setCollectType("post");
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        // The dialog is closed in both onSuccess and onFail.
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().myCollectionList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are stopped whichever gesture started the request.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // The counter moves on before the body is checked, so even an empty page advances
                // it. For example, a refresh asks for page 1, success sets pageIndex to 2, and the
                // next load-more asks for page 2.
                pageIndex++;
                String childen = JSON.toJSONString(obj);
                // The untyped response is serialized back to JSON and parsed into
                // MyCollectionListBean to get typed list items.
                MyCollectionListBean bean = JSON.parseObject(JSON.toJSONString(obj), MyCollectionListBean.class);
                if (bean != null && TextUtil.isValidate(bean.list)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(bean.list);
                        // A full page suggests more may follow. With pageSize 10, a page of 10
                        // enables load-more, while a page of 7 is taken as the last one and
                        // disables it.
                        if (bean.list.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }

                    } else {
                        result.addAll(bean.list);
                        if (bean.list.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }

                    }
                } else {
                    // A null bean or a list that fails TextUtil.isValidate empties the display on
                    // a refresh. On a load-more, the items already shown are kept.
                    if (!isload) result.clear();
                }
                // The same result list is handed over on every success, including an empty one.
                adapter.setList(result);
            }

            @Override
            public void onFail() {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                // pageIndex is not changed on failure, so the next load-more asks for the same
                // page again.
                closeLoadingDialog();
            }
        });

    }
}
