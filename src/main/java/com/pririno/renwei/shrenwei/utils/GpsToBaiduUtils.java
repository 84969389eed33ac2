/*
 * Both overloads return their argument unchanged, the same LatLng or the same list, with no
 * coordinate conversion.
 */
package com.pririno.renwei.shrenwei.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GpsToBaiduUtils {
    public static LatLng toBaidu(LatLng latLng){
        return latLng;
    }

    public static List<LatLng> toBaidu(List<LatLng> list){
        return list;
    }
}
