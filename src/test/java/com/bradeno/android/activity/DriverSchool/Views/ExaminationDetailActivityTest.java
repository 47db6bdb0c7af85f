/*
 * Prepares a submitted answer sheet by calling the backend API directly over HTTP, then opens the
 * review screen for that sheet. It checks the driver's choice and the right answer for the first
 * question. post sends a form to the API base URL and parses the reply as JSON; setUp keeps the
 * sign-in token that each call sends.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * Reviewing a submitted answer sheet shows each question with the driver's choice and the right
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ExaminationDetailActivityTest {

    private String base;
    private String token;

    /**
     * The call is synchronous and runs on the test thread, and the path is appended to the base as
     * it is. A reply body that is not a JSON object makes the parse throw and fails the test.
     */
    private JSONObject post(String path, FormBody.Builder form) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(base + path)
                .post(form.build()).build()).execute().body().string());
    }

    @Before
    public void setUp() throws Exception {
        // The sign-in result carries the app_stoken that every form below includes.
        token = SeedDriver.signIn().getString("app_stoken");
        base = ApiClient.getBaseUrl();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsTheAnswerSheet() throws Exception {
        // Drawing the questions for party 10001 also yields the answer sheet they belong to,
        // through collegeanswerid on the first question.
        JSONArray questions = post("collegeoptioncs/extracteQuestions",
                new FormBody.Builder().add("partyid", "10001").add("app_stoken", token)).getJSONArray("data");
        JSONArray chosen = new JSONArray();
        // Every drawn question is answered "A": one entry per question id, each with a list of
        // option codes.
        for (int i = 0; i < questions.length(); i++) {
            chosen.put(new JSONObject().put("collegeoptionid", questions.getJSONObject(i).getInt("collegeoptionid"))
                    .put("optioncodes", new JSONArray().put("A")));
        }
        int sheet = questions.getJSONObject(0).getInt("collegeanswerid");
        // The update's reply is not checked; if it fails, the review screen shows no submitted
        // choices and the assertions below fail.
        post("ehuodiApi/collegeanswercs/updateCollegeAnswer", new FormBody.Builder().add("collegeanswerid", sheet + "")
                .add("collegeoptions", chosen.toString()).add("app_stoken", token));

        // The screen gets only the sheet id, so everything it shows is what the server stored.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExaminationDetailActivity.class)
                .putExtra(ExaminationDetailActivity.EXTRA_COLLEGE_ANSWER_ID, sheet);
        final ExaminationDetailActivity detail = Robolectric.buildActivity(ExaminationDetailActivity.class, start).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (detail.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SurveyQuestion first = detail.adapter.getQuestions().get(0);
        assertEquals("A", first.getOptionCodes().get(0));
        // The driver chose A, while getIsOptionCodesJoined gives the right answer B.
        assertEquals("B", first.getIsOptionCodesJoined());
        assertEquals(2, detail.adapter.getQuestions().size());
    }
}
