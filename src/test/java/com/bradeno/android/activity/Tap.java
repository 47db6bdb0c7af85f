package com.bradeno.android.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** Taps a control as a driver would: it fails when the control isn't shown or has no area on a 1080x1920 screen. */
public final class Tap {

    private Tap() {
    }

    public static boolean on(View control) {
        View root = control.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no area", control.getWidth() > 0 && control.getHeight() > 0);
        return control.performClick();
    }
}
