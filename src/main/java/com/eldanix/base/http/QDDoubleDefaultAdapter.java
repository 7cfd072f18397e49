/*
 * Gson adapter that reads Doubles leniently, turning blank or unparseable values into 0, and
 * writes them back as plain JSON numbers.
 */
package com.eldanix.base.http;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class QDDoubleDefaultAdapter implements JsonSerializer<Double>,JsonDeserializer<Double>{
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        try {
            String value = json.getAsString();
            // The literal text null is treated like an empty string, so both "" and "null" yield
            // 0.0.
            if (TextUtils.isEmpty(value) || value.equals("null")) {
                double d = 0;
                return d;
            }

            // A non-numeric value such as "abc" throws here and ends as 0 through the catch, while
            // "3.5" gives 3.5.
            double result = json.getAsDouble();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (double) 0;
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
