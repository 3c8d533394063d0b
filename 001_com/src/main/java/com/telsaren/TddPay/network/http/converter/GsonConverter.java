package com.telsaren.TddPay.network.http.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class GsonConverter {

    /**
     * Serializes an object to JSON, keeping null fields.
     */
    public static <T> String toJsonString(T data) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(data);
    }

    /**
     * Parses a JSON string into the given class; returns null for an empty string.
     */
    public static <T> T toObject(String jsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return new Gson().fromJson(jsonStr, clazz);
    }

    /**
     * Untyped counterpart of toObject for an already parsed element. A null element returns null
     * without creating a Gson.
     */
    public static Object toObject(JsonElement json, Class clazz) {
        if (null == json) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * Re-parses compact JSON and prints it indented for readability. Malformed input makes the
     * parser throw instead of returning the text unchanged.
     */
    public static String compactToPretty(String in) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(in));
    }

}
