/*
 * Subclass that connects MinicarInviteActivity at run time. onCreate first reports the call to
 * ViewEventAspect's hook. It then installs this activity's OnViewChangedNotifier while the team id
 * extra is read and super.onCreate runs, and sets the layout afterwards. Each setContentView fires
 * onViewChanged, which looks up the views, attaches three click listeners and calls init, so init
 * runs only after the views and carTeamId are in place. IntentBuilder creates the intent for this
 * class, carrying the team id, and starts it from a context, a platform fragment or a support
 * fragment.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.view.MultipleStatusLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MinicarInviteActivity_ extends MinicarInviteActivity
	implements HasViews, OnViewChangedListener
{
	/**
	 * Holds the listener registered in injectViews; every setContentView override fires it.
	 */
	private final OnViewChangedNotifier instanceState = new OnViewChangedNotifier();

  private static JoinPoint.StaticPart ajcJoinPoint = null;
  public static final String KEY_TEAM_ID = "microcarteamid";

  private static void createJoinPoints()
  {
		Factory factory = new Factory("MinicarInviteActivity_.java", MinicarInviteActivity_.class);
    ajcJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarInviteActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
  }

  public static IntentBuilder createBuilder(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder createBuilder(Context context)
  {
    return new IntentBuilder(context);
  }

  public static IntentBuilder createBuilder(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  private void injectViews(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current, which onCreate has just set to instanceState.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras();
  }

  private void injectExtras() {
    Bundle extras = getIntent().getExtras();
    // Without the key, carTeamId keeps its earlier value, which is null on first create.
    if ((extras != null) && (extras.containsKey("microcarteamid"))) {
      this.carTeamId = extras.getString("microcarteamid");
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
	  goBackView = ((TextView)hasViews.internalFindViewById(R.id.tvGoBack));
	  cancelButton = ((TextView)hasViews.internalFindViewById(R.id.btnCancel));
	  searchPhoneInput = ((EditText)hasViews.internalFindViewById(R.id.etSearchPhone));
	  searchDelLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.llSearchDel));
	  statusLayout = ((MultipleStatusLayout)hasViews.internalFindViewById(R.id.multiStateLayout));
	  listView = ((ListView)hasViews.internalFindViewById(R.id.listview));
	  refreshLayout = ((SwipeRefreshLayout)hasViews.internalFindViewById(R.id.swipe_refresh));
    // Listeners are attached only for views found in the layout; a missing id leaves the field
    // null and is skipped.
    if (this.goBackView != null)
      this.goBackView.setOnClickListener(new MinicarInviteActivity_$1(this));
    if (this.searchDelLayout != null)
      this.searchDelLayout.setOnClickListener(new MinicarInviteActivity_$2(this));
    if (this.searchPhoneInput != null)
      this.searchPhoneInput.setOnClickListener(new MinicarInviteActivity_$3(this));

    // Called after every field is assigned, because init uses the views straight away.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      // The join point for this onCreate call goes to ViewEventAspect's hook before any other
      // step.
      JoinPoint currentJoinPoint = Factory.makeJP(ajcJoinPoint, this, this, savedInstanceState);
      ViewEventAspect.aspectOf().onCreateHook(currentJoinPoint);
      // instanceState is current only while injectViews and super.onCreate run, and the previous
      // notifier is put back afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.instanceState);
      injectViews(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // The layout is set after the notifier is restored; instanceState still notifies this
      // activity, which then runs onViewChanged and init.
      setContentView(R.layout.activity_minicar_invite);
    }
    catch (Throwable thrown)
    {
      // sneakyThrow never returns; the throw keyword only gives the method an ending with no
      // return value.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.instanceState.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.instanceState.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.instanceState.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Re-reads the team id each time a new intent is set.
    injectExtras();
  }

  // rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // T is erased, so the cast does nothing at run time and the original throwable is thrown with
    // its own type.
    throw (T) thrown;
  }

  static
  {
    createJoinPoints();
  }

  public static class IntentBuilder extends ActivityIntentBuilder<MinicarInviteActivity_.IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, MinicarInviteActivity_.class);
    }

    public IntentBuilder(Fragment fragment)
    {
      // The fragment's activity serves as the context, but startForResult launches from the
      // fragment itself.
      super(fragment.getActivity(), MinicarInviteActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), MinicarInviteActivity_.class);
      this.supportFragment = supportFragment;
    }

    public MinicarInviteActivity_.IntentBuilder withTeamId(String teamId)
    {
      // Stores the id under the key that injectExtras reads.
      return super.extra("microcarteamid", teamId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launchers are tried in order: support fragment, platform fragment, Activity context. Any
      // other context cannot return a result, so it gets a plain startActivity without the request
      // code.
      if (this.supportFragment != null)
      {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      }
      else if (this.fragment != null)
      {
        // The overload that takes an options bundle is only available from API 16, so older
        // versions drop lastOptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        }
        else
        {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      }
      else if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      else
      {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
