/*
 * Exercises the identity steps: the name form, the ID-card upload and the certificate page opened
 * with uploadJXZ. setUp signs in driver 10002 through SeedDriver, so every page has a session.
 * user() reads that driver's record straight from BackendServer to show what each step stored.
 * Real PNG files are written by photo() and fed in through pick(), which replays the album result
 * the page would receive.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.myCenter.Name_authentication;
import com.draleno.module.common.AppPreferences;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * Real-name authentication: the name and ID number go to the server and the photo step follows;
 * the ID card's two sides, picked from the album, are uploaded and wait for review. An enterprise
 * driver sent on from the vehicle form to his certificates cancels them and goes on to the order tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000002", "654321");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static JsonObject user() {
        // Fetches the record afresh on each call, so assertions see what the server holds after
        // the request.
        return BackendServer.find("users", "partyid", "10002");
    }

    @Test
    public void nameAndIdNumberLeadToPhotos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationNameActivity.class);
        // The page takes the party id from this extra and passes it on to the photo step, as
        // checked below.
        intent.putExtra("partyid", "10002");
        final AuthenticationNameActivity page = Robolectric.buildActivity(AuthenticationNameActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_authentication_name)).setText("李四");
        ((EditText) page.findViewById(R.id.et_authentication_identity)).setText("330100199202020022");
        Tap.on(page.findViewById(R.id.btn_authentication_done));

        assertTrue("photo step started", LoginScreens.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AuthenticationPhoto.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("partyid"));
        // The server record, not only the screen, must hold the name and the number that were
        // typed.
        assertEquals("李四", BackendServer.str(user(), "realname"));
        assertEquals("330100199202020022", BackendServer.str(user(), "certificatenumber"));
    }

    @Test
    public void enterpriseDriverGoesOnToOrderTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Name_authentication.class);
        intent.putExtra("uploadJXZ", true); // as the vehicle form (jump 4) opens it
        Name_authentication page = Robolectric.buildActivity(Name_authentication.class, intent).setup().get();
        // Cancel is tapped before Next. The intent is read straight after the taps with no await,
        // so this path starts MainActivity without waiting on the server.
        Tap.on(page.findViewById(R.id.cancle));
        Tap.on(page.findViewById(R.id.btnNext));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.draleno.module.majorclient.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("loginIn"));
    }

    private static String photo(String name) throws Exception {
        // The file goes under the app's cache dir so the page can open it by path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 ARGB bitmap compressed to PNG gives a small, valid image file. PNG is
            // lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Picks a side from the album the way the picture dialog does. */
    private static void pick(UploadingSFZActivity page, int side, String path) {
        // The side is tapped first, and onAlbumSelected then plays the dialog's album choice for
        // that side.
        Tap.on(page.findViewById(side));
        page.onAlbumSelected();
        // The album launch is taken from the for-result queue so that its own intent can be
        // answered.
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        // The reply carries the picture's path under filePath.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", path));
    }

    @Test
    public void idCardSidesAreUploadedForReview() throws Exception {
        // This page is built without extras, so the name and number it needs are seeded in
        // preferences first.
        AppPreferences.putString("realname", "李四");
        AppPreferences.putString("certificatenumber", "330100199202020022");
        final UploadingSFZActivity page = Robolectric.buildActivity(UploadingSFZActivity.class).setup().get();
        pick(page, R.id.im_uploading_sfz_zm, photo("front.png"));
        pick(page, R.id.im_uploading_sfz_fm, photo("back.png"));
        // With both sides picked, submit must be enabled.
        assertTrue(page.findViewById(R.id.btn_uploading_sfz_submit).isEnabled());

        Tap.on(page.findViewById(R.id.btn_uploading_sfz_submit));
        // The page finishes when the upload answer arrives, so isFinishing serves as the wait
        // condition.
        assertTrue("uploaded", LoginScreens.await(page::isFinishing));
        assertEquals(3301, shadowOf(page).getResultCode());
        // The server marks the card as waiting for review, and the same status is copied into
        // sfz_status in preferences.
        assertEquals("未审核", BackendServer.str(user(), "grsfz"));
        assertEquals("李四", BackendServer.str(user(), "realname"));
        assertEquals("未审核", AppPreferences.getString("sfz_status", ""));
    }
}
