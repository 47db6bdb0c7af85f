/*
 * Feeds a log-task push into PushBusinessImpl by hand and follows it to the upload stored on
 * BackendServer. The task is built for this device's id, with a window from one hour before to one
 * hour after now, so the app log being written falls inside it. The test polls the task's states
 * until finish appears, then unzips the stored base64 archive and compares its single entry with
 * the app log file on disk. LogManager.policy is static, so setUp sets it and tearDown resets it
 * to null.
 */
package com.bradeno.common.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.utils.DeviceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.midario.LogManager;
import com.midario.model.PolicyConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * A pulled log upload: a businessLogTaskMessage push for this device asks for the app log of the
 * current hour; PushEventHandler hands it to UploadReceiver, which zips the matching log files and
 * uploads the archive to stubs/server, which keeps it with the task and the task's final status.
 */
@RunWith(RobolectricTestRunner.class)
public class PullLogUploadTest {

    @Before
    public void setUp() throws Exception {
        // A session exists before the push arrives.
        SeedDriver.signIn();
        // the log policy in force has pulled uploads on
        LogManager.policy = new Gson().fromJson("{\"haomai\":\"1\"}", PolicyConfig.class);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        LogManager.policy = null;
    }

    private static JsonArray states() {
        JsonObject task = BackendServer.find("log_tasks", "businesslogtaskid", "T-7");
        // Until the server has the task, an empty array stands for no states, so the poll below
        // never meets null.
        return task == null ? new JsonArray() : task.getAsJsonArray("states");
    }

    @Test
    public void pushedTaskUploadsZippedAppLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The task times are written in this pattern, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        JsonObject task = new JsonObject();
        task.addProperty("businesslogtaskid", "T-7");
        // The task names this device's own id, so the push is meant for it.
        task.addProperty("uuid", DeviceUtil.getDeviceId(app));
        task.addProperty("type", "applog");
        task.addProperty("uploadnetwork", "all");
        // The window is now minus and plus 3600000 ms; for example, 10:30 gives 09:30 to 11:30.
        task.addProperty("starttime", format.format(new Date(now - 3600000)));
        task.addProperty("endtime", format.format(new Date(now + 3600000)));
        JsonArray tasks = new JsonArray();
        tasks.add(task);
        JsonObject push = new JsonObject();
        push.addProperty("messagetype", "businessLogTaskMessage");
        // notifycontent carries the task list as a JSON string, not as a nested array.
        push.addProperty("notifycontent", tasks.toString());
        new PushBusinessImpl().onPushReceived(push.toString());

        JsonPrimitive finish = new JsonPrimitive("finish");
        // The upload gets up to 20 s, since it runs off the test thread.
        long end = System.currentTimeMillis() + 20000;
        while (!states().contains(finish) && System.currentTimeMillis() < end) {
            // The main looper is idled on each round so work posted back to it runs. The 20 ms
            // sleep lets the background work go on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the task never finishes, the failure message shows the states seen so far.
        assertTrue(states() + "", states().contains(finish));
        JsonObject upload = BackendServer.find("log_files", "businesslogtaskid", "T-7");
        assertEquals("HM", BackendServer.str(upload, "businesstype"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(BackendServer.str(upload, "base64"))));
        ZipEntry entry = zip.getNextEntry();
        // The first file in the app_log folder is the one compared with the archive entry.
        File appLog = new File(app.getDir("logs", Context.MODE_PRIVATE), "app_log").listFiles()[0];
        assertEquals(appLog.getName(), entry.getName());
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Reads the entry one byte at a time until read returns -1 at its end.
        for (int n; (n = zip.read()) >= 0; ) {
            zipped.write(n);
        }
        assertTrue(zipped.size() > 0);
        // startsWith is used instead of equals because the log on disk may have grown after it was
        // zipped.
        assertTrue(new String(Files.readAllBytes(appLog.toPath()), StandardCharsets.UTF_8)
                .startsWith(zipped.toString("UTF-8")));
        assertNull("only the app log was asked for", zip.getNextEntry());
    }
}
