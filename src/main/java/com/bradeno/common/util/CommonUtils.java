/*
 * Gathers independent static helpers for text and list checks, tap throttling, QR codes, distance
 * from the saved position, URI paths, grayscale bitmaps and the clipboard. Only isDoubleClick
 * keeps state: the time of the last accepted tap, shared by every caller.
 */
package com.bradeno.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Small helpers the screens share. */
public class CommonUtils {

    public static boolean isNotBlank(String text) {
        // Text made only of whitespace counts as blank.
        return text != null && text.trim().length() > 0;
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private static long lastClickTime;

    /** A tap within 800 ms of the last accepted one (the click guard's interval). */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // The method is synchronized because the last-tap time is shared, and abs also treats a
        // clock set back as a close tap. Example: after a tap accepted at 1000 ms, a tap at 1500
        // returns true and leaves 1000 stored; a tap at 1900 is 900 ms later, so it returns false
        // and stores 1900.
        if (Math.abs(now - lastClickTime) <= 800) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** A black-on-white QR code of the text. */
    public static Bitmap createQrCode(String text, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 module keeps a thin white border, and UTF-8 lets non-ASCII text be
            // encoded.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are filled row by row at index y*width+x, as setPixels reads them
                    // with stride width.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // Empty text or an encoding error ends here with null.
            return null;
        }
    }

    /** Metres from the driver's last saved position to the given point; 0 without a position. */
    public static Double calculateDistance(String longitude, String latitude) {
        try {
            // An empty saved position fails to parse and gives 0.0. Longitude comes before
            // latitude in the parameters.
            double lat1 = Double.parseDouble(AppPreferences.getString("latitude", ""));
            double lng1 = Double.parseDouble(AppPreferences.getString("longitude", ""));
            double lat2 = Double.parseDouble(latitude);
            double lng2 = Double.parseDouble(longitude);
            double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                    * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            // Haversine formula on a sphere of radius 6378137 m; points one degree of latitude
            // apart come out at about 111.3 km.
            return 6378137.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (Exception e) {
            return 0.0;
        }
    }

    /** The file path behind a content or file URI, or its text when there is none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Uri query = uri;
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            // Example: the document id image:42 splits into image and 42, and becomes a MediaStore
            // query for _id 42.
            if (parts.length == 2 && "image".equals(parts[0])) {
                query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selection = "_id=?";
                args = new String[]{parts[1]};
            } else if (TextUtils.isDigitsOnly(parts[parts.length - 1])) {
                query = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(parts[parts.length - 1]));
            }
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(query, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When no DATA value is found, the URI text is returned, which is not a file path.
        return uri.toString();
    }

    public static Bitmap toGrayscale(Bitmap source) {
        // Draws into a new bitmap and leaves the source unchanged; saturation 0 removes all
        // colour.
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(source, 0, 0, paint);
        return gray;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is given no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
