/*
 * Shows a load-failure screen with a back button and an update button, and sends each click,
 * creation and resume through ViewEventAspect for logging. Clicks go from onClick to a debounce
 * step and then to a body that chooses an action by view id. The static join-point parts built
 * once at class load are shared by every instance when it creates join points. onResume and
 * onPause bracket the page for MobclickAgent.
 */
package com.bradeno.android.activity.exploration;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.appupdate.AppUpdateManager;
import com.draleno.module.common.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GeneralLoadFailActivity extends BaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    Button updateButton;
    ImageView backButton;
    ImageView failImage;

    static {
        // The static parts must exist before any instance builds a join point, because makeJP
        // reads them.
        ajc$preClinit();
    }

    /**
     * Logs the click first, then acts by view id: go_back closes the activity, the update button
     * asks AppUpdateManager for an update check, and any other id does nothing.
     */
    private static final void onClick_aroundBody0(GeneralLoadFailActivity generalLoadFailActivity, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.go_back:
                generalLoadFailActivity.finish();
                return;
            case R.id.btn_load_fail_update:
                AppUpdateManager.getInstance().checkUpdate(generalLoadFailActivity, true);
                return;
            default:
                return;
        }
    }

    // Runs the click body unless the same target was clicked again while still debounced
    private static final void onClick_aroundBody1$advice(GeneralLoadFailActivity generalLoadFailActivity, View view, JoinPoint joinPoint, ViewEventAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length == 0 ? null : args[0];
        // The body runs if this target differs from the last one clicked, if suppression is set,
        // or if isDebounced is false. For example, if the same button is tapped twice while
        // debounced and not suppressed, the second tap is skipped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClick_aroundBody0(generalLoadFailActivity, view, proceedingJoinPoint);
                // The click time is recorded only when the body finishes without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is stored even for a skipped click, so repeated taps keep matching the last
        // target.
        ViewEventAspect.setLastClickTarget(target);
    }

    private static void ajc$preClinit() {
        Factory baseFactory = new Factory("GeneralLoadFailActivity.java", GeneralLoadFailActivity.class);
        ajc$tjp_0 = baseFactory.makeSJP("method-execution", baseFactory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.exploration.GeneralLoadFailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 24);
        ajc$tjp_1 = baseFactory.makeSJP("method-execution", baseFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.GeneralLoadFailActivity", "android.view.View", "v", "", "void"), 42);
        ajc$tjp_2 = baseFactory.makeSJP("method-execution", baseFactory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.exploration.GeneralLoadFailActivity", "", "", "", "void"), 53);
    }

    /**
     * Must run after setContentView, or each findViewById lookup finds nothing.
     */
    public void initViews() {
        ((TextView) findViewById(tf56.wallet.R.id.title)).setText("发现升级");
        this.backButton = (ImageView) findViewById(R.id.go_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.failImage = (ImageView) findViewById(R.id.im_load_fail_pic);
        this.failImage.setBackgroundResource(R.drawable.load_fail_icon_svg);
        this.updateButton = (Button) findViewById(R.id.btn_load_fail_update);
        this.updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view is the join point's only argument, so the debounce step takes it as the click
        // target.
        JoinPoint currentJoinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
        onClick_aroundBody1$advice(this, view, currentJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) currentJoinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint currentJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            // The open is logged before the superclass setup runs.
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(currentJoinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_load_fail);
            initViews();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started under the same name.
        MobclickAgent.onPageEnd("GeneralLoadFailActivity");
    }

    @Override
    public void onResume() {
        try {
            JoinPoint currentJoinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            ViewEventAspect.newInstance().logFragmentOpenOnResume(currentJoinPoint);
            super.onResume();
            MobclickAgent.onPageStart("GeneralLoadFailActivity");
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
