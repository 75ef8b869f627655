/*
 * Plain holder that pairs a page index with the Fragment shown for it; the constructor sets both
 * public fields.
 */
package com.dalteza.activity;

import android.support.v4.app.Fragment;

/**
 * 一个切换页: 序号和它的Fragment。
 */
public class FragmentModel {
    public int mIndex;
    public Fragment mFragment;

    public FragmentModel(int index, Fragment fragment) {
        mIndex = index;
        mFragment = fragment;
    }
}
