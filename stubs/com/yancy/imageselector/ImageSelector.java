// Stand-in for yancy's ImageSelector: opens the picker, which answers request code 1002 with
// RESULT_OK and "select_result", a list holding the cropped picture's path.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        // A loader is not parcelable, so the config is handed over through a static field.
        ImageSelectorActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), 1002);
    }
}
