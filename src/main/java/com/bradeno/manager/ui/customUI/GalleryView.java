/*
 * Subclasses the platform Gallery without adding behaviour. The three constructors only pass their
 * arguments up, so layouts and code can create it exactly like a Gallery.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The sideways strip of the statistics periods. */
@SuppressWarnings("deprecation")
public class GalleryView extends Gallery {

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
