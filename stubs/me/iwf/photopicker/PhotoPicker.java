package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Stand-in for PhotoPicker's builder (me.iwf.photopicker), which no registry serves: opens
 * {@link PhotoPickerActivity} for a result; the chosen paths come back as a String ArrayList under
 * {@link #KEY_SELECTED_PHOTOS}.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotoCount(int count) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
            return this;
        }

        /** The stand-in picker has no camera tile, so the flag changes nothing. */
        public Builder setShowCamera(boolean show) {
            return this;
        }

        public Builder setShowGif(boolean show) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_GIF, show);
            return this;
        }

        /** The stand-in picker has no preview, so the flag changes nothing. */
        public Builder setPreviewEnabled(boolean enabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent.setClass(activity, PhotoPickerActivity.class), requestCode);
        }
    }
}
