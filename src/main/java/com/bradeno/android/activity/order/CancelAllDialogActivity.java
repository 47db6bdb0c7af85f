/*
 * Dialog-style activity whose close icon and cancel text both send an action_cancle_all_less_order
 * broadcast and finish. Each click first passes the same ViewEventAspect repeat-click gate used by
 * the listener classes; only then does handleClick log it and act. onCreate, onResume and
 * onDestroy each report a join point to ViewEventAspect before their own work. onResume and
 * onPause bracket the page for MobclickAgent. Checked throwables from the wrapped lifecycle bodies
 * escape through rethrow.
 */
package com.bradeno.android.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CancelAllDialogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One static join point per instrumented method, all built in initJoinPoints during class
     * initialization.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    /**
     * SLF4J logger, created in the static block after the join points.
     */
    static Logger logger;
    ImageView closeView;
    TextView cancelView;
    String name;

    static {
        initJoinPoints();
        logger = LoggerFactory.getLogger("CancelAllDialogActivity");
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CancelAllDialogActivity.java", CancelAllDialogActivity.class);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.order.CancelAllDialogActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 29);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.order.CancelAllDialogActivity", "", "", "", "void"), 39);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.CancelAllDialogActivity", "android.view.View", "v", "", "void"), 50);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.order.CancelAllDialogActivity", "", "", "", "void"), 72);
    }

    private static final void handleClick(CancelAllDialogActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // Both ids take the same action: log, broadcast, finish. Any other id is ignored once the
        // click has been logged above.
        switch (v.getId()) {
            case R.id.iv_close:
                logger.info("close CancleAllDialogActivity");
                // Sent before finish(), so the broadcast goes out while the activity is still
                // running.
                activity.sendBroadcast(new Intent("action_cancle_all_less_order"));
                activity.finish();
                return;
            case R.id.tv_cancel:
                logger.info("cancel CancleAllDialogActivity");
                activity.sendBroadcast(new Intent("action_cancle_all_less_order"));
                activity.finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        handleClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClickAround(CancelAllDialogActivity activity, View view, JoinPoint point, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
        Object lastClickTarget;
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        if (args.length == 0) {
            lastClickTarget = null;
        } else {
            lastClickTarget = args[0];
        }
        // Same gate as the listener classes: a repeat tap on the same view runs only if
        // suppression is on or isDebounced() is false, and the target is stored either way.
        if (lastClickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(activity, view, pjp);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Errors from handleClick are printed and not rethrown, so lastClickTime keeps its
                // previous value for that tap.
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(lastClickTarget);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Reported before super.onCreate, so the event is logged even if the setup below
            // fails.
            JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.less_cancel_all_activity);
            // The layout must contain both ids; if one is missing, its field stays null and
            // setOnClickListener throws.
            this.closeView = (ImageView) findViewById(R.id.iv_close);
            this.cancelView = (TextView) findViewById(R.id.tv_cancel);
            // The activity itself listens to both views, so both clicks reach onClick and its
            // gate.
            this.closeView.setOnClickListener(this);
            this.cancelView.setOnClickListener(this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Not instrumented, unlike onResume; pairs with onPageStart under the same page name.
        MobclickAgent.onPageEnd("CancelAllDialogActivity");
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
            ViewEventAspect.aspectOf().logFragmentOpenOnResume(joinPoint);
            super.onResume();
            MobclickAgent.onPageStart("CancelAllDialogActivity");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
            // Reported before the parent's onDestroy runs.
            ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(joinPoint);
            super.onDestroy();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
