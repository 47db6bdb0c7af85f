/*
 * Checks that UploadTask reports failure to its handler in two cases. In the first, the server
 * answers with an error result and an empty message; in the second, the photo file holds bytes
 * that are not a picture. Screen is a bare activity that only satisfies the Host type UploadTask
 * takes. uploadOutcome wraps the file, starts the upload, and pumps the main looper until the
 * handler records a success flag or ten seconds pass.
 */
package com.draleno.module.majorclient.model.entity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;

import com.bradeno.android.activity.PhotoFile;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Receipt photos of an enterprise order sent by UploadTask: the screen always hears how the
 * upload ended.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    /**
     * Has an empty body because the activity only needs to be a Host.
     */
    public static class Screen extends Activity implements Host {
    }

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void refusalWithoutMessageIsReportedAsFailure() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server drains the request body before it answers and always returns HTTP 200 with an
        // error result, so the failure must be read from the JSON and not from the status.
        server.createContext("/", ex -> {
            while (ex.getRequestBody().read() >= 0) {
                // the photo is read and dropped
            }
            byte[] body = "{\"result\":\"error\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Boolean.FALSE, uploadOutcome(screen, PhotoFile.in(screen.getFilesDir(), "receipt.png")));
    }

    @Test
    public void unreadablePhotoIsReportedAsFailure() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no picture is decoded from it
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        File photo = new File(screen.getFilesDir(), "receipt.png");
        Files.write(photo.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        assertEquals(Boolean.FALSE, uploadOutcome(screen, photo));
    }

    /** Uploads the photo as the receipt of an order; the outcome the screen hears, null if none. */
    private static Boolean uploadOutcome(Screen screen, File photo) throws Exception {
        SparseArray<Parcelable> photos = new SparseArray<>();
        photos.put(0, new PohtoFile(photo.getPath()));
        // A one-element array lets the anonymous handler write the result that the waiting loop
        // reads. Null means no message has arrived yet.
        final Boolean[] success = new Boolean[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                success[0] = msg.getData().getBoolean("success");
            }
        };
        new UploadTask(screen).upload(3, 0, photos, handler, "ET0001");
        long end = System.currentTimeMillis() + 10000;
        // Each pass advances the looper clock by 200 ms, so delayed messages fire as well. A
        // message without a success key reads as false, because getBoolean defaults to false.
        while (success[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // Returns null after the timeout, and assertEquals(Boolean.FALSE, ...) rejects null, so
        // silence never passes as a reported failure.
        return success[0];
    }
}
