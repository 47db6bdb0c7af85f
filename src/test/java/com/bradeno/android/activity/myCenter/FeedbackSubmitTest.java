/*
 * Tests the feedback screen. The test checks that the field cuts input to 300 characters, that the
 * counter shows how many are left, and that sending ends with the screen finishing and the server
 * holding the text under party 10001. It polls the looper until the screen finishes, because the
 * close follows the server's reply.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The driver sends feedback: the text is cut to 300 characters with the count left shown, the
 * server keeps it under the driver's party, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void driverSendsFeedback() throws Exception {
        Feedback screen = Robolectric.buildActivity(Feedback.class).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.feedbackEd);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 310; i++) {
            longText.append('a');
        }
        // 310 characters are set at once; the field keeps only the first 300.
        text.setText(longText);
        assertEquals(300, text.getText().length());
        text.setText("导航经常定位不准");
        // The text is 8 characters long, so the counter shows 300 − 8 = 292.
        assertEquals(String.valueOf(300 - 8), ((TextView) screen.findViewById(R.id.feed_tv_num)).getText().toString());
        Tap.on(screen.findViewById(R.id.next_02));
        long end = System.currentTimeMillis() + 10000;
        // The screen finishes only after the server answers, so the loop waits for that.
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("screen closes once the server keeps the feedback", screen.isFinishing());
        // The feedback sent is read as the first row of the store.
        JsonObject row = BackendServer.store("feedbacks").get(0).getAsJsonObject();
        assertEquals("10001", row.get("partyid").getAsString());
        // The device and system versions go first, "#" before the text.
        assertTrue(row.get("content").getAsString().endsWith("#导航经常定位不准"));
    }
}
