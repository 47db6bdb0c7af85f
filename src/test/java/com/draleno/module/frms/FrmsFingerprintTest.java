package com.draleno.module.frms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.launcher.ActivityStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device fingerprint as the splash screen starts it: through ActivityStarter.startActivityDirectly
 * with the server address, which now starts FrmsService as a service; the service stores the
 * SDK's token under sp_frms_fingerprint and stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FrmsFingerprintTest {

    @Test
    public void splashStartsServiceThatStoresToken() {
        Application app = RuntimeEnvironment.getApplication();
        if (AppContext.getContext() == null) {
            AppContext.init(app);
        }
        AppPreferences.clear();
        shadowOf(app).clearStartedServices(); // the Application's own: the log upload service
        ActivityStarter.initialize(app);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();

        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.frms.FrmsService");
        intent.putExtra("sp+frms_address_key", "http://127.0.0.1:18080/");
        ActivityStarter.startActivityDirectly(splash, intent);

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("started as a service", started);
        assertEquals(FrmsService.class.getName(), started.getComponent().getClassName());

        FrmsService service = Robolectric.buildService(FrmsService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.getString("sp_frms_fingerprint", "").isEmpty());
        assertEquals(true, shadowOf(service).isStoppedBySelf());
    }
}
