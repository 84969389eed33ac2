/*
 * Opens the image picker in single-select mode with a crop step, and reuses one lazily built
 * configuration for every call.
 */
package com.pririno.renwei.shrenwei.utils;

import android.app.Activity;
import android.graphics.Color;

import com.pririno.renwei.shrenwei.constant.GlideLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

public class ImageSelectUtils {

	private static ImageConfig imageConfig;

	public static void singleSelect(Activity context) {
		// The config is built once and kept in a static field, so the GlideLoader and settings
		// from the first call are reused by every later call.
		if (imageConfig == null) {
			imageConfig = new ImageConfig.Builder(
					new GlideLoader())
					.steepToolBarColor(Color.parseColor("#2cceb7"))
					.titleBgColor(Color.parseColor("#2cceb7"))
					.titleSubmitTextColor(Color.parseColor("#ffffff"))
					.titleTextColor(Color.parseColor("#ffffff"))
					.singleSelect()
					.crop(1,1,500,500)
					.filePath("/SampleCo/Pictures")
					.build();
		}
		ImageSelector.open(context, imageConfig);
	}


}
