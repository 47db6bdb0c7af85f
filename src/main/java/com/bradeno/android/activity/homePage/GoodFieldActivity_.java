/*
 * Extends GoodFieldActivity with view binding in the AndroidAnnotations style, plus AspectJ-based
 * create logging. onCreate logs the creation, registers this activity as a view-change listener on
 * its own notifier, and then sets the activity_good_field layout. Every setContentView overload
 * fires that notifier. onViewChanged then looks up the title bar, photo grid and two texts,
 * attaches the three numbered listener classes and calls afterViews. IntentBuilder starts this
 * activity from a Context, a framework Fragment or a support Fragment.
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
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.view.TopTitleView;
import com.bradeno.android.activity.myCenter.MenuGridView;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GoodFieldActivity_ extends GoodFieldActivity implements HasViews, OnViewChangedListener {

  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  /**
   * Owned by this instance. Each setContentView call notifies it, and it holds this activity as
   * its only listener once inject has run.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  static {
    initJoinPoints();
  }

  public static GoodFieldActivity_.IntentBuilder intentBuilder(Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static GoodFieldActivity_.IntentBuilder intentBuilder(Context context) {
    return new IntentBuilder(context);
  }

  public static GoodFieldActivity_.IntentBuilder intent(Context context) {
    return intentBuilder(context);
  }

  public static GoodFieldActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder(supportFragment);
  }

  private void inject(Bundle savedInstanceState) {
    // The static call registers with whichever notifier is current. That only works because
    // onCreate has just swapped viewInjector in.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast. A caller that expects the wrong view type gets a ClassCastException at the
    // assignment, not here.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Writes fields declared in GoodFieldActivity. An id missing from the layout leaves the
    // matching field null.
    titleBar = (TopTitleView) finder.internalFindViewById(R.id.settings_title_bar);
    photosGrid = (MenuGridView) finder.internalFindViewById(R.id.mgPhotosDocuments);
    pickedItText = (TextView) finder.internalFindViewById(R.id.tvIPickedIt);
    jumpText = (TextView) finder.internalFindViewById(R.id.tv_good_field_jump);
    // Each listener is attached only if its view exists, so a layout without one of these ids
    // still binds the rest.
    if (pickedItText != null) {
      pickedItText.setOnClickListener(new GoodFieldActivity_$1(this));
    }
    if (jumpText != null) {
      jumpText.setOnClickListener(new GoodFieldActivity_$2(this));
    }
    if (photosGrid != null) {
      photosGrid.setOnItemClickListener(new GoodFieldActivity_$3(this));
    }
    // Runs after every notification, so calling setContentView a second time rebinds the views and
    // runs afterViews again.
    afterViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint,
          this, this, savedInstanceState);
      ViewEventAspect.newInstance().beforeCreate(joinPoint);
      // The previous notifier is kept so it can be restored after super.onCreate. Other
      // activities' registrations therefore do not land on this instance's notifier.
      OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
      inject(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousInjector);
      // This comes after the notifier has been restored. That still works, because the overrides
      // below notify viewInjector directly and not the current global notifier.
      setContentView(R.layout.activity_good_field);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Views are bound only after the layout is in place, so findViewById in onViewChanged can find
    // them.
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  private static void initJoinPoints() {
    Factory jpf = new Factory("GoodFieldActivity_.java", GoodFieldActivity_.class);
    onCreateJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.homePage.GoodFieldActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * The fields intent, lastOptions and context used below come from ActivityIntentBuilder.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must already be attached
      // or getActivity() returns null.
      super(fragment.getActivity(), GoodFieldActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(Context context) {
      super(context, GoodFieldActivity_.class);
    }

    public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), GoodFieldActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Checked in order: support fragment, then framework fragment, then an Activity context. The
      // first one present delivers the result.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Launch options are passed only on API 16 and above. Older versions start the
            // activity without them.
            fragment.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragment.startActivityForResult(intent, requestCode);
          }
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive a result, so requestCode is dropped and the
            // activity is only started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              context.startActivity(intent, lastOptions);
            } else {
              context.startActivity(intent);
            }
          }
        }
      }
      // Wraps the builder's context, which for the fragment constructors is the fragment's host
      // activity.
      return new PostActivityStarter(context);
    }

  }

}
