package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for MultiImageSelector's builder (me.nereo.multi_image_selector), which no registry
 * serves: opens {@link MultiImageSelectorActivity} for a result with the chosen count.
 */
public class MultiImageSelector {
    private int count = 9;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** The stand-in picker has no camera tile, so the flag changes nothing. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** Several images may be chosen: the stand-in picker's only mode. */
    public MultiImageSelector multi() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count), requestCode);
    }
}
