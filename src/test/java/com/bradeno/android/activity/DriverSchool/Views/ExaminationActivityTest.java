package com.bradeno.android.activity.DriverSchool.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.ixlaria.goodstaxi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The driver takes the exam, submits the answers, and the result screen shows the score the server
 * computed from them (one of the two seeded questions right: 50).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ExaminationActivityTest {

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        String base = "http://127.0.0.1:" + BackendServer.start(0) + "/";
        ApiClient.setBaseUrl(base);
        String body = new OkHttpClient().newCall(new Request.Builder().url(base + "passport/loginappcs/loginApp")
                .post(new FormBody.Builder().add("partyname", "13800000001").add("password", "123456").build())
                .build()).execute().body().string();
        JSONObject party = new JSONObject(body).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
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
    public void submittedAnswersGetTheServerScore() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class)
                .putExtra(ExaminationActivity.EXTRA_CONTINUE_LAST_EXAM, false);
        final ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class, start).setup().get();
        await(() -> exam.adapter != null);
        assertEquals(2, exam.adapter.getQuestions().size());

        SurveyQuestion first = exam.adapter.getQuestions().get(0);
        SurveyQuestion second = exam.adapter.getQuestions().get(1);
        first.setOptionCodes(new ArrayList<String>(Arrays.asList("B")));
        second.setOptionCodes(new ArrayList<String>(Arrays.asList("A")));
        exam.updateSubmitState();
        exam.submitView.performClick();

        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(exam).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        ExaminationResultActivity result = Robolectric.buildActivity(ExaminationResultActivity.class, next[0]).setup().get();
        assertEquals("50", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
    }
}
