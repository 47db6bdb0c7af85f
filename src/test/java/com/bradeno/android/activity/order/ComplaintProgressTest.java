/*
 * Checks that the complaint progress screen, opened for a handled complaint, shows the platform's
 * deal result and the driver's own description. The complaint is added to the local server's
 * "complaints" store before the activity is built, because the screen fetches it after setup. The
 * test then polls until the result text arrives and asserts on both fields. setUp starts a
 * signed-in backend for each test and tearDown stops the server again.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * A complaint's progress (OrderComplaintProcess): a handled complaint shows the platform's result
 * and, for an "other" reason, the driver's own words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ComplaintProgressTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void handledComplaintShowsTheResult() throws Exception {
        JsonObject complaint = new JsonObject();
        complaint.addProperty("tradenumber", "T0001");
        complaint.addProperty("frompartyname", "张师傅");
        // The reason is "其他", the case in which the screen is expected to show the description
        // text in tv_complaint_reason.
        complaint.addProperty("reason", "其他");
        complaint.addProperty("description", "货主迟迟不装货");
        complaint.addProperty("status", "已处理");
        complaint.addProperty("dealresult", "已联系货主");
        BackendServer.store("complaints").add(complaint);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderComplaintProcess.class)
                .putExtra("tradenumber", "T0001").putExtra("processstatus", "done");
        OrderComplaintProcess screen = Robolectric.buildActivity(OrderComplaintProcess.class, intent).setup().get();
        final TextView result = (TextView) screen.findViewById(R.id.process_result);
        // The text arrives only after the screen's load completes, so the test polls first; if the
        // wait ends without it, the assertEquals below reports the actual text.
        Backend.waitFor(() -> "已联系货主".equals(result.getText().toString()));
        assertEquals("已联系货主", result.getText().toString());
        assertEquals("货主迟迟不装货", ((TextView) screen.findViewById(R.id.tv_complaint_reason)).getText().toString());
    }
}
