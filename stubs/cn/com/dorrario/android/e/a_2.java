// Stand-in for the device-fingerprint (FRMS/DFP) SDK's manager, under the obfuscated name
// cn.com.dorrario.android.e.a_2 its callers use (the SDK is not served by any registry).
// b() is the single instance, a(debug) the log switch, a(context, config) the set-up, d() starts it,
// a(context, callback) asks for the device token and c() frees it. The SDK gets the token from its
// server; this stand-in computes it on the device: the SHA-256 (hex) of the device's ids (Android id,
// manufacturer, model, hardware serial). The answer comes on the main thread; a request before the
// set-up with a server address gets the error callback.
package cn.com.dorrario.android.e;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private cn.com.dorrario.android.c.a_2 config;
    private boolean started;

    public static a_2 b() {
        return INSTANCE;
    }

    public void a(boolean debug) {
        this.debug = debug;
    }

    public void a(Context context, cn.com.dorrario.android.c.a_2 config) {
        this.config = config;
    }

    public void d() {
        started = config != null;
    }

    public void a(final Context context, final b_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || TextUtils.isEmpty(config.a())) {
                    callback.a(new cn.com.dorrario.android.f.a.a_2("not initialised"));
                    return;
                }
                callback.a(new cn.com.dorrario.android.d.a_2(token(context)));
            }
        });
    }

    public void c() {
        config = null;
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private static String token(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String ids = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.SERIAL;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(ids.getBytes(Charset.forName("UTF-8")));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
