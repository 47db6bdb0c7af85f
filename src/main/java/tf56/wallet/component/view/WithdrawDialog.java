/*
 * A bottom-anchored dialog that shows a recharge or withdrawal summary, with the credited amount
 * and the service charge, plus a confirm button. show() opens the window and then slides the
 * content up from below while fading it in. dismiss() is overridden so that it only starts a
 * slide-down, fade-out animation. The real super.dismiss() runs after that animation ends, so the
 * close button, touches outside the dialog and callers all get the animated exit. onCreate sizes
 * the window, setData fills the labels, and the confirm button forwards to the registered
 * okClickListener.
 */
package tf56.wallet.component.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.util.MyUtil;

/**
 * 提现、充值弹窗
 */
public class WithdrawDialog extends Dialog {
    private View mContentView;
    /**
     * Duration in milliseconds shared by the enter and exit animations.
     */
    private static final int mAnimationDuration = 200;
    /**
     * Kept so that onCreate and setData can read resources such as density and colours.
     */
    private final Context context;
    /**
     * Optional; the confirm button does nothing while this is null.
     */
    private okClickListener okClickListener;

    private final ImageView btn_close;
    private final TextView tv_service_charge;
    private final TextView tv_credited_amount;
    private final Button btn_pop_cash;
    private final TextView tv_des;

    private final LinearLayout tipLayout;

    public WithdrawDialog(@NonNull Context context) {
        super(context, R.style.withdrawDialog);
        this.context = context;

        // Inflated without a parent, so the layout params passed to setContentView below decide
        // its size.
        mContentView = getLayoutInflater().inflate(R.layout.dialog_withdraw,
                null);

        // Calls the overridden dismiss(), so closing runs the exit animation rather than removing
        // the window at once.
        mContentView.findViewById(R.id.btn_deposit_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        mContentView.findViewById(R.id.btn_pop_cash).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (okClickListener != null) {
                            okClickListener.okClick();
                        }
                    }
                });

        tipLayout = (LinearLayout) mContentView.findViewById(R.id.ll_recharge_tips);
        btn_close = (ImageView) mContentView.findViewById(R.id.btn_deposit_close);
        tv_service_charge = (TextView) mContentView.findViewById(R.id.tv_service_charge);
        tv_credited_amount = (TextView) mContentView.findViewById(R.id.tv_credited_amount);
        btn_pop_cash = (Button) mContentView.findViewById(R.id.btn_pop_cash);
        tv_des = (TextView) mContentView.findViewById(R.id.tv_des);


        // Full width and wrap-content height inside the window; onCreate then fixes the window
        // itself at 300dp.
        setContentView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Moves the content down by its own full height (Y goes from 0 to 1 relative to itself) while
     * alpha fades from 1 to 0. It then closes the window when the animation ends.
     */
    private void animateDown() {
        if (mContentView != null) {

            TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);

            AnimationSet anim = new AnimationSet(true);
            anim.addAnimation(ta);
            anim.addAnimation(aa);

            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(mAnimationDuration);
            // Keeps the end state so that the content stays hidden until the window is gone,
            // instead of flashing back.
            anim.setFillAfter(true);
            mContentView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posting defers the close until after the animation callback returns.
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Uses super.dismiss() because this class's dismiss() only starts
                                // the animation and would loop back here. Any exception from
                                // closing is ignored.
                                WithdrawDialog.super.dismiss();

                            } catch (Exception e) {
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * The reverse of animateDown: the content starts one full height below its place and fully
     * transparent, then settles into place.
     */
    private void animateUp() {
        if (mContentView != null) {

            TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);

            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);

            AnimationSet anim = new AnimationSet(true);
            anim.addAnimation(ta);
            anim.addAnimation(aa);

            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(mAnimationDuration);
            anim.setFillAfter(true);
            mContentView.startAnimation(anim);
        }
    }

    private void setTipLayoutVisible(int visibility) {
        tipLayout.setVisibility(visibility);
    }

    /**
     * Starts the exit animation only; the window closes when that animation ends.
     */
    @Override
    public void dismiss() {
        animateDown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the decor view's padding so the content reaches the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams p = getWindow().getAttributes();

        final float scale = context.getResources().getDisplayMetrics().density;

        // Converts 300dp to pixels. For example, a density of 2.0 gives 600 px and 1.5 gives 450
        // px.
        final int rcHeight = (int) (300f * scale);

        p.height = rcHeight;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Pins the window to the bottom of the screen, which matches the vertical slide
        // animations.
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        getWindow().setAttributes(p);

        // A touch outside cancels the dialog, and cancelling goes through the overridden
        // dismiss(), so the exit is animated.
        setCanceledOnTouchOutside(true);

    }

    /**
     * @param type            1.充值 其他.提现
     * @param creditedAmount
     */
    public void setData(int type, double creditedAmount, double serviceCharge) {
        // Type 1 shows the "到账金额" label with the recharge tips. Any other value shows the "提现金额"
        // label, colours the amount grey and hides the tips.
        if (type == 1) {
            tv_des.setText("到账金额");
            setTipLayoutVisible(View.VISIBLE);
        } else {
            tv_credited_amount.setTextColor(context.getResources().getColor(R.color.grey_444444));
            tv_des.setText("提现金额");
            setTipLayoutVisible(View.GONE);
        }
        // Both amounts are formatted by MyUtil.to2digits, with "元" appended.
        tv_credited_amount.setText(MyUtil.to2digits(creditedAmount) + "元");
        tv_service_charge.setText(MyUtil.to2digits(serviceCharge) + "元");
    }

    public void setOkClickListener(WithdrawDialog.okClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    @Override
    public void show() {
        // The window must be showing before the content can animate in.
        super.show();
        animateUp();
    }

    public interface okClickListener {
        public void okClick();
    }
}
