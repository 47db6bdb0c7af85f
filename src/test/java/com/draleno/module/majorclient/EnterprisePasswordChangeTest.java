package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.model.util.Md5Utils;
import com.draleno.module.majorclient.ui.activity.ModifyLoginPasswordActivity_;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.Tf56Api;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/**
 * Job: the driver changes the login password from the personal centre; the server then holds the
 * new one.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterprisePasswordChangeTest {

    @Before
    public void setUp() throws Exception {
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        Map<String, String> params = new HashMap<>();
        params.put("partyname", "13800000003");
        params.put("password", Md5Utils.md5WithCharset("123456", "utf-8"));
        JSONObject party = new JSONObject(ApiClient.create(Tf56Api.class).loginApp(params).execute().body()).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void passwordIsChanged() throws Exception {
        ModifyLoginPasswordActivity_ activity = Robolectric.buildActivity(ModifyLoginPasswordActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.etEnterLoginPassword)).setText("123456");
        ((EditText) activity.findViewById(R.id.etEnterNewPassword)).setText("654321");
        activity.findViewById(R.id.btnFinish).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Md5Utils.md5WithCharset("654321", "utf-8"),
                BackendServer.find("users", "partyid", "10003").get("password").getAsString());
    }
}
