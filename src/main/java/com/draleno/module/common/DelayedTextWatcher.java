/*
 * Binds the watcher to the given EditText and limit, passing null for the base class's fourth
 * argument.
 */
package com.draleno.module.common;

import android.content.Context;
import android.widget.EditText;

import com.bradeno.common.util.LengthLimitTextWatcher;

/** Keeps an input at most maxLength characters (LengthLimitTextWatcher without a counter). */
public class DelayedTextWatcher extends LengthLimitTextWatcher {

    public DelayedTextWatcher(Context context, EditText editText, int maxLength) {
        super(context, editText, maxLength, null);
    }
}
