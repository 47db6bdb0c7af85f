package com.bradeno.android.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A dialog asked for a height in dp gets that height in pixels on a dense screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class DialogUtilsTest {

    @Test
    public void aSizedDialogTakesItsHeightInDp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = DialogUtils.createDialogWithSize(screen, new TextView(screen), 50, 200, Gravity.BOTTOM);
        assertEquals(600, dialog.getWindow().getAttributes().height);
    }
}
