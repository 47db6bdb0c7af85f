/*
 * Caches objects by key in a static in-memory map and also writes serializable values to a file
 * under the app's cache folder. A read checks memory first, then the file, and keeps what it
 * loaded in memory. Every entry point is synchronized on the class, so memory and files change
 * together.
 */
package com.draleno.module.common.utils;

import android.content.Context;

import com.draleno.module.common.base.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small object cache: values stay in memory and, when serializable, in the app's cache folder,
 * so they outlive the process.
 */
public class CacheHelper {

    private static final Map<String, Object> memory = new HashMap<>();

    /**
     * Needs AppContext.init to have run, since getContext is null before that. The cache folder is
     * created on first use.
     */
    private static File file(String key) {
        Context context = AppContext.getContext();
        File dir = new File(context.getCacheDir(), "cache_helper");
        dir.mkdirs();
        // The file is named by the key's hash in hex: key "a" has hashCode 97, so it is stored as
        // "61".
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    public static synchronized void put(String key, Object value) {
        memory.put(key, value);
        // Non-serializable values live only in memory and are gone when the process ends. A write
        // failure is printed, and the value still stays in memory.
        if (value instanceof Serializable) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
                out.writeObject(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static synchronized Object get(String key) {
        // containsKey rather than a null check, so a null stored in memory is returned without
        // reading the disk.
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = file(key);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Object value = in.readObject();
                // Caching what was read means each file is read at most once per process. A read
                // failure is printed and gives null.
                memory.put(key, value);
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value = get(key);
        // The cast is unchecked, so a stored value of another type fails with ClassCastException
        // where the caller uses it.
        return value == null ? defValue : (T) value;
    }

    public static synchronized void remove(String key) {
        memory.remove(key);
        file(key).delete();
    }
}
