package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's map SDK initializer. The stand-in map needs no key, engine or tiles, so
 * there is nothing to set up.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
