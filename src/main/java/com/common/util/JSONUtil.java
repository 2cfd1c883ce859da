/*
 * Wraps one shared, statically built Gson that turns JSON text or trees into objects and back, and
 * turns objects into flat string maps. This Gson keeps only fields annotated with SerializedName
 * and routes every String through StringTypeAdapter, so JSON null in a String field reads as an
 * empty string. Empty input, including braces with only whitespace inside, yields null rather than
 * an exception.
 */
package com.common.util;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JSONUtil {
    private static final Gson gson;
    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new StringTypeAdapterFactory());
        // 只处理带有注解的字段
        builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                com.google.gson.annotations.SerializedName ann = fieldAttributes.getAnnotation(com.google.gson.annotations.SerializedName.class);
                // Applies to both reading and writing: a field without SerializedName is neither
                // written nor filled from JSON, so it keeps its default.
                return ann == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        });
        gson = builder.create();
    }


    public static <T> T json2Obj(String json, final AbstractCallback<T> callback) {
        if (isEmptyJson(json)) {
            return null;
        }
        // The target type comes from callback.getType(), so callback must be non-null whenever
        // json is non-empty.
        T t = gson.fromJson(json, callback.getType());
        return t;
    }

    /**
     * Only a Java null short-circuits here; the tree is otherwise handed straight to Gson.
     */
    public static<T> T json2Obj(JsonElement json, Class<T> type){
        if (json == null){
            return null;
        }
        return gson.fromJson(json, type);
    }

    public static<T> T json2Obj(String json, Class<T> type){
        if (isEmptyJson(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public static <T> T json2Obj(String json, Type type) {
        if (isEmptyJson(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    private static boolean isEmptyJson(String json) {
        // Matches the whole string, so "{}" and "{ \n }" count as empty, but "[]" or " {}" with a
        // leading space do not.
        return TextUtils.isEmpty(json) || json.matches("\\{\\s*\\}");
    }

    public static <T> String obj2Json(T obj) {
        return gson.toJson(obj);
    }

    public static <T> Map<String, String> obj2Map(T obj) {
        JsonObject jsonObj = getJsonObjFromT(obj);
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
            String key = entry.getKey();
            String value = null;
            try {
                // Each top-level value becomes a string: primitives go through getAsString, so 5
                // gives "5", while a nested object makes getAsString throw and falls back to its
                // JSON text, such as {"a":1}.
                value = jsonObj.get(key).getAsString();
            } catch (Exception e) {
                e.printStackTrace();
                value = jsonObj.get(key) + "";
            }
            map.put(key, value);
        }
        return map;
    }

    public static JsonObject getJsonObjFromStr(String str) {
        // Throws if str is not valid JSON or its root is not an object.
        return new JsonParser().parse(str).getAsJsonObject();
    }

    public static <T> JsonObject getJsonObjFromT(T obj) {
        // Round-trips through obj2Json, so the same SerializedName filter and String adapter
        // apply; obj must serialize to a JSON object.
        return new JsonParser().parse(obj2Json(obj)).getAsJsonObject();
    }

    public static class StringTypeAdapterFactory<T> implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> objectTypeToken) {
            // Returning null for non-String types lets Gson fall back to its other adapters.
            if (objectTypeToken.getRawType() != String.class)
                return null;
            return (TypeAdapter<T>) new StringTypeAdapter();
        }
    }

    public static class StringTypeAdapter extends TypeAdapter {

        @Override
        public void write(JsonWriter jsonWriter, Object o) throws IOException {
            writeString(jsonWriter, (String) o);
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            return readString(jsonReader);
        }

        // JSON 中的 null 读成空字符串
        public String readString(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            // nextString also accepts a JSON number and returns its text, so 12 reads as "12".
            return in.nextString();
        }

        public void writeString(JsonWriter out, String value) throws IOException {
            if (value == null) {
                // A Java null is written as JSON null, so the null-to-empty mapping applies only
                // when reading.
                out.nullValue();
            } else {
                out.value(value);
            }
        }


    }


}
