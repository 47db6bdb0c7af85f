/*
 * Covers the cash-on-delivery payment code. The first test moves COD order T0002 to 待卸货, taps its
 * 收款 button in OrderFragment's list and builds the started PaymentCodeCollectionActivity_. It then
 * decodes the QR bitmap with ZXing and compares the text with the server's code. The second test
 * builds the same screen from a hand-made intent with a landline shipper number and checks the
 * phone field.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import server.BackendServer;

/**
 * Cash on delivery: the "收款" button of a COD order asks the server for a payment code and opens
 * PaymentCodeCollectionActivity_, whose QR code carries the code the server made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CashOnDeliveryCodeTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Same poll as Backend.waitFor: up to 15 s, stepping the looper clock 200 ms per round.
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
    public void receivableButtonShowsTheServersCodeAsQr() throws Exception {
        // The COD order T0002 is on its way to unloading, when the driver collects the money.
        BackendServer.find("orders", "tradenumber", "T0002").addProperty("status", "待卸货");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Both seeded vehicle orders must be listed before the row index below is used.
        waitFor(() -> fragment.vehicleOrderList.size() == 2);
        // Position 1 is T0002's row, as the trade number check below confirms.
        View row = Tap.row(fragment.orderListView, 1);
        // The receivables button shows for this COD order in 待卸货.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvReceivables).getVisibility());
        Tap.on(row.findViewById(R.id.tvReceivables));
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // after the wait still gets it.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("T0002", started.getStringExtra("tradeNumber"));

        final PaymentCodeCollectionActivity_ screen = Robolectric.buildActivity(PaymentCodeCollectionActivity_.class, started).setup().get();
        final ImageView qr = (ImageView) screen.findViewById(R.id.imgQRCode);
        // The QR image is set only after the server's code arrives, so the test waits until the
        // drawable is a BitmapDrawable.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the bitmap into ARGB ints, one per pixel in rows of width. ZXing's
        // RGBLuminanceSource reads the array in that order, and decode throws if no code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must equal the code the backend made for T0002, exactly as returned.
        assertEquals("DST0002-", code);
    }

    @Test
    public void landlineShipperNumberOpensTheCodeScreen() throws Exception {
        // A landline shipper number, given straight to the screen without the order list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCodeCollectionActivity_.class)
                .putExtra("tradeNumber", "T0002").putExtra("shipperTelephoneNumber", "88886666");
        PaymentCodeCollectionActivity_ screen = Robolectric.buildActivity(PaymentCodeCollectionActivity_.class, intent).setup().get();
        // The driver phone field stays empty for this number, and the screen still builds.
        assertEquals("", ((TextView) screen.findViewById(R.id.tvDriverPhoneNumber)).getText().toString());
    }
}
