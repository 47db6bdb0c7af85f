package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.bradeno.android.core.ChApplication;
import com.bradeno.android.activity.order.abnormalUpload.AbnormalHomeActivity_;
import com.draleno.module.analytics.ViewEventAspect;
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
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * An abnormal report on a shuttle order (AbnormalHomeActivity_): the loading page offers the
 * server's reasons; submitting without one is refused, a picked reason is stored as a report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class AbnormalReportTest {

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

    /** The reason button with this text on the shown page, or null. */
    private static RadioButton reason(View view, String text) {
        if (view instanceof RadioButton && text.equals(((RadioButton) view).getText().toString())) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = reason(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadingAbnormalIsReported() throws Exception {
        Intent intent = AbnormalHomeActivity_.builder(RuntimeEnvironment.getApplication())
                .setUploadAbnormal(true).setTraderNumber("RS0001").get();
        final AbnormalHomeActivity_ screen = Robolectric.buildActivity(AbnormalHomeActivity_.class, intent).setup().get();
        waitFor(() -> reason(screen.getWindow().getDecorView(), "货主未到场") != null);

        screen.findViewById(R.id.tv_ab_home_submit).performClick();
        assertEquals("请选择异常原因", ShadowToast.getTextOfLatestToast());

        reason(screen.getWindow().getDecorView(), "货主未到场").setChecked(true);
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        screen.findViewById(R.id.tv_ab_home_submit).performClick();
        waitFor(() -> BackendServer.store("feedbacks").size() == 1);
        JsonObject report = BackendServer.find("feedbacks", "tradenumber", "RS0001");
        assertEquals("1", report.get("feedbacktype").getAsString());
        assertEquals("货主未到场", report.get("feedbackreason").getAsString());
    }
}
