/*
 * Builds its single centered TextView in code, so no layout file is needed, and both constructors
 * reach the same setup.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.PreferentialItem;

/** One tile of the offers grid: shows the offer's name. */
public class FaXianRelativeLayout extends RelativeLayout {

    private final TextView nameView;

    public FaXianRelativeLayout(Context context) {
        this(context, null);
    }

    public FaXianRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The view is centered in the parent at wrap_content size, so short names sit in the
        // middle of the tile.
        params.addRule(CENTER_IN_PARENT);
        addView(nameView, params);
    }

    public void setData(PreferentialItem item) {
        // A null item or name shows empty text rather than throwing.
        nameView.setText(item == null || item.getName() == null ? "" : item.getName());
    }
}
