/*
 * Extends the invite search activity with launching, extra reading and view binding. An
 * IntentBuilder stores the team id under EXTRA_MICROCAR_TEAM_ID, and onCreate reads it into
 * microcarTeamId before setting the layout. Each setContentView call notifies the per-instance
 * injector, which calls back onViewChanged to look up views, attach the three click listeners and
 * run initAfterViews. onCreate also passes its join point to ViewEventAspect, so the opening is
 * logged before any setup. The call order in onCreate matters because listener registration goes
 * to whichever notifier is current at that moment.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.view.MultipleStatusLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MinicarInviteSearchActivity_
        extends MinicarInviteSearchActivity
        implements HasViews, OnViewChangedListener {

    /**
     * This must match the key written by IntentBuilder.microcarTeamId, which uses the same
     * literal.
     */
    public static final java.lang.String EXTRA_MICROCAR_TEAM_ID = "microcarteamid";
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    /**
     * Holds this instance's listener registration; onCreate makes it the current notifier only
     * while extras are injected.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // This registers on the notifier made current in onCreate, which is this instance's
        // injector, so later notifyViewChanged calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no such key, microcarTeamId keeps whatever value it already had.
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_MICROCAR_TEAM_ID)) {
                microcarTeamId = extras_.getString(EXTRA_MICROCAR_TEAM_ID);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: a view of another type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        goBackView = ((TextView) finder.internalFindViewById(R.id.tvGoBack));
        cancelView = ((TextView) finder.internalFindViewById(R.id.btnCancel));
        phoneInput = ((EditText) finder.internalFindViewById(R.id.etSearchPhone));
        clearLayout = ((LinearLayout) finder.internalFindViewById(R.id.llSearchDel));
        statusLayout = ((MultipleStatusLayout) finder.internalFindViewById(R.id.multiStateLayout));
        infoLayout = ((LinearLayout) finder.internalFindViewById(R.id.ll_minicar_info));
        headImage = ((ImageView) finder.internalFindViewById(R.id.imgHeadimageurl));
        realNameText = ((TextView) finder.internalFindViewById(R.id.tvRealname));
        serviceScoreText = ((TextView) finder.internalFindViewById(R.id.tvServicescore));
        submitButton = ((Button) finder.internalFindViewById(R.id.btnSubmit));
        submitResultView = ((TextView) finder.internalFindViewById(R.id.btnSubmitResult));
        // A layout without one of these ids leaves its field null, and listeners are attached only
        // to views that were found.
        if (cancelView != null) {
            cancelView.setOnClickListener(new MinicarInviteSearchActivity_$1(this));
        }
        if (clearLayout != null) {
            clearLayout.setOnClickListener(new MinicarInviteSearchActivity_$2(this));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new MinicarInviteSearchActivity_$3(this));
        }
        // This runs after every field is assigned, and again on each later setContentView call.
        initAfterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, savedInstanceState);
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
            // The swap happens before injectExtras so the registration lands on injector. The
            // previous notifier is made current again after super.onCreate.
            OnViewChangedNotifier injectorOld = OnViewChangedNotifier.replaceNotifier(injector);
            injectExtras(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(injectorOld);
            // This comes after the restore and triggers onViewChanged through injector, so the
            // view fields are filled only from here on.
            setContentView(R.layout.activity_minicar_invite_search);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, escapes unchanged; the throw keyword only satisfies
            // the compiler, since rethrowUnchecked never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent rereads the extra; if it lacks the key, the previous team id stays.
        readExtras();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MinicarInviteSearchActivity_.java", MinicarInviteSearchActivity_.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarInviteSearchActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable
        // propagates.
        throw (T) thrown;
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so
            // startForResult can start from it.
            super(fragment.getActivity(), MinicarInviteSearchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, MinicarInviteSearchActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MinicarInviteSearchActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder microcarTeamId(java.lang.String microcarTeamId) {
            return super.extra("microcarteamid", microcarTeamId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context;
            // only these paths pass requestCode on.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the activity without a request code, so no
                        // result comes back; options are passed only from JELLY_BEAN on.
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

}
