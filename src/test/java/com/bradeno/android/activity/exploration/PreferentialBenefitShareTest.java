/*
 * Opens the offers page, calls its share trigger from a separate thread as the page's script
 * would, then runs the main looper and expects no exception and a showing share dialog.
 */
package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The offers page (ThePreferentialBenefit) opens its share sheet when the page's script asks for it;
 * the script's call comes on the WebView's bridge thread, not the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PreferentialBenefitShareTest {

    @Before
    public void setUp() {
        // No driver is signed in here; the app context is set up and preferences are cleared so
        // the page starts from empty stored data.
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
    }

    @Test
    public void shareCallFromBridgeThreadShowsTheSheet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThePreferentialBenefit.class)
                .putExtra("tag", 1).putExtra("url", "http://127.0.0.1:9/offers");
        ThePreferentialBenefit page = Robolectric.buildActivity(ThePreferentialBenefit.class, intent).setup().get();
        // A throwable cannot leave the thread's lambda, so it is kept in a one-element array and
        // checked after join.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                page.triggerShareEvent("http://127.0.0.1:9/invite", "邀请", "来领奖", "", "短信内容", "C1");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        // Work the call posted to the main thread runs only when the looper is idled, after the
        // thread has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
