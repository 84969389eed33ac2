/*
 * Decoded server reply whose body is a single vehicle record with owner details, filled by Gson
 * through @SerializedName. The outer class and Head are plain holders with readable toString
 * output. Only Body implements Parcelable, so a Body can be passed between Android components on
 * its own but the whole reply cannot. Body's writeToParcel and its Parcel constructor form a pair
 * that must list the same fields in the same order.
 */
package com.pririno.renwei.shrenwei.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LaberBase {

    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public Body body;

    /**
     * String concatenation prints a null field as null, so a reply with state "1" and no reason,
     * head or body gives LaberBase{state='1', reason='null', head=null, body=null}; head and body
     * use their own toString.
     */
    @Override
    public String toString() {
        return "LaberBase{" +
                "state='" + state + '\'' +
                ", reason='" + reason + '\'' +
                ", head=" + head +
                ", body=" + body +
                '}';
    }

    /**
     * Unlike Body, Head has no Parcelable support.
     */
    public static class Head {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;

        /**
         * For example, name "a" with a null id gives Head{name='a', id='null'}.
         */
        @Override
        public String toString() {
            return "Head{" +
                    "name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    /**
     * One vehicle record with owner fields. Compared with BindCarBase.Body, it uses single brand
     * and color strings instead of id and name pairs, and it carries user_gender and user_card but
     * no images.
     */
    public static class Body implements Parcelable {

        /**
         * The only primitive field: a missing id decodes to 0 and is printed and parcelled as a
         * number.
         */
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
        @SerializedName("brand")
        public String brand;
        @SerializedName("color")
        public String color;
        @SerializedName("rfcard_status")
        public String rfcard_status;
        @SerializedName("insurance_num")
        public String insurance_num;
        @SerializedName("user_gender")
        public String user_gender;
        @SerializedName("user_card")
        public String user_card;
        @SerializedName("lost_mode")
        public String lost_mode;

        /**
         * Lists every field in declaration order and wraps each string field in quotes, so a null
         * string shows as 'null' while id appears unquoted.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "id=" + id +
                    ", user_id='" + user_id + '\'' +
                    ", plate_number='" + plate_number + '\'' +
                    ", rfid='" + rfid + '\'' +
                    ", city_name='" + city_name + '\'' +
                    ", city_id='" + city_id + '\'' +
                    ", province_id='" + province_id + '\'' +
                    ", province_name='" + province_name + '\'' +
                    ", status='" + status + '\'' +
                    ", lock_status='" + lock_status + '\'' +
                    ", type_id='" + type_id + '\'' +
                    ", type_name='" + type_name + '\'' +
                    ", case_status='" + case_status + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", user_mobile='" + user_mobile + '\'' +
                    ", user_address='" + user_address + '\'' +
                    ", key_tag='" + key_tag + '\'' +
                    ", vin='" + vin + '\'' +
                    ", physical_num='" + physical_num + '\'' +
                    ", brand='" + brand + '\'' +
                    ", color='" + color + '\'' +
                    ", rfcard_status='" + rfcard_status + '\'' +
                    ", insurance_num='" + insurance_num + '\'' +
                    ", user_gender='" + user_gender + '\'' +
                    ", user_card='" + user_card + '\'' +
                    ", lost_mode='" + lost_mode + '\'' +
                    '}';
        }

        /**
         * Zero means no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Written in declaration order: one int, then 28 strings. Body(Parcel) must read the same
         * fields in the same order, or later fields are misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.user_id);
            dest.writeString(this.plate_number);
            dest.writeString(this.rfid);
            dest.writeString(this.city_name);
            dest.writeString(this.city_id);
            dest.writeString(this.province_id);
            dest.writeString(this.province_name);
            dest.writeString(this.status);
            dest.writeString(this.lock_status);
            dest.writeString(this.type_id);
            dest.writeString(this.type_name);
            dest.writeString(this.case_status);
            dest.writeString(this.updated_at);
            dest.writeString(this.created_at);
            dest.writeString(this.user_name);
            dest.writeString(this.user_mobile);
            dest.writeString(this.user_address);
            dest.writeString(this.key_tag);
            dest.writeString(this.vin);
            dest.writeString(this.physical_num);
            dest.writeString(this.brand);
            dest.writeString(this.color);
            dest.writeString(this.rfcard_status);
            dest.writeString(this.insurance_num);
            dest.writeString(this.user_gender);
            dest.writeString(this.user_card);
            // lost_mode is last both here and in Body(Parcel); a new field has to be added at the
            // same position on both sides.
            dest.writeString(this.lost_mode);
        }

        public Body() {
        }

        /**
         * Reads one int and then 27 strings in exactly the order writeToParcel writes them. Since
         * every value after id is a string, reordering only one side would quietly move values
         * between fields, for example plate_number into user_id.
         */
        protected Body(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readString();
            this.plate_number = in.readString();
            this.rfid = in.readString();
            this.city_name = in.readString();
            this.city_id = in.readString();
            this.province_id = in.readString();
            this.province_name = in.readString();
            this.status = in.readString();
            this.lock_status = in.readString();
            this.type_id = in.readString();
            this.type_name = in.readString();
            this.case_status = in.readString();
            this.updated_at = in.readString();
            this.created_at = in.readString();
            this.user_name = in.readString();
            this.user_mobile = in.readString();
            this.user_address = in.readString();
            this.key_tag = in.readString();
            this.vin = in.readString();
            this.physical_num = in.readString();
            this.brand = in.readString();
            this.color = in.readString();
            this.rfcard_status = in.readString();
            this.insurance_num = in.readString();
            this.user_gender = in.readString();
            this.user_card = in.readString();
            this.lost_mode = in.readString();
        }

        /**
         * Lets Android rebuild a Body, or an array of them, from a Parcel; newArray leaves every
         * slot null.
         */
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
}
