/*
 * The QR and clipboard calls forward to CommonUtils, and formatParamsForGetMethod builds the query
 * string that UrlParamUtils.appendParams puts after the ?.
 */
package com.bradeno.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

/** QR codes, the clipboard and GET query strings. */
public class Utils {

    public static Bitmap createQRImage(String text, int width, int height) {
        return CommonUtils.createQrCode(text, width, height);
    }

    public static void writeToClipboard(Context context, String text) {
        CommonUtils.copyToClipboard(context, text);
    }

    /** "k1=v1&k2=v2..." with the values URL-encoded. */
    public static String formatParamsForGetMethod(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys go in as they are and only values are encoded, in the map's iteration order.
            // For example, a=1 with b=null gives a=1&b=, and an empty map gives an empty string.
            sb.append(entry.getKey()).append('=')
                    .append(StringEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }
}
