/*
 * Shows a one-week detail screen split into tabs. The start and end dates come from the launching
 * intent and are shown in the title. setupViews inflates the first TabStyle's tab strip, builds
 * one IndexDataStatisticsFragment page per tab label and connects the pager to the SmartTabLayout.
 * Create, resume, destroy and click are each wrapped in an AspectJ join point and reported to
 * ViewEventAspect. Clicks also go through the shared repeat-click filter. onResume and onPause
 * bracket a Umeng page session under one fixed page name.
 */
package com.bradeno.android.activity.homePage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.DateUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.bradeno.manager.ui.smarttablayout.TabStyle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.wallet.R;

public class IndexDataStatistics extends BaseActivity implements View.OnClickListener {

  /**
   * These four static parts are filled once by initJoinPoints. onPause has none and is not
   * reported to ViewEventAspect.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  private static JoinPoint.StaticPart onResumeJoinPoint = null;
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  private static JoinPoint.StaticPart onDestroyJoinPoint = null;
  private ImageView goBackView;
  private String startTime;
  private String endTime;

  static {
    initJoinPoints();
  }

  private void setupViews() {
    // Both dates are kept in fields because each tab page also receives them. A missing extra is
    // passed along as null.
    startTime = getIntent().getStringExtra("startTime");
    endTime = getIntent().getStringExtra("endTime");
    ((TextView) findViewById(R.id.title)).setText(
        "周详情(" + DateUtils.formatMonthDay(startTime) + "~" + DateUtils.formatMonthDay(endTime)
            + ")");
    // Must run after setContentView. Otherwise findViewById returns null and the next line throws.
    goBackView = (ImageView) findViewById(com.ixlaria.goodstaxi.R.id.go_back);
    goBackView.setVisibility(View.VISIBLE);
    goBackView.setOnClickListener(this);
    // Always the first constant declared in TabStyle. It supplies the tab layout, the tab setup
    // and the list of tab label ids.
    TabStyle tabStyle = TabStyle.values()[0];

    ViewGroup flTab = (ViewGroup) findViewById(com.ixlaria.goodstaxi.R.id.flTab);
    View tabView = LayoutInflater.from(this).inflate(tabStyle.layoutResId, flTab, false);
    flTab.addView(tabView);

    ViewPager vpViewPager = (ViewPager) findViewById(com.ixlaria.goodstaxi.R.id.vpViewPager);
    SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(com.ixlaria.goodstaxi.R.id.viewpagertab);
    viewPagerTab.setDividerColors(Color.WHITE);
    tabStyle.setup(viewPagerTab);

    FragmentPagerItems adapter = new FragmentPagerItems(this);
    int[] status = tabStyle.tabs();
    // Each entry is a string resource id, giving one page per id. For example, three ids give
    // three pages with the same dates and different labels.
    for (int i : status) {
      Bundle mArgs = new Bundle();
      // The fragment receives the resolved label text as "status", not the resource id, so its
      // value depends on the current locale.
      mArgs.putString("status", this.getString(i));
      mArgs.putString("datestart", startTime);
      mArgs.putString("dateend", endTime);
      adapter.add(
          FragmentPagerItem.of(this.getString(i), IndexDataStatisticsFragment.class, mArgs));
    }

    // The support fragment manager is used because FragmentPagerItemAdapter is built from the v4
    // fragment classes.
    vpViewPager.setAdapter(
        new FragmentPagerItemAdapter(getSupportFragmentManager(), adapter));
    // Must come after setAdapter, because the tab strip reads its pages from the pager's adapter.
    viewPagerTab.setViewPager(vpViewPager);
  }

  private static final void onClickBody(IndexDataStatistics statistics, View v, JoinPoint joinPoint) throws Throwable {
    ViewEventAspect.newInstance().beforeViewClick(joinPoint);
    // go_back is the only id handled, and this activity is registered only on the back view. Taps
    // on anything else pass the filter but do nothing.
    switch (v.getId()) {
      case com.ixlaria.goodstaxi.R.id.go_back:
        statistics.finish();
        break;
    }
  }

  private static final void onClickAround(IndexDataStatistics statistics, View v, JoinPoint joinPoint,
      ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("ClickTrace", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // Same filter as the other click listeners. args[0] is the clicked view, and the state checked
    // is static in ViewEventAspect, shared across screens.
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try {
        onClickBody(statistics, v, proceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    ViewEventAspect.setLastClickTarget(target);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("IndexDataStatistics.java", IndexDataStatistics.class);
    onCreateJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.homePage.IndexDataStatistics", "android.os.Bundle",
            "savedInstanceState", "", "void"), 32);
    onResumeJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.homePage.IndexDataStatistics", "", "", "", "void"),
        68);
    onClickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.IndexDataStatistics", "android.view.View",
            "v", "", "void"), 80);
    onDestroyJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.homePage.IndexDataStatistics", "", "", "", "void"),
        89);
  }

  @Override public void onClick(View v) {
    // Routes every click through onClickAround, so the back button obeys the repeat-click filter
    // too.
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
    onClickAround(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    try {
      JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
      // The aspect sees the creation before the base activity sets itself up.
      ViewEventAspect.newInstance().beforeCreate(joinPoint);
      super.onCreate(savedInstanceState);
      // setupViews depends on this layout, so these two calls must stay in this order.
      setContentView(com.ixlaria.goodstaxi.R.layout.index_data_statistics);
      setupViews();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override protected void onDestroy() {
    try {
      JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
      ViewEventAspect.newInstance().beforeDestroy(joinPoint);
      super.onDestroy();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override public void onPause() {
    super.onPause();
    // The page name must match the one used in onResume, so start and end pair up as one session.
    MobclickAgent.onPageEnd("IndexDataStatistics");
  }

  @Override public void onResume() {
    try {
      JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
      ViewEventAspect.newInstance().beforeResume(joinPoint);
      super.onResume();
      // Started after super.onResume. Any throwable is rethrown unchecked through sneakyThrow.
      MobclickAgent.onPageStart("IndexDataStatistics");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
