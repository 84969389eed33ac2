/*
 * Thin wrappers over the private "setting" SharedPreferences file that store and read booleans,
 * strings and ints by key. Writes use commit, so they finish synchronously before the method
 * returns, and the result of commit is ignored. The put methods take the value first and the key
 * last.
 */
package com.pririno.renwei.shrenwei.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PersisUtils {
	
	public static void putBool(Context context,boolean value,String key){
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	public static boolean getBool(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// An absent key reads as false.
		return sp.getBoolean(key, false);
	}
	
	public static void putString(Context context,String value,String key){
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	public static String getString(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// An absent key reads as an empty string rather than null.
		return sp.getString(key, "");
	}
	
	public static void putInt(Context context,int number,String key){
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, number);
		edit.commit();
	}
	
	public static int getInt(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// An absent int reads as 1, not 0, so callers cannot tell a stored 1 from a missing key.
		return sp.getInt(key, 1);
	}
}
