/*
 * All the work happens in afterTextChanged, and the other two callbacks are empty. Register it on
 * the same EditText it is given, because the cursor position is read from that view.
 */
package com.bradeno.common.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an input at most maxLength characters (a character typed past it is taken out again) and
 * shows in counter, when there is one, how many are left.
 */
public class LengthLimitTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLength;
    private final TextView counter;

    public LengthLimitTextWatcher(Context context, EditText editText, int maxLength, TextView counter) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            int excess = s.length() - maxLength;
            // Removes the excess just before the cursor, where the new text was typed. With max
            // 10, 12 chars and the cursor at 5, excess is 2 and indices 3 and 4 are deleted. A
            // cursor before index 2 is raised to 2, and end never passes the length.
            int end = Math.min(Math.max(editText.getSelectionEnd(), excess), s.length());
            s.delete(end - excess, end);
            // The delete fires this watcher again with the shortened text, and that second call
            // updates the counter.
            return;
        }
        if (counter != null) {
            counter.setText(String.valueOf(maxLength - s.length()));
        }
    }
}
