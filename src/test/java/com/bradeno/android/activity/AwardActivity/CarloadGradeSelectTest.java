/*
 * Seeds this week's orders in the backend store, opens the grade screen, and checks the counts,
 * the taken rate and the income it shows. setUp dates two existing orders to now and marks one of
 * them as dispatched. It also adds a refused order, so the screen's week covers three orders.
 */
package com.bradeno.android.activity.AwardActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.BackendServer;

/**
 * The week's grade of a driver who took a grabbed order (800) and a platform-dispatched one (1500)
 * this week and refused a third: two of three taken, by kind, with their income.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CarloadGradeSelectTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // Dates are written as yyyy-MM-dd HH:mm:ss; stamping the current time puts these orders in
        // the current week whatever day the test runs.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        BackendServer.find("orders", "tradenumber", "T0001").addProperty("tradedate", now);
        JsonObject dispatched = BackendServer.find("orders", "tradenumber", "T0002");
        dispatched.addProperty("tradedate", now);
        dispatched.addProperty("ordertype", "调度");
        // The refused order carries party 10001 and its own date; its 600 income must stay out of
        // every sum below.
        JsonObject refused = new JsonObject();
        refused.addProperty("topartyid", "10001");
        refused.addProperty("status", "主动拒单");
        refused.addProperty("driverincome", "600");
        refused.addProperty("tradedate", now);
        BackendServer.store("orders").add(refused);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsTheWeeksGrade() throws Exception {
        CarloadGradeSelect screen = Robolectric.buildActivity(CarloadGradeSelect.class).setup().get();
        TextView rate = (TextView) screen.findViewById(R.id.tv_carload_grade_percentage);
        long end = System.currentTimeMillis() + 10000;
        // The rate field stays empty until the grade arrives, so its first non-empty text ends the
        // wait, which lasts 10 s at most.
        while (rate.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Worked numbers: 2 of 3 orders taken is 66.67%, shown to one decimal as 66.7%. Of the two
        // taken, one was grabbed (qiangorder 1). The dispatched order's 1500 fills diaomoney, and
        // 800 + 1500 = 2300 is the total, with the refused 600 left out.
        assertEquals("66.7%", rate.getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_carload_grade_sumorder)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_carload_grade_qiangorder)).getText().toString());
        assertEquals("¥1500.00", ((TextView) screen.findViewById(R.id.tv_carload_grade_diaomoney)).getText().toString());
        assertEquals("¥2300.00", ((TextView) screen.findViewById(R.id.tv_carload_grade_summoney)).getText().toString());
    }
}
