/*
 * Caches the child views of each list row in the row view's tag, so repeated lookups by id skip
 * findViewById.
 */
package com.dalteza.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的子View缓存: 第一次 findViewById, 之后从 convertView 的 tag 里取。
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be empty or already hold this SparseArray; any other tag object makes
        // the cast throw ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // An id that is not found caches null, so later lookups for that id call findViewById
            // again.
            holder.put(id, child);
        }
        return (T) child;
    }
}
