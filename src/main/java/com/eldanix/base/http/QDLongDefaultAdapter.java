/*
 * Gson adapter for long values that mirrors the integer one. An empty string, the text "null" or a
 * value that getAsLong cannot read all give 0L, with the exception's stack trace printed in the
 * last case. Serializing wraps the value as a JSON number.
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

public class QDLongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    public Long deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
        try {
            String str = json.getAsString();
            // Examples: "1700" gives 1700, "null" gives 0, and "x1" makes getAsLong throw, so the
            // catch returns 0.
            if (TextUtils.isEmpty(str) || str.equals("null")) {
                return (long) 0;
            }
            return json.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return (long) 0;
        }
    }


    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
