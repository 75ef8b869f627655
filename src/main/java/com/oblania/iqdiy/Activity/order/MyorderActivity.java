/*
 * Hosts two order-list fragments in one container and swaps them as the user picks a tab, starting
 * on the shop list. getDataFromLocal builds the two FragmentModel wrappers, initData shows the
 * shop one, and the tab listener sends every later selection through switchcont. The field model
 * records which wrapper is visible, and switchcont both reads and replaces it, so every swap has
 * to go through that method.
 */
package com.oblania.iqdiy.Activity.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.dalteza.activity.FragmentModel;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

public class MyorderActivity extends BaseActivity {

    private ImageButton ibBack;
    private TabLayout tl;
    /**
     * Wrapper currently shown; null until the first switchcont call adds a fragment.
     */
    private FragmentModel model;
    private FragmentModel ServiceModel;
    private FragmentModel ShopModel;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_myorder);
    }

    @Override
    protected void getDataFromLocal() {
        ServiceModel = new FragmentModel(0,new OrderServiceFragment());
        ShopModel = new FragmentModel(1,new OrderShopFragment());
    }

    @Override
    protected void initView() {
        ibBack=(ImageButton)findViewById(R.id.ib_back);
        tl = (TabLayout) findViewById(R.id.tl);


    }

    @Override
    protected void initData() {

        // model is still null at this point, so switchcont takes its first-add branch and puts the
        // shop fragment into the container.
        switchcont(model,ShopModel);
    }

    @Override
    protected void initOnclick() {

        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the shop list and 1 the service list; any other position is
                // ignored.
                switch (tab.getPosition()){
                    case 0://产品订单
                        switchcont(model,ShopModel);
                        break;
                    case 1://服务订单
                        switchcont(model,ServiceModel);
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


    public  void switchcont(FragmentModel oldF,FragmentModel newF){

        // With nothing shown yet the new fragment is only added, as there is nothing to hide.
        if (oldF==null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            model=newF;
            transaction.add(R.id.container,newF.mFragment).commit();
        }else {
            // Picking the wrapper already shown runs no transaction. Otherwise the old fragment is
            // hidden rather than removed, so its views and loaded list stay alive, and the new one
            // is added on first use and only shown after that.
            if (oldF!=newF){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!newF.mFragment.isAdded())
                    transaction.hide(oldF.mFragment).add(R.id.container,newF.mFragment).commit();
                else
                    transaction.hide(oldF.mFragment).show(newF.mFragment).commit();
            }
            model=newF;
        }

    }



}
