/*
 * Forwards to the album ImageUtils, so a missing file or unreadable EXIF gives 0 here too.
 */
package com.draleno.album;

/** Photo file helpers. */
public class PhotoUtils {

    /** The EXIF rotation of a photo in degrees (0, 90, 180 or 270). */
    public static int readPictureDegree(String path) {
        return ImageUtils.readPictureDegree(path);
    }
}
