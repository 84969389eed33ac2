/*
 * Gson model for a user profile reply: the body carries personal fields, a list of images and a
 * list of vehicles, and each vehicle holds its own image list and many status strings. Nested
 * static classes mirror the JSON nesting, and Gson fills them by their @SerializedName keys,
 * leaving any absent key null or zero. Most values are Strings, so numeric JSON values arrive as
 * text; only the ids of Imgs and Vehicle are ints.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *类用途 用户信息类
 */

public class UserBase {
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public Body body;
    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;

    public static class Body {
        /**
         * When body.imgs is not a JSON array, GsonTypeAdapterFactory replaces it with null before
         * this class is filled, so this list can be null as well as empty.
         */
        @SerializedName("imgs")
        public List<Imgs> imgs;
        @SerializedName("card_id")
        public String card_id;
        /**
         * GsonTypeAdapterFactory gives the vehicle key no array check, so a value here that is
         * neither an array nor null fails the parse.
         */
        @SerializedName("vehicle")
        public List<Vehicle> vehicle;
        @SerializedName("id")
        public String id;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("address")
        public String address;
        @SerializedName("gender")
        public String gender;
        @SerializedName("name")
        public String name;
    }

    public static class Head {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }

    /**
     * The same image layout serves the top-level image list and each vehicle's image list.
     */
    public static class Imgs {
        @SerializedName("vehicle_id")
        public String vehicle_id;
        @SerializedName("imageSize")
        public String imageSize;
        @SerializedName("use_type")
        public String use_type;
        @SerializedName("image_id")
        public String image_id;
        @SerializedName("id")
        public int id;
        @SerializedName("imageName")
        public String imageName;
        @SerializedName("url")
        public String url;
    }

    /**
     * One vehicle linked to the user. Its status fields are kept as raw strings, so callers
     * compare text, not numbers or booleans.
     */
    public static class Vehicle {
        @SerializedName("key_tag")
        public String key_tag;
        @SerializedName("low_pressure")
        public String low_pressure;
        @SerializedName("user_address")
        public String user_address;
        @SerializedName("town_id")
        public String town_id;
        @SerializedName("town_name")
        public String town_name;
        @SerializedName("bind")
        public String bind;
        @SerializedName("rfid")
        public String rfid;
        @SerializedName("user_name")
        public String user_name;
        @SerializedName("insurance_num")
        public String insurance_num;
        @SerializedName("type_id")
        public String type_id;
        @SerializedName("type_name")
        public String type_name;
        @SerializedName("id")
        public int id;
        @SerializedName("brand_id")
        public String brand_id;
        @SerializedName("brand_name")
        public String brand_name;
        @SerializedName("created_at")
        public String created_at;
        /**
         * GsonTypeAdapterFactory checks only body.imgs and the img key of array items, so a
         * non-array value here is not nulled and makes the parse fail.
         */
        @SerializedName("imgs")
        public List<Imgs> imgs;
        @SerializedName("thief_status")
        public String thief_status;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("district_id")
        public String district_id;
        @SerializedName("district_name")
        public String district_name;
        @SerializedName("plate_number")
        public String plate_number;
        @SerializedName("province_id")
        public String province_id;
        @SerializedName("province_name")
        public String province_name;
        @SerializedName("city_id")
        public String city_id;
        @SerializedName("city_name")
        public String city_name;
        @SerializedName("case_status")
        public String case_status;
        @SerializedName("color_id")
        public String color_id;
        @SerializedName("color_name")
        public String color_name;
        @SerializedName("user_mobile")
        public String user_mobile;
        @SerializedName("status")
        public String status;
        @SerializedName("vehicle_name")
        public String vehicle_name;
        @SerializedName("physical_num")
        public String physical_num;
        @SerializedName("vin")
        public String vin;
        @SerializedName("deleted_at")
        public String deleted_at;
        @SerializedName("battery_status")
        public String battery_status;
        @SerializedName("rfcard_status")
        public String rfcard_status;
        @SerializedName("tamper_status")
        public String tamper_status;
        @SerializedName("updated_at")
        public String updated_at;
        @SerializedName("lock_at")
        public String lock_at;
        @SerializedName("lock_status")
        public String lock_status;
        @SerializedName("lost_mode")
        public String lost_mode;
    }
}
