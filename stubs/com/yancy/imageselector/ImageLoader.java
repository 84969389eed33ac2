// Stand-in for yancy's image selector ImageLoader: the app supplies how a picture file is shown.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
