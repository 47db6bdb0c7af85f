package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.permission.PermissionConstants;
import com.ixlaria.goodstaxi.R;

import java.time.Duration;
import java.util.concurrent.Callable;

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

    private static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void applyingMovesTenderToApplyingTab() throws Exception {
        final SigningInvite invite = Robolectric.buildActivity(SigningInvite_.class).setup().get();
        assertTrue("open tender listed", await(() -> invite.bidList.size() == 1));
        assertEquals("40001", invite.bidList.get(0).getGoodsTaxiTenderId());

        Tap.item(invite.listView, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        Tap.on(detail.findViewById(R.id.btnSubmitOne));

        assertTrue("applied on the server", await(() ->
                BackendServer.findAll("taxi_bids", "partyid", "10001").size() == 1));
        assertTrue("applying tab lists it", await(() -> invite.bidList.size() == 1
                && "0".equals(invite.bidList.get(0).getStatus())));
    }
}
