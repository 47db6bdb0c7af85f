package com.bradeno.android.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** A small picture file, as the camera or the album hands one to a screen. */
public final class PhotoFile {

    private PhotoFile() {
    }

    public static File in(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
