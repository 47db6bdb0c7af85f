/*
 * Checks text for content and turns Base64 text into a bitmap.
 */
package com.draleno.module.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/** Pictures sent as Base64 text. */
public class ImageUtils {

    public static boolean isNotBlank(String text) {
        // Text of only whitespace counts as blank.
        return text != null && text.trim().length() > 0;
    }

    /** The picture the Base64 text holds (a "data:...;base64," prefix allowed), or null. */
    public static Bitmap decodeBase64Bitmap(String base64) {
        try {
            // Without a comma, indexOf gives -1 and the whole string is decoded; with
            // "data:image/png;base64,AAAA" only "AAAA" is decoded.
            String data = base64.substring(base64.indexOf(',') + 1);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
