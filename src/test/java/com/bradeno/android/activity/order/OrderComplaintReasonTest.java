/*
 * Drives the complaint page through its two refusals and then one accepted submission. After each
 * tap on the submit view, the test checks the latest toast and the "complaints" store, and a
 * refused attempt must leave that store empty. Sign-in here comes from SeedDriver rather than
 * Backend. Taps on the same view are spaced past the debounce interval. The test runs the main
 * looper itself while waiting for the accepted complaint to land.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.analytics.ViewEventAspect;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * A complaint about an order (OrderComplaintPage) needs a reason: without one, or with "other"
 * and no text, the screen's own check refuses it and nothing reaches the server; a chosen reason
 * is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OrderComplaintReasonTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void complaintWithoutReasonIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderComplaintPage.class);
        intent.putExtra("tradenumber", "T0001");
        OrderComplaintPage screen = Robolectric.buildActivity(OrderComplaintPage.class, intent).setup().get();

        // No reason chosen yet, so the page's own check answers with a toast; it is read straight
        // away, with no wait, because nothing goes to the server.
        Tap.on(screen.findViewById(R.id.z_skip));
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());

        // Kept as a TextView because its shown text is later compared with the reason stored on
        // the server.
        TextView other = (TextView) screen.findViewById(R.id.others8);
        Tap.on(other);
        // A second tap on the same button comes after the screen's double-tap window.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.z_skip));
        assertEquals("请填写投诉意见", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertEquals(0, BackendServer.store("complaints").size());

        ((EditText) screen.findViewById(R.id.complaint_desc_edit)).setText("货主迟迟不装货");
        // Waits out the debounce again, since the next tap is on the submit view that was tapped
        // last.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.z_skip));
        // The accepted complaint is sent asynchronously: the loop runs queued main-thread tasks
        // and sleeps 20 ms until the store holds a record or ten seconds pass, after which the
        // assertion reports any failure.
        long end = System.currentTimeMillis() + 10000;
        while (BackendServer.store("complaints").size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, BackendServer.store("complaints").size());
        assertEquals("货主迟迟不装货", BackendServer.find("complaints", "tradenumber", "T0001").get("description").getAsString());
        // the reason sent is the word the tapped button shows
        assertEquals(other.getText().toString(), BackendServer.find("complaints", "tradenumber", "T0001").get("reason").getAsString());
    }
}
