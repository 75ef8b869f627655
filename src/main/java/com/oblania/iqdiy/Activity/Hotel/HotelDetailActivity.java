/*
 * Shows one hotel's details: a swipeable image banner with a page counter, three tabbed fragments
 * (home, hall, menu) in a shared container, and a call button. The hotel id arrives as an intent
 * extra, getDetail fetches the detail, and upUi then fills the banner and any fragment already
 * added. The public hotelDetailBean is the shared state: each fragment reads it in its own
 * initView if the data came first, otherwise upUi pushes it to them once it arrives. switchcont
 * keeps model pointing at the fragment currently shown, so fragments are hidden and shown rather
 * than recreated.
 */
package com.oblania.iqdiy.Activity.Hotel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.FragmentModel;
import com.dalteza.adapter.PicviewPageAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.HotelDetail;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstInfo;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HotelDetailActivity extends BaseActivity {

    private ViewPager vpBanner;
    private ImageButton ibBack;
    private TextView tvPicNum;
    private FrameLayout container;
    private Button ibOnline;
    private Button ibPhone;
    private TabLayout tab;
    public static final String HOTELID="hotelId";
    private String hotelId;

    @Override
    protected void setContentview() {
        // Full-screen is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hotel_detail);
    }

    /**
     * The id is passed under the HOTELID key, which getDataFromLocal reads back.
     */
    public static void StartActivity(Context context,String id){
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra(HotelDetailActivity.HOTELID,id);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromLocal() {
        // A missing extra leaves hotelId null, and getDetail still sends the request with it.
        hotelId = getIntent().getStringExtra(HOTELID);
        getDetail();
    }

        /**
         * Holds the fragment currently shown in the container; null until the first switchcont
         * call adds one.
         */
        private FragmentModel model = null;
    private FragmentModel modelHome = null;
    private FragmentModel modelHall = null;
    private FragmentModel modelMenu = null;

    @Override
    protected void initView() {
        vpBanner = (ViewPager) findViewById(R.id.vp_banner);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvPicNum = (TextView) findViewById(R.id.tv_picNum);
        container = (FrameLayout) findViewById(R.id.container);
        ibOnline = (Button) findViewById(R.id.ib_online);
        ibPhone = (Button) findViewById(R.id.ib_phone);
        tab = (TabLayout) findViewById(R.id.tab);
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to home, hall and menu; any other position is
                // ignored.
                switch (tab.getPosition()){
                    case 0:
                        switchcont(model,modelHome);
                        break;
                    case 1:
                        switchcont(model,modelHall);
                        break;
                    case 2:
                        switchcont(model,modelMenu);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // All three fragment models are built up front, but only home is added now; the others are
        // added the first time their tab is chosen.
        modelHome = new FragmentModel(1, new HotelHomeFragment());
        modelHall = new FragmentModel(2, new HomeHallFragment());
        modelMenu = new FragmentModel(3, new HotelMenuFragment());
        switchcont(model, modelHome);
        // The adapter starts with no list and gets the image list in upUi.
        vpBanner.setAdapter(pidAdapter);
    }

    @Override
    protected void initOnclick() {
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so with 5 images, page position 2 shows "3/5".
                tvPicNum.setText((position + 1) + "/" + pics.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ibPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE the tap only asks for it; after a grant, the call is placed
                // on the next tap.
                if (ContextCompat
                        .checkSelfPermission(HotelDetailActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HotelDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL_PHONE_CODE);
                }else{
                    if(hotelDetailBean!=null && TextUtil.isValidate(hotelDetailBean.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + hotelDetailBean.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                        // Sends the call record to the server once the dial intent has started.
                        phone();
                    }else{
                        T.showShort(HotelDetailActivity.this,"无法获取电话信息！");
                    }
                }
            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts the current user's id and the hotel id to the call record endpoint; the reply is only
     * logged and a failure is ignored.
     */
    private void phone() {
        Reqst<String> m = new Reqst<String>();
        ReqstInfo reqstInfo = new ReqstInfo();
        reqstInfo.setUserId(IqApplication.appUser.getId());
        m.setInfo(
                reqstInfo
        );
        m.setData(hotelDetailBean.getId());
        Call<ResResult<Object>> result = ApiConfigSingleton.getApiconfig().hotelRecord(m);
        result.enqueue(new ResultHolder<Object>(this) {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
            }
        });
    }

    private List<String> pics = new ArrayList<>();
    /**
     * Each banner page inflates a fresh item view and loads the image at the same position in the
     * hotel's image list, the list that upUi copies into pics.
     */
    private PicviewPageAdapter<String> pidAdapter = new PicviewPageAdapter<String>(null) {
        @Override
        public View newView(int position) {
            View view =getLayoutInflater().inflate(R.layout.ad_vp_item,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.pic);
            IQGlide.setImageRes(context, hotelDetailBean.getImgs().get(position),imageView);
            return view;
        }
    };
    public static final int REQUEST_CALL_PHONE_CODE = 10;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            Logger.d("用户允许");
        }else{
            T.showShort(this,"用户阻止授权");
        }
    }

    /**
     * The first call (oldF null) adds newF. A different newF hides oldF, then adds newF if it
     * isn't in the manager yet, or else shows it. The same fragment only reassigns model. Example:
     * home shown, hall tab picked: home is hidden, hall is added, model becomes hall; back to
     * home: hall is hidden, home is shown.
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        if (oldF == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            model = newF;
            transaction.add(R.id.container, newF.mFragment).commit();
        } else if (oldF != newF) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (newF.mFragment.isAdded() == false) {
                transaction.hide(oldF.mFragment)
                        .add(R.id.container, newF.mFragment).commit();
            } else {
                transaction.hide(oldF.mFragment).show(newF.mFragment).commit();
            }
            model = newF;
        } else {
            model = newF;
        }
    }
    /**
     * Null until the detail request succeeds; the fragments read it directly from the activity.
     */
    public HotelDetail.HotelDetailBean hotelDetailBean;
    private void getDetail() {
        Reqst<String> map = new Reqst<>();
        map.setData(
                hotelId
        );
        Call<ResResult<Object>> result = ApiConfigSingleton.getApiconfig().hotelDetail(map);
        // The loading indicator is closed on both the success and the failure path.
        showLoading();
        result.enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onFail() {
                closeLoading();
            }

            @Override
            public void onSuccess(Object o) {

                // The untyped result is written back to JSON and parsed into HotelDetail to get a
                // typed bean.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                hotelDetailBean = JSON.parseObject(s, HotelDetail.class).getHotelDetail();
                upUi();
                closeLoading();
            }
        });
    }

    private void upUi() {
        // The banner and its "1/n" counter are filled only when the image list passes the validity
        // check.
        if(hotelDetailBean!=null && TextUtil.isValidate(hotelDetailBean.getImgs())){
            pics.addAll(hotelDetailBean.getImgs());
            pidAdapter.setList(pics);
            tvPicNum.setText("1/" + pics.size());
        }

        // Only fragments already added are updated here; the rest pick up hotelDetailBean in their
        // own initView.
        if(modelHall.mFragment.isAdded() && hotelDetailBean!=null){
            ((HomeHallFragment)modelHall.mFragment).upUI(hotelDetailBean);
        }
        if(modelHome.mFragment.isAdded() && hotelDetailBean!=null) {
            ((HotelHomeFragment) modelHome.mFragment).upUi(hotelDetailBean);
        }

        if(modelMenu.mFragment.isAdded() && hotelDetailBean!=null) {
            ((HotelMenuFragment) modelMenu.mFragment).upUi(hotelDetailBean);
        }
    }

}
