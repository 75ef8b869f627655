/*
 * Hosts the artwork order lists as swipeable tabs under a tab strip. initializeData builds a
 * fragment-state pager adapter whose page count and tab labels come from titles, attaches it to
 * the pager, links the indicator to that pager and styles the indicator. Each page's fragment is
 * created from its position by FragmentFactory1.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.fragment.ArtworkOrderFragment1;
import com.oblania.iqdiy.Activity.artwork.fragment.ArtworkOrderFragment2;
import com.oblania.iqdiy.Activity.artwork.fragment.ArtworkOrderFragment3;
import com.oblania.iqdiy.Activity.artwork.fragment.ArtworkOrderFragment4;
import com.oblania.iqdiy.Activity.artwork.fragment.ArtworkOrderFragment5;
import com.oblania.iqdiy.Activity.artwork.fragment.ArtworkOrderFragment6;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.CommonUtils;
import com.oblania.iqdiy.view.TabPageIndicator;

public class ArtworkOrderAty extends BaseActivity {

    private Context context;
    private ImageView ibBack;
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    /**
     * The five titles fix the page count at five and label the tabs at positions 0 to 4 in order.
     */
    private String[] titles={"全部","待发货","待收货","待评价","售后"};
    TextView tvTitle;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_myorder);
        context = this;
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvTitle = (TextView) findViewById(R.id.txt_title_name);
        tvTitle.setText("艺术品订单");
    }

    @Override
    protected void initializeData() {

        // Uses the activity's support fragment manager, so the page fragments belong to this
        // activity.
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setIndicatorMode(
                TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        // The divider and underline are fully transparent, so only the indicator line and the text
        // colour mark the selected tab.
        indicator.setDividerColor(Color.parseColor("#00000000"));//pager分界颜色
        indicator.setIndicatorColor(Color.parseColor("#FF3175E4"));
        indicator.setTextColorSelected(Color.parseColor("#FF3175E4"));
        indicator.setTextColor(Color.parseColor("#666666"));
        // Converts 16 sp to pixels for the current screen density.
        indicator.setTextSize(CommonUtils.sp2px(context, 16));
        indicator.setUnderlineColor(Color.parseColor("#00000000"));
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    /****************** ViewPagerAdapter *******************/
    class BasePagerAdapter extends FragmentStatePagerAdapter {

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
                       // Each call builds a new fragment, and FragmentStatePagerAdapter may call
                       // this again for a page whose fragment it has discarded.
                       return FragmentFactory1.createForExpand(position);
        }

        @Override
        public int getCount() {
            // Ties the page count to titles, so getItem and getPageTitle only receive positions 0
            // to 4.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Maps positions 0 to 5 one-to-one onto ArtworkOrderFragment1 through ArtworkOrderFragment6;
     * any other position gives null.
     */
    private static class FragmentFactory {

        private static Fragment createForExpand(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ArtworkOrderFragment1();
                    break;
                case 1:
                    fragment = new ArtworkOrderFragment2();
                    break;
                case 2:
                    fragment = new ArtworkOrderFragment3();
                    break;
                case 3:
                    fragment = new ArtworkOrderFragment4();
                    break;
                case 4:
                    fragment = new ArtworkOrderFragment5();
                    break;
                case 5:
                    fragment = new ArtworkOrderFragment6();
                    break;

                default:
                    break;
            }
            return fragment;
        }
    }

    private static class FragmentFactory1 {

        /**
         * Maps the five tab positions onto fragments 1, 3, 4, 5 and 6, skipping
         * ArtworkOrderFragment2. For example, tab 1 ("待发货") shows ArtworkOrderFragment3, and any
         * position outside 0 to 4, including 5, returns null.
         */
        private static Fragment createForExpand(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ArtworkOrderFragment1();
                    break;
                case 1:
                    fragment = new ArtworkOrderFragment3();
                    break;
                case 2:
                    fragment = new ArtworkOrderFragment4();
                    break;
                case 3:
                    fragment = new ArtworkOrderFragment5();
                    break;
                case 4:
                    fragment = new ArtworkOrderFragment6();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }
}
