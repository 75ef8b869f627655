/*
 * Shows one store's page. It reads a store id, fetches that store's details from the server, and
 * fills the header with name, logo, fans, address, rating, service grade and the collect label.
 * The page also hosts store fragments in R.id.container. initData copies storeId into every
 * fragment's arguments, so getDataFromLocal must have set storeId before then. The fetched
 * StoreDetailBean is kept in storeBean and shared by the phone, chat, navigation and collect
 * handlers; each of these either checks it for null or is attached only after the fetch succeeds.
 * Fragment switching goes through switchcont, which records the visible fragment in model.
 */
package com.oblania.iqdiy.Activity.artwork;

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
import com.oblania.iqdiy.Activity.Merchant.ClassifyActivity;
import com.oblania.iqdiy.Activity.Merchant.HomeFragment;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.Merchant.Service2Fragment;
import com.oblania.iqdiy.Activity.Merchant.ShopFragment;
import com.oblania.iqdiy.Activity.notice.MessageActivity;
import com.oblania.iqdiy.Activity.search.SearchActivity;
import com.oblania.iqdiy.Bean.StoreDetailBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.CollectType;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SearchType;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;
import java.util.Map;

public class ShopAty extends BaseActivity {

    private static final String TAG = "ShopAty";
    /**
     * Measured height of llTop in pixels, captured once after layout. It stays 0 until the
     * runnable posted in initView has run, so closeOrOpenBanner animates to 0 before then.
     */
    private int bgheight;


    /**
     * Starts MerchantHomeActivity and passes the id under the "storeId" extra, the same key that
     * getDataFromLocal reads back.
     */
    public static void StartActivity(Context context, String storeId) {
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
        // In debug builds a fixed id replaces the intent extra, so the screen always loads the
        // same store.
        if (AppConfig.DEBUG) {
            storeId = "70e44a7fec074982a16ba255992422f8";
        }
        else
            storeId = getIntent().getStringExtra("storeId");

        Logger.e(storeId);
        showLoading();

        // The request body carries the store id and the current user's id; ResultHolderNew parses
        // the reply into a StoreDetailBean.
        ReqstNew<Map<String, String>> req = new ReqstBuilderNew<Map<String, String>>()
                .put("storeId", storeId).put("appUserId", IqApplication.appUser.getId())
                .build();
        Logger.e(JSON.toJSONString(req));
        ApiConfigSingletonNew
                .getApiconfig()
                .storeShowOne(req)
                .enqueue(new ResultHolderNew<StoreDetailBean>(context) {
                    @Override
                    public void onSuccess(StoreDetailBean data) {
                        String json = JSON.toJSONString(data);
                        Logger.json(json);
                        // storeBean must be assigned before upUI, because upUI reads only this
                        // field and not the callback argument.
                        storeBean = data;
                        upUI();
                        closeLoading();
                    }

                    @Override
                    public void onFail() {
                        // On failure only the loading indicator is closed; storeBean stays null,
                        // so the later null checks in the click handlers apply.
                        closeLoading();

                    }
                });
    }

    @Override
    protected void initView() {
        tl = (TabLayout) findViewById(R.id.tl);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        llServer = (LinearLayout) findViewById(R.id.ll_server);
        // The height is read in a posted runnable because a view has no size until its first
        // layout pass; reading it directly here would give 0.
        llTop.post(new Runnable() {
            @Override
            public void run() {
                bgheight = llTop.getHeight();

            }
        });
        ibBack = (ImageView) findViewById(R.id.ib_back);
        ibMenu = (RelativeLayout) findViewById(R.id.ib_menu);
        ibtalk = (ImageView) findViewById(R.id.iv_shop_talk);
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

    private RelativeLayout rl_sousuo;
    private RelativeLayout ibMenu;
    private TextView tvService;
    private TextView tvStoreName;
    private Button ibOnline;
    private Button ibPhone;
    private LinearLayout llServer;
    private LinearLayout llTop;
    private RatingBar rbStore;
    private TextView tvLocal;
    private ImageView tvLogo;
    private TextView tvFan;
    private TextView tv;
    private TabLayout tl;


    /**
     * 首页
     */
    private FragmentModel modelHome = null;

    /**
     * 服务
     */
    private FragmentModel modelService = null;
    /**
     * 店铺
     */
    private FragmentModel modelShop = null;

    /**
     * Fragment currently shown. It is null until the first switchcont call, which then adds a
     * fragment instead of hiding one.
     */
    private FragmentModel model = null;
    private ImageView ibBack;
    private ImageView ibtalk;

    @Override
    protected void initData() {

        // The three fragments share a single Bundle holding storeId, set before any of them is
        // attached.
        modelHome = new FragmentModel(1, new HomeFragment());
        modelService = new FragmentModel(2, new Service2Fragment());
        modelShop = new FragmentModel(3, new ShopFragment());
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        modelHome.mFragment.setArguments(bundle);
        modelService.mFragment.setArguments(bundle);
        modelShop.mFragment.setArguments(bundle);
        // model is still null here, so switchcont adds the home fragment to the container without
        // hiding anything.
        switchcont(model, modelHome);


    }

    /**
     * Resizes the header to a fraction of bgheight. A positive offset gives bgheight*offset; a
     * zero or negative one gives bgheight*(1+offset). With bgheight 400, offset 0.25 gives 100 and
     * offset -0.25 gives 300. positionOffset is unboxed, so it must not be null.
     */
    public void closeOrOpenBanner(Float positionOffset) {
        int h;
        if (positionOffset > 0)
            h = (int) ((bgheight) * positionOffset);
        else
            h = (int) ((bgheight) + (bgheight) * positionOffset);
        // With a single target value, ObjectAnimator reads the start value from the wrapper's
        // "height" property and animates it to h over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(new MyLineLayout(llTop), "height", h)
                .setDuration(300);
        animator.start();
    }

    @Override
    protected void initOnclick() {
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 shows the home fragment and tab 1 the shop fragment; any other position
                // changes nothing, and modelService is not switched to here.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelHome);
                        break;
                    case 1:
                        switchcont(model, modelShop);
                        break;
                    default:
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
            public void onClick(View v) {
                // Without CALL_PHONE the click only requests it, with request code 10, and does
                // not dial. The call is placed on a later click made while the permission is held.
                if (ContextCompat.checkSelfPermission(ShopAty.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ShopAty.this, new String[]{Manifest.permission.CALL_PHONE}, 10);

                } else {
                    // Dialing needs both a loaded store and a phone number that
                    // TextUtil.isValidate accepts; otherwise a toast says the number is
                    // unavailable.
                    if (storeBean != null && TextUtil.isValidate(storeBean.getStore().getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + storeBean.getStore().getPhone()));
                        startActivity(intent);
                    } else
                        T.showShort(ShopAty.this, "无法获取电话信息！");
                }
            }
        });
        ibMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.StartActivity(context, storeId);
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles whether this store is collected; the label in tv is updated in collect's
                // success callback, not here.
                collect(storeId, CollectType.store.name());
            }
        });
        rl_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens search limited to this store by passing SearchType.storeIn together with
                // the store id.
                SearchActivity.StartActivity(context, SearchType.storeIn,storeId);


            }
        });
        ibOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does nothing until storeShowOne has filled storeBean.
                if (storeBean == null) return;
                // The loading indicator stays on until ChatUtil calls finishChat. The chat is
                // opened with the store owner's user id, the store id and the store name.
                showLoading();
                new ChatUtil(storeBean.getStore().getAppUserId(), storeBean.getStore().getId(),
                        storeBean.getStore().getName(), ShopAty.this, new ChatUtil.FinishChatLoad() {
                    @Override
                    public void finishChat() {
                        closeLoading();
                    }
                });

            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ibtalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopAty.this, MessageActivity.class));
            }
        });

    }

    /**
     * Shows modelTo in R.id.container and records it as model. With no previous fragment, modelTo
     * is simply added. Otherwise the previous fragment is hidden, and modelTo is added on first
     * use or shown if already added, so each fragment keeps its state. Passing the same model
     * twice commits no transaction.
     */
    public void switchcont(FragmentModel modelFrom, FragmentModel modelTo) {
        if (modelFrom == null) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            this.model = modelTo;
            ft.add(R.id.container, modelTo.mFragment).commit();
        } else {
            if (modelFrom != modelTo) {
                FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                if (!modelTo.mFragment.isAdded()) {
                    ft.hide(modelFrom.mFragment).add(R.id.container, modelTo.mFragment).commit();
                } else {
                    ft.hide(modelFrom.mFragment).show(modelTo.mFragment).commit();
                }
            }
            this.model = modelTo;

        }
    }

    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
     * unknown name, which is caught and turned into false.
     */
    public boolean isAvailable(String mapPackageName) {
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

    /**
     * Copies storeBean into the header views and hands it to the home fragment; it is called from
     * the storeShowOne success callback.
     */
    private void upUI() {


        if (storeBean != null) {


            // The address line joins province, city, district and street address with no
            // separators between them.
            tvLocal.setText(TextUtil.getString(storeBean.getStore().getProvince() + storeBean.getStore().getCity() +
                    storeBean.getStore().getDistrict() + storeBean.getStore().getAddress()));
            // Tapping the address opens a chooser of three map apps. Each choice builds a
            // deep-link URL for its package and opens it with ACTION_VIEW if that package is
            // installed; if not, a toast names the app.
            tvLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final String[] items = {"高德导航", "腾讯导航", "百度导航"};

                    AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                            .setTitle("选择导航地图")
                            .setItems(items, new DialogInterface.OnClickListener() {
                                public double pi = 3.141592653589793D;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String url = "";
                                    String appName = "com.oblania.iqdiy";
                                    String packageName = "";
                                    double lat = storeBean.getStore().getLat();
                                    double lon = storeBean.getStore().getLng();


                                    // The displayed address text becomes the place title and
                                    // address in the URL.
                                    String localName = tvLocal.getText().toString();

                                    if (which == 0) {


                                        // The first two choices get the pair converted by
                                        // bd09_To_Gcj02; the third passes the stored lat and lng
                                        // unchanged.
                                        double[] gd = bd09_To_Gcj02(lat, lon);
                                        packageName = "com.autonavi.minimap";
                                        url = "androidamap://viewMap?sourceApplication=" + appName +
                                                "&poiname=" + localName + "&lat=" + gd[0] +
                                                "&lon=" + gd[1] + "&dev=0";

                                    } else if (which == 1) {
                                        double[] tx = bd09_To_Gcj02(lat, lon);
                                        packageName = "com.tencent.map";
                                        url = "qqmap://map/marker?marker=coord:" + tx[0] + "," + tx[1] + ";title:" + localName + ";addr:" +
                                                localName + "&referer=YOUR_QQMAP_KEY";
                                    } else if (which == 2) {
                                        packageName = "com.baidu.BaiduMap";
                                        url = "baidumap://map/marker?location=" +
                                                lat + "," + lon + "&title=" + localName +
                                                "&src=andr." + appName;

                                    }

                                    // which is 0 to 2 from the three-item list, so items[which] is
                                    // the chosen label used in the not-installed toast.
                                    if (!isAvailable(packageName)) {
                                        Toast.makeText(ShopAty.this, "您尚未安装" + items[which], Toast.LENGTH_LONG).show();
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        startActivity(intent);
                                    }
                                }

                                // Subtracts fixed offsets from both values, converts to polar
                                // form, applies small sine and cosine corrections to radius and
                                // angle, and converts back. The result is {lat, lon} in that
                                // order, which the URLs above index as [0] and [1].
                                public double[] bd09_To_Gcj02(double lat, double lon) {
                                    double x = lon - 0.0065D;
                                    double y = lat - 0.006D;
                                    double z = Math.sqrt(x * x + y * y) - 0.00002D * Math.sin(y * pi);
                                    double theta = Math.atan2(y, x) - 0.000003D * Math.cos(x * pi);
                                    double gg_lon = z * Math.cos(theta);
                                    double gg_lat = z * Math.sin(theta);
                                    return new double[]{gg_lat, gg_lon};
                                }

                            }).create();
                    dialog.show();
                }
            });
            // The fan count is shown as returned, with no formatting.
            tvFan.setText("粉丝：" + storeBean.getFans());
            tvStoreName.setText(TextUtil.getString(storeBean.getStore().getName()));
            IQGlide.setImageRes(this, storeBean.getStore().getImgUrl(), tvLogo);
            ((HomeFragment) modelHome.mFragment).upUI(storeBean);
            // The grade string must parse as a float, or Float.parseFloat throws
            // NumberFormatException.
            if (storeBean.getStoreGrade() != null) {

                float parseFloat = Float.parseFloat(storeBean.getStoreGrade());
                // Remainder of the grade divided by 5, truncated to an int: 12.7 gives 2.
                int storeLevel = (int) (parseFloat % 5);
                Log.e(TAG, "店铺等级" + storeLevel);
                // The checks run from high to low, and each lower threshold overrides the previous
                // drawable, so the smallest matching band wins. For example, grade 12 passes <=25,
                // <=20 and <=15 and ends with star3. Grades above 25 keep the bar's existing
                // drawable.
                if (parseFloat <= 25) {
                    setProgressDrawable(rbStore, R.drawable.star5);
                }
                if (parseFloat <= 20) {
                    setProgressDrawable(rbStore, R.drawable.star4);
                }
                if (parseFloat <= 15) {
                    setProgressDrawable(rbStore, R.drawable.star3);
                }
                if (parseFloat <= 10) {
                    setProgressDrawable(rbStore, R.drawable.star2);
                }
                if (parseFloat <= 5) {
                    setProgressDrawable(rbStore, R.drawable.star);
                }
                // A non-zero multiple of 5 gives storeLevel 0, so progress is set to 5 instead.
                // Grade 10 ends with star2 and progress 5, grade 12 with star3 and rating 2, and
                // grade 0 with rating 0.
                if (storeLevel == 0 && parseFloat!=0)
                    rbStore.setProgress(5);
                else
                    rbStore.setRating(storeLevel);
            }
            // The service grade is shown as text when present; otherwise its whole row is hidden.
            if (storeBean.getServeGrade() != null) {

                tvService.setText(storeBean.getServeGrade());


            } else {
                llServer.setVisibility(View.GONE);
            }
        }
        // iscollect "1" means collected; any other value shows the uncollected label.
        if (storeBean.getIscollect().equals("1")) {
            tv.setText("已收藏");
        } else {
            tv.setText("收藏");
        }

    }

    /**
     * Asks the server to toggle collection of the item with this id and type; without a logged-in
     * user, only a login toast is shown. On success the local iscollect flips between "1" and "2"
     * and the label follows, without reloading the store.
     */
    private void collect(String id, String type) {
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请登录");
            return;
        }

        showLoading();
        ReqstNew<Map<String, String>> req = new ReqstBuilderNew<Map<String, String>>()
                .put("appUserId", IqApplication.appUser.getId()).put("collectType", type)
                .put("id", id).build();
        ApiConfigSingletonNew
                .getApiconfig()
                .tongYongShouCang(req)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        closeLoading();
                        String json = JSON.toJSONString(data);
                        Logger.json(json);

                        if (storeBean == null) return;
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

    /**
     * Store details from storeShowOne. The field is null until that request succeeds and is later
     * changed in place by collect.
     */
    StoreDetailBean storeBean;
    private String storeId;



    /**
     * 设置当前View的水平进度条
     */
    public static void setProgressDrawable(@NonNull RatingBar progressBar, @DrawableRes int resId) {
        // Replaces the bar's progress drawable with the drawable for resId after passing it to
        // ProgressBar's private tileify(Drawable, false) via reflection. If reflection fails,
        // getMethod returns null and null is set as the drawable.
        Drawable layerDrawable = progressBar.getResources().getDrawable(resId);
        Drawable bb = getMethod("tileify", progressBar, new Object[]{layerDrawable, false});
        progressBar.setProgressDrawable(bb);
    }

    /**
     * Looks up a method declared on ProgressBar with parameters (Drawable, boolean), makes it
     * accessible and invokes it on t. Any exception is printed and yields null.
     */
    private static Drawable getMethod(String MethodName, Object t, final Object[] paras) {
        Drawable newDrawable = null;
        try {
            Method method = ProgressBar.class.getDeclaredMethod(MethodName, new Class[]{Drawable.class,
                    boolean.class});
            method.setAccessible(true);
            newDrawable = (Drawable) method.invoke(t, paras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDrawable;
    }
}
