package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
 * The leader finds a driver by mobile number and invites him; the server keeps the invitation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarInviteSearchActivityTest {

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
    public void findAndInviteDriver() throws Exception {
        MinicarInviteSearchActivity_ activity = Robolectric.buildActivity(MinicarInviteSearchActivity_.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.etSearchPhone);
        phone.setText("13800000003");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View submit = activity.findViewById(R.id.btnSubmit);
        final TextView name = activity.realNameText;
        await(() -> "企业司机".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, submit.getVisibility());

        activity.onSubmitClick();
        await(() -> submit.getVisibility() == View.GONE);
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals("10003", BackendServer.find("team_drivers", "leaderpartyid", "10001").get("partyid").getAsString());
    }
}
