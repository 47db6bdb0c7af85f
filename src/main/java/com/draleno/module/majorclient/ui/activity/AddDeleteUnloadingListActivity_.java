/*
 * Subclass that carries out the wiring the annotations on AddDeleteUnloadingListActivity ask for:
 * it reads tradeNumber and entryList from the intent, restores entryList from saved state, binds
 * the views and the add-point click after setContentView, and offers an IntentBuilder for starting
 * the screen. onCreate fixes the order: the aspect hook, then extras and state, then
 * super.onCreate, then the layout. setContentView triggers onViewChanged and through it
 * setupViews. Every setContentView overload notifies the listener, so views are rebound whenever
 * the content changes.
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

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuListView;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AddDeleteUnloadingListActivity_ extends AddDeleteUnloadingListActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Keys shared by injectExtras, restoreEntryList, onSaveInstanceState and IntentBuilder; those
   * methods spell out the literal strings, so a key change must be made in each place.
   */
  public static final String TRADE_NUMBER_EXTRA = "tradeNumber";
  public static final String ENTRY_LIST_EXTRA = "entryList";
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  /**
   * Collects this activity as a view-change listener during onCreate and is told by each
   * setContentView overload to run onViewChanged.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  static
  {
    initJoinPoints();
  }

  public static IntentBuilder intent(Fragment paramFragment) {
    return new IntentBuilder(paramFragment);
  }

  public static IntentBuilder intent(Context paramContext)
  {
    return new IntentBuilder(paramContext);
  }

  public static IntentBuilder intent(android.support.v4.app.Fragment paramFragment) {
    return new IntentBuilder(paramFragment);
  }

  private void init_(Bundle paramBundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras();
    // Runs after injectExtras, so on recreation the saved list replaces the one from the intent.
    restoreEntryList(paramBundle);
  }

  private void restoreEntryList(Bundle paramBundle) {
    // On a first launch the bundle is null and the list from the intent stays.
    if (paramBundle != null)
      this.entryList = paramBundle.getParcelableArrayList("entryList");
  }

  private void injectExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null) {
      // Each field is set only when its key is present, so a missing extra leaves the current
      // value, null on first creation.
      if (localBundle.containsKey("tradeNumber")) {
        this.tradeNumber = localBundle.getString("tradeNumber");
      }
      if (localBundle.containsKey("entryList")) {
        this.entryList = localBundle.getParcelableArrayList("entryList");
      }
    }
  }

  private static void initJoinPoints()
  {
    Factory factory = new Factory("AddDeleteUnloadingListActivity_.java", AddDeleteUnloadingListActivity_.class);
    onCreateStaticPart = factory.makeSJP("method-execution",
      factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.AddDeleteUnloadingListActivity_",
      "android.os.Bundle", "savedInstanceState", "", "void"), 40);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt) {
    return findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Fields are assigned before setupViews runs, because setupViews uses them.
    this.listView = (SwipeMenuListView) hasViews.internalFindViewById(AppResources.IdResource.sLListView);
    this.titleView = (TopTitleView) hasViews.internalFindViewById(AppResources.IdResource.settings_title_bar);
    View localView = hasViews.internalFindViewById(AppResources.IdResource.btnAddPoint);
    if (localView != null) {
      localView.setOnClickListener(new AddDeleteUnloadingListActivity_$1(this));
    }
    setupViews();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    try {
      JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, paramBundle);
      ViewEventAspect.aspectOf().onActivityCreate(joinPoint);
      // init_ registers through the static registerOnViewChangedListener, which adds to whichever
      // notifier is current, so annotationHelper is installed first and the previous notifier is
      // restored after super.onCreate.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
      init_(paramBundle);
      super.onCreate(paramBundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Comes after the previous notifier is restored; the overridden setContentView notifies
      // annotationHelper directly, and annotationHelper already holds this activity.
      setContentView(AppResources.LayoutResource.activity_add_delete_unloading_list);
    } catch (Throwable thrown) {
      // Any Throwable from the join-point code or from onCreate leaves unchanged and unwrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // Saved under the same key that restoreEntryList reads on recreation.
    paramBundle.putParcelableArrayList("entryList", this.entryList);
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // A replaced intent is read again, updating tradeNumber and entryList when it carries them.
    injectExtras();
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder(Fragment fragment) {
      // The fragment's activity becomes the context; the fragment itself is kept so startForResult
      // can deliver the result to it.
      super(fragment.getActivity(), AddDeleteUnloadingListActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(Context context)
    {
      super(context, AddDeleteUnloadingListActivity_.class);
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AddDeleteUnloadingListActivity_.class);
      this.fragmentSupport = fragment;
    }

    public IntentBuilder tradeNumber(String paramString) {
      return super.extra("tradeNumber", paramString);
    }

    public IntentBuilder entryList(ArrayList<SelectDistributeWaypointsEntry> paramArrayList) {
      return super.extra("entryList", (Serializable) paramArrayList);
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // Prefers the support fragment, then the framework fragment, then an Activity context, so
      // the result returns to whichever started the screen. A plain Context can't receive a
      // result, so the last branches call startActivity and drop the request code; the framework
      // fragment and plain context pass lastOptions only from Jelly Bean on.
      if (this.fragmentSupport != null)
        this.fragmentSupport.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
        else {
          this.fragment.startActivityForResult(this.intent, paramInt);
        }
      }
      else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.context.startActivity(this.intent, this.lastOptions);
      else {
        this.context.startActivity(this.intent);
      }

      return new PostActivityStarter(this.context);
    }
  }
}
