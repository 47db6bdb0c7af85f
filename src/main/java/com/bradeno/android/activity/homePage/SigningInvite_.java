/*
 * Concrete activity for the signing-invite screen that wires view lookup, click handling and
 * launch intents onto SigningInvite. onCreate logs the screen opening and registers this object
 * with a private OnViewChangedNotifier while super.onCreate runs. It then restores the previous
 * notifier and inflates the layout. Each setContentView override fires that notifier, whose
 * callback onViewChanged fills the view fields, attaches the five click listeners and finally
 * calls afterViews. IntentBuilder starts the screen from a Context, a platform Fragment or a
 * support Fragment, and picks the result-returning path by which of them it holds.
 */
package com.bradeno.android.activity.homePage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.view.MultipleStatusLayout;
import com.bradeno.manager.ui.customUI.LeftScrolling;

import tf56.wallet.R;

public final class SigningInvite_
    extends SigningInvite
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

  /**
   * Collects the OnViewChangedListener registered during onCreate and calls it whenever content is
   * set.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewBinder = new org.androidannotations.api.view.OnViewChangedNotifier();
  private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint = null;

  static {
    initJoinPointFactory();
  }

  private static void initJoinPointFactory()
  {
     org.aspectj.runtime.reflect.Factory joinPointFactory= new org.aspectj.runtime.reflect.Factory("SigningInvite_.java", SigningInvite_.class);
     onCreateJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.homePage.SigningInvite_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
 }
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try {
      org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
      ViewEventAspect.newInstance().logFragmentOpenOnCreate( joinPoint);
      // The static registration in injectBindings attaches to whichever notifier is current, so
      // this swap must come first; it is undone after super.onCreate so the previous notifier is
      // current again for whatever registers next.
      org.androidannotations.api.view.OnViewChangedNotifier previousViewBinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewBinder);
      injectBindings(savedInstanceState);
      // Registration comes before this call, so a setContentView made inside the superclass's
      // onCreate also triggers onViewChanged.
      super.onCreate(savedInstanceState);
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewBinder);
      // Inflating after the restore still binds, because the override notifies the field
      // viewBinder rather than the current global notifier.
      setContentView(com.ixlaria.goodstaxi.R.layout.activity_signing_invite);
    } catch (Throwable thrown) {
      // rethrow never returns, so this throw is never reached; it only lets onCreate end the catch
      // without declaring checked exceptions.
      throw rethrow(thrown);
    }
  }

  // passes any throwable on unchanged, checked or not
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewBinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewBinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewBinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the type is fixed by the caller's own cast, so a view of another type fails
    // with ClassCastException there.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    titleView = (android.widget.TextView) finder.internalFindViewById(R.id.title);
    tabPendingRegistration = (android.widget.TextView) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvPendingRegistration);
    tabApplicationIn = (android.widget.TextView) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvApplicationIn);
    tabSigned = (android.widget.TextView) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvSigned);
    tabUnSigned = (android.widget.TextView) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvUnSigned);
    backIcon = (android.widget.ImageView) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.go_back);
    scrollingTabs = (LeftScrolling) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.leftScrolling);
    listView = (XCarListView) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.lvListView);
    statusLayout = (MultipleStatusLayout) finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.multiStateLayout);
    // findViewById returns null for ids not in the layout, so listeners are attached only to views
    // that exist; the other fields are stored as found, null or not.
    if ( backIcon != null )
    {
      backIcon.setOnClickListener(new SigningInvite_$1(this));
    }
    if ( tabPendingRegistration != null )
    {
      tabPendingRegistration.setOnClickListener(new SigningInvite_$2(this));
    }
    if ( tabApplicationIn != null )
    {
      tabApplicationIn.setOnClickListener(new SigningInvite_$3(this));
    }
    if ( tabSigned != null )
    {
      tabSigned.setOnClickListener(new SigningInvite_$4(this));
    }
    if ( tabUnSigned != null )
    {
      tabUnSigned.setOnClickListener(new SigningInvite_$5(this));
    }
    // Called last, once every field and listener is in place.
    afterViews();
  }

  public static IntentBuilder intentBuilder(Context context) {
    return new IntentBuilder(context);
  }

  public static IntentBuilder intentBuilder(Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder(supportFragment);
  }

  private void injectBindings(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  public static class IntentBuilder
    extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, SigningInvite_.class);
    }

    public IntentBuilder(Fragment fragment) {
      // The fragment's host activity serves as the context.
      super(fragment.getActivity(), SigningInvite_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), SigningInvite_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // A support fragment wins over a platform fragment, and either wins over the context, so the
      // result goes back to the fragment that built this.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      }
      else if (fragment!= null) {
        // Below Jelly Bean the fragment call has no options parameter, so lastOptions is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        }
        else {
          fragment.startActivityForResult(intent, requestCode);
        }
      }
      else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        }
        else {
          // A non-Activity context cannot receive a result, so requestCode is dropped here and a
          // plain start is made.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, lastOptions);
          }
          else {
            context.startActivity(intent);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

  }

}
