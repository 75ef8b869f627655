/*
 * Shows one service's detail page: it fetches the service by id, fills the header views, a picture
 * pager with page dots, a coupon popup, and two tabbed fragments for detail and comments. The
 * fetch callback stores the response in serviceDetailBean and serviceVoBean and then calls upUI.
 * upUI needs the views bound by initView and the coupon adapter built by initPop to exist by the
 * time the response arrives. initData passes serviceId to the fragments, so it relies on
 * getDataFromLocal having set it first. Button handlers read the same two beans to collect the
 * service or store, open the store, or start a purchase.
 */
package com.oblania.iqdiy.Activity.Service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.FragmentModel;
import com.dalteza.adapter.PicviewPageAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.order.ServiceCommitActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.MsgBean;
import com.oblania.iqdiy.Bean.OrderServiceBean;
import com.oblania.iqdiy.Bean.ServiceDetailBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.RequestBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.CollectType;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.YouhuiType;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.oblania.iqdiy.view.ScrollViewContainer;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 服务详情
 */
public class ServiceDetailActivity extends BaseActivity {
    /**
     * Id of the service being shown; set in getDataFromLocal, sent in the fetch request and handed
     * to both fragments under the "serviceId" key.
     */
    private String serviceId;
    private FrameLayout container;
    private ImageView back;
    private ScrollView shopscrollview;
    private ImageView ibBack;
    private ImageView imMessage;
    private ViewPager vp;
    private LinearLayout llDot;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvCount;
    private LinearLayout llYouhui;
    private PublicPopupWindow pop_youhui;
    private TextView tvYouhui;
    private ImageView imLogo;
    private TextView tvStorename;
    private Button btCollect;
    private LinearLayout botomlinea;
    private Button collectionBottom;
    private Button kefu;
    private Button store;
    private Button btBuy;
    private TabLayout tl;
    /**
     * Backing list for the picture pager; upUI clears and refills it, and setCurrentDot uses its
     * size as the upper bound for dot indexes.
     */
    private List<ServiceDetailBean.ServiceVoBean.SerPicturesBean> picdata = new ArrayList<>();
    /**
     * Shared with youhuiAdapter, which binds rows straight from this list by position; upUI
     * appends the response's coupons to it.
     */
    private List<ServiceDetailBean.StoreCouponBean> couponData = new ArrayList<>();
    private View botomview;
    /**
     * One dot per picture, created by initDots; it stays null while there are fewer than two
     * pictures.
     */
    private ImageView[] ad_dot_imgs;
    /**
     * Index of the dot currently drawn white; setCurrentDot turns it gray before moving the
     * highlight.
     */
    protected int pageIndex = 0;
    private int ad_index;
    private TextView tvServecount;
    private TextView tvGuanzhunum;
    private TextView buyservice;
    private TextView wuliuservice;
    private Button btGotostore;
    /**
     * Null until the fetch succeeds; click handlers check this or serviceVoBean before using the
     * loaded data.
     */
    private ServiceDetailBean serviceDetailBean;
    private ServiceDetailBean.ServiceVoBean serviceVoBean;
    /**
     * Fragment that switchcont last showed in the container; swichcont does not update it.
     */
    private FragmentModel model;
    private FragmentModel detailmodel;
    private FragmentModel commentmodel;
    /**
     * Ids given to FragmentModel; the tab listener selects by tab position 0 and 1, not by these
     * values.
     */
    private static final int DERTAIL = 0;
    private static final int COMMENT = 2;

    /**
     * Puts the id under "serviceId", the same key getDataFromLocal reads outside debug builds.
     */
    public static void StartActivity(Context context, String serviceId) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    public ScrollViewContainer updownscrollview;

    @Override
    protected void setContentview() {
        // Full-screen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_service_detail2);
    }

    @Override
    protected void getDataFromLocal() {
        // In debug builds a fixed id replaces the intent extra, so the page always loads that
        // service.
        if (AppConfig.DEBUG) {
            serviceId = "8e68938274fc4ecfacbd968fd1215e22";
        } else {
            serviceId = getIntent().getStringExtra("serviceId");
        }
        // Request body carries only the service id.
        Reqst<Map<String, String>> reqst = new ReqstBuilder<Map<String, String>>().put("serviceId", serviceId).build();
        ApiConfigSingleton.getApiconfig().serviceShowOne(reqst).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The response comes in as an untyped object, so it is turned back into JSON text
                // and parsed into ServiceDetailBean; the JSON is also logged.
                String string = JSON.toJSONString(o);
                Logger.json(string);
                serviceDetailBean = JSON.parseObject(string, ServiceDetailBean.class);
                serviceVoBean = serviceDetailBean.getServiceVo();
                // Runs only after both beans are assigned, because upUI reads from both.
                upUI();
            }

            // Nothing happens on failure; the beans stay null, so the null-guarded buttons do
            // nothing.
            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 切换内容
     *
     * @param oldF 当前Fragment
     * @param newF 要切换的Fragment
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        // Three cases: no current fragment adds newF to the container; a different fragment hides
        // the old one and then adds or shows newF, depending on whether it was ever added; the
        // same fragment only records it. initData calls this with model still null, so the detail
        // fragment is added.
        if (oldF == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            model = newF;
            fragmentTransaction.add(R.id.container, newF.mFragment).commit();
        } else if (oldF != newF) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!newF.mFragment.isAdded()) {
                fragmentTransaction.hide(oldF.mFragment).add(R.id.container, newF.mFragment).commit();
            } else {
                fragmentTransaction.hide(oldF.mFragment).show(newF.mFragment).commit();
            }
            model = newF;
        } else {
            model = newF;
        }
    }

    /**
     * Switches without knowing the current fragment by hiding every fragment the manager holds and
     * then adding or showing newF; if newF is already visible the committed transaction is empty.
     * A null argument throws NullPointerException.
     */
    public void swichcont(FragmentModel newF) {
        if (newF == null) {
            throw new NullPointerException("fragment 不能为空");
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!newF.mFragment.isAdded()) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.add(R.id.container, newF.mFragment);
        } else {
            if (!newF.mFragment.isVisible()) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    fragmentTransaction.hide(fragment);
                }
                fragmentTransaction.show(newF.mFragment);
            }
        }
        fragmentTransaction.commit();
    }


    @Override
    protected void initView() {
        // Binds every view field; upUI and initOnclick use these fields, so this must run before
        // them.
        updownscrollview = (ScrollViewContainer) findViewById(R.id.updownscrollview);
        shopscrollview = (ScrollView) findViewById(R.id.shopscrollview);
        vp = (ViewPager) findViewById(R.id.vp);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        imMessage = (ImageView) findViewById(R.id.im_message);
        llDot = (LinearLayout) findViewById(R.id.ll_dot);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
        llYouhui = (LinearLayout) findViewById(R.id.ll_youhui);
        tvYouhui = (TextView) findViewById(R.id.tv_youhui);
        imLogo = (ImageView) findViewById(R.id.im_logo);
        tvStorename = (TextView) findViewById(R.id.tv_storename);
        btCollect = (Button) findViewById(R.id.bt_collect);
        tvServecount = (TextView) findViewById(R.id.tv_servecount);
        tvGuanzhunum = (TextView) findViewById(R.id.tv_guanzhunum);
        buyservice = (TextView) findViewById(R.id.buyservice);
        wuliuservice = (TextView) findViewById(R.id.wuliuservice);
        btGotostore = (Button) findViewById(R.id.bt_gotostore);

        botomview = findViewById(R.id.botomview);
        back = (ImageView) findViewById(R.id.back);
        tl = (TabLayout) findViewById(R.id.tl);
        container = (FrameLayout) findViewById(R.id.container);
        botomlinea = (LinearLayout) findViewById(R.id.botomlinea);
        kefu = (Button) findViewById(R.id.kefu);
        store = (Button) findViewById(R.id.store);
        collectionBottom = (Button) findViewById(R.id.collection_bottom);
        btBuy = (Button) findViewById(R.id.bt_buy);
    }

    /**
     * Copies the response into the header views; the nested getters are used without null checks,
     * so the response must include the service and store objects.
     */
    private void upUI() {
        tvName.setText(serviceVoBean.getService().getServiceName());
        // Price is wrapped with a currency sign in front and a unit after, e.g. a price of 99
        // becomes "¥99元".
        tvPrice.setText(TextUtil.getString("¥" + serviceVoBean.getService().getPrice() + "元"));
        tvCount.setText("销量" + serviceDetailBean.getSalesVolume());
        tvStorename.setText(TextUtil.getString(serviceVoBean.getStore().getName()));
        IQGlide.setImageRes(context, serviceVoBean.getStore().getImgUrl(), imLogo);
        tvServecount.setText("" + serviceDetailBean.getServeCount());
        tvGuanzhunum.setText(TextUtil.getString(serviceDetailBean.getFans() + ""));
        buyservice.setText("服务描述：" + serviceDetailBean.getDescribe());
        wuliuservice.setText("卖家服务：" + serviceDetailBean.getSrvDescribe());

        // Clearing first keeps a second call from duplicating pictures; the adapter is then reset
        // and the dots rebuilt for the new count.
        picdata.clear();
        picdata.addAll(serviceVoBean.getSerPictures());
        vpAdapter.setList(picdata);
        vp.setAdapter(vpAdapter);
        initDots(picdata.size(), llDot);

        //加载优惠券列表
        if (TextUtil.isValidate(serviceDetailBean.getStoreCoupon())) {
            couponData.addAll(serviceDetailBean.getStoreCoupon());
            youhuiAdapter.notifyDataSetChanged();
        } else {
            llYouhui.setVisibility(View.GONE);
        }
    }

    /**
     * Created in initPop and refreshed by upUI; the popup window displays it.
     */
    BaseAdapter<ServiceDetailBean.StoreCouponBean> youhuiAdapter;

    private void initPop() {
        // Each row shows the coupon amount, its minimum order and its validity range, taken from
        // couponData at the row's position.
        youhuiAdapter = new BaseAdapter<ServiceDetailBean.StoreCouponBean>(couponData, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_youhui, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder mholder = (BaseHolder) holder;
                mholder.setText(R.id.tv_money, couponData.get(position).getMoney() + "元");
                mholder.setText(R.id.tv_full, "订单满" + couponData.get(position).getFull() + "元使用（不含邮费）");

                // Start and end are millisecond timestamps cast to long and formatted as
                // year.month.day in the device time zone, joined by a dash.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                Date start = new Date((long) couponData.get(position).getStartDate());
                Date finish = new Date((long) couponData.get(position).getEndDate());
                String sstart = sdf.format(start);
                String sfinish = sdf.format(finish);
                mholder.setText(R.id.tv_date, "有效期：" + sstart + "-" + sfinish);
                // Claims this coupon by sending its coupon id, store id, the goods type and the
                // user id; the response is only logged.
                mholder.getView(R.id.bt_get).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception while building or sending the request is printed and its
                        // message shown as a short toast.
                        try {
                            Reqst<Map<String, String>> reqst = new ReqstBuilder<Map<String, String>>()
                                    .put("storeCouponId", couponData.get(position).getId())
                                    .put("storeId", couponData.get(position).getStoreId())
                                    .put("type", YouhuiType.goods.name())
                                    .setUsrId()
                                    .build();
                            Logger.json(JSON.toJSONString(reqst));
                            ApiConfigSingleton.getApiconfig().merchandistGetoupon(reqst).enqueue(new ResultHolder<Object>(context) {
                                @Override
                                public void onSuccess(Object msgBean) {
                                    Logger.json(JSON.toJSONString(msgBean));
                                }

                                @Override
                                public void onFail() {
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showShort(context, e.getMessage());
                        }
                    }
                });
            }

        };
        // The popup uses the pop_youhui layout, is set up with tvYouhui as its parent, and gets
        // the coupon adapter.
        pop_youhui = new PublicPopupWindow(context, R.layout.pop_youhui);
        pop_youhui.setParent(tvYouhui);
        pop_youhui.setBaseAdapter(youhuiAdapter);
    }

    /**
     * 初始化广告轮播图点
     */
    private void initDots(int count, LinearLayout ll_dot) {
        // Zero or one picture hides the dot row, since a single page needs no indicator.
        if (count == 0 || count <= 1) {
            ll_dot.setVisibility(View.GONE);
        } else {
            ll_dot.setVisibility(View.VISIBLE);
            ad_dot_imgs = new ImageView[count];// 创建一个广告页数长度的小圆点数组
            // Old dots are removed so that rebuilding after a reload does not stack new dots onto
            // the earlier ones.
            ll_dot.removeAllViews();
            for (int i = 0; i < count; i++) {// 循环取出小圆点图片
                ad_dot_imgs[i] = new ImageView(context);
                ad_dot_imgs[i].setPadding(10, 0, 0, 0);
                ad_dot_imgs[i].setImageResource(R.mipmap.icon_dot_gray);// 都设置成灰色
                ll_dot.addView(ad_dot_imgs[i]);// 将小圆点图片添加到线性布局中
            }
            // The first dot starts out white to match the pager's first page.
            ad_index = 0;
            ad_dot_imgs[ad_index].setImageResource(R.mipmap.icon_dot_white);// 设置初始位置为白色，
        }
        ll_dot.postInvalidate();
    }

    @Override
    protected void initData() {
        // Both fragments are created up front and share one Bundle holding serviceId; only the
        // detail fragment is shown at first.
        detailmodel = new FragmentModel(DERTAIL, new DetailFragment());
        commentmodel = new FragmentModel(COMMENT, new CommentFragment());
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        detailmodel.mFragment.setArguments(bundle);
        commentmodel.mFragment.setArguments(bundle);
        switchcont(model, detailmodel);
        // Builds youhuiAdapter and the popup, which upUI later refreshes.
        initPop();
    }

    /**
     * Created with a null list; upUI supplies the pictures through setList. newView reads each
     * image URL from serviceVoBean by position rather than from that list.
     */
    private PicviewPageAdapter<ServiceDetailBean.ServiceVoBean.SerPicturesBean> vpAdapter = new PicviewPageAdapter<ServiceDetailBean.ServiceVoBean.SerPicturesBean>(null) {
        @Override
        public View newView(int position) {
            View inflate = getLayoutInflater().inflate(R.layout.ad_vp_item, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.pic);
            // Checks the picture list before indexing, so a page is still inflated with an empty
            // image when the list is invalid.
            if (TextUtil.isValidate(serviceVoBean.getSerPictures())) {
                IQGlide.setImageRes(context, serviceVoBean.getSerPictures().get(position).getImageUrl(), imageView);
            }
            return inflate;
        }
    };

    /**
     * 设置当前显示的广告轮播图点 突出当前广告所在位置
     *
     * @param currentIndex
     */
    private void setCurrentDot(int currentIndex, List<ServiceDetailBean.ServiceVoBean.SerPicturesBean> pics) {
        // Ignores indexes outside the picture range and the index already highlighted. With 3
        // pictures and pageIndex 0, currentIndex 1 turns dot 1 white and dot 0 gray and sets
        // pageIndex to 1; currentIndex 3 is ignored.
        if (currentIndex < 0 || currentIndex > pics.size() - 1 || pageIndex == currentIndex) {
            return;
        }
        ad_dot_imgs[currentIndex].setImageResource(R.mipmap.icon_dot_white);// 当前位置设为白色
        ad_dot_imgs[pageIndex].setImageResource(R.mipmap.icon_dot_gray);// 上一个恢复默认灰色
        pageIndex = currentIndex;
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collectionBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the service itself under the services type; the data must have loaded
                // first.
                if (serviceDetailBean != null) {
                    collect(serviceVoBean.getService().getId(), CollectType.services.name());
                }
            }
        });

        btCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceDetailBean != null) {
                    // Collects the store rather than the service, using the store id and the store
                    // type.
                    collect(serviceVoBean.getStore().getId(), CollectType.store.name());
                }
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Driven from onPageScrolled, whose position is the page at the left edge during a
                // drag, so the highlight moves as soon as that page changes.
                setCurrentDot(position, picdata);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btGotostore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and the store button below both open the merchant home page for this
                // service's store.
                if (serviceVoBean != null)
                    MerchantHomeActivity.StartActivity(ServiceDetailActivity.this, serviceVoBean.getStore().getId());
            }
        });
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceVoBean != null)
                    MerchantHomeActivity.StartActivity(ServiceDetailActivity.this, serviceVoBean.getStore().getId());
            }
        });
        // Starts a purchase by sending the user id and the service id; on success the response
        // becomes an OrderServiceBean that opens the order confirmation screen.
        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions while building the request, including when the detail has not loaded
                // yet, are caught and only printed.
                try {
                    Reqst<Map<String, String>> reqst = new ReqstBuilder<Map<String, String>>().setUsrId()
                            .put("serviceId", serviceVoBean.getService().getId())
                            .build();
                    Logger.json(JSON.toJSONString(reqst));
                    ApiConfigSingleton.getApiconfig().srvOrderBuysry(reqst)
                            .enqueue(new ResultHolder<Object>(context) {
                                @Override
                                public void onSuccess(Object o) {
                                    String s = JSON.toJSONString(o);
                                    Logger.json(s);
                                    OrderServiceBean orderServiceBean = JSON.parseObject(s, OrderServiceBean.class);
                                    ServiceCommitActivity.StartActivity(context, orderServiceBean);
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the detail fragment and tab 1 the comments; any other position is
                // ignored.
                if (tab.getPosition() == 0) {
                    swichcont(detailmodel);
                } else if (tab.getPosition() == 1) {
                    swichcont(commentmodel);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Needs a logged-in user, otherwise it shows a login toast and sends nothing. It sends the
     * target id, the user's id and the collect type, and it ignores the response.
     */
    private void collect(String collectId, String collectType) {
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请登录");
            return;
        }
        Reqst<Map<String, String>> reqst = new RequestBuilder()
                .put("id", collectId)
                .put("appUserId", IqApplication.appUser.getId())
                .put("collectType", collectType)
                .build();
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingleton.getApiconfig().collectUniversalCollect(reqst).enqueue(new ResultHolder<MsgBean>(context) {
            @Override
            public void onSuccess(MsgBean msgBean) {
            }

            @Override
            public void onFail() {
            }
        });
    }
}
