package com.draleno.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.exploration.GeneralLoadFailActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

/**
 * The update check as the update screen's button starts it: stubs/server offers a new version, the user
 * accepts, the package downloads, and because the served file was changed after the offer its MD5
 * no longer matches: the package is fetched again (three retries) and never handed to the
 * installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateMd5Test {

    private static final String OFFERED = "driver app package, version 2";
    private static final String CHANGED = "driver app package, version 2 (changed)";

    @Before
    public void setUp() throws Exception {
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        AppPreferences.clear();
        int port = BackendServer.start(0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + port + "/");

        JsonObject file = new JsonObject();
        file.addProperty("name", "driver.apk");
        file.addProperty("content", OFFERED);
        BackendServer.store("app_files").add(file);
        JsonObject offer = new JsonObject();
        offer.addProperty("appkey", "");
        offer.addProperty("versioncode", "999999");
        offer.addProperty("upgradetitle", "2.0");
        offer.addProperty("upgradedescription", "2.0");
        offer.addProperty("isforced", "0");
        offer.addProperty("promtfrequency", "0");
        offer.addProperty("fulldownload", "http://127.0.0.1:" + port + "/appupdate/download?name=driver.apk");
        offer.addProperty("fullsize", String.valueOf(OFFERED.getBytes("UTF-8").length));
        offer.addProperty("fullmdfive", AppUpdateManager.md5(new ByteArrayInputStream(OFFERED.getBytes("UTF-8"))));
        BackendServer.store("app_versions").add(offer);
        // The file behind the offer changes after its MD5 was published.
        file.addProperty("content", CHANGED);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void changedPackageFailsMd5AndIsNotInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(GeneralLoadFailActivity.class).setup().get();
        AppUpdateManager manager = AppUpdateManager.getInstance();
        Tap.on(activity.findViewById(R.id.btn_load_fail_update));

        Dialog offerDialog = null;
        long end = System.currentTimeMillis() + 5000;
        while (offerDialog == null && System.currentTimeMillis() < end) {
            runFor(50);
            offerDialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("update offered", offerDialog);
        Tap.on(offerDialog.findViewById(ResourceIds.Ids.layout_upgrade));
        runFor(3000);

        File apk = new File(manager.getDownloadDir(activity),
                AppUpdateManager.md5(new ByteArrayInputStream(OFFERED.getBytes("UTF-8"))) + ".apk");
        assertTrue("package downloaded", apk.isFile());
        assertEquals(CHANGED, new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue("no install", !"application/vnd.android.package-archive".equals(started.getType()));
        }
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertTrue("no install", !"application/vnd.android.package-archive".equals(started.getType()));
        }
    }
}
