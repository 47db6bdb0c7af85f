/*
 * Robolectric tests of the exam and its result screen for a signed-in seeded driver, with the
 * local backend stopped after each. The first test answers the two loaded questions by setting
 * option codes directly and moves the exam's start time past its limit. It then dismisses the
 * time-up notice, submits, opens the started result screen and reads the score. The second test
 * starts the result screen from a hand-built passed result whose memo reports the gold driver
 * error.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.BackendServer;

/**
 * The driver takes the exam, is told when its time is up, submits the answers, and the result screen
 * shows the score the server computed from them (one of the two seeded questions right: 50). A pass
 * whose gold driver could not be opened offers the hotline, which opens the dialer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ExaminationActivityTest {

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
     * Polls the main looper every 20 ms for up to 10 seconds and returns silently on timeout,
     * leaving the failure to the next assertion.
     */
    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.holds()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void submittedAnswersGetTheServerScore() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class)
                .putExtra(ExaminationActivity.EXTRA_CONTINUE_LAST_EXAM, false);
        final ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class, start).setup().get();
        await(() -> exam.adapter != null);
        assertEquals(2, exam.adapter.getQuestions().size());

        SurveyQuestion first = exam.adapter.getQuestions().get(0);
        SurveyQuestion second = exam.adapter.getQuestions().get(1);
        // Codes set on the models bypass the option views, so updateSubmitState is called
        // afterwards to refresh the submit state from them.
        first.setOptionCodes(new ArrayList<String>(Arrays.asList("B")));
        second.setOptionCodes(new ArrayList<String>(Arrays.asList("A")));
        exam.updateSubmitState();

        // The exam began 21 minutes ago: it says its time is up; the driver closes the notice and hands in.
        AppPreferences.putLong("sp_driver_school_examination_start_time", System.currentTimeMillis() - 21 * 60000);
        // Advancing the main looper's clock one second runs what falls due in that time, after
        // which the time-up dialog is expected as the latest one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("考试时间已到", ((TextView) over.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("提交答案", ((TextView) over.findViewById(R.id.tv_left)).getText().toString());
        // tv_right only closes the notice, as the next check shows; the answers are handed in by
        // the separate tap on the submit view.
        Tap.on(over.findViewById(R.id.tv_right));
        assertFalse(over.isShowing());
        Tap.on(exam.submitView);

        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(exam).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        // The result screen is built from the intent the exam started, so the score shown is the
        // one the server returned for these answers.
        ExaminationResultActivity result = Robolectric.buildActivity(ExaminationResultActivity.class, next[0]).setup().get();
        assertEquals("50", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void goldDriverErrorOpensTheDialerWithoutCallPermission() throws Exception {
        CollegeAnswer passed = new CollegeAnswer();
        passed.setStatus("Y");
        passed.setTotalScore(100);
        passed.setMemo("金牌司机开通失败");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExaminationResultActivity.class)
                .putExtra(ExaminationResultActivity.EXTRA_EXAM_RESULT, passed);
        ExaminationResultActivity result = Robolectric.buildActivity(ExaminationResultActivity.class, start).setup().get();
        // A true result from Tap.on shows the hotline button took the tap; the dialer then opens
        // with ACTION_DIAL, which, unlike ACTION_CALL, needs no call permission.
        assertTrue(Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)));
        Intent dial = shadowOf(result).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }
}
