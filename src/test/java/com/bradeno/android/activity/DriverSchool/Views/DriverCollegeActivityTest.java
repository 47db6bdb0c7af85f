/*
 * Robolectric tests of the driver school screen against a local backend; each starts with a
 * signed-in seeded driver and stops the server afterwards. The first test walks one driver through
 * three outcomes of tapping the head image in turn: a fresh exam, continuing an abandoned one, and
 * handing in an expired one. Each step depends on the state the previous one left. The second test
 * submits a fresh exam's questions straight through the presenter.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.DriverSchool.presenter.SchoolHomePresenterImpl;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The driver school lists the featured news, and the gold-driver entry checks the driver (all
 * papers reviewed, no exam taken yet) and opens a new exam; an exam left unfinished is offered to go
 * on with, and once its time is over its answers are handed in; a driver who failed is not marked
 * as a gold driver.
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

    /**
     * Runs the main looper every 20 ms until the condition holds or 10 seconds pass; it never
     * fails on timeout, so the assertion that follows reports a condition that never held.
     */
    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.holds()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The exam's question dialog shown last, other than the one given. */
    private static Dialog examDialog(Dialog before) throws Exception {
        // Passing the previous dialog makes the wait skip it, since it may still be the latest
        // one; requiring tv_right leaves out dialogs that are not the exam's two-button question.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right) != null);
        return ShadowDialog.getLatestDialog();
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
        // The lambda stores the intent in a one-element array because it cannot assign a local;
        // getNextStartedActivity hands each started intent out once, so a later wait sees only
        // newer starts.
        await(() -> (next[0] = shadowOf(college).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(ExaminationActivity.class.getName(), next[0].getComponent().getClassName());
        // The default of true makes a missing extra fail the check rather than pass it.
        assertFalse(next[0].getBooleanExtra(ExaminationActivity.EXTRA_CONTINUE_LAST_EXAM, true));

        // The driver leaves the exam unanswered: the head asks whether to go on with it.
        ActivityController<ExaminationActivity> exam = Robolectric.buildActivity(ExaminationActivity.class, next[0]).setup();
        await(() -> exam.get().adapter != null);
        // Closing the exam with nothing answered is what the next tap on the head is expected to
        // offer to continue.
        exam.pause().stop().destroy();
        // Waiting past the click debounce interval keeps the second tap on the head from being
        // dropped as a repeat of the first.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(college.findViewById(R.id.imgCollegeHead));
        Dialog dialog = examDialog(null);
        // 0/2 reads as none of the exam's two questions answered.
        assertEquals("继续上次考试吗\n完成0/2", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("重新开始考试", ((TextView) dialog.findViewById(R.id.tv_left)).getText().toString());
        Tap.on(dialog.findViewById(R.id.tv_right));
        await(() -> (next[0] = shadowOf(college).getNextStartedActivity()) != null);
        // Here the default is false, for the same reason as the earlier check's true.
        assertTrue(next[0].getBooleanExtra(ExaminationActivity.EXTRA_CONTINUE_LAST_EXAM, false));

        // Begun 21 minutes ago, the exam's time is over: the answers left can be handed in.
        AppPreferences.putLong("sp_driver_school_examination_start_time", System.currentTimeMillis() - 21 * 60000);
        // With the stored start time moved 21 minutes back, this tap is expected to report the
        // exam's time as over.
        Tap.on(college.findViewById(R.id.imgCollegeHead));
        // The earlier continue dialog is passed so the wait only returns once the new one is
        // shown.
        Dialog passed = examDialog(dialog);
        assertEquals("考试时长已过", ((TextView) passed.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("重新开始考试", ((TextView) passed.findViewById(R.id.tv_left)).getText().toString());
        Tap.on(passed.findViewById(R.id.tv_right));
        await(() -> (next[0] = shadowOf(college).getNextStartedActivity()) != null);
        assertEquals(ExaminationResultActivity.class.getName(), next[0].getComponent().getClassName());
        // Nothing answered, the driver failed: his gold driver is not opened.
        assertNotEquals("已开通", AppPreferences.getString("golddriverstatus", ""));
    }

    @Test
    public void examFailedThroughThePresenterOpensNoGoldDriver() throws Exception {
        Intent start = DriverCollegeActivity_.intent(RuntimeEnvironment.getApplication()).get();
        final DriverCollegeActivity_ college = Robolectric.buildActivity(DriverCollegeActivity_.class, start).setup().get();
        Intent examStart = new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class)
                .putExtra(ExaminationActivity.EXTRA_CONTINUE_LAST_EXAM, false);
        final ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class, examStart).setup().get();
        await(() -> exam.adapter != null);

        // The presenter is built on the college screen, so the result screen's intent is looked
        // for there, not on the exam activity.
        new SchoolHomePresenterImpl(college).submitExam(exam.adapter.getQuestions());
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(college).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(ExaminationResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The status is compared to 已开通 rather than to one expected value, so any status other
        // than that one passes.
        assertNotEquals("已开通", AppPreferences.getString("golddriverstatus", ""));
    }
}
