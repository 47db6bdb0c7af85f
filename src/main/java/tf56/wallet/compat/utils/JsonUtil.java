/*
 * JSON helpers that return null instead of throwing.
 */
package tf56.wallet.compat.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * 取字符串字段，没有或为 null 时返回 null
     */
    public static String getStr(JSONObject parent, String key) {
        // isNull is checked because optString would turn a JSON null into the text "null".
        if (parent == null || !parent.has(key) || parent.isNull(key)) {
            return null;
        }
        return parent.optString(key);
    }

    public static JSONObject convertJsonObj(String content) {
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject convertJsonObj(JSONArray array, int pos) {
        try {
            // A null array, an out-of-range pos or a non-object element all return null.
            return array.getJSONObject(pos);
        } catch (Exception e) {
            return null;
        }
    }
}
