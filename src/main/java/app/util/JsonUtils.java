/*
 * Wraps org.json and Gson for JSON work: reading one key, loading an asset file as text, parsing
 * text into typed objects or lists, and serializing objects back to text. The methods catch their
 * own parse, read or serialization failures and return null or an empty string instead of
 * throwing. Only toJson rejects a null argument up front.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {

    /**
     * Returns whatever org.json stores for the key: a nested object, an array, a string, a number,
     * a boolean or JSONObject.NULL. Invalid JSON or a missing key makes the lookup throw, and the
     * method then returns null.
     */
    public static Object parseJsonValue(String data, String key){
        try {
            JSONObject jsonObject = new JSONObject(data);
            return  jsonObject.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readAssetAsString(Context context, String fileName){
        AssetManager assetManager = context.getAssets();

        String json = null;
        // Reads as many bytes as available() reports, in a single read, and decodes them with the
        // platform default charset. Try-with-resources closes the stream.
        try (InputStream is = assetManager.open(fileName)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns null for empty input, or when the top level is not an array. An element that Gson
     * cannot convert is skipped, so the list can be shorter than the array. Example: [{...}, "x"]
     * parsed into a bean class yields a one-element list.
     */
    public static <T> List<T> parseJsonList(String json, Class<T> tT) {
        List<T> list = null;
        if(TextUtils.isEmpty(json)){
            return null;
        }
        Gson gsonHelper = new GsonBuilder().create();
        try {
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(json);
            JsonArray jsonArray = je.getAsJsonArray();

            if (jsonArray != null) {
                list = new ArrayList<>();
                for (JsonElement aJsonArray : jsonArray) {
                    try {
                        T cT = gsonHelper.fromJson(aJsonArray, tT);
                        list.add(cT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }
    public static <T> T parseJsonObject(String json, Class<T> tT) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        Gson gsonHelper = new GsonBuilder().create();
        try {
            return gsonHelper.fromJson(json,tT);
        } catch (Exception ex) {
            System.out.println("CCCCCCC       eeeeeeee=" + ex.getMessage());
            ex.printStackTrace();
        }

        return null;
    }

    public static <T> String toJsonListWithOptions(List<T> list){
        String result = "";
        Gson gsonHelper = new GsonBuilder().disableHtmlEscaping().create();

        try {
            result = gsonHelper.toJson(list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
    public static <T> String toJsonList(List<T> list) {
        String result = "";
        // serializeNulls writes null fields as explicit nulls instead of omitting them.
        Gson gsonHelper = new GsonBuilder().serializeNulls().create();

        try {
            result = gsonHelper.toJson(list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static <T> String toJson(T t) {
        // A null argument throws NullPointerException here instead of producing the text "null".
        Objects.requireNonNull(t);
        String result = "";
        Gson gsonHelper = new GsonBuilder().serializeNulls().create();

        try {
            result = gsonHelper.toJson(t);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }


}
