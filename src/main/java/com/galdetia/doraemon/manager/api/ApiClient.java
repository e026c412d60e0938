package com.galdetia.doraemon.manager.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit client of the booking server, with its callbacks on the main looper. */
public class ApiClient {

    /** The setting that names the booking server's base URL; by default it is on this machine. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    public static Retrofit retrofit;

    /**
     * Must run before the first request; retrofit is null until then. A later call builds a new
     * client from the current property.
     */
    public static void init() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
