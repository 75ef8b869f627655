/*
 * Lists the artworks the signed-in user has collected, using the same paged pull-to-refresh
 * pattern: onRefresh and onLoadMore set isload and call getCollect. getCollect's success callback
 * replaces or extends the shared result list and gives it to the row adapter. Each row shows the
 * price in yuan and in dollars, using a rate that initData reads from shared preferences before
 * the first request. Swiping a row shows a delete button, which removes the item on the server and
 * then reloads from page 1. Tapping a row opens the artwork detail screen.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.oblania.iqdiy.Activity.artwork.ArtworkGoodsDetailsAty;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyCollectionListChildBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.MyShouCangLieBiaoCanShuChildBean;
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

public class ShouCangArtworkFragment extends BaseFragment implements XListView.IXListViewListener {

    private Context context;
    private XListView xlist_view;
    private ArrayList<MyCollectionListChildBean> result=new ArrayList<>();
    private boolean isload=false;
    private int pageSize=10;
    private int pageIndex=1;
    /**
     * Conversion rate string, read in initData before the adapter first draws rows; getView uses
     * it for the dollar price.
     */
    private String rate;


    /**
     * Row adapter for collected artworks; it starts with no data and is filled by getCollect's
     * success callback.
     */
    private BaseListAdapter<MyCollectionListChildBean> adapter = new BaseListAdapter<MyCollectionListChildBean>(
            null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cangpin_item, viewGroup, false);
            }

            final SwipeMenuLayout cehua = (SwipeMenuLayout) ViewHolder.get(convertView, R.id.cehua);
            ImageView tupian = (ImageView) ViewHolder.get(convertView, R.id.tupian);
            TextView dizhi = (TextView) ViewHolder.get(convertView, R.id.dizhi);
            TextView mingzi = (TextView) ViewHolder.get(convertView, R.id.mingzi);
            TextView renminbi = (TextView) ViewHolder.get(convertView, R.id.renminbi);
            TextView meiyuan = (TextView) ViewHolder.get(convertView, R.id.meiyuan);
            Button btnDelete = (Button) ViewHolder.get(convertView, R.id.btnDelete);
            LinearLayout linLayout = (LinearLayout) ViewHolder.get(convertView, R.id.lilayout_Item);

            final MyCollectionListChildBean bean=mAdapterDatas.get(position);

            Glide.with(context).load(bean.imgUrl).error(R.color.d2d2d2).into(tupian);
            dizhi.setText(bean.storeName);
            mingzi.setText(bean.artName);
            renminbi.setText("¥"+bean.price);
            // The dollar text uses GetDollor's conversion of the yuan price when it returns a
            // valid value, and otherwise falls back to the dollar field sent by the server.
            meiyuan.setText("$"+(TextUtil.isValidate(GetDollor.getDollor(bean.price,rate))? GetDollor.getDollor(bean.price,rate) :bean.dollar));

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request carries the collection entry's id and the current user's
                    // id.
                    ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                            .put("id",bean.id)
                            .put("userId", IqApplication.appUser.getId())
                            .build();
                    ApiConfigSingletonNew.getApiconfig().deleteCollection(reqst).enqueue(new ResultHolderNew<Object>(context) {

                        @Override
                        public void onSuccess(Object o) {
                            // After a successful delete the swipe menu is closed and the list
                            // reloads from page 1, so the removed row disappears and paging starts
                            // over.
                            T.showShort(context,"删除成功");
                            cehua.quickClose();
                            ShouCangArtworkFragment.this.onRefresh();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            });

            linLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail screen receives the artwork id under the extra key "Artwork_id".
                    Intent intent=new Intent(context, ArtworkGoodsDetailsAty.class);
                    intent.putExtra("Artwork_id",bean.getArtId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    };

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_shou_cang_artwork, null);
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

        // The preference store has to be initialized with the "rate" name before the value can be
        // read; if nothing is stored, the given default string is used.
        SharePreHelper sharePreHelper = SharePreHelper.getIns();
        sharePreHelper.initialize(getActivity(), "rate");
        rate = sharePreHelper.getShrepreValue("rate", "0.1456");

        // Load-more stays off until a response shows a full page; only pull-to-refresh is active
        // at first.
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
        // Resets to page 1 and sets the next success to replace the list; the delete handler also
        // calls this.
        isload = false;
        pageIndex = 1;
        getCollect();

    }

    @Override
    public void onLoadMore() {
        // pageIndex already points to the next page, because each success advances it.
        isload = true;
        getCollect();
    }

    /**
     * Requests one page of the user's collection entries of type "art", using the current pageSize
     * and pageIndex.
     */
    private void getCollect(){
        MyShouCangLieBiaoCanShuBean canShuBean=new MyShouCangLieBiaoCanShuBean();
        MyShouCangLieBiaoCanShuChildBean childBean=new MyShouCangLieBiaoCanShuChildBean();
        // All paging values are sent as strings, and the record total is always sent as "0".
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize(pageSize+"");
        canShuBean.setPageNo(pageIndex+"");
        childBean.setCollectType("art");
        childBean.setUserId(IqApplication.appUser.getId());
        canShuBean.setParams(childBean);
        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().myCollectionList(reqst).enqueue(new ResultHolderNew<Object>(context)
        {
            @Override
            public void onSuccess(Object o) {

                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // The page number advances on every success, including an empty page.
                pageIndex++;
                // The untyped response is round-tripped through a JSON string so that fastjson can
                // map it onto the collection list bean.
                MyCollectionListBean bean= JSON.parseObject(JSON.toJSONString(o),MyCollectionListBean.class);
                if (bean!=null&& TextUtil.isValidate(bean.list))
                {

                    if (!isload)
                    {

                        result.clear();
                        result.addAll(bean.list);
                        // For example, with pageSize 10, a page of ten items enables load-more and
                        // a page of four turns it off.
                        if (bean.list.size()>=pageSize){
                            xlist_view.setPullLoadEnable(true);
                        }else{
                            xlist_view.setPullLoadEnable(false);
                        }
                    } else {

                        result.addAll(bean.list);
                        if (bean.list.size()>=pageSize){
                            xlist_view.setPullLoadEnable(true);
                        }else{
                            xlist_view.setPullLoadEnable(false);
                        }
                    }
                } else {

                    // With no items, a refresh empties the list, while a load-more keeps the rows
                    // already shown and leaves load-more as it was.
                    if (!isload)
                    {
                        result.clear();
                    }
                }
                // The same result list object is handed to the adapter each time, after it has
                // been cleared or extended above.
                adapter.setList(result);

            }

            @Override
            public void onFail() {
                // On failure the dialog is closed and the refresh and load-more indicators are
                // stopped.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });

    }

}
