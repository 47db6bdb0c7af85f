/*
 * Walks the head-photo flow of MyCenterInfo_. The test taps the head row, chooses the album in the
 * dialog and answers the ACTION_PICK intent with a real PNG file. It then answers the crop intent
 * after writing a picture to the crop's EXTRA_OUTPUT URI. Both tests end by waiting until the
 * server's user record gains a "zstx" field, which they expect to read "未审核". The second test
 * answers the crop with a null result intent, so the screen must take the picture from the output
 * file it named rather than from returned data.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The driver changes the profile photo from the album: the picked picture is cropped and uploaded,
 * and the server holds the new head photo for review.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Writes an 8×8 PNG so the screen gets an image it can decode. The parent directories are
     * created first because the crop output path may point into a folder that does not exist yet.
     */
    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void albumPhotoBecomesHeadPhoto() throws Exception {
        // Grants camera and storage permissions before the screen is built, so any permission
        // check in the photo flow passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCenterInfo_ screen = Robolectric.buildActivity(MyCenterInfo_.class).setup().get();

        Tap.on(screen.findViewById(R.id.rlHeadPortrait));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbumSelection));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // createTempFile gives a unique, empty file, which writePicture then fills.
        File picture = File.createTempFile("album", ".png");
        writePicture(picture);
        // receiveResult delivers the pick to the screen's onActivityResult, and that is what
        // starts the crop intent read next.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The screen chooses where the crop writes, and the test writes the picture there itself
        // in place of a crop app.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(cropped);
        writePicture(new File(cropped.getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

        JsonObject user = BackendServer.find("users", "partyid", "10001");
        long end = System.currentTimeMillis() + 10000;
        // The upload completes asynchronously, so the loop idles the main looper until the field
        // appears or ten seconds pass. A null field means the upload has not landed yet.
        while (System.currentTimeMillis() < end && user.get("zstx") == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("未审核", user.get("zstx").getAsString());
    }

    @Test
    public void cropThatOnlyWritesItsFileIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCenterInfo_ screen = Robolectric.buildActivity(MyCenterInfo_.class).setup().get();
        Tap.on(screen.findViewById(R.id.rlHeadPortrait));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbumSelection));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File picture = File.createTempFile("album", ".png");
        writePicture(picture);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the crop writes the picture to its output and answers OK with no result intent
        Intent crop = shadowOf(screen).getNextStartedActivity();
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);

        JsonObject user = BackendServer.find("users", "partyid", "10001");
        // Waits with MainLooper.await, passing 10000 and 20 as the explicit loop in the first test
        // uses for its limit and pause.
        MainLooper.await(10000, 20, () -> user.get("zstx") != null);
        assertEquals("未审核", user.get("zstx").getAsString());
    }
}
