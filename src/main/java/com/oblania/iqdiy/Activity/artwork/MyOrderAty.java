/*
 * Lists the user's orders in six status tabs. A ViewPager holds one fragment per title, and a
 * TabPageIndicator bound to it draws the titles and tracks the current page. The pager adapter
 * creates a different fragment class for each position and takes its page count and titles from
 * the titles array, so the array and the switch must stay in step. All tab styling is set once in
 * initializeData, after the indicator is attached.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.fragment.MyOrderFragmen1;
import com.oblania.iqdiy.Activity.artwork.fragment.MyOrderFragmen2;
import com.oblania.iqdiy.Activity.artwork.fragment.MyOrderFragmen3;
import com.oblania.iqdiy.Activity.artwork.fragment.MyOrderFragmen4;
import com.oblania.iqdiy.Activity.artwork.fragment.MyOrderFragmen5;
import com.oblania.iqdiy.Activity.artwork.fragment.MyOrderFragmen6;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.CommonUtils;
import com.oblania.iqdiy.view.TabPageIndicator;

/**
 * 我的订单: ordinary-goods orders, one MyOrderFragmen per status tab, as ArtworkOrderAty hosts its
 * fragments.
 */
public class MyOrderAty extends BaseActivity {

    private ImageView ibBack;
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    /**
     * Tab labels in page order: all, awaiting payment, awaiting shipment, awaiting receipt,
     * awaiting review, after-sales. The length of this array is also the page count.
     */
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价", "售后"};

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_myorder);
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ((TextView) findViewById(R.id.txt_title_name)).setText("我的订单");
    }

    @Override
    protected void initializeData() {
        // FragmentStatePagerAdapter may drop pages and later ask for them again, so getItem
        // returns a new instance on each call rather than a cached one.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MyOrderFragmen1();
                    case 1:
                        return new MyOrderFragmen2();
                    case 2:
                        return new MyOrderFragmen3();
                    case 3:
                        return new MyOrderFragmen4();
                    case 4:
                        return new MyOrderFragmen5();
                    // Position 5, and any higher position, falls here; with six titles only 5 can
                    // reach it.
                    default:
                        return new MyOrderFragmen6();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        indicator.setViewPager(viewPager);
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        // A fully transparent colour hides the dividers, just as the underline is hidden further
        // down.
        indicator.setDividerColor(Color.parseColor("#00000000"));
        indicator.setIndicatorColor(Color.parseColor("#FF3175E4"));
        indicator.setTextColorSelected(Color.parseColor("#FF3175E4"));
        indicator.setTextColor(Color.parseColor("#666666"));
        // Converts 16sp to pixels for this screen's density.
        indicator.setTextSize(CommonUtils.sp2px(this, 16));
        indicator.setUnderlineColor(Color.parseColor("#00000000"));
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}
