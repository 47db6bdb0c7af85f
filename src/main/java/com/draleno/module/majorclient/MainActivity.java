/*
 * Builds the main order screen and wires its parts together. onCreate reads the order type, finds
 * the drawer, pager and side menu, and attaches the menu and message tab listeners. It also builds
 * six tab views that mirror the pager's pages, registers the side menu on the default EventBus,
 * and asks MainPresenter for banners and auth status. The side menu is the shared target: banners
 * and auth state reach it through applyAddressList and refreshAuthStatus, and onDestroy
 * unregisters it. The click listeners reach in through the public drawerLayout and orderType
 * fields.
 */
package com.draleno.module.majorclient;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;
import com.draleno.module.majorclient.ui.fragment.OrderTabFragmentA;
import com.draleno.module.majorclient.ui.fragment.OrderTabFragmentB;
import com.draleno.module.majorclient.ui.fragment.OrderTabFragmentC;
import com.draleno.module.majorclient.ui.fragment.OrderTabFragmentD;
import com.draleno.module.majorclient.ui.fragment.OrderTabFragmentE;
import com.draleno.module.majorclient.ui.fragment.OrderTabFragmentF;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
import com.draleno.module.majorclient.ui.presenter.MainPresenter;
import com.draleno.module.majorclient.ui.view.LeftMenuView;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.rpc.response.ehuodiapi.BannerResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The enterprise driver's main screen: the order lists in tabs (all, to accept, to depart, to
 * load or in transit, to unload or to confirm, to confirm or to photograph), the side menu and
 * the message button. orderTypeKey 1 shows the driver's enterprise orders, 2 the internal orders.
 */
public class MainActivity extends BaseActivity {

    public static final Logger LOGGER = LoggerFactory.getLogger("MainActivity");

    /**
     * Public so the click listeners in this package can open the drawer and read the order type;
     * both are set in onCreate before any listener is attached.
     */
    public DrawerLayout drawerLayout;
    public ViewPager orderViewPager;
    public int orderType;
    private LeftMenuView leftMenuView;
    /**
     * One tab view per pager page, at the same index as its fragment; selectTab relies on that
     * order.
     */
    private final List<View> tabViews = new ArrayList<>();
    private final MainPresenter presenter = new MainPresenter();

    /**
     * loginIn marks a start right after a login, as the other starters of this screen do.
     */
    public static Intent newIntent(Context context, boolean loginIn) {
        // The extra holds the string "1", not a boolean, and is absent entirely when loginIn is
        // false.
        Intent intent = new Intent(context, MainActivity.class);
        if (loginIn) {
            intent.putExtra("loginIn", "1");
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Without an orderTypeKey extra the screen falls back to driver orders.
        orderType = getIntent().getIntExtra("orderTypeKey", OrderBaseFragment.TYPE_DRIVER);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        orderViewPager = (ViewPager) findViewById(R.id.order_viewpager);
        leftMenuView = (LeftMenuView) findViewById(R.id.lfvSideSlip);
        findViewById(R.id.main_tab_left_menu).setOnClickListener(new LeftMenuTabClickListener(this));
        findViewById(R.id.main_tab_message).setOnClickListener(new MessageTabClickListener(this));
        // Tabs are built only after orderViewPager is found, because initTabs installs the adapter
        // and page listener on it.
        initTabs();
        // Paired with the unregister in onDestroy, so the side menu receives events only while
        // this screen exists.
        EventBus.getDefault().register(leftMenuView);
        presenter.loadBanners(this);
        presenter.loadAuthStatus(this);
    }

    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        // List order is tab order: F, B, D, C, A, E become positions 0 to 5, and each returned
        // Fragment must be an OrderBaseFragment or the cast below throws.
        fragments.add(OrderTabFragmentF.initJoinPoints());
        fragments.add(OrderTabFragmentB.initJoinPoints());
        fragments.add(OrderTabFragmentD.initJoinPoints());
        fragments.add(OrderTabFragmentC.initJoinPoints());
        fragments.add(OrderTabFragmentA.initJoinPoints());
        fragments.add(OrderTabFragmentE.initJoinPoints());
        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.order_navigation_layout);
        for (int i = 0; i < fragments.size(); i++) {
            OrderBaseFragment fragment = (OrderBaseFragment) fragments.get(i);
            // Each fragment gets the order type before the adapter attaches it.
            fragment.setOrderType(orderType);
            View tab = LayoutInflater.from(this).inflate(R.layout.item_order_navigation_bar_item, tabLayout, false);
            ((TextView) tab.findViewById(R.id.item_order_navigation_bar_item_title)).setText(fragment.getDefaultStatus());
            // The listener is given only the activity, so this tag is what tells one tab from
            // another.
            tab.setTag(i);
            tab.setOnClickListener(new OrderTabClickListener(this));
            // Zero width with weight 1 splits the bar evenly: with six tabs each gets one sixth of
            // the width.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        // A limit of 6 keeps every other page alive beside the current one, so no order list is
        // torn down while swiping.
        orderViewPager.setOffscreenPageLimit(fragments.size());
        orderViewPager.setAdapter(new FragmentListPagerAdapter(getFragmentManager(), fragments));
        orderViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with swipes as well as taps.
                selectTab(position);
            }
        });
        // The first page is not reported through onPageSelected, so the first tab is highlighted
        // by hand.
        selectTab(0);
    }

    /**
     * Marks only the tab at position as selected; a position outside 0 to 5 leaves none selected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }

    /**
     * Banners loaded by MainPresenter go to the side menu.
     */
    public void applyAddressList(List<BannerResponse.Banner.BannerImage> banners) {
        leftMenuView.updateBanner(banners);
    }

    public void refreshAuthStatus() {
        leftMenuView.refreshAuthStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the side menu's auth state is
        // refreshed each time the screen returns.
        refreshAuthStatus();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the register in onCreate.
        EventBus.getDefault().unregister(leftMenuView);
        super.onDestroy();
    }

    /**
     * Back closes the side menu when it is open; otherwise it asks whether to leave the app in
     * the background.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        // Inflated with no parent because the dialog supplies the container.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_general_dialog, null);
        Dialog dialog = DialogHelper.createDialog(this, view);
        // If DialogHelper returns null, the back press does nothing and the screen stays open.
        if (dialog != null) {
            view.findViewById(R.id.btn_ok).setOnClickListener(new MoveToBackClickListener(this, dialog));
            view.findViewById(R.id.cancelBtn).setOnClickListener(new StayInForegroundClickListener(this, dialog));
            dialog.show();
        }
    }
}
