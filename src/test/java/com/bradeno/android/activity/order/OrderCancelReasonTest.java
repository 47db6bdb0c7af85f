package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * An order the shipper asked to cancel ("cancel_order") opens the cancel dialog on the order tab;
 * a reason picked there cancels the order on the server with that reason; an empty reason is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OrderCancelReasonTest {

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
    public void cancelSendsThePickedReason() throws Exception {
        AppPreferences.putString("cancel_order", "T0002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel_order_chexing).performClick();
        // The dialog's request is answered when the app forgets the shipper's cancel request.
        waitFor(() -> AppPreferences.getString("cancel_order", "").isEmpty());
        assertEquals("已取消", BackendServer.find("orders", "tradenumber", "T0002").get("status").getAsString());
        assertEquals("车型不符", BackendServer.find("orders", "tradenumber", "T0002").get("cancelreason").getAsString());
        assertEquals("", AppPreferences.getString("cancel_order", ""));
        assertEquals("待出车", BackendServer.find("orders", "tradenumber", "T0001").get("status").getAsString());

        // "Other" sent with nothing typed is refused: the order stays and the request is kept.
        AppPreferences.putString("cancel_order", "T0001");
        Activity host2 = Robolectric.buildActivity(Activity.class).setup().get();
        host2.getFragmentManager().beginTransaction().add(android.R.id.content, OrderFragment.newInstance()).commitNow();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reject_desc_commit).performClick();
        waitFor(() -> "请填写取消原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals("待出车", BackendServer.find("orders", "tradenumber", "T0001").get("status").getAsString());
        assertEquals("T0001", AppPreferences.getString("cancel_order", ""));
    }
}
