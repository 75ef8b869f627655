/*
 * Shows a grid of artworks fetched from the server and lets the user switch between six tab-like
 * text views, each of which fetches the list again with its own type string. The extras read in
 * setContentview choose the endpoint for the whole screen: artWorkList with the level and classify
 * id when both are valid, otherwise shouYeClickArtList with the type alone. Each request asks for
 * page 1 with a page size of 300 and shows the loading dialog. On success it converts the response
 * into ArtworkListBean and hands its art list to the one shared adapter. The adapter draws square
 * thumbnails sized from the screen width and opens ArtworkGoodsDetailsAty for the tapped item.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkListBean;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkListCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkListCanShuChildBean;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkListChildBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.CommonUtils;

/**
 * Fills in the BaseActivity hooks and acts as the click listener for the back button and all six
 * tabs, so every tap is handled by the id switch in onClick.
 */
public class CollectionListAty extends BaseActivity{

    /**
     * Back button; a tap on it finishes the activity and sends no request.
     */
    private ImageView ibBack;
    /**
     * tv_1 to tv_6 act as a single-choice tab row. Selecting one paints it white on the blue
     * circle and the other five txt33 on the gray circle. It also picks the type string that is
     * sent, in order storeLevel, focus, colle, host, stype and time.
     */
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    /**
     * Gets the adapter only when a response carries a non-empty art list, so the grid stays empty
     * until the first such response.
     */
    private GridView gridView;
    /**
     * Classify id taken from the intent extra "tv_id"; it is null when the extra is absent.
     * Together with level it decides which endpoint every request on this screen uses.
     */
    private String tv_id;
    /**
     * Level taken from the intent extra "level". It is sent only when both it and tv_id validate;
     * otherwise neither value goes out.
     */
    private String level;
    /**
     * Holds the activity itself so the network callbacks and the adapter's row code, which run
     * inside anonymous classes, have a Context for Glide, resources and intents.
     */
    private Context context;

    @Override
    protected void setContentview() {
        // Inflates the layout that holds the back button, the six tabs and the grid;
        // initializeViews looks those ids up in it.
        setContentView(R.layout.aty_collection_list);

        // Assigned here, before any request or row binding, because both the callbacks and the
        // adapter read context and would fail if it were still null.
        context=this;
        // Both extras end up null when the intent does not carry them, and that sends every
        // request down the shouYeClickArtList branch.
        if (getIntent()!=null){
            tv_id=getIntent().getStringExtra("tv_id");
            level=getIntent().getStringExtra("level");
        }
    }

    @Override
    protected void initializeViews() {
        // Each cast must match the view type used for that id in aty_collection_list.
        // initializeonclick depends on these fields being assigned first.
        ibBack=(ImageView) findViewById(R.id.ib_back);
        tv_1=(TextView) findViewById(R.id.tv_1);
        tv_2=(TextView) findViewById(R.id.tv_2);
        tv_3=(TextView) findViewById(R.id.tv_3);
        tv_4=(TextView) findViewById(R.id.tv_4);
        tv_5=(TextView) findViewById(R.id.tv_5);
        tv_6=(TextView) findViewById(R.id.tv_6);
        gridView=(GridView) findViewById(R.id.gridView);

    }

    @Override
    protected void initializeData() {
        // Both values must pass TextUtil.isValidate. If either fails, the else branch runs and
        // sends only the type, with no level or classify id.
        if (TextUtil.isValidate(tv_id)&&TextUtil.isValidate(level)){
            // The outer bean carries the paging fields and the inner child bean carries the
            // filter; the child is attached through setParams before sending.
            ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
            ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
            // Paging values are sent as strings: a total of "0", page "1" and size "300". Nothing
            // on this screen requests a later page, so only this first page is shown.
            canShuBean.setTotalRecords("0");
            canShuBean.setPageNo("1");
            canShuBean.setPageSize("300");
            childBean.setLevel(level);
            childBean.setClassifyId(tv_id);
            // The type matches the one tv_1 sends, so the list shown on entry is the same list a
            // tap on tv_1 fetches.
            childBean.setType("storeLevel");
            canShuBean.setParams(childBean);

            // The dialog is opened before enqueue, and both callbacks close it, so it is dismissed
            // whichever way the call ends.
            showLoadingDialog();
            ReqstNew<Object> reqst=new ReqstNew<>();
            reqst.setData(canShuBean);
            // The call is enqueued and runs asynchronously, and initializeData returns at once.
            // The callbacks then read gridView, adapter and context from the activity.
            ApiConfigSingletonNew.getApiconfig().artWorkList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object object) {
                    closeLoadingDialog();
                    // The response comes typed as Object, so it is written back to JSON text with
                    // fastjson and parsed again into ArtworkListBean to get typed access to its
                    // art list.
                    ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                    // A null or empty art list only shows the message. The adapter is not touched,
                    // so the grid keeps whatever list it showed before.
                    if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                        // The adapter is attached before its list is replaced. The first
                        // successful response attaches it, and later ones attach the same instance
                        // again.
                        gridView.setAdapter(adapter);
                        adapter.setList(artworkListBean.art);
                    }else{
                        // The text passed to T.showShort means there is no data yet.
                        T.showShort(context,"暂无数据");
                    }

                }

                @Override
                public void onFail() {
                    // On failure this override only closes the dialog. The grid keeps its previous
                    // contents.
                    closeLoadingDialog();
                }
            });

        }else{

            // Fallback used when the extras are missing or fail validation. It uses the same
            // paging but a child bean without level or classify id.
            ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
            ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
            canShuBean.setTotalRecords("0");
            canShuBean.setPageNo("1");
            canShuBean.setPageSize("300");

            // Only the type is set on the child bean here; the level and classify id fields are
            // left unset.
            childBean.setType("storeLevel");
            canShuBean.setParams(childBean);

            showLoadingDialog();
            ReqstNew<Object> reqst=new ReqstNew<>();
            reqst.setData(canShuBean);
            // A different endpoint from the one in the first branch, chosen only because the
            // extras are missing or invalid; the result handling that follows is the same.
            ApiConfigSingletonNew.getApiconfig().shouYeClickArtList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object object) {
                    closeLoadingDialog();
                    // Same conversion as in the first branch: the raw response object is written
                    // to JSON text and read back as ArtworkListBean.
                    ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                    if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                        gridView.setAdapter(adapter);
                        adapter.setList(artworkListBean.art);
                    }else{
                        // Same empty-result handling as above: the message is shown and the
                        // current grid contents stay in place.
                        T.showShort(context,"暂无数据");
                    }

                }

                @Override
                public void onFail() {
                    // Closing the dialog here pairs with the one opened before this enqueue.
                    closeLoadingDialog();
                }
            });

        }
    }

    @Override
    protected void initializeonclick() {
        // The activity is registered as the listener for all seven views. This has to run after
        // initializeViews, since every field used here is assigned there.
        ibBack.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
    }

    /**
     * One adapter instance, created when the activity is constructed with a null starting list,
     * serves every request. Rows read mAdapterDatas, which setList replaces after each non-empty
     * response.
     */
    private BaseListAdapter<ArtworkListChildBean> adapter=new BaseListAdapter<ArtworkListChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when the grid offers no recycled view. Inflating with a
            // null parent means the row's own root layout params are not applied from a parent.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.home_artlist_item, null);
            }

            // Each child view is looked up by id through ViewHolder.get; the ids must exist in
            // home_artlist_item.
            RelativeLayout rl_all=ViewHolder.get(convertView, R.id.rl_all);
            ImageView iv_art = ViewHolder.get(convertView, R.id.iv_art);
            TextView tv_artname = ViewHolder.get(convertView, R.id.tv_artname);
            TextView tv_renminbi = ViewHolder.get(convertView, R.id.tv_renminbi);
            TextView tv_meiyuan = ViewHolder.get(convertView, R.id.tv_meiyuan);

            // Declared final so the click listener below can capture this position's bean.
            final ArtworkListChildBean bean = mAdapterDatas.get(position);
            // The cast assumes iv_art sits directly inside a RelativeLayout in home_artlist_item.
            // Any other parent type would make this cast throw.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_art.getLayoutParams();
            // The width is a quarter of the screen width after 50 dp worth of pixels is taken off.
            // For example, on a 1080-pixel screen where dip2px returns 150, the width is (1080 -
            // 150) / 4 = 232 pixels, using integer division.
            lp.width = (context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(context, 50)) / 4;
            // The height is set equal to the width so each thumbnail is square.
            lp.height = lp.width;
            iv_art.setLayoutParams(lp);
            // Loads the image from the bean's URL into the thumbnail. If loading fails, the d2d2d2
            // color resource is shown in its place.
            Glide.with(context)
                    .load(bean.imgUrl)
                    .error(R.color.d2d2d2)
                    .into(iv_art);

            tv_artname.setText(bean.name);
            // The prices are shown with currency symbols prefixed: price after ¥ and dollar after
            // $. The fields are concatenated as they are, so a null price would show as "¥null".
            tv_renminbi.setText("¥"+bean.price);
            tv_meiyuan.setText("$"+bean.dollar);

            // A new listener is set on every bind because rows are recycled. Without it, a reused
            // row would open the item it showed before.
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ArtworkGoodsDetailsAty.class);
                    // Passes the item's id as "Artwork_id" and "isOrder" as "no" to the detail
                    // screen.
                    intent.putExtra("Artwork_id",bean.id);
                    intent.putExtra("isOrder","no");
                    startActivity(intent);
                }
            });

            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        // Handles the back button and the six tabs. Any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.ib_back:
                // Closes this screen and sends no request.
                finish();
                break;

            // tv_1 becomes the selected tab with white text on the blue circle, and the other five
            // go back to txt33 on the gray circle.
            case R.id.tv_1:
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_blue2));

                tv_2.setTextColor(getResources().getColor(R.color.txt33));
                tv_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_3.setTextColor(getResources().getColor(R.color.txt33));
                tv_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_4.setTextColor(getResources().getColor(R.color.txt33));
                tv_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_5.setTextColor(getResources().getColor(R.color.txt33));
                tv_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_6.setTextColor(getResources().getColor(R.color.txt33));
                tv_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                // This sends the same request as initializeData, with type storeLevel, so tapping
                // tv_1 reloads the list shown on entry.
                if (TextUtil.isValidate(tv_id)&&TextUtil.isValidate(level)){
                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");
                    childBean.setLevel(level);
                    childBean.setClassifyId(tv_id);
                    childBean.setType("storeLevel");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    // While this call is in flight, another tap starts a second call. Whichever
                    // response arrives last decides what the grid shows.
                    ApiConfigSingletonNew.getApiconfig().artWorkList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            // An empty result leaves the previous tab's items in the grid while
                            // tv_1 already shows as selected.
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }else{

                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");

                    // Fallback request for tv_1 with only storeLevel as the type, sent when tv_id
                    // or level is invalid.
                    childBean.setType("storeLevel");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().shouYeClickArtList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }

                break;

            // tv_2 is highlighted and the other five are cleared. The request then uses type focus
            // and otherwise matches the tv_1 request.
            case R.id.tv_2:
                tv_1.setTextColor(getResources().getColor(R.color.txt33));
                tv_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_blue2));

                tv_3.setTextColor(getResources().getColor(R.color.txt33));
                tv_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_4.setTextColor(getResources().getColor(R.color.txt33));
                tv_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_5.setTextColor(getResources().getColor(R.color.txt33));
                tv_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_6.setTextColor(getResources().getColor(R.color.txt33));
                tv_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                // The endpoint choice here uses the same tv_id and level check as initializeData
                // and every other tab.
                if (TextUtil.isValidate(tv_id)&&TextUtil.isValidate(level)){
                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");
                    childBean.setLevel(level);
                    childBean.setClassifyId(tv_id);
                    // focus is the only value that differs from the tv_1 request on this branch.
                    childBean.setType("focus");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().artWorkList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            // Converts the response into ArtworkListBean through a fastjson text
                            // round trip, as every handler here does.
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }else{

                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");

                    // Fallback for tv_2: only focus is sent, to shouYeClickArtList.
                    childBean.setType("focus");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().shouYeClickArtList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                // Replacing the list here swaps in the focus results; the same
                                // adapter instance is reused.
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }

                break;

            // tv_3 becomes the highlighted tab, and its request uses type colle.
            case R.id.tv_3:
                tv_1.setTextColor(getResources().getColor(R.color.txt33));
                tv_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_2.setTextColor(getResources().getColor(R.color.txt33));
                tv_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_3.setTextColor(getResources().getColor(R.color.white));
                tv_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_blue2));

                tv_4.setTextColor(getResources().getColor(R.color.txt33));
                tv_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_5.setTextColor(getResources().getColor(R.color.txt33));
                tv_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_6.setTextColor(getResources().getColor(R.color.txt33));
                tv_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                if (TextUtil.isValidate(tv_id)&&TextUtil.isValidate(level)){
                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");
                    childBean.setLevel(level);
                    childBean.setClassifyId(tv_id);
                    // colle is the only value that differs from the tv_1 request on this branch.
                    childBean.setType("colle");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().artWorkList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            // A null art list and an empty one are treated alike: both only show
                            // the message.
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }else{

                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");

                    // Fallback for tv_3, sending colle as the only filter.
                    childBean.setType("colle");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().shouYeClickArtList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            // Failure handling for the colle fallback only closes the dialog.
                            closeLoadingDialog();
                        }
                    });

                }

                break;

            // tv_4 becomes the highlighted tab, and its request uses type host.
            case R.id.tv_4:
                tv_1.setTextColor(getResources().getColor(R.color.txt33));
                tv_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_2.setTextColor(getResources().getColor(R.color.txt33));
                tv_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_3.setTextColor(getResources().getColor(R.color.txt33));
                tv_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_4.setTextColor(getResources().getColor(R.color.white));
                tv_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_blue2));

                tv_5.setTextColor(getResources().getColor(R.color.txt33));
                tv_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_6.setTextColor(getResources().getColor(R.color.txt33));
                tv_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                if (TextUtil.isValidate(tv_id)&&TextUtil.isValidate(level)){
                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");
                    childBean.setLevel(level);
                    childBean.setClassifyId(tv_id);
                    // host replaces storeLevel; the paging, level and classify id stay the same as
                    // in the other tabs.
                    childBean.setType("host");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().artWorkList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                // Each row built after this call reads the host results from
                                // mAdapterDatas.
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }else{

                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");

                    // Fallback for tv_4, sending host as the only filter.
                    childBean.setType("host");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().shouYeClickArtList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                // The message is shown, but tv_4 stays highlighted over the last
                                // list that loaded.
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }

                break;

            // tv_5 becomes the highlighted tab, and its request uses type stype.
            case R.id.tv_5:
                tv_1.setTextColor(getResources().getColor(R.color.txt33));
                tv_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_2.setTextColor(getResources().getColor(R.color.txt33));
                tv_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_3.setTextColor(getResources().getColor(R.color.txt33));
                tv_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_4.setTextColor(getResources().getColor(R.color.txt33));
                tv_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_5.setTextColor(getResources().getColor(R.color.white));
                tv_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_blue2));

                tv_6.setTextColor(getResources().getColor(R.color.txt33));
                tv_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                if (TextUtil.isValidate(tv_id)&&TextUtil.isValidate(level)){
                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");
                    childBean.setLevel(level);
                    childBean.setClassifyId(tv_id);
                    // stype is the only value that differs from the tv_1 request on this branch.
                    childBean.setType("stype");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().artWorkList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                // The adapter is attached again before its list is replaced, as in
                                // every success handler here.
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }else{

                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");

                    // Fallback for tv_5, sending stype as the only filter.
                    childBean.setType("stype");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().shouYeClickArtList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            // Closes only the dialog opened before the stype fallback call.
                            closeLoadingDialog();
                        }
                    });

                }


                break;

            // tv_6 becomes the highlighted tab, and its request uses type time.
            case R.id.tv_6:
                tv_1.setTextColor(getResources().getColor(R.color.txt33));
                tv_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_2.setTextColor(getResources().getColor(R.color.txt33));
                tv_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_3.setTextColor(getResources().getColor(R.color.txt33));
                tv_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_4.setTextColor(getResources().getColor(R.color.txt33));
                tv_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_5.setTextColor(getResources().getColor(R.color.txt33));
                tv_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray2));

                tv_6.setTextColor(getResources().getColor(R.color.white));
                tv_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_blue2));

                if (TextUtil.isValidate(tv_id)&&TextUtil.isValidate(level)){
                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");
                    childBean.setLevel(level);
                    childBean.setClassifyId(tv_id);
                    // time is the only value that differs from the tv_1 request on this branch.
                    childBean.setType("time");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().artWorkList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                // Replaces the grid contents with the time results.
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });

                }else{

                    ArtworkListCanShuBean canShuBean=new ArtworkListCanShuBean();
                    ArtworkListCanShuChildBean childBean=new ArtworkListCanShuChildBean();
                    canShuBean.setTotalRecords("0");
                    canShuBean.setPageNo("1");
                    canShuBean.setPageSize("300");

                    // Fallback for tv_6, sending time as the only filter.
                    childBean.setType("time");
                    canShuBean.setParams(childBean);

                    showLoadingDialog();
                    ReqstNew<Object> reqst=new ReqstNew<>();
                    reqst.setData(canShuBean);
                    ApiConfigSingletonNew.getApiconfig().shouYeClickArtList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();
                            ArtworkListBean artworkListBean=JSON.parseObject(JSON.toJSONString(object),ArtworkListBean.class);
                            if (artworkListBean.art!=null&&artworkListBean.art.size()>0){
                                gridView.setAdapter(adapter);
                                adapter.setList(artworkListBean.art);
                            }else{
                                T.showShort(context,"暂无数据");
                            }

                        }

                        @Override
                        public void onFail() {
                            // Failure of the last tab's fallback also leaves the grid unchanged
                            // and only closes the dialog.
                            closeLoadingDialog();
                        }
                    });

                }

                // Ends the tv_6 case; no further work happens after a request is enqueued.
                break;
        }
    }
}
