package com.ixlaria.goodstaxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.rpc.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start command (README): starts the backend stand-in on 127.0.0.1, launches the app from its
 * manifest under Robolectric (the Application, then the launcher activity), follows the screens it
 * opens by itself, prints the view tree of the one it shows and saves a PNG of it under target/.
 * Not a test: run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // The base URL takes the port that start returns.
        int port = BackendServer.start(BackendServer.DEFAULT_PORT);
        ApiClient.setBaseUrl("http://127.0.0.1:" + port + "/");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.PERMISSIONS); // as the driver allows them
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // The bound of four hops ends the walk even if screens keep starting one another.
        for (int i = 0; i < 4 && intent != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            // Five seconds of looper time let work posted with a delay at start-up run before the
            // screen's started activities are read.
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            // Intents without a component cannot be built as an activity, so they are skipped. The
            // first explicit one becomes the next screen, and null ends the walk.
            do {
                intent = shadowOf(shown).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        print(root, "");
        // The decor view is measured and laid out at exactly the bitmap's 1080 by 1920 before it
        // is drawn into it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property launcher.png overrides the default output path.
        File png = new File(System.getProperty("launcher.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        BackendServer.stop();
    }

    private static void print(View v, String indent) {
        // A view without an id returns View.NO_ID (-1), so only positive ids are looked up for a
        // name.
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an id with
     * no resource entry. The view is then printed without a name.
     */
    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
