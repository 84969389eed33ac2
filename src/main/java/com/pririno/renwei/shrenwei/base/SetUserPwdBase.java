/*
 * Gson model that pairs a head with a string id and a body of personal details, alongside the
 * state and reason strings.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

/**
 * 类用途 设置个人信息类
 */

public class SetUserPwdBase {
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public Body body;
    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;

    public static class Head {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }

    public static class Body {
        /**
         * Body.id is an int while Head.id is a String. Gson turns a JSON number into text for the
         * String field, but the int needs a numeric value or parsing fails.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("card_id")
        public String card_id;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("address")
        public String address;
        @SerializedName("gender")
        public String gender;
        @SerializedName("name")
        public String name;
    }
}
