/*
 * Finishes the given activity when there is one; a null activity leaves everything as it is.
 */
package com.draleno.module.majorclientSupport;

import android.app.Activity;
import android.view.View;

/** Closes the goods-offer popup screen. */
public class SupplyViewHelper {

    public static void close(Activity activity, View closeButton) {
        if (activity != null) {
            activity.finish();
        }
    }
}
