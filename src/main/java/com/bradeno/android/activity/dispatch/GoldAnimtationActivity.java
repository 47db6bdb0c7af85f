/*
 * Shows a short full-screen coin animation and then closes itself. onCreate reads the count and
 * description extras and picks the gain or loss drawable by whether the count starts with "+". It
 * then schedules messages on ActivityHandler: what 2000 starts the loss animation and what 1000
 * finishes the activity. Tapping the root layout also finishes, through onClick, whose advice
 * skips repeated fast taps on the same view. Every finish plays the custom exit transition.
 */
package com.bradeno.android.activity.dispatch;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * 动画页面
 *
 */
public class GoldAnimtationActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra keys: EXTRA_TAG is read as a boolean defaulting to true, and EXTRA_COUNT and
     * EXTRA_TYPE are read as strings.
     */
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_TYPE = "type";
    String countValue = "";
    String typeValue = "";
    TextView countView;
    TextView descView;
    ImageView animationImage;
    private FrameLayout parentLayout;

    //动画图
    private AnimationDrawable subtractAnimation;
    private AnimationDrawable addAnimation;
    /**
     * Created in onCreate; its delayed messages start the loss animation and close the screen
     * automatically.
     */
    private ActivityHandler handler;

    /**
     * Both tap and timed closes come through here, so the gold exit animation pair is applied on
     * every close path.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.gold_activity_start,
                R.anim.gold_activity_down);
    }

    @Override
    public void onClick(View v) {
        // Builds the join point from onClickStaticPart and hands the real handling to
        // onClickAdvice, which decides whether onClickBody runs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reports the click to ViewEventAspect first, then closes the screen only when the tapped view
     * is the root frame layout; other ids do nothing.
     */
    private static final void onClickBody(GoldAnimtationActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.lv_gold_animation_parent:
                activity.finish();
                break;
            default:
                break;
        }
    }

    // 点击切面的环绕通知：同一目标的重复点击会被跳过
    private static final void onClickAdvice(GoldAnimtationActivity activity, View v, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        // The only argument is the clicked View, so target is v; with no arguments it stays null.
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // Runs the body when the tap is on a different view than last time, when a forced click
        // was requested, or when the fast-click window has passed; a second quick tap on the same
        // layout is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isForceClick()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(activity, v, proceedingJoinPoint);
                // The time is stamped only after the body succeeds, so a click that throws does
                // not open a new fast-click window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The force flag is one-shot: it is cleared after any click that got through, even one
            // that threw.
            ViewEventAspect.setForceClick(false);
        }
        // The target is recorded even for skipped taps, so the next tap is compared against this
        // view.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The open event is reported before super.onCreate and before any view exists.
            ViewEventAspect.aspectOf().OnFragmentOpenOnCreate(Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_gold_animation_activity);
            handler = new ActivityHandler(this);

            subtractAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gold_substract);
            addAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gold_add);

            Boolean isAdd = this.getIntent().getBooleanExtra(EXTRA_TAG, true);
            countValue = this.getIntent().getStringExtra(EXTRA_COUNT);
            typeValue = this.getIntent().getStringExtra(EXTRA_TYPE);

            parentLayout = (FrameLayout) findViewById(R.id.lv_gold_animation_parent);
            parentLayout.setOnClickListener(this);
            countView = (TextView) findViewById(R.id.tv_anim_gold_count);
            descView = (TextView) findViewById(R.id.tv_gold_anim_desc);
            animationImage = (ImageView) findViewById(R.id.animation_iv);


            // Without a type extra the layout's default description text stays.
            if (!TextUtils.isEmpty(typeValue)) {
                descView.setText(typeValue);
            }

            //如果为增加金币的动画
            if (!TextUtils.isEmpty(countValue) && countValue.startsWith("+")) {
                // Reached only for counts like "+20"; "-20" or a missing count falls to the loss
                // branch below.
                if (!"".equals(countValue)) {
                    countView.setTextColor(Color.rgb(255, 152, 63));
                    countView.setText(countValue);
                }

                // The gain image is sized 400 by 400 through the params object the view already
                // holds.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationImage.getLayoutParams();
                layoutParams.width = 400;
                layoutParams.height = 400;

                // The gain animation starts at once, and the screen closes 1500 ms later via
                // message 1000.
                animationImage.setImageDrawable(addAnimation);
                addAnimation.start();
                //先等1.5s展示动画，动画后直接关闭
                handler.sendEmptyMessageDelayed(1000, 1500);

            } else {
                // Counts such as "-20", or no count at all, land here and use the same orange
                // text.
                if (!"".equals(countValue)) {
                    countView.setTextColor(Color.rgb(255, 152, 63));
                    countView.setText(countValue);
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationImage.getLayoutParams();
                layoutParams.width = 250;
                layoutParams.height = 250;
                animationImage.setLayoutParams(layoutParams);

                // The loss drawable is set but not started here; message 2000 starts it at 500 ms
                // and message 1000 closes at 1500 ms, so it plays for about one second.
                animationImage.setImageDrawable(subtractAnimation);
                handler.sendEmptyMessageDelayed(2000, 500);
                handler.sendEmptyMessageDelayed(1000, 1500);

            }
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unchanged instead of wrapping it.
            throw sneakyThrow(throwable);
        }


    }

    @Override
    protected void onDestroy() {
        try {
            ViewEventAspect.aspectOf().OnFragmentHiddenOnDestroy(Factory.makeJP(onDestroyStaticPart, this, this));
            // Stops both animations and clears the fields before the base teardown runs.
            if (subtractAnimation != null) {
                subtractAnimation.stop();
                subtractAnimation = null;
            }
            if (addAnimation != null) {
                addAnimation.stop();
                addAnimation = null;
            }
            super.onDestroy();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw, and the method never
        // returns.
        throw (T) thrown;
    }

    public static class ActivityHandler extends Handler {

        /**
         * A weak reference, so queued delayed messages do not keep a closed activity in memory.
         */
        private WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the activity has been collected or reports it is not alive,
            // for example after a tap closed it before 1500 ms.
            if (activityRef.get() == null || !activityRef.get().isActivityAlive())
                return;
            // what 1000 closes the screen; what 2000 starts the loss animation and requires the
            // referent to be a GoldAnimtationActivity because of the cast.
            switch (msg.what) {
                case 1000:
                    activityRef.get().finish();
                    break;
                case 2000:
                    ((GoldAnimtationActivity) activityRef.get()).subtractAnimation.start();
                    break;
            }

        }

    }

    /**
     * Static join-point descriptors, built once in the static block and passed to Factory.makeJP
     * from onCreate, onClick and onDestroy.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;
    static {
        Factory factory = new Factory("GoldAnimtationActivity.java", GoldAnimtationActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.dispatch.GoldAnimtationActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.GoldAnimtationActivity", "android.view.View", "v", "", "void"), 107);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.dispatch.GoldAnimtationActivity", "", "", "", "void"), 121);
    }
}
