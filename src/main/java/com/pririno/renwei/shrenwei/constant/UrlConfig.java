/*
 * Base address for requests plus four short string constants. None of them is final, and
 * UrlConstant copies each value once.
 */
package com.pririno.renwei.shrenwei.constant;

/**
 *类用途：记录url字符串
 */

public class UrlConfig {
    public static String BASEURL = "https://backend.example/api/";

    public static String ACCOUNT_NUMBER = "name";
    public static String PASSWORD = "password";
    public static String IMAGEURL = "imageUrl";
    public static String AUTOLOGIN = "AutoLogin";
}
