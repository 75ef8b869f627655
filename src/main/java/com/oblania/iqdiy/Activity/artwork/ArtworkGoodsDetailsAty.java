/*
 * Shows an artwork's detail screen. It reads an artwork id and an order flag from the launching
 * intent, fetches the artwork details from the server, and fills three areas: a looping image
 * banner with dot indicators, the price and store fields, and a two-tab fragment area. The parsed
 * response is kept in bean and shared with the share popup, the follow toggle and the store and
 * chat actions; the click handlers that read it check it for null first. The setup methods must
 * run in the order setContentview, initializeViews, initializeData, initializeonclick, since each
 * uses fields the earlier ones set. The collect button and the store and customer-service actions
 * only act when isOrder equals "yes"; otherwise they show a toast.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.activity.FragmentModel;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkDetailsBean;
import com.oblania.iqdiy.Activity.shop.DetailFragment;
import com.oblania.iqdiy.Activity.shop.ShopCartActivity;
import com.oblania.iqdiy.Activity.shop.StandardFragment;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.CommonUtils;
import com.oblania.iqdiy.utils.GetDollor;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.ShareTextUtil;
import com.oblania.iqdiy.view.AutoScrollViewPager;
import com.oblania.iqdiy.view.ScrollViewContainer;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ArtworkGoodsDetailsAty extends BaseActivity {
    private Context context;
    private AutoScrollViewPager mPosterPager;
    private PosterPagerAdapter mPosterPagerAdapter;
    private LinearLayout pointsLayout;
    LinearLayout lilayoutShopDetail;
    private String artId;
    private String storeId;
    private String isOrder;
    private TextView tv_count;
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_dollar;
    private ImageView im_logo;
    private TextView tv_storename;
    private TextView tv_shopcount;
    private TextView tv_guanzhunum;
    private TextView shopgoods;
    private TextView shopservice;
    private ImageView collect_pic;
    private TextView txtCollectionBottom;
    private TabLayout tabLayout;
    public ScrollViewContainer updownscrollview;
    private ImageView ibBack;
    private Button btCollect;
    private ImageView imMessage;
    private Button btGotostore;
    private RelativeLayout store;
    private RelativeLayout rl_kefu;
    private ImageView back;
    private ImageView imShopcart;
    private FragmentModel detailmodel;
    /**
     * Holds whichever fragment model is currently shown. It starts null, so the first switchcont
     * call adds a fragment rather than hiding one.
     */
    private FragmentModel model;
    private FragmentModel standardmodel;
    private RelativeLayout collectionBottom;
    private PopupWindow showPrpupWindow;
    private View ztlview;
    private RelativeLayout art_detail_viewpager;
    private TextView tv_chujia;
    private static final String TAG = "ArtworkGoodsDetailsAty";
    /**
     * Last selected banner page position, not reduced modulo bannerCount. initPoints reduces it to
     * pick which dot starts focused.
     */
    private int index = 0;
    /**
     * Number of banner images and the divisor in every banner modulo. It stays 0 until a response
     * with a non-empty image list arrives.
     */
    private int bannerCount = 0;
    private List<ImageView> points;
    private ArrayList<ArtworkDetailsBean.ArtworkDetailsChildBean.ArtworkItemImg> listItemImg = new ArrayList<>();
    ArtworkDetailsBean bean;
    /**
     * Rate string passed with the price to GetDollor.getDollor for the "$" line. It is read from
     * shared preferences in initializeData.
     */
    private String rate;
    @Override
    protected void setContentview() {
        setImmerseLayout();
        setContentView(R.layout.aty_artwork_goods_details);
        context = this;
        // Both extras are read here because initializeViews compares isOrder right after.
        if (getIntent()!=null) {
            artId = getIntent().getStringExtra("Artwork_id");
            isOrder = getIntent().getStringExtra("isOrder");
            // A missing or rejected isOrder becomes "1". That is not "yes", so the bid entry stays
            // visible and the gated store actions show the toast.
            if (!TextUtil.isValidate(isOrder)){
                isOrder = "1";
            }
        }

    }

    @Override
    protected void initializeViews() {
        // Both fragment models are created up front and later swapped with hide and show, so each
        // fragment keeps its state across tab changes. Their arguments are only set once the
        // detail response arrives.
        detailmodel = new FragmentModel(0, new DetailFragment());
        standardmodel = new FragmentModel(1, new StandardFragment());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        art_detail_viewpager = (RelativeLayout) findViewById(R.id.art_detail_viewpager);
        // The banner takes half the screen height minus 10dp. For example, on a 1920-pixel-tall
        // screen where 10dp converts to 30px, the height is 960 - 30 = 930px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels/2 - CommonUtils.dip2px(context,10));
        art_detail_viewpager.setLayoutParams(params);
        lilayoutShopDetail = (LinearLayout) findViewById(R.id.lilayout_shop_detail);
        ztlview = findViewById(R.id.ztlview);
        mPosterPager = (AutoScrollViewPager) findViewById(R.id.asv_viewpager);
        pointsLayout = (LinearLayout) findViewById(R.id.points);
        tabLayout = (TabLayout) findViewById(R.id.tl);
        updownscrollview = (ScrollViewContainer) findViewById(R.id.updownscrollview);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        imShopcart = (ImageView) findViewById(R.id.im_shopcart);
        collect_pic = (ImageView) findViewById(R.id.collect_pic);
        imMessage = (ImageView) findViewById(R.id.im_message);
        btCollect = (Button) findViewById(R.id.bt_collect);
        btGotostore = (Button) findViewById(R.id.bt_gotostore);
        back = (ImageView) findViewById(R.id.back);
        rl_kefu = (RelativeLayout) findViewById(R.id.rl_kefu);
        store = (RelativeLayout) findViewById(R.id.rl_store);
        collectionBottom = (RelativeLayout) findViewById(R.id.rl_collect);
        tv_chujia = (TextView) findViewById(R.id.tv_chujia);
        // Only the exact string "yes" hides the bid entry; any other value shows it.
        if (isOrder.equals("yes")) {
            tv_chujia.setVisibility(View.GONE);
        } else {
            tv_chujia.setVisibility(View.VISIBLE);
        }
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_dollar = (TextView) findViewById(R.id.tv_dollar);
        im_logo = (ImageView) findViewById(R.id.im_logo);
        tv_storename = (TextView) findViewById(R.id.tv_storename);
        tv_shopcount = (TextView) findViewById(R.id.tv_shopcount);
        tv_guanzhunum = (TextView) findViewById(R.id.tv_guanzhunum);
        shopgoods = (TextView) findViewById(R.id.shopgoods);
        shopservice = (TextView) findViewById(R.id.shopservice);
        txtCollectionBottom = (TextView) findViewById(R.id.txt_collection_bottom);
    }

    @Override
    protected void initializeData() {
        SharePreHelper helper = SharePreHelper.getIns();
        helper.initialize(this, "rate");
        // When no rate has been stored under "rate", the literal fallback string is used instead.
        rate = helper.getShrepreValue("rate", "0.1456");
        // From API 19 the spacer view is resized to the status bar height so content below it is
        // not covered by the immersive status bar.
        if (Build.VERSION.SDK_INT >= 19) {

            ztlview.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight()));
        }

        ztlview.setBackgroundColor(getResources().getColor(R.color.touming));

        // With no valid artId no request is sent. The screen then keeps its empty views and bean
        // stays null.
        if (TextUtil.isValidate(artId)) {
            showLoadingDialog();
            ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                    .put("artId", artId)
                    .put("type", "app")
                    .put("userId", IqApplication.appUser.getId())
                    .build();
            Logger.json(JSON.toJSONString(reqstNew));
            ApiConfigSingletonNew.getApiconfig().artWorkDetails(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object o) {
                    closeLoadingDialog();
                    Logger.json(JSON.toJSONString(o));
                    // The untyped result is serialized back to JSON and parsed into
                    // ArtworkDetailsBean, so the response field names must match the bean's.
                    bean = JSON.parseObject(JSON.toJSONString(o), ArtworkDetailsBean.class);
                    if (bean.artVo != null) {
                        // The banner is only built for a non-empty image list. This keeps
                        // bannerCount above zero before the adapter and dot code divide by it.
                        if (bean.artVo.getVoList()!=null && bean.artVo.getVoList().size() > 0) {
                            listItemImg = bean.artVo.getVoList();
                            bannerCount = listItemImg.size();
                            setBannerData();
                        }
                        tv_name.setText(bean.artVo.name);
                        tv_price.setText("¥" + bean.artVo.price);
                        // Shows the dollar price computed from the yuan price and rate. When
                        // getDollor returns a value TextUtil.isValidate rejects, it falls back to
                        // the dollar field from the server.
                        tv_dollar.setText("$"+(TextUtil.isValidate(GetDollor.getDollor(bean.artVo.price,rate)) ? GetDollor.getDollor(bean.artVo.price,rate) : bean.artVo.dollar));
                        tv_count.setText("倒计时:" + bean.artVo.countdown);
                        Glide.with(context)
                                .load(bean.artVo.storeImgUrl)
                                .error(R.color.d2d2d2)
                                .into(im_logo);
                        tv_storename.setText(bean.artVo.storeName);
                        tv_shopcount.setText(bean.artVo.merNum);
                        tv_guanzhunum.setText(bean.artVo.storeNum);
                        shopgoods.setText("店铺描述："+bean.artVo.merDescribe);
                        shopservice.setText("店铺服务："+bean.artVo.srvDescribe);
                        storeId = bean.artVo.storeId;
                        // One bundle carrying the same artVo is given to both fragments. This
                        // happens before switchcont adds the detail fragment, so it has its
                        // arguments when first attached.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ArtworkDetails",bean.artVo);
                        detailmodel.mFragment.setArguments(bundle);
                        standardmodel.mFragment.setArguments(bundle);
                        // On the first response model is null, so this adds the detail fragment to
                        // the container.
                        switchcont(model, detailmodel);
                        //商品收藏
                        isStoreCollection();
                    }
                }

                @Override
                public void onFail() {
                    closeLoadingDialog();
                }
            });
        }
    }

    /**
     * 判断是否收藏
     */
    private void isStoreCollection() {
        Drawable top;
        //再根据商店是否关注，变换内容
        if ("1".equals(bean.getArtVo().getIsCollection())) {
            top = getResources().getDrawable(R.mipmap.icon_shop_collect_true);
            txtCollectionBottom.setText("已关注");
            txtCollectionBottom.setTextColor(Color.parseColor("#DC143C"));
        } else {
            top = getResources().getDrawable(R.mipmap.icon_shop_collect);
            txtCollectionBottom.setText("点击关注");
            txtCollectionBottom.setTextColor(Color.parseColor("#DC143C"));
        }
        collect_pic.setImageDrawable(top);//收藏图片
    }

    @Override
    protected void initializeonclick() {
        // Tab position 0 shows the detail fragment and position 1 the standard fragment. Each
        // switch hides the currently shown fragment held in model.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, detailmodel);
                        break;
                    case 1:
                        switchcont(model, standardmodel);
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
        // All these views share the activity's onClick, which dispatches on the view id.
        ibBack.setOnClickListener(this);
        back.setOnClickListener(this);
        imShopcart.setOnClickListener(this);
        imMessage.setOnClickListener(this);
        btCollect.setOnClickListener(this);
        btGotostore.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        store.setOnClickListener(this);
        collectionBottom.setOnClickListener(this);
        tv_chujia.setOnClickListener(this);
    }

    /**
     * 弹出窗口
     */
    private void showShareUI() {
        // Dims the window while the popup is open. The dismiss listener below undoes this,
        // whichever button closes the popup.
        ShareTextUtil.makeWindowDark(this);
        View view = LayoutInflater.from(this).inflate(R.layout.menu_share1, null);
        showPrpupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        showPrpupWindow.setFocusable(true);
        showPrpupWindow.setOutsideTouchable(true);
        // Giving the PopupWindow a background drawable is what lets outside touches and the back
        // key dismiss it.
        showPrpupWindow.setBackgroundDrawable(new ColorDrawable());
        ImageButton imgWX = (ImageButton) view.findViewById(R.id.bt_wx);
        ImageButton imgtFackbook = (ImageButton) view.findViewById(R.id.bt_facebook);
        // Dismisses first, then returns early when no details have loaded, so a tap before the
        // response only closes the popup.
        imgWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrpupWindow.dismiss();
                if (bean == null || bean.getArtVo() == null) return;
                String image = TextUtil.isValidate(bean.getArtVo().getVoList()) ? bean.getArtVo().getVoList().get(0).getUrl() : null;
                Log.e(TAG,"标题："+bean.getArtVo().getName());
                Log.e(TAG,"商品ID："+bean.getArtVo().getId());
                // The share uses the first image in the list, or none when the list is empty.
                Log.e(TAG,"图片："+image);
                ShareTextUtil.showWechatShare(ArtworkGoodsDetailsAty.this, bean.getArtVo().getName(),
                        "art", bean.getArtVo().getId(), IqApplication.appUser.getId(),
                        image,ShareTextUtil.WECHATSHARE);
            }
        });
        // Same share call as the WeChat button, differing only in the FACEBOOKSHARE mode constant.
        imgtFackbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrpupWindow.dismiss();
                if (bean == null || bean.getArtVo() == null) return;
                String image = TextUtil.isValidate(bean.getArtVo().getVoList()) ? bean.getArtVo().getVoList().get(0).getUrl() : null;
                ShareTextUtil.showWechatShare(ArtworkGoodsDetailsAty.this, bean.getArtVo().getName(),
                        "art", bean.getArtVo().getId(), IqApplication.appUser.getId(),
                        image,ShareTextUtil.FACEBOOKSHARE);
            }
        });
        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrpupWindow.dismiss();
            }
        });
        showPrpupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ShareTextUtil.makeWindowLight(ArtworkGoodsDetailsAty.this);
            }
        });
        // Anchored to the root detail layout and placed at the bottom of the screen.
        showPrpupWindow.showAtLocation(lilayoutShopDetail, Gravity.BOTTOM, 0, 0);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.im_message:
                showShareUI();
                break;
            // Sends the collect request for this artwork. The button label comes from the server's
            // isCollect field in the response, not from local state.
            case R.id.bt_collect:
                if (isOrder.equals("yes")){
                    showLoadingDialog();
                    ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                            .put("appUserId", IqApplication.appUser.getId())
                            .put("collectType", "art")
                            .put("id", artId)
                            .build();
                    ApiConfigSingletonNew.getApiconfig().tongYongShouCang(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            closeLoadingDialog();
                            String sd = JSON.parseObject(JSON.toJSONString(o)).getString("isCollect");
                            // "1" shows the collected label; any other value, including a missing
                            // field, shows the plain label.
                            if ("1".equals(sd)) {
                                btCollect.setText("已收藏");
                            } else {
                                btCollect.setText("收藏");
                            }
                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();

                        }
                    });
                }else {
                    Toast.makeText(context,"您还未交易成功此商品",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_gotostore:
                if (isOrder.equals("yes")){
                    // Leaving the switch keeps a tap that arrives before the details load from
                    // reading a null bean.
                    if (bean == null || bean.artVo == null) break;
                    MerchantHomeActivity.StartActivity(context, bean.artVo.storeId);
                }else {
                    Toast.makeText(context,"您还未交易成功此商品",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.im_shopcart:
                startActivity(new Intent(context, ShopCartActivity.class));
                break;
            case R.id.rl_kefu:
                if (isOrder.equals("yes")){
                    if (bean == null || bean.artVo == null) break;
                    showLoadingDialog();
                    // ChatUtil is given a callback, and the loading dialog shown above is closed
                    // only when it reports that the chat has finished loading.
                    new ChatUtil(IqApplication.appUser.getId(), bean.artVo.storeId, bean.artVo.storeName, this, new ChatUtil.FinishChatLoad() {
                        @Override
                        public void finishChat() {
                            closeLoadingDialog();
                        }
                    });
                }else {
                    Toast.makeText(context,"您还未交易成功此商品",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_store:
                if (isOrder.equals("yes")){
                    if (bean == null || bean.artVo == null) break;
                    MerchantHomeActivity.StartActivity(context, bean.artVo.storeId);
                }else {
                    Toast.makeText(context,"您还未交易成功此商品",Toast.LENGTH_SHORT).show();
                }
                break;
            // Unlike bt_collect this is not gated by isOrder. It sends the same request but flips
            // the local isCollection flag instead of reading the response.
            case R.id.rl_collect: {
                showLoadingDialog();
                ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                        .put("appUserId", IqApplication.appUser.getId())
                        .put("collectType", "art")
                        .put("id", artId)
                        .build();
                Logger.json(JSON.toJSONString(reqst));
                ApiConfigSingletonNew.getApiconfig().tongYongShouCang(reqst).enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(o));
                        if (bean == null || bean.getArtVo() == null) return;
                        // Toggles between "1" and "2". For example, "1" becomes "2" and the view
                        // shows "点击关注"; "2" or null becomes "1" and it shows "已关注".
                        if ("1".equals(bean.getArtVo().getIsCollection())) {
                            bean.getArtVo().setIsCollection("2");
                        } else {
                            bean.getArtVo().setIsCollection("1");
                        }
                        isStoreCollection();
                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();

                    }
                });
            }
            break;
            case R.id.tv_chujia: {
                // Opens the bidding screen for this artwork, passing the id under the key
                // "Art_Id".
                Intent intent = new Intent(this,BiddingPriceAty.class);
                intent.putExtra("Art_Id",artId);
                startActivity(intent);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Shows newF in the container and records it in model. Callers pass the model field as oldF.
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        // With nothing shown yet, the new fragment is simply added.
        if (oldF == null) {
            FragmentTransaction t = getSupportFragmentManager()
                    .beginTransaction();
            model = newF;
            t.add(R.id.container, newF.mFragment).commit();
        } else {
            // Passing the already shown model again does nothing, so reselecting the same tab
            // causes no transaction.
            if (oldF != newF) {
                FragmentTransaction t = getSupportFragmentManager()
                        .beginTransaction();
                // A fragment is added only the first time it is shown; after that it is just
                // unhidden, so its views and state survive.
                if (!newF.mFragment.isAdded()) {
                    t.hide(oldF.mFragment).add(R.id.container, newF.mFragment)
                            .commit();
                } else {
                    t.hide(oldF.mFragment).show(newF.mFragment).commit();
                }

            }
            // Runs even when oldF equals newF, so model always matches what is on screen.
            model = newF;

        }
    }


    /**
     * Old dots are removed first, so a second response does not leave duplicate indicators.
     */
    private void setBannerData() {
        pointsLayout.removeAllViews();
        initPoints();
        initPoster();
    }

    private class PosterClickListener implements View.OnClickListener {

        /**
         * Index into listItemImg, already reduced modulo bannerCount by the adapter.
         */
        private int position;

        public PosterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }

    }

    private void initPoints() {
        points = new LinkedList<>();
        // Each dot is 6dp square with 8px side margins, since setMargins takes pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 6), CommonUtils.dip2px(context, 6));
        lp.setMargins(8, 0, 8, 0);
        for (int i = 0; i < bannerCount; i++) {
            ImageView point = new ImageView(context);
            // The focused dot follows the last selected page. For example, with index 1001 and 3
            // images, dot 1001 % 3 = 2 is focused.
            if (i == index % bannerCount) {
                point.setImageResource(R.drawable.dot_focused);
            } else {
                point.setImageResource(R.drawable.dot_normal);
            }
            point.setLayoutParams(lp);
            points.add(point);
            pointsLayout.addView(point);
        }
    }

    private class PosterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A near-endless count lets the banner loop by mapping each position back into the
            // image list.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The position is reduced modulo bannerCount. For example, with 3 images, position
            // 1502 loads image 2.
            Glide.with(context).load(listItemImg.get(position % bannerCount).getUrl()).asBitmap().into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new PosterClickListener(position % bannerCount));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

    }

    private class PosterPageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stores the raw position, then clears every dot and focuses the one for position %
            // bannerCount.
            index = position;
            for (int i = 0; i < bannerCount; i++) {
                points.get(i).setImageResource(R.drawable.dot_normal);
            }
            points.get(position % bannerCount).setImageResource(R.drawable.dot_focused);
        }
    }

    /**
     * Creates a fresh adapter each time, so a new response replaces the old banner pages.
     */
    private void initPoster() {
        mPosterPagerAdapter = new PosterPagerAdapter();
        mPosterPager.setAdapter(mPosterPagerAdapter);
        // Starts at a multiple of bannerCount, far from page 0, so the user can swipe backward a
        // long way. For example, 4 images start at page 2000, which maps to image 0 and matches
        // the initially focused dot when index is 0.
        mPosterPager.setCurrentItem(bannerCount * 500);
        // Auto-scroll, the page listener that moves the dots, and the touch handling are only set
        // up when there is more than one image.
        if (listItemImg.size() > 1) {
            mPosterPager.setInterval(2000);
            mPosterPager.setOnPageChangeListener(new PosterPageChange());
            mPosterPager.setSlideBorderMode(1);
            mPosterPager.startAutoScroll();
            // A touch down pauses auto-scroll, and a move or lift restarts it.
            mPosterPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mPosterPager.stopAutoScroll();
                            break;
                        case MotionEvent.ACTION_UP:
                            mPosterPager.startAutoScroll();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mPosterPager.startAutoScroll();
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so the pager still handles
                    // swipes itself.
                    return false;
                }
            });
        }
    }
}
