/*
 * Builds a white, focusable popup whose content is a layout holding a vertical RecyclerView, and
 * opens it from click listeners placed on views the caller supplies. Each constructor stores its
 * optional layout id or size before initView runs, so those values decide what is inflated and how
 * big the window is. setBaseAdapter installs the list and wraps its item clicks so they reach the
 * listener in onRecyclerViewItemClickListener and then close the popup.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.R;

public class PublicPopupWindow extends NewPopupWindow {

    private View parent;
    private RecyclerView rv;
    private View view;
    private Integer resId;
    BaseAdapter adapter;
    private int width;
    private int height;
    /**
     * Arbitrary caller data; the popup itself never reads it.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public PublicPopupWindow(Context context) {
        super(context);
        initView();
    }

    public PublicPopupWindow(Context context, int resId) {
        super(context);
        // Must be set before initView, which then inflates this layout instead of the default one.
        this.resId = resId;
        initView();
    }

    public PublicPopupWindow(Context context, int w, int h) {
        super(context);
        // A value of 0 for either side falls back to the defaults chosen in initView.
        this.height = h;
        this.width = w;
        initView();
    }


    public void setParent(View parent) {
        this.parent = parent;
        // From now on, each click on this view opens the popup at the bottom of the window holding
        // it.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    public void setDropDown(final View anchor) {
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAsDropDown(anchor);
            }
        });
    }

    private void initView() {
        if (resId != null) {
            view = LayoutInflater.from(context).inflate(resId, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.pop_item_yusuan, null);
        }
        // Whichever layout was inflated must contain a RecyclerView with id rv, since it is used
        // right away.
        rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        if (height != 0) {
            setHeight(height);
        } else {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (width != 0) {
            setWidth(width);
        } else {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        }
        setContentView(view);
        setOutsideTouchable(true);
        // Focusable plus outside-touchable lets taps outside the window dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setBaseAdapter(BaseAdapter baseAdapter) {
        adapter = baseAdapter;
        rv.setAdapter(adapter);
        ((BaseAdapter) rv.getAdapter()).setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(view, o);
                }
                // Dismisses after every item tap, whether or not a listener is set.
                dismiss();
            }

            @Override
            public void getPosition(int position) {
                super.getPosition(position);
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.getPosition(position);
                }
            }
        });
    }

    public View getView(int resId) {
       View mView = view.findViewById(resId);
        return mView;
    }

    /**
     * Returns the adapter currently on the RecyclerView; the argument is not read.
     */
    public BaseAdapter getBaseAdapter(BaseAdapter baseAdapter) {
        return (BaseAdapter) rv.getAdapter();
    }

    public BaseAdapter.OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
        return onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemClickListener(BaseAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public BaseAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;


}
