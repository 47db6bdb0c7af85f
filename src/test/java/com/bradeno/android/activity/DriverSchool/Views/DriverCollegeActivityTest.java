package com.bradeno.android.activity.DriverSchool.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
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
 * The driver school lists the featured news, and the gold-driver entry checks the driver (all
 * papers reviewed, no exam taken yet) and opens a new exam.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class DriverCollegeActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private interface Condition {
        boolean holds();
    }

    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.holds()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void listsNewsAndOpensTheExam() throws Exception {
        Intent start = DriverCollegeActivity_.intent(RuntimeEnvironment.getApplication()).get();
        final DriverCollegeActivity_ college = Robolectric.buildActivity(DriverCollegeActivity_.class, start).setup().get();
        await(() -> !college.newsList.isEmpty());
        assertEquals(1, college.newsList.size());
        assertEquals("安全驾驶", college.newsList.get(0).getTitle());

        Tap.on(college.findViewById(R.id.imgCollegeHead));
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(college).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(ExaminationActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(next[0].getBooleanExtra(ExaminationActivity.EXTRA_CONTINUE_LAST_EXAM, true));
    }
}
