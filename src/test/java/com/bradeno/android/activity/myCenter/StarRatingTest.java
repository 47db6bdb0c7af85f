/*
 * Drives the star rating activity in Robolectric against the in-process backend. setUp signs the
 * seed driver in, and each test edits or leaves the backend store before building the activity.
 * The test then polls the main looper until the server's answer reaches the views, and checks the
 * views and the next started activity. tearDown stops the backend after every test, so each test
 * starts its own backend through signIn.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradeno.android.activity.HomePage;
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
 * The star rating page shows the driver's star level, the counts behind it and the shippers'
 * good comments as the server keeps them, and its 规则说明 row opens the rules; a driver not rated yet is
 * sent on to find goods.
 */
@RunWith(RobolectricTestRunner.class)
public class StarRatingTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void starPageShowsServerRating() throws Exception {
        // The rating fields are written onto the record that find returns, before the activity is
        // built, so the request the page makes on start reads starlevel 4.5 and helpcarry 7.
        JsonObject user = BackendServer.find("users", "partyid", "10001");
        user.addProperty("starlevel", "4.5");
        user.addProperty("helpcarry", "7");
        // Only one evaluation is stored for party 10001, so the first comment slot fills and the
        // second slot must stay GONE.
        JsonObject comment = new JsonObject();
        comment.addProperty("partyid", "10001");
        comment.addProperty("content", "准时送达");
        BackendServer.store("evaluations").add(comment);

        StarGradeEvaluate screen = Robolectric.buildActivity(StarGradeEvaluate.class).setup().get();
        TextView grade = (TextView) screen.findViewById(R.id.star_grade_evaluate_grade);
        // Polls for up to 10 s, idling the main looper every 20 ms round so callbacks posted by
        // the network reply run. The loop exits early once the grade reads 4.5. On timeout it just
        // ends, and the assert below fails with the actual text.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !"4.5".equals(grade.getText().toString())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("4.5", grade.getText().toString());
        // helpcarry 7 is shown with the 单 suffix, giving "7单".
        assertEquals("7单", ((TextView) screen.findViewById(R.id.star_grade_evaluate_lable1)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_star_evaluate1).getVisibility());
        assertEquals("准时送达", ((TextView) screen.findViewById(R.id.star_evaluate1)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_star_evaluate2).getVisibility());
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is checked once.
        Tap.on(screen.findViewById(R.id.ln_star_grade_evaluate_explain));
        assertEquals(StarGradeEvaluateExplain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unratedDriverGoesToFindGoods() throws Exception {
        // Nothing is added to the store here, so the page gets the seed user without a rating and
        // must show the none panel.
        StarGradeEvaluate screen = Robolectric.buildActivity(StarGradeEvaluate.class).setup().get();
        View none = screen.findViewById(R.id.fl_start_grade_none);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && none.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Tap.on(screen.findViewById(R.id.btn_star_grade_go_home));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        // The home page is told which tab to show through the "tag" extra.
        assertEquals("找货", next.getStringExtra("tag"));
    }
}
