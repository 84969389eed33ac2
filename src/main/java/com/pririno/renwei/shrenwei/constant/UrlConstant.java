/*
 * These fields copy UrlConfig's values when this class initialises. Reassigning a UrlConfig field
 * later does not reach these copies, and the reverse is also true.
 */
package com.pririno.renwei.shrenwei.constant;

/**
 *类用途 存放接口数据副本
 */
public class UrlConstant {
    public static String baseUrl = UrlConfig.BASEURL;
    public static String ACCOUNT_NUMBER = UrlConfig.ACCOUNT_NUMBER;
    public static String PASSWORD = UrlConfig.PASSWORD;
    public static String IMAGEURL = UrlConfig.IMAGEURL;
    public static String AUTOLOGIN = UrlConfig.AUTOLOGIN;
}
