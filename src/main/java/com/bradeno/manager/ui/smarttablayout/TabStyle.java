/*
 * Pairs a tab strip look with its layout and its title strings: callers inflate layoutResId, read
 * tabs() for the titles and call setup on the SmartTabLayout.
 */
package com.bradeno.manager.ui.smarttablayout;

import com.ixlaria.goodstaxi.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Tab strip styles for SmartTabLayout screens: the strip's layout and the tab titles it shows.
 */
public enum TabStyle {

    WEEK_STATUS(R.layout.tab_week_status,
            new int[]{R.string.week_status_all, R.string.week_status_accept, R.string.week_status_refuse, R.string.week_status_timeout});

    public final int layoutResId;
    private final int[] tabs;

    TabStyle(int layoutResId, int[] tabs) {
        this.layoutResId = layoutResId;
        this.tabs = tabs;
    }

    public void setup(SmartTabLayout layout) {
        layout.setDistributeEvenly(true);
    }

    /**
     * Returns the enum's own array, so a change made by one caller is seen by every later caller.
     */
    public int[] tabs() {
        return tabs;
    }
}
