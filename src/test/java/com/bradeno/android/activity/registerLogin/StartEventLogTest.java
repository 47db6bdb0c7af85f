/*
 * Checks that starting the launcher activity logs its start time as an event in the event log file
 * under the app's "logs" directory, and not in the app log. No @Config is given, so Robolectric
 * uses the application class declared in the manifest. Each test points ApiClient at a freshly
 * started local server, grants the listed permissions and resets StartPage.startTime before
 * building StartPage from the package's launch intent. It then reads the one matching log file.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.Gson;
import com.midario.LogEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The Application starts the log module; the launcher, StartPage, logs how long it took to show as an
 * event, which the event appender writes to the event log file and no other appender takes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartEventLogTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Lists the files in dir whose names end with the suffix and requires exactly one, then
     * returns its UTF-8 text. listFiles gives null if the directory is missing, which fails here.
     */
    private static String read(File dir, String suffix) throws Exception {
        File[] files = dir.listFiles((d, name) -> name.endsWith(suffix));
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startTimeEventIsWrittenToEventLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start(0) returns the port the server listens on, and that port forms the API base URL.
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        shadowOf(app).grantPermissions(PermissionConstants.PERMISSIONS);
        StartPage.startTime = 0; // a new process
        Robolectric.buildActivity(StartPage.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        File logs = app.getDir("logs", Context.MODE_PRIVATE);
        LogEvent event = null;
        // Each line is one JSON LogEvent; the last line with the start-time code is the one kept.
        for (String line : read(new File(logs, "point_log"), ".event.txt").split("\n")) {
            LogEvent e = new Gson().fromJson(line, LogEvent.class);
            event = "DEV_START_TIME_00000002".equals(e.eventCode) ? e : event;
        }
        assertNotNull(event);
        // The expected value is startTime minus the stored app_start_time (0 if none). For
        // example, 1500 and 1000 give "StartPage startTime: 500 毫秒".
        assertEquals("StartPage startTime: " + (StartPage.startTime - AppPreferences.getLong("app_start_time", 0L))
                + " 毫秒", event.eventValue);
        // The app log must not mention START_TIME at all.
        assertFalse(read(new File(logs, "app_log"), ".applog.txt").contains("START_TIME"));
    }

    @Test
    public void eventCarriesTheAppVersionName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        shadowOf(app).grantPermissions(PermissionConstants.PERMISSIONS);
        StartPage.startTime = 0;
        Robolectric.buildActivity(StartPage.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        // Only the first event line is checked for the version name.
        String line = read(new File(app.getDir("logs", Context.MODE_PRIVATE), "point_log"), ".event.txt").split("\n")[0];
        assertEquals("1.0", new Gson().fromJson(line, LogEvent.class).versionName); // the manifest's versionName
    }
}
