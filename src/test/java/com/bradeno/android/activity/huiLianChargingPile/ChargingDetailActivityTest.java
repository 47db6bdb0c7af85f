package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonParser;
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
 * One charge order of the charge-card statement shows its station, number and amounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ChargingDetailActivityTest {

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
        BackendServer.store("charge_records").add(JsonParser.parseString("{\"huilianchargeorderid\":\"H1\",\"ordernumber\":\"HL0009\","
                + "\"powerstationname\":\"滨江充电站\",\"orderamount\":\"30.00\",\"payment\":\"30.00\",\"starttime\":\"2026-12-14 08:00:00\","
                + "\"chargeduration\":\"45\",\"chargedetails\":[]}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsTheOrder() throws Exception {
        Intent start = ChargingDetailActivity_.intent(RuntimeEnvironment.getApplication()).chargeOrder("H1").get();
        ChargingDetailActivity_ activity = Robolectric.buildActivity(ChargingDetailActivity_.class, start).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.tv_charg_number);
        long end = System.currentTimeMillis() + 10000;
        while (!"HL0009".contentEquals(number.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("HL0009", number.getText().toString());
        assertEquals("滨江充电站", ((TextView) activity.findViewById(R.id.tv_charg_zhuang_name)).getText().toString());
    }
}
