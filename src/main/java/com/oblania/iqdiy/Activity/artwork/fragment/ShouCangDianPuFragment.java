/*
 * Shows the current user's saved stores in a pull-to-refresh list that loads pages of ten from the
 * collection-list service. Each row shows the store image, its name and an item count, has a
 * swipe-to-delete button, and opens the merchant home page on tap. initData attaches the adapter
 * and listener, then fetches page 1. onRefresh and onLoadMore set isload and pageIndex before
 * calling getCollect, whose success callback replaces or extends the shared result list. A
 * successful delete calls onRefresh, which reloads the list from page 1.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListChildBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.XListView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * 收藏店铺
 */

public class ShouCangDianPuFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Taken from the host activity in setContentView; used to inflate rows, load images, show
     * toasts and start the merchant screen.
     */
    private Context context;
    private XListView xlist_view;

    /**
     * Every store row loaded since the last refresh; the same list object is handed to
     * adapter.setList after each response.
     */
    private ArrayList<MyCollectionListChildBean> result = new ArrayList<>();
    /**
     * Marks the pending request as a load-more, so its results are appended rather than replacing
     * the list.
     */
    private boolean isload = false;
    /**
     * Sent as the page size and also compared with each response's item count to decide whether
     * load-more stays on.
     */
    private int pageSize = 10;
    /**
     * Next page number to request: it begins at 1, is reset by onRefresh and is incremented on
     * each successful response.
     */
    private int pageIndex = 1;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Load-more is off until a response proves a full page exists.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        // The first fetch runs with isload false and pageIndex 1, so it replaces the list
        // contents.
        getCollect();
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

    @Override
    public void onRefresh() {
        // Restarts paging in replace mode; the delete callback reuses this to reload the list.
        isload = false;
        pageIndex = 1;
        getCollect();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page pageIndex already points to, which the previous successful
        // response set.
        isload = true;
        getCollect();
    }


    /**
     * Begins with no data; setList fills mAdapterDatas, which getView reads by position.
     */
    private BaseListAdapter<MyCollectionListChildBean> adapter = new BaseListAdapter<MyCollectionListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dianpu_item, parent, false);
            }

            final SwipeMenuLayout cehua = ViewHolder.get(convertView, R.id.cehua);
            ImageView tupian = ViewHolder.get(convertView, R.id.tupian);
            TextView mingzi = ViewHolder.get(convertView, R.id.mingzi);
            TextView shuliang = ViewHolder.get(convertView, R.id.shuliang);
            Button btnDelete = ViewHolder.get(convertView, R.id.btnDelete);

            // Captured by the delete and tap listeners; because they are reattached on each
            // getView call, a reused row acts on the store now shown in it.
            final MyCollectionListChildBean bean = mAdapterDatas.get(position);
            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(tupian);
            mingzi.setText(bean.storeName);
            // Shows the store's number field after a fixed label.
            shuliang.setText("藏品："+bean.number);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request identifies the saved entry by its id together with the
                    // logged-in user's id.
                    ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                            .put("id", bean.id)
                            .put("userId", IqApplication.appUser.getId())
                            .build();
                    ApiConfigSingletonNew.getApiconfig().deleteCollection(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object bean) {
                            T.showShort(context, "删除成功");
                            cehua.quickClose();
                            // Reloading from page 1 removes the deleted store and resets paging.
                            onRefresh();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            });

            LinearLayout linLayout = ViewHolder.get(convertView, R.id.lilayout_Item);
            linLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the merchant home page using the store's storeId, not the entry id
                    // used for deletion.
                    MerchantHomeActivity.StartActivity(context, bean.getStoreId());
                }
            });

            return convertView;

        }
    };

    private void getCollect() {
        MyShouCangLieBiaoCanShuBean canShuBean = new MyShouCangLieBiaoCanShuBean();
        MyShouCangLieBiaoCanShuChildBean childBean = new MyShouCangLieBiaoCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + "");
        canShuBean.setPageNo(pageIndex + "");
        // The "store" collect type limits the results to saved stores for this user.
        childBean.setCollectType("store");
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        showLoadingDialog();
        ReqstNew reqst = new ReqstNew();
        reqst.setData(canShuBean);
        // On failure, onFail closes the loading dialog and stops the list's refresh and load-more
        // indicators.
        ApiConfigSingletonNew.getApiconfig().myCollectionList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object bean) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // Incremented before parsing; after page 1 succeeds, the next load-more asks for
                // page 2.
                pageIndex++;
                // Converting through a JSON string maps the untyped response object onto
                // MyCollectionListBean.
                MyCollectionListBean infoBean = JSON.parseObject(JSON.toJSONString(bean), MyCollectionListBean.class);
                if (infoBean != null && TextUtil.isValidate(infoBean.list)) {
                    // Example: a refresh that returns 10 stores gives 10 rows with load-more on; a
                    // load-more that then returns 3 gives 13 rows and turns load-more off.
                    if (!isload) {
                        result.clear();
                        result.addAll(infoBean.list);
                        if (infoBean.list.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    } else {
                        result.addAll(infoBean.list);
                        if (infoBean.list.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    }
                } else {
                    // When no stores come back, a refresh empties the list, while a load-more
                    // keeps the existing rows and the current load-more setting.
                    if (!isload) {
                        result.clear();
                    }
                }
                // Called in every success path so the adapter always reflects the current result
                // list.
                adapter.setList(result);
            }

            @Override
            public void onFail() {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }
}
