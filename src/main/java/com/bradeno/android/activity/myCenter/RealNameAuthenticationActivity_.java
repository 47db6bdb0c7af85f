/*
 * Subclass of RealNameAuthenticationActivity that does its setup. It reads the isUploadJXZ and
 * isDisableBoolean extras into hasVehicleInfo and showNextButton and restores currentDocumentType
 * from saved state. After setContentView it binds the layout's views to fields, attaches click
 * listeners $1 to $8 and calls initViews. onCreate must make viewNotifier the current notifier
 * before init registers the activity, so that each setContentView overload later reaches
 * onViewChanged. IntentBuilder writes the same extras and starts the activity from a context or a
 * fragment.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.androidannotations.api.builder.PostActivityStarter;
import org.aspectj.runtime.reflect.Factory;

public final class RealNameAuthenticationActivity_ extends RealNameAuthenticationActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    /**
     * These keys are shared by IntentBuilder's setters and by initJoinPoints, which copies them
     * into showNextButton and hasVehicleInfo.
     */
    public static final String EXTRA_IS_DISABLE_BOOLEAN = "isDisableBoolean";
    public static final String EXTRA_IS_UPLOAD_JXZ = "isUploadJXZ";
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Per-instance notifier; each setContentView overload notifies it, and it forwards to
     * onViewChanged only because init registers this activity while it is the current notifier.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    static 
    {
        initJoinPoints3();
    }

    public RealNameAuthenticationActivity_()
    {
    }

    public static IntentBuilder intentBuilder(Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context)
    {
        return intentBuilder(context);
    }

    public static IntentBuilder intentBuilder(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    /**
     * Runs before super.onCreate, so the extras and the restored index are set before the
     * superclass code runs.
     */
    private void init(Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        initJoinPoints();
        restoreIndex(bundle);
    }

    /**
     * A key absent from the extras leaves its field unchanged, and with no extras nothing is read;
     * setIntent calls this again for a new intent.
     */
    private void initJoinPoints()
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            if (extras.containsKey("isUploadJXZ"))
            {
                hasVehicleInfo = extras.getBoolean("isUploadJXZ");
            }
            if (extras.containsKey("isDisableBoolean"))
            {
                showNextButton = extras.getBoolean("isDisableBoolean");
            }
        }
    }

    private static void initJoinPoints3()
    {
        Factory factory = new Factory("RealNameAuthenticationActivity_.java", RealNameAuthenticationActivity_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    /**
     * Reads the value onSaveInstanceState wrote under "index"; on a first launch bundle is null
     * and currentDocumentType keeps its default.
     */
    private void restoreIndex(Bundle bundle)
    {
        if (bundle != null)
        {
            currentDocumentType = bundle.getInt("index");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    /**
     * Each lookup may return null if the layout lacks that id, so a listener is attached only to
     * views that were found; initViews runs last, after every field is assigned.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewfinder)
    {
        idCardLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.click_sfz);
        drivingLicenseLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.click_jsz);
        driverLicenseLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.cilck_xsz);
        tipLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.show_btn_hh);
        nameLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.setRealName);
        containerLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.llCustomerTelephone);
        certificateLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.setsfzNum);
        idCardImage = (ImageView)viewfinder.internalFindViewById(R.id.s_icon);
        drivingLicenseImage = (ImageView)viewfinder.internalFindViewById(R.id.j_icon);
        driverLicenseImage = (ImageView)viewfinder.internalFindViewById(R.id.x_icon);
        nextButton = (Button)viewfinder.internalFindViewById(R.id.btnNext);
        nameText = (TextView)viewfinder.internalFindViewById(R.id.realname);
        certificateNumberText = (TextView)viewfinder.internalFindViewById(R.id.sfzNum);
        idCardStatusText = (TextView)viewfinder.internalFindViewById(R.id.s_tongguo);
        drivingLicenseStatusText = (TextView)viewfinder.internalFindViewById(R.id.j_tongguo);
        driverLicenseStatusText = (TextView)viewfinder.internalFindViewById(R.id.x_tongguo);
        // This view is kept only in a local variable; it receives listener $4.
        View view = viewfinder.internalFindViewById(R.id.cancle);
        if (idCardLayout != null)
        {
            idCardLayout.setOnClickListener(new RealNameAuthenticationActivity_$1(this));
        }
        if (drivingLicenseLayout != null)
        {
            drivingLicenseLayout.setOnClickListener(new RealNameAuthenticationActivity_$2(this));
        }
        if (driverLicenseLayout != null)
        {
            driverLicenseLayout.setOnClickListener(new RealNameAuthenticationActivity_$3(this));
        }
        if (view != null)
        {
            view.setOnClickListener(new RealNameAuthenticationActivity_$4(this));
        }
        if (certificateLayout != null)
        {
            certificateLayout.setOnClickListener(new RealNameAuthenticationActivity_$5(this));
        }
        if (nameLayout != null)
        {
            nameLayout.setOnClickListener(new RealNameAuthenticationActivity_$6(this));
        }
        if (nextButton != null)
        {
            nextButton.setOnClickListener(new RealNameAuthenticationActivity_$7(this));
        }
        if (containerLayout != null)
        {
            containerLayout.setOnClickListener(new RealNameAuthenticationActivity_$8(this));
        }
        initViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        try
        {
            // beforeActivityCreate sees the join point before any setup or superclass code runs.
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
            ViewEventAspect.aspectOf().beforeActivityCreate(joinPoint);
            // The registration in init goes to viewNotifier because it is current here; the
            // previous notifier is restored after super.onCreate, but viewNotifier keeps the
            // registration.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
            init(bundle);
            super.onCreate(bundle);
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Because this comes after super.onCreate, views are bound and listeners attached only
            // now, through setContentView and onViewChanged.
            setContentView(R.layout.name_authentication);
        } catch (Throwable throwable)
        {
            // Any throwable, checked or not, leaves onCreate as is without being declared;
            // sneakyThrow never returns, so the throw statement is never reached.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Pairs with restoreIndex, so currentDocumentType survives recreation under the key
        // "index".
        bundle.putInt("index", currentDocumentType);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Each overload notifies after the layout is set, so views are bound again whenever the
        // content view changes.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Reads extras from the new intent; fields whose keys are missing keep their earlier
        // values.
        initJoinPoints();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // throwable propagates; the RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * At most one of fragment_ or supportFragment_ is set, by the fragment constructors; the
     * context constructor leaves both null.
     */
    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<RealNameAuthenticationActivity_.IntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // The target is chosen in this order: support fragment, framework fragment, Activity
            // context, then a plain startActivity. Example: a builder made from an application
            // context ignores i, and no result comes back.
            if (supportFragment_ != null)
            {
                supportFragment_.startActivityForResult(intent, i);
            } else
            if (fragment_ != null)
            {
                // Launch options are passed only on JELLY_BEAN and above, both here and for the
                // plain context below.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                {
                    fragment_.startActivityForResult(intent, i, lastOptions);
                } else
                {
                    fragment_.startActivityForResult(intent, i);
                }
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                context.startActivity(intent, lastOptions);
            } else
            {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder setDisableBoolean(boolean flag)
        {
            // initJoinPoints reads this key into showNextButton; isDisable is an alias for this
            // setter.
            return super.extra("isDisableBoolean", flag);
        }

        public IntentBuilder isDisable(boolean flag)
        {
            return setDisableBoolean(flag);
        }

        public IntentBuilder setUploadJXZ(boolean flag)
        {
            // initJoinPoints reads this key into hasVehicleInfo.
            return super.extra("isUploadJXZ", flag);
        }

        public IntentBuilder(Fragment fragment)
        {
            // The context comes from fragment.getActivity() when the builder is created.
            super(fragment.getActivity(), RealNameAuthenticationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(Context context)
        {
            super(context, RealNameAuthenticationActivity_.class);
        }

		public IntentBuilder(android.support.v4.app.Fragment fragment)
		{
			super(fragment.getActivity(), RealNameAuthenticationActivity_.class);
			supportFragment_ = fragment;
		}
    }

}
