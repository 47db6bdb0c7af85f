/*
 * Runs the team-creation screen with app preferences cleared and no backend started, and looks
 * only at what the screen does by itself. One test submits a blank name and the other presses Done
 * on the description field.
 */
package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.ixlaria.goodstaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a micro car team with an empty name is stopped by the screen's own check: a hint, and
 * no request goes out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarFoundActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Clearing preferences keeps values left by earlier tests from affecting the screen.
        AppPreferences.clear();
    }

    @Test
    public void emptyTeamNameIsRefused() {
        MinicarFoundActivity_ activity = Robolectric.buildActivity(MinicarFoundActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.minicarName)).setText("   ");
        // The name set above is three spaces, not an empty string, so the check must treat a name
        // of only whitespace as empty.
        Tap.on(activity.findViewById(R.id.btnSubmit));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写车队名", ShadowToast.getTextOfLatestToast());
        // No loading dialog means the submit stopped before any request was started.
        assertFalse(LoadingBoxDialog.isShowing());
    }

    @Test
    public void keyboardDoneOnDescriptionKeepsTheScreen() {
        MinicarFoundActivity_ activity = Robolectric.buildActivity(MinicarFoundActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.minicarDescribe)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the description field must not close the screen.
        assertFalse(activity.isFinishing());
    }
}
