/*
 * Watches a RecyclerView for two things and reports each to a caller. The direction of the user's
 * drag or scroll goes to a ScrollDownListener. Reaching the last item while idle asks ReFreshData
 * for the next page. setOnScaollChangeListener installs both a touch listener and a scroll
 * listener. The constructor must run after a LinearLayoutManager is attached, because the scroll
 * listener reads positions from it. isRefreshing blocks further page requests from the moment one
 * is made until setRereshFinish or setRefreshing(false) is called.
 */
package com.oblania.iqdiy.Adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class RefreshUtil {

        private RecyclerView recyclerView;
        private boolean isRefreshing=false;
        private int lastVisibleItemPosition;
        /**
         * Minimum finger travel, in raw screen pixels, before the touch listener reports a
         * direction.
         */
        private int defaultValue=100;
        private ScrollDownListener scrollDownListener;
        private LinearLayoutManager linearLayoutManager;

        public boolean isRefreshing() {
                return isRefreshing;
        }

        public void setRefreshing(boolean refreshing) {
                isRefreshing = refreshing;
        }

        public RefreshUtil(RecyclerView recyclerView) {
                if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                        linearLayoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                }
                this.recyclerView = recyclerView;
        }

        public RecyclerView getRecyclerView() {
                return recyclerView;
        }

        public ScrollDownListener getScrollDownListener() {
                return scrollDownListener;
        }

        public void setScrollDownListener(ScrollDownListener scrollDownListener) {
                this.scrollDownListener = scrollDownListener;
        }

        /**
         * Raw Y of the latest ACTION_DOWN, used as the drag origin. While it is 0 no direction
         * callback fires. Inside onScrolled the parameter named dy shadows this field and holds
         * the scroll delta instead.
         */
        int dy=0;
        public void setOnScaollChangeListener(final ReFreshData reFreshData){
                // Returns false so the RecyclerView still receives every touch event and scrolls
                // normally.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                switch (motionEvent.getAction()){
                                        case MotionEvent.ACTION_MOVE:
                                                int moveY= (int) motionEvent.getRawY();
                                                int yy=dy-moveY;
                                                // With a press at 800, a move to 650 gives 150 > 100
                                                // and reports onScrollUP. A move to 950 gives -150 <
                                                // -100 and reports onScrollTop. Each move event past
                                                // the threshold reports again.
                                                if (dy-moveY>defaultValue&&dy!=0){
                                                        if (scrollDownListener!=null){
                                                                scrollDownListener.onScrollUP();

                                                        }

                                                }else if(dy-moveY< -defaultValue&&dy!=0) {
                                                        if (scrollDownListener!=null){
                                                                scrollDownListener.onScrollTop();
                                                        }
                                                }

                                                break;
                                        case MotionEvent.ACTION_DOWN:
                                                dy= (int) motionEvent.getRawY();
                                                break;

                                }
                                return false;
                        }
                });

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Saved for the idle check in onScrollStateChanged, which
                                // therefore uses the position from the most recent scroll.
                                lastVisibleItemPosition =linearLayoutManager.findLastVisibleItemPosition();
                                // onScrollTop fires here only while item 0 is visible and the
                                // content moves toward the top. Any positive delta reports
                                // onScrollUP.
                                if (linearLayoutManager.findFirstVisibleItemPosition()==0&&dy<0) {
                                        if (scrollDownListener!=null){
                                                scrollDownListener.onScrollTop();

                                        }
                                }
                                if (dy>0){
                                        if (scrollDownListener!=null){
                                                scrollDownListener.onScrollUP();

                                        }
                                }
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);

                        // The condition checks RefresnAdapter's load state only when the adapter is
                        // one; other adapters, such as SwipeAdapter, reach their own branch below.
                        try{
                                // 滚动停止、最后一项可见且未加载完时，加载更多
                                if (!isRefreshing&&newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 ==
                                        recyclerView.getAdapter().getItemCount()&&!(recyclerView.getAdapter() instanceof RefresnAdapter&&((RefresnAdapter) recyclerView.getAdapter()).isLoadFinish())) {
                                        // With 20 items and last visible position 19, 19 + 1
                                        // equals 20, so stopping there loads more. isRefreshing is
                                        // set before refreshBottom so later idle stops do not
                                        // request the same page again.
                                        if (recyclerView.getAdapter() instanceof RefresnAdapter) {
                                                if (!((RefresnAdapter) recyclerView.getAdapter()).isLoadFinish()){
                                                        isRefreshing=true;
                                                        reFreshData.refreshBottom();
                                                }

                                        }
                                        // SwipeAdapter gets the same check. An adapter of neither
                                        // type can pass the outer condition but requests nothing.
                                        if (recyclerView.getAdapter() instanceof SwipeAdapter) {
                                                if (!((SwipeAdapter) recyclerView.getAdapter()).isLoadFinish()){
                                                        isRefreshing=true;
                                                        reFreshData.refreshBottom();
                                                }

                                        }
                                }
                        }catch (Exception e){
                                // An exception thrown during the check, such as a missing
                                // adapter's, is printed and scrolling continues.
                                e.printStackTrace();
                        }
                        }
                });
        }

        /**
         * Must be called once loading finishes; until then refreshBottom is not called again.
         */
        public void setRereshFinish(){
                this.isRefreshing=false;
        }

        public interface ReFreshData{
                void refreshBottom();
        }

        public interface ScrollDownListener{
                void onScrollUP();
                void onScrollTop();
        }

}
