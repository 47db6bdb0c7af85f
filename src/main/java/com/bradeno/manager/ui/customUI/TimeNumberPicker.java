/*
 * A NumberPicker subclass with helpers that restyle the selection lines of any picker passed in,
 * not only this one. One helper swaps the line drawable for a plain colour through reflection; the
 * other sets the line thickness to one dp where the platform allows it.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/** A number wheel with thin grey selection lines. */
public class TimeNumberPicker extends NumberPicker {

    private static final int DIVIDER_COLOR = Color.LTGRAY;

    public TimeNumberPicker(Context context) {
        super(context);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the picker's selection lines the divider colour. */
    public void setNumberPickerDividerColor(NumberPicker picker) {
        try {
            // The field is private to the platform class. If it is missing or cannot be set, the
            // exception is swallowed and the picker keeps its own lines.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(DIVIDER_COLOR));
            picker.invalidate();
        } catch (Exception e) {
            // the platform keeps its own lines
        }
    }

    /** Makes the picker's selection lines 1 dp thick. */
    public void setNumberPickerDividerWidth(NumberPicker picker) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Casting the density gives whole pixels, e.g. 3 on a density-3 screen. The setter
            // exists only from Q on, so older systems keep their default thickness.
            picker.setSelectionDividerHeight((int) getResources().getDisplayMetrics().density);
        }
    }
}
