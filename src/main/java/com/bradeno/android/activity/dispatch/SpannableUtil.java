/*
 * Wraps a plain string in a SpannableString so style spans can be attached later.
 */
package com.bradeno.android.activity.dispatch;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * 文本转换为可设置样式的 Spannable
 */
public class SpannableUtil {
    public static Spannable toSpannable(String text) {
        return new SpannableString(text);
    }
}
