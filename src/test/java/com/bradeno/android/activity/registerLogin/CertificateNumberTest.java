package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/** The certificate screen: the ID number typed in its dialog goes to the driver's record. */
@RunWith(RobolectricTestRunner.class)
public class CertificateNumberTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The older screens call the addresses of the string settings production_*_url, on the stand-in's default port. */
    private static void signIn() throws Exception {
        AppPreferences.clear();
        String base = "http://127.0.0.1:" + BackendServer.start(BackendServer.DEFAULT_PORT) + "/";
        String body = new OkHttpClient().newCall(new Request.Builder().url(base + "passport/loginappcs/loginApp")
                .post(new FormBody.Builder().add("partyname", "13800000001").add("password", "123456").build()).build()).execute().body().string();
        JSONObject party = new JSONObject(body).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
    }

    private static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void idNumberIsSubmitted() throws Exception {
        signIn();
        Authentication page = Robolectric.buildActivity(Authentication.class).setup().get();
        Tap.on(page.findViewById(R.id.identity_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_name)).setText("33010019900101001x");
        Tap.on(dialog.findViewById(R.id.modi_save));

        assertTrue("saved", await(() -> "33010019900101001X".equals(AppPreferences.getString("certificatenumber", ""))));
        assertEquals("33010019900101001X", BackendServer.str(BackendServer.find("users", "partyid", "10001"), "certificatenumber"));
    }
}
