/*
 * Checks the install QR code screen. The test reads the bitmap from the image view, decodes it
 * with ZXing, and parses the text as JSON. It expects the party id encrypted with the same call
 * and key the test uses, the "install" task and the car length, all read from preferences.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.CryptUtils;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR code the driver shows to get the app installed carries the encrypted party id, the
 * "install" task and the car length.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallQrCodeTest {

    @Test
    public void qrCodeCarriesEncryptedPartyId() throws Exception {
        // No server or sign-in is used, so the app context is set up directly and the preferences
        // are cleared, leaving only the two values below.
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        AppPreferences.putString("partyid", "10001");
        AppPreferences.putString("carLength", "4200");
        Twodimensionalcode screen = Robolectric.buildActivity(Twodimensionalcode.class).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.tu)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The pixels are copied out as ARGB ints, the form RGBLuminanceSource takes.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        JSONObject content = new JSONObject(text);
        // The test encrypts the id itself and compares the results, so the encryption must give
        // the same output for the same input.
        assertEquals(CryptUtils.encrypt("10001", "goodstaxiDriver"), content.getString("partyId"));
        assertEquals("install", content.getString("task"));
        assertEquals("4200", content.getString("carLength"));
    }
}
