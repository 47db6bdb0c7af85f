/*
 * Checks SelectNavigationApplication's radio group against AppPreferences. With cleared
 * preferences the xunwen button starts checked, and tapping gaode stores "gaode" under
 * "navigationType". A fresh instance of the screen then reads the stored value back and checks the
 * matching button, and tapping xunwen stores an empty value.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The driver picks the navigation app: the choice is kept as "navigationType" (asking each time
 * keeps it empty) and the screen opens on it again.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationAppChoiceTest {

    @Before
    public void setUp() {
        // AppContext is initialised with the Robolectric application before
        // AppPreferences.clear(), so no choice from an earlier test carries over.
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
    }

    @Test
    public void driverPicksNavigationApp() {
        SelectNavigationApplication screen = Robolectric.buildActivity(SelectNavigationApplication.class).setup().get();
        // With nothing stored, the screen falls back to the ask-each-time button.
        assertTrue(((RadioButton) screen.findViewById(R.id.xunwen)).isChecked());
        assertEquals("高德地图", ((RadioButton) screen.findViewById(R.id.gaode)).getText().toString());
        Tap.on(screen.findViewById(R.id.gaode));
        assertEquals("gaode", AppPreferences.getString("navigationType", ""));

        // A second activity is built instead of reusing the first, so its checked state can only
        // come from the stored preference.
        SelectNavigationApplication again = Robolectric.buildActivity(SelectNavigationApplication.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.gaode)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.xunwen)).isChecked());
        assertEquals("每次询问", ((RadioButton) again.findViewById(R.id.xunwen)).getText().toString());
        Tap.on(again.findViewById(R.id.xunwen));
        // The default "x" differs from the expected value, so this passes only if the tap actually
        // wrote the empty value under the key.
        assertEquals("", AppPreferences.getString("navigationType", "x"));
    }
}
