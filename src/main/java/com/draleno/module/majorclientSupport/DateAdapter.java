/*
 * Converts Date fields for Gson in both directions. Reading accepts either an epoch-millisecond
 * number or text in the pattern, while writing always emits milliseconds, so a round trip through
 * this adapter turns pattern text into a number.
 */
package com.draleno.module.majorclientSupport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Gson dates: the server sends milliseconds or "yyyy-MM-dd HH:mm:ss". */
public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String text = json.getAsString();
        // An empty string yields a null Date instead of an error.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            // Numbers are tried first, so "1500" becomes 1.5 seconds after the epoch; only text
            // that is not a long reaches the pattern.
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text);
            } catch (Exception e2) {
                throw new JsonParseException(text, e2);
            }
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }
}
