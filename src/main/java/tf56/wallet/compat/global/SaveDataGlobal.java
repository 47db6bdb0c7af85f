/*
 * Caches serializable objects and strings in one private SharedPreferences file. saveObject writes
 * an object with Java serialization, Base64-encodes the bytes and commits them under a key, and
 * readObject reverses those steps. open must run first; until it has, reads return null or the
 * caller's default and writes are dropped.
 */
package tf56.wallet.compat.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 钱包缓存：可序列化对象以 Base64 存入 SharedPreferences。
 */
public class SaveDataGlobal {

    /**
     * Shared by every method; null until open is called.
     */
    private static SharedPreferences preferences;

    public static void open(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("tf56_wallet", Context.MODE_PRIVATE);
    }

    public static Object readObject(String key) {
        if (preferences == null || !preferences.contains(key)) {
            return null;
        }
        try {
            // Any failure to decode or deserialize ends in the catch and returns null, the same
            // result as a missing key.
            byte[] bytes = Base64.decode(preferences.getString(key, ""), Base64.DEFAULT);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveObject(String key, Object obj) {
        if (preferences == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-Serializable obj fails this cast; the exception is printed and nothing is
            // stored.
            out.writeObject((Serializable) obj);
            out.close();
            // commit writes synchronously before returning.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key, String defValue) {
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }
}
