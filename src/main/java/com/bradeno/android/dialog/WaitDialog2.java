/*
 * Shows a waiting indicator that the user cannot cancel. The constructor inflates the layout,
 * builds a non-cancelable inner BaseDialog and starts the frame animation on the image background
 * at once, even before show is called. show and cancel forward to the inner dialog.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class WaitDialog2 extends BaseDialog {

    private Context context;
    private View contentView;
    private BaseDialog dialog;

    private ImageView imageWait;
    private int state;


    public WaitDialog2(Context context) {
        super(context);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.fragment_wait_dialog, null);
        dialog = new BaseDialogBuilder(context)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setView(contentView).setCancelable(false).createWithOffset(50);
        startAnimation(contentView);
    }

    private void startAnimation(View contentView) {

        // The imgWait background must be an AnimationDrawable; the cast throws otherwise.
        imageWait = (ImageView) contentView.findViewById(R.id.imgWait);
        ((AnimationDrawable) imageWait.getBackground()).start();
    }

    @Override
    public void cancel() {
        // Clears any view animation on the image, then cancels the inner dialog, which only code
        // can close.
        if (imageWait != null) imageWait.clearAnimation();
        dialog.cancel();
    }

    @Override
    public void show() {
        dialog.show();
    }

}
