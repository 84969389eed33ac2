/*
 * Logging helpers that write under the shared TAG only when LogShowConstant.showLog is set, plus a
 * short toast that always shows.
 */
package com.pririno.renwei.shrenwei.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pririno.renwei.shrenwei.constant.LogShowConstant;

public class ShowHintUtils {

	/**
	 * The field is public and non-final, so reassigning it changes the tag for all later log
	 * lines.
	 */
	public static String TAG = "hintlog";
	public static void logD(String t){
		if(LogShowConstant.showLog){
			Log.d(TAG, t);
		}
	}
	
	public static void logI(String t){
		if(LogShowConstant.showLog){
			Log.i(TAG, t);
		}
	}
	
	public static void logE(String t){
		if(LogShowConstant.showLog){
			Log.e(TAG, t);
		}
	}

	public static void toastShow(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
}
