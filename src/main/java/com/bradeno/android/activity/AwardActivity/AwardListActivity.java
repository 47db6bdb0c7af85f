/*
 * Two-tab list of reward activities. A ViewPager holds a NowAwardFragment at index 0 and a
 * HistoryAwardFragment at index 1, and a line half the screen wide sits under the tabs. Swiping
 * moves the line in onPageScrolled and recolors the tabs in onPageSelected, while tapping a tab
 * switches the page and snaps the line into place. Both paths share currentPage and screenWidth.
 * onCreate measures the screen last, in initIndicator, so screenWidth is 0 until then.
 */
package com.bradeno.android.activity.AwardActivity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AwardListActivity extends BaseActivity implements View.OnClickListener{

    private TextView nowTab;
    private TextView historyTab;
    private ImageView indicatorLine;
    ImageView backButton;

    private ViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    private FragmentAdapter pagerAdapter;

    private NowAwardFragment nowFragment;
    private HistoryAwardFragment historyFragment;

    /**
     * Index of the selected page, 0 or 1; set by onPageSelected and by tab taps, and read by
     * onPageScrolled to tell which page a drag starts from.
     */
    private int currentPage = 0; //当前页码

    /**
     * Display width in pixels, set once in initIndicator; half of it is both the indicator width
     * and the left margin for the second tab.
     */
    private int screenWidth; //屏幕宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_award_list);

        initViews();
        setListeners();
        initPager();

        initIndicator();

    }

    public void initViews(){
        TextView titleView = (TextView)findViewById(tf56.wallet.R.id.title);
        titleView.setText("奖励活动列表");

        backButton = (ImageView)findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);

        nowTab = (TextView)findViewById(R.id.tv_now_award_activity);
        historyTab = (TextView)findViewById(R.id.tv_history_award_activity);

        indicatorLine = (ImageView)findViewById(R.id.im_award_activity_line);

        viewPager = (ViewPager)findViewById(R.id.vp_award_activity);
    }

    public void setListeners(){
        backButton.setOnClickListener(this);
        nowTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
    }

    public void initPager(){
        nowFragment = new NowAwardFragment();
        historyFragment = new HistoryAwardFragment();

        fragments.add(nowFragment);
        fragments.add(historyFragment);

        pagerAdapter = new FragmentAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The pager opens on the current-activities tab, matching the indicator's initial zero
        // margin.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)indicatorLine.getLayoutParams();

                // Only position 0 moves the line, because with two pages every partial scroll lies
                // between pages 0 and 1. Both formulas reduce to offset times half the width: with
                // screenWidth 1080 and offset 0.5, the first gives 0.5*540 + 0 = 270 and the
                // second gives -0.5*540 + 540 = 270.
                if(currentPage == 0 && position == 0)
                {
                    layoutParams.leftMargin = (int)(positionOffset * (screenWidth * 1.0 / 2) + currentPage * (screenWidth / 2));
                }else if(currentPage == 1 && position == 0){
                    layoutParams.leftMargin = (int)(-(1 - positionOffset) * (screenWidth * 1.0 / 2) + currentPage * (screenWidth / 2));
                }
                indicatorLine.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are first reset to grey (102,102,102), so only the selected tab ends
                // up in the theme color.
                resetTabColors();

                switch (position){
                    case 0:
                        nowTab.setTextColor(getResources().getColor(R.color.theme_color));
                        break;
                    case 1:
                        historyTab.setTextColor(getResources().getColor(R.color.theme_color));
                        break;
                    default:
                        break;
                }
                // Stored after the recolor, so the next drag in onPageScrolled starts from the
                // newly selected page.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void resetTabColors(){
        nowTab.setTextColor(Color.rgb(102, 102, 102));
        historyTab.setTextColor(Color.rgb(102, 102, 102));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_now_award_activity:
                // A tap sets the page and then places the line directly, without waiting for
                // scroll callbacks: margin 0 for the first tab.
                viewPager.setCurrentItem(0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)indicatorLine.getLayoutParams();
                layoutParams.leftMargin = 0;
                indicatorLine.setLayoutParams(layoutParams);
                currentPage = 0;
                break;
            case R.id.tv_history_award_activity:
                viewPager.setCurrentItem(1);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)indicatorLine.getLayoutParams();
                // screenWidth / 2 is integer division, so an odd width such as 1081 puts the line
                // at 540.
                layoutParams1.leftMargin = screenWidth / 2;
                indicatorLine.setLayoutParams(layoutParams1);
                currentPage = 1;
                break;
            default:
                break;

        }
    }

    /**
     * Keeps a reference to the same two-element list it passes to the superclass, returns
     * fragments from it by index, and reports its size as the page count.
     */
    class FragmentAdapter extends FragmentTabPagerAdapter{

        /**
         * This initializer is replaced by the constructor's list, so getFragment and getCount read
         * the activity's fragments.
         */
        List<Fragment> fragments = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm,fragments);
            this.fragments = fragments;
        }

        @Override
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Reads the default display's width through DisplayMetrics and sizes the line to half of it,
     * one tab's width; it must run before any scroll or tap that uses screenWidth.
     */
    private void initIndicator(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)indicatorLine.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        indicatorLine.setLayoutParams(layoutParams);
    }
}
