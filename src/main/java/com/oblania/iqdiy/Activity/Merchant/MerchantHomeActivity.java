/*
 * Shows one store's home screen: it loads the store's details by id, fills the header, and swaps
 * tab fragments inside a shared container. getDataFromLocal fetches the store record into
 * storeBean and then calls upUI, which fills the header views and passes the record to the home
 * fragment. Click handlers for call, favorite, chat and navigation read storeBean, so most of them
 * return early until it has loaded. The field model always points at the fragment currently shown,
 * and switchcont uses it to hide the old fragment before showing the new one. Each time the screen
 * resumes, it also asks whether a sign-in reward is unread and shows or hides a badge.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.FragmentModel;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.view.MyLineLayout;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.search.SearchActivity;
import com.oblania.iqdiy.Bean.SignBean;
import com.oblania.iqdiy.Bean.StoreDetailBean;
import com.oblania.iqdiy.Bean.StoreUserList;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.CollectType;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SearchType;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantHomeActivity extends BaseActivity {
    private TabLayout tl;
    private LinearLayout llTop;
    private LinearLayout llServer;
    /**
     * Holds the fragment currently shown; it starts null so that the first switchcont adds a
     * fragment without hiding anything.
     */
    private FragmentModel model = null;
    private FragmentModel modelHome = null;
    private FragmentModel modelService = null;
    private FragmentModel modelShop = null;

    private ImageView ibBack;
    private ImageView img_pic;
    private RelativeLayout ibMenu;
    private ImageView ibtalk;
    private RelativeLayout relayoutTalk;
    private ImageView tvLogo;
    private TextView tvFan;
    private TextView tvStoreName;
    private TextView tv;
    private RatingBar rbStore;
    private TextView tvService;
    private TextView tvLocal;
    private Button ibOnline;
    private Button ibPhone;
    private RelativeLayout rl_sousuo;

    /**
     * Pass the store id here; getDataFromLocal reads it back from the "storeId" extra.
     */
    public static void StartActivity(Context context,String storeId) {
        Intent intent = new Intent(context, MerchantHomeActivity.class);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_merchant_home);
    }

    @Override
    protected void getDataFromLocal() {
        // In debug builds a fixed store id replaces the extra, so the screen opens the same store
        // whatever the caller passed.
        if (AppConfig.DEBUG)
            this.storeId = "70e44a7fec074982a16ba255992422f8";
        else
            this.storeId = getIntent().getStringExtra("storeId");
        Logger.e(storeId);
        showLoading();
        // The request carries both the store id and the current user's id, and the reply includes
        // whether this user has already collected the store.
        final ReqstNew<Map<String, String>> mapReqstNew = new ReqstBuilderNew<Map<String, String>>()
                .put("storeId", storeId)
                .put("appUserId", IqApplication.appUser.getId())
                .build();
        Logger.e(JSON.toJSONString(mapReqstNew));
        // Loading stays visible until one of the two callbacks closes it; on success the record is
        // stored before upUI reads it.
        ApiConfigSingletonNew.getApiconfig().storeShowOne(mapReqstNew).enqueue(new ResultHolderNew<StoreDetailBean>(context) {
            @Override
            public void onSuccess(StoreDetailBean o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                storeBean = o;
                upUI();
                closeLoading();
            }
            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    @Override
    protected void initView() {
        tl = (TabLayout) findViewById(R.id.tl);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        llServer= (LinearLayout) findViewById(R.id.ll_server);
        // The height is read in a posted runnable because it is still 0 before layout;
        // closeOrOpenBanner scales this measured value, so a call made before layout animates to
        // 0.
        llTop.post(new Runnable() {
            @Override
            public void run() {
                bgheight=llTop.getHeight();
            }
        });
        ibBack = (ImageView) findViewById(R.id.ib_back);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        ibMenu = (RelativeLayout) findViewById(R.id.ib_menu);
        ibtalk = (ImageView) findViewById(R.id.iv_shop_talk);
        relayoutTalk = (RelativeLayout) findViewById(R.id.relayout_shop_talk);

        llTop = (LinearLayout) findViewById(R.id.ll_top);
        tvLogo = (ImageView) findViewById(R.id.tv_logo);
        tvFan = (TextView) findViewById(R.id.tv_fan);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tv = (TextView) findViewById(R.id.tv);
        rbStore = (RatingBar) findViewById(R.id.rb_store);
        tvService = (TextView) findViewById(R.id.rb_service);
        tvLocal = (TextView) findViewById(R.id.tv_local);
        ibOnline = (Button) findViewById(R.id.ib_online);
        ibPhone = (Button) findViewById(R.id.ib_phone);
        rl_sousuo = (RelativeLayout) findViewById(R.id.rl_sousuo);
    }

    @Override
    protected void initData() {
        // Each fragment receives the same Bundle holding storeId, so storeId must already be set
        // when this runs.
        modelHome = new FragmentModel(1, new HomeFragment());
        modelService = new FragmentModel(2, new Service2Fragment());
        modelShop = new FragmentModel(3, new ShopFragment());
        Bundle bundle=new Bundle();
        bundle.putString("storeId",storeId);
        modelHome.mFragment.setArguments(bundle);
        modelService.mFragment.setArguments(bundle);
        modelShop.mFragment.setArguments(bundle);
        // With model still null, this call adds the home fragment as the first visible one.
        switchcont(model, modelHome);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge query runs on every resume, not just once, so the badge reflects sign-ins made
        // on other screens.
        getsignSelectGold();
    }
    
	private void getsignSelectGold() {
		//签到金币查询
    	ReqstInfoNew info=new ReqstInfoNew();
     	// Only the user id is sent; the reply is re-parsed from its JSON text into SignBean
     	// because the callback is typed as Object.
     	info.setUserId(IqApplication.appUser.getId());
     	ReqstNew<Object> mapReqst = new ReqstNew<Object>();
     	mapReqst.setInfo(info);
     	Logger.json(JSON.toJSONString(mapReqst));
     	ApiConfigSingletonNew.getApiconfig().signSelectGold(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
     		@Override
     		public void onSuccess(Object o) {
     			String json = JSON.toJSONString(o);
     	        Logger.json(json);
     	        SignBean signBean = JSON.parseObject(json,SignBean.class);
     	        // Putting the constant first means a null isRead hides the badge instead of
     	        // throwing.
     	        if("no".equals(signBean.getMap().getIsRead())){
     	        	img_pic.setVisibility(View.VISIBLE);
     	        }else{
     	        	img_pic.setVisibility(View.GONE);
     	        }
     		}
     		@Override
     		public void onFail() {
     		}
     	});
	}
	
    /**
     * 开启关闭Banner
     *
     * @param value
     */
    public void closeOrOpenBanner(float value) {
        // A positive value sets the height to that fraction of the measured height, and a negative
        // value shrinks it by that fraction. With bgheight 400, 0.5 gives 200 and -0.25 gives 400
        // - 100 = 300.
        int height=value>0 ? (int) (bgheight*value):(int) (bgheight+bgheight*value);
        // The animator sets a "height" property on the MyLineLayout wrapper around llTop over 300
        // ms, moving from the current value to the single target given.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(new MyLineLayout(llTop), "height", new int[]{height}).setDuration(300);
        objectAnimator.start();
    }

    @Override
    protected void initOnclick() {
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the home fragment and position 1 shows the shop fragment; other
                // positions do nothing.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelHome);
                        break;
                    case 1:
                        switchcont(model, modelShop);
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

        ibPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the CALL_PHONE permission the tap only requests it with request code 10,
                // and no call is placed on that tap.
                if (ContextCompat.checkSelfPermission(MerchantHomeActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(MerchantHomeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 10);
                }else {
                    // 已有拨号权限
                    if (storeBean!=null && TextUtil.isValidate(storeBean.getStore().getPhone())) {
                        // ACTION_CALL dials straight away instead of opening the dialer, which is
                        // why the permission check above is needed.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri mUri = Uri.parse("tel:" + storeBean.getStore().getPhone());
                        intent.setData(mUri);
                        startActivity(intent);
                    } else {
                        T.showShort(MerchantHomeActivity.this, "无法获取电话信息！");
                    }
                }

            }
        });
        ibMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassifyActivity.StartActivity(context, storeId);
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collecting is blocked until the store details arrive, because collect reads
                // storeBean.getIscollect when the reply comes back.
                if (storeBean == null) return;
                collect(storeId, CollectType.store.name());
            }
        });
        rl_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching is scoped to this store by passing the storeIn type together with
                // storeId.
                SearchActivity.StartActivity(context, SearchType.storeIn,storeId);
            }
        });
        ibOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeBean == null) return;
                // Loading is closed only when ChatUtil calls finishChat.
                showLoading();
                new ChatUtil(storeBean.getStore().getAppUserId(), storeBean.getStore().getId(), storeBean.getStore().getName(), MerchantHomeActivity.this, new ChatUtil.FinishChatLoad() {
                    @Override
                    public void finishChat() {
                        closeLoading();
                    }
                });
            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        relayoutTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the private conversation type goes into the map, with false as its flag,
                // when the conversation list opens.
                Map<String,Boolean> supportMap = new HashMap<String, Boolean>();
                supportMap.put(Conversation.ConversationType.PRIVATE.getName(),false);
                RongIM.getInstance().startConversationList(context,supportMap);
            }
        });
    }

    /**
     * Fragments are added once and after that only hidden or shown, so each keeps its state across
     * tab switches. If oldF and newF are the same object no transaction runs, and model is still
     * updated.
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        if (oldF == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            model = newF;
            transaction.add(R.id.container, newF.mFragment).commit();
        } else {
            if (oldF != newF) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // isAdded decides between adding and showing; adding the same fragment a second
                // time would make the transaction fail.
                if (!newF.mFragment.isAdded()) {
                    transaction.hide(oldF.mFragment).add(R.id.container, newF.mFragment).commit();
                } else {
                    transaction.hide(oldF.mFragment).show(newF.mFragment).commit();
                }
            }
            model = newF;
        }
    }

    /**
     * 判断应用是否安装
     *
     * @param mapPackageName
     * @return true 代表存在
     */
    public boolean isAvailable(String mapPackageName) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, so the
        // catch turns that case into false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(mapPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private static final String TAG = "MerchantHomeActivity";
    /**
     * Set in getDataFromLocal and read by initData and the click handlers.
     */
    private String storeId;
    /**
     * Stays null until the detail request succeeds; collect changes its collected flag in place.
     */
    StoreDetailBean storeBean;
    /**
     * Measured height of llTop in pixels, taken after the first layout pass.
     */
    private int bgheight;
    private List<StoreUserList.UserBean> userBeanList;

    private void upUI() {
        if (storeBean != null) {
            // The four address parts are joined with no separators, and the result is also used as
            // the place name in the navigation URIs.
            tvLocal.setText(TextUtil.getString(storeBean.getStore().getProvince() + storeBean.getStore().getCity() + storeBean.getStore().getDistrict() + storeBean.getStore().getAddress()));
            tvLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The chosen index selects one of three map apps; which is 0, 1 or 2, matching
                    // these labels, and items[which] is reused in the not-installed message.
                    final String items[] = {"高德导航", "腾讯导航", "百度导航"};
                    final AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                            .setTitle("选择导航地图")
                            .setItems(items, new DialogInterface.OnClickListener() {
                                double pi =  Math.PI;
                                // Moves a latitude/longitude pair by fixed offsets, converts it to
                                // polar form with small sine and cosine corrections, and returns
                                // {lat, lon}. Only the first two URIs use the converted point.
                                public double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
                                    double x = bd_lon - 0.0065;
                                    double y = bd_lat - 0.006;
                                    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
                                    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
                                    double gg_lon = z * Math.cos(theta);
                                    double gg_lat = z * Math.sin(theta);
                                    return new double[]{gg_lat, gg_lon};
                                }
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String url = "";
                                    String appName = "com.oblania.iqdiy";
                                    double lat = storeBean.getStore().getLat();
                                    double lng = storeBean.getStore().getLng();
                                    String addr = tvLocal.getText().toString();
                                    String pkgName = "";
                                    if (which == 0) { // 高德导航
                                        // The converted coordinates go into the first app's URI,
                                        // while the third app's URI below uses the raw lat and
                                        // lng.
                                        double[] gps = bd09_To_Gcj02(lat, lng);
                                        pkgName = "com.autonavi.minimap";
                                        url = "androidamap://viewMap?" +
                                                "sourceApplication=" + appName + "&" +
                                                "poiname=" + addr + "&lat=" +
                                                gps[0] + "&lon=" + gps[1] + "&dev=0";
                                    } else if (which == 1) { // 腾讯导航
                                        double[] gps = bd09_To_Gcj02(lat, lng);
                                        pkgName = "com.tencent.map";
                                        url = "qqmap://map/marker?marker=coord:" + gps[0] + "," + gps[1] + ";" +
                                                "title:" + addr + ";addr:" + addr + "&" +
                                                "referer=YOUR_QQMAP_KEY";
                                    } else if (which == 2) {
                                        pkgName = "com.baidu.BaiduMap";
                                        url = "baidumap://map/marker?location=" + lat + "," + lng + "&" +
                                                "title=" + addr + "&src=andr." + appName;
                                    }
                                    // The install check comes before startActivity, so a missing
                                    // app produces a toast rather than a VIEW intent that nothing
                                    // can handle.
                                    if (!isAvailable(pkgName)) { // 没有安装地图
                                        Toast.makeText(MerchantHomeActivity.this, "您尚未安装" + items[which], Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            }).create();
                    dialog.show();
                }
            });
            // Fans and the store name are set only here, so they stay empty until the detail
            // request succeeds.
            tvFan.setText("粉丝 " + storeBean.getFans());
            tvStoreName.setText(TextUtil.getString(storeBean.getStore().getName()));
            IQGlide.setImageRes(this, storeBean.getStore().getImgUrl(), tvLogo);
            ((HomeFragment) modelHome.mFragment).upUI(storeBean);
            // A null level counts as "0"; a non-numeric level makes Integer.parseInt throw
            // NumberFormatException.
            String levelstring = (storeBean.getStore().getLevel() != null ? storeBean.getStore().getLevel() : "0");
            int level = Integer.parseInt(levelstring);
            Log.e(TAG, "店铺等级：" + level);
            // The star drawable is always applied first and is then swapped for the empty-star
            // image when the level is 0. For level 3 the bar shows three stars from star3.
            setProgressDrawable(rbStore, R.drawable.star3);
            if (level == 0) {
                setProgressDrawable(rbStore, R.mipmap.none_start);
            }

            rbStore.setRating(level);
            if (storeBean.getServeGrade() != null) {
                tvService.setText(storeBean.getServeGrade());
            } else {
                llServer.setVisibility(View.GONE);
            }
        }

        // "1" means the user has collected this store, and any other value shows the plain collect
        // label.
        if (storeBean.getIscollect().equals("1")) {
            tv.setText("已收藏");
        } else {
            tv.setText("收藏");
        }
    }

    /**
     * Uses the private tileify method so the drawable tiles across the stars instead of
     * stretching. If the reflection fails, getMethod returns null and that null becomes the
     * progress drawable.
     */
    public static void setProgressDrawable(@NonNull RatingBar ratingBar, @DrawableRes int resId) {
        Drawable layerDrawable = ratingBar.getResources().getDrawable(resId);
        Drawable d = getMethod("tileify", ratingBar, new Object[]{layerDrawable,
                false});
        ratingBar.setProgressDrawable(d);
    }

    private static Drawable getMethod(String MethodName, Object o, Object[] paras) {
        Drawable newDrawable = null;
        try {
            // The lookup is fixed to the (Drawable, boolean) signature, so MethodName must name a
            // ProgressBar method with exactly those parameters.
            Method tileify = ProgressBar.class.getDeclaredMethod(MethodName, new Class[]{Drawable.class, boolean.class});
            tileify.setAccessible(true);
            newDrawable = (Drawable) tileify.invoke(o, paras);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newDrawable;
    }

    private void collect(String id, String type) {
        // Users who are not logged in get a prompt and no request, so the loading indicator is
        // never shown for them.
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请登录");
            return;
        }
        showLoading();
        ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                .put("appUserId", IqApplication.appUser.getId())
                .put("collectType", type)
                .put("id", id)
                .build();
        ApiConfigSingletonNew.getApiconfig().tongYongShouCang(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                String json = JSON.toJSONString(o);
                Logger.json(json);
                // The reply body is only logged; the collected state is flipped locally between
                // "1" and "2", so the label assumes the server toggled it the same way.
                if (storeBean.getIscollect().equals("1")) {
                    storeBean.setIscollect("2");
                    tv.setText("收藏");
                } else {
                    storeBean.setIscollect("1");
                    tv.setText("已收藏");
                }
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }
}
