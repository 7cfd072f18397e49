/*
 * Gson adapter that turns unusable integer values into 0 instead of failing the parse. An empty
 * string, the text "null" or a value that getAsInt cannot read all give 0, and for the last case
 * the exception's stack trace is printed. Serializing writes the value back as a plain JSON
 * number.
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

public class QDIntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    public Integer deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
        try {
            String str = json.getAsString();
            // Examples: "12" gives 12, "" gives 0, and "abc" makes getAsInt throw, so the catch
            // returns 0.
            if (TextUtils.isEmpty(str) || str.equals("null")) {
                return 0;
            }
            return json.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
