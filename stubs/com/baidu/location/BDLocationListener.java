package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK BDLocationListener: receives the phone's position from
 * LocationClient.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
