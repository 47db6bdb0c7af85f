package com.bradeno.android.activity.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;

import com.bradeno.android.AsyncTask.UploadDocumentsAsyncTask;
import com.bradeno.android.activity.PhotoFile;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.manager.entry.PohtoFile;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receipt photos sent one request each by UploadDocumentsAsyncTask: the batch counts as uploaded
 * only when the server took every photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ReceiptBatchUploadTest {

    /**
     * Kept in a field so tearDown can stop the server even when a test fails partway.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // pay_dialog is static, so it is cancelled and cleared to keep a dialog of this test's
        // activity from reaching a later test.
        if (PublicDialog.pay_dialog != null) {
            PublicDialog.pay_dialog.cancel();
            PublicDialog.pay_dialog = null;
        }
        if (server != null) {
            // A delay of 0 stops the server at once and frees port 18080 for the next test's
            // create.
            server.stop(0);
        }
    }

    /** Answers the first photo with success; the second gets the given status, or a dropped connection when 0. */
    private Boolean uploadTwo(final int secondStatus) throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", ex -> {
            // The whole request body is read before answering, so the client is not cut off while
            // it is still sending.
            while (ex.getRequestBody().read() >= 0) {
                // the photo is read and dropped
            }
            // The counter is atomic because the handler runs on the server's thread. Call 1 gets
            // 200; call 2 gets secondStatus, e.g. 500 in lastPhotoRefusedIsFailure.
            int status = calls.incrementAndGet() == 1 ? 200 : secondStatus;
            if (status == 0) {
                // Closing without sending headers leaves the client with a connection that ends
                // with no response.
                ex.close();
                return;
            }
            // The body reads "success" even when the status is 500, so a failure can only come
            // from the status code.
            byte[] body = "{\"result\":\"success\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PublicDialog.showDilog(screen);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        SparseArray<Parcelable> photos = new SparseArray<>();
        photos.put(0, new PohtoFile(PhotoFile.in(dir, "receipt1.png").getPath()));
        photos.put(1, new PohtoFile(PhotoFile.in(dir, "receipt2.png").getPath()));
        // A one-element array so the anonymous handler can store into it; null means no message
        // has arrived yet.
        final Boolean[] success = new Boolean[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Bundle.getBoolean gives false when "success" is missing.
                success[0] = msg.getData().getBoolean("success");
            }
        };
        new UploadDocumentsAsyncTask(handler, photos).execute("T0001");
        // Same polling as elsewhere, with a 15 s limit. On timeout null is returned, and unboxing
        // it in assertTrue or assertFalse fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (success[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return success[0];
    }

    @Test
    public void everyPhotoTakenIsSuccess() throws Exception {
        assertTrue(uploadTwo(200));
    }

    @Test
    public void lastPhotoLostIsFailure() throws Exception {
        // 0 is the case where the server drops the connection on the second photo.
        assertFalse(uploadTwo(0));
    }

    @Test
    public void lastPhotoRefusedIsFailure() throws Exception {
        assertFalse(uploadTwo(500));
    }
}
