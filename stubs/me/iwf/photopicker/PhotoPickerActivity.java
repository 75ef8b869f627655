package me.iwf.photopicker;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Stand-in for PhotoPicker's picker screen (me.iwf.photopicker), which no registry serves: the same
 * plain MediaStore picker as the MultiImageSelector stand-in, handing the chosen paths back under
 * {@link PhotoPicker#KEY_SELECTED_PHOTOS}.
 */
public class PhotoPickerActivity extends MultiImageSelectorActivity {
    @Override
    protected String resultKey() {
        return PhotoPicker.KEY_SELECTED_PHOTOS;
    }
}
