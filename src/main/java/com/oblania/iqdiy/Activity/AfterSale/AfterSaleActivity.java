/*
 * Hosts the after-sale screen: a tab bar over a container that shows one of two fragments, service
 * or shop, at a time. getDataFromLocal creates both fragments once, and initData shows the shop
 * fragment first. Each tab selection calls switchcont, which hides the current fragment and adds
 * or shows the chosen one, and model records which fragment is on screen.
 */
package com.oblania.iqdiy.Activity.AfterSale;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dalteza.activity.FragmentModel;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

public class AfterSaleActivity extends BaseActivity {
    private ImageButton ibBack;
    private TabLayout tl;
    private FrameLayout container;

    /**
     * The fragment currently shown; null until the first switchcont call, which tells that call to
     * add rather than swap.
     */
    private FragmentModel model;
    private FragmentModel ShopModel;
    private FragmentModel ServiceModel;


    public static void StartActivity(Context context) {
        Intent intent = new Intent(context, AfterSaleActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_after_sale);
    }

    @Override
    protected void getDataFromLocal() {
        // Both fragments are created once and then only hidden or shown, so switching tabs keeps
        // their state.
        ServiceModel = new FragmentModel(0,new ASServiceFragment());
        ShopModel= new FragmentModel(1,new ASShopFragment());
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tl = (TabLayout) findViewById(R.id.tl);
        container = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    protected void initData() {
        switchcont(model,ShopModel);

    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the shop fragment and tab 1 the service fragment; the numbers given
                // to FragmentModel play no part here.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model,ShopModel);
                        break;
                    case 1:
                        switchcont(model,ServiceModel);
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
    }

    /**
     * With no current fragment, newF is only added; with a different one, the old is hidden and
     * newF is added the first time or shown after that, so each fragment is added once. Passing
     * the current fragment does nothing.
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        if (oldF == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            model=newF;
            fragmentTransaction.add(R.id.container,newF.mFragment).commit();
        } else if (oldF != newF) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!newF.mFragment.isAdded()) {
                fragmentTransaction.hide(oldF.mFragment).add(R.id.container, newF.mFragment).commit();
            } else {
                fragmentTransaction.hide(oldF.mFragment).show(newF.mFragment).commit();
            }
            model=newF;
        }
    }


}
