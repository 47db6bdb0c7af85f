/*
 * Plain static fields that any screen reads and writes directly. They keep their initial values
 * until changed and reset only when the process restarts.
 */
package com.bradeno.common.util;

import android.graphics.Color;

/** Process-wide flags and values the older screens share. */
public class PublicParameter {

    /** True while no screen of the finding flow is destroyed. */
    public static boolean find_isDestoryed = false;

    /** The XMPP login is still to be made once the operator is known. */
    public static boolean whetherLogIn = true;

    /** A registration SMS code is awaited, so the SMS observer fills it in. */
    public static boolean iszhuceyanzheng = false;

    /** Orders without a comment yet. */
    public static int weipinglunnum = 0;

    /** Pictures are being uploaded. */
    public static boolean uploadPictures = false;

    /** The status bar's tint. */
    public static int getcolor() {
        // No state is consulted, so every caller gets the same tint.
        return Color.BLACK;
    }
}
