/*
 * org.json helpers that absorb JSONException: unparsable text gives an empty object, failed puts
 * are printed, and indented output falls back to compact output.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 操作
 */
public class JsonUtil {

    public static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String getString(JSONObject object, String key) {
        // optString gives an empty string when the key is missing.
        return object.optString(key);
    }

    public static int getInt(JSONObject object, String key, int fallback) {
        return object.optInt(key, fallback);
    }

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String toJsonString(JSONObject object, int indent) {
        // An indent of zero or less means compact single-line output.
        if (indent <= 0) {
            return object.toString();
        }
        try {
            return object.toString(indent);
        } catch (JSONException e) {
            return object.toString();
        }
    }
}
