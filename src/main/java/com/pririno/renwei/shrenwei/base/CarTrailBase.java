/*
 * Decoded server reply whose body is a list of position points for a vehicle trail, each with
 * coordinates, status strings and timestamps. Gson fills the fields by @SerializedName, and the
 * outer class, Head and Body implement Parcelable so the list can be passed between Android
 * components. The outer writeToParcel delegates head to Head and each point to Body. Each
 * protected Parcel constructor must read what its writeToParcel wrote, in the same order.
 */
package com.pririno.renwei.shrenwei.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarTrailBase implements Parcelable {

    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;
    @SerializedName("head")
    public Head head;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and the Parcel
     * constructor can assign a new ArrayList directly.
     */
    @SerializedName("body")
    public ArrayList<Body> body;

    public static class Head implements Parcelable {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.id);
        }

        public Head() {
        }

        /**
         * Reads name then id, mirroring Head.writeToParcel.
         */
        protected Head(Parcel in) {
            this.name = in.readString();
            this.id = in.readString();
        }

        public static final Parcelable.Creator<Head> CREATOR = new Parcelable.Creator<Head>() {
            @Override
            public Head createFromParcel(Parcel source) {
                return new Head(source);
            }

            @Override
            public Head[] newArray(int size) {
                return new Head[size];
            }
        };
    }

    public static class Body implements Parcelable {

        @SerializedName("id")
        public int id;
        @SerializedName("number")
        public String number;
        @SerializedName("rfid")
        public String rfid;
        @SerializedName("plate_number")
        public String plate_number;
        @SerializedName("low_pressure")
        public String low_pressure;
        @SerializedName("battery_status")
        public String battery_status;
        @SerializedName("tamper_status")
        public String tamper_status;
        /**
         * Coordinates are primitive doubles; a point without them decodes to 0.0.
         */
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("latitude")
        public double latitude;
        @SerializedName("updated_at")
        public String updated_at;
        @SerializedName("created_at")
        public String created_at;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, six strings, longitude and latitude, then the two timestamps. Body(Parcel)
         * must keep this exact mix of int, string and double reads, since reading a double where a
         * string was written throws off every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.number);
            dest.writeString(this.rfid);
            dest.writeString(this.plate_number);
            dest.writeString(this.low_pressure);
            dest.writeString(this.battery_status);
            dest.writeString(this.tamper_status);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
            dest.writeString(this.updated_at);
            dest.writeString(this.created_at);
        }

        public Body() {
        }

        /**
         * Each read matches the write at the same position; for example, the eighth value is
         * longitude via readDouble and the ninth is latitude.
         */
        protected Body(Parcel in) {
            this.id = in.readInt();
            this.number = in.readString();
            this.rfid = in.readString();
            this.plate_number = in.readString();
            this.low_pressure = in.readString();
            this.battery_status = in.readString();
            this.tamper_status = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
            this.updated_at = in.readString();
            this.created_at = in.readString();
        }

        public static final Parcelable.Creator<Body> CREATOR = new Parcelable.Creator<Body>() {
            @Override
            public Body createFromParcel(Parcel source) {
                return new Body(source);
            }

            @Override
            public Body[] newArray(int size) {
                return new Body[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.state);
        dest.writeString(this.reason);
        // Head goes through writeParcelable with its class name, while the points go through
        // writeList, each tagged with its class.
        dest.writeParcelable(this.head, flags);
        dest.writeList(this.body);
    }

    public CarTrailBase() {
    }

    protected CarTrailBase(Parcel in) {
        this.state = in.readString();
        this.reason = in.readString();
        this.head = in.readParcelable(Head.class.getClassLoader());
        // A fresh list is created before readList fills it, so body is never null after
        // unparcelling.
        this.body = new ArrayList<Body>();
        in.readList(this.body, Body.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild a CarTrailBase from a Parcel.
     */
    public static final Parcelable.Creator<CarTrailBase> CREATOR = new Parcelable.Creator<CarTrailBase>() {
        @Override
        public CarTrailBase createFromParcel(Parcel source) {
            return new CarTrailBase(source);
        }

        @Override
        public CarTrailBase[] newArray(int size) {
            return new CarTrailBase[size];
        }
    };
}
