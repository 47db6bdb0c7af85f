/*
 * Subclass of SettingActivity that binds its views and click handlers and offers intent builders
 * for starting it. onCreate logs a create event, then swaps in this activity's own
 * OnViewChangedNotifier while it registers itself and runs super.onCreate. It then restores the
 * previous notifier and sets the layout. Each setContentView overload notifies that injector,
 * which calls onViewChanged to look up the views, attach the nine SettingActivity_$N listeners and
 * call initData. IntentBuilder chooses how to launch the activity from the Fragment, support
 * Fragment or Context it was created with.
 */
package com.bradeno.android.activity.myCenter;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.ui.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SettingActivity_
        extends SettingActivity implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that holds this activity as its listener; setContentView fires it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Join-point description for onCreate, built once in the static block and used for every
     * create event.
     */
    private static JoinPoint.StaticPart methodInfo;

    static
    {
        initJoinPoints();
    }

    /**
     * Entry point for callers, e.g. SettingActivity_.intent(context).startForResult(1); the
     * overloads differ only in what IntentBuilder starts from.
     */
    public static IntentBuilder intent(Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder(supportFragment);
    }

    private void initInjection(Bundle savedInstanceState)
    {
        // Registers with whichever notifier is current, which onCreate has just set to
        // this.injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private static void initJoinPoints()
    {
        Factory injectfactory = new Factory("SettingActivity_.java", SettingActivity_.class);

        methodInfo = injectfactory.makeSJP("method-execution", injectfactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.myCenter.SettingActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast: T is whatever the caller's cast expects, so a view of another class
        // fails with ClassCastException at that cast; a missing id yields null.
        return ((T) findViewById(id));
    }
    @Override
    public void onViewChanged(HasViews finder)
    {
        // Fields take the views of the ids shown, and the names do not always match, e.g.
        // posManagementLayout holds R.id.rlCityCard; any id absent from the layout leaves its
        // field null.
        posManagementLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rlCityCard));
        cityCardLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rlDriverDetection));
        driverDetectionLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rlVersionUpdate));
        serviceTariffLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rlPOSManagement));
        versionUpdateLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rlServiceTariffDescription));
        collectMoneyButton = ((Button) finder.internalFindViewById(R.id.btnCollectMoney));
        receiptServiceButton = ((Button) finder.internalFindViewById(R.id.btnReceiptService));
        posManagementButton = ((Button) finder.internalFindViewById(R.id.btnPOSManagement));
        posInfoLayout = ((LinearLayout) finder.internalFindViewById(R.id.layPOSManagement));
        versionImage = ((ImageView) finder.internalFindViewById(R.id.imgCityCard));
        versionText = ((TextView) finder.internalFindViewById(R.id.tvCityCard));
        cacheSizeText = ((TextView) finder.internalFindViewById(R.id.tvVersionUpdate));
        cityCardText = ((TextView) finder.internalFindViewById(R.id.tvExitLogin));
        voiceSwitch = ((SwitchButton) finder.internalFindViewById(R.id.sbShock));
        shockSwitch = ((SwitchButton) finder.internalFindViewById(R.id.sbVoice));
        foreServiceSwitch = ((SwitchButton) finder.internalFindViewById(R.id.sb_fore_service));
        voiceStateText = ((TextView) finder.internalFindViewById(R.id.tv_setting_voice_state));
        shockStateText = ((TextView) finder.internalFindViewById(R.id.tv_setting_shock_state));
        serviceStateText = ((TextView) finder.internalFindViewById(R.id.tv_setting_service_state));
        // Each listener is attached only if its view was found, so a missing view simply has no
        // click handler.
        if (driverDetectionLayout != null) {
            driverDetectionLayout.setOnClickListener(new SettingActivity_$1(this));
        }
        if (cityCardText != null) {
            cityCardText.setOnClickListener(new SettingActivity_$2(this));
        }
        if (collectMoneyButton != null) {
            collectMoneyButton.setOnClickListener(new SettingActivity_$3(this));
        }
        if (receiptServiceButton != null) {
            receiptServiceButton.setOnClickListener(new SettingActivity_$4(this));
        }
        if (posManagementButton != null) {
            posManagementButton.setOnClickListener(new SettingActivity_$5(this));
        }
        if (serviceTariffLayout != null) {
            serviceTariffLayout.setOnClickListener(new SettingActivity_$6(this));
        }
        if (posManagementLayout != null) {
            posManagementLayout.setOnClickListener(new SettingActivity_$7(this));
        }
        if (versionUpdateLayout != null) {
            versionUpdateLayout.setOnClickListener(new SettingActivity_$8(this));
        }
        if (cityCardLayout != null) {
            cityCardLayout.setOnClickListener(new SettingActivity_$9(this));
        }
        // Runs after all lookups so initData can use the fields; it runs again whenever
        // setContentView fires the notifier.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try {
            JoinPoint joinPoint = Factory.makeJP(methodInfo, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logActivityCreate(joinPoint);
            // replaceNotifier returns the previous notifier, which is kept here so it can be put
            // back once super.onCreate is done; registration must come after this swap so the
            // activity joins this.injector.
            OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
            initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(injector);
            // Setting the layout fires the notifier, which runs onViewChanged and wires up the
            // views.
            setContentView(R.layout.activity_setting);
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setContentView(int resId)
    {
        super.setContentView(resId);
        // Notifies after the view is set, so lookups in onViewChanged see the new view hierarchy.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * At most one of these is set, by the matching constructor; the Context constructor leaves
         * both null.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Fragment fragment)
        {
            // The fragment's activity serves as the context for the intent.
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context)
        {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), SettingActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Tries launchers in order: support Fragment, then Fragment, then Context; e.g. a
            // builder made from a Context that is an Activity goes to
            // ActivityCompat.startActivityForResult with lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Options are passed only on JELLY_BEAN or later, the first level whose
                    // overload takes them.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is simply started.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }
    }

}
