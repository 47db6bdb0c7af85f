/*
 * A length-limited input with a remaining-characters counter; the constructor passes the context,
 * field, maximum length and counter unchanged to LengthLimitTextWatcher.
 */
package com.bradeno.common.text;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.common.util.LengthLimitTextWatcher;

/** An input kept to a length, with a counter of what is left (LengthLimitTextWatcher). */
public class TextLimitWatcher extends LengthLimitTextWatcher {

    public TextLimitWatcher(Context context, EditText editText, int maxLength, TextView counter) {
        super(context, editText, maxLength, counter);
    }
}
