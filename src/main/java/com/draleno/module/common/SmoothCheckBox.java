/*
 * A CheckBox with an extra setChecked overload and a toggle that does nothing.
 */
package com.draleno.module.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The check box of the agreement rows. */
public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * animate has no effect, so this is the same as setChecked(checked).
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    /** A tap doesn't flip the box by itself: the screens' click handlers set it with setChecked. */
    @Override
    public void toggle() {
    }
}
