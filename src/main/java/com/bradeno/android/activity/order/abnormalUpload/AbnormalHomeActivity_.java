/*
 * Extends AbnormalHomeActivity by binding its views, reading launch extras and saved state,
 * attaching four click listeners, and offering an IntentBuilder to start it. onCreate logs the
 * open and makes viewInjector current only around initialize and super.onCreate, then sets the
 * layout. Every setContentView override notifies viewInjector, which calls onViewChanged; that
 * method looks up the views, attaches the listeners and runs initViews. setIntent reads the extras
 * again, so a replacement intent updates hasAbnormal and orderNo.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AbnormalHomeActivity_ extends AbnormalHomeActivity implements HasViews, OnViewChangedListener {

    /**
     * These keys must match the literals in readIntentExtras and IntentBuilder; changing only one
     * side means the extra is never read.
     */
    public static final String EXTRA_IS_UPLOAD_ABNORMAL = "isUploadAbnormal";
    public static final String EXTRA_TRADER_NUMBER = "traderNumber";
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Each activity has its own notifier. initialize registers this activity on it, and the
     * setContentView overrides fire it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder builder(android.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builder(android.content.Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    private void restoreCurrentIndex(Bundle savedInstanceState) {
        // A fresh start passes null, and then currentIndex keeps its existing value.
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent.
            this.currentIndex = savedInstanceState.getInt("currentIndex");
        }
    }

    private void readIntentExtras() {
        Bundle aBundle = this.getIntent().getExtras();
        // A field is set only when its key is present, so a missing extra keeps the previous
        // value.
        if (aBundle != null) {
            if (aBundle.containsKey("isUploadAbnormal")) {
                // The value is read as Serializable and cast to Boolean, so any other type stored
                // under this key throws ClassCastException.
                this.hasAbnormal = ((Boolean) aBundle.getSerializable("isUploadAbnormal"));
            }
            if (aBundle.containsKey("traderNumber")) {
                this.orderNo = aBundle.getString("traderNumber");
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AbnormalHomeActivity_.java", AbnormalHomeActivity_.class);
        AbnormalHomeActivity_.onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.order.abnormalUpload.AbnormalHomeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    @Override
    public <T extends View> T internalFindViewById(int aResId) {
        // The cast is unchecked. If the caller expects the wrong view type, the ClassCastException
        // appears at the assignment in onViewChanged, not here.
        return (T) this.findViewById(aResId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.tabParent = ((LinearLayout) finder.internalFindViewById(R.id.ll_ab_home_tab_parent));
        this.btnParent = ((LinearLayout) finder.internalFindViewById(R.id.ll_ab_home_btn_parent));
        this.defaultLayout = ((LinearLayout) finder.internalFindViewById(R.id.ll_ab_home_default));
        this.zhuangTab = ((TextView) finder.internalFindViewById(R.id.tv_ab_home_zhuang_tab));
        this.songTab = ((TextView) finder.internalFindViewById(R.id.tv_ab_home_song_tab));
        this.cheTab = ((TextView) finder.internalFindViewById(R.id.tv_ab_home_che_tab));
        this.viewPager = ((ViewPager) finder.internalFindViewById(R.id.vp_ab_home));
        this.submitButton = ((TextView) finder.internalFindViewById(R.id.tv_ab_home_submit));
        this.titleView = ((TopTitleView) finder.internalFindViewById(R.id.tt_ab_home_title));
        this.lineView = finder.internalFindViewById(R.id.view_ab_home_line);
        // A view is null when the layout lacks its id. Only the four click targets are
        // null-checked; each listener keeps this activity and routes its tap to one handler.
        if (this.zhuangTab != null) {
            this.zhuangTab.setOnClickListener(new AbnormalHomeActivity_$1(this));
        }
        if (this.songTab != null) {
            this.songTab.setOnClickListener(new AbnormalHomeActivity_$2(this));
        }
        if (this.cheTab != null) {
            this.cheTab.setOnClickListener(new AbnormalHomeActivity_$3(this));
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new AbnormalHomeActivity_$4(this));
        }
        // This runs after every lookup and listener assignment, so initViews sees the bound
        // fields.
        this.initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(AbnormalHomeActivity_.onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // The notifier is current only while initialize and super.onCreate run, so the
            // registration in initialize lands on viewInjector. The previous notifier is restored
            // before setContentView, which notifies viewInjector directly.
            OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
            initialize(savedInstanceState);
            // Extras and the saved index are already read at this point, so the superclass's
            // onCreate sees hasAbnormal, orderNo and currentIndex set.
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousViewInjector);
            // This goes through the override below, which fires viewInjector and so runs
            // onViewChanged.
            this.setContentView(R.layout.activity_abnormal_home);
        } catch (Throwable throwable) {
            // The original throwable propagates unwrapped, whether it is checked or unchecked.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This uses the same key that restoreCurrentIndex reads on recreation.
        outState.putInt("currentIndex", this.currentIndex);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Without this call, a replaced intent would leave the fields from the old extras.
        this.readIntentExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras();
        this.restoreCurrentIndex(savedInstanceState);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // This never returns. The RuntimeException return type only lets callers write throw
        // rethrow(t).
        throw (T) throwable;
    }

    static {
        AbnormalHomeActivity_.initJoinPoints();
    }

    /**
     * Builds the launch intent. The fragment constructors remember their fragment so that
     * startForResult can start from it, and the result then goes to that fragment.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment's activity supplies the context for the intent.
            super(fragment.getActivity(), AbnormalHomeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.content.Context context) {
            super(context, AbnormalHomeActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), AbnormalHomeActivity_.class);
            this.supportFragment = supportFragment;
        }

        public AbnormalHomeActivity_.IntentBuilder setUploadAbnormal(Boolean isUploadAbnormal) {
            return super.extra("isUploadAbnormal", isUploadAbnormal);
        }

        public AbnormalHomeActivity_.IntentBuilder setTraderNumber(String traderNumber) {
            return super.extra("traderNumber", traderNumber);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in order: support fragment, platform fragment, Activity
            // context, then any other context. On that last path startActivity is used, so
            // requestCode has no effect and no result comes back. Options are passed only on
            // JELLY_BEAN and later, apart from the ActivityCompat path.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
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
