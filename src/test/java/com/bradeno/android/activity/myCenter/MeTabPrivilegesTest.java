/*
 * Checks the privilege labels and their sheet in the Me tab. The test hosts the personal-centre
 * fragment in a plain activity and waits for the server's labels. It taps them to open the sheet,
 * then checks that the deposit row leads to the deposit screen, the hotline dials, and the close
 * button dismisses the sheet.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The "Me" tab lists the driver's privileges from the server; their sheet leads from the deposit
 * privilege to the deposit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabPrivilegesTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void privilegesShownAndDepositReached() throws Exception {
        // another driver's mark is not this driver's
        JsonObject other = new JsonObject();
        other.addProperty("partyid", "10002");
        other.addProperty("businesstype", "1");
        other.addProperty("markname", "车贴");
        BackendServer.store("privilege_marks").add(other);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be looked up straight away.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, PersonalCenterFragment.create()).commitNow();
        ViewGroup tips = (ViewGroup) host.findViewById(R.id.layPrivilegeIdentifier);
        long end = System.currentTimeMillis() + 10000;
        // The labels come from the server, so the loop waits until both are added.
        while (System.currentTimeMillis() < end && tips.getChildCount() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, tips.getChildCount());
        assertEquals("保证金", ((TextView) tips.getChildAt(0).findViewById(R.id.tvPrivilegeIdentifier)).getText().toString());
        assertEquals("金豆特权", ((TextView) tips.getChildAt(1).findViewById(R.id.tvPrivilegeIdentifier)).getText().toString());

        // Tapping anywhere on the label row opens the sheet, which the code reads back as the
        // latest dialog.
        Tap.on(tips);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = (ListView) sheet.findViewById(R.id.lv_popup_privilege_label);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The sheet lists the same two privileges, with the deposit first.
        assertEquals(2, list.getAdapter().getCount());
        View deposit = Tap.row(list, 0);
        // The deposit row asks the driver to pay.
        assertEquals("点击缴纳", ((TextView) deposit.findViewById(R.id.tv_item_popup_privilege_go)).getText().toString());
        Tap.on(deposit.findViewById(R.id.rl_popupw_label_parent));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CashDepositHomeActivity_.class.getName(), next.getComponent().getClassName());

        // the sheet's hotline dials the service number, its close closes it
        Tap.on(sheet.findViewById(R.id.btn_popupw_privilege_label_esq));
        // The hotline starts a dial intent with the service number.
        assertEquals("tel:4000000000", shadowOf(host).getNextStartedActivity().getDataString());
        Tap.on(sheet.findViewById(R.id.lv_popup_privilege_label_close));
        assertFalse(sheet.isShowing());
    }
}
