/*
 * A ListView with a pull-down header that starts a refresh and a footer that starts loading more,
 * both reported through IXListViewListener. onTouchEvent resizes the header as the finger pulls
 * down at the top and, on release, either holds it open and calls onRefresh or hides it; an upward
 * drag with the footer row visible, or a tap on the footer, calls onLoadMore. The refreshing and
 * loading flags block repeats until stopRefresh or stopLoadMore clears them, and no load starts
 * during a refresh.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblania.iqdiy.R;

/**
 * 下拉刷新、上拉（或点底部）加载更多的 ListView
 */
public class XListView extends ListView {
    private View header, headerContent, footer;
    private TextView headerHint, footerHint;
    private IXListViewListener listener;
    /**
     * refreshing and loading stay true from the start of a request until the matching stop method;
     * footerAdded keeps the footer from being added twice.
     */
    private boolean pullRefresh = true, pullLoad = true, refreshing, loading, footerAdded;
    /**
     * -1 marks that no gesture is tracked; the next event seeds it.
     */
    private float lastY = -1;
    /**
     * Header height past which a release starts a refresh, and which the header keeps while
     * refreshing.
     */
    private int headerHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        // Added as a non-selectable header whose content starts collapsed to zero height.
        addHeaderView(header, null, false);
        setHeaderHeight(0);
        footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before the adapter is handed over, and only on the first setAdapter
        // call however often it is called.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        if (!enable) setHeaderHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // Hides only the hint text; the footer still takes taps, which startLoadMore ignores while
        // loading is disabled.
        footerHint.setVisibility(enable ? VISIBLE : GONE);
        footerHint.setText(R.string.xlistview_footer_more);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerHint.setText(R.string.xlistview_footer_more);
    }

    private void setHeaderHeight(int height) {
        // Negative heights are stored as 0, and any height of 0 or less also hides the content so
        // it takes no space.
        headerContent.getLayoutParams().height = Math.max(height, 0);
        headerContent.setVisibility(height > 0 ? VISIBLE : GONE);
        headerContent.requestLayout();
    }

    private void startLoadMore() {
        // No load while disabled, while already loading, or while a refresh runs.
        if (!pullLoad || loading || refreshing) return;
        loading = true;
        footerHint.setText(R.string.xlistview_footer_loading);
        if (listener != null) listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY from whatever event comes first after a gesture ended, in case no DOWN
        // reaches here.
        if (lastY == -1) lastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Current header height, or 0 when the header is hidden.
                int shown = headerContent.getVisibility() == VISIBLE ? headerContent.getLayoutParams().height : 0;
                // Pulling acts only with the first row visible and either the header already open
                // or the finger moving down, so pushing an open header back up shrinks it.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
                    // Divided by 1.8 so the header grows slower than the finger: a 90-pixel pull
                    // adds 50 pixels.
                    int height = shown + (int) (dy / 1.8f);
                    setHeaderHeight(height);
                    headerHint.setText(height > headerHeight ? R.string.xlistview_header_ready : R.string.xlistview_header_normal);
                    // Consumed while the header shows, so the list does not scroll under the pull;
                    // once it shrinks to 0 the event passes on to the list.
                    if (height > 0) return true;
                } else if (dy < 0 && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    startLoadMore();
                }
                break;
            default:
                // Every action besides DOWN and MOVE ends the gesture and settles the header.
                lastY = -1;
                if (!refreshing && headerContent.getVisibility() == VISIBLE) {
                    // Released past the trigger height, the header holds at headerHeight and a
                    // refresh starts; otherwise it collapses.
                    if (pullRefresh && headerContent.getLayoutParams().height > headerHeight) {
                        refreshing = true;
                        setHeaderHeight(headerHeight);
                        headerHint.setText(R.string.xlistview_header_loading);
                        if (listener != null) listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
