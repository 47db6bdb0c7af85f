/*
 * Lenient JSON helpers: parse failures return null, and convertJsonArry returns null for a null
 * object or for a missing or non-array key.
 */
package tf56.wallet.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtilX {

    public static JSONObject convertJsonObj(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray convertJsonArry(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }
}
