/*
 * Activity subclass that binds MyCenterInfo's views and click handlers when its layout is set,
 * logs its creation through ViewEventAspect, and offers an intent builder for starting it.
 * onCreate installs viewBinder as the current notifier around super.onCreate so registered
 * listeners land on it, then setContentView fires notifyViewChanged, which calls onViewChanged
 * here to look up views, attach one listener class per row and run initData. The static join point
 * used for the creation log is prepared when the class loads.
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

public final class MyCenterInfo_ extends MyCenterInfo
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is installed in onCreate and notifies them each
     * time a content view is set.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    static {
        // Prepares joinPointInfo, which onCreate needs before it can log.
        refreshUserInfo();
    }

    public static MyCenterInfo_.IntentBuilder newIntentBuilder(
            Fragment fragment) {
        return new MyCenterInfo_.IntentBuilder(fragment);
    }

    public static MyCenterInfo_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return newIntentBuilder(fragment);
    }

    public static MyCenterInfo_.IntentBuilder intent(Fragment fragment) {
        return newIntentBuilder(fragment);
    }

    public static MyCenterInfo_.IntentBuilder intent(Context context) {
        return newIntentBuilder(context);
    }

    /**
     * Builders from a Context start the activity from that context; the fragment variants take
     * their context from the fragment's activity.
     */
    public static MyCenterInfo_.IntentBuilder newIntentBuilder(Context context) {
        return new MyCenterInfo_.IntentBuilder(context);
    }

    public static MyCenterInfo_.IntentBuilder newIntentBuilder(
            android.support.v4.app.Fragment fragment) {
        return new MyCenterInfo_.IntentBuilder(fragment);
    }

    private void enableViewBinding(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is viewBinder because of the
        // replaceNotifier call before this.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint j = Factory.makeJP(joinPointInfo, this, this,
                    savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(j);
            // Order matters: viewBinder must be installed before registration and super.onCreate,
            // and the earlier notifier is restored before the layout is set.
            OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(viewBinder);
            enableViewBinding(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(injector);
            // Goes through the overridden setContentView, which notifies viewBinder and so runs
            // onViewChanged.
            setContentView(R.layout.mycenterinfo);
        } catch (Throwable thrown) {
            // Checked throwables from logging or super.onCreate leave unchanged instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a caller asking for the wrong view type fails later with a
        // ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields stay null for ids missing from the layout.
        headImageView = (ImageView) finder.internalFindViewById(R.id.imgHeadPortrait);
        headStatusView = (ImageView) finder.internalFindViewById(R.id.imgHeadPortraitArrow);
        idCardStatusView = (ImageView) finder.internalFindViewById(R.id.imgRealNameArrow);
        realNameText = (TextView) finder.internalFindViewById(R.id.tvRealName);
        mobileText = (TextView) finder.internalFindViewById(R.id.tvPhoneNumber);
        cityText = (TextView) finder.internalFindViewById(R.id.tvCityLocation);
        idCardBadge = (TextView) finder.internalFindViewById(R.id.tvSheng);
        drivingLicenseBadge = (TextView) finder.internalFindViewById(R.id.tvDriving);
        vehicleLicenseBadge = (TextView) finder.internalFindViewById(R.id.tvXing);
        View rlRealName = finder.internalFindViewById(R.id.rlRealName);
        View rlHeadPortrait = finder.internalFindViewById(R.id.rlHeadPortrait);
        View rlMemberCertification = finder.internalFindViewById(R.id.rlMemberCertification);
        View rlVehicleInformation = finder.internalFindViewById(R.id.rlVehicleInformation);
        View rlCityLocation = finder.internalFindViewById(R.id.rlCityLocation);

        // A row absent from the layout gets no listener; each present row gets its own listener,
        // all forwarding to onGoToClick with the clicked view.
        if (rlRealName != null) {
            rlRealName.setOnClickListener(new MyCenterInfo_$1(this));
        }
        if (rlHeadPortrait != null) {
            rlHeadPortrait.setOnClickListener(new MyCenterInfo_$2(this));
        }
        if (rlMemberCertification != null) {
            rlMemberCertification.setOnClickListener(new MyCenterInfo_$3(this));
        }
        if (rlVehicleInformation != null) {
            rlVehicleInformation.setOnClickListener(new MyCenterInfo_$4(this));
        }
        if (rlCityLocation != null) {
            rlCityLocation.setOnClickListener(new MyCenterInfo_$5(this));
        }
        // Runs last, after every view field has been assigned.
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the super call so the view tree exists when ids are looked up; the two
        // other overloads follow the same order.
        viewBinder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged((HasViews) this);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so any throwable escapes without a throws
        // clause; the return type only lets callers write throw.
        throw (T) thrown;
    }

    public static class IntentBuilder extends
            ActivityIntentBuilder<MyCenterInfo_.IntentBuilder> {

        /**
         * At most one of these is set, chosen by the constructor; with neither set the plain
         * context is used.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MyCenterInfo_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MyCenterInfo_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyCenterInfo_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

    private static void refreshUserInfo() {
        Factory factory = new Factory("MyCenterInfo_.java", MyCenterInfo_.class);
        // Built once and shared by every onCreate call for its join point.
        joinPointInfo = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate",
                "com.bradeno.android.activity.myCenter.MyCenterInfo_", "android.os.Bundle",
                "savedInstanceState", "", "void"), 34);
    }

    private static JoinPoint.StaticPart joinPointInfo;
}
