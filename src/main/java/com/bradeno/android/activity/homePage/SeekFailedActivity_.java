/*
 * Extends SeekFailedActivity to bind its views, attach its click listeners, and start it through
 * an intent builder. onCreate logs the screen opening, makes viewBinder the current notifier so
 * injectViews can register this activity on it, and then restores the previous notifier. It then
 * inflates the layout. Every setContentView overload calls viewBinder.notifyViewChanged, which
 * calls onViewChanged to look up the two frames and attach the help-frame and retry-frame
 * listeners. IntentBuilder launches the activity from a support fragment, a framework fragment, or
 * a plain context, choosing in that order.
 */
package com.bradeno.android.activity.homePage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SeekFailedActivity_
  extends SeekFailedActivity
  implements HasViews, OnViewChangedListener
{
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  /**
   * Per-instance notifier. It holds this activity as its listener once injectViews runs during
   * onCreate.
   */
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  /**
   * Builds the onCreate join-point descriptor before any instance is created.
   */
  static
  {
    findHomePage();
  }

  public static IntentBuilder builder(Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }

  public static IntentBuilder builder(Context paramContext)
  {
    return new IntentBuilder(paramContext);
  }

  public static IntentBuilder builder(android.support.v4.app.Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }

  private void injectViews(Bundle paramBundle)
  {
    // The static call registers on whichever notifier is current, so it must run while viewBinder
    // is installed. Otherwise onViewChanged would never fire.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  private static void findHomePage()
  {
    Factory localFactory = new Factory("SeekFailedActivity_.java", SeekFailedActivity_.class);
    onCreateJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.homePage.SeekFailedActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Each frame may be null if the inflated layout lacks its id. In that case no listener is
    // attached to it.
    this.failedLayout = ((FrameLayout)paramHasViews.internalFindViewById(R.id.flHelp));
    this.failedHintLayout = ((FrameLayout)paramHasViews.internalFindViewById(R.id.flRetry));
    if (this.failedLayout != null)
      this.failedLayout.setOnClickListener(new SeekFailedActivity_$1(this));
    if (this.failedHintLayout != null)
      this.failedHintLayout.setOnClickListener(new SeekFailedActivity_$2(this));
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this, paramBundle);
      ViewEventAspect.newInstance().logFragmentOpenOnCreate(localJoinPoint);
      // Keeps the previous notifier so it can be restored after super.onCreate.
      OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
      injectViews(paramBundle);
      super.onCreate(paramBundle);
      OnViewChangedNotifier.replaceNotifier(localNotifier);
      // Runs after the notifier is restored. The override below still fires onViewChanged, because
      // it calls viewBinder directly.
      setContentView(R.layout.activity_failure_location);
    }
    catch (Throwable localThrowable)
    {
      // A checked exception from any step is rethrown unchanged without being declared.
      throw sneakyThrow(localThrowable);
    }
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewBinder.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewBinder.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewBinder.notifyViewChanged(this);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // The cast is erased at runtime, so the original throwable propagates. The RuntimeException
    // return type only lets callers write throw sneakyThrow(t).
    throw (T) paramThrowable;
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    /**
     * The fragment must already have an activity, because its getActivity() result becomes the
     * launch context.
     */
    public IntentBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SeekFailedActivity_.class);
      this.fragment_ = paramFragment;
    }

    public IntentBuilder(Context paramContext)
    {
      super(paramContext, SeekFailedActivity_.class);
    }

    public IntentBuilder(android.support.v4.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SeekFailedActivity_.class);
      this.supportFragment_ = paramFragment;
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // A support fragment wins over a framework fragment, which wins over an Activity context.
      // Only a non-Activity context cannot receive the result, so the request code is ignored
      // there. Launch options are passed only on API 16 and later where the call needs them.
      if (this.supportFragment_ != null)
        this.supportFragment_.startActivityForResult(this.intent, paramInt);
      else if (this.fragment_ != null)
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          this.fragment_.startActivityForResult(this.intent, paramInt, this.lastOptions);
        else
          this.fragment_.startActivityForResult(this.intent, paramInt);
      }
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.context.startActivity(this.intent, this.lastOptions);
      else
        this.context.startActivity(this.intent);
      return new PostActivityStarter(this.context);
    }
  }
}
