/*
 * Loads a URL into an ImageView with Glide, bound through Glide.with to either an Activity or a
 * support Fragment. Both overloads share load, which shows the placeholder for an empty URL, while
 * loading and on error.
 */
package com.pririno.renwei.shrenwei.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pririno.renwei.shrenwei.R;

public class BitmapUtils {

    public static void loadImageActivity(Activity activity, ImageView imageView, String url) {
        load(Glide.with(activity), imageView, url);
    }

    public static void loadImageActivity(Fragment fragment, ImageView imageView, String url) {
        load(Glide.with(fragment), imageView, url);
    }

    /**
     * 地址为空时显示占位图
     */
    private static void load(RequestManager manager, ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL never reaches Glide; the placeholder is set directly.
            imageView.setImageResource(R.drawable.ic_placeholder);
        } else {
            manager.load(url).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imageView);
        }
    }
}
