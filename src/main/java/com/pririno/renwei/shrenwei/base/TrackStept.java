/*
 * One step of a recorded track, a LatLng point plus a timer string. It implements Parcelable so
 * that steps can be put into Android Intents or Bundles and rebuilt on the other side.
 */
package com.pririno.renwei.shrenwei.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 *类用途 存放历史步骤类
 */

public class TrackStept implements Parcelable {
    public LatLng latLng;
    public String timer;

    public TrackStept() {
    }

    public TrackStept(LatLng latLng, String timer) {
        this.latLng = latLng;
        this.timer = timer;
    }

    public String getTimer() {
        return timer;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<TrackStept> CREATOR = new Creator<TrackStept>() {
        @Override
        public TrackStept createFromParcel(Parcel source) {
            return new TrackStept(source);
        }

        @Override
        public TrackStept[] newArray(int size) {
            return new TrackStept[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * latLng is written before timer, and the Parcel constructor reads them back in that same
     * order, so both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLng, flags);
        dest.writeString(timer);
    }

    public TrackStept(Parcel in) {
        // LatLng's class loader is needed to locate its Parcelable creator; a null latLng written
        // above reads back as null.
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        timer = in.readString();
    }
}
