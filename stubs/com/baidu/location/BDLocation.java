package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for Baidu's location SDK BDLocation: one position reading of the phone, taken from
 * Android's Location (radius is its accuracy in metres).
 */
public class BDLocation {
    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }
}
