/*
 * Decoded server reply for one vehicle position: an administrative breakdown from province down to
 * town, a community and position name, and numeric coordinates. Gson fills the fields by
 * @SerializedName.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

public class CarPosBase {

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

        @SerializedName("province_id")
        public String province_id;
        @SerializedName("province_name")
        public String province_name;
        @SerializedName("city_id")
        public String city_id;
        @SerializedName("city_name")
        public String city_name;
        @SerializedName("district_id")
        public String district_id;
        @SerializedName("district_name")
        public String district_name;
        @SerializedName("town_id")
        public String town_id;
        @SerializedName("town_name")
        public String town_name;
        @SerializedName("community_name")
        public String community_name;
        @SerializedName("position_name")
        public String position_name;
        /**
         * Primitive doubles, so a reply without coordinates decodes to 0.0, which these fields
         * alone cannot tell apart from a real zero.
         */
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("latitude")
        public double latitude;
    }
}
