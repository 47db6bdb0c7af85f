package com.bradeno.android.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Taps a control as a driver would: it fails when the control isn't shown or has no area on a drawn 1080x1920 screen,
 * or shows no word (a text or hint) and no picture (a plain colour or shape behind an empty text is no picture; a
 * switch or radio button needs a word of its own or in its row).
 */
public final class Tap {

    private Tap() {
    }

    public static boolean on(View control) {
        layout(control);
        String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no area", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(name + " shows no word", hasWord(control) || hasPicture(control) || control instanceof EditText
                || control instanceof CompoundButton && hasWord((View) control.getParent()));
        return control.performClick();
    }

    /** An image, a view of the app's that draws itself (no text view: that needs its word), or the map (the SDK draws it; its stand-in draws nothing). */
    private static boolean hasPicture(View v) {
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null || v.getBackground() != null;
        if (v instanceof com.baidu.mapapi.map.MapView) return true;
        for (Class<?> c = v.getClass(); !(v instanceof TextView) && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onDraw", Canvas.class);
                return true;
            } catch (NoSuchMethodException notHere) {
            }
        }
        Drawable b = v.getBackground();
        if (b instanceof StateListDrawable) b = b.getCurrent();
        return b instanceof BitmapDrawable;
    }

    private static boolean hasWord(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0)) return true;
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasWord(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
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
