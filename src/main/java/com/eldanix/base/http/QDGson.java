/*
 * Holds one lazily built Gson, cached in a static field and shared by the Retrofit converter and
 * the managers' own parsing. It registers default-value adapters for Integer, Long and Double in
 * both boxed and primitive form.
 */
package com.eldanix.base.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class QDGson {

    private static Gson gson;

    public static Gson getGson() {
        return gson == null ? buildGson() : gson;
    }

    private static Gson buildGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder
                .registerTypeAdapter(Integer.class, new QDIntegerDefaultAdapter())
                .registerTypeAdapter(int.class, new QDIntegerDefaultAdapter())
                .registerTypeAdapter(Long.class, new QDLongDefaultAdapter())
                .registerTypeAdapter(long.class, new QDLongDefaultAdapter())
                .registerTypeAdapter(Double.class, new QDDoubleDefaultAdapter())
                .registerTypeAdapter(double.class, new QDDoubleDefaultAdapter())
                .create();
        return gson;
    }
}
