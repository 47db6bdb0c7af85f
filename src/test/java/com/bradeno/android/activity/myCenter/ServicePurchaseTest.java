package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.servicemarket.ServicePayActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;
import server.MeEndpoints;

/**
 * Buying a service from the market with the wallet and the pay password: a purchase the server
 * answers unpaid fails and opens nothing; once the payment goes through, the service is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePurchaseTest {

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
        BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", "123456");
    }

    @After
    public void tearDown() {
        MeEndpoints.setPaid(false);
        BackendServer.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Pays with the wallet and the pay password; returns the title of the dialog that answers. */
    private static String buy(ServicePayActivity screen) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_market_pay_done).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.sped_input_pay_password) != null);
        final Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.sped_input_pay_password)).setText("123456");
        password.findViewById(R.id.tv_input_password_identity).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog() != before);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertNotNull(answer);
        return shadowOf(answer).getTitle().toString();
    }

    @Test
    public void purchaseOpensServiceOnlyWhenPaid() throws Exception {
        TagRecord service = new TagRecord();
        service.setTagId(3);
        service.setTagName("回单服务");
        service.setAmount("20");
        ArrayList<TagRecord> chosen = new ArrayList<TagRecord>();
        chosen.add(service);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePayActivity.class)
                .putExtra(ServicePayActivity.SERVICE_PAY_KEY, chosen);
        ServicePayActivity screen = Robolectric.buildActivity(ServicePayActivity.class, intent).setup().get();
        screen.findViewById(R.id.cb_market_pay_wallet).performClick();
        final TextView balance = (TextView) screen.findViewById(R.id.tv_market_pay_wallet_money);
        waitFor(() -> balance.getText().toString().contains("100.00"));

        assertEquals("订购失败", buy(screen));
        assertEquals(0, BackendServer.findAll("service_purchases", "partyid", "10001").size());

        MeEndpoints.setPaid(true);
        assertEquals("订购成功", buy(screen));
        assertEquals("已开通", BackendServer.findAll("service_purchases", "partyid", "10001")
                .get(0).getAsJsonObject().get("status").getAsString());
    }
}
