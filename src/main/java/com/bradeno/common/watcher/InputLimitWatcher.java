/*
 * Adds no behaviour: every argument passes to LengthLimitTextWatcher, so counter may be null and
 * the watcher belongs on that same EditText.
 */
package com.bradeno.common.watcher;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.common.util.LengthLimitTextWatcher;

/** An input kept to a length, with a counter of what is left (LengthLimitTextWatcher). */
public class InputLimitWatcher extends LengthLimitTextWatcher {

    public InputLimitWatcher(Context context, EditText editText, int maxLength, TextView counter) {
        super(context, editText, maxLength, counter);
    }
}
