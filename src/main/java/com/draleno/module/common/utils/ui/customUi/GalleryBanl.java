/*
 * Makes the manager library's GalleryBanl available under this package, passing all three standard
 * view constructors straight through, including the one layout inflation uses.
 */
package com.draleno.module.common.utils.ui.customUi;

import android.content.Context;
import android.util.AttributeSet;

/** The banner that turns its pages by itself (com.bradeno.manager.ui.customUI.GalleryBanl). */
public class GalleryBanl extends com.bradeno.manager.ui.customUI.GalleryBanl {

    public GalleryBanl(Context context) {
        super(context);
    }

    public GalleryBanl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryBanl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
