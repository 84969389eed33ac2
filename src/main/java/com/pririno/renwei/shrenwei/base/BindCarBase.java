/*
 * Holds a decoded server reply whose body is a list of vehicle records, each with its own list of
 * images. Gson fills the public fields by the names in @SerializedName, and every class here
 * implements Parcelable so the whole tree can be passed between Android components. Writing goes
 * top-down: the outer writeToParcel writes state and reason, hands head to Head and each record to
 * Body, and Body writes its images through Img. Each protected Parcel constructor must read
 * exactly what the matching writeToParcel wrote, in the same order.
 */
package com.pririno.renwei.shrenwei.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BindCarBase implements Parcelable {

    /**
     * Gson fills this from the reply key of the same name and leaves it null when the key is
     * absent, as with every object field in this file.
     */
    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public List<Body> body;

    /**
     * Two string fields with no checks, so missing keys stay null.
     */
    public static class Head implements Parcelable {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;

        /**
         * Zero means no file descriptors are among the written values; the same holds for each
         * describeContents in this file.
         */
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
         * Reads name then id, the order Head.writeToParcel writes them; changing only one side
         * would put the id into name and the name into id.
         */
        protected Head(Parcel in) {
            this.name = in.readString();
            this.id = in.readString();
        }

        /**
         * Used by Android to rebuild a Head, for example through readParcelable in the outer
         * constructor; newArray only allocates, so every slot starts null.
         */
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

    /**
     * One vehicle record. id is the only primitive, so a missing id key decodes to 0 rather than
     * null; every other scalar is a string, even values that look numeric.
     */
    public static class Body implements Parcelable {

        @SerializedName("id")
        public int id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("plate_number")
        public String plate_number;
        @SerializedName("rfid")
        public String rfid;
        @SerializedName("city_name")
        public String city_name;
        @SerializedName("city_id")
        public String city_id;
        @SerializedName("province_id")
        public String province_id;
        @SerializedName("province_name")
        public String province_name;
        @SerializedName("status")
        public String status;
        @SerializedName("lock_status")
        public String lock_status;
        @SerializedName("type_id")
        public String type_id;
        @SerializedName("type_name")
        public String type_name;
        @SerializedName("case_status")
        public String case_status;
        @SerializedName("updated_at")
        public String updated_at;
        @SerializedName("created_at")
        public String created_at;
        @SerializedName("lock_at")
        public String lock_at;
        @SerializedName("low_pressure")
        public String low_pressure;
        @SerializedName("battery_status")
        public String battery_status;
        @SerializedName("tamper_status")
        public String tamper_status;
        @SerializedName("thief_status")
        public String thief_status;
        @SerializedName("lost_mode")
        public String lost_mode;
        @SerializedName("user_name")
        public String user_name;
        @SerializedName("user_mobile")
        public String user_mobile;
        @SerializedName("user_address")
        public String user_address;
        @SerializedName("key_tag")
        public String key_tag;
        @SerializedName("vin")
        public String vin;
        @SerializedName("physical_num")
        public String physical_num;
        @SerializedName("brand_id")
        public String brand_id;
        @SerializedName("brand_name")
        public String brand_name;
        @SerializedName("color_id")
        public String color_id;
        @SerializedName("color_name")
        public String color_name;
        @SerializedName("rfcard_status")
        public String rfcard_status;
        @SerializedName("insurance_num")
        public String insurance_num;

        @SerializedName("bind")
        public String bind;
        @SerializedName("district_id")
        public String district_id;
        @SerializedName("district_name")
        public String district_name;
        @SerializedName("town_id")
        public String town_id;
        @SerializedName("town_name")
        public String town_name;
        @SerializedName("vehicle_name")
        public String vehicle_name;
        @SerializedName("deleted_at")
        public String deleted_at;
        /**
         * Images attached to this record; Gson leaves the list null when the key is missing.
         */
        @SerializedName("img")
        public List<Img> img;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, then 39 strings, then the image list. The string order is not the declaration
         * order (user_name follows user_id here, while plate_number comes later), so a field that
         * is added or moved must be placed at the same position in Body(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.user_id);
            dest.writeString(this.user_name);
            dest.writeString(this.user_address);
            dest.writeString(this.user_mobile);
            dest.writeString(this.plate_number);
            dest.writeString(this.rfid);
            dest.writeString(this.key_tag);
            dest.writeString(this.vin);
            dest.writeString(this.physical_num);
            dest.writeString(this.insurance_num);
            dest.writeString(this.bind);
            dest.writeString(this.city_name);
            dest.writeString(this.city_id);
            dest.writeString(this.province_id);
            dest.writeString(this.province_name);
            dest.writeString(this.district_id);
            dest.writeString(this.district_name);
            dest.writeString(this.town_id);
            dest.writeString(this.town_name);
            dest.writeString(this.status);
            dest.writeString(this.lock_status);
            dest.writeString(this.type_id);
            dest.writeString(this.type_name);
            dest.writeString(this.color_id);
            dest.writeString(this.color_name);
            dest.writeString(this.brand_id);
            dest.writeString(this.brand_name);
            dest.writeString(this.case_status);
            dest.writeString(this.rfcard_status);
            dest.writeString(this.updated_at);
            dest.writeString(this.created_at);
            dest.writeString(this.lock_at);
            dest.writeString(this.low_pressure);
            dest.writeString(this.battery_status);
            dest.writeString(this.tamper_status);
            dest.writeString(this.thief_status);
            dest.writeString(this.lost_mode);
            dest.writeString(this.vehicle_name);
            dest.writeString(this.deleted_at);
            // A typed list writes no class name per element, so the reader has to supply
            // Img.CREATOR itself.
            dest.writeTypedList(this.img);
        }

        public Body() {
        }

        /**
         * Mirrors writeToParcel step by step: readInt for id, 39 readString calls in the written
         * order, then the image list. Because every value between id and img is a string, a
         * mismatch in order moves values into the wrong fields rather than raising an error.
         */
        protected Body(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readString();
            this.user_name = in.readString();
            this.user_address = in.readString();
            this.user_mobile = in.readString();
            this.plate_number = in.readString();
            this.rfid = in.readString();
            this.key_tag = in.readString();
            this.vin = in.readString();
            this.physical_num = in.readString();
            this.insurance_num = in.readString();
            this.bind = in.readString();
            this.city_name = in.readString();
            this.city_id = in.readString();
            this.province_id = in.readString();
            this.province_name = in.readString();
            this.district_id = in.readString();
            this.district_name = in.readString();
            this.town_id = in.readString();
            this.town_name = in.readString();
            this.status = in.readString();
            this.lock_status = in.readString();
            this.type_id = in.readString();
            this.type_name = in.readString();
            this.color_id = in.readString();
            this.color_name = in.readString();
            this.brand_id = in.readString();
            this.brand_name = in.readString();
            this.case_status = in.readString();
            this.rfcard_status = in.readString();
            this.updated_at = in.readString();
            this.created_at = in.readString();
            this.lock_at = in.readString();
            this.low_pressure = in.readString();
            this.battery_status = in.readString();
            this.tamper_status = in.readString();
            this.thief_status = in.readString();
            this.lost_mode = in.readString();
            this.vehicle_name = in.readString();
            this.deleted_at = in.readString();
            // createTypedArrayList builds a new list using Img.CREATOR, pairing with
            // writeTypedList above.
            this.img = in.createTypedArrayList(Img.CREATOR);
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

    /**
     * Image metadata for one record; id is an int while imageSize is kept as a string.
     */
    public static class Img implements Parcelable {

        @SerializedName("id")
        public int id;
        @SerializedName("vehicle_id")
        public String vehicle_id;
        @SerializedName("imageName")
        public String imageName;
        @SerializedName("url")
        public String url;
        @SerializedName("imageSize")
        public String imageSize;
        @SerializedName("use_type")
        public String use_type;
        @SerializedName("image_id")
        public String image_id;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id first, then six strings in declaration order; Img(Parcel) reads them back in
         * that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.vehicle_id);
            dest.writeString(this.imageName);
            dest.writeString(this.url);
            dest.writeString(this.imageSize);
            dest.writeString(this.use_type);
            dest.writeString(this.image_id);
        }

        public Img() {
        }

        protected Img(Parcel in) {
            this.id = in.readInt();
            this.vehicle_id = in.readString();
            this.imageName = in.readString();
            this.url = in.readString();
            this.imageSize = in.readString();
            this.use_type = in.readString();
            this.image_id = in.readString();
        }

        /**
         * Passed to createTypedArrayList in Body(Parcel) to rebuild each image.
         */
        public static final Parcelable.Creator<Img> CREATOR = new Parcelable.Creator<Img>() {
            @Override
            public Img createFromParcel(Parcel source) {
                return new Img(source);
            }

            @Override
            public Img[] newArray(int size) {
                return new Img[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes state, reason, head and body in this order; BindCarBase(Parcel) reads the same four
     * values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.state);
        dest.writeString(this.reason);
        // writeParcelable records the class name before the contents, so the reader can rebuild a
        // Head once it has a class loader.
        dest.writeParcelable(this.head, flags);
        // writeList writes each Body as a generic value tagged with its class, which is why the
        // constructor passes Body's class loader to readList.
        dest.writeList(this.body);
    }

    public BindCarBase() {
    }

    protected BindCarBase(Parcel in) {
        this.state = in.readString();
        this.reason = in.readString();
        // The class loader has to be able to load Head so the recorded class name resolves.
        this.head = in.readParcelable(Head.class.getClassLoader());
        // A fresh ArrayList is created before readList fills it, so body is a non-null list after
        // unparcelling.
        this.body = new ArrayList<Body>();
        in.readList(this.body, Body.class.getClassLoader());
    }

    /**
     * Entry point for Android to rebuild a BindCarBase from a Parcel, for example from an Intent
     * extra.
     */
    public static final Parcelable.Creator<BindCarBase> CREATOR = new Parcelable.Creator<BindCarBase>() {
        @Override
        public BindCarBase createFromParcel(Parcel source) {
            return new BindCarBase(source);
        }

        @Override
        public BindCarBase[] newArray(int size) {
            return new BindCarBase[size];
        }
    };
}
