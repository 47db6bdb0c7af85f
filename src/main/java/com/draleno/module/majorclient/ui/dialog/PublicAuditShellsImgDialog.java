/*
 * Builds a centered prompt dialog whose text, procedure section and button actions are chosen by
 * matching the type string against fixed literals. The constructors inflate one layout, wrap it in
 * an inner BaseDialog and then call configureContent. That method fills the prompts and adds one
 * procedure layout to the container. It also wires the left button to close the dialog, and the
 * right button to start a type-specific activity before closing. show and cancel act on the inner
 * dialog, not on this instance's own window.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclientSupport.R2;

public class PublicAuditShellsImgDialog extends BaseDialog {
    /**
     * The dialog actually displayed; both show and cancel delegate to it, so the window created by
     * super(context) is never shown through this class.
     */
    private BaseDialog dialog;
    private View dialogView;
    /**
     * Set only by the three-argument constructor; it fills the %s of the invitation prompt, so
     * with the two-argument constructor String.format prints the text null there.
     */
    private String featureName;

    public PublicAuditShellsImgDialog(Context context, String type)
    {
        super(context);
        dialogView = LayoutInflater.from(context).inflate(R2.Layout.dialog_public_audit_shells_img, null);
        dialog = new BaseDialog.BaseDialogBuilder(context).setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(dialogView).build(50);
        // Content and listeners are fixed once here, so the type cannot be changed after
        // construction.
        configureContent(context, dialogView, type);
    }

    public PublicAuditShellsImgDialog(Context context, String type, String featureName)
    {
        super(context);
        // Assigned before configureContent runs, because the invitation branch reads it while
        // building its prompt.
        this.featureName = featureName;
        dialogView = LayoutInflater.from(context).inflate(R2.Layout.dialog_public_audit_shells_img, null);
        dialog = new BaseDialog.BaseDialogBuilder(context).setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(dialogView).build(50);
        configureContent(context, dialogView, type);
    }

    /**
     * Looks up the two prompts, two buttons and the procedures container, applies default button
     * labels, then overrides text and visibility per type. Any type not matched keeps the defaults
     * and an empty container, and its right button only closes the dialog.
     */
    private void configureContent(final Context context, View view, final String type) {
        TextView promptText = (TextView)view.findViewById(R2.Id.tvPrompt);
        TextView secondPromptText = (TextView)view.findViewById(R2.Id.tvPrompt2);
        Button leftButton = (Button)view.findViewById(R2.Id.btnLeft);
        Button rightButton = (Button)view.findViewById(R2.Id.btnRight);
        LinearLayout proceduresLayout = (LinearLayout)view.findViewById(R2.Id.layAuthenticationProcedures);
        // Default labels; some branches below replace one or both.
        leftButton.setText("\u6682\u4e0d\u8ba4\u8bc1");
        rightButton.setText("\u8ba4\u8bc1");

        if ("\u4e09\u8bc1\u8ba4\u8bc1".equals(type))
        {
            // Chooses between two prompt texts by comparing the stored carstruct preference with a
            // fixed literal.
            if (!TextUtils.equals("\u4e8c\u8f6e\u8f66", AppPreferences.getString("carstruct", "")))
                promptText.setText("\u4e09\u8bc1\u8ba4\u8bc1\u540e\u624d\u80fd\u8fdb\u884c\u91d1\u724c\u8ba4\u8bc1");
            else
                promptText.setText("\u5b9e\u540d\u8ba4\u8bc1\u540e\u624d\u80fd\u8fdb\u884c\u91d1\u724c\u8ba4\u8bc1");
            // Inflating with the parent but attachToRoot false gives the child the container's
            // layout params while addView performs the only attach.
            proceduresLayout.addView(LayoutInflater.from(context).inflate(R2.Layout.layout_authentication_procedures_1, proceduresLayout, false));
        }
        else
        {
            if ("\u8ba4\u8bc1\u9080\u8bf7".equals(type))
            {
                promptText.setVisibility(View.GONE);
                secondPromptText.setVisibility(View.VISIBLE);
                secondPromptText.setText(String.format("通过实名认证方可使用%s功能\n请上传并认证身份信息", new Object[] { featureName }));
                // Kept in a variable so the tvTitle lookup searches only this newly added section.
                View proceduresView = LayoutInflater.from(context).inflate(R2.Layout.layout_authentication_procedures_3, proceduresLayout, false);
                proceduresLayout.addView(proceduresView);
                ((TextView)proceduresView.findViewById(R2.Id.tvTitle)).setText("\u8ba4\u8bc1\u9080\u8bf7");
            }
            else if ("\u91d1\u724c\u8ba4\u8bc1".equals(type))
            {
                promptText.setText("完成认证后就能成为金牌司机\n并使用该功能");
                proceduresLayout.addView(LayoutInflater.from(context).inflate(R2.Layout.layout_authentication_procedures_2, proceduresLayout, false));
            }
            else if ("\u5ba1\u6838\u4e2d1".equals(type))
            {
                promptText.setVisibility(View.GONE);
                secondPromptText.setVisibility(View.VISIBLE);
                secondPromptText.setText("\u8bf7\u7a0d\u540e\u518d\u8bd5");
                proceduresLayout.addView(LayoutInflater.from(context).inflate(R2.Layout.layout_authentication_procedures_3, proceduresLayout, false));
                // Only the right button stays visible, and for this type its click starts nothing
                // and just closes the dialog.
                leftButton.setVisibility(View.GONE);
                rightButton.setText("知道了");
            }
            else if ("\u4e0a\u73ed\u67e5\u8be2".equals(type))
            {
                promptText.setVisibility(View.GONE);
                secondPromptText.setVisibility(View.VISIBLE);
                secondPromptText.setText("可以先阅读入门教程");
                proceduresLayout.addView(LayoutInflater.from(context).inflate(R2.Layout.layout_authentication_procedures_3, proceduresLayout, false));
                leftButton.setText("知道了");
                rightButton.setText("入门教程");
            }
        }

        // The left button always just closes, whatever the type.
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                PublicAuditShellsImgDialog.this.cancel();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent intent;
                // Both of these types open the same activity.
                if (("\u4e09\u8bc1\u8ba4\u8bc1".equals(type)) || ("\u8ba4\u8bc1\u9080\u8bf7"
                        .equals(type)))
                {
                    // The constructor's Context must be an Activity, or this cast throws
                    // ClassCastException when the button is clicked.
                    intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_");
                    EnterpriseLoginNavigator.startWithAnimation((Activity)context, intent);
                }
                else
                {
                    if ("\u91d1\u724c\u8ba4\u8bc1".equals(type))
                    {
                        intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_");
                        EnterpriseLoginNavigator.startWithAnimation((Activity)context, intent);
                    }
                    else
                    {
                        if ("\u4e0a\u73ed\u67e5\u8be2".equals(type))
                        {
                            intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
                            // Extras read by the web page activity to pick which page and
                            // collection to show.
                            intent.putExtra("webViewType", H5Url.collegeList);
                            intent.putExtra("collectiontype", "\u5165\u95e8\u6559\u7a0b");
                            EnterpriseLoginNavigator.startWithAnimation((Activity)context, intent);
                        }
                    }
                }
                // Runs for every type after any launch, so the dialog closes even when no activity
                // was started.
                PublicAuditShellsImgDialog.this.cancel();
            }
        });
    }

    @Override
    public void cancel()
    {
        // Dismisses only when the inner dialog exists and is showing, so calls before show or
        // repeated calls do nothing.
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }

    @Override
    public void show()
    {
        // Shows the inner dialog built in the constructor.
        this.dialog.show();
    }
}
