package com.bradeno.android.activity.exploration.carsticker.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * A sticker-reimbursement claim (ReimburseFirstAplyActivity): the plate and phone come from the
 * server, the claim with its two photos is stored there and the result screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class StickerReimburseClaimTest {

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

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static Intent photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("filePath", file.getPath());
    }

    @Test
    public void claimIsStoredAndResultOpens() throws Exception {
        final ReimburseFirstAplyActivity activity = Robolectric.buildActivity(ReimburseFirstAplyActivity.class).setup().get();
        final EditText phone = (EditText) activity.findViewById(R.id.reimburse_first_aply_phone);
        waitFor(() -> phone.getText().length() > 0);
        assertEquals("13800000001", phone.getText().toString());

        ((EditText) activity.findViewById(R.id.reimburse_first_aply_amount)).setText("120");
        activity.findViewById(R.id.reimburse_aply_photo_first).performClick();
        activity.onActivityResult(3024, Activity.RESULT_OK, photo("first.png"));
        activity.findViewById(R.id.reimburse_aply_photo_second).performClick();
        activity.onActivityResult(3024, Activity.RESULT_OK, photo("second.png"));
        activity.findViewById(R.id.reimburse_first_aply_add).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReimburseFirstResultActivity.class.getName(), next.getComponent().getClassName());
        JsonObject claim = BackendServer.store("reimbursements").get(0).getAsJsonObject();
        assertEquals("120", BackendServer.str(claim, "quoteprice"));
        assertEquals("10001", BackendServer.str(claim, "partyid"));
        assertEquals("13800000001", BackendServer.str(claim, "mobilenumber"));
    }
}
