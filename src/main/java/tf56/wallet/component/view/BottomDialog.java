/*
 * Pins a dialog to the bottom of the screen. onCreate takes the window's attributes, sets the
 * height to wrap content and the gravity to bottom, reads layout_width from the dialog's theme,
 * and then writes the attributes back to the window.
 */
package tf56.wallet.component.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import tf56.wallet.R;

public class BottomDialog extends Dialog {
    public BottomDialog(Context context) {
        super(context, R.style.BottomSheet_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        final TypedArray typedArray = getContext().obtainStyledAttributes(new int[] {
                android.R.attr.layout_width
        });
        try {
            // getLayoutDimension gives either a pixel size or a MATCH_PARENT/WRAP_CONTENT
            // constant; if the theme sets no width, the -1 fallback (MATCH_PARENT) stretches the
            // dialog across the full width.
            params.width = typedArray.getLayoutDimension(0, -1);
        } finally {
            typedArray.recycle();
        }
        getWindow().setAttributes(params);
    }
}
