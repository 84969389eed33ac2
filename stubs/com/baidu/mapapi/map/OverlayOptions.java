package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK OverlayOptions: the description that BaiduMap.addOverlay turns
 * into an Overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
