package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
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
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * The recruitment hall lists the open tenders from the server; an approved gold driver signs up for
 * one (the server checks his certificates, he picks his days) and the bid moves it from the pending
 * tab to the "applying" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentHallTest {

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
    public void bidMovesTenderToApplyingTab() throws Exception {
        final RecruitmentHall hall = Robolectric.buildActivity(RecruitmentHall.class).setup().get();
        assertTrue("open tenders listed", await(() -> hall.items.size() == 2));

        Intent intent = new Intent(hall, RecruitmentDetails.class);
        intent.putExtra("status", "提派送");
        intent.putExtra("katenderid", "30001");
        intent.putExtra("biddingStatus", "待报名");
        for (String status : new String[]{"sfz_status", "jsz_status", "xsz_status"}) {
            AppPreferences.putString(status, "已审核");
        }
        AppPreferences.putString("golddriverstatus", "已开通");
        RecruitmentDetails details = Robolectric.buildActivity(RecruitmentDetails.class, intent).setup().get();
        Tap.on(details.findViewById(R.id.btnSignUp));
        assertTrue("sign-up form shown", await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null));
        Dialog form = ShadowDialog.getLatestDialog();
        Tap.on(form.findViewById(R.id.btnMonday));
        Tap.on(form.findViewById(R.id.btnSubmit));
        assertTrue("bid accepted", await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, BackendServer.findAll("ka_bids", "topartyid", "10001").size());

        Tap.on(hall.findViewById(R.id.tvApplicationIn));
        assertTrue("applying tab lists the bid", await(() -> hall.items.size() == 1));
        assertEquals(Long.valueOf(30001), hall.items.get(0).getKatenderId());

        Tap.on(hall.findViewById(R.id.tvPendingRegistration));
        assertTrue("pending tab keeps the other tender", await(() -> hall.items.size() == 1
                && hall.items.get(0).getKatenderId() == 30002L));
    }
}
