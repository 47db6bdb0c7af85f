/*
 * Contract for entities that parse themselves from JSON text.
 */
package tf56.wallet.compat.interf;

/**
 * 实体的 JSON 解析：数组返回实体列表，对象返回单个实体。
 */
public interface IJsonObject<T> {

    Object parseJsonArray(String json);

    Object parseJsonObject(String key, String json);
}
