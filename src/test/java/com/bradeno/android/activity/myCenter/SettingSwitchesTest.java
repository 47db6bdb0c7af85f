/*
 * Checks that the switches in SettingActivity_ and the check boxes in the older SetUp page change
 * what MainImpl.sendNotification builds. Each check posts a notification with a fresh id and reads
 * it back from the shadow NotificationManager, looking at vibrate, sound and the DEFAULT_SOUND
 * bit. The order matters: both switches start on and two taps turn them off. A new
 * SettingActivity_ then shows the stored off state, and tapping the two SetUp boxes turns them
 * back on. The second test checks that two notifications keep their own intents.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.biz.MainImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The voice and vibrate switches of the settings (and the older settings page's check boxes) decide
 * whether the app's notifications ring and vibrate.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchesTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
    }

    /**
     * Each call uses its own id so the shadow manager returns this notification rather than an
     * earlier one.
     */
    private static Notification notifyOnce(int id) {
        Context app = RuntimeEnvironment.getApplication();
        new MainImpl().sendNotification(app, "", "新货源", new Intent(app, SettingActivity_.class), 0, id, false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void switchesSilenceNotifications() {
        SettingActivity_ screen = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // The local names follow what each switch controls in this test, not its id: sbShock is
        // held as voice and sbVoice as vibrate.
        CompoundButton voice = (CompoundButton) screen.findViewById(R.id.sbShock);
        CompoundButton vibrate = (CompoundButton) screen.findViewById(R.id.sbVoice);
        assertTrue(voice.isChecked());
        assertTrue(vibrate.isChecked());
        Notification loud = notifyOnce(1);
        assertNotNull(loud.vibrate);
        // Masking with DEFAULT_SOUND isolates that one bit of defaults, so other default flags
        // cannot affect the check.
        assertEquals(Notification.DEFAULT_SOUND, loud.defaults & Notification.DEFAULT_SOUND);

        assertEquals("声音", ((TextView) screen.findViewById(R.id.tv_setting_voice_state)).getText().toString());
        assertEquals("震动", ((TextView) screen.findViewById(R.id.tv_setting_shock_state)).getText().toString());
        Tap.on(voice);
        Tap.on(vibrate);
        Notification quiet = notifyOnce(2);
        // Off must mean no vibrate pattern, no default-sound bit and no explicit sound, because
        // checking only the bit would miss a sound set directly.
        assertNull(quiet.vibrate);
        assertEquals(0, quiet.defaults & Notification.DEFAULT_SOUND);
        assertNull(quiet.sound);

        SettingActivity_ again = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // A fresh activity reads the stored state, which shows that the tap was saved, not only
        // drawn.
        assertEquals(false, ((CompoundButton) again.findViewById(R.id.sbShock)).isChecked());

        // The older settings page's row shows the same two choices as check boxes.
        Setting older = Robolectric.buildActivity(Setting.class).setup().get();
        Tap.on(older.findViewById(R.id.setUp));
        // Idles the main looper 300 ms so that work posted by the tap has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SetUp setUp = Robolectric.buildActivity(SetUp.class, shadowOf(older).getNextStartedActivity()).setup().get();
        CompoundButton tone = (CompoundButton) setUp.findViewById(R.id.setup_cue_tone);
        CompoundButton shake = (CompoundButton) setUp.findViewById(R.id.setup_vibration);
        assertEquals("声音", tone.getText().toString());
        assertEquals("震动", shake.getText().toString());
        // The older page shows the same stored off state as the newer screen.
        assertFalse(tone.isChecked());
        Tap.on(tone);
        Tap.on(shake);
        // Tapping both SetUp boxes turns sound and vibrate back on along the same notification
        // path.
        Notification loudAgain = notifyOnce(3);
        assertNotNull(loudAgain.vibrate);
        assertEquals(Notification.DEFAULT_SOUND, loudAgain.defaults & Notification.DEFAULT_SOUND);
    }

    @Test
    public void olderNotificationKeepsItsOwnTarget() {
        Context app = RuntimeEnvironment.getApplication();
        // Both notifications target the same activity class and differ only in their extras. The
        // test checks that id 1 still opens with "找货" after the second notification is sent.
        new MainImpl().sendNotification(app, "", "新货源", new Intent(app, SettingActivity_.class).putExtra("tag", "找货"), 0, 1, false);
        new MainImpl().sendNotification(app, "", "订单确认", new Intent(app, SettingActivity_.class).putExtra("tag", "订单"), 0, 2, false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSavedIntents can hold a stack of intents, and the last entry is the one the
        // notification opens on top.
        Intent[] opened = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntents();
        assertEquals("找货", opened[opened.length - 1].getStringExtra("tag"));
    }
}
