// Stand-in for zhy AutoLayout's com.zhy.autolayout.utils.AutoUtils (not served by any registry). The
// library scales sizes from a design size given in the manifest to the screen; the app gives none, so
// the sizes stay as the layouts set them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }
}
