package com.midario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;
import com.midario.filter.EventFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.BackendServer;

/**
 * The log policy as the home page fetches it (LogManager.checkLogUpdate after the log module's
 * init): stubs/server offers a policy archive, it is downloaded, checked against its MD5, unpacked
 * and applied, so LBS logging is switched on and the events the policy excludes are filtered.
 */
@RunWith(RobolectricTestRunner.class)
public class LogPolicyUpdateTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (AppContext.getContext() == null) {
            AppContext.init(app);
        }
        AppPreferences.clear();
        int port = BackendServer.start(0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + port + "/");

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("policy.json"));
        out.write("{\"lbs\":\"1\",\"exclude\":[{\"viewid\":\"btn_banner\"}]}".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        byte[] archive = zip.toByteArray();

        JsonObject file = new JsonObject();
        file.addProperty("name", "policy.zip");
        file.addProperty("base64", Base64.getEncoder().encodeToString(archive));
        BackendServer.store("app_files").add(file);
        JsonObject offer = new JsonObject();
        offer.addProperty("appkey", "");
        offer.addProperty("versioncode", "999999");
        offer.addProperty("promtfrequency", "0");
        offer.addProperty("fulldownload", "http://127.0.0.1:" + port + "/appupdate/download?name=policy.zip");
        offer.addProperty("fullsize", String.valueOf(archive.length));
        offer.addProperty("fullmdfive", DownloadTask.computeMd5(new ByteArrayInputStream(archive)));
        BackendServer.store("app_versions").add(offer);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void offeredPolicyIsDownloadedAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogManager.init(app, false, false, "", "10001", "");
        assertFalse("no policy yet: LBS logging off", "1".equals(LogManager.policy.getCollectLbs()));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LogManager.checkLogUpdate(home, "10001", "");
        long end = System.currentTimeMillis() + 8000;
        while (!"1".equals(LogManager.policy.getCollectLbs()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1", LogManager.policy.getCollectLbs());
        assertNotNull(AppPreferences.getString("log_policy_file_md5", null));

        LogEvent banner = new LogEvent();
        banner.viewId = "btn_banner";
        LogEvent other = new LogEvent();
        other.viewId = "btn_other";
        assertTrue(EventFilter.isFiltered(banner));
        assertFalse(EventFilter.isFiltered(other));
    }
}
