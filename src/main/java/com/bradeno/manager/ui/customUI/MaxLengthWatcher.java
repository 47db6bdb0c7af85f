/*
 * Wraps LengthLimitTextWatcher. It takes the context from the EditText and passes null as the last
 * argument.
 */
package com.bradeno.manager.ui.customUI;

import android.widget.EditText;

import com.bradeno.common.util.LengthLimitTextWatcher;

/** Keeps an input at most maxLength characters (LengthLimitTextWatcher without a counter). */
public class MaxLengthWatcher extends LengthLimitTextWatcher {

    public MaxLengthWatcher(int maxLength, EditText editText) {
        super(editText.getContext(), editText, maxLength, null);
    }
}
