/*
 * Fills plain Java objects from JSON by reflection, guided by JsonField annotations. fillFields
 * walks the declared fields of the target, picks a reader from each field's declared type and
 * stores the value. Nested JsonModel fields recurse back into fillFields, and List fields go
 * through readList, which uses the field's generic type argument to decide how to read each array
 * element. readValue converts one array slot and also builds JsonModel instances through
 * fillFields. A failure on one field is printed and does not stop the remaining fields.
 */
package com.qiyukf.unicorn.attachment;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.qiyukf.unicorn.protocol.attachment.annotation.JsonField;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonMapper {
    /**
     * Returns null for element classes it does not handle, and for a JsonModel slot that is not an
     * object or whose construction fails. Only boxed types are matched, because Java generic type
     * arguments such as a list's element type can never be primitives.
     */
    private static Object readValue(JSONArray jSONArray, int i, Class<?> cls) {
        if (JsonModel.class.isAssignableFrom(cls)) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                try {
                    JsonModel model = (JsonModel) cls.newInstance();
                    fillFields((Object) model, optJSONObject);
                    return model;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (cls == String.class) {
            // optString gives an empty string for a missing slot, not null.
            return jSONArray.optString(i);
        } else {
            if (cls == Integer.class) {
                // Missing or unconvertible slots fall back to the org.json defaults: 0 for optInt
                // and optLong, NaN for optDouble and false for optBoolean.
                return Integer.valueOf(jSONArray.optInt(i));
            }
            if (cls == Long.class) {
                return Long.valueOf(jSONArray.optLong(i));
            }
            if (cls == Float.class) {
                return Float.valueOf((float) jSONArray.optDouble(i));
            }
            if (cls == Double.class) {
                return Double.valueOf(jSONArray.optDouble(i));
            }
            if (cls == Boolean.class) {
                return Boolean.valueOf(jSONArray.optBoolean(i));
            }
            if (cls == JSONObject.class) {
                return jSONArray.optJSONObject(i);
            }
            if (cls == JSONArray.class) {
                return jSONArray.optJSONArray(i);
            }
            if (cls == Object.class) {
                return jSONArray.opt(i);
            }
        }
        return null;
    }

    /**
     * Example: List<String> gives String. A raw type or a type with no arguments gives null.
     */
    private static Type getFirstTypeArgument(Type type) {
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                return actualTypeArguments[0];
            }
        }
        return null;
    }

    /**
     * Always returns a list, which may be empty. A null or empty array gives an empty list, and so
     * does an element type that is neither a Class nor a parameterized List, including null.
     */
    private static List<Object> readList(JSONArray jSONArray, Type type) {
        ArrayList arrayList = new ArrayList();
        if (!(jSONArray == null || jSONArray.length() == 0)) {
            if (type instanceof Class) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(readValue(jSONArray, i, (Class) type));
                }
            } else if ((type instanceof ParameterizedType) && (((ParameterizedType) type).getRawType() instanceof Class) && List.class.isAssignableFrom((Class) ((ParameterizedType) type).getRawType())) {
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    arrayList.add(readList(jSONArray == null ? null : jSONArray.optJSONArray(i2), getFirstTypeArgument((ParameterizedType) type)));
                }
            }
        }
        return arrayList;
    }

    /**
     * Null JSON leaves the object untouched. Only fields declared on the object's own runtime
     * class are visited.
     */
    public static void fillFields(Object obj, JSONObject jSONObject) {
        if (jSONObject != null) {
            for (Field field : obj.getClass().getDeclaredFields()) {
                JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField != null) {
                    try {
                        // The type checks run in a fixed order, and a field that matches none of
                        // them keeps its current value.
                        Class<?> type = field.getType();
                        String name = jsonField.name();
                        field.setAccessible(true);
                        if (type == String.class) {
                            field.set(obj, com.qiyukf.nimlib.util.JsonHelper.getString(jSONObject, name));
                        } else if (type == Integer.TYPE || type == Integer.class) {
                            field.set(obj, com.qiyukf.nimlib.util.JsonHelper.getInt(jSONObject, name));
                        } else if (type == Long.TYPE || type == Long.class) {
                            field.set(obj, com.qiyukf.nimlib.util.JsonHelper.getLong(jSONObject, name));
                        } else if (type == Float.TYPE || type == Float.class) {
                            field.set(obj, (float) com.qiyukf.nimlib.util.JsonHelper.getDouble(jSONObject, name));
                        } else if (type == Double.TYPE || type == Double.class) {
                            field.set(obj, com.qiyukf.nimlib.util.JsonHelper.getDouble(jSONObject, name));
                        } else if (type == Boolean.TYPE || type == Boolean.class) {
                            // Booleans are read as a string and converted with Boolean.valueOf, so
                            // only text equal to "true" (ignoring case) gives true; null or any
                            // other text gives false.
                            field.set(obj, Boolean.valueOf(com.qiyukf.nimlib.util.JsonHelper.getString(jSONObject, name)));
                        } else if (type == JSONObject.class) {
                            field.set(obj, com.qiyukf.nimlib.util.JsonHelper.getJSONObject(jSONObject, name));
                        } else if (type == JSONArray.class) {
                            field.set(obj, com.qiyukf.nimlib.util.JsonHelper.getJSONArray(jSONObject, name));
                        } else if (type == Object.class) {
                            field.set(obj, jSONObject == null ? null : jSONObject.opt(name));
                        } else if (JsonModel.class.isAssignableFrom(type)) {
                            // The nested model is created and assigned even when the lookup yields
                            // null; fillFields then ignores the null and the model keeps its
                            // default field values.
                            JSONObject nested = com.qiyukf.nimlib.util.JsonHelper.getJSONObject(jSONObject, name);
                            JsonModel model = (JsonModel) type.newInstance();
                            fillFields((Object) model, nested);
                            field.set(obj, model);
                        } else if (List.class.isAssignableFrom(type)) {
                            // The element type comes from the field's generic declaration, so
                            // List<Long> reads each slot as Long, while a raw List field gets an
                            // empty list.
                            field.set(obj, readList(com.qiyukf.nimlib.util.JsonHelper.getJSONArray(jSONObject, name), getFirstTypeArgument(field.getGenericType())));
                        }
                    } catch (Exception e) {
                        // One failing field is only printed and the loop carries on, so the object
                        // can end up partly filled.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
