package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.ui.activity.AddDeleteUnloadingListActivity_;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.Tf56Api;
import com.google.gson.JsonArray;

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
import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/**
 * Job: while recording the goods the driver adds an unloading point to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseUnloadingPointsTest {

    @Before
    public void setUp() throws Exception {
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        Map<String, String> params = new HashMap<>();
        params.put("partyname", "13800000003");
        params.put("password", "e10adc3949ba59abbe56e057f20f883e");
        JSONObject party = new JSONObject(ApiClient.create(Tf56Api.class).loginApp(params).execute().body()).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void driverAddsAnUnloadingPoint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeleteUnloadingListActivity_.class);
        intent.putExtra("tradeNumber", "KA0001");
        intent.putParcelableArrayListExtra("entryList", new ArrayList<>());
        AddDeleteUnloadingListActivity_ activity = Robolectric.buildActivity(AddDeleteUnloadingListActivity_.class, intent).setup().get();
        activity.findViewById(R.id.btnAddPoint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etUnloadingPoints)).setText("宁波市北仑区");
        dialog.findViewById(R.id.tvDetermine).performClick();
        JsonArray points = BackendServer.find("ka_trades", "tradenumber", "KA0001").getAsJsonArray("waypoints");
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (points.size() < 3 || dialog.isShowing())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, points.size());
        assertEquals("宁波市北仑区", points.get(2).getAsJsonObject().get("pointaddress").getAsString());
        assertTrue("the dialog closes once the point is added", !dialog.isShowing());
    }
}
