/*
 * Checks that tapping the exit-account entry on the settings screen starts the enterprise login
 * screen and resets the stored nonLanding flag. setUp prepares the app-wide context and push
 * singletons and seeds the preferences. The test then drives SettingActivity under Robolectric and
 * inspects the next intent it started.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bradeno.android.activity.Tap;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity;
import com.draleno.module.majorclient.ui.activity.SettingActivity;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job: logging out from the settings ends the session and returns to the enterprise login.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseLogoutTest {

    @Before
    public void setUp() {
        // The singletons outlive a single test in the same process, so each is initialised only
        // while it still has no context.
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        if (PushCenter.getInstance().getContext() == null) {
            PushCenter.getInstance().init(RuntimeEnvironment.getApplication(), new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
        }
        // Clearing first leaves nonLanding as the only seeded key, so the final check can pass
        // only if the logout itself changed it.
        AppPreferences.clear();
        AppPreferences.putString("nonLanding", "1");
    }

    @Test
    public void logoutReturnsToEnterpriseLogin() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Tap.on(activity.findViewById(R.id.tvExitCurrentAccount));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseLoginActivity.class.getName(), started.getComponent().getClassName());
        // With the seeded "1" also given as the default, this passes only if the preference now
        // reads as an empty string.
        assertEquals("", AppPreferences.getString("nonLanding", "1"));
    }
}
