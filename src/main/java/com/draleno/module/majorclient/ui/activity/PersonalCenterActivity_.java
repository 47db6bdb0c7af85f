/*
 * Sets up PersonalCenterActivity: it logs creation through ViewEventAspect, binds views, attaches
 * the five row click listeners, and offers an IntentBuilder for starting the screen. onCreate
 * makes this activity's OnViewChangedNotifier current while registration and super.onCreate run,
 * then restores the previous one and sets the layout. Every setContentView call notifies
 * onViewChanged, which looks up the views, assigns the inherited fields, attaches the listener
 * classes and finally calls initViews. IntentBuilder picks the fragment or context to start from.
 */
package com.draleno.module.majorclient.ui.activity;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;

public final class PersonalCenterActivity_
    extends PersonalCenterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it receives the registration made in injectAspects and is notified
     * after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initJoinPoints();
    }

    /**
     * Registers with whichever notifier is current, so it must run while onCreate has made
     * onViewChangedNotifier the current one.
     */
    private void injectAspects(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            ViewEventAspect vea = ViewEventAspect.newInstance();
            // Logs creation before any of the activity's own setup runs.
            vea.logFragmentOpenOnCreate(joinPoint);
            // Installs this activity's notifier and keeps the old one so it can be restored after
            // super.onCreate; a registration made in this window goes to this activity's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
            injectAspects(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Runs after the old notifier is restored; the override below triggers onViewChanged,
            // which binds views and listeners and then calls initViews.
            setContentView(AppResources.LayoutResource.activity_personal_center);
        } catch (Throwable throwable) {
            // rethrow passes the original throwable on unchanged, checked or not; its return type
            // only lets this throw statement compile.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so views and click listeners are rebound for
        // whatever layout was set last.
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalCenterActivity_.java", PersonalCenterActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.PersonalCenterActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    public static PersonalCenterActivity_.IntentBuilder intentFor(Context context) {
        return (new PersonalCenterActivity_.IntentBuilder(context));
    }

    public static PersonalCenterActivity_.IntentBuilder intentFor(Fragment fragment) {
        return (new PersonalCenterActivity_.IntentBuilder(fragment));
    }

    public static PersonalCenterActivity_.IntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return (new PersonalCenterActivity_.IntentBuilder(supportFragment));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of a different type fails with ClassCastException where the
        // caller assigns the result.
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A field stays null if the layout lacks its id, and the cast fails if a view of another
        // type uses that id.
        this.headPortrait = ((ImageView) finder.internalFindViewById(AppResources.IdResource.imgHeadPortrait));
        this.bindCityArrow = ((ImageView) finder.internalFindViewById(AppResources.IdResource.imgAboutUs2));
        this.auditArrow = ((ImageView) finder.internalFindViewById(AppResources.IdResource.imgAboutUs));
        this.cityText = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvBoundCity));
        this.realNameText = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvRealName));
        this.mobileText = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvCellPhoneNumber));
        this.vehicleLicenseBadge = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvXing));
        this.idCardBadge = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvSheng));
        this.driverLicenseBadge = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvDriving));
        View view = finder.internalFindViewById(AppResources.IdResource.rlHeadPortrait);
        View view2 = finder.internalFindViewById(AppResources.IdResource.rlMemberAuthentication);
        View view3 = finder.internalFindViewById(AppResources.IdResource.rlVehicleInformation);
        View view4 = finder.internalFindViewById(AppResources.IdResource.rlBoundCity);
        View view5 = finder.internalFindViewById(AppResources.IdResource.rlLoginPassword);
        // A listener is attached only when its row exists; each listener class forwards to a
        // different activity click method.
        if (view != null) {
            view.setOnClickListener(new PersonalCenterActivity_$1(this));
        }
        if (view2 != null) {
            view2.setOnClickListener(new PersonalCenterActivity_$2(this));
        }
        if (view3 != null) {
            view3.setOnClickListener(new PersonalCenterActivity_$3(this));
        }
        if (view4 != null) {
            view4.setOnClickListener(new PersonalCenterActivity_$4(this));
        }
        if (view5 != null) {
            view5.setOnClickListener(new PersonalCenterActivity_$5(this));
        }
        // Called last so initViews sees every field bound above.
        initViews();
    }

    // Rethrows checked throwables from the aspect advice without declaring them
    @SuppressWarnings("unchecked")
    private static<T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        // Never returns; the cast to T is unchecked, so the throwable leaves with its original
        // type.
        throw (T) thrown;
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<PersonalCenterActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, PersonalCenterActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so
            // startForResult can start from it.
            super(fragment.getActivity(), PersonalCenterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PersonalCenterActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; any other context starts the activity without a request code, so no result
            // is delivered.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                // Options are passed only on API 16 and above, where the three-argument overload
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
