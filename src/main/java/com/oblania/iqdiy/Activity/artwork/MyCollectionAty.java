/*
 * Hosts the favourites tabs in one container. Each tab position maps to the fragment at the same
 * index in fragments, and show() swaps which one is visible. The first time a tab is picked, its
 * fragment is added under the tag "tab" plus its index; after that it is only shown or hidden, so
 * its state survives tab switches. initData shows tab 0, and the TabLayout listener calls show on
 * every selection.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.fragment.ShouCangArtworkFragment;
import com.oblania.iqdiy.Activity.artwork.fragment.ShouCangCangPinFragment;
import com.oblania.iqdiy.Activity.artwork.fragment.ShouCangDianPuFragment;
import com.oblania.iqdiy.Activity.artwork.fragment.ShouCangTieZiFragment;
import com.oblania.iqdiy.R;

/**
 * My favourites: artworks, goods, stores and posts, one tab each; a tab's fragment is added once, then shown or hidden.
 */
public class MyCollectionAty extends BaseActivity {
    /**
     * The index order must match the tab order in the layout, because tab positions index this
     * array directly.
     */
    private final Fragment[] fragments = {new ShouCangArtworkFragment(), new ShouCangCangPinFragment(),
            new ShouCangDianPuFragment(), new ShouCangTieZiFragment()};
    /**
     * Index of the visible fragment, or -1 before the first show().
     */
    private int shown = -1;
    private TabLayout tl;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_my_collection);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        tl = (TabLayout) findViewById(R.id.tl);
    }

    @Override
    protected void initData() {
        show(0);
    }

    @Override
    protected void initOnclick() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void show(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the fragment manager may already hold tabs under
            // their tags. Adopting them keeps show() from adding a second copy, and every one
            // except the target is hidden.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                if (i != index) {
                    ft.hide(restored);
                }
            }
        }
        // Hides the previous tab; if it is the same as index, the show below makes it visible
        // again in the same transaction.
        if (shown >= 0) {
            ft.hide(fragments[shown]);
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.container, fragments[index], "tab" + index);
        }
        ft.commit();
        shown = index;
    }
}
