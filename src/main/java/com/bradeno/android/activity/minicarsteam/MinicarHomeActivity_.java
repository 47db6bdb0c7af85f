/*
 * Extends MinicarHomeActivity to read its launch extras, bind its views once a layout is set, and
 * send five click handlers through click tracing and repeat-click filtering. onCreate logs the
 * open through ViewEventAspect, fills minicarIdType and homeData from the intent, runs the parent
 * onCreate, then sets the layout. That setContentView fires the per-instance notifier, whose
 * onViewChanged looks up every view, attaches listeners to the views it finds and then calls
 * init(). Each listener checks its click against static click state shared in ViewEventAspect
 * before it logs the click and calls the parent's handler. The nested IntentBuilder writes the
 * same two extra keys that are read back here.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own view finder and as the listener the notifier calls, so onViewChanged can resolve
 * views through internalFindViewById on this activity.
 */
public final class MinicarHomeActivity_ extends MinicarHomeActivity
    implements HasViews, OnViewChangedListener
{

    public MinicarHomeActivity_()
    {
        // The notifier is created per instance before onCreate runs, because onCreate installs it
        // as the current notifier so that this activity registers on its own notifier and not on
        // another's.
        viewNotifier = new OnViewChangedNotifier();
    }

    /**
     * The three intentBuilder factories match IntentBuilder's constructors: a plain context, a
     * platform fragment or a support fragment, and the choice decides which object startForResult
     * launches from.
     */
    public static IntentBuilder intentBuilder(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentBuilder(android.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    /**
     * Registration must happen while viewNotifier is the installed notifier (see onCreate);
     * reading the extras here, before super.onCreate, lets the parent's onCreate already see
     * minicarIdType and homeData.
     */
    private void initInjection(Bundle bundle)
    {
        // Registers this activity with whichever notifier is current at the time of the call,
        // which is why onCreate swaps in viewNotifier first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initJoinPoints();
    }

    // Reads the launch extras into the activity's fields
    private void initJoinPoints()
    {
        // When the intent has no extras the fields keep their current values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Keys are checked one at a time, so an intent that carries only one of the two extras
            // overwrites only that field and leaves the other as it was.
            if (bundle.containsKey("minicarIdType"))
                minicarIdType = bundle.getInt("minicarIdType");
            // The value is stored as a Serializable by IntentBuilder.minicarHomeData and cast back
            // to a raw ApiResponse here, so the stored object must be an ApiResponse or the cast
            // throws.
            if (bundle.containsKey("minicarHomeData"))
                homeData = (ApiResponse) bundle.getSerializable("minicarHomeData");
        }
    }

    // Builds the static join point used to trace onCreate
    private static void initJoinPointStaticPart()
    {
        Factory factory = new Factory("MinicarHomeActivity_.java", MinicarHomeActivity_.class);
        // Describes onCreate as a public void method taking one Bundle; the resulting static part
        // is shared by every instance and by each onCreate call.
        methodStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 40);
    }

    /**
     * The return type is inferred at each call site, so the casts in onViewChanged pick the view
     * class; a wrong cast fails at runtime with ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    /**
     * Runs each time a setContentView override finishes, so setting the content again repeats all
     * lookups, attaches new listeners and calls init() again.
     */
    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // A lookup returns null when the current layout lacks that id; the field then stays null,
        // and for clickable views the null checks below skip the listener.
        this.titleView = (TextView)viewfinder.internalFindViewById(tf56.wallet.R.id.title);
        this.skipView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.z_skip);
        this.redTipView = (ImageView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.img_red_tip);
        this.inviteLayout = (LinearLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.llInvite);
        this.mapLayout = (LinearLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.llMap);
        this.backButton = (ImageView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.go_back);
        this.minicarInfoLayout = (LinearLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.llMinicarInfo);
        this.memberInfoLayout = (LinearLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.llMinicarMemberInfo);
        this.memberEmptyLayout = (RelativeLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.llMinicarMemberEmptyInfo);
        this.leaderInfoLayout = (LinearLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.llMinicarLeaderInfo);
        this.infoContentLayout = (LinearLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.llMinicarInfoContent);
        this.titleBgLayout = (FrameLayout)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.flTitleBg);
        this.lineView = viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.viewLine);
        this.teamHeadImage = (ImageView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgTeamHeadPortrait);
        this.teamNameView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvTeamName);
        this.memberSumView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvTeamMemberSum);
        this.descriptionView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvTeamDescription);
        this.headImage = (ImageView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgHeadimageurl);
        this.busyStatusView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvBusyStatus);
        this.realNameView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvRealName);
        this.leaderView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvLeader);
        this.serviceScoreView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvServicescore);
        this.distanceView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvDistance);
        this.preMonthOrdersView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvPremonthorders);
        this.totalOrdersView = (TextView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvTotalorders);
        this.telephoneImage = (ImageView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgTelephone);
        this.listView = (ListView)viewfinder.internalFindViewById(com.ixlaria.goodstaxi.R.id.listview);
        // The five listeners below follow one pattern: build a join point for the click, filter
        // repeats, then log the click and call one parent handler (back, apply, information,
        // invite, map).
        if (backButton != null)
            backButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Inside the anonymous class, methodStaticPart is the listener's own field,
                    // not the activity's static one, so the join point describes onClick rather
                    // than onCreate.
                    JoinPoint joinpoint = Factory.makeJP(methodStaticPart, this, this, view);
                    // The same object from Factory.makeJP is passed both as the plain join point
                    // and as the proceeding join point, whose getArgs() holds the view given to
                    // makeJP.
                    aroundViewClick(MinicarHomeActivity_.this, view, joinpoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
                }

                // Skips a repeated click on the same target unless the aspect allows it
                private final void aroundViewClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
                {
                    Log.e("ClickTrace", "aroundViewClick");
                    // Since makeJP received one argument (the view), args has length one here and
                    // clickTarget is the clicked view; the empty case yields null.
                    Object args[] = proceedingjoinpoint.getArgs();
                    Object clickTarget;
                    if (args.length == 0)
                        clickTarget = null;
                    else
                        clickTarget = args[0];
                    // The filter uses static state, so all listeners share it. Example: a first
                    // tap on the back button finds a different last target and runs; a second tap
                    // passes the same view, so if suppression is off and isDebounced() is true,
                    // the handler is skipped. A tap on the map layout in between replaces the last
                    // target, so the next back tap runs.
                    if (clickTarget == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())
                    {
                        // A skipped click stores the same target again and does not touch
                        // lastClickTime.
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    } else
                    {
                        try
                        {
                            performBackClick(activity, view, proceedingjoinpoint);
                            // The click time is recorded only when the handler returns normally; a
                            // thrown handler skips this line but still reaches the reset below.
                            ViewEventAspect.lastClickTime = System.currentTimeMillis();
                        }
                        catch(Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        // Clearing suppression and storing the target after every click that was
                        // not skipped means the filter always compares the next click with this
                        // one.
                        ViewEventAspect.setSuppressed(false);
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    }
                }

                // Errors from logViewClick or onBackClick propagate to aroundViewClick, which
                // prints them and does not rethrow, so a failing handler never crashes the click
                // dispatch.
                private final void performBackClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint)
                    throws Throwable
                {
                    ViewEventAspect.aspectOf().logViewClick(joinpoint);
                    activity.onBackClick();
                }

                // Builds the static join point used to trace onClick
                private void initJoinPointStaticPart()
                {
                    // Uses getClass(), which here is the anonymous listener class, matching the
                    // type name written in the method signature.
                    Factory factory = new Factory("MinicarHomeActivity_.java", getClass());
                    methodStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_$1", "android.view.View", "view", "", "void"), 121);
                }

                private JoinPoint.StaticPart methodStaticPart;
                
                {
                    // The initializer runs as each listener is constructed, so methodStaticPart is
                    // set before the first onClick can build a join point.
                    initJoinPointStaticPart();
                }
            }
);
        if (skipView != null)
            skipView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    JoinPoint joinpoint = Factory.makeJP(methodStaticPart, this, this, view);
                    // Same flow as the back listener, but it ends in onApplyClick.
                    aroundViewClick(MinicarHomeActivity_.this, view, joinpoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
                }

                // Skips a repeated click on the same target unless the aspect allows it
                private final void aroundViewClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
                {
                    Log.e("ClickTrace", "aroundViewClick");
                    Object args[] = proceedingjoinpoint.getArgs();
                    Object clickTarget;
                    if (args.length == 0)
                        clickTarget = null;
                    else
                        clickTarget = args[0];
                    if (clickTarget == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())
                    {
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    } else
                    {
                        try
                        {
                            // Throwables from the apply handler are caught and printed here like
                            // those from the other listeners.
                            performApplyClick(activity, view, proceedingjoinpoint);
                            ViewEventAspect.lastClickTime = System.currentTimeMillis();
                        }
                        catch(Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        ViewEventAspect.setSuppressed(false);
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    }
                }

                private final void performApplyClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint)
                    throws Throwable
                {
                    ViewEventAspect.aspectOf().logViewClick(joinpoint);
                    activity.onApplyClick();
                }

                // Builds the static join point used to trace onClick
                private void initJoinPointStaticPart()
                {
                    Factory factory = new Factory("MinicarHomeActivity_.java", getClass());
                    methodStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_$2", "android.view.View", "view", "", "void"), 131);
                }

                private JoinPoint.StaticPart methodStaticPart;
                
                {
                    initJoinPointStaticPart();
                }
            }
);
        if (infoContentLayout != null)
            infoContentLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    JoinPoint joinpoint = Factory.makeJP(methodStaticPart, this, this, view);
                    // Same flow as the back listener, but it ends in onInformationClick, for a tap
                    // anywhere on the info content layout.
                    aroundViewClick(MinicarHomeActivity_.this, view, joinpoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
                }

                // Skips a repeated click on the same target unless the aspect allows it
                private final void aroundViewClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
                {
                    Log.e("ClickTrace", "aroundViewClick");
                    Object args[] = proceedingjoinpoint.getArgs();
                    Object clickTarget;
                    if (args.length == 0)
                        clickTarget = null;
                    else
                        clickTarget = args[0];
                    if (clickTarget == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())
                    {
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    } else
                    {
                        try
                        {
                            performInformationClick(activity, view, proceedingjoinpoint);
                            ViewEventAspect.lastClickTime = System.currentTimeMillis();
                        }
                        catch(Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        ViewEventAspect.setSuppressed(false);
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    }
                }

                private final void performInformationClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint)
                    throws Throwable
                {
                    ViewEventAspect.aspectOf().logViewClick(joinpoint);
                    activity.onInformationClick();
                }

                // Builds the static join point used to trace onClick
                private void initJoinPointStaticPart()
                {
                    Factory factory = new Factory("MinicarHomeActivity_.java", getClass());
                    methodStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_$3", "android.view.View", "view", "", "void"), 141);
                }

                private JoinPoint.StaticPart methodStaticPart;
                
                {
                    initJoinPointStaticPart();
                }
            }
);
        if (inviteLayout != null)
            inviteLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    JoinPoint joinpoint = Factory.makeJP(methodStaticPart, this, this, view);
                    // Same flow as the back listener, but it ends in onInviteClick.
                    aroundViewClick(MinicarHomeActivity_.this, view, joinpoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
                }

                // Skips a repeated click on the same target unless the aspect allows it
                private final void aroundViewClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
                {
                    Log.e("ClickTrace", "aroundViewClick");
                    Object args[] = proceedingjoinpoint.getArgs();
                    Object clickTarget;
                    if (args.length == 0)
                        clickTarget = null;
                    else
                        clickTarget = args[0];
                    if (clickTarget == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())
                    {
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    } else
                    {
                        try
                        {
                            performInviteClick(activity, view, proceedingjoinpoint);
                            ViewEventAspect.lastClickTime = System.currentTimeMillis();
                        }
                        catch(Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        ViewEventAspect.setSuppressed(false);
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    }
                }

                private final void performInviteClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint)
                    throws Throwable
                {
                    ViewEventAspect.aspectOf().logViewClick(joinpoint);
                    activity.onInviteClick();
                }

                // Builds the static join point used to trace onClick
                private void initJoinPointStaticPart()
                {
                    Factory factory = new Factory("MinicarHomeActivity_.java", getClass());
                    methodStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_$4", "android.view.View", "view", "", "void"), 151);
                }

                private JoinPoint.StaticPart methodStaticPart;
                
                {
                    initJoinPointStaticPart();
                }
            }
);
        if (mapLayout != null)
            mapLayout.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    JoinPoint joinpoint = Factory.makeJP(methodStaticPart, this, this, view);
                    // Same flow as the back listener, but it ends in onMapClick.
                    aroundViewClick(MinicarHomeActivity_.this, view, joinpoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
                }

                // Skips a repeated click on the same target unless the aspect allows it
                private final void aroundViewClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
                {
                    Log.e("ClickTrace", "aroundViewClick");
                    Object args[] = proceedingjoinpoint.getArgs();
                    Object clickTarget;
                    if (args.length == 0)
                        clickTarget = null;
                    else
                        clickTarget = args[0];
                    if (clickTarget == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())
                    {
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    } else
                    {
                        try
                        {
                            performMapClick(activity, view, proceedingjoinpoint);
                            ViewEventAspect.lastClickTime = System.currentTimeMillis();
                        }
                        catch(Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        ViewEventAspect.setSuppressed(false);
                        ViewEventAspect.setLastClickTarget(clickTarget);
                        return;
                    }
                }

                private final void performMapClick(MinicarHomeActivity_ activity, View view, JoinPoint joinpoint)
                    throws Throwable
                {
                    ViewEventAspect.aspectOf().logViewClick(joinpoint);
                    activity.onMapClick();
                }

                // Builds the static join point used to trace onClick
                private void initJoinPointStaticPart()
                {
                    Factory factory = new Factory("MinicarHomeActivity_.java", getClass());
                    methodStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_$5", "android.view.View", "view", "", "void"), 161);
                }

                private JoinPoint.StaticPart methodStaticPart;
                
                {
                    initJoinPointStaticPart();
                }
            }
);
        // Runs last, after all view fields are assigned and listeners attached, so init() can use
        // the bound views; any view missing from the layout is still null at this point.
        init();
    }

    /**
     * Any Throwable from the steps below, including checked ones, leaves through sneakyThrow
     * unchanged.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        try
        {
            JoinPoint joinpoint = Factory.makeJP(methodStaticPart, this, this, bundle);
            // The open is logged before the extras are read or the parent runs.
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinpoint);
            // replaceNotifier returns the notifier it displaced, which is restored right after the
            // parent's onCreate, so the swap lasts only for this setup.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
            initInjection(bundle);
            // Runs with the extras already set but before any layout, so the view fields are still
            // null during the parent's onCreate.
            super.onCreate(bundle);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Setting the layout here, after the notifier is restored, goes through the override
            // below, which calls viewNotifier directly and starts the view binding.
            setContentView(com.ixlaria.goodstaxi.R.layout.activity_minicar_home);
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * All three overrides call the parent first and then notify, so onViewChanged always runs
     * after the new views exist.
     */
    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Reads the extras again from the new intent, so an intent passed to setIntent updates
     * minicarIdType and homeData; keys absent from it keep their old values.
     */
    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        initJoinPoints();
    }

    // Rethrows any Throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is; at the
        // call site T is inferred as RuntimeException, so onCreate needs no throws clause, and the
        // throw keyword there only satisfies the compiler.
        throw (T) thrown;
    }

    /**
     * These strings must match the keys used by initJoinPoints and by IntentBuilder's extra
     * setters.
     */
    public static final String EXTRA_MINICAR_HOME_DATA = "minicarHomeData";
    public static final String EXTRA_MINICAR_ID_TYPE = "minicarIdType";
    /**
     * Field initializers and static blocks run in textual order, so this null is assigned before
     * the static block below sets the value; moving the block above this line would let the null
     * overwrite it.
     */
    private static JoinPoint.StaticPart methodStaticPart = null;
    /**
     * Final and created in the constructor, so each notifier is tied to one activity instance.
     */
    private final OnViewChangedNotifier viewNotifier;

    static
    {
        initJoinPointStaticPart();
    }

    /**
     * Builds the intent for this activity and keeps an optional fragment so that startForResult
     * can return the result to that fragment.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.app.Fragment fragment)
        {
            // The context comes from fragment.getActivity(), so the fragment must be attached to
            // an activity when the builder is created.
            super(fragment.getActivity(), MinicarHomeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context)
        {
            super(context, MinicarHomeActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), MinicarHomeActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Stored through the inherited extra method under the same key that initJoinPoints reads.
         */
        public IntentBuilder minicarHomeData(ApiResponse<MicroCarTeam> minicarHomeData)
        {
            return super.extra("minicarHomeData", minicarHomeData);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Checks run in order support fragment, then platform fragment, then an Activity
            // context, and the first match launches; the result then comes back to that fragment's
            // or activity's onActivityResult.
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null)
            {
                // Launch options are passed only on Jelly Bean and later, which added the options
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                else
                    fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity)
            {
                // ActivityCompat handles the options argument for the caller's API level.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                // A context that is not an Activity has nowhere to deliver a result, so this
                // branch and the next start the activity without using requestCode.
                context.startActivity(intent, lastOptions);
            } else
            {
                context.startActivity(intent);
            }
            // The returned starter wraps the builder's context, so that context must be non-null.
            return new PostActivityStarter(context);
        }

        public IntentBuilder minicarIdType(int minicarIdType)
        {
            // An int extra under the key that initJoinPoints reads back into minicarIdType.
            return super.extra("minicarIdType", minicarIdType);
        }
    }
}
