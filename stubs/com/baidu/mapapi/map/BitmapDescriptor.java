package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Baidu's map SDK BitmapDescriptor: an icon picture, named by a drawable resource
 * and loaded when the map first draws it.
 */
public class BitmapDescriptor {
    private final int resId;
    private Drawable drawable;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    Drawable drawable(Context context) {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId, null);
        }
        return drawable;
    }
}
