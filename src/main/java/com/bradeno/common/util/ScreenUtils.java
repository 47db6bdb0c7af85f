/*
 * Inherits every screen helper and adds density, a shorter name for getDensity.
 */
package com.bradeno.common.util;

import android.content.Context;

/** Screen size and dp/px conversion (the common ScreenUtils). */
public class ScreenUtils extends com.draleno.module.common.utils.ScreenUtils {

    public static float density(Context context) {
        return getDensity(context);
    }
}
