package com.bradeno.android.activity.AwardActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * A reward activity opened from the list shows its name and description from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class AwardActivityDetailTest {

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
    public void showsTheActivity() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AwardActivityDetail.class)
                .putExtra("ehuodiactivityid", "1").putExtra("tag", "now");
        AwardActivityDetail activity = Robolectric.buildActivity(AwardActivityDetail.class, start).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_award_detail_name);
        long end = System.currentTimeMillis() + 10000;
        while (!"接单奖励".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("接单奖励", name.getText().toString());
        assertEquals("本周完成10单", ((TextView) activity.findViewById(R.id.tv_award_detail_desc)).getText().toString());
    }
}
