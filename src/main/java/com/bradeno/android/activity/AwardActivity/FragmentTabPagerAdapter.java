/*
 * Pager adapter whose getItem delegates to the subclass's getFragment, so each subclass decides
 * which fragment backs a position while the fragment list goes to FragmentListPagerAdapter.
 */
package com.bradeno.android.activity.AwardActivity;

import android.app.Fragment;
import android.app.FragmentManager;

import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * A pager of tab fragments whose pages come from getFragment (FragmentListPagerAdapter shows them).
 */
public abstract class FragmentTabPagerAdapter extends FragmentListPagerAdapter {

    public FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    public abstract Fragment getFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
}
