/*
 * Builds a zip holding a policy.json, serves it through the backend stub's app_files store and
 * advertises it in app_versions. It then opens the home page as on a first landing and polls until
 * the root logback logger reaches WARN. The offer's size and MD5 are computed from the very bytes
 * stored, so the download's checks agree with the file. Afterwards the test reads the applied
 * policy from the static LogManager.policy and asks EventFilter about two events. tearDown clears
 * that static field, since it would otherwise carry into later tests.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.SeedDriver;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;
import com.midario.DownloadTask;
import com.midario.LogEvent;
import com.midario.LogManager;
import com.midario.filter.EventFilter;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

import server.BackendServer;

/**
 * The log policy as the home page checks it (LogManager.checkLogUpdate after the Application's
 * LogManager.init): stubs/server offers a policy archive for the log module's app key; it is
 * downloaded, checked against its MD5, unpacked and applied: the log level it sets is the root
 * logger's, LBS logging is on and the events it excludes are filtered.
 */
@RunWith(RobolectricTestRunner.class)
public class LogPolicyUpdateTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // Permissions are granted before the home page starts, so its permission checks pass in
        // this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("policy.json"));
        // The test expects levelStrategy "3" to end up as WARN on the root logger and lbs "1" to
        // be readable back unchanged. The exclude list names the single view id that must be
        // filtered.
        out.write("{\"levelStrategy\":\"3\",\"lbs\":\"1\",\"exclude\":[{\"viewid\":\"btn_banner\"}]}".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        // The bytes are taken only after out.close(), which writes the zip's central directory;
        // taken earlier, they would not form a complete archive.
        byte[] archive = zip.toByteArray();

        JsonObject file = new JsonObject();
        file.addProperty("name", "policy.zip");
        // The file is stored base64-encoded inside JSON; the download URL below refers to it by
        // the name policy.zip.
        file.addProperty("base64", Base64.getEncoder().encodeToString(archive));
        BackendServer.store("app_files").add(file);
        JsonObject offer = new JsonObject();
        offer.addProperty("appkey", ""); // the manifest holds no EHUODI_LOG_KEY
        offer.addProperty("versioncode", "999999");
        offer.addProperty("promtfrequency", "0");
        // The download link is built from ApiClient's base URL, so the app fetches the archive
        // from the same stub server.
        offer.addProperty("fulldownload", ApiClient.getBaseUrl() + "appupdate/download?name=policy.zip");
        offer.addProperty("fullsize", String.valueOf(archive.length));
        // Size and MD5 both derive from archive itself, so editing the policy content keeps the
        // offer consistent with the served file.
        offer.addProperty("fullmdfive", DownloadTask.computeMd5(new ByteArrayInputStream(archive)));
        BackendServer.store("app_versions").add(offer);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        LogManager.policy = null; // the policy goes with the process
    }

    @Test
    public void offeredPolicyIsFetchedAndApplied() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        // The tag and firstLanding extras start the home page on its 找货 route as on a first
        // landing.
        intent.putExtra("tag", "找货");
        intent.putExtra("firstLanding", "1");
        Robolectric.buildActivity(HomePage.class, intent).setup();
        Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, draining the main looper each round and sleeping 20 ms while the
        // download and unpacking run. The assertion after the loop reports a timeout as a wrong
        // level.
        while (root.getLevel() != Level.WARN && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Level.WARN, root.getLevel());
        assertEquals("1", LogManager.policy.getCollectLbs());
        // The two events differ only in view id. Only btn_banner appears in the policy's exclude
        // list, so only that event may be filtered.
        LogEvent banner = new LogEvent();
        banner.viewId = "btn_banner";
        LogEvent other = new LogEvent();
        other.viewId = "btn_other";
        assertTrue(EventFilter.isFiltered(banner));
        assertFalse(EventFilter.isFiltered(other));
    }
}
