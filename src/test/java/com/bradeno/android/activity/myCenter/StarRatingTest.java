package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The star rating page shows the driver's star level, the counts behind it and the shippers'
 * good comments as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class StarRatingTest {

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

    @Test
    public void starPageShowsServerRating() throws Exception {
        JsonObject user = BackendServer.find("users", "partyid", "10001");
        user.addProperty("starlevel", "4.5");
        user.addProperty("helpcarry", "7");
        JsonObject comment = new JsonObject();
        comment.addProperty("partyid", "10001");
        comment.addProperty("content", "准时送达");
        BackendServer.store("evaluations").add(comment);

        StarGradeEvaluate screen = Robolectric.buildActivity(StarGradeEvaluate.class).setup().get();
        TextView grade = (TextView) screen.findViewById(R.id.star_grade_evaluate_grade);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !"4.5".equals(grade.getText().toString())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("4.5", grade.getText().toString());
        assertEquals("7单", ((TextView) screen.findViewById(R.id.star_grade_evaluate_lable1)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_star_evaluate1).getVisibility());
        assertEquals("准时送达", ((TextView) screen.findViewById(R.id.star_evaluate1)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_star_evaluate2).getVisibility());
    }
}
