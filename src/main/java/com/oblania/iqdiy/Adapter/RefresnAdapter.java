/*
 * Backs a RecyclerView list that loads rows in pages and shows a loading footer as its last row.
 * Subclasses supply item views through setCreateView and fill them in bindView, while this class
 * decides for each position whether it is a data item or the footer. adddatas appends a page and
 * sets loadFinish and nodata, and the footer reads both when bound to show either a spinner or a
 * finished or empty message. clearDatas empties the list and reopens paging. BaseHolder gives
 * subclasses cached view lookup plus text and image setters.
 */
package com.oblania.iqdiy.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上拉加载
 */


public abstract class RefresnAdapter<T> extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial list with the caller's, so every add and clear below
     * changes the caller's list object in place.
     */
    private List<T> datas = new ArrayList<T>();
    /**
     * While true, getItemCount reserves one extra position at the end for the footer.
     */
    private boolean iaAddFooter = true;
    /**
     * Set by adddatas when a page comes back short or empty; the footer then hides its progress
     * bar, and ScrollViewUtil stops requesting more.
     */
    private boolean loadFinish = false;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * True when the list is still empty after adddatas, so the finished footer shows the no-data
     * text instead.
     */
    private boolean nodata = false;
    private Context context;


    public boolean isLoadFinish() {
        return loadFinish;
    }

    public RefresnAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setIaAddFooter(boolean iaAddFooter) {
        this.iaAddFooter = iaAddFooter;
    }

    public void setOnRecyclerViewItemClickListener(BaseAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    private BaseAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public List<T> getDatas() {
        return this.datas;
    }


    /**
     * Item rows come from the subclass's setCreateView wrapped in a BaseHolder, so bindView may
     * cast item holders to BaseHolder; any other view type gets the item_loadmore layout in a
     * RefreshHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_ITEM) {
            view = setCreateView(parent, viewType);
            holder = new BaseHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_loadmore, parent, false);
            holder = new RefreshHolder(view);
        }
        return holder;
    }

    public abstract void bindView(RecyclerView.ViewHolder holder, int position);


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is attached on every bind and reports only item rows, passing datas.get at
        // the bound position and then that same index to getPosition.
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemViewType(position) == TYPE_ITEM) {
                        onRecyclerViewItemClickListener.onItemClick(v, datas.get(position));
                        onRecyclerViewItemClickListener.getPosition(position);
                    }
                }
            });
        }
        // Item rows get their data object as the view tag before the subclass binds them; the
        // footer branch can cast to RefreshHolder because onCreateViewHolder builds that holder
        // for TYPE_FOOTER.
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.itemView.setTag(datas.get(position));
            bindView(holder, position);
        } else {
            RefreshHolder holder1 = (RefreshHolder) holder;
            if (loadFinish) {
                holder1.progressBar.setVisibility(View.GONE);
                holder1.tvMore.setText("加载完成");
                // The no-data text replaces the finished text only when loadFinish is also set.
                if (nodata) {
                    holder1.tvMore.setText("没有数据！");
                }
            } else {
                holder1.progressBar.setVisibility(View.VISIBLE);
                holder1.tvMore.setText("加载中。。。");
            }
        }
    }

    public abstract View setCreateView(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // Example: five items with the footer on give six positions, and index 5 is the footer.
        return iaAddFooter ? datas.size() + 1 : datas.size();
    }

    /**
     * With iaAddFooter off, every position maps straight to datas and no footer is ever bound.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (iaAddFooter && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Footer holder; item_loadmore must contain tv_more and pgb for onBindViewHolder to update
     * them.
     */
    public class RefreshHolder extends RecyclerView.ViewHolder {
        TextView tvMore;
        ProgressBar progressBar;

        public RefreshHolder(View itemView) {
            super(itemView);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pgb);
        }
    }

    /**
     * Appends one item without changing loadFinish or nodata, then redraws the whole list.
     */
    public void adddata(T data) {
        datas.add(data);
        notifyDataSetChanged();
    }

    /**
     * A page of fewer than 10 items counts as the last. Example: 10 items leave loadFinish false
     * so another page may be requested; 7 items, or a list TextUtil.isValidate rejects, set it
     * true.
     */
    public void adddatas(List<T> datas) {
        if (TextUtil.isValidate(datas)) {
            if (datas.size() < 10) {
                loadFinish = true;
            } else {
                loadFinish = false;
            }
            this.datas.addAll(datas);
        } else {
            loadFinish = true;
        }
        // Computed from the whole list after appending, so an empty page after earlier pages
        // leaves nodata false.
        nodata = this.datas.size() == 0 ? true : false;
        notifyDataSetChanged();
    }

    /**
     * Resetting loadFinish lets loading start again from a fresh first page; nodata keeps its
     * value until the next adddatas.
     */
    public void clearDatas() {
        datas.clear();
        loadFinish = false;
        notifyDataSetChanged();
    }

    /**
     * Overriding getPosition is optional; its default body does nothing.
     */
    public static abstract class OnRecyclerViewItemClickListener<T> {
        public abstract void onItemClick(View view, T data);

        public void getPosition(int position) {

        }
    }

    public void loadFinish() {
    }

    /**
     * Holder for item rows; getView caches lookups by id, so a recycled holder that is bound again
     * skips findViewById.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
        }

        /**
         * RecyclerView中对每一个item的View的分别控制进行
         */
        public ImageView pic;// item的图片信息
        private SparseArray<View> sparseArray = new SparseArray<View>();
        private View mItemView;// item布局视图

        public View getmItemView() {
            return mItemView;
        }

        public void setmItemView(View mItemView) {
            this.mItemView = mItemView;
        }

        /**
         * On a cache miss it calls findViewById and stores the result; a stored null reads back as
         * a miss, so that id is searched again next time. The cast to T is unchecked, so a wrong
         * type only fails where the caller uses it.
         */
        public <T extends View> T getView(int i) {// 使用sparseArray可以提高效率
            View v = sparseArray.get(i);
            if (v == null) {
                v = mItemView.findViewById(i);
                sparseArray.put(i, v);
            }
            return (T) v;
        }

        /**
         * Text that TextUtil.isValidate rejects is shown as an empty string; views of any other
         * type are left unchanged.
         */
        public void setText(int id, String msg) {
            //是否为文本框
            if (getView(id) instanceof TextView) {
                ((TextView) getView(id)).setText(TextUtil.isValidate(msg) ? msg : "");
            }
            //是否为编辑框
            else if (getView(id) instanceof EditText) {
                ((EditText) getView(id)).setText(TextUtil.isValidate(msg) ? msg : "");
            }
            //是否为按钮
            else if (getView(id) instanceof Button) {
                ((Button) getView(id)).setText(TextUtil.isValidate(msg) ? msg : "");

            } else if (getView(id) instanceof RadioButton) {
                ((RadioButton) getView(id)).setText(TextUtil.isValidate(msg) ? msg : "");
            }
        }

        /**
         * An id that is not an ImageView is logged under the holder's class name instead of
         * throwing.
         */
        public void setImgByRes(int id, int resId) {
            if (getView(id) instanceof ImageView) {
                ((ImageView) getView(id)).setImageResource(resId);
            } else {
                Log.e(this.getClass().getSimpleName(), "setImgByRes: view is not ImageView");
            }
        }



    }
}
