/*
 * Starts the camera in onCreate, writing to a file this activity names, and returns the path in
 * onActivityResult. The path is saved in onSaveInstanceState. A recreated activity restores it and
 * waits for the camera result instead of starting the camera again.
 */
package com.draleno.photoGraph;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes one photo with the phone's camera and returns its file path as "photoFile" with result
 * code 11 (the code its callers test); a cancelled or failed shot returns RESULT_CANCELED.
 */
public class CapturePhotoActivity extends Activity {

    public static final int RESULT_PHOTO = 11;
    private static final int REQUEST_CAMERA = 3023;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after recreation, the camera is already running, so the earlier path is kept
        // and nothing is launched.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable; the private files
        // directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile)
                : Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write the photo into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // With no camera app, startActivityForResult throws ActivityNotFoundException, and the
            // activity ends with RESULT_CANCELED.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A missing or empty file counts as a failure even with RESULT_OK. For example, RESULT_OK
        // with a 0-byte file returns RESULT_CANCELED.
        if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            Intent result = new Intent();
            result.putExtra("photoFile", photoFile.getAbsolutePath());
            // Result code 11, not RESULT_OK, is what marks success to callers.
            setResult(RESULT_PHOTO, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
