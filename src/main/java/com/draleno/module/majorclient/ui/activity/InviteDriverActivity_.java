/*
 * Extends InviteDriverActivity with the wiring around its lifecycle: onCreate reports the screen
 * open to ViewEventAspect, copies the driver list, team id, trade number and position out of the
 * intent extras, and then sets the invite layout. Setting any content view fires the instance's
 * OnViewChangedNotifier, whose onViewChanged binds the title bar, list and container views and
 * then calls initViews. IntentBuilder writes the same four extra keys that loadExtras reads.
 * Nothing is written on save, so the fields come back only from the intent.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class InviteDriverActivity_ extends InviteDriverActivity implements HasViews, OnViewChangedListener {

    /**
     * The driver list travels under mList even though the field is driverList; builder and loader
     * both rely on these same keys.
     */
    public static final String     EXTRA_LIST               = "mList";
    public static final String     EXTRA_MICRO_CAR_TEAM_ID  = "microCarteamId";
    public static final String     EXTRA_TRADE_NUMBER       = "tradeNumber";
    public static final String     EXTRA_POSITION           = "position";
    private static JoinPoint.StaticPart onCreatePointcut = null;
    /**
     * Made current only while init registers this activity, so view changes on this instance reach
     * onViewChanged.
     */
    private final OnViewChangedNotifier interceptor         = new OnViewChangedNotifier();

    public static InviteDriverActivity_.IntentBuilder newIntentBuilder(Fragment fragment) {
        return new InviteDriverActivity_.IntentBuilder(fragment);
    }

    public static InviteDriverActivity_.IntentBuilder newIntentBuilder(Context context) {
        return new InviteDriverActivity_.IntentBuilder(context);
    }

    public static InviteDriverActivity_.IntentBuilder newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new InviteDriverActivity_.IntentBuilder(fragment);
    }

    private void init(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.loadExtras();
    }

    private void loadExtras() {
        Bundle sSavedInstanceState = this.getIntent().getExtras();
        // Each field is set only when its key is present; a missing key leaves the field as it
        // was, which on first load is null or zero.
        if (sSavedInstanceState != null) {
            if (sSavedInstanceState.containsKey("mList")) {
                // Unchecked cast of the Serializable that withList stored.
                this.driverList = (ArrayList<DriverInfo>) sSavedInstanceState.getSerializable("mList");
            }
            if (sSavedInstanceState.containsKey("microCarteamId")) {
                this.microCarteamId = sSavedInstanceState.getString("microCarteamId");
            }
            if (sSavedInstanceState.containsKey("tradeNumber")) {
                this.tradeNumber = sSavedInstanceState.getString("tradeNumber");
            }
            if (sSavedInstanceState.containsKey("position")) {
                this.position = sSavedInstanceState.getInt("position");
            }
        }
    }

    static {
        // Runs when the class loads, before any instance exists, so onCreatePointcut is set before
        // onCreate first uses it.
        initTracing();
    }

    private static void initTracing() {
        Factory factory = new Factory("InviteDriverActivity_.java", InviteDriverActivity_.class);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.InviteDriverActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 41);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, this, this, savedInstanceState);
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
        // init must run between these swaps so registerOnViewChangedListener attaches this
        // activity to its own interceptor; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.interceptor);
        this.init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the extras are loaded, because the resulting onViewChanged calls initViews,
        // which reads driverList.
        this.setContentView(R.layout.activity_invite_driver);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.interceptor.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.interceptor.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.interceptor.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent re-reads the extras; keys it lacks keep their earlier values.
        this.loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (TopTitleView) hasViews.internalFindViewById(R.id.settings_title_bar);
        this.driverListView = (ListView) hasViews.internalFindViewById(R.id.lvListView);
        this.driverLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layAllDriver);
        // initViews runs only after all three views are bound, since it uses titleBar,
        // driverListView and driverLayout.
        this.initViews();
    }

    /**
     * Collects extras on an intent aimed at InviteDriverActivity_; the fragment constructors use
     * the fragment's activity as context and keep the fragment so the result returns to it.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<InviteDriverActivity_.IntentBuilder> {

        private Fragment                  fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), InviteDriverActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, InviteDriverActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InviteDriverActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder withMicroCarteamId(String microCarteamId) {
            return super.extra("microCarteamId", microCarteamId);
        }

        public IntentBuilder withList(ArrayList<DriverInfo> list) {
            // Stored as a Serializable, matching the getSerializable read in loadExtras.
            return super.extra("mList", (Serializable) list);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in order: support fragment (without lastOptions), platform
            // fragment (with lastOptions on Jelly Bean and later), activity, then a bare context,
            // which starts the screen without a request code so result code 31 and the position
            // never come back.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }

        public IntentBuilder withPosition(int position) {
            // Read back with getInt in loadExtras and returned in the result intent after a
            // successful dispatch.
            return super.extra("position", position);
        }

        public IntentBuilder withTradeNumber(String tradeNumber) {
            return super.extra("tradeNumber", tradeNumber);
        }

    }
}
