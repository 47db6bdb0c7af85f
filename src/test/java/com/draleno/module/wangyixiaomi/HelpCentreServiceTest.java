/*
 * Opens the help centre through its intent action, taps online service, and then checks how the
 * loading box, toasts and started screens end up. With a signed-in driver, the form request
 * succeeds and the box closes with no toast and no chat. With an empty session token, the request
 * is refused with a toast and the box closes as well. Both tests poll the main looper with an
 * eight-second limit, and the backend is stopped after each test.
 */
package com.draleno.module.wangyixiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.wangyixiaomi.ui.activity.HuoDiLittleSecretActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;

/**
 * The help centre as the "Me" tab opens it (by the action "HuoDiLittleSecretActivity"): the online
 * service fetches the driver's form from stubs/server and hands it to the customer-service SDK,
 * which is never available here, so no chat opens and the loading box closes after the first try.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreServiceTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void onlineServiceFetchesFormAndOpensNoChatWithoutSdk() throws Exception {
        Intent intent = new Intent("HuoDiLittleSecretActivity");
        // Resolving through the package manager checks that the manifest maps the action to this
        // activity before the test builds it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("action resolves", target);
        assertEquals(HuoDiLittleSecretActivity.class.getName(), target.activityInfo.name);

        HuoDiLittleSecretActivity activity = Robolectric.buildActivity(HuoDiLittleSecretActivity.class, intent).setup().get();
        Tap.on(activity.findViewById(AppResources.IdResources.layOnlineService));
        // The box is already showing right after the tap, before any looper time passes.
        assertTrue(LoadingBoxDialog.isShowing());

        long end = System.currentTimeMillis() + 8000;
        // The loop waits only for the box to close. The checks that follow, for no toast and no
        // started screen, tell a quiet close apart from an error close.
        while (LoadingBoxDialog.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertFalse("loading box closed after the first try", LoadingBoxDialog.isShowing());
        assertNull("no error shown", ShadowToast.getTextOfLatestToast());
        assertNull("no chat opened", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedFormRequestClosesTheLoadingBox() throws Exception {
        // Without a session token the form request is refused as an expired login.
        AppPreferences.putString("app_stoken", "");
        // The activity is built after the token is blanked, so its form request goes out with an
        // empty token.
        HuoDiLittleSecretActivity activity = Robolectric.buildActivity(HuoDiLittleSecretActivity.class).setup().get();
        Tap.on(activity.findViewById(AppResources.IdResources.layOnlineService));
        assertTrue(LoadingBoxDialog.isShowing());

        long end = System.currentTimeMillis() + 8000;
        // Here the loop waits for a toast instead, and only then checks that the box has closed.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("权限失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertFalse("loading box closed", LoadingBoxDialog.isShowing());
    }
}
