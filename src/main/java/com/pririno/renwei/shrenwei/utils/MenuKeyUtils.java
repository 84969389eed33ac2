/*
 * Reads the system status_bar_height dimension in pixels, looked up by name in the android
 * package, and returns 0 when no such resource exists.
 */
package com.pririno.renwei.shrenwei.utils;

import android.content.Context;

public class MenuKeyUtils {

    /**
     * 状态栏高度（像素），取系统的 status_bar_height 尺寸
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
