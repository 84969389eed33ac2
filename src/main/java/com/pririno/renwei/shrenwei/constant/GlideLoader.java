/*
 * Implements the image selector's ImageLoader with Glide. The path is wrapped in a File, so it
 * must name a local file rather than a URL.
 */
package com.pririno.renwei.shrenwei.constant;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.imageselector.ImageLoader;

import java.io.File;

/**
 * 图片选择器的图片加载器：用Glide显示本地图片文件
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Glide.with(context) ties the request to the caller's context.
        Glide.with(context).load(new File(path)).into(imageView);
    }
}
