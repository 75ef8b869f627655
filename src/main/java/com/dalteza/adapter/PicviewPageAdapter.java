/*
 * ViewPager adapter that builds each page view on demand through the subclass's newView, adds it
 * to the pager container and removes it when the pager destroys that page. The page view itself is
 * the key object the pager tracks for each position.
 */
package com.dalteza.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片轮播的ViewPager适配器: 每页由子类的 newView(position) 生成。
 */
public abstract class PicviewPageAdapter<T> extends PagerAdapter {
    protected List<T> mAdapterDatas;

    public PicviewPageAdapter(List<T> list) {
        mAdapterDatas = list;
    }

    public void setList(List<T> list) {
        mAdapterDatas = list;
        notifyDataSetChanged();
    }

    public abstract View newView(int position);

    @Override
    public int getCount() {
        return mAdapterDatas == null ? 0 : mAdapterDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = newView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // setList also refreshes the pages already on screen.
        return POSITION_NONE;
    }
}
