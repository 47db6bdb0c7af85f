/*
 * Transliterates Han text to Latin and then to plain ASCII; on any Throwable, such as missing
 * android.icu classes, returns the input unchanged.
 */
package tf56.wallet.compat.utils;

import android.icu.text.Transliterator;

public class Trans2PinYin {

    /**
     * 汉字转为不带声调的拼音
     */
    public static String trans2PinYin(String content) {
        try {
            return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(content);
        } catch (Throwable e) {
            return content;
        }
    }
}
