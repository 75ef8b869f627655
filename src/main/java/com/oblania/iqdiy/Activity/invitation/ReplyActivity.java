/*
 * Hosts three reply lists in one container and switches between them from a TabLayout. initData
 * wraps three fragments in FragmentModel holders and shows the first. Each tab selection calls
 * switchcont, which hides the current fragment and adds or shows the chosen one, so fragments keep
 * their state instead of being recreated. After each switchcont call the model field holds the
 * holder being shown.
 */
package com.oblania.iqdiy.Activity.invitation;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.dalteza.activity.FragmentModel;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

public class ReplyActivity extends BaseActivity {

    private ImageButton ibBack;
    private TabLayout tl;
    /**
     * The holder currently in the container; null until the first switchcont call.
     */
    private FragmentModel model = null;
    private FragmentModel modelFuyan = null;
    private FragmentModel modelDaiding = null;
    private FragmentModel modelYoushi = null;
    private FragmentModel modelTiezi = null;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_reply);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tl = (TabLayout) findViewById(R.id.tl);
    }

    @Override
    protected void initData() {
        modelFuyan = new FragmentModel(1, new FuyanFragment());
        modelDaiding = new FragmentModel(2, new DaidingFragment());
        modelYoushi = new FragmentModel(3, new YoushiFragment());
        // model is still null here, so switchcont takes its first branch and only adds the first
        // fragment.
        switchcont(this.model, modelFuyan);
    }

    @Override
    protected void initOnclick() {
        tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to the three holders built in initData; any other
                // position is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelFuyan);
                        break;
                    case 1:
                        switchcont(model, modelDaiding);
                        break;
                    case 2:
                        switchcont(model, modelYoushi);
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


        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        // First call: there is nothing to hide, so the new fragment is added directly.
        if (oldF == null) {
            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            this.model = newF;
            f.add(R.id.container, newF.mFragment).commit();
        } else {
            // Selecting the holder already shown starts no transaction.
            if (oldF != newF) {
                FragmentTransaction f = getSupportFragmentManager().beginTransaction();
                // A fragment is added only once; later selections only toggle visibility, so each
                // fragment keeps its loaded list.
                if (!newF.mFragment.isAdded()) { // 先判断是否被add过
                    f.hide(oldF.mFragment).add(R.id.container, newF.mFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    f.hide(oldF.mFragment).show(newF.mFragment).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
            this.model = newF;
        }
    }

    /**
     * Expects the layout to define at least three tabs. Each label gets its count in parentheses,
     * e.g. num "3" gives 赴宴(3).
     */
    public void setText(String num, String num2, String num3) {
        tl.getTabAt(0).setText("赴宴(" + num + ")");
        tl.getTabAt(1).setText("待定(" + num2 + ")");
        tl.getTabAt(2).setText("有事(" + num3 + ")");
    }
}
