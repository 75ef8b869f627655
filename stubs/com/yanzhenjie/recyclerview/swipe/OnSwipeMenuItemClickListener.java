package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie:recyclerview-swipe, 1.0 API), which no registry serves: told which menu item of which row was clicked. */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
