package com.bradeno.android.activity;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/** Starts stubs/server and signs a driver in (partyid and token stored as the login stores them); returns his login data. */
public final class SeedDriver {

    private SeedDriver() {
    }

    /**
     * The seed driver, on the stand-in's default port: the older screens read it from the production_*_url
     * settings, and the wallet SDK keeps the address it first saw.
     */
    public static JSONObject signIn() throws Exception {
        return signIn("13800000001", "123456");
    }

    public static JSONObject signIn(String partyname, String password) throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        String base = "http://127.0.0.1:" + BackendServer.start(BackendServer.DEFAULT_PORT) + "/";
        ApiClient.setBaseUrl(base);
        String body = new OkHttpClient().newCall(new Request.Builder().url(base + "passport/loginappcs/loginApp")
                .post(new FormBody.Builder().add("partyname", partyname).add("password", password).build())
                .build()).execute().body().string();
        JSONObject party = new JSONObject(body).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
        return party;
    }
}
