package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie:recyclerview-swipe, 1.0 API), which no registry serves:
 * builds each row from onCreateContentView and, when the list's creator gives the view type a right
 * menu, wraps it with that menu in a {@link SwipeMenuView} before onCompatCreateViewHolder. */
public abstract class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenuRecyclerView list = parent instanceof SwipeMenuRecyclerView ? (SwipeMenuRecyclerView) parent : null;
        SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
        if (list != null && list.creator != null) {
            list.creator.onCreateMenu(left, right, viewType);
        }
        if (right.items.isEmpty()) {
            return onCompatCreateViewHolder(content, viewType);
        }
        final SwipeMenuView row = new SwipeMenuView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        row.addView(content);
        for (int i = 0; i < right.items.size(); i++) {
            final int menuPosition = i;
            View item = right.items.get(i).makeView();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.listener != null) {
                        list.listener.onItemClick(row, list.getChildAdapterPosition(row), menuPosition, SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                    row.smoothCloseMenu();
                }
            });
            row.addView(item);
        }
        return onCompatCreateViewHolder(row, viewType);
    }
}
