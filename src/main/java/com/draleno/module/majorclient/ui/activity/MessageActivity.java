/*
 * Hosts two message fragments in a ViewPager with two tab views kept in step both ways. A tab
 * click moves the pager, and every page change, whether by click or by swipe, marks the matching
 * tab selected. Page 0 pairs with orderTab and page 1 with systemTab. The pages array, selectTab
 * and onClick all rely on that index mapping, so all three must change together.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.fragment.OrderMessageFragment;
import com.draleno.module.majorclient.ui.fragment.SystemMessageFragment;

/**
 * The message centre: order messages and system messages, one tab each.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager messagePager;
    private View orderTab;
    private View systemTab;

    /**
     * Builds a launch intent with no extras, so the activity always opens on the first page.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        orderTab = findViewById(R.id.tv_huodan_tab);
        systemTab = findViewById(R.id.tv_system_tab);
        orderTab.setOnClickListener(this);
        systemTab.setOnClickListener(this);
        // Both fragments are created once per onCreate and held in this array, and getItem hands
        // back these same instances.
        final Fragment[] pages = {new OrderMessageFragment(), new SystemMessageFragment()};
        messagePager = (ViewPager) findViewById(R.id.vp_message);
        messagePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        messagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager does not report its initial page through onPageSelected, so the first tab is
        // marked selected here.
        selectTab(0);
    }

    private void selectTab(int position) {
        orderTab.setSelected(position == 0);
        systemTab.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the system tab maps to page 0, so only the two tab views
        // should be given this listener.
        messagePager.setCurrentItem(v.getId() == R.id.tv_system_tab ? 1 : 0);
    }
}
