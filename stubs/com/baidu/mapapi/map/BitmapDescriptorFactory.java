package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK BitmapDescriptorFactory: icons from drawable resources.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
