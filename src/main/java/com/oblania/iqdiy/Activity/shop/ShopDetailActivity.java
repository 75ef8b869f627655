/*
 * Shows one merchandise item, identified by the id passed in the start intent. It fetches the
 * item, fills in name and price, hands the result to three tab fragments and shows the first one.
 * Tabs swap fragments by hiding the current one and then showing or adding the chosen one. The two
 * bottom buttons send either a buy request or an add-to-cart request with quantity 1. shopBean
 * also serves as the loaded flag: until the fetch succeeds, tab changes and both buttons do
 * nothing.
 */
package com.oblania.iqdiy.Activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.BaseActivity;
import com.dalteza.activity.FragmentModel;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Bean.OrderSureBean;
import com.oblania.iqdiy.Bean.ShopBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.Activity.order.SureShopOrderActivity;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.view.ScrollViewContainer;

import java.util.Map;

/**
 * 普通商品详情：上页商品信息，下页详情、规格、评价
 */
public class ShopDetailActivity extends BaseActivity {
    private String merchandiseId;
    private ShopBean shopBean;
    public ScrollViewContainer updownscrollview;
    private ImageView ibBack;
    private ImageView imShopcart;
    private TextView tvName;
    private TextView tvPrice;
    private TabLayout tabLayout;
    private Button btCart;
    private Button btBuy;
    /**
     * Fragment now on screen; null until the first switchcont.
     */
    private FragmentModel model;
    /**
     * Indexed by tab position 0 to 2, in the same order as the tabs added above.
     */
    private FragmentModel[] models;

    /**
     * The extra key must match the one read back in setContentview.
     */
    public static void StartActivity(Context context, String merchandiseId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("merchandiseId", merchandiseId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_shop_detail);
        // A missing extra leaves merchandiseId null, which initializeData then rejects.
        merchandiseId = getIntent().getStringExtra("merchandiseId");
    }

    @Override
    protected void initializeViews() {
        updownscrollview = (ScrollViewContainer) findViewById(R.id.updownscrollview);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        imShopcart = (ImageView) findViewById(R.id.im_shopcart);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tabLayout = (TabLayout) findViewById(R.id.tl);
        btCart = (Button) findViewById(R.id.bt_cart);
        btBuy = (Button) findViewById(R.id.bt_buy);
        tabLayout.addTab(tabLayout.newTab().setText("详情"));
        tabLayout.addTab(tabLayout.newTab().setText("规格"));
        tabLayout.addTab(tabLayout.newTab().setText("评价"));
        // Fragments are created once and reused; switching tabs never recreates them.
        models = new FragmentModel[]{new FragmentModel(0, new DetailFragment()),
                new FragmentModel(1, new StandardFragment()), new FragmentModel(2, new CommentFragment())};
    }

    @Override
    protected void initializeData() {
        // With no usable id no request is made, shopBean stays null, and the tabs and buttons stay
        // inert.
        if (!TextUtil.isValidate(merchandiseId)) {
            return;
        }
        showLoadingDialog();
        ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                .put("merchandiseId", merchandiseId).build();
        ApiConfigSingletonNew.getApiconfig().merchandiseShowOne(reqst).enqueue(new ResultHolderNew<ShopBean>(this) {
            @Override
            public void onSuccess(ShopBean bean) {
                closeLoadingDialog();
                shopBean = bean;
                // The chained getters expect the response to carry both merchandiseVo and
                // merchandise.
                ShopBean.MerchandiseVoBean.MerchandiseBean mer = bean.getMerchandiseVo().getMerchandise();
                tvName.setText(mer.getName());
                tvPrice.setText("¥" + mer.getPrice());
                // One bundle is shared by all three fragments, and the arguments are set before
                // any fragment is added, which setArguments requires.
                Bundle bundle = new Bundle();
                bundle.putSerializable("shop", bean);
                bundle.putString("shopId", merchandiseId);
                for (FragmentModel m : models) {
                    m.mFragment.setArguments(bundle);
                }
                switchcont(models[0]);
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    private void switchcont(FragmentModel newF) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Hiding rather than removing keeps the previous fragment's views and state for switching
        // back.
        if (model != null) {
            t.hide(model.mFragment);
        }
        // The first visit adds the fragment into R.id.container; later visits only show it.
        if (newF.mFragment.isAdded()) {
            t.show(newF.mFragment);
        } else {
            t.add(R.id.container, newF.mFragment);
        }
        // Commits even after the activity has saved its state, which the fetch callback may reach;
        // such a commit can be lost if the activity is restored.
        t.commitAllowingStateLoss();
        model = newF;
    }

    @Override
    protected void initializeonclick() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps before the data arrive are ignored, so no fragment is added without its
                // arguments.
                if (shopBean != null) {
                    switchcont(models[tab.getPosition()]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ibBack.setOnClickListener(this);
        imShopcart.setOnClickListener(this);
        btCart.setOnClickListener(this);
        btBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ibBack) {
            finish();
        } else if (v == imShopcart) {
            startActivity(new Intent(this, ShopCartActivity.class));
        } else if (shopBean != null) {
            ReqstBuilderNew<Map<String, String>> builder = new ReqstBuilderNew<Map<String, String>>()
                    .put("merchandiseId", merchandiseId).put("num", "1");
            try {
                // setUsrId may throw; its message is shown and no request is sent.
                builder.setUsrId();
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Any view here other than btBuy is btCart, which picks the cart endpoint below.
            final boolean buy = v == btBuy;
            showLoadingDialog();
            ReqstNew<Map<String, String>> reqst = builder.build();
            (buy ? ApiConfigSingletonNew.getApiconfig().merchandiseBuyMerChanddise(reqst)
                    : ApiConfigSingletonNew.getApiconfig().cartAdd(reqst)).enqueue(new ResultHolderNew<Object>(this) {
                @Override
                public void onSuccess(Object o) {
                    closeLoadingDialog();
                    if (buy) {
                        SureShopOrderActivity.StartActivity(ShopDetailActivity.this,
                                JSON.parseObject(JSON.toJSONString(o), OrderSureBean.class));
                    } else {
                        Toast.makeText(ShopDetailActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail() {
                    closeLoadingDialog();
                }
            });
        }
    }
}
