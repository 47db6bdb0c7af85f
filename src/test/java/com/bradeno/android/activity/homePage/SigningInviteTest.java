/*
 * Signs in, opens the signing hall and waits for the single open tender 40001, then taps it to get
 * its detail dialog and applies from there. The test then waits for one taxi_bids record for party
 * 10001 on the stub. It also waits for the hall's bidList to hold that tender with status "0",
 * which is how the applying tab lists it. bidList serves both tabs, so the second wait passes only
 * once the list has been reloaded with the applied entry.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.permission.PermissionConstants;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The signing hall: an open tender from the server is applied for from its detail dialog, and the
 * list then shows it under "applying".
 */
@RunWith(RobolectricTestRunner.class)
public class SigningInviteTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void applyingMovesTenderToApplyingTab() throws Exception {
        // SigningInvite_ is built, but the test holds it as a SigningInvite and reads that class's
        // bidList and listView directly.
        final SigningInvite invite = Robolectric.buildActivity(SigningInvite_.class).setup().get();
        assertTrue("open tender listed", MainLooper.await(10000, 100, () -> invite.bidList.size() == 1));
        assertEquals("40001", invite.bidList.get(0).getGoodsTaxiTenderId());

        Tap.item(invite.listView, 0);
        // Tapping a row shows the detail as a dialog rather than starting an activity, so it is
        // taken from ShadowDialog.
        Dialog detail = ShadowDialog.getLatestDialog();
        Tap.on(detail.findViewById(R.id.btnSubmitOne));

        assertTrue("applied on the server", MainLooper.await(10000, 100, () ->
                BackendServer.findAll("taxi_bids", "partyid", "10001").size() == 1));
        assertTrue("applying tab lists it", MainLooper.await(10000, 100, () -> invite.bidList.size() == 1
                && "0".equals(invite.bidList.get(0).getStatus())));
    }
}
