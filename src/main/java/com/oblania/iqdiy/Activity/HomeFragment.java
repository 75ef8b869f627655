/*
 * Builds the home tab: a banner carousel of ads with page dots, a vertical list of posts, a search
 * box and shortcut buttons to hotels, merchants, wedding planning, invitations and city choice.
 * Content arrives only when updateAddress is called. That call sends the current location and user
 * id to the buyer index endpoint and refills adList and bipvList, the lists both adapters read
 * from. A single background thread advances currentItem on a timer and hands each page change to a
 * main-thread Handler, and that Handler and the pager's scroll listener both highlight dots
 * through setCurrentDot. The city broadcast receiver is registered once data has loaded and the
 * dots are built, and onDestroyView stops the timer, drops pending messages and unregisters the
 * receiver.
 */
package com.oblania.iqdiy.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.adapter.PicviewPageAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Activity.Hotel.HotelActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.Merchant.ServiceMerchantActivity;
import com.oblania.iqdiy.Activity.Service.ServiceDetailActivity;
import com.oblania.iqdiy.Activity.home.LocalCityActivity;
import com.oblania.iqdiy.Activity.home.WebActivity;
import com.oblania.iqdiy.Activity.invitation.InvitationHomeActivity;
import com.oblania.iqdiy.Activity.publics.CehuaActivity;
import com.oblania.iqdiy.Activity.search.SearchActivity;
import com.oblania.iqdiy.Activity.shop.ShopDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.HomeData;
import com.oblania.iqdiy.Bean.PublicNeedBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Apiconfig;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstInfo;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SearchType;
import com.oblania.iqdiy.utils.UserType;
import com.oblania.iqdiy.view.FullyLinearLayoutManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页fragment
 */
public class HomeFragment extends BaseFragment {

    private RecyclerView recycleView;
    private LinearLayout ll_ad;
    /**
     * One dot per ad, rebuilt by initDots only when there are two or more ads.
     */
    private ImageView[] ad_dot_imgs;
    private ViewPager vp_ad;

    private BaseAdapter baseAdapter;
    /**
     * Posts shown by the RecyclerView; bindView reads this field directly, so it is refilled in
     * place rather than replaced.
     */
    private List<HomeData.BipvListBean> bipvList = new ArrayList<HomeData.BipvListBean>();
    /**
     * Banner ads, read by position in guanggao_adapter.newView, by the carousel task for its
     * modulo and by setCurrentDot for its range check.
     */
    private List<HomeData.AdListBean> adList = new ArrayList<HomeData.AdListBean>();
    private List<Integer> datas = new ArrayList<>();

    /**
     * 搜素框
     */
    private TextView seacontent;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {
        // Shared handler for the views given this in initOnclick; the address case is not reached
        // once initOnclick has run, because a later listener on the same button replaces this one.
        switch (v.getId()) {
            case R.id.tv_hotel:
                startActivity(new Intent(getActivity(), HotelActivity.class));
                break;
            case  R.id.seacontent:
                SearchActivity.StartActivity(getActivity(), SearchType.home);
                break;
            case R.id.tv_merchant:
                startActivity(new Intent(getActivity(), ServiceMerchantActivity.class));
                break;
            case R.id.address:
                startActivity(new Intent(getActivity(), LocalCityActivity.class));
                break;
            case R.id.tv_wedding:
                // Wedding shortcut: fetches all published categories for the buyer user type and
                // opens the planning screen for each entry whose name equals the fixed label; if
                // nothing matches, no screen opens.
                Reqst<Map<String, String>> reqst = new Reqst<>();
                Map<String, String> params = new HashMap<>();
                reqst.setData(params);
                params.put("userType", UserType.buyer.name());
                Apiconfig apiconfig = ApiConfigSingleton.getApiconfig();
                showLoadingDialog("加载中...");
                Call<ResResult<PublicNeedBean>> result = apiconfig.releaseSelectAll(reqst);
                result.enqueue(new Callback<ResResult<PublicNeedBean>>() {

                    @Override
                    public void onResponse(Call<ResResult<PublicNeedBean>> call, Response<ResResult<PublicNeedBean>> response) {
                        // Failures are checked at two levels, HTTP status first and then the
                        // server's own success flag in the body, and each error path shows a toast
                        // before falling through to close the dialog.
                        if (response.isSuccessful()) {
                            if (response.body().isSuccessful()) {
                                Logger.json(JSON.toJSONString(response.body()));
                                for (PublicNeedBean.ListBean listBean : response.body().getData().getList()) {
                                    if (listBean.getName().equals("婚礼策划")) {
                                        CehuaActivity.StartActivity(getActivity(),listBean.getId());
                                    }
                                }
                            } else {

                                T.showShort(getActivity(), "网络错误:" + response.body().getErrMsg());
                            }
                        } else {
                            // Without a successful HTTP status there is no parsed body, so the
                            // status code is shown instead.
                            T.showShort(getActivity(), "网络错误:" + response.code());
                        }
                        // Runs after success and after both error branches, so the dialog opened
                        // before enqueue is dismissed on every response.
                        closeLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ResResult<PublicNeedBean>> call, Throwable t) {
                        // Retrofit calls this when the request cannot complete or the response
                        // cannot be converted, and the throwable's message is shown.
                        T.showShort(getActivity(), "网络错误:" + t.getMessage());
                        closeLoadingDialog();
                    }
                });

                break;
        }
    }

    @Override
    protected void getDataFronLocal() {

        datas.add(1);
        datas.add(1);
        datas.add(1);
        datas.add(1);
        datas.add(1);
        datas.add(1);
        datas.add(1);

    }

    @Override
    protected void initData() {


    }

    private Button address;
    private TextView tvWedding;//婚礼
    private TextView tvHotel;//酒店
    private TextView tvMerchant;//商家
    private TextView tvInvitate;

    /**
     * Sends the location fields and user id to the buyer index endpoint and refills the ads and
     * posts; in this class only updateAddress calls it.
     */
    private void homeInitData() {
        Reqst<Map<String, String>> mapReqst = new Reqst<>();

        Map<String, String> params = new HashMap<>();
        // Concatenation turns each double into text, for example a longitude of 116.4 is sent as
        // "116.4".
        params.put("lng", "" + IqApplication.bdLocation.getLongitude());
        params.put("lat", "" + IqApplication.bdLocation.getLatitude());
        params.put("province", IqApplication.bdLocation.getProvince());
        params.put("city", IqApplication.bdLocation.getCity());
        params.put("district", IqApplication.bdLocation.getDistrict());

        ReqstInfo reqstInfo=new ReqstInfo();
        // Both branches attach the info object, so the request always carries a userId field,
        // taken from the signed-in user when there is one.
        if (IqApplication.hasAppUser()) {
            reqstInfo.setUserId( IqApplication.appUser.getId());
            mapReqst.setInfo(reqstInfo);
        }else{
            reqstInfo.setUserId("");
            mapReqst.setInfo(reqstInfo);
        }
        mapReqst.setData(params);
        String s1 = JSON.toJSONString(mapReqst);
        Logger.json(s1);
        Call<ResResult<Object>> result = ApiConfigSingleton.getApiconfig().buyerIndex(mapReqst);
        JSON.toJSONString(mapReqst);
        showLoadingDialog();
        result.enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                // The payload is typed as Object, so it is turned back into JSON text and parsed
                // again to get a HomeData.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                homeData = JSON.parseObject(s, HomeData.class);
                // Old results are cleared before the new ones are added, so calling this again
                // replaces the ads and posts.
                adList.clear();
                bipvList.clear();
                adList.addAll(homeData.getAdList());
                bipvList.addAll(homeData.getBipvList());
                baseAdapter.notifyDataSetChanged();
                // Dots are rebuilt for the new ad count before the pager gets its adapter;
                // initDots also registers the city receiver.
                initDots(adList.size(), ll_ad);
                guanggao_adapter.setList(adList);
                // Setting the adapter again makes the pager build its pages from the refilled
                // adList.
                vp_ad.setAdapter(guanggao_adapter);
                closeLoadingDialog();
            }

            @Override
            public void onFail() {
                // On failure the lists keep their previous contents and only the dialog is closed.
                closeLoadingDialog();
            }
        });
    }

    private HomeData homeData;

    @Override
    protected void initOnclick() {
        // Uses the views looked up in initView, so initView has to run before this.
        seacontent.setOnClickListener(this);
        address.setOnClickListener(this);
        tvHotel.setOnClickListener(this);
        tvMerchant.setOnClickListener(this);
        tvWedding.setOnClickListener(this);
        vp_ad.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging, ViewPager reports the page at the left edge as position, so the
                // highlighted dot follows that page.
                setCurrentDot(position, adList);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });


        // Replaces the listener set above on the same button; both open the city picker.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LocalCityActivity.class));
            }
        });
    }


    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void initView() {
        vp_ad = (ViewPager) rootView.findViewById(R.id.vp_banner);
        ll_ad = (LinearLayout) rootView.findViewById(R.id.ad_ll);
        recycleView = (RecyclerView) rootView.findViewById(R.id.rv);
        recycleView.setFocusable(false);
        seacontent= (TextView) rootView.findViewById(R.id.seacontent);
        tvWedding = (TextView) rootView.findViewById(R.id.tv_wedding);
        tvInvitate = (TextView) rootView.findViewById(R.id.tv_invitate);
        tvInvitate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InvitationHomeActivity.class));
            }
        });
        tvMerchant = (TextView) rootView.findViewById(R.id.tv_merchant);
        tvHotel = (TextView) rootView.findViewById(R.id.tv_hotel);
        address = (Button) rootView.findViewById(R.id.address);

        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        // Binds each post row with its read count, comment count, text, title and cover image.
        baseAdapter = new BaseAdapter(bipvList, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getActivity().getLayoutInflater().inflate(R.layout.rvitem_home, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                ((BaseHolder) holder).setText(R.id.tv_scannum, "" + bipvList.get(position).getReaded());
                ((BaseHolder) holder).setText(R.id.tv_comment, "" + bipvList.get(position).getCount());
                ((BaseHolder) holder).setText(R.id.tv_content, bipvList.get(position).getContent());
                ((BaseHolder) holder).setText(R.id.tv_title, bipvList.get(position).getTitle());
                com.oblania.iqdiy.utils.IQGlide.setImageRes(getActivity(), bipvList.get(position).getImg(), (ImageView) ((BaseHolder) holder).getView(R.id.im_pic));
                ((BaseHolder) holder).getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The post is looked up at tap time using the index captured when the row
                        // was bound.
                        TieziDetailActivity.StartActivity(getActivity(), bipvList.get(position).getId());
                    }
                });
            }
        };
        recycleView.setAdapter(baseAdapter);
        //轮播
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First carousel step comes 2 seconds after setup, then each next one 4 seconds after the
        // previous finishes; the task runs on this executor's thread, not the main thread.
        scheduledExecutorService.scheduleWithFixedDelay(new HomeFragment.ViewPagerTask(), 2, 4, TimeUnit.SECONDS);

    }

    /**
     * Written by the timer thread and read by handlervp on the main thread.
     */
    private int currentItem = 0;

    /**
     * Bound to the looper of the thread that constructs the fragment, so messages sent from the
     * timer thread are handled there, where the pager and dots can be changed.
     */
    private Handler handlervp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vp_ad.setCurrentItem(currentItem);// 切换当前显示的图片
            setCurrentDot(currentItem, adList);
        }
    };

    private class ViewPagerTask implements Runnable {
        public void run() {
            if (adList != null && TextUtil.isValidate(adList)) {
                // Wraps to the first ad after the last, for example with 3 ads currentItem goes 1,
                // 2, 0; the modulo needs a non-empty list.
                currentItem = (currentItem + 1) % adList.size();
                handlervp.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }


    private int ad_index = 0;

    /**
     * Moves the white dot from pageIndex to position and records it, ignoring out-of-range or
     * unchanged positions. Example: with 3 ads and pageIndex 0, position 2 turns dot 2 white and
     * dot 0 gray and sets pageIndex to 2.
     */
    private void setCurrentDot(int position, List<HomeData.AdListBean> pics) {
        if (position < 0 || position > pics.size() - 1 || pageIndex == position) {
            return;
        }

        ad_dot_imgs[position].setImageResource(R.mipmap.icon_dot_white);
        ad_dot_imgs[pageIndex].setImageResource(R.mipmap.icon_dot_gray);

        pageIndex = position;
    }

    /**
     * Builds one gray dot per ad and whitens the first, or hides the dot row when there are fewer
     * than two ads.
     */
    private void initDots(int size, LinearLayout ll) {
        if (size != 0 && size > 1) {
            ll.setVisibility(View.VISIBLE);
            ad_dot_imgs = new ImageView[size];
            ll.removeAllViews();
            for (int i = 0; i < size; i++) {
                ad_dot_imgs[i] = new ImageView(getActivity());
                // setPadding takes pixels, so each dot gets 10 pixels of space on its left.
                ad_dot_imgs[i].setPadding(10, 0, 0, 0);
                ad_dot_imgs[i].setImageResource(R.mipmap.icon_dot_gray);
                ll.addView(ad_dot_imgs[i]);
            }
            ad_index = 0;
            ad_dot_imgs[ad_index].setImageResource(R.mipmap.icon_dot_white);
        } else {
            ll.setVisibility(View.GONE);
        }
        ll.postInvalidate();
        //广播地址
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter("com.oblania.iqdiy.activity.home.locatCityActivity");
        //注册广播接收
        localBroadcastManager.unregisterReceiver(myLocationReceiver);
        localBroadcastManager.registerReceiver(myLocationReceiver, filter);
    }


    /**
     * Banner pager adapter: each page shows the ad's image, and a tap opens a screen chosen by the
     * ad's type with its url field as the argument; a type other than the four listed does
     * nothing.
     */
    private PicviewPageAdapter<HomeData.AdListBean> guanggao_adapter = new PicviewPageAdapter<HomeData.AdListBean>(null) {
        @Override
        public View newView(int position) {
            final View view = inFlater.inflate(R.layout.ad_vp_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.pic);
            // Images are read by page position from the same ad list that is passed to setList.
            IQGlide.setImageRes(getActivity(), adList.get(position).getImg(), imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeData.AdListBean adListBean = adList.get(position);
                    if (adListBean.getType().equals("goods")) {
                        ShopDetailActivity.StartActivity(getActivity(), adListBean.getUrl());
                    } else if (adListBean.getType().equals("store")) {
                        MerchantHomeActivity.StartActivity(getActivity(), adListBean.getUrl());
                    } else if (adListBean.getType().equals("serve")) {
                        ServiceDetailActivity.StartActivity(getActivity(), adListBean.getUrl());
                    } else if (adListBean.getType().equals("html")) {
                        WebActivity.StartActivity(getActivity(), adListBean.getUrl());
                    }
                }
            });
            return view;
        }
    };








    /**
     * Sets the city button from the city extra of broadcasts sent with the filter's action.
     */
    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            address.setText(intent.getStringExtra("city"));
            intent.getDoubleExtra("lat", 0);
            intent.getDoubleExtra("lng", 0);
        }
    }

    private BroadcastReceiver myLocationReceiver = new LocationReceiver();

    /**
     * Public entry point that shows the given location text and reloads the home data for the
     * current location.
     */
    public void updateAddress(String location) {
        address.setText(location);
        homeInitData();
    }

    @Override
    public void onDestroyView() {
        if (scheduledExecutorService != null) {
            // shutdownNow stops further carousel steps, and removing queued messages afterwards
            // keeps any already-sent page change from reaching a destroyed view.
            scheduledExecutorService.shutdownNow();
        }
        handlervp.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myLocationReceiver);
        super.onDestroyView();
    }

}
