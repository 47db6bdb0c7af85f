/*
 * Activity subclass that binds the recharge main screen's views and click listeners, and lets
 * callers start it through IntentBuilder. onCreate logs the screen opening and swaps this
 * instance's OnViewChangedNotifier in, so registerCallbacks attaches this activity to it during
 * super.onCreate; it then sets the layout. Each setContentView override fires the notifier, which
 * calls onViewChanged to look up the views, attach the three listeners and run afterViews. The
 * static part for the onCreate join point is built once at class load.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ReChargeMainActivity_
    extends ReChargeMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that the setContentView overrides fire directly, so it keeps working
     * after the global notifier is restored in onCreate.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        // queryBalance builds the static part for the onCreate join point, which must exist before
        // any instance's onCreate runs.
        queryBalance();
    }

    public static ReChargeMainActivity_.IntentBuilder builder(Fragment fragment) {
        return new ReChargeMainActivity_.IntentBuilder(fragment);
    }

    public static ReChargeMainActivity_.IntentBuilder builder(Context context) {
        return new ReChargeMainActivity_.IntentBuilder(context);
    }

    public static ReChargeMainActivity_.IntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new ReChargeMainActivity_.IntentBuilder(supportFragment);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.balanceText = ((TextView) finder.internalFindViewById(R.id.tv_charg_balance));
        this.tipText = ((TextView) finder.internalFindViewById(R.id.tvLookDetail));
        this.rechargeButton = ((Button) finder.internalFindViewById(R.id.btnRecharge));
        this.showCaseImage = ((ImageView) finder.internalFindViewById(R.id.imgShowCase));
        // Each view may be absent from the layout, so a listener is attached only when the lookup
        // found it.
        if (rechargeButton!= null) {
            rechargeButton.setOnClickListener(new ReChargeMainActivity_$1(this));
        }
        if (tipText!= null) {
            tipText.setOnClickListener(new ReChargeMainActivity_$2(this));
        }
        if (showCaseImage!= null) {
            showCaseImage.setOnClickListener(new ReChargeMainActivity_$3(this));
        }
        // Runs after all four fields are set and their listeners attached, so afterViews can use
        // them.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);

        ViewEventAspect.newInstance().logFragmentOpenOnCreate(makeJP);

        // registerCallbacks attaches this activity to whichever notifier is current, so viewBinder
        // must be swapped in first and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
        // Called after the previous notifier is restored; the override below notifies viewBinder
        // directly, which triggers onViewChanged.
        setContentView(R.layout.activity_charging_recharge_main);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ReChargeMainActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ReChargeMainActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, ReChargeMainActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReChargeMainActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is picked in this order: support fragment, framework fragment, then an
            // Activity context. A plain Context cannot return a result, so it falls back to
            // startActivity and requestCode is dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The startActivityForResult overload taking an options bundle exists only
                    // from Jelly Bean, so older devices start without lastOptions.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    private static void queryBalance() {
        Factory factory = new Factory("ReChargeMainActivity_.java", ReChargeMainActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate",
                "com.bradeno.android.activity.huiLianChargingPile.ReChargeMainActivity_", "android.os.Bundle", "savedInstanceState", "",
                "void"), 34);
    }
}
