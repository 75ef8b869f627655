/*
 * Generic ListView adapter base that keeps the item list and derives count, items and ids from it,
 * leaving getView to subclasses.
 */
package com.dalteza.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: 数据在 mAdapterDatas, 子类只需实现 getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> mAdapterDatas;

    public BaseListAdapter(List<T> list) {
        mAdapterDatas = list;
    }

    /** 换成新的数据并刷新 */
    public void setList(List<T> list) {
        mAdapterDatas = list;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mAdapterDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setList(null) clears the list view.
        return mAdapterDatas == null ? 0 : mAdapterDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Has no null or range check, so callers must stay below getCount().
        return mAdapterDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the list changes.
        return position;
    }
}
