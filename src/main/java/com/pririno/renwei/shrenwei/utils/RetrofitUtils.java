/*
 * Builds Retrofit instances against UrlConstant.baseUrl, all using Gson with
 * GsonTypeAdapterFactory and an OkHttp logging interceptor that sends full request and response
 * bodies to ShowHintUtils.logI. retrofit() caches one instance that has no cookie handling. The
 * three cookie variants build a fresh client on each call and share the cookie map held by
 * MyApplication. Only retrofitSaveCookies writes to that map, so a request through it, such as the
 * login in LoginUtils, must run before retrofitCookies or retrofitCookiesFile have any cookies to
 * send. Every cookie list lives under one fixed key, whatever the request URL.
 */
package com.pririno.renwei.shrenwei.utils;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.pririno.renwei.shrenwei.MyApplication;
import com.pririno.renwei.shrenwei.constant.GsonTypeAdapterFactory;
import com.pririno.renwei.shrenwei.constant.UrlConstant;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    /**
     * Only retrofit() fills this field; the cookie variants never touch it.
     */
    private static Retrofit retrofit = null;


    /**
     * A logging client is built on every call, but only the one from the first call is attached;
     * later calls return the cached instance.
     */
    public static Retrofit retrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                ShowHintUtils.logI(message);
            }
        });
        // BODY level logs headers and full bodies, and the output appears only when
        // LogShowConstant.showLog is true.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstant.baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()))
                    .build();
        }
        return retrofit;
    }

    public static Retrofit retrofitCookies(Context context) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                ShowHintUtils.logI(message);
            }
        });

        // This throws ClassCastException unless context is the MyApplication instance.
        MyApplication myApplication = (MyApplication) context;
        final HashMap<HttpUrl, List<Cookie>> cookieStore = myApplication.getCookieStore();

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(new CookieJar() {
                    // Cookies from responses are dropped here, so this client only sends cookies
                    // stored earlier through retrofitSaveCookies.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Looks up the single shared entry whatever the url is; if nothing is
                        // stored, an empty list is returned and no Cookie header is added.
                        List<Cookie> cookies = cookieStore.get(HttpUrl.parse("cookie"));
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();

        // A new Retrofit is returned on every call; unlike retrofit(), nothing is cached.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()))
                .build();

        return retrofit;
    }

    /**
     * Builds the same client as retrofitCookies: it sends stored cookies but never saves new ones.
     */
    public static Retrofit retrofitCookiesFile(Context context) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                ShowHintUtils.logI(message);
            }
        });

        MyApplication myApplication = (MyApplication) context;
        final HashMap<HttpUrl, List<Cookie>> cookieStore = myApplication.getCookieStore();

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(
                new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(HttpUrl.parse("cookie"));
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()))
                .build();

        return retrofit;
    }

    /**
     * Same as retrofitCookies, except that saveFromResponse stores the cookies of each response.
     */
    public static Retrofit retrofitSaveCookies(Context context) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                ShowHintUtils.logI(message);
            }
        });

        MyApplication myApplication = (MyApplication) context;
        final HashMap<HttpUrl, List<Cookie>> cookieStore = myApplication.getCookieStore();

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        ShowHintUtils.logE(url.toString());
                        // Each call replaces the whole stored list under the shared key rather
                        // than merging it with earlier cookies.
                        cookieStore.put(HttpUrl.parse("cookie"), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(HttpUrl.parse("cookie"));
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(UrlConstant.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()))
                .build();

        return retrofit;
    }

    /**
     * Wraps a File as a request body with the generic binary media type, whose content is the
     * file's bytes.
     */
    static class FileRequestBodyConverter implements Converter<File, RequestBody> {
        @Override
        public RequestBody convert(File file) throws IOException {
            return RequestBody.create(MediaType.parse("application/octet-stream"), file);

        }
    }


    /**
     * Returns the File converter for every requested type, whatever type and annotations it is
     * given.
     */
    static class FileRequestBodyConverterFactory extends Converter.Factory {
        @Override
        public Converter<File, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return new FileRequestBodyConverter();
        }
    }
}
