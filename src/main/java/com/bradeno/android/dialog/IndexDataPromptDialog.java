/*
 * Shows a one-button prompt built from the index_data_prompt layout. The button, show and
 * dismissIfShowing all act on an inner BaseDialog built in the constructor.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

public class IndexDataPromptDialog extends BaseDialog {
    private BaseDialog dialog;
    private View dialogView;
    private Context context;

    public IndexDataPromptDialog(Context context) {
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(context).inflate(R.layout.index_data_prompt, null);
        // create receives Gravity.TOP here, where the other dialogs pass 50; the value goes to
        // BaseDialogBuilder as it is.
        dialog = new BaseDialogBuilder(context)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(dialogView)
                .create(Gravity.TOP);
        bindButtons(dialogView);
    }

    private void bindButtons(View dialogView) {
        Button btnIKnow = (Button) dialogView.findViewById(R.id.btnIKnow);
        btnIKnow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the guarded dismiss rather than dismissing the inner dialog directly.
                dismissIfShowing();
            }
        });
    }

    /**
     * Public, so callers can close the prompt without knowing whether it is open; when it is not
     * showing, this does nothing.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void show() {
        dialog.show();
    }


}
