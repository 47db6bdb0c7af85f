/*
 * Extends MinicarFoundActivity to read the launch extras into minicarInfo and teamId, bind the
 * layout's views into the parent's fields, and route the back, submit and head portrait taps to
 * the listener classes $1 to $3. onCreate logs the screen opening and registers this activity with
 * its own OnViewChangedNotifier. Its setContentView call then triggers onViewChanged, which looks
 * up the views, attaches the listeners and calls initUi. Callers build the launching intent with
 * IntentBuilder, which stores the extras under the keys that readExtras reads.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.TeamSummary;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MinicarFoundActivity_ extends MinicarFoundActivity
    implements HasViews, OnViewChangedListener
{
  /**
   * readExtras and IntentBuilder spell these keys as literals rather than using the constants, so
   * changing a key means changing all three places.
   */
  public static final String EXTRA_MINICAR_INFO = "minicarInfoEntry";
  public static final String EXTRA_MINICAR_TEAM_ID = "minicarteamid";
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  /**
   * This notifier holds this activity as its listener. Every setContentView override calls it, so
   * the view fields are bound again after each content change.
   */
  private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

  static
  {
    initStaticParts();
  }

  public static IntentBuilder intentBuilder(Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }

  public static IntentBuilder intentBuilder(Context paramContext)
  {
    return new IntentBuilder(paramContext);
  }

  public static IntentBuilder intentBuilder(android.support.v4.app.Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }

  private void injectDependencies(Bundle paramBundle)
  {
    // The listener is registered with whichever notifier is current, and onCreate has just made
    // activityHelper current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  private void readExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    // With no extras, nothing is read. An absent key leaves its field unchanged, which matters
    // when setIntent reads a new intent.
    if (localBundle != null)
    {
      if (localBundle.containsKey("minicarInfoEntry"))
        this.minicarInfo = ((TeamSummary)localBundle.getSerializable("minicarInfoEntry"));
      if (localBundle.containsKey("minicarteamid"))
        this.teamId = localBundle.getString("minicarteamid");
    }
  }

  private static void initStaticParts()
  {
    Factory localJoinPointFactory = new Factory("MinicarFoundActivity_.java", MinicarFoundActivity_.class);
    onCreateStaticPart = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarFoundActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.describeNumView = ((TextView)paramHasViews.internalFindViewById(R.id.minicarDescribeNum));
    this.nameEdit = ((EditText)paramHasViews.internalFindViewById(R.id.minicarName));
    this.describeEdit = ((EditText)paramHasViews.internalFindViewById(R.id.minicarDescribe));
    this.headPortraitImage = ((ImageView)paramHasViews.internalFindViewById(R.id.imgHeadPortrait));
    this.submitButton = ((Button)paramHasViews.internalFindViewById(R.id.btnSubmit));
    this.scrollView = ((ScrollView)paramHasViews.internalFindViewById(R.id.scrollView));
    this.titleView = ((TextView)paramHasViews.internalFindViewById(tf56.wallet.R.id.title));
    this.backButton = ((ImageView)paramHasViews.internalFindViewById(R.id.go_back));
    this.titleBgLayout = ((FrameLayout)paramHasViews.internalFindViewById(R.id.flTitleBg));
    // A listener is attached only if its view was found. initUi runs either way, after all fields
    // are assigned.
    if (this.backButton != null)
      this.backButton.setOnClickListener(new MinicarFoundActivity_$1(this));
    if (this.submitButton != null)
      this.submitButton.setOnClickListener(new MinicarFoundActivity_$2(this));
    if (this.headPortraitImage != null)
      this.headPortraitImage.setOnClickListener(new MinicarFoundActivity_$3(this));
    initUi();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    ViewEventAspect.newInstance().logFragmentOpenOnCreate(Factory.makeJP(onCreateStaticPart, this, this, paramBundle));
    // activityHelper is current only while injectDependencies and super.onCreate run. The previous
    // notifier is put back afterwards.
    OnViewChangedNotifier localInjector = OnViewChangedNotifier.replaceNotifier(this.activityHelper);
    injectDependencies(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localInjector);
    // This runs after the notifier is restored. Through the override below, it calls
    // notifyViewChanged on activityHelper, which runs onViewChanged.
    setContentView(R.layout.activity_minicar_found);
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.activityHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.activityHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.activityHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Reading the extras again keeps minicarInfo and teamId in step with the new intent.
    readExtras();
  }

  /**
   * The builder can start from a Context, a framework Fragment or a support Fragment. The fragment
   * constructors take the context from the fragment's activity and keep the fragment, so
   * startForResult can deliver the result to it.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context paramContext)
    {
      super(paramContext, MinicarFoundActivity_.class);
    }

    public IntentBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), MinicarFoundActivity_.class);
      this.fragment = paramFragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), MinicarFoundActivity_.class);
      this.supportFragment = paramFragment;
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // The starter is chosen in this order: support fragment, framework fragment, then an
      // Activity context. A plain Context falls back to startActivity, which returns no result.
      // Options are passed directly only from JELLY_BEAN on, or through ActivityCompat for an
      // Activity.
      if (this.supportFragment != null)
        this.supportFragment.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null)
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
        else
          this.fragment.startActivityForResult(this.intent, paramInt);
      }
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.context.startActivity(this.intent, this.lastOptions);
      else
        this.context.startActivity(this.intent);
      return new PostActivityStarter(this.context);
    }

    /**
     * The info is stored under the key that readExtras reads into minicarInfo.
     */
    public IntentBuilder putMinicarInfo(TeamSummary paramTeamSummary)
    {
      return super.extra("minicarInfoEntry", paramTeamSummary);
    }

    public IntentBuilder putMinicarTeamId(String paramString)
    {
      return super.extra("minicarteamid", paramString);
    }
  }
}
