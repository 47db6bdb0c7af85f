/*
 * Only forwards both constructors to the locationAndMap TopTitleView, so this module's layouts can
 * name this class while all behaviour comes from the parent.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar with a back button, as the locationAndMap module has it.
 */
public class TopTitleView extends com.draleno.module.locationAndMap.ui.view.TopTitleView {

    public TopTitleView(Context context) {
        super(context);
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
