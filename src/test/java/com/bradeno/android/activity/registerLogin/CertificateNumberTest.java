/*
 * Signs in, opens the certificate screen and saves an ID number through its edit dialog. The test
 * then checks both the local AppPreferences copy and the user record on the BackendServer.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.bradeno.android.activity.MainLooper;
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

import server.BackendServer;

/** The certificate screen: the ID number typed in its dialog goes to the driver's record. */
@RunWith(RobolectricTestRunner.class)
public class CertificateNumberTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void idNumberIsSubmitted() throws Exception {
        SeedDriver.signIn();
        Authentication page = Robolectric.buildActivity(Authentication.class).setup().get();
        Tap.on(page.findViewById(R.id.identity_btn));
        // The identity button opens the edit dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_name)).setText("33010019900101001x");
        Tap.on(dialog.findViewById(R.id.modi_save));

        // The number is typed with a lowercase x and saved with an uppercase X. The wait ends once
        // the preference holds the uppercased value.
        assertTrue("saved", MainLooper.await(10000, 0, () -> "33010019900101001X".equals(AppPreferences.getString("certificatenumber", ""))));
        // The server record holds the same uppercased value.
        assertEquals("33010019900101001X", BackendServer.str(BackendServer.find("users", "partyid", "10001"), "certificatenumber"));
    }
}
