/*
 * Checks the shipper-cancel flow that the order tab starts when the "cancel_order" preference
 * holds a trade number. Adding OrderFragment to a bare host activity opens the cancel dialog.
 * Picking a reason cancels that order on the server and clears the preference. Choosing "other"
 * and submitting with no text is refused with a toast and leaves server and preference as they
 * were. Both halves run in one test, so the second relies on the first having left T0001
 * untouched.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * An order the shipper asked to cancel ("cancel_order") opens the cancel dialog on the order tab;
 * a reason picked there cancels the order on the server with that reason; an empty reason is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OrderCancelReasonTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void cancelSendsThePickedReason() throws Exception {
        // Set before the fragment is attached, since the dialog is expected to be open as soon as
        // the fragment comes up.
        AppPreferences.putString("cancel_order", "T0002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        // commitNow attaches the fragment synchronously, so the dialog already exists on the next
        // line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // getLatestDialog returns the most recently shown dialog, here the cancel dialog just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping this reason sends the cancel at once; the assertions expect "车型不符" as the stored
        // reason.
        Tap.on(dialog.findViewById(R.id.tv_cancel_order_chexing));
        // The dialog's request is answered when the app forgets the shipper's cancel request.
        Backend.waitFor(() -> AppPreferences.getString("cancel_order", "").isEmpty());
        assertEquals("已取消", BackendServer.find("orders", "tradenumber", "T0002").get("status").getAsString());
        assertEquals("车型不符", BackendServer.find("orders", "tradenumber", "T0002").get("cancelreason").getAsString());
        assertEquals("", AppPreferences.getString("cancel_order", ""));
        // The other seeded order keeps its status, showing the cancel only touches the trade
        // number taken from the preference.
        assertEquals("待出车", BackendServer.find("orders", "tradenumber", "T0001").get("status").getAsString());

        // "Other" sent with nothing typed is refused: the order stays and the request is kept.
        AppPreferences.putString("cancel_order", "T0001");
        // A new host and fragment, so the dialog opens again, this time for T0001.
        Activity host2 = Robolectric.buildActivity(Activity.class).setup().get();
        host2.getFragmentManager().beginTransaction().add(android.R.id.content, OrderFragment.newInstance()).commitNow();
        Dialog other = ShadowDialog.getLatestDialog();
        Tap.on(other.findViewById(R.id.tv_cancel_order_other));
        // Submits with the text field still empty after choosing "other".
        Tap.on(other.findViewById(R.id.tv_reject_desc_commit));
        Backend.waitFor(() -> "请填写取消原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals("待出车", BackendServer.find("orders", "tradenumber", "T0001").get("status").getAsString());
        // Unlike the accepted cancel, where the preference was emptied, it still holds T0001.
        assertEquals("T0001", AppPreferences.getString("cancel_order", ""));
    }
}
