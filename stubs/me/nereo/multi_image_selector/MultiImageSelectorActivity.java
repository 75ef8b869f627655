package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for MultiImageSelector's picker screen (me.nereo.multi_image_selector), which no
 * registry serves. A plain picker of the device's images: it lists MediaStore's images (newest
 * first) in a three-column grid, lets the user tick up to the given count, and on the button hands
 * the chosen file paths back as a String ArrayList under {@link #EXTRA_RESULT} with RESULT_OK.
 * No camera tile and no preview: the callers offer their own camera entry.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SHOW_GIF = "show_gif";

    private final ArrayList<String> paths = new ArrayList<>();
    private GridView grid;
    private Button done;
    private int max;

    /** Extra name under which the chosen paths go back. */
    protected String resultKey() {
        return EXTRA_RESULT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        String where = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, true) ? null : MediaStore.Images.Media.MIME_TYPE + "<>?";
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, where, where == null ? null : new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
            c.close();
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setAlpha(grid.isItemChecked(position) ? 0.4f : 1f);
                Glide.with(getContext()).load(new File(getItem(position))).into(iv);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (grid.getCheckedItemCount() > max) {
                // Going past max only unticks the tile, with no message, whereas
                // MultiImageSelector shows a toast at the limit.
                grid.setItemChecked(position, false);
            }
            view.setAlpha(grid.isItemChecked(position) ? 0.4f : 1f);
            showCount();
        });
        done = new Button(this);
        done.setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = grid.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    chosen.add(paths.get(checked.keyAt(i)));
                }
            }
            // This returns RESULT_OK even when nothing is ticked, giving an empty list; in
            // MultiImageSelector the done button stays disabled until a photo is chosen.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(resultKey(), chosen));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        done.setText("完成 (" + grid.getCheckedItemCount() + "/" + max + ")");
    }
}
