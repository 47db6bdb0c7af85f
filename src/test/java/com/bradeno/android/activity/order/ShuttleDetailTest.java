package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclientSupport.DateUtils;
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
 * A regular-shuttle order's detail (ShuttleBusDetailsActivity_, opened by order number as the
 * home page and pushes open it) loads the order the server stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ShuttleDetailTest {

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
        // A fresh GPS fix (mode 61), location on and allowed.
        AppPreferences.putString("latitude", "30.27");
        AppPreferences.putString("longitude", "120.13");
        AppPreferences.putString("mode", "61");
        AppPreferences.putString("locationTime", DateUtils.getNowDateTime());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void detailShowsTheStoredShuttleOrder() throws Exception {
        Intent intent = ShuttleBusDetailsActivity_.intent(RuntimeEnvironment.getApplication()).regularNumber("RS0001").get();
        final ShuttleBusDetailsActivity_ screen = Robolectric.buildActivity(ShuttleBusDetailsActivity_.class, intent).setup().get();
        waitFor(() -> "班车货主".equals(screen.driverNameText.getText().toString()));
        assertEquals("班车货主", screen.driverNameText.getText().toString());
    }
}
