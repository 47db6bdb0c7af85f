/*
 * Opens the in-app photo album or the camera capture screen for a result, with request codes 3021
 * and 11, which the calling activity's onActivityResult must match.
 */
package com.draleno.module.majorclient.model.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.photoGraph.CapturePhotoActivity;

public class PhotoPicker {

  public static void openAlbum(Activity context) {
        try {
            context.startActivityForResult(new Intent(context, PhotoAlbumActivity.class), 3021);
        } catch (ActivityNotFoundException anfe) {
            ToastUtils.showToast("图库中找不到照片");
        }
    }

    public static void openCamera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CapturePhotoActivity.class), 11);
    }

    public static void doNothing(Activity activity){


    }
}
