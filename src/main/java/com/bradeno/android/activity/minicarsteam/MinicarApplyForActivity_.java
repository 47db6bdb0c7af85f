/*
 * Extends MinicarApplyForActivity with view binding, a logged onCreate and an IntentBuilder that
 * launches it with a team id extra. onCreate first logs an open event through ViewEventAspect. It
 * then installs its own OnViewChangedNotifier while setupHelpers registers this activity as
 * listener and reads the team id. Next it runs the parent onCreate, restores the previous notifier
 * and sets the layout. Every setContentView overload fires notifyViewChanged, which calls
 * onViewChanged to look up the three views and then initViews, so the views only exist once the
 * layout is set at the end of onCreate.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.view.MultipleStatusLayout;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.runtime.reflect.Factory;

public final class MinicarApplyForActivity_
  extends MinicarApplyForActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  /**
   * Extra key for the team id; bindSubmitButton and IntentBuilder.teamId repeat the same literal,
   * so all three must change together.
   */
  public static final String TEAM_ID_EXTRA = "microcarteamid";
  private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint = null;
  /**
   * Notifier owned by this activity; it receives the listener registration and is the one that
   * later fires onViewChanged from setContentView.
   */
  private final OnViewChangedNotifier eventHelper = new OnViewChangedNotifier();
  
  static
  {
    initJoinPoints();
  }
  
  public static IntentBuilder intent(android.app.Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }
  
  public static IntentBuilder intent(Context paramContext)
  {
    return new IntentBuilder(paramContext);
  }
  
  public static IntentBuilder intent(android.support.v4.app.Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }
  
  private void setupHelpers(Bundle paramBundle)
  {
    // Registers with whichever notifier is current, which is eventHelper only because onCreate
    // swapped it in just before calling this.
    OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    bindSubmitButton();
  }
  
  /**
   * Reads the team id extra into teamId; when the extras or the key are missing, teamId keeps its
   * previous value instead of being cleared.
   */
  private void bindSubmitButton()
  {
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("microcarteamid"))) {
      this.teamId = localBundle.getString("microcarteamid");
    }
  }
  
  private static void initJoinPoints()
  {
    Factory localJoinPointFactory = new Factory("MinicarApplyForActivity_.java", MinicarApplyForActivity_.class);
    onCreateJoinPoint = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarApplyForActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    // Plain findViewById on the current content view, so it returns null for ids the inflated
    // layout does not contain.
    return findViewById(paramInt);
  }
  
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews paramViewFinder)
  {
    // A missing id leaves the field null, and a view of another type throws ClassCastException;
    // initViews runs only after all three lookups.
    this.statusLayout = ((MultipleStatusLayout)paramViewFinder.internalFindViewById(R.id.multiStateLayout));
    this.listView = ((ListView)paramViewFinder.internalFindViewById(R.id.listview));
    this.refreshLayout = ((SwipeRefreshLayout)paramViewFinder.internalFindViewById(R.id.swipe_refresh));
    initViews();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    try
    {
      org.aspectj.lang.JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this, paramBundle);
      // The open event is logged before any setup, so it is recorded even if a later step throws.
      ViewEventAspect.newInstance().logFragmentOpenOnCreate(localJoinPoint);
      // replaceNotifier returns the notifier that was active before; it is put back after
      // super.onCreate so registrations made elsewhere are not sent to eventHelper.
      OnViewChangedNotifier localInjector = OnViewChangedNotifier.replaceNotifier(this.eventHelper);
      setupHelpers(paramBundle);
      super.onCreate(paramBundle);
      OnViewChangedNotifier.replaceNotifier(localInjector);
      // Called after the notifier is restored; the override below still notifies eventHelper
      // directly, which triggers onViewChanged and initViews.
      setContentView(R.layout.activity_minicar_applyfor);
    }
    catch (Throwable undeclared)
    {
      // rethrow never returns; the leading throw only satisfies Java's flow analysis, and checked
      // exceptions pass through unwrapped.
      throw rethrow(undeclared);
    }
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every overload notifies, so the views are rebound whichever form of setContentView a caller
    // uses.
    this.eventHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.eventHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.eventHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // A replacement intent refreshes teamId, but only when it carries the extra.
    bindSubmitButton();
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the original throwable is thrown as is, without a
    // checked-exception declaration.
    throw (T) thrown;
  }
  
  public static class IntentBuilder
    extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder>
  {
    /**
     * At most one of fragment and supportFragment is set, chosen by the constructor used, so that
     * startForResult can deliver the result to that fragment.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context paramContext)
    {
      super(paramContext, MinicarApplyForActivity_.class);
    }
    
    public IntentBuilder(Fragment paramFragment)
    {
      // getActivity() must be non-null here, which means the fragment has to be attached when the
      // builder is created.
      super(paramFragment.getActivity(), MinicarApplyForActivity_.class);
      this.fragment = paramFragment;
    }
    
    public IntentBuilder(android.support.v4.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), MinicarApplyForActivity_.class);
      this.supportFragment = paramFragment;
    }
    
    public IntentBuilder teamId(String paramString)
    {
      return super.extra("microcarteamid", paramString);
    }
    
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // Launch target in priority order: support fragment, platform fragment, Activity context,
      // any other context; for example, a builder made from a non-Activity context starts the
      // activity without a result and ignores paramInt.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, paramInt);
      } else if (this.fragment != null) {
        // The overload that takes an options Bundle needs Jelly Bean, so older devices drop
        // lastOptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, paramInt);
        }
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        this.context.startActivity(this.intent, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
