/*
 * Extends ChargingSecureProtocolActivity with view binding, click wiring and an intent builder for
 * starting it. onCreate logs the screen opening through ViewEventAspect, makes this instance's
 * OnViewChangedNotifier current while bindInjector and super.onCreate run, then restores the
 * previous notifier and sets the layout. Every setContentView overload fires notifyViewChanged,
 * which calls onViewChanged to look up the views, attach the three click listeners and call
 * initViews. IntentBuilder chooses how to launch the activity from the fragment or context it was
 * built with.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.SmoothCheckBox;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.runtime.reflect.Factory;

public final class ChargingSecureProtocolActivity_ extends ChargingSecureProtocolActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
    /**
     * Holds the listeners registered in bindInjector; each setContentView overload notifies it, so
     * the view fields are looked up again after any content change.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static ChargingSecureProtocolActivity_.IntentBuilder builder(Fragment fragment) {
        return new ChargingSecureProtocolActivity_.IntentBuilder(fragment);
    }

    public static ChargingSecureProtocolActivity_.IntentBuilder builder(Context context) {
        return new ChargingSecureProtocolActivity_.IntentBuilder(context);
    }

    public static ChargingSecureProtocolActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new ChargingSecureProtocolActivity_.IntentBuilder(fragment);
    }

    private void bindInjector(Bundle savedInstanceState) {
        // The static call adds this activity to the notifier that is current at that moment, which
        // onCreate has just set to this.injector.
        OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChargingSecureProtocolActivity_.java", ChargingSecureProtocolActivity_.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ChargingSecureProtocolActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through the HasViews interface; gives null when the id is
        // not in the current layout.
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        agreeCheckBox = (SmoothCheckBox)hasViews.internalFindViewById(R.id.scbProtocol);
        titleText = (TextView)hasViews.internalFindViewById(R.id.tvProtocolAgree);
        // This id comes from tf56.wallet.R, not from the app's own R class.
        subtitleText = (TextView)hasViews.internalFindViewById(tf56.wallet.R.id.title);
        submitButton = (Button)hasViews.internalFindViewById(R.id.btnSubmit);
        webView = (WebView)hasViews.internalFindViewById(R.id.webView);
        if(submitButton != null) {
            // Each view gets its own listener class, and all three forward the clicked view to
            // onViewClick; a view missing from the layout gets no listener.
            this.submitButton.setOnClickListener(new ChargingSecureProtocolActivity_$1(this));
        }

        if(agreeCheckBox != null) {
            this.agreeCheckBox.setOnClickListener(new ChargingSecureProtocolActivity_$2(this));
        }

        if(titleText != null) {
            titleText.setOnClickListener(new ChargingSecureProtocolActivity_$3(this));
        }

        // Runs after every field is set and each listener is attached, and again on every later
        // setContentView call.
        this.initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.aspectj.lang.JoinPoint createJoinPoint = Factory.makeJP(joinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(createJoinPoint);
        // Registrations made during bindInjector and super.onCreate go to this activity's
        // notifier; the previous one is put back right after.
        OnViewChangedNotifier previousInjector_ = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.bindInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector_);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the overridden setContentView notifies this.injector directly.
        this.setContentView(R.layout.activity_charging_secure_protocol);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    static {
        initJoinPoints();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ChargingSecureProtocolActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ChargingSecureProtocolActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the context of the intent.
            super(fragment.getActivity(), ChargingSecureProtocolActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChargingSecureProtocolActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context,
            // then any other context. The last branch uses plain startActivity, which takes no
            // request code, so no result comes back to the caller.
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                // The options bundle is passed only from JELLY_BEAN on, where the overloads that
                // take one exist.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
