/*
 * Performs the extra injection and view binding declared on NavigationDischargeActivity. onCreate
 * reads the waypoints extra before the base onCreate runs, then sets the layout. Each
 * setContentView overload notifies this listener, so onViewChanged binds the list and calls
 * setupList. The order matters, because waypoints must be filled before setupList hands them to
 * the adapter.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draleno.module.majorclient.R;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of NavigationDischargeActivity: reads the "waypoints" extra, binds the
 * list and runs setupList once the views exist.
 */
public final class NavigationDischargeActivity_ extends NavigationDischargeActivity implements HasViews, OnViewChangedListener {

    public static final String WAYPOINTS_EXTRA = "waypoints";
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static NavigationDischargeActivity_.IntentBuilder intent(Context context) {
        return new NavigationDischargeActivity_.IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate and before the layout is set, so waypoints holds
        // its final value by the time setupList runs.
        injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_navigation_discharge);
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or no waypoints key, the field keeps its initial empty list.
        if (extras != null && extras.containsKey(WAYPOINTS_EXTRA)) {
            waypoints = extras.getParcelableArrayList(WAYPOINTS_EXTRA);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupList runs on every notification, so each later setContentView call looks the list
        // up again and gives it a new adapter.
        listView = (ListView) hasViews.internalFindViewById(R.id.lvListView);
        setupList();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<NavigationDischargeActivity_.IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, NavigationDischargeActivity_.class);
        }

        /**
         * Stores the list under WAYPOINTS_EXTRA, the same key injectExtras reads.
         */
        public NavigationDischargeActivity_.IntentBuilder waypoints(ArrayList<SelectDistributeWaypointsEntry> waypoints) {
            return super.extra(WAYPOINTS_EXTRA, (Serializable) waypoints);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
