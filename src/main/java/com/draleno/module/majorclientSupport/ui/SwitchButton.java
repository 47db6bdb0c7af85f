/*
 * Extends Switch with no behavior of its own: each constructor hands its arguments to the matching
 * Switch constructor, so it inflates from layout XML and takes styles exactly as Switch does.
 */
package com.draleno.module.majorclientSupport.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch of the settings screen. */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
