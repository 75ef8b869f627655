/*
 * Shows one forum section's posts in a pull-to-refresh XListView, with a header that holds a grid
 * of the section's sub-sections and three tabs that pick the post type. The section id arrives
 * through the arguments bundle built by newInstance. Each refresh, tab click or matching broadcast
 * fires two requests to the same newLuntanhome endpoint: getBankuaiData reads the "list" key to
 * fill the header grid, and getBankuaiDataList reads "postList" to fill the posts. Both requests
 * read the shared fields type, pageIndex and pageSize, so callers set these before issuing them.
 * Tapping a post asks for confirmation, then postDetail fetches the post and opens
 * TieziDetailActivity.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.GlideUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Activity.artwork.bean.BbsBankuaiBean;
import com.oblania.iqdiy.Activity.artwork.bean.SectionsBean;
import com.oblania.iqdiy.Activity.artwork.bean.TieziBean;
import com.oblania.iqdiy.Bean.ForumDetailBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigNew;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.RetrofitManager;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.CommomDialog;
import com.oblania.iqdiy.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own XListView listener, so pull-down calls onRefresh and pull-up calls onLoadMore.
 * The pageIndex, pageSize, rootView and inFlater used below are inherited from BaseFragment.
 */
public class BbsitemFragment extends BaseFragment implements XListView.IXListViewListener {
    private View headView;
    private XListView xlist_view;
    /**
     * Section id read from the arguments. It is sent as sectionId in both requests and matched
     * against each entry's id in getBankuaiData to pick the sub-sections the header grid shows.
     */
    private String bkId;
    private Context context;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * True after a load-more and false after a refresh or tab click; getBankuaiDataList uses it to
     * decide whether an empty response clears the visible list.
     */
    private boolean isload = false;
    private GridView noscrollgridview;
    /**
     * Posts accumulated across pages: replaced when freshType is 91, appended to otherwise.
     */
    private ArrayList<TieziBean> tieziList = new ArrayList<>();   //论坛帖子列表
    /**
     * The list handed to the adapter, refilled from tieziList after each successful response that
     * has posts.
     */
    private ArrayList<TieziBean> result = new ArrayList<>(); //论坛帖子列表
    private ArrayList<BbsBankuaiBean> bkData = new ArrayList<>();
    private TextView tv_jingxuan, tv_wenda, tv_huodong;
    /**
     * Tab selection, "1", "2" or "3", set in onClick and sent as params.type in both requests, so
     * it must be assigned before they are issued.
     */
    private String type = "1";
    /**
     * Stays 0 until headView is added to the list, then becomes 1; this guards addHeaderView so
     * repeated refreshes don't stack duplicate headers.
     */
    private int headerAdded = 0;
    private static final String TAG = "BbsitemFragment";

    /**
     * Stores the section id under "bkId", the same key setContentView reads back; a fragment
     * created without arguments would get null from getArguments there.
     */
    public static BbsitemFragment newInstance(String bkId) {
        BbsitemFragment bbsitemFragment = new BbsitemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bkId", bkId);
        bbsitemFragment.setArguments(bundle);
        return bbsitemFragment;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the dialogs, toasts and resources used later, including inside network
        // callbacks.
        context = getActivity();
        bkId = getArguments().getString("bkId");
        return inflater.inflate(R.layout.bbs_bbsitemfragment, null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        xlist_view = rootView.findViewById(R.id.xlist_view);
        // The header is inflated here but only attached to the list once getBankuaiData finds the
        // matching section.
        headView = inFlater.inflate(R.layout.bbs_headview_layout, null);
        noscrollgridview = headView.findViewById(R.id.noscrollgridview);
        tv_jingxuan = headView.findViewById(R.id.tv_jingxuan);
        tv_wenda = headView.findViewById(R.id.tv_wenda);
        tv_huodong = headView.findViewById(R.id.tv_huodong);
    }

    @Override
    protected void initData() {
        // Load-more starts disabled, and getBankuaiDataList switches it on only when enough posts
        // come back.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        xlist_view.setAdapter(adapter);
        noscrollgridview.setAdapter(scrollAdapter);
        // The receiver is registered on the host activity and is paired with the unregister in
        // onDestroyView.
        registService();

    }

    @Override
    protected void initOnclick() {
        tv_jingxuan.setOnClickListener(this);
        tv_wenda.setOnClickListener(this);
        tv_huodong.setOnClickListener(this);
    }

    @Override
    protected void freshData() {
        Log.e(TAG, "22222");
        // Delegates to onRefresh, so this reloads from page 1 with freshType 91.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Each tab resets paging to page 1 with 10 rows and restyles all three tabs so only the
        // chosen one is highlighted. It then refetches the header and the posts with the new type,
        // and clears isload so an empty result empties the list.
        isload = false;
        switch (v.getId()) {
            case R.id.tv_jingxuan:
                type = "1";
                tv_jingxuan.setTextColor(context.getResources().getColor(R.color.white));
                tv_jingxuan.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jing_xuan_corners));
                tv_wenda.setTextColor(context.getResources().getColor(R.color.txt33));
                tv_wenda.setBackgroundDrawable(context.getResources().getDrawable(R.color.base_background));
                tv_huodong.setTextColor(context.getResources().getColor(R.color.txt33));
                tv_huodong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huo_dong_corner_unselect));
                pageIndex = 1;
                pageSize = 10;
                Log.e(TAG, "333");
                getBankuaiData(bkId);
                getBankuaiDataList(bkId, pageIndex, pageSize, 91);
                break;
            case R.id.tv_wenda:
                type = "2";
                tv_jingxuan.setTextColor(context.getResources().getColor(R.color.txt33));
                tv_jingxuan.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jing_xuan_corners_unselect));
                tv_wenda.setTextColor(context.getResources().getColor(R.color.white));
                tv_wenda.setBackgroundDrawable(context.getResources().getDrawable(R.color.baseBlue));
                tv_huodong.setTextColor(context.getResources().getColor(R.color.txt33));
                tv_huodong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huo_dong_corner_unselect));
                pageIndex = 1;
                pageSize = 10;
                Log.e(TAG, "44444");
                getBankuaiData(bkId);
                getBankuaiDataList(bkId, pageIndex, pageSize, 91);
                break;
            case R.id.tv_huodong:
                type = "3";
                tv_jingxuan.setTextColor(context.getResources().getColor(R.color.txt33));
                tv_jingxuan.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jing_xuan_corners_unselect));
                tv_wenda.setTextColor(context.getResources().getColor(R.color.txt33));
                tv_wenda.setBackgroundDrawable(context.getResources().getDrawable(R.color.base_background));
                tv_huodong.setTextColor(context.getResources().getColor(R.color.white));
                tv_huodong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huo_dong_corners));
                pageIndex = 1;
                pageSize = 10;
                Log.e(TAG, "5555");
                getBankuaiData(bkId);
                getBankuaiDataList(bkId, pageIndex, pageSize, 91);
                break;
        }
    }

    /**
     * Listens for the "upbbsinfo" action; ReceiveBroadCast decides whether it triggers a reload.
     */
    private void registService() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("upbbsinfo");
        getActivity().registerReceiver(receiveBroadCast, filter);
    }

    @Override
    public void onDestroyView() {
        // The null check, and the nulling afterwards, keep a second onDestroyView from
        // unregistering the same receiver twice, which Android rejects with an
        // IllegalArgumentException.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
        super.onDestroyView();
    }

    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A reload happens only when the intent carries a valid "data" extra and this fragment
            // has a section id; the content of the extra is not otherwise used.
            String message = intent.getStringExtra("data");
            if (TextUtil.isValidate(message)) {
                if (TextUtil.isValidate(bkId)) {
                    onRefresh();
                }
            }

        }
    }

    /**
     * Binds each sub-section of the current section into the header grid; getBankuaiData sets its
     * data.
     */
    private BaseListAdapter<SectionsBean> scrollAdapter = new BaseListAdapter<SectionsBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inFlater.inflate(R.layout.bbs_more_fragment_layout, null);
            }
            ImageView ciravder = ViewHolder.get(convertView, R.id.ciravder);
            TextView title = ViewHolder.get(convertView, R.id.title);
            TextView number = ViewHolder.get(convertView, R.id.number);
            LinearLayout countline = ViewHolder.get(convertView, R.id.countline);

            SectionsBean sectionsBean = mAdapterDatas.get(position);
            GlideUtils.disPlayimageOther(getActivity(), sectionsBean.image, ciravder);
            title.setText(TextUtil.isValidate(sectionsBean.name) ? sectionsBean.name : "");
            number.setText(TextUtil.isValidate(sectionsBean.name) ? "+" + sectionsBean.count : "+0");
            countline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }
    };

    /**
     * Binds one post per row of the main list; its data is the result list set by
     * getBankuaiDataList.
     */
    private BaseListAdapter<TieziBean> adapter = new BaseListAdapter<TieziBean>(null) {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.home_tiezi_item,
                        null);
            }

            TextView tv_PostName = ViewHolder.get(convertView, R.id.tv_PostName);
            TextView tv_fenleiName = ViewHolder.get(convertView, R.id.tv_fenleiName);
            TextView tv_hasRead = ViewHolder.get(convertView, R.id.tv_hasRead);
            TextView tv_liuyanNum = ViewHolder.get(convertView, R.id.tv_liuyanNum);
            TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
            TextView tv_integral = ViewHolder.get(convertView, R.id.tv_integral);
            RelativeLayout relayout = ViewHolder.get(convertView, R.id.relayout_item);

            TieziBean bean = mAdapterDatas.get(position);
            tv_PostName.setText(bean.getTitle());
            tv_fenleiName.setText(bean.getRemark());
            tv_hasRead.setText(bean.getReaded());
            tv_liuyanNum.setText(bean.getCount());
            tv_time.setText(bean.getDate());
            // Shows the points the post costs; for example, an integral of 5 renders as 需5积分.
            tv_integral.setText("需" + bean.getIntegral() + "积分");

            relayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the post up by position at click time and sends it through the
                    // confirmation dialog before any detail request.
                    showTitle(mAdapterDatas.get(position));
                }
            });
            return convertView;
        }
    };

    /**
     * page and row become pageNo and pageSize in the body {pageSize, pageNo, params:{sectionId,
     * type}}. A freshType of 91 replaces the accumulated posts, and any other value appends to
     * them.
     */
    private void getBankuaiDataList(String sectionId, final int page, int row, final int freshType) {
        Log.e(TAG, "sectionId："+sectionId+"---page:"+page+"---row:"+row+"---freshType:"+freshType);
        // getBankuaiData's callbacks also close this dialog, so whichever of the two responses
        // arrives first dismisses it.
        showLoadingDialog();
        ApiConfigNew apiService = RetrofitManager.createApi(ApiConfigNew.class);
        ReqstNew<HashMap<String, Object>> mReqst = new ReqstNew<>();
        HashMap<String, Object> mMap = new HashMap<>();
        HashMap<String, Object> mPara = new HashMap<>();
        mMap.put("pageSize", row);
        mMap.put("pageNo", page);
        mPara.put("sectionId", sectionId);
        mPara.put("type", type);
        mMap.put("params", mPara);


        mReqst.setData(mMap);
        Call<ResResultNew<Map<String, Object>>> call = apiService.newLuntanhome(mReqst);

        call.enqueue(new Callback<ResResultNew<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<ResResultNew<Map<String, Object>>> call, Response<ResResultNew<Map<String, Object>>> response) {
                // Both indicators are stopped before any branch runs, so neither stays visible
                // after a response.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        String ms = JSON.toJSONString(response.body().getData().get("postList"));
                        if (freshType == 91) {
                            // A refresh replaces tieziList with the parsed page, for example the
                            // 10 posts of page 1.
                            tieziList = (ArrayList<TieziBean>) JSON.parseArray(ms, TieziBean.class);
                        } else {
                            // Load-more appends: if page 1 gave 10 posts and page 2 returns 4, the
                            // list holds 14.
                            tieziList.addAll(JSON.parseArray(ms, TieziBean.class));
                        }
                        Log.e(TAG, "获取分类帖子："+tieziList.size());
                        if (TextUtil.isValidate(tieziList)) {
                            result.clear();
                            result.addAll(tieziList);
                            // Compared with the inherited pageSize: with pageSize 10, a first page
                            // of 10 posts enables pull-up and a first page of 7 disables it.
                            if (tieziList.size() >= pageSize) {
                                xlist_view.setPullLoadEnable(true);
                            } else {
                                xlist_view.setPullLoadEnable(false);
                            }
                        } else {
                            // On load-more, the posts already shown stay in place when nothing
                            // comes back.
                            if (!isload) { //在刷新的状态
                                result.clear();
                            }
                        }
                        Log.e(TAG, "获取分类帖子："+result.size());
                        // Runs on every successful response, including empty ones, so a cleared
                        // result shows as an empty list.
                        adapter.setList(result);
                    } else {
                        closeLoadingDialog();
                        // Shows the first server error message from the response header.
                        T.showShort(getActivity(), response.body().getHeader().getErr()[0]);
                    }
                } else {
                    closeLoadingDialog();
                    T.showShort(getActivity(), "服务器异常，请稍后重试！");
                }
            }

            @Override
            public void onFailure(Call<ResResultNew<Map<String, Object>>> call, Throwable t) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                // Undoes the increment made by onLoadMore so the next pull-up retries the same
                // page; for example, a failed page 2 returns pageIndex from 2 to 1. The page check
                // skips this if pageIndex has already moved on since the request was sent.
                if (freshType != 91 && pageIndex == page) {
                    pageIndex--;
                }
                closeLoadingDialog();
            }
        });

    }

    //读取版块首条数据
    private void getBankuaiData(String sectionId) {
        ApiConfigNew apiService = RetrofitManager.createApi(ApiConfigNew.class);
        ReqstNew<HashMap<String, Object>> mReqst = new ReqstNew<>();
        HashMap<String, Object> mMap = new HashMap<>();
        // Always asks for page 1 with the current pageSize and type; only the "list" key of the
        // response is read here.
        mMap.put("pageSize", pageSize);
        mMap.put("pageNo", 1);
        HashMap<String, Object> mPara = new HashMap<>();
        mPara.put("sectionId", sectionId);
        mPara.put("type", type);
        mMap.put("params", mPara);
        mReqst.setData(mMap);
        Call<ResResultNew<Map<String, Object>>> call = apiService.newLuntanhome(mReqst);
        call.enqueue(new Callback<ResResultNew<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<ResResultNew<Map<String, Object>>> call, Response<ResResultNew<Map<String, Object>>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        String ms = JSON.toJSONString(response.body().getData().get("list"));
                        // Each entry is a section with an id and its own list of sub-sections.
                        bkData = (ArrayList<BbsBankuaiBean>) JSON.parseArray(ms, BbsBankuaiBean.class);
                        Log.e("论坛头条数据总数", bkData.size() + "");
                        if (TextUtil.isValidate(bkData)) {
                            for (int i = 0; i < bkData.size(); i++) {
                                // Only the entry whose id equals bkId feeds the header grid, and
                                // the header is attached the first time such a match is found.
                                if (bkData.get(i).id.equals(bkId)) {
                                    scrollAdapter.setList(bkData.get(i).sections);
                                    if (headerAdded == 0) {
                                        xlist_view.addHeaderView(headView);
                                        headerAdded = 1;
                                    }
                                }
                            }
                        }
                        // Both branches close the loading dialog; an empty section list also shows
                        // a warning toast.
                        if (TextUtil.isValidate(bkData)) {
                            closeLoadingDialog();
                        } else {
                            closeLoadingDialog();
                            T.showShort(getActivity(), "版块数据为空，请稍后重试！");
                        }
                    } else {
                        closeLoadingDialog();
                        T.showShort(getActivity(), response.body().getHeader().getErr()[0]);
                    }
                } else {
                    closeLoadingDialog();
                    T.showShort(getActivity(), "服务器异常，请稍后重试！");
                }
            }

            @Override
            public void onFailure(Call<ResResultNew<Map<String, Object>>> call, Throwable t) {
                closeLoadingDialog();
                // A failed call shows a timeout message after closing the dialog.
                T.showShort(getActivity(), "连接超时，请稍后重试！");
            }
        });
    }

    /**
     * Confirms the points deduction before opening a post; only a confirm click dismisses the
     * dialog and starts postDetail.
     */
    private void showTitle(final TieziBean bean) {
        new CommomDialog(context, R.style.dialog, "查看帖子需要扣除相应积分", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    postDetail(bean.getId());
                }
            }
        }).setTitle("确认查看？").setContentColor("#FF3175E4").setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).
                setPositiveButton("确定").show();
    }

    /**
     * Sends the post id as the request data, and attaches the logged-in user's id only when there
     * is one. On success it opens TieziDetailActivity with the same id.
     */
    private void postDetail(final String postId) {
        ReqstNew<String> mReqst = new ReqstNew<>();
        mReqst.setData(postId);
        if (IqApplication.appUser != null && TextUtil.isValidate(IqApplication.appUser.getId())) {
            ReqstInfoNew infoNew = new ReqstInfoNew();
            infoNew.setUserId(IqApplication.appUser.getId());
            mReqst.setInfo(infoNew);
        }
        Call<ResResultNew<ForumDetailBean>> result = ApiConfigSingletonNew.getApiconfig().postDetail(mReqst);
        showLoadingDialog();
        result.enqueue(new Callback<ResResultNew<ForumDetailBean>>() {
            @Override
            public void onResponse(Call<ResResultNew<ForumDetailBean>> call, Response<ResResultNew<ForumDetailBean>> response) {
                // an unsuccessful HTTP response has no body
                if (response.body() != null) {
                    Log.e(TAG, response.body().isSuccessful() + "");
                    Log.e(TAG, response.body().toString() + "");
                }
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        // The first header message is shown only when the array exists, is
                        // non-empty and passes TextUtil.isValidate.
                        if (response.body().getHeader().getMsg() != null && response.body().getHeader().getMsg().length > 0
                                && TextUtil.isValidate(response.body().getHeader().getMsg()))
                            T.showShort(context, response.body().getHeader().getMsg()[0] + "");
                        closeLoadingDialog();
                        TieziDetailActivity.StartActivity(getActivity(), postId);
                    } else {
                        closeLoadingDialog();
                        T.showShort(context, response.body().getErrMsg() + "");
                        Log.e("Tiezi界面：", "isSuccessful：" + response.body().getErrMsg());
                    }
                } else {
                    closeLoadingDialog();
                    // For an HTTP failure the toast shows only the status code, and the request
                    // path is logged.
                    T.showShort(context, response.code() + "");
                    Log.e("Tiezi界面：", "isSuccessful：" + response.code() + response.raw().request().url().url().getPath());
                }
            }

            @Override
            public void onFailure(Call<ResResultNew<ForumDetailBean>> call, Throwable t) {
                // A network failure shows the throwable's message before the dialog closes.
                T.showShort(context, t.getMessage() + "");
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 and clears isload so an empty response empties the list. It then
        // refetches the header and the first page with freshType 91.
        isload = false;
        pageIndex = 1;
        Log.e(TAG, "6666");
        getBankuaiData(bkId);
        getBankuaiDataList(bkId, pageIndex, pageSize, 91);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Marks a load-more and advances pageIndex before the request, which appends with
        // freshType 90; onFailure undoes the advance.
        isload = true;
        pageIndex++;
        getBankuaiDataList(bkId, pageIndex, pageSize, 90);
    }
}
