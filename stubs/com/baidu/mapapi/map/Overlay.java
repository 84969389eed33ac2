package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK Overlay: something drawn on the map, stacked by zIndex.
 */
public class Overlay {
    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }
}
