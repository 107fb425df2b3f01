/*
 * Turns JSON text or org.json objects into model instances through one shared Gson.
 */
package zjz.network;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of server data. Empty, malformed or unmappable input gives null (a list: an empty
 * list), never an exception.
 */
public class DataParse {
    private static final Gson GSON = new Gson();

    public static <T> T parseObjectJson(Class<T> clazz, String json) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObjectJson(Class<T> clazz, JSONObject json) {
        return json == null ? null : parseObjectJson(clazz, json.toString());
    }

    public static <T> List<T> parseArrayJson(Class<T> clazz, JSONObject json, String key) throws JSONException {
        List<T> list = new ArrayList<T>();
        // A missing key or a non-array value leaves array null, so the loop never runs and an
        // empty list comes back.
        JSONArray array = json == null ? null : json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            T t = parseObjectJson(clazz, String.valueOf(array.get(i)));
            // Elements that fail to map are dropped, so the list can be shorter than the array.
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }
}
