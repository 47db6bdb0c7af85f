/*
 * Shows the waypoints passed in the launch intent as a list, with NavigationDischargeAdapter
 * building each row.
 */
package com.draleno.module.majorclient.ui.activity;

import android.widget.ListView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.adapter.NavigationDischargeAdapter;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The unloading points of an order, each with its navigation action.
 */
@EActivity(resName = "activity_navigation_discharge")
public class NavigationDischargeActivity extends BaseActivity {

    @ViewById(resName = "lvListView")
    ListView listView;

    /**
     * Starts as an empty list, so the adapter gets a list even when the intent carries no
     * waypoints extra.
     */
    @Extra
    ArrayList<SelectDistributeWaypointsEntry> waypoints = new ArrayList<>();

    @AfterViews
    void setupList() {
        listView.setAdapter(new NavigationDischargeAdapter(this, waypoints));
    }
}
