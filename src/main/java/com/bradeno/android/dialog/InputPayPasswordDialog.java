/*
 * Collects a six-character payment password in a dialog that asks not to be cancelable, and hands
 * it to a PasswordListener. The constructor inflates the layout and builds an inner BaseDialog,
 * then runs findViews before bindClickListeners, which needs the fields findViews fills. A full
 * entry goes to the listener and closes the dialog; a short one reveals a hint. The
 * forgot-password link opens Setmobilepaymentpassword. Each exit goes through cancel, which
 * dismisses the inner dialog.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;
import com.bradeno.manager.ui.customUI.SecurityPasswordEditText;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputPayPasswordDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger("InputPayPasswordDialog");
    /**
     * Receives the password on a valid submit; it must not be null, because it is called without a
     * check.
     */
    PasswordListener listener;
    Context context;
    TextView emptyHintView, forgetPasswordView, identityView;
    ImageView closeIcon;
    SecurityPasswordEditText passwordInput;
    private BaseDialog dialog;
    private View dialogView;

    /**
     * 构造方法
     *
     * @param theContext 文脉
     * @param listener   点击监听
     */
    public InputPayPasswordDialog(Context theContext, PasswordListener listener) {
        super(theContext);
        this.listener = listener;
        this.context = theContext;
        dialogView = LayoutInflater.from(theContext).inflate(
                R.layout.dialog_input_pay_password, null);
        // setCancelable(false) is requested, so the close icon, the forgot link and a valid entry
        // are the exits this class provides.
        dialog = new BaseDialogBuilder(theContext).setGravity(Gravity.CENTER_HORIZONTAL).setContentView(dialogView).setCancelable(false)
                .create(50);
        // The order matters: bindClickListeners dereferences the fields findViews assigns, so
        // swapping the calls would throw NullPointerException.
        findViews(dialogView);
        bindClickListeners();
    }

    /**
     * View控件点击监听器绑定
     */
    public void bindClickListeners() {
        //关闭dialog点击事件
        closeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel is overridden below to dismiss the inner dialog.
                cancel();
            }
        });
        //忘记密码点击事件
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, Setmobilepaymentpassword.class);
                // The reset screen starts before the dialog closes, and the digits typed so far
                // are not passed on.
                context.startActivity(mIntent);
                cancel();
            }
        });
        //验证身份点击事件
        identityView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exactly six characters are required. For example, five typed digits show the
                // hint and keep the dialog open. getstr is read again to get the value that is
                // passed on.
                if (passwordInput.getstr().length() == 6) {
                    listener.onPasswordEntered(passwordInput.getstr());
                    cancel();
                } else {
                    // The hint is only made visible here; nothing in this class hides it again.
                    emptyHintView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化View控件方法
     *
     * @param dialogView View控件
     */
    public void findViews(View dialogView) {
        //密码为空提示语
        emptyHintView = (TextView) dialogView
                .findViewById(R.id.tv_input_password_null_remind);
        //关闭按钮
        closeIcon = (ImageView) dialogView.findViewById(R.id.im_input_password_close);
        //支付密码输入框
        passwordInput = (SecurityPasswordEditText) dialogView
                .findViewById(R.id.sped_input_pay_password);
        //忘记密码
        forgetPasswordView = (TextView) dialogView
                .findViewById(R.id.tv_input_password_forget_password);
        //验证身份
        identityView = (TextView) dialogView
                .findViewById(R.id.tv_input_password_identity);
    }

    /**
     * 支付密码侦听类
     */
    public interface PasswordListener {
        /**
         * 输入的支付密码
         *
         * @param password 密码
         */
        void onPasswordEntered(String password);
    }

    /**
     * Dismisses the dialog.
     */
    @Override
    public void cancel() {
        // Overrides BaseDialog.cancel so every exit inside the dialog dismisses the inner dialog
        // instead of this wrapper.
        dialog.dismiss();
    }

    /**
     * Shows the dialog.
     */
    @Override
    public void show() {
        // Displays the inner dialog; this outer instance is never shown itself.
        dialog.show();
    }

}
