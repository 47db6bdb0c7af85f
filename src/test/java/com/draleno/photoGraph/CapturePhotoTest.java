/*
 * Builds the camera screen and takes the capture Intent it starts for a result. The test plays the
 * camera by writing three bytes into the file that the Intent's output address names, then hands
 * back RESULT_OK. Finally it reads the screen's own result: the screen must finish, return code 11
 * and name a file whose length shows it is the one written.
 */
package com.draleno.photoGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The camera screen as the upload screens start it: it asks the phone's camera to write into a
 * file of the app (through the app's FileProvider) and returns that file's path as "photoFile"
 * with result code 11.
 */
@RunWith(RobolectricTestRunner.class)
public class CapturePhotoTest {

    @Test
    public void shotComesBackAsPhotoFile() throws Exception {
        CapturePhotoActivity camera = Robolectric.buildActivity(CapturePhotoActivity.class).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertNotNull(shot);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The authority ties the address to the package's FileProvider entry. The file behind it
        // is then found by the address's last segment under the external pictures directory.
        assertEquals(camera.getPackageName() + ".fileProvider", output.getAuthority());

        // The camera writes the picture into the file behind that address.
        OutputStream out = new FileOutputStream(new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment()));
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The answer carries a null data Intent, so the path in the screen's result cannot come
        // from the camera's answer and must come from the file the screen chose.
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);

        assertTrue(camera.isFinishing());
        assertEquals(11, shadowOf(camera).getResultCode());
        File photo = new File(shadowOf(camera).getResultIntent().getStringExtra("photoFile"));
        // A length of 3 matches the three bytes written above, so the returned path is that same
        // file.
        assertEquals(3, photo.length());
    }
}
