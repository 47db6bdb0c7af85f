/*
 * Subclasses supply parseJsonObject(JSONObject) to build one entity; the two string methods parse
 * the JSON text and delegate each object to it.
 */
package tf56.wallet.compat.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 JSON 数组或对象解析为实体；实体的字段由 parseJsonObject(JSONObject) 填写。
 */
public abstract class EntityParseUtil<T> {

    public abstract T parseJsonObject(JSONObject jsonObject);

    /**
     * 解析数组，返回 null 的元素不计入
     */
    public List<T> parseJsonArray(String json) {
        // Never returns null: malformed text gives an empty list, and an error part-way stops the
        // loop and returns the entities collected so far.
        List<T> list = new ArrayList<T>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                T entity = parseJsonObject(array.getJSONObject(i));
                if (entity != null) {
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * key 为调用方携带的计数或标记，解析的是 json
     */
    public T parseJsonObject(String key, String json) {
        // key is not used; malformed json or an exception from the subclass yields null.
        try {
            return parseJsonObject(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
