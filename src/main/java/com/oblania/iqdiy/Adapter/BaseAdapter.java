/*
 * Generic RecyclerView adapter that keeps its items in one list and leaves row layout to
 * subclasses. onCreateViewHolder wraps the view from setCreateView in a BaseHolder.
 * onBindViewHolder attaches the optional click listener, tags the row with its item, then calls
 * bindView. The add and clear methods change the list and call notifyDataSetChanged, so all
 * visible rows rebind.
 */
package com.oblania.iqdiy.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's list, which is kept and not copied. getDatas
     * and every mutator act on that same list, so it must be non-null and modifiable.
     */
    private List<T> datas = new ArrayList<>();
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private Context context;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public List<T> getDatas() {
        return datas;
    }

    public BaseAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public abstract View setCreateView(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = setCreateView(parent, viewType);
        return new BaseHolder(item);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseHolder myholder = (BaseHolder) holder;
        // The listener is read at bind time, so setting it later affects only rows bound
        // afterwards. A click passes the row's item to onItemClick first, then its position to
        // getPosition.
        if (onRecyclerViewItemClickListener != null)
            myholder.getmItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewItemClickListener.onItemClick(v, datas.get(position));
                    onRecyclerViewItemClickListener.getPosition(position);
                }
            });
        // The row view carries its item as tag, so code holding only the view can recover the
        // item.
        holder.itemView.setTag(datas.get(position));
        bindView(holder, position);
    }

    public abstract void bindView(RecyclerView.ViewHolder holder, int position);


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    public void adddata(T t) {
        datas.add(t);
        notifyDataSetChanged();
    }

    /**
     * Appends only when TextUtil.isValidate accepts the list; otherwise nothing changes and no
     * notification is sent.
     */
    public void adddatas(List<T> ts) {
        if (TextUtil.isValidate(ts)) {
            datas.addAll(ts);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all items, but only when TextUtil.isValidate accepts the new list. A rejected list
     * leaves the old items in place, so use clear to empty the adapter.
     */
    public void adddatasAll(List<T> ts) {
        if (TextUtil.isValidate(ts)) {
            datas.clear();
            datas.addAll(ts);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches child view lookups by id, so each existing child is searched for in the row only
     * once.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        private View mItemView;
        private SparseArray<View> sparseArray = new SparseArray<View>();
        public ImageView pic;

        public BaseHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
        }

        public View getmItemView() {
            return mItemView;
        }

        public void setmItemView(View mItemView) {
            this.mItemView = mItemView;
        }

        /**
         * Unchecked cast: the caller's target type must match the real view, or a
         * ClassCastException appears at the call site. A missing id caches null, so the next call
         * searches again.
         */
        public <T extends View> T getView(int viewId) {
            View view = sparseArray.get(viewId);
            if (view == null) {
                view = mItemView.findViewById(viewId);
                sparseArray.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Writes to the first matching view type and substitutes an empty string when
         * TextUtil.isValidate rejects the text. Views of any other type are left unchanged and
         * nothing is logged.
         */
        public void setText(int id, String text) {
            if (getView(id) instanceof TextView) {
                ((TextView) getView(id)).setText(TextUtil.isValidate(text) ? text : "");
            } else if (getView(id) instanceof EditText) {
                ((EditText) getView(id)).setText(TextUtil.isValidate(text) ? text : "");
            } else if (getView(id) instanceof Button) {
                ((Button) getView(id)).setText(TextUtil.isValidate(text) ? text : "");
            } else if (getView(id) instanceof RadioButton) {
                ((RadioButton) getView(id)).setText(TextUtil.isValidate(text) ? text : "");
            }
        }

        public void setImgByRes(int id, int res) {
            if (getView(id) instanceof ImageView) {
                ((ImageView) getView(id)).setImageResource(res);
            } else {
                Log.e(getClass().getSimpleName(), "setImgByRes: view is not ImageView");
            }
        }

    }

    /**
     * Only onItemClick must be implemented; getPosition is an optional hook that does nothing
     * unless overridden.
     */
    public static abstract class OnRecyclerViewItemClickListener<T> {

        public abstract void onItemClick(View v, T t);

        public void getPosition(int position) {

        }
    }

}
