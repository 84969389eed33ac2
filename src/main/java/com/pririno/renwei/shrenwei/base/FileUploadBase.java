/*
 * Decoded server reply whose body describes one stored image by id, name, url, size and
 * timestamps, filled by Gson through @SerializedName.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

public class FileUploadBase {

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

        @SerializedName("imageName")
        public String imageName;
        @SerializedName("id")
        public int id;
        @SerializedName("url")
        public String url;
        @SerializedName("updated_at")
        public String updated_at;
        @SerializedName("created_at")
        public String created_at;
        /**
         * imageSize is an int here, while BindCarBase.Img maps the same key to a string.
         */
        @SerializedName("imageSize")
        public int imageSize;
    }
}
