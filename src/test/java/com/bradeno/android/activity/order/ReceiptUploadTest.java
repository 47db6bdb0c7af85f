/*
 * Runs the receipt flow from HomePage's order tab. The stored order T0001 is set to 待确认 before the
 * tab loads, the list is filtered through the fab panel down to that one order, and its photo
 * control opens DocumentCamera. A photo file is handed to that screen as a camera result, and
 * confirming uploads it. The test then checks the server flag, the result returned to the caller,
 * and OrderQuantity_'s later view of the same order.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bradeno.android.activity.PhotoFile;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.BackendServer;

/**
 * Receipt photos (DocumentCamera), opened from the unloaded order's row of the order tab filtered to
 * 待确认: a photo picked for an ordinary order's receipt is uploaded on "confirm"; the server marks
 * the order's receipt as uploaded and the screen returns its list position to the order tab. The
 * order's detail then lists the photo and counts down the shipper's automatic payment from the upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ReceiptUploadTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls the condition for up to 15 seconds, idling the main looper 200 ms each round so that
     * posted work and replies run. On timeout it returns quietly, and the following assertion
     * reports the failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void pickedReceiptIsUploaded() throws Exception {
        File photo = PhotoFile.in(RuntimeEnvironment.getApplication().getFilesDir(), "receipt.png");
        // Changing the stored status before HomePage starts means the first list load already sees
        // T0001 as 待确认.
        BackendServer.find("orders", "tradenumber", "T0001").addProperty("status", "待确认");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        Tap.on(home.findViewById(R.id.order));
        // Runs the pending tab switch now, so the fragment can be found by its tag.
        home.getFragmentManager().executePendingTransactions();
        final OrderFragment2 tab = (OrderFragment2) home.getFragmentManager().findFragmentByTag(String.valueOf(HomePage.TAB_ORDER));
        // More than one order before filtering shows the unfiltered list has loaded, so the later
        // drop to exactly one comes from the filter.
        waitFor(() -> !tab.isLoading && tab.vehicleOrderList.size() > 1);
        // The round button opens the status filter; the panel slides open.
        Tap.on(tab.getView().findViewById(R.id.fab));
        // 400 ms of idle lets the panel finish opening before its 待确认 option is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        Tap.on(tab.getView().findViewById(R.id.pendingConfirmation));
        waitFor(() -> !tab.isLoading && tab.vehicleOrderList.size() == 1);
        assertEquals("T0001", tab.vehicleOrderList.get(0).getTradeNumber());
        Tap.on(Tap.row(tab.orderListView, 0).findViewById(R.id.tvDocumentPhoto));
        // The row's intent is taken from HomePage, which started it, and is used to build
        // DocumentCamera.
        Intent intent = shadowOf(home).getNextStartedActivity();
        final DocumentCamera screen = Robolectric.buildActivity(DocumentCamera.class, intent).setup().get();
        // Row 0's 拍照 opens the camera screen, which hands back the photo.
        Tap.item((ListView) screen.findViewById(R.id.listDocuments), 0);
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.photosDocuments));
        // Only checks that the camera screen would start; that screen is never run.
        assertEquals(CapturePhotoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Instead of a camera, onActivityResult is called directly with request code 1, result
        // code 11 and the file path under "photoFile".
        screen.onActivityResult(1, 11, new Intent().putExtra("photoFile", photo.getPath()));

        Tap.on(screen.findViewById(R.id.determine));
        waitFor(() -> screen.isFinishing());
        // A tradeimagestatus of "1" is what the server stores once the receipt is uploaded.
        assertEquals("1", BackendServer.find("orders", "tradenumber", "T0001").get("tradeimagestatus").getAsString());
        assertEquals(1, shadowOf(screen).getResultCode());
        // "positon" carries 0, the index of the row whose photo control was tapped.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("positon", -1));

        Intent open = OrderQuantity_.intentBuilder(RuntimeEnvironment.getApplication()).orderNumber("T0001").get();
        final OrderQuantity_ detail = Robolectric.buildActivity(OrderQuantity_.class, open).setup().get();
        // Waits for both the photo list and the countdown text, since they may be filled at
        // different times.
        waitFor(() -> detail.menuItems.size() == 1 && detail.orderDateText.getText().length() > 0);
        assertEquals(1, detail.menuItems.size());
        assertEquals("预计3天内将触发货主运费自动付款", detail.orderDateText.getText().toString());
    }
}
