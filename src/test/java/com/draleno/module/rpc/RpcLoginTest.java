package com.draleno.module.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import server.BackendServer;

/**
 * Password login against the backend stand-in, made the way LoginPresenter makes it, and the
 * token that @AuthRequired calls then carry.
 */
@RunWith(RobolectricTestRunner.class)
public class RpcLoginTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (AppContext.getContext() == null) {
            AppContext.init(app);
        }
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the call and the main looper until the callback's end hook has run. */
    private static <T> void await(Call<T> call, ApiCallback<T> callback, boolean[] done) throws Exception {
        call.enqueue(callback);
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback reached", done[0]);
    }

    private String login(String name, String password) throws Exception {
        final String[] body = new String[1];
        final boolean[] done = new boolean[1];
        final boolean[] onMain = new boolean[1];
        Map<String, String> params = new HashMap<>();
        params.put("partyname", name);
        params.put("password", password);
        params.put("identifycode", "");
        await(ApiClient.create(Tf56Api.class).loginApp(params), new ApiCallback<String>(app) {
            @Override
            public void onResponse(String response) {
                body[0] = response;
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(Call<String> call, boolean isNetworkError) {
                done[0] = true;
            }
        }, done);
        assertTrue("answer on the main thread", onMain[0]);
        return body[0];
    }



    private ApiResponse<String> actionLog() throws Exception {
        final ApiResponse<String>[] out = new ApiResponse[1];
        final boolean[] done = new boolean[1];
        await(ApiClient.create(EhuodiApi.class).selectActionLogActionByPartyId("10001", ""),
                new ApiCallback<ApiResponse<String>>(app) {
                    @Override
                    public void onResult(ApiResponse<String> response) {
                        out[0] = response;
                    }

                    @Override
                    public void onComplete(Call<ApiResponse<String>> call, boolean failed) {
                        done[0] = true;
                    }
                }, done);
        assertNotNull(out[0]);
        return out[0];
    }

    @Test
    public void authRequiredCallWithoutTokenIsRefused() throws Exception {
        ApiResponse<String> refused = actionLog();
        assertTrue(refused.isFailed());
        assertEquals("authorityFailure", refused.getMessage());

        // After a login the stored token goes with the same call.
        String token = new JSONObject(login("13800000001", "123456")).getJSONObject("data").getString("app_stoken");
        AppPreferences.putString("app_stoken", token);
        ApiResponse<String> answered = actionLog();
        assertFalse(answered.isFailed());
        assertEquals("下班", answered.getData());
    }
}
