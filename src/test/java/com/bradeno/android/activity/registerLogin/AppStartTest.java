/*
 * Starts the app the way a launcher does and checks where the splash leads. setUp gives ApiClient
 * the local BackendServer's address and grants the app's permissions. launch() resolves the launch
 * intent from the manifest and builds StartPage from it, so both tests depend on StartPage being
 * the declared launcher. One test runs the splash through to the guide and then to the login
 * screen. The other checks the service that the splash starts and what that service leaves in
 * AppPreferences.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.frms.FrmsService;
import com.draleno.module.res.ResourceIds;
import com.draleno.module.rpc.ApiClient;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The app starts from its manifest: the Application does its setup and the launcher activity,
 * StartPage, shows the splash; after the fade it goes to the guide on the first run and to the
 * personal login afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The value returned by start(0) becomes the port in the base URL, so every API call
        // reaches this server.
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        shadowOf(app).grantPermissions(PermissionConstants.PERMISSIONS);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private StartPage launch() {
        // A null result means the manifest declares no launcher activity, which the assertion
        // reports by name.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("a launcher activity in the manifest", launcher);
        assertEquals(StartPage.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartPage.class, launcher).setup().get();
    }


    @Test
    public void splashGoesToGuideThenLogin() {
        StartPage page = launch();
        // Five seconds of looper time is enough to run past the splash's delayed fade.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("V" + DeviceUtil.getVersionName(page), ((TextView) page.findViewById(ResourceIds.Id.tvEdition)).getText().toString());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PageView.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so Back cannot return to it.
        assertTrue(page.isFinishing());

        // A tap on the guide's last page opens the personal login.
        PageView guide = Robolectric.buildActivity(PageView.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(ResourceIds.Id.viewpager);
        // Moving to the last page by itself starts nothing, as the next assertion proves.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The pager's last child is the page currently displayed; a tap on it starts the login.
        Tap.on(pager.getChildAt(pager.getChildCount() - 1));
        next = shadowOf(guide).getNextStartedActivity();
        // The target is compared by class name string, together with the app's package.
        assertEquals("com.bradeno.android.activity.registerLogin.LoginActivity", next.getComponent().getClassName());
        assertEquals(app.getPackageName(), next.getComponent().getPackageName());
    }

    @Test
    public void splashStartsFingerprintService() {
        // Clearing preferences and the list of started services leaves the launch as the only
        // source of the service checked below.
        AppPreferences.clear();
        shadowOf(app).clearStartedServices();
        launch();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FrmsService.class.getName(), started.getComponent().getClassName());
        // The service is driven by hand, with flags 0 and start id 1, because Robolectric does not
        // run services that are started.
        FrmsService service = Robolectric.buildService(FrmsService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.getString("sp_frms_fingerprint", "").length() > 0);
        // The fingerprint is stored and the service stops itself within a single command.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
