/*
 * Signs the enterprise driver in through the real login screen against a local backend server and
 * checks two effects. The next app start routes to the enterprise login, and MainActivity shows
 * the certificate badges once the verification status is stored. setUp initialises the
 * process-wide AppContext and PushCenter only once, clears preferences so each test starts signed
 * out, grants the app's permissions and points ApiClient at the server. signIn and start each
 * return the intent their screen launched, taken from Robolectric's started-screen queue.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.registerLogin.StartPage;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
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
 * After an enterprise login the next start opens the enterprise login, and the order screen shows
 * the driver's verified certificates without the personal centre having been opened.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseLoginStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AppContext and PushCenter outlive a single test in the same process, so they are
        // initialised only when not yet set.
        if (AppContext.getContext() == null) {
            AppContext.init(app);
        }
        AppPreferences.clear();
        if (PushCenter.getInstance().getContext() == null) {
            PushCenter.getInstance().init(app, new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
        }
        shadowOf(app).grantPermissions(PermissionConstants.PERMISSIONS);
        // Port 0 lets the server pick a free port, which start returns and which goes into the
        // base URL.
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Signs the enterprise driver in on the login screen; returns the screen it opens. */
    private Intent signIn() throws Exception {
        final EnterpriseLoginActivity login = Robolectric.buildActivity(EnterpriseLoginActivity.class).setup().get();
        login.etAccountNumber.setText("13800000003");
        login.etEnterpriseCode.setText("qy001");
        login.etPassword.setText("123456");
        Tap.on(login.findViewById(R.id.btnSignIn));
        long end = System.currentTimeMillis() + 10000;
        // peek leaves the intent queued so getNextStartedActivity can return it. On timeout that
        // is null, and callers fail when reading its component.
        while (shadowOf(login).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(login).getNextStartedActivity();
    }

    private Intent start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartPage page = Robolectric.buildActivity(StartPage.class, launcher).setup().get();
        // Idling five simulated seconds lets the start page's delayed navigation run before its
        // started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void nextStartOpensEnterpriseLogin() throws Exception {
        // The first start runs before any login and its result isn't checked; only the start after
        // signIn is compared.
        start();
        assertEquals(MainActivity.class.getName(), signIn().getComponent().getClassName());
        assertEquals(EnterpriseLoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void orderScreenShowsVerifiedCertificates() throws Exception {
        // The intent the login started is used to build MainActivity, as the app itself would
        // launch it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Waits until the stored sfz_status reads 已审核. A final idle then lets the screen apply it
        // before the badge backgrounds are compared.
        while (!"已审核".equals(AppPreferences.getString("sfz_status", "")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // getCreatedFromResId tells which drawable a badge background came from, app_bg_shen for
        // tvS and app_bg_xing for tvX.
        assertEquals(AppResources.DrawableResource.app_bg_shen,
                shadowOf(main.findViewById(AppResources.IdResource.tvS).getBackground()).getCreatedFromResId());
        assertEquals(AppResources.DrawableResource.app_bg_xing,
                shadowOf(main.findViewById(AppResources.IdResource.tvX).getBackground()).getCreatedFromResId());
    }
}
