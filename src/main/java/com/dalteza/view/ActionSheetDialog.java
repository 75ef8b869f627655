/*
 * Bottom menu built in steps. builder inflates the layout and creates the Dialog, and addSheetItem
 * records each row's label, color and listener. show turns the recorded rows into TextViews and
 * displays the dialog. builder must run before setCancelable, setCanceledOnTouchOutside or show,
 * because those use the dialog and container it creates. Rows are built from the recorded lists
 * each time show runs.
 */
package com.dalteza.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalteza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单: builder() 后 addSheetItem 若干项, show() 显示; 点一项回调并关闭, 底部有"取消"。
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    /**
     * names, colors and listeners stay parallel: index i in each list describes the same row.
     */
    private final List<String> names = new ArrayList<String>();
    private final List<SheetItemColor> colors = new ArrayList<SheetItemColor>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<OnSheetItemClickListener>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.actionsheet_layout, null);
        // Setting the minimum width to the screen width makes the sheet span the whole display.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no item listener runs.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Anchors the window bottom-left, which together with the full width places the sheet
        // along the bottom edge.
        dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        names.add(name);
        colors.add(color);
        listeners.add(listener);
        return this;
    }

    public void show() {
        int size = names.size();
        // Row height is 45 dp converted to px with rounding: at density 2 this gives 90.5, which
        // casts to 90.
        int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < size; i++) {
            // A final copy of i lets each click listener remember its own row.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(names.get(i));
            item.setTextSize(18);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(context.getResources().getColor(colors.get(i).colorRes));
            // Rows get rounded corners by position. A lone row gets the single shape, the first
            // row gets the top shape, the last row gets the bottom shape, and the rest get the
            // middle shape. Three rows, for example, get top, middle, bottom.
            if (size == 1) {
                item.setBackgroundResource(R.drawable.actionsheet_single_selector);
            } else if (i == 0) {
                item.setBackgroundResource(R.drawable.actionsheet_top_selector);
            } else if (i == size - 1) {
                item.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
            } else {
                item.setBackgroundResource(R.drawable.actionsheet_middle_selector);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the click then only dismisses the dialog.
                    if (listeners.get(index) != null) {
                        listeners.get(index).onClick(index, names.get(index));
                    }
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the zero-based position in the order of the addSheetItem calls.
         */
        void onClick(int which, String itemName);
    }

    public enum SheetItemColor {
        /**
         * Each constant carries the color resource applied to its row's text.
         */
        Blue(R.color.common_blue);

        final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }
}
