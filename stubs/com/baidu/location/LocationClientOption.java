package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK LocationClientOption: whether to use GPS (else the network
 * provider) and how often, in ms, to report. The stand-in reports Android's coordinates
 * unchanged whatever coordinate type is asked for.
 */
public class LocationClientOption {
    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
