/*
 * Builds the city selection screen: it reads its extras, binds views and click listeners once a
 * layout is set, and puts location requests behind the fine and coarse location permissions.
 * onCreate installs the activity's own view notifier while initialize registers the activity, so
 * the later setContentView reaches onViewChanged, which finds the views and calls initViews.
 * requestLocation stores the proceed flag in a PendingPermission before asking for permissions
 * under request code 100. onRequestPermissionsResult and cancel resume from that flag, and
 * onSaveInstanceState together with initialize keep it across recreation. IntentBuilder starts the
 * screen with extras under the same keys injectExtras reads.
 */
package com.bradeno.android.activity.homePage.selectcity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.a.f;
import com.c.a.a.g;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SelectCityHomeActivity_ extends SelectCityHomeActivity implements f, HasViews, OnViewChangedListener {
    /**
     * Extra keys. injectExtras and the IntentBuilder methods repeat these literal strings, so a
     * renamed key must change in all three places.
     */
    public static final String EXTRA_BELONGING_CITY = "belongingCity";
    public static final String EXTRA_IS_SELECT_CITY = "isSelectCity";
    public static final String EXTRA_OPEN_CITY_LIST = "openCityList";
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Owned by this activity. onCreate installs it while the activity registers itself, and each
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    /**
     * Non-null only once a location permission request has started here or been restored.
     * onRequestPermissionsResult reads its proceed flag.
     */
    private PendingPermission pendingPermission;

    static {
        initStaticParts();
    }

    public static SelectCityHomeActivity_.IntentBuilder intentFor(Fragment fragment) {
        return new SelectCityHomeActivity_.IntentBuilder(fragment);
    }

    public static SelectCityHomeActivity_.IntentBuilder intentFor(android.support.v4.app.Fragment fragment) {
        return new SelectCityHomeActivity_.IntentBuilder(fragment);
    }

    public static SelectCityHomeActivity_.IntentBuilder intentFor(Context context) {
        return new SelectCityHomeActivity_.IntentBuilder(context);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.injectExtras();
        // Restores the flag written by onSaveInstanceState, so a result arriving after recreation
        // still has the caller's proceed value. Without the key the field stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("pendingPermissionProceed")) {
            this.pendingPermission = new SelectCityHomeActivity_.PendingPermission();
            this.pendingPermission.proceed = savedInstanceState.getBoolean("pendingPermissionProceed");
        }
    }

    private boolean hasPermission(String permission) {
        // Below API 23 permissions are granted at install time, so every permission counts as
        // held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private String[] getDeniedPermissions(String[] permissions) {
        List deniedList = new ArrayList();
        for (String permission : permissions) {
            if (!this.hasPermission(permission)) {
                deniedList.add(permission);
            }
        }

        // Keeps the input order. An empty input, or one where everything is granted, gives an
        // empty array.
        return (String[]) deniedList.toArray(new String[deniedList.size()]);
    }

    /**
     * Keeps the permissions whose rationale flag equals condition; for example, condition false
     * keeps those with no rationale to show. Before API 23, or for a null or empty array, the
     * result is empty.
     */
    private String[] filterByRationale(String[] permissions, boolean condition) {
        String[] result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = new String[0];
        } else if (permissions != null && permissions.length != 0) {
            List filteredList = new ArrayList();
            int count = permissions.length;

            for (int index = 0; index < count; ++index) {
                String permission = permissions[index];
                if (this.shouldShowRequestPermissionRationale(permission) == condition) {
                    filteredList.add(permission);
                }
            }

            result = (String[]) filteredList.toArray(new String[filteredList.size()]);
        } else {
            result = new String[0];
        }

        return result;
    }

    private void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // Each field is set only when its key is present, so absent extras leave earlier
            // values in place.
            if (extras_.containsKey("openCityList")) {
                this.cityList = (ArrayList) extras_.getSerializable("openCityList");
            }

            if (extras_.containsKey("belongingCity")) {
                this.belongingCity = extras_.getString("belongingCity");
            }

            if (extras_.containsKey("isSelectCity")) {
                this.selectCityType = extras_.getString("isSelectCity");
            }
        }

    }

    private static void initStaticParts() {
        Factory factory = new Factory("SelectCityHomeActivity_.java", SelectCityHomeActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 48);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void a(g request) {
        // Hands the request's permission array and code to the platform request. The answer
        // returns through onRequestPermissionsResult.
        this.requestPermissions(request.d(), request.b());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.layoutSelectCity = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_select_city_home_select_city);
        this.cityListView = (XCarListView) hasViews.internalFindViewById(R.id.xl_select_city_list);
        this.titleView = (TextView) hasViews.internalFindViewById(tf56.wallet.R.id.title);
        this.goBackView = (ImageView) hasViews.internalFindViewById(R.id.go_back);
        // A listener is attached only when the layout contains that view; a missing id leaves it
        // without one.
        if (this.goBackView != null) {
            this.goBackView.setOnClickListener(new SelectCityHomeActivity_$1(this));
        }

        if (this.layoutSelectCity != null) {
            this.layoutSelectCity.setOnClickListener(new SelectCityHomeActivity_$2(this));
        }

        // Runs after every field has been looked up, so initViews sees the bound views.
        this.initViews();
    }

    @Override
    public void requestLocation(boolean proceed) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.requestLocation(proceed);
        } else {
            // Both location permissions are checked together, and a single denied one is enough to
            // start a request.
            String[] permissionList = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            String[] deniedPermissionList = this.getDeniedPermissions(permissionList);
            if (deniedPermissionList.length == 0) {
                super.requestLocation(proceed);
            } else {
                // Stored before the request so the result handler can resume with the same proceed
                // value.
                SelectCityHomeActivity_.PendingPermission pending = this.pendingPermission = new SelectCityHomeActivity_.PendingPermission();
                pending.proceed = proceed;
                // Request code 100 must match the case handled in onRequestPermissionsResult.
                this.a(new com.c.a.a.c_2(100, permissionList, deniedPermissionList));
            }
        }

    }

    @Override
    public void cancel(g request) {
        String[] permissions = request.d();
        // Passes null grant results. The code-100 handler works out denial from the live
        // permission state instead of reading them.
        this.onRequestPermissionsResult(request.b(), permissions, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The open event is logged with this join point before any setup runs.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // While this notifier is installed, initialize registers the activity with it. The
            // previous notifier is restored after super.onCreate, and the layout set afterwards
            // still reaches this activity through the binder field.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.binder);
            this.initialize(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            this.setContentView(R.layout.activity_select_city_home);
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the original throwable propagates unwrapped. The
            // throw statement only satisfies Java's reachability rules.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a request is pending; initialize treats a missing key as none.
        if (this.pendingPermission != null) {
            outState.putBoolean("pendingPermissionProceed", this.pendingPermission.proceed);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Denial is judged by checking the permissions again, not from grantResults, so
                // real results and cancel take the same path.
                String[] deniedPermissionList = this.getDeniedPermissions(permissions);
                if (deniedPermissionList.length == 0) {
                    // Relies on pendingPermission having been set by requestLocation or restored
                    // by initialize.
                    super.requestLocation(this.pendingPermission.proceed);
                } else {
                    // Denied permissions with no rationale to show are passed on separately from
                    // the full denied list.
                    String[] neverAskAgainPermissionsList = this.filterByRationale(deniedPermissionList, false);
                    super.onLocationPermissionDenied(new com.c.a.a.a_2(100, permissions, deniedPermissionList, neverAskAgainPermissionsList));
                }
            default:
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content is set, so views are rebound and listeners
        // reattached whenever the layout is replaced.
        this.binder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.binder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.binder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reapplies extras from the new intent; keys it lacks keep their old values.
        this.injectExtras();
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Starts the screen from a platform fragment, a support fragment or a context. The fragment
     * constructors use the fragment's host activity as the context.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<SelectCityHomeActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SelectCityHomeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectCityHomeActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, SelectCityHomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then the context. Only
            // an Activity context can return a result; otherwise requestCode goes unused and a
            // plain start is made.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // Options are passed only from API 16 on, where the overload taking a Bundle
                // exists.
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

        public SelectCityHomeActivity_.IntentBuilder withBelongingCity(String belongingCity) {
            return super.extra("belongingCity", belongingCity);
        }

        /**
         * Serialized into the intent; injectExtras casts it back to ArrayList.
         */
        public SelectCityHomeActivity_.IntentBuilder withOpenCityList(ArrayList<CityCardEntity> openCityList) {
            return super.extra("openCityList", (Serializable) openCityList);
        }

        /**
         * Stored under the isSelectCity key, which injectExtras reads into selectCityType.
         */
        public SelectCityHomeActivity_.IntentBuilder withSelectCity(String selectCity) {
            return super.extra("isSelectCity", selectCity);
        }
    }

    /**
     * Carries the proceed argument of requestLocation across the asynchronous permission round
     * trip and through saved state.
     */
    public static class PendingPermission {
        public boolean proceed;
    }
}
