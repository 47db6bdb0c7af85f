/*
 * Drives the recruitment hall from the tender list to the detail screen and a submitted bid, then
 * checks the hall's tabs against the stub server. The hall reuses one items list for every tab, so
 * each tab switch is followed by a wait on that list's contents. MainLooper.await performs the
 * waits, and its boolean result is asserted so that a timeout fails with the given message. The
 * driver's certificate and gold-driver statuses are written to preferences before the detail
 * screen is built. The second test removes one tender's routetype and checks that the list still
 * shows and opens it.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;
import com.draleno.module.common.AppPreferences;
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
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * The recruitment hall lists the open tenders from the server; the tender's detail shows its added
 * services (name and note, 未填写 for a null note); an approved gold driver ticks the
 * service agreement and signs up for one (the server checks his certificates, he picks his days) and
 * the bid moves it from the pending tab to the "applying" tab.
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

    @Test
    public void bidMovesTenderToApplyingTab() throws Exception {
        final RecruitmentHall hall = Robolectric.buildActivity(RecruitmentHall.class).setup().get();
        // The stub is expected to offer exactly two open tenders, 30001 and 30002.
        assertTrue("open tenders listed", MainLooper.await(10000, 100, () -> hall.items.size() == 2));

        Tap.item(hall.listView, 0);
        // Robolectric only records the start; the intent is read back here and used to build the
        // details screen by hand.
        Intent intent = shadowOf(hall).getNextStartedActivity();
        assertEquals(RecruitmentDetails.class.getName(), intent.getComponent().getClassName());
        // The id and status extras are joined so that both are compared at once: 30001 with status
        // 提派送.
        assertEquals("30001 提派送", intent.getStringExtra("katenderid") + " " + intent.getStringExtra("status"));
        // All three certificates approved plus an opened gold status make the driver eligible to
        // sign up.
        for (String status : new String[]{"sfz_status", "jsz_status", "xsz_status"}) {
            AppPreferences.putString(status, "已审核");
        }
        AppPreferences.putString("golddriverstatus", "已开通");
        RecruitmentDetails details = Robolectric.buildActivity(RecruitmentDetails.class, intent).setup().get();
        LinearLayout services = details.findViewById(R.id.layValueAddedServices);
        // The services section must be visible and hold one row per added service of the tender,
        // two in this case.
        assertTrue("services shown", MainLooper.await(10000, 100, () -> services.isShown() && services.getChildCount() == 2));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            View row = services.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tvServicesKey)).getText()).append(':')
                    .append(((TextView) row.findViewById(R.id.tvServicesValue)).getText()).append(' ');
        }
        // The second service's note is null and must be shown as 未填写.
        assertEquals("装卸:司机协助卸货 回单:未填写 ", rows.toString());
        Tap.on(details.findViewById(R.id.tvServiceProvision));
        // The agreement link opens the web page screen.
        assertEquals(WebPageDisplayActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        Tap.on(details.findViewById(R.id.ckCheck));
        Tap.on(details.findViewById(R.id.btnSignUp));
        // Waits until the latest dialog is the sign-up form, recognised by its btnSubmit button.
        assertTrue("sign-up form shown", MainLooper.await(10000, 100, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null));
        Dialog form = ShadowDialog.getLatestDialog();
        // Picking Monday gives the bid at least one day before it is submitted.
        Tap.on(form.findViewById(R.id.btnMonday));
        Tap.on(form.findViewById(R.id.btnSubmit));
        assertTrue("bid accepted", MainLooper.await(10000, 100, () -> "报名成功".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one bid from party 10001 must reach the stub's ka_bids store.
        assertEquals(1, BackendServer.findAll("ka_bids", "topartyid", "10001").size());

        // The hall activity is still alive, so switching its tab reloads items from the server.
        Tap.on(hall.findViewById(R.id.tvApplicationIn));
        assertTrue("applying tab lists the bid", MainLooper.await(10000, 100, () -> hall.items.size() == 1));
        // The applying tab now holds only the bid's tender, 30001.
        assertEquals(Long.valueOf(30001), hall.items.get(0).getKatenderId());

        Tap.on(hall.findViewById(R.id.tvPendingRegistration));
        // The pending tab keeps only the untouched tender, 30002.
        assertTrue("pending tab keeps the other tender", MainLooper.await(10000, 100, () -> hall.items.size() == 1
                && hall.items.get(0).getKatenderId() == 30002L));
    }

    @Test
    public void tenderWithoutRouteTypeIsListed() throws Exception {
        // Drops routetype from tender 30002 in the stub, so the list must cope with the field
        // being absent.
        BackendServer.find("ka_tenders", "katenderid", "30002").remove("routetype");
        final RecruitmentHall hall = Robolectric.buildActivity(RecruitmentHall.class).setup().get();
        assertTrue("open tenders listed", MainLooper.await(10000, 100, () -> hall.items.size() == 2));
        // Row 1 is the tender without routetype; tapping it must still start the details screen
        // with its id.
        Tap.item(hall.listView, 1);
        Intent intent = shadowOf(hall).getNextStartedActivity();
        assertEquals("30002", intent.getStringExtra("katenderid"));
    }
}
