package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.BackendServer;

/** The certificate screen: the ID number typed in its dialog goes to the driver's record. */
@RunWith(RobolectricTestRunner.class)
public class CertificateNumberTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void idNumberIsSubmitted() throws Exception {
        SeedDriver.signIn();
        Authentication page = Robolectric.buildActivity(Authentication.class).setup().get();
        Tap.on(page.findViewById(R.id.identity_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_name)).setText("33010019900101001x");
        Tap.on(dialog.findViewById(R.id.modi_save));

        assertTrue("saved", await(() -> "33010019900101001X".equals(AppPreferences.getString("certificatenumber", ""))));
        assertEquals("33010019900101001X", BackendServer.str(BackendServer.find("users", "partyid", "10001"), "certificatenumber"));
    }
}
