/*
 * Completes VehicleInformationActivity: it fills partyId and actionType from launch extras and
 * saved state, binds views once a layout is set, attaches the two click listeners, and offers an
 * IntentBuilder for starting the screen. In onCreate, helper is swapped in so that init registers
 * this activity with it; then the base onCreate runs and the previous notifier is put back.
 * setContentView then fires helper, which calls onViewChanged to bind fields and finally initView,
 * so on this path initView runs after the base onCreate and after the layout is inflated. The keys
 * "partyId" and "jump" are shared by the intent extras and the saved-state bundle.
 */
package com.bradeno.android.activity.registerLogin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class VehicleInformationActivity_ extends VehicleInformationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a view-change listener during init; every setContentView overload
     * below notifies it.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    /**
     * Key for actionType in both the extras and the saved state.
     */
    public static final String EXTRA_JUMP = "jump";
    public static final String EXTRA_PARTY_ID = "partyId";
    private static JoinPoint.StaticPart onCreateJoinPoint;

    private void init(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreCarInfo();
        // Saved state is read after the extras, so on re-creation the saved values win over the
        // launch intent's.
        restoreSavedState(bundle);
    }

    private void restoreSavedState(Bundle bundle)
    {
        if(bundle != null)
        {
            partyId = bundle.getString("partyId");
            // Bundle.getInt returns 0 when the key is absent; onSaveInstanceState always writes
            // both keys, so bundles saved here have them.
            actionType = bundle.getInt("jump");
        }
    }

    private void restoreCarInfo()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            // The containsKey guards keep current field values when the intent lacks a key, rather
            // than clearing them to null or 0.
            if(bundle.containsKey("partyId"))
                partyId = bundle.getString("partyId");
            if(bundle.containsKey("jump"))
                actionType = bundle.getInt("jump");
        }
    }

    private static void setupTwoWheeler()
    {
        Factory factory = new Factory("VehicleInformationActivity_.java", VehicleInformationActivity_.class);
        // Descriptor for the onCreate join point, built once from the static initializer before
        // any instance exists.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.registerLogin.VehicleInformationActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    public static IntentBuilder intent(Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.content.Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        try
        {
            JoinPoint joinpoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinpoint);
            // replaceNotifier returns the notifier it displaces, so the registration made inside
            // init goes to helper and the old notifier can be restored after the base onCreate.
            OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(helper);
            init(bundle);
            super.onCreate(bundle);
            OnViewChangedNotifier.replaceNotifier(injector);
            // Inflating the layout here triggers helper and so onViewChanged, which means views
            // are bound only after the base onCreate has run.
            setContentView(R.layout.activity_vehicleinformation);
        }
        catch(Throwable throwable)
        {
            // rethrow never returns; writing throw lets the compiler accept this path, and the
            // throwable escapes unwrapped, checked or not.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putString("partyId", partyId);
        bundle.putInt("jump", actionType);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent re-reads its extras, overwriting partyId or actionType only for the keys it
        // contains.
        restoreCarInfo();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // Any id missing from the layout leaves its field null; only the two clickable views are
        // null-checked here.
        plateNumberEdit = (EditText)viewfinder.internalFindViewById(R.id.etCarNumber);
        widthEdit = (EditText)viewfinder.internalFindViewById(R.id.etWide);
        heightEdit = (EditText)viewfinder.internalFindViewById(R.id.etHigh);
        dragMassEdit = (EditText)viewfinder.internalFindViewById(R.id.etLoad);
        lengthEdit = (EditText)viewfinder.internalFindViewById(R.id.etVehicleLength);
        driveLicenseLayout = (FrameLayout)viewfinder.internalFindViewById(R.id.flVehicleType);
        optionLayoutOne = (FrameLayout)viewfinder.internalFindViewById(R.id.flCarNumber);
        optionLayoutTwo = (FrameLayout)viewfinder.internalFindViewById(R.id.flBusinessDrivers);
        optionLayoutThree = (FrameLayout)viewfinder.internalFindViewById(R.id.flLoad);
        saveButton = (Button)viewfinder.internalFindViewById(R.id.btnComplete);
        vehicleTypeView = (TextView)viewfinder.internalFindViewById(R.id.tvVehicleType);
        optionContainer = (LinearLayout)viewfinder.internalFindViewById(R.id.layCarInfo);
        // Vehicle-type clicks reach onXszClicked and save-button clicks reach onSubmitClicked,
        // each through the repeat filter.
        if(driveLicenseLayout != null)
            driveLicenseLayout.setOnClickListener(new VehicleInformationActivity_$1(this));
        if(saveButton != null)
            saveButton.setOnClickListener(new VehicleInformationActivity_$2(this));
        // Runs last so the base class sees every bound field.
        initView();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so nothing is checked and the original throwable is thrown as
        // is.
        throw (T) thrown;
    }

    static 
    {
        setupTwoWheeler();
    }

    /**
     * The Class IntentBuilder.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        /** The fragment. */
        private Fragment fragment;

        /** The support fragment. */
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Instantiates a new intent builder.
         *
         * @param fragment the fragment
         */
        public IntentBuilder(Fragment fragment)
        {
            // The fragment's host activity becomes the context; the fragment itself is kept so
            // that startForResult can launch from it.
            super(fragment.getActivity(), VehicleInformationActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Instantiates a new intent builder.
         *
         * @param context the context
         */
        public IntentBuilder(Context context)
        {
            super(context, VehicleInformationActivity_.class);
        }

        /**
         * Instantiates a new intent builder.
         *
         * @param fragment the fragment
         */
        public IntentBuilder(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), VehicleInformationActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Partyid.
         *
         * @param _partyid the _partyid
         * @return the intent builder
         */
        public IntentBuilder partyId(String _partyid)
        {
            // Stored as the partyId extra that restoreCarInfo reads.
            return super.extra("partyId", _partyid);
        }

        /* (non-Javadoc)
         * @see org.androidannotations.api.builder.ActivityIntentBuilder#startForResult(int)
         */
        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Launch targets are tried in priority order: support fragment, framework fragment, an
            // Activity context, then any other context; the last drops requestCode, since a plain
            // startActivity returns no result.
            if(supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if(fragment != null)
            {
                // Options are passed only on API 16 and up, where the three-argument call exists.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                else
                    fragment.startActivityForResult(intent, requestCode);
            } else
            if(context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            } else
            {
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    context.startActivity(intent, lastOptions);
                else
                    context.startActivity(intent);
            }
            // Wraps the builder's context, whichever launch path was taken.
            return new PostActivityStarter(context);
        }

        public IntentBuilder jump(int i) {
            // jump, actionType and type all write the same extra, so the last call wins;
            // restoreCarInfo reads it into actionType.
            return super.extra("jump", i);
        }

        public IntentBuilder actionType(int i) {
            return jump(i);
        }

        public IntentBuilder type(int i) {
            return jump(i);
        }
    }

}
