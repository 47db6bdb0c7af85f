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

import org.a.b.a.f;
import org.a.b.e.c_2;
import org.b.c.b.e;

public final class MinicarApplyForActivity_
  extends MinicarApplyForActivity
  implements org.a.b.e.a_2, org.a.b.e.b_2
{
  public static final String TEAM_ID_EXTRA = "microcarteamid";
  private static org.b.b.c_2.b_2 onCreateJoinPoint = null;
  private final c_2 eventHelper = new c_2();
  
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
    c_2.a((org.a.b.e.b_2) this);
    bindSubmitButton();
  }
  
  private void bindSubmitButton()
  {
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("microcarteamid"))) {
      this.teamId = localBundle.getString("microcarteamid");
    }
  }
  
  private static void initJoinPoints()
  {
    e localJoinPointFactory = new e("MinicarApplyForActivity_.java", MinicarApplyForActivity_.class);
    onCreateJoinPoint = localJoinPointFactory.a("method-execution", localJoinPointFactory.a("1", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarApplyForActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
  }
  
  @Override
  public <T extends View> T a(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  @Override
  public void a(org.a.b.e.a_2 paramViewFinder)
  {
    this.statusLayout = ((MultipleStatusLayout)paramViewFinder.a(R.id.multiStateLayout));
    this.listView = ((ListView)paramViewFinder.a(R.id.listview));
    this.refreshLayout = ((SwipeRefreshLayout)paramViewFinder.a(R.id.swipe_refresh));
    initViews();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    try
    {
      org.b.b.c_2 localJoinPoint = e.a(onCreateJoinPoint, this, this, paramBundle);
      ViewEventAspect.newInstance().logFragmentOpenOnCreate(localJoinPoint);
      c_2 localInjector = c_2.a(this.eventHelper);
      setupHelpers(paramBundle);
      super.onCreate(paramBundle);
      c_2.a(localInjector);
      setContentView(R.layout.activity_minicar_applyfor);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.eventHelper.a((org.a.b.e.a_2) this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.eventHelper.a((org.a.b.e.a_2) this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.eventHelper.a((org.a.b.e.a_2) this);
  }
  
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    bindSubmitButton();
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
  
  public static class IntentBuilder
    extends org.a.b.a.a_2<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context paramContext)
    {
      super(paramContext, MinicarApplyForActivity_.class);
    }
    
    public IntentBuilder(Fragment paramFragment)
    {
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
      return super.a("microcarteamid", paramString);
    }
    
    @Override
    public f a(int paramInt)
    {
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.c, paramInt);
      } else if (this.fragment != null) {
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.c, paramInt, this.a);
        } else {
          this.fragment.startActivityForResult(this.c, paramInt);
        }
      } else if ((this.b instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.b, this.c, paramInt, this.a);
      } else if (Build.VERSION.SDK_INT >= 16) {
        this.b.startActivity(this.c, this.a);
      } else {
        this.b.startActivity(this.c);
      }
      return new f(this.b);
    }
  }
}
