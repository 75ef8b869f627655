/*
 * Links a NewScrollView to a RefresnAdapter so that scrolling to the bottom asks the caller for
 * the next page, with at most one request open at a time. isRefreshing gates those requests, and
 * the caller must call setRefreshFinish once the page has loaded, or no further requests are made.
 */
package com.oblania.iqdiy.Adapter;

import com.oblania.iqdiy.view.NewScrollView;

public class ScrollViewUtil {
    private NewScrollView newScrollView;
    private RefresnAdapter refresnAdapter;
    private boolean isRefreshing = false;

    public ScrollViewUtil(NewScrollView newScrollView, RefresnAdapter refresnAdapter) {
        this.newScrollView = newScrollView;
        this.refresnAdapter = refresnAdapter;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setRefreshFinish() {
        isRefreshing = false;
    }

    public void setOnScrollListener(final RefreshUtil.ReFreshData reFreshData) {
        newScrollView.setScanScrollChangedListener(new NewScrollView.IScanScrollChangedListener() {
            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                // Nothing is requested while a request is open or after the adapter has marked its
                // last page.
                if (!isRefreshing && !refresnAdapter.isLoadFinish()) {
                    isRefreshing = true;
                    reFreshData.refreshBottom();
                }
            }
        });
    }
}
