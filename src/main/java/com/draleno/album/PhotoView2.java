/*
 * Adds nothing to PhotoView and passes both constructors through, so the pages get the same fit,
 * zoom and pan.
 */
package com.draleno.album;

import android.content.Context;
import android.util.AttributeSet;

import com.bradeno.manager.ui.photoview.PhotoView;

/** The album pager's zoomable page: the app's PhotoView under this package's name. */
public class PhotoView2 extends PhotoView {

    public PhotoView2(Context context) {
        super(context);
    }

    public PhotoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
