/*
 * The class IntentBuilder starts. onCreate fills the four string fields from the intent extras and
 * then from any saved state, then sets the layout. Every setContentView call makes viewHelper look
 * up the views, attach the two click listeners and run initViews. onSaveInstanceState writes the
 * same four fields back under the same keys, so they survive recreation. IntentBuilder lets
 * callers start it from a Context, a framework fragment or a support fragment with the extras
 * filled in.
 */
package com.bradeno.android.activity.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PaymentCodeCollectionActivity_ extends PaymentCodeCollectionActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Holds the OnViewChangedListener registered during onCreate and calls it each time a layout is
   * set.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  /**
   * Keys shared by injectExtras, loadFromBundle and onSaveInstanceState; the IntentBuilder's with
   * methods use the same literal strings, so a changed key must change in both places.
   */
  public static final String EXTRA_TRADE_NUMBER = "tradeNumber";
  public static final String EXTRA_SHIPPER_NAME = "shipperName";
  public static final String EXTRA_SHIPPER_TELEPHONE_NUMBER = "shipperTelephoneNumber";
  public static final String EXTRA_BUSINESS_TYPE = "businessType";
  private static JoinPoint.StaticPart onCreateJoinPoint = null;

  /**
   * The Fragment overloads make startForResult start from that fragment, so the fragment receives
   * the result.
   */
  public static IntentBuilder intent(Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
  }

  public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder(supportFragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The create is logged through the analytics aspect before anything else runs.
    JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
    ViewEventAspect aspect = ViewEventAspect.newInstance();
    aspect.logFragmentOpenOnCreate(joinPoint);

    // The static notifier is swapped for viewHelper while loadState registers this activity, then
    // restored, so the listener lands only in viewHelper.
    OnViewChangedNotifier previousViewsInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
    loadState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewsInjector);
    // Set after super.onCreate; this triggers onViewChanged and so initViews.
    setContentView(R.layout.activity_payment_code_collection);

  }

  private void loadState(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    // Extras are applied first and the saved bundle second, so on recreation the saved values
    // replace the intent's.
    injectExtras();
    loadFromBundle(savedInstanceState);
  }

  private void loadFromBundle(Bundle bundle) {
    // With a bundle, each field takes its stored value, or null if the key is missing; on a first
    // start the bundle is null and the extras stand.
    if (bundle != null) {
      this.tradeNumber= bundle.getString(EXTRA_TRADE_NUMBER);
      this.shipperName= bundle.getString(EXTRA_SHIPPER_NAME);
      this.shipperTelephoneNumber= bundle.getString(EXTRA_SHIPPER_TELEPHONE_NUMBER);
      this.businessType= bundle.getString(EXTRA_BUSINESS_TYPE);
    }
  }

  private void injectExtras() {
    Bundle extras = getIntent().getExtras();
    // Only keys present in the extras overwrite a field; a missing key, or no extras at all, keeps
    // the current value.
    if (extras != null) {
      if (extras.containsKey(EXTRA_TRADE_NUMBER)) {
        this.tradeNumber = extras.getString(EXTRA_TRADE_NUMBER);
      }
      if (extras.containsKey(EXTRA_SHIPPER_NAME)) {
        this.shipperName = extras.getString(EXTRA_SHIPPER_NAME);
      }
      if (extras.containsKey(EXTRA_SHIPPER_TELEPHONE_NUMBER)) {
        this.shipperTelephoneNumber = extras.getString(EXTRA_SHIPPER_TELEPHONE_NUMBER);
      }
      if (extras.containsKey(EXTRA_BUSINESS_TYPE)) {
        this.businessType = extras.getString(EXTRA_BUSINESS_TYPE);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    bundle.putString(EXTRA_TRADE_NUMBER, this.tradeNumber);
    bundle.putString(EXTRA_SHIPPER_NAME, this.shipperName);
    bundle.putString(EXTRA_SHIPPER_TELEPHONE_NUMBER, this.shipperTelephoneNumber);
    bundle.putString(EXTRA_BUSINESS_TYPE, this.businessType);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each overload notifies viewHelper after the content is set, so views are rebound and
    // initViews runs on every call, not only the first.
    super.setContentView(layoutResID);
    viewHelper.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewHelper.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewHelper.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras so the fields follow the new intent; keys absent from it keep their old
    // values.
    injectExtras();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so the caller's expected type is not verified here.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Views are looked up by id, and any not found stays null; listeners are attached only to
    // views that exist, while initViews is called in every case.
    returnText = (TextView) finder.internalFindViewById(R.id.tvReturn);
    driverNameText = (TextView) finder.internalFindViewById(R.id.tvDriverName);
    driverPhoneText = (TextView) finder.internalFindViewById(R.id.tvDriverPhoneNumber);
    qrCodeImage = (ImageView) finder.internalFindViewById(R.id.imgQRCode);
    rotationImage = (ImageView) finder.internalFindViewById(R.id.imgRotationUpdate);
    View viewRotationLayout = finder.internalFindViewById(R.id.layRotationUpdate);
    if (returnText != null) {
      returnText.setOnClickListener(new PaymentCodeCollectionActivity_$1(this));
    }
    if (viewRotationLayout != null) {
      viewRotationLayout.setOnClickListener(new PaymentCodeCollectionActivity_$2(this));
    }
    initViews();
  }

  static {
    initJoinPoints();
  }

  private static void initJoinPoints(){
    Factory factory = new Factory("PaymentCodeCollectionActivity_.java",PaymentCodeCollectionActivity_.class);
    onCreateJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onCreate","com.bradeno.android.activity.order.PaymentCodeCollectionActivity_","android.os.Bundle","savedInstanceState","","void"),39);
  }

  /**
   * Puts the extras into an intent aimed at this class and starts it from whichever source the
   * builder was made with.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, PaymentCodeCollectionActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), PaymentCodeCollectionActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PaymentCodeCollectionActivity_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Picks the starter in this order: support fragment, framework fragment (passing options
      // from API 16), an Activity context through ActivityCompat, and otherwise a plain
      // startActivity, where requestCode is dropped and no result comes back.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          context.startActivity(intent, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder withTradeNumber(String tradeNumber) {
      // Fills the extra that injectExtras reads into tradeNumber; the other with methods follow
      // the same pattern for their fields.
      return super.extra("tradeNumber", tradeNumber);
    }

    public IntentBuilder withShipperName(String shipperName) {
      return super.extra("shipperName", shipperName);
    }

    public IntentBuilder withShipperTelephoneNumber(String shipperTelephoneNumber) {
      return super.extra("shipperTelephoneNumber", shipperTelephoneNumber);
    }

    public IntentBuilder withBusinessType(String businessType) {
      return super.extra("businessType", businessType);
    }
  }
}
