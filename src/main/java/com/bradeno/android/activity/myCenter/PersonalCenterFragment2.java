/*
 * Sets up a personal center fragment: each onCreate logs an open event through an analytics
 * aspect, restores one boolean flag and registers this fragment with its own view notifier.
 * onCreateView keeps the root view, inflating the personal center layout when the parent returns
 * none. When the view is created, the notifier calls onViewChanged, which looks up views by id,
 * stores them in inherited fields, attaches click listeners to those present and then calls
 * initViews. onDestroyView drops the root view and those fields. The registration in onCreate must
 * come before onViewCreated, or no binding happens.
 */
package com.bradeno.android.activity.myCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.runtime.reflect.Factory;

public final class PersonalCenterFragment2 extends PersonalCenterFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    // Static join point describing the woven onCreate execution
    private static org.aspectj.lang.JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Notifier owned by this instance; onCreate installs it for the duration of initialize and
     * super.onCreate, and onViewCreated fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Root of the current view hierarchy; null before onCreateView and after onDestroyView, and
     * all view lookups go through it.
     */
    private View rootView;

    static {
        // Builds the static join point once when the class loads, so every onCreate call can reuse
        // it.
        initJoinPoints();
    }

    private void initialize(Bundle savedInstanceState) {
        // Registers through a static call, so it lands on whichever notifier is installed; this
        // only reaches viewInjector because onCreate swaps it in first.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        restoreState(savedInstanceState);
    }

    /**
     * Restore state from saved bundle.
     *
     * @param savedInstanceState Saved instance state
     */
    private void restoreState(Bundle savedInstanceState) {
        // A first start has no saved bundle, so the inherited flag keeps its default.
        if (savedInstanceState == null) {
            return;
        }
        // The key must match the one written in onSaveInstanceState, or the flag is silently lost
        // on restore.
        loaded = savedInstanceState.getBoolean("isNoBackgroundFlag");
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalCenterFragment_.java", PersonalCenterFragment2.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.myCenter.PersonalCenterFragment_", "android.os.Bundle", "savedInstanceState", "", "void"), 30);
    }

    /**
     * Builder class for creating an instance of PersonalCenterFragment.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder {

        /**
         * Construct instance of target class with the builder's arguments set.
         *
         * @return Fragment with arguments set
         */
        public PersonalCenterFragment build() {
            // Builds this subclass rather than the parent so the notifier wiring and view binding
            // below run for the new fragment.
            PersonalCenterFragment2 fragment_ = new PersonalCenterFragment2();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    public PersonalCenterFragment2() {
        super();
    }

    /**
     * Builder for creating the fragment.
     *
     * @see PersonalCenterFragment Target class instance
     */
    public static Builder refreshData() {
        // Returns a new Builder on each call; nothing is loaded or refreshed here.
        return new Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy, so every lookup yields
        // null and onViewChanged skips its listeners.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A join point is made per call from the shared static part, and the aspect is told about
        // the open before any other onCreate work runs.
        org.aspectj.lang.JoinPoint onCreateJoinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(onCreateJoinPoint);
        // The previously installed notifier is kept so it can be put back once this fragment has
        // registered, keeping later registrations off viewInjector.
        org.androidannotations.api.view.OnViewChangedNotifier originalInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(originalInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it supplies one; otherwise inflates the layout with
        // attachToRoot false, since the fragment manager attaches the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_center, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be freed while the fragment
        // lives on; onViewChanged binds fresh ones for the next view.
        rootView = null;

        ivHeadPortrait = null;
        ivBanner = null;
        tvRealName = null;
        tvAccountName = null;
        tvLevel = null;
        tvScore = null;
        tvCount = null;
        llTips = null;
        tvCoOwnerAnchor = null;
        tvServiceMarketAnchor = null;
        rlServiceMarket = null;
        ivServiceMarket = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super so the parent's entries are in place; restoreState reads it back
        // under the same key.
        outState.putBoolean("isNoBackgroundFlag", loaded);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listener registered during onCreate, passing this fragment so
        // lookups use rootView, which is set by now.
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /***
     * Binds the views and click listeners of this fragment.
     *
     * @param finder View finder
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        ivHeadPortrait = finder.internalFindViewById(R.id.imgHeadPortrait);
        ivBanner = finder.internalFindViewById(R.id.imgGoldDriver);
        tvRealName = finder.internalFindViewById(R.id.tvUserName);
        tvAccountName = finder.internalFindViewById(R.id.tvServiceScore);
        tvLevel = finder.internalFindViewById(R.id.tvEvaluationStar);
        tvScore = finder.internalFindViewById(R.id.tvCustomerTelephone);
        tvCount = finder.internalFindViewById(R.id.tvGoldDriver);
        llTips = finder.internalFindViewById(R.id.layPrivilegeIdentifier);
        tvCoOwnerAnchor = finder.internalFindViewById(R.id.tvCoOwner);
        tvServiceMarketAnchor = finder.internalFindViewById(R.id.tvServiceMarket);
        rlServiceMarket = finder.internalFindViewById(R.id.rl_my_center_service_market);
        ivServiceMarket = finder.internalFindViewById(R.id.iv_my_center_service_market);
        // These views only need click listeners, so they stay local instead of being kept in
        // fields.
        View flEvaluationStar = finder.internalFindViewById(R.id.flEvaluationStar);
        View rlRewardActivities = finder.internalFindViewById(R.id.rlRewardActivities);
        View rlWallet = finder.internalFindViewById(R.id.rlWallet);
        View rlBasicSettings;
        rlBasicSettings = finder.internalFindViewById(R.id.rlBasicSettings);
        View imgXiaoMiPlat;
        imgXiaoMiPlat = finder.internalFindViewById(R.id.imgXiaoMi);
        View rlCoOwner = finder.internalFindViewById(R.id.rlCoOwner);
        View rlDriverAcademy = finder.internalFindViewById(R.id.rlDriverAcademy);
        View flServiceScore = finder.internalFindViewById(R.id.flServiceScore);

        // A layout without a given id yields null, so that listener is skipped rather than
        // failing.
        if (flEvaluationStar != null) {
            flEvaluationStar.setOnClickListener(new PersonalCenterEvaluationStarClickListener(this));
        }
        if (rlRewardActivities != null) {
            rlRewardActivities.setOnClickListener(new PersonalCenterRewardActivitiesClickListener(this));
        }
        if (rlWallet != null) {
            rlWallet.setOnClickListener(new PersonalCenterWalletClickListener(this));
        }
        if (rlBasicSettings != null) {
            rlBasicSettings.setOnClickListener(new PersonalCenterBasicSettingsClickListener(this));
        }
        if (ivHeadPortrait != null) {
            ivHeadPortrait.setOnClickListener(new PersonalCenterHeadPortraitClickListener(this));
        }
        if (imgXiaoMiPlat != null) {
            imgXiaoMiPlat.setOnClickListener(new PersonalCenterXiaoMiClickListener(this));
        }
        if (rlCoOwner != null) {
            rlCoOwner.setOnClickListener(new PersonalCenterCoOwnerClickListener(this));
        }
        if (rlDriverAcademy != null) {
            rlDriverAcademy.setOnClickListener(new PersonalCenterDriverAcademyClickListener(this));
        }
        if (tvCount != null) {
            tvCount.setOnClickListener(new PersonalCenterCountClickListener(this));
        }
        if (tvScore != null) {
            tvScore.setOnClickListener(new PersonalCenterScoreClickListener(this));
        }
        if (llTips != null) {
            llTips.setOnClickListener(new PersonalCenterTipsClickListener(this));
        }
        if (flServiceScore != null) {
            flServiceScore.setOnClickListener(new PersonalCenterServiceScoreClickListener(this));
        }
        if (rlServiceMarket != null) {
            rlServiceMarket.setOnClickListener(new PersonalCenterServiceMarketClickListener(this));
        }
        // Runs last, after every field above is bound and every listener attached.
        initViews();
    }
}
