/*
 * TextWatcher that caps an EditText's length and deletes whatever emojiRegex matches as the user
 * types. The constructor installs a LengthFilter on the field but does not register itself, so
 * callers must add it with addTextChangedListener. After each change it deletes every match,
 * counts the remaining text, and shows count/maximum in the optional counter view. When the count
 * passes the maximum, it trims the last character and shows a toast.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.majorclientSupport.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于输入字数控制
 */
public class WordLimitWatcher implements TextWatcher {
    private Logger logger = LoggerFactory.getLogger("SetNumberWords");
    private EditText editText;
    private int maxLength;
    private TextView countView;
    private Context context;
    /**
     * Toast text shown when the limit is passed; the second constructor replaces it only with a
     * non-empty message.
     */
    private String limitMessage = "已达字数上限！";

    private String emojiRegex = "([\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)";

    /**
     * Compiled once per watcher and reused for each edit.
     */
    private Pattern emojiPattern = Pattern.compile(emojiRegex);

    public WordLimitWatcher(Context context, EditText editText, int maxLen, TextView countView) {
        this.editText = editText;
        this.maxLength = maxLen;
        this.context = context;
        if (countView != null) {
            this.countView = countView;
        }
        // setFilters replaces every filter already on the field with this single LengthFilter,
        // which caps the length at maxLen UTF-16 chars.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLen);
        editText.setFilters(filters);
    }

    public WordLimitWatcher(Context context, EditText editText, int maxLen, TextView countView, String limitMessage) {
        this.editText = editText;
        this.maxLength = maxLen;
        this.context = context;
        if (countView != null) {
            this.countView = countView;
        }
        if (!TextUtils.isEmpty(limitMessage)) {
            this.limitMessage = limitMessage;
        }
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLen);
        editText.setFilters(filters);
    }

    /**
     * Counts the string after each code point outside 0x00–0xFF is replaced by one asterisk, so a
     * Chinese character or a surrogate pair counts as one; for example "ab中" becomes "ab*" and
     * gives 3.
     */
    private int countChars(String str) {
        String tmp = str.replaceAll("[^\\x00-\\xff]", "*");
        return tmp.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        if (TextUtils.isEmpty(content) && null != countView) {
            countView.setText("");
        }
        Matcher emojiMatcher = emojiPattern.matcher(content);
        // Each deletion shifts later indices, so the matcher is rebuilt on the edited text and the
        // search restarts from the beginning until no match is left. Editing s inside
        // afterTextChanged also notifies the field's watchers again.
        while (emojiMatcher.find()) {
            s.delete(emojiMatcher.start(), emojiMatcher.end());
            emojiMatcher = emojiPattern.matcher(s.toString());
        }

        int len = 0;
        len = countChars(s.toString());

        if (null != countView) {
            countView.setText(len + "/" + maxLength);
        }
        if (len > maxLength) {
            // The cursor position is read before setText, which resets it, and is then clamped to
            // the new length: a cursor at 10 in text cut to 9 chars moves to 9.
            int selEndIndex = Selection.getSelectionEnd(s);

            int length = s.length();
            String lstr = s.toString().substring(0, length - 1);

            editText.setText(lstr);
            Editable editable = editText.getText();

            int newSelStartIndex = selEndIndex > editable.length() ? editable.length() : selEndIndex;
            Selection.setSelection(editable, newSelStartIndex);

            ToastUtils.showToast(limitMessage);
        }
    }
}
