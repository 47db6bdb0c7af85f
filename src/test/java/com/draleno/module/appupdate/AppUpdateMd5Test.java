/*
 * Exercises AppUpdateManager end to end against BackendServer. setUp resets the manager singleton
 * and FileProvider's root cache, clears preferences, and seeds one downloadable file plus one
 * version offer. The offer's size and MD5 are computed from OFFERED. acceptOffer taps the screen
 * button, polls until the offer dialog shows, accepts it, and pumps the main looper for three
 * seconds while the download runs. Each test then varies one thing, the served content or the
 * download address, and inspects started Intents or the dialog's error text.
 */
package com.draleno.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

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
import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import server.BackendServer;

/**
 * The update check as the load-fail screen's button starts it: stubs/server offers a new version, the user
 * accepts and the package downloads. Its MD5 matches and the installer starts it; or the served file
 * was changed after the offer, its MD5 no longer matches: the package is fetched again (three
 * retries) and never handed to the installer. A download server that can't be reached shows the
 * network error.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateMd5Test {

    /**
     * The offer's size and MD5 describe OFFERED; CHANGED is served instead in the mismatch test
     * and differs in both length and bytes.
     */
    private static final String OFFERED = "driver app package, version 2";
    private static final String CHANGED = "driver app package, version 2 (changed)";

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // each test is a fresh start of the app: no update manager (with its download) yet
        Field instance = AppUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null stands for the object both when setting it and as the new
        // value.
        instance.set(null, null);
        forgetFileProviderRoots();
        // Drops values stored by an earlier test, so each run starts from the same stored state.
        AppPreferences.clear();
        // A new server per test on a free port; the download URL below must use the same port.
        int port = BackendServer.start(0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + port + "/");

        JsonObject file = new JsonObject();
        file.addProperty("name", "driver.apk");
        file.addProperty("content", OFFERED);
        // The download endpoint serves this entry by its name, so changing its content later
        // changes what is downloaded.
        BackendServer.store("app_files").add(file);
        JsonObject offer = new JsonObject();
        offer.addProperty("appkey", "");
        offer.addProperty("versioncode", "999999");
        offer.addProperty("upgradetitle", "2.0");
        offer.addProperty("upgradedescription", "2.0");
        offer.addProperty("isforced", "0");
        offer.addProperty("promtfrequency", "0");
        // The download goes to the same server and names the app_files entry to serve.
        offer.addProperty("fulldownload", "http://127.0.0.1:" + port + "/appupdate/download?name=driver.apk");
        // The size is counted in UTF-8 bytes, the same encoding used when the content is read back
        // below.
        offer.addProperty("fullsize", String.valueOf(OFFERED.getBytes("UTF-8").length));
        // The published digest comes from AppUpdateManager's own md5 helper over OFFERED's bytes.
        offer.addProperty("fullmdfive", AppUpdateManager.md5(new ByteArrayInputStream(OFFERED.getBytes("UTF-8"))));
        BackendServer.store("app_versions").add(offer);
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
        BackendServer.stop();
    }

    /** FileProvider keeps the roots of the first app that asked (a static cache); each test's app has its own directories. */
    private static void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's private static map of roots; once cleared, the next lookup
        // rebuilds them from the current test's app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Pumps by wall clock: it idles the main looper every 20 ms until the time has passed, so
     * callbacks posted by download threads run as they arrive.
     */
    private static void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Checks for an update, accepts the offer and lets the download run. */
    private static Activity acceptOffer() throws Exception {
        Activity activity = Robolectric.buildActivity(GeneralLoadFailActivity.class).setup().get();
        Tap.on(activity.findViewById(R.id.btn_load_fail_update));

        // The offer arrives after a server round trip, so the latest dialog is polled for up to
        // five seconds in 50 ms slices.
        Dialog offerDialog = null;
        long end = System.currentTimeMillis() + 5000;
        while (offerDialog == null && System.currentTimeMillis() < end) {
            runFor(50);
            offerDialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("update offered", offerDialog);
        // Tapping this layout accepts the offer and starts the download.
        Tap.on(offerDialog.findViewById(ResourceIds.Ids.layout_upgrade));
        // The time allowed for the download and, in the mismatch case, its retries.
        runFor(3000);
        return activity;
    }

    @Test
    public void packageIsHandedToTheInstaller() throws Exception {
        acceptOffer();
        // The installer Intent is looked for on the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("install started", started);
        assertEquals("application/vnd.android.package-archive", started.getType());
        // Masking tests only the NEW_TASK bit, whatever other flags are set; starting an activity
        // from a non-activity context needs that flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The saved package is named after the offered MD5 plus .apk.
        assertTrue(started.getData().getPath().endsWith(AppUpdateManager.md5(new ByteArrayInputStream(OFFERED.getBytes("UTF-8"))) + ".apk"));
    }

    @Test
    public void changedPackageFailsMd5AndIsNotInstalled() throws Exception {
        // The file behind the offer changes after its MD5 was published.
        BackendServer.find("app_files", "name", "driver.apk").addProperty("content", CHANGED);
        // The offer still carries OFFERED's size and MD5, so the downloaded bytes cannot match.
        Activity activity = acceptOffer();
        AppUpdateManager manager = AppUpdateManager.getInstance();
        // The file still carries the offered MD5 in its name even though its content is CHANGED.
        File apk = new File(manager.getDownloadDir(activity),
                AppUpdateManager.md5(new ByteArrayInputStream(OFFERED.getBytes("UTF-8"))) + ".apk");
        assertTrue("package downloaded", apk.isFile());
        // The last fetch is kept on disk with the changed bytes.
        assertEquals(CHANGED, new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent started;
        // Drains every Intent started on the application and then on the activity; none may be a
        // package install.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue("no install", !"application/vnd.android.package-archive".equals(started.getType()));
        }
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertTrue("no install", !"application/vnd.android.package-archive".equals(started.getType()));
        }
    }

    @Test
    public void unreachableDownloadShowsTheNetworkError() throws Exception {
        int closedPort;
        // Binding to port 0 and closing at once leaves a port with no listener, so connecting to
        // it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only the download address changes; the offer is still served normally.
        BackendServer.store("app_versions").get(0).getAsJsonObject().addProperty("fulldownload", "http://127.0.0.1:" + closedPort + "/driver.apk");
        Activity activity = acceptOffer();
        // The error prompt is in the latest dialog, and its text must be the network-error string.
        TextView error = (TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.Ids.tvErrorPrompt);
        assertEquals(activity.getString(ResourceIds.Strings.au_download_error_network), error.getText().toString());
    }
}
