/*
 * Decoded server reply carrying a paged list of vehicle notifications: Body holds the paging
 * values and the list, and each List entry is one notification with its text, coordinates and
 * timestamps. Gson fills the fields by @SerializedName; none of these classes is Parcelable.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

public class CarNotifysBase {

    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public Body body;

    public static class Head {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;
    }

    public static class Body {

        @SerializedName("perpage")
        public String perpage;
        @SerializedName("page")
        public String page;
        /**
         * count is an int while perpage and page are strings, so a missing count decodes to 0.
         */
        @SerializedName("count")
        public int count;
        /**
         * Written fully qualified because the nested class List shadows java.util.List inside this
         * file.
         */
        @SerializedName("list")
        public java.util.List<List> list;
    }

    public static class List {

        @SerializedName("id")
        public int id;
        @SerializedName("vehicle_id")
        public String vehicle_id;
        @SerializedName("number")
        public String number;
        @SerializedName("rfid")
        public String rfid;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("content")
        public String content;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("status")
        public String status;
        @SerializedName("type")
        public String type;
        @SerializedName("created_at")
        public String created_at;
        @SerializedName("updated_at")
        public String updated_at;
    }
}
