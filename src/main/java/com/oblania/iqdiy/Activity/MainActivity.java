/*
 * Main screen whose three bottom tabs switch between two areas. Tabs 0 and 2 show fragments from
 * the pages array inside fl_main, and tab 1 shows the forum TabLayout and ViewPager in ll_forum.
 * initData selects the first tab and starts a location client, which stores each result on
 * IqApplication and sends the city to the home fragment. The forum's sections come from a request
 * made when the forum tab opens. The response fills sections, which the pager adapter reads for
 * its count, its titles and each page's fragment. Forum pages are refreshed through freshData on
 * the current page.
 */
package com.oblania.iqdiy.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.oblania.iqdiy.Activity.artwork.ReleaseForumAty;
import com.oblania.iqdiy.Activity.artwork.bean.FaBuTieZiFenLeiBean;
import com.oblania.iqdiy.Activity.artwork.fragment.BbsitemFragment;
import com.oblania.iqdiy.Activity.artwork.fragment.MineFragmentNew;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 主页面：底部标签（首页、论坛、我的）。首页和我的是 fl_main 里的 fragment，第一次选中时加入，
 * 首页在定位得到城市后加载；论坛是每个版块一页（版块来自服务器），第一次选中时加载。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView[] tabs;
    private final HomeFragment home = new HomeFragment();
    /**
     * Indexed like tabs. The forum slot is null because tab 1 uses the ViewPager instead of a
     * fragment in fl_main.
     */
    private final Fragment[] pages = {home, null, new MineFragmentNew()};
    private View fl_main;
    private View ll_forum;
    private TabLayout tl_forum;
    private ViewPager vp_forum;
    /**
     * Starts empty and is replaced by the server list. The adapter reads this field on every call,
     * so its contents define the forum pages.
     */
    private List<FaBuTieZiFenLeiBean.FaBuTieZiFenLeiChildBean> sections = new ArrayList<>();
    private LocationClient client;

    public static void StartActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_main);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_forum), (TextView) findViewById(R.id.tv_tab_mine)};
        fl_main = findViewById(R.id.fl_main);
        ll_forum = findViewById(R.id.ll_forum);
        tl_forum = (TabLayout) findViewById(R.id.tl_forum);
        vp_forum = (ViewPager) findViewById(R.id.vp_forum);
    }

    @Override
    protected void initData() {
        // Selecting tab 0 here adds the home fragment to fl_main on the first screen.
        select(0);
        // 首页只在定位得到城市后加载
        client = new LocationClient(getApplicationContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every location result is stored, even one without a city; only a non-null city
                // is passed to the home fragment.
                IqApplication.bdLocation = location;
                if (location.getCity() != null) {
                    home.updateAddress(location.getCity());
                }
            }
        });
        client.start();
    }

    @Override
    protected void onDestroy() {
        if (client != null) {
            // Stopping the client ends location callbacks before the activity is destroyed.
            client.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initOnclick() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.bt_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The publish button opens ReleaseForumAty. The loop below matches only tab views, so it
        // does nothing for this button.
        if (view.getId() == R.id.bt_publish) {
            startActivity(new Intent(this, ReleaseForumAty.class));
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                // Tabs are matched by identity, so a click selects the tab whose view was tapped.
                select(i);
            }
        }
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab is marked selected, which gives it its selected-state look.
            tabs[i].setSelected(i == index);
        }
        // Tab 1 swaps the fragment container for the forum area; the other tabs show fl_main and
        // hide the forum.
        fl_main.setVisibility(index == 1 ? View.GONE : View.VISIBLE);
        ll_forum.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        if (index == 1) {
            // A missing adapter means the sections have not loaded yet, so each forum visit sends
            // the request until a response sets the adapter. onFail leaves the adapter null, so
            // the next visit tries again.
            if (vp_forum.getAdapter() == null) {
                loadSections();
            }
            // The forum needs no fragment transaction, so the method stops here.
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> existing = getSupportFragmentManager().getFragments();
        if (existing != null) {
            for (Fragment f : existing) {
                // Any fragment in fl_main that is not one of this activity's pages instances, such
                // as one the FragmentManager restored, is removed. Forum pager fragments carry the
                // vp_forum id and pass this check untouched.
                if (f != null && f.getId() == R.id.fl_main && !Arrays.asList(pages).contains(f)) {
                    ft.remove(f);
                }
            }
        }
        // Every other added page is hidden rather than removed, so its view and state survive tab
        // switches.
        for (Fragment page : pages) {
            if (page != null && page != pages[index] && page.isAdded()) {
                ft.hide(page);
            }
        }
        if (pages[index] != null) {
            if (pages[index].isAdded()) {
                ft.show(pages[index]);
            } else {
                // A page is added the first time its tab is chosen and only shown after that. With
                // tabs 0, then 2, then 0, home is added, then hidden, then shown.
                ft.add(R.id.fl_main, pages[index]);
            }
        }
        ft.commit();
    }

    private void loadSections() {
        // Asks the server for the forum sections, with type set to app.
        ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>().put("type", "app").build();
        ApiConfigSingletonNew.getApiconfig().faBuTieZiFenLei(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The response arrives untyped, so it is serialized back to JSON and parsed into
                // FaBuTieZiFenLeiBean.
                FaBuTieZiFenLeiBean bean = JSON.parseObject(JSON.toJSONString(o), FaBuTieZiFenLeiBean.class);
                // A null list keeps the previous sections, which start empty, giving a pager with
                // no pages.
                if (bean.list != null) {
                    sections = bean.list;
                }
                // FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so
                // each position's BbsitemFragment is built with its section id only when that
                // position is first needed.
                vp_forum.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return BbsitemFragment.newInstance(sections.get(position).id);
                    }

                    @Override
                    public int getCount() {
                        return sections.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return sections.get(position).name;
                    }
                });
                tl_forum.setupWithViewPager(vp_forum);
                // BbsitemFragment 建好时不加载：页面建好后和每次翻页时刷新当前页
                vp_forum.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        refreshForum();
                    }
                });
                // Posting delays the first refresh until the pager has laid out and created its
                // current page fragment.
                vp_forum.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshForum();
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void refreshForum() {
        // With no sections there is no page to refresh. Otherwise instantiateItem returns the
        // current position's existing fragment, or creates it, and freshData loads it. The cast
        // requires every pager fragment to extend BaseFragment.
        if (vp_forum.getAdapter().getCount() == 0) {
            return;
        }
        ((BaseFragment) vp_forum.getAdapter().instantiateItem(vp_forum, vp_forum.getCurrentItem())).freshData();
    }
}
