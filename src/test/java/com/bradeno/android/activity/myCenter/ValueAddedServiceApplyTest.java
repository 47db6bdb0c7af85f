package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;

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
 * The old value-added service page: the driver applies for the payment-back service, the server
 * keeps the application and the page shows it under review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ValueAddedServiceApplyTest {

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        // The older screens' addresses are the string settings production_*_url, on the default port.
        String base = "http://127.0.0.1:" + BackendServer.start(BackendServer.DEFAULT_PORT) + "/";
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

    private static void waitForText(TextView view, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !text.equals(view.getText().toString())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void driverAppliesForPaymentBack() throws Exception {
        ValueAddedService screen = Robolectric.buildActivity(ValueAddedService.class).setup().get();
        TextView status = (TextView) screen.findViewById(R.id.collecting_money_status);
        waitForText(status, "未开启");
        assertEquals("未开启", status.getText().toString());

        Button apply = (Button) screen.findViewById(R.id.collecting_money_click);
        apply.performClick();
        waitForText(apply, "申请审核中");
        assertEquals("申请审核中", apply.getText().toString());
        assertEquals("申请中", BackendServer.find("users", "partyid", "10001").get("paymentback").getAsString());
    }
}
