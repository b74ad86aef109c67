/*
 * Holds static JSON helpers; the private constructor keeps it from being instantiated.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    /** Puts the value under key, and nothing when the value is null. */
    public static void putOpt(JSONObject json, String key, Object value) throws JSONException {
        if (value != null) {
            // put may still throw JSONException, as for a non-finite number.
            json.put(key, value);
        }
    }
}
