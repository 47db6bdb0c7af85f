/*
 * Accepts an edit only if the whole resulting text is digits with an optional dot and at most two
 * decimals. Inserting 5 into 12.34 gives 12.345, which fails, and returning an empty string drops
 * the insertion.
 */
package tf56.wallet.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：最多两位小数。
 */
public class MoneyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        return "";
    }
}
