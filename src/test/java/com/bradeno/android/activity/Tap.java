package com.bradeno.android.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** Taps a control as a driver would: it fails when the control isn't shown or has no area on a drawn 1080x1920 screen. */
public final class Tap {

    private Tap() {
    }

    public static boolean on(View control) {
        layout(control);
        String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no area", control.getWidth() > 0 && control.getHeight() > 0);
        return control.performClick();
    }

    /** The row of the adapter's item at that position as the screen shows it (below a list's headers). */
    public static View row(AdapterView<?> list, int position) {
        layout(list);
        View row = list.getChildAt(at(list, position) - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not shown", row != null && row.isShown() && row.getHeight() > 0);
        return row;
    }

    /** Taps a row of a list or grid (its item click). */
    public static boolean item(AdapterView<?> list, int position) {
        return list.performItemClick(row(list, position), at(list, position), list.getItemIdAtPosition(at(list, position)));
    }

    private static int at(AdapterView<?> list, int position) {
        return position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
    }

    private static void layout(View control) {
        View root = control.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); // a frame: running slides move on
    }
}
