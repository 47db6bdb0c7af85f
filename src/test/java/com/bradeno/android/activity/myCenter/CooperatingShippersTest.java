package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The cooperating shippers of the driver as the server keeps them: a signed company shows its
 * name and the agreed discount, a saved person shows the person's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CooperatingShippersTest {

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
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void shipper(String partytype, String realname, String organization, String issign, String discount) {
        JsonObject row = new JsonObject();
        row.addProperty("partyid", "10001");
        row.addProperty("partytype", partytype);
        row.addProperty("realname", realname);
        row.addProperty("organization", organization);
        row.addProperty("issign", issign);
        row.addProperty("signdiscount", discount);
        row.addProperty("inputdate", "2016-05-01 10:00:00");
        row.addProperty("signdate", "2016-05-01 10:00:00");
        BackendServer.store("cooperating_shippers").add(row);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCooperatingShippers() throws Exception {
        shipper("企业", "李经理", "顺达物流", "Y", "0.85");
        shipper("个人", "王先生", "", "N", "");
        Cooperation_owner screen = Robolectric.buildActivity(Cooperation_owner.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvListView);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ListAdapter adapter = list.getAdapter();
        int first = list.getHeaderViewsCount();
        assertEquals(2, adapter.getCount() - first - list.getFooterViewsCount());
        View signed = adapter.getView(first, null, list);
        assertEquals("顺达物流", text(signed, R.id.tvRealname));
        assertEquals("8.5折", text(signed, R.id.tvSigndiscount));
        View saved = adapter.getView(first + 1, null, list);
        assertEquals("王先生", text(saved, R.id.tvRealname));
    }
}
