package com.bradeno.android.activity.DriverSchool.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_;
import com.bradeno.android.activity.DriverSchool.Views.ExaminationResultActivity;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The school home presenter submits a finished answer sheet through its party repository and the
 * result screen opens with the server's score (both answers right: 100, passed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class SchoolHomePresenterImplTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        base = "http://127.0.0.1:" + BackendServer.start(0) + "/";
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

    @Test
    public void submitOpensResultWithServerScore() throws Exception {
        String data = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(base + "collegeoptioncs/extracteQuestions")
                .post(new FormBody.Builder().add("partyid", "10001").add("app_stoken", AppPreferences.getString("app_stoken", "")).build())
                .build()).execute().body().string()).getJSONArray("data").toString();
        List<SurveyQuestion> questions = new Gson().fromJson(data, new TypeToken<List<SurveyQuestion>>() {
        }.getType());
        questions.get(0).setOptionCodes(Arrays.asList("B"));
        questions.get(1).setOptionCodes(Arrays.asList("A", "B"));

        DriverCollegeActivity_ college = Robolectric.buildActivity(DriverCollegeActivity_.class).setup().get();
        new SchoolHomePresenterImpl(college).submitExam(questions);

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(college).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(ExaminationResultActivity.class.getName(), next.getComponent().getClassName());
        CollegeAnswer answer = (CollegeAnswer) next.getSerializableExtra(ExaminationResultActivity.EXTRA_EXAM_RESULT);
        assertEquals(100, answer.getScore());
        assertEquals("Y", answer.getStatus());
    }
}
