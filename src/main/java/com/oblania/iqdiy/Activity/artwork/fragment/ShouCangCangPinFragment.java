/*
 * Shows the current user's saved merchandise in a pull-to-refresh list that loads pages of ten
 * from the collection-list service, with a swipe-to-delete button and tap-to-open on each row.
 * initData reads the rate preference, attaches the adapter and listener, then fetches page 1.
 * onRefresh and onLoadMore set isload and pageIndex, then call getCollect. Its success callback
 * either replaces or extends the shared result list and hands it to the adapter. A successful
 * delete calls onRefresh, so the whole list reloads from page 1.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListChildBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuChildBean;
import com.oblania.iqdiy.Activity.shop.ShopDetailActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.GetDollor;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.view.XListView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Map;

/**   收藏普通商品
 */

public class ShouCangCangPinFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Set from the host activity in setContentView, before initData runs; the adapter uses it to
     * inflate rows and load images, and the callbacks use it for toasts.
     */
    private Context context;
    private XListView xlist_view;
    /**
     * Read once in initData and passed to GetDollor.getDollor to build each row's dollar price.
     */
    private String rate;

    /**
     * Every page loaded since the last refresh, in order; this same list object is passed to
     * adapter.setList after each response.
     */
    private ArrayList<MyCollectionListChildBean> result = new ArrayList<>();
    /**
     * True while the pending request is a load-more, so the response is appended instead of
     * replacing the list.
     */
    private boolean isload = false;
    /**
     * Sent as the page size and also used as the full-page test: a response with 10 or more items
     * turns load-more on, fewer turns it off.
     */
    private int pageSize = 10;
    /**
     * Next page to request; it starts at 1, is reset by onRefresh and is advanced by each
     * successful response.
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
        SharePreHelper preHelper = SharePreHelper.getIns();
        preHelper.initialize(getActivity(), "rate");
        // Reads key "rate" from the "rate" preference file and uses "0.1456" when nothing is
        // stored.
        rate = preHelper.getShrepreValue("rate", "0.1456");

        // Load-more stays off until a response shows at least one full page.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        // isload is false and pageIndex is 1 here, so this first response fills the list rather
        // than appending to it.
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
        // Replace mode from page 1; the delete callback also calls this to reload the list.
        isload = false;
        pageIndex = 1;
        getCollect();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left as is because the last successful response already advanced it to the
        // next page.
        isload = true;
        getCollect();
    }

    /**
     * The adapter starts with no data; setList supplies mAdapterDatas, which getView reads by
     * position.
     */
    private BaseListAdapter<MyCollectionListChildBean> adapter = new BaseListAdapter<MyCollectionListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cangpin_item, parent, false);
            }

            final SwipeMenuLayout cehua = ViewHolder.get(convertView, R.id.cehua);
            ImageView tupian = ViewHolder.get(convertView, R.id.tupian);
            TextView dizhi = ViewHolder.get(convertView, R.id.dizhi);
            TextView mingzi = ViewHolder.get(convertView, R.id.mingzi);
            TextView renminbi = ViewHolder.get(convertView, R.id.renminbi);
            TextView meiyuan = ViewHolder.get(convertView, R.id.meiyuan);
            Button btnDelete = ViewHolder.get(convertView, R.id.btnDelete);

            // Final so the click listeners can capture it; the listeners are set again on every
            // getView call, so a recycled row acts on its current item.
            final MyCollectionListChildBean bean = mAdapterDatas.get(position);
            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(tupian);
            dizhi.setText(bean.storeName);
            mingzi.setText(bean.getMerName());
            renminbi.setText("¥" + bean.price);
            // Uses the price converted with rate when TextUtil.isValidate accepts that result, and
            // otherwise falls back to the item's own dollar field.
            meiyuan.setText("$" + (TextUtil.isValidate(GetDollor.getDollor(bean.price, rate)) ? GetDollor.getDollor(bean.price, rate) : bean.dollar));

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete body carries this saved item's id and the logged-in user's id.
                    ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                            .put("id", bean.id)
                            .put("userId", IqApplication.appUser.getId())
                            .build();
                    ApiConfigSingletonNew.getApiconfig().deleteCollection(reqstNew).enqueue(new ResultHolderNew<Object>(context) {

                        @Override
                        public void onSuccess(Object bean) {
                            T.showShort(context, "删除成功");
                            cehua.quickClose();
                            // Reloads from page 1, so the deleted item drops out and paging starts
                            // over.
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
                    // Opens the merchandise detail screen by the item's merId.
                    ShopDetailActivity.StartActivity(getActivity(), bean.getMerId());
                }
            });

            return convertView;

        }
    };

    /**
     * Requests page pageIndex of the user's saved merchandise, sending totalRecords as "0", and
     * shows the loading dialog until a callback closes it.
     */
    private void getCollect() {
        MyShouCangLieBiaoCanShuBean canShuBean = new MyShouCangLieBiaoCanShuBean();
        MyShouCangLieBiaoCanShuChildBean childBean = new MyShouCangLieBiaoCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize + "");
        canShuBean.setPageNo(pageIndex + "");
        childBean.setCollectType("merchandise");
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        showLoadingDialog();
        ReqstNew reqst = new ReqstNew();
        reqst.setData(canShuBean);

        // On failure onFail closes the loading dialog and stops the list's refresh and load-more
        // indicators.
        ApiConfigSingletonNew.getApiconfig().myCollectionList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object bean) {
                Log.e("收藏普通商品数据：", bean.toString());
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // Advanced before the body is parsed; for example, a successful page-1 response
                // leaves pageIndex at 2 for the next load-more.
                pageIndex++;
                // Serializing the untyped response and parsing it again turns it into a
                // MyCollectionListBean.
                MyCollectionListBean infoBean = JSON.parseObject(JSON.toJSONString(bean), MyCollectionListBean.class);
                if (infoBean != null && TextUtil.isValidate(infoBean.list)) {
                    // Trace: a refresh that returns 10 items leaves result at 10 with load-more
                    // on; a following load-more that returns 4 raises it to 14 and turns load-more
                    // off.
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
                    // For a missing or empty list, a refresh clears the rows so the list shows
                    // empty; a load-more keeps the rows and leaves the load-more setting
                    // unchanged.
                    if (!isload) {
                        result.clear();
                    }
                }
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
