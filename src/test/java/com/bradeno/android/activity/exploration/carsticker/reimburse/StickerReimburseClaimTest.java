/*
 * Fills and submits a sticker-reimbursement claim. The phone field is filled by the server, the
 * amount is typed in, and two photos go in as picker results with request code 3024. After submit,
 * the test checks which screen opens next and the record in the reimbursements store. waitFor lets
 * server round trips finish, and photo builds the picker result from a file in the cache
 * directory.
 */
package com.bradeno.android.activity.exploration.carsticker.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.PhotoFile;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * A sticker-reimbursement claim (ReimburseFirstAplyActivity): the plate and phone come from the
 * server, the claim with its two photos is stored there and the result screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class StickerReimburseClaimTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Runs 200 ms of main-looper work and 20 ms of real sleep per pass until the condition holds
     * or 15 seconds pass. A timeout is left for the following assertion to catch.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * Creates the image in the cache directory and returns its path under filePath, the extra the
     * claim screen reads on a photo result.
     */
    private static Intent photo(String name) throws Exception {
        File file = PhotoFile.in(RuntimeEnvironment.getApplication().getCacheDir(), name);
        return new Intent().putExtra("filePath", file.getPath());
    }

    @Test
    public void claimIsStoredAndResultOpens() throws Exception {
        final ReimburseFirstAplyActivity activity = Robolectric.buildActivity(ReimburseFirstAplyActivity.class).setup().get();
        final EditText phone = (EditText) activity.findViewById(R.id.reimburse_first_aply_phone);
        // The phone is filled from a server response, so the test waits until it is non-empty
        // before comparing it.
        waitFor(() -> phone.getText().length() > 0);
        assertEquals("13800000001", phone.getText().toString());

        ((EditText) activity.findViewById(R.id.reimburse_first_aply_amount)).setText("120");
        Tap.on(activity.findViewById(R.id.reimburse_aply_photo_first));
        activity.onActivityResult(3024, Activity.RESULT_OK, photo("first.png"));
        Tap.on(activity.findViewById(R.id.reimburse_aply_photo_second));
        activity.onActivityResult(3024, Activity.RESULT_OK, photo("second.png"));
        Tap.on(activity.findViewById(R.id.reimburse_first_aply_add));

        // peek leaves the intent in place for getNextStartedActivity, which then consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReimburseFirstResultActivity.class.getName(), next.getComponent().getClassName());
        // The stored claim ties the typed amount (120, as quoteprice) to party 10001 and to the
        // phone number the form showed.
        JsonObject claim = BackendServer.store("reimbursements").get(0).getAsJsonObject();
        assertEquals("120", BackendServer.str(claim, "quoteprice"));
        assertEquals("10001", BackendServer.str(claim, "partyid"));
        assertEquals("13800000001", BackendServer.str(claim, "mobilenumber"));
    }
}
