/*
 * Shows the exam loading layout as an ActionDialog without a listener and starts its frame
 * animation as soon as it is built; dismissLoading closes it through the parent's
 * dismissIfShowing.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.ixlaria.goodstaxi.R;

public class ExamLoadingDialog extends ActionDialog {

    /**
     * 考试等待提示窗口不提供回调监听
     * @param context
     */
    public ExamLoadingDialog(Context context) {
        // A null listener is allowed because ActionDialog checks for it before each call.
        this(context, R.layout.dialog_examin_loading, null);
    }

    public ExamLoadingDialog(Context context, int layout, Listener2 listener) {
        super(context, layout, listener);
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        // The background of iv_loading must be an AnimationDrawable; any other drawable makes this
        // cast throw.
        AnimationDrawable animationDrawable = ((AnimationDrawable) (rootView.findViewById(R.id.iv_loading)).getBackground());
        animationDrawable.start();
    }

    public void dismissLoading() {
        dismissIfShowing();
    }
}
