package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * Stopping a charge in progress ends the order on the server and opens the settlement screen with
 * the ended order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ChargingStartActivityTest {

    private static final String ORDER = "{\"orderNumber\":\"HL0001\",\"orderState\":\"2\",\"payMoney\":\"12.50\","
            + "\"connector\":{\"connectorid\":\"C01\",\"powerstationname\":\"西湖充电站\",\"power\":\"60\"}}";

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
        BackendServer.store("charge_orders").add(JsonParser.parseString(ORDER).getAsJsonObject());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void stopChargingOpensSettlement() throws Exception {
        Intent start = ChargingStartActivity_.intent(RuntimeEnvironment.getApplication())
                .policyEntry(new Gson().fromJson(ORDER, OrderDetail2.class)).get();
        ChargingStartActivity_ activity = Robolectric.buildActivity(ChargingStartActivity_.class, start).setup().get();
        activity.rightOnClickEvent();

        ShadowActivity shadow = shadowOf(activity);
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadow.getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(ChargingEndActivity_.class.getName(), next.getComponent().getClassName());
        OrderDetail2 ended = (OrderDetail2) next.getSerializableExtra(ChargingEndActivity_.EXTRA_CHARGE_EQUIP_POLICY_ENTRY);
        assertEquals("HL0001", ended.getOrderNumber());
        assertEquals("4", ended.getOrderState());
        JsonObject stored = BackendServer.find("charge_orders", "orderNumber", "HL0001");
        assertEquals("4", stored.get("orderState").getAsString());
    }
}
