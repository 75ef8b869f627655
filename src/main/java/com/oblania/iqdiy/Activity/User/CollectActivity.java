/*
 * Shows four collection tabs (shop, service, store and tiezi), each a fragment wrapped in a
 * FragmentModel and placed in R.id.container. The field model tracks the visible entry, and
 * switchcont adds each fragment on its first visit, then hides and shows it so it is never
 * removed. initData clears fragments the manager restored under the same tags, builds the four
 * models and shows the shop tab. Tab selections reach switchcont only after initData has run,
 * because the models are null before that.
 */
package com.oblania.iqdiy.Activity.User;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.dalteza.activity.FragmentModel;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

public class CollectActivity extends BaseActivity {
    private ImageButton ibBack;
    private TabLayout tl;
    private FragmentModel model = null;
    private FragmentModel modelShop = null;
    private FragmentModel modelService = null;
    private FragmentModel modelStore = null;
    private FragmentModel modelTiezi = null;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_collect);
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
        // Removes fragments the manager recreated under the class-name tags that switchcont uses,
        // so new instances do not stack on old ones in the container.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (String tag : new String[]{ShopFragment.class.getName(), ServiceFragment.class.getName(),
                StoreFragment.class.getName(), TieziFragment.class.getName()}) {
            Fragment old = getSupportFragmentManager().findFragmentByTag(tag);
            if (old != null) {
                restored.remove(old);
            }
        }
        restored.commit();
        modelShop = new FragmentModel(1, new ShopFragment());
        modelService = new FragmentModel(2, new ServiceFragment());
        modelStore = new FragmentModel(3, new StoreFragment());
        modelTiezi = new FragmentModel(4, new TieziFragment());
        // model is still null here, so the shop fragment is added without hiding anything.
        switchcont(model, modelShop);
    }

    @Override
    protected void initOnclick() {
        tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 3 map to shop, service, store and tiezi; any other position
                // is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelShop);
                        break;
                    case 1:
                        switchcont(model, modelService);
                        break;
                    case 2:
                        switchcont(model, modelStore);
                        break;
                    case 3:
                        switchcont(model, modelTiezi);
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
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        // 添加 切换
        if (oldF == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            model = newF;
            ft.add(R.id.container, newF.mFragment, newF.mFragment.getClass().getName()).commit();
        } else {
            // Choosing the tab already shown starts no transaction.
            if (oldF != newF) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The first visit adds the fragment under its class-name tag; later visits only
                // show it, and the old fragment is hidden, so each keeps its state.
                if (!newF.mFragment.isAdded()) {
                    ft.hide(oldF.mFragment).add(R.id.container, newF.mFragment,
                            newF.mFragment.getClass().getName()).commit();
                } else {
                    ft.hide(oldF.mFragment).show(newF.mFragment).commit();
                }
            }
            model = newF;
        }

    }
}
