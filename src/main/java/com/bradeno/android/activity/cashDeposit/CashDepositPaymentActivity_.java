/*
 * Fills CashDepositPaymentActivity's extras and views and builds intents to launch it. onCreate
 * makes its own notifier current, reads extras, runs the parent onCreate, restores the previous
 * notifier and then sets the layout. Setting the layout fires onViewChanged, which binds views,
 * attaches the two click listeners and calls initViews. setIntent re-reads extras, and
 * IntentBuilder stores the three extras under the keys injectExtras reads.
 */
package com.bradeno.android.activity.cashDeposit;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class CashDepositPaymentActivity_ extends CashDepositPaymentActivity
    implements HasViews, OnViewChangedListener {

  /**
   * This activity registers with it during onCreate; each setContentView overload fires it.
   */
  private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

  /**
   * Same strings as the literal keys used by injectExtras and IntentBuilder.
   */
  public static final String EXTRA_IS_FIRST_PAYMENT = "isFirstPayment";
  public static final String EXTRA_SERVICE_MARGIN = "serviceMargin";
  public static final String EXTRA_EQUIPMENT_MARGIN = "equipmentMargin";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
      ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
      // Making injectHelper current lets registerOnViewChangedListener attach this activity to it;
      // the earlier notifier is restored once the parent onCreate returns.
      OnViewChangedNotifier previousInject = OnViewChangedNotifier.replaceNotifier(injectHelper);
      initInjection(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousInject);
      // Setting the layout last fires onViewChanged, so views and initViews come after the extras
      // are in place.
      setContentView(R.layout.activity_cash_deposit_payment);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras();
  }

  /**
   * Only keys present in the bundle overwrite fields; absent keys keep current values, which are
   * false and 0.0 on first creation.
   */
  private void injectExtras() {
    Bundle bundle_ = getIntent().getExtras();
    if (bundle_ != null) {
      if (bundle_.containsKey("isFirstPayment")) {
        isFirstPayment = bundle_.getBoolean("isFirstPayment");
      }
      if (bundle_.containsKey("serviceMargin")) {
        serviceMargin = bundle_.getDouble("serviceMargin");
      }
      if (bundle_.containsKey("equipmentMargin")) {
        equipmentMargin = bundle_.getDouble("equipmentMargin");
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injectHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injectHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injectHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Extras are re-read but initViews is not rerun, so the labels keep the earlier amounts.
    injectExtras();
  }

  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("CashDepositPaymentActivity_.java", CashDepositPaymentActivity_.class);
    onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.cashDeposit.CashDepositPaymentActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked generic cast lets a checked throwable escape undeclared; the RuntimeException
    // return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }

  /**
   * Builders for a platform fragment, a context, or a support fragment.
   */
  public static CashDepositPaymentActivity_.IntentBuilder builder(Fragment fragment) {
    return new CashDepositPaymentActivity_.IntentBuilder(fragment);
  }

  public static CashDepositPaymentActivity_.IntentBuilder builder(Context context) {
    return new CashDepositPaymentActivity_.IntentBuilder(context);
  }

  public static CashDepositPaymentActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
    return new CashDepositPaymentActivity_.IntentBuilder(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Layout ids differ from field names, e.g. settings_title_bar fills titleBar. A view not found
   * leaves its field null and gets no listener, while initViews runs in every case.
   */
  @Override
  public void onViewChanged(final HasViews finder) {
    titleBar = ((TopTitleView) finder.internalFindViewById(R.id.settings_title_bar));
    serviceMarginText = ((TextView) finder.internalFindViewById(R.id.tvServiceMargin));
    equipmentMarginText = ((TextView) finder.internalFindViewById(R.id.tvEquipmentMargin));
    reserveEquipmentMarginText = ((TextView) finder.internalFindViewById(R.id.tvReserveEquipmentMargin));
    walletBalanceText = ((TextView) finder.internalFindViewById(R.id.tvWalletBalancePayment));
    reserveTitleText = ((TextView) finder.internalFindViewById(R.id.tvReserveEquipmentMarginTitle));
    serviceMarginInput = ((EditText) finder.internalFindViewById(R.id.etServiceMargin));
    equipmentMarginImage = ((ImageView) finder.internalFindViewById(R.id.imgEquipmentMargin));
    confirmButton = ((Button) finder.internalFindViewById(R.id.btnCashPaymentIdentity));
    reserveLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rlReserveEquipmentMargin));
    if (confirmButton != null) {
      // Listener $1 serves the confirm button and $2 the reserve row; both route to gotoClick.
      confirmButton.setOnClickListener(new CashDepositPaymentActivity_$1(this));
    }
    if (reserveLayout != null) {
      reserveLayout.setOnClickListener(new CashDepositPaymentActivity_$2(this));
    }
    initViews();
  }

  public static class IntentBuilder extends ActivityIntentBuilder<CashDepositPaymentActivity_.IntentBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, CashDepositPaymentActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), CashDepositPaymentActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), CashDepositPaymentActivity_.class);
      this.supportFragment = fragment;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then an Activity context; from
     * any other context it falls back to startActivity, so no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          // The options bundle is passed only on JELLY_BEAN and later, where that overload exists.
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragment.startActivityForResult(intent, requestCode);
          }
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
              context.startActivity(intent, lastOptions);
            } else {
              context.startActivity(intent);
            }
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Keys match injectExtras, so values set here land in the matching fields.
     */
    public CashDepositPaymentActivity_.IntentBuilder putServiceMargin(double serviceMargin) {
      return super.extra("serviceMargin", serviceMargin);
    }

    public CashDepositPaymentActivity_.IntentBuilder putFirstPayment(boolean isFirstPayment) {
      return super.extra("isFirstPayment", isFirstPayment);
    }

    public CashDepositPaymentActivity_.IntentBuilder putEquipmentMargin(double equipmentMargin) {
      return super.extra("equipmentMargin", equipmentMargin);
    }

    /**
     * Aliases that delegate to the put methods.
     */
    public CashDepositPaymentActivity_.IntentBuilder withServiceMargin(double serviceMargin) { return putServiceMargin(serviceMargin); }

    public CashDepositPaymentActivity_.IntentBuilder withEquipmentMargin(double equipmentMargin) { return putEquipmentMargin(equipmentMargin); }

    public CashDepositPaymentActivity_.IntentBuilder serviceMargin(double serviceMargin) { return putServiceMargin(serviceMargin); }

    public CashDepositPaymentActivity_.IntentBuilder equipmentMargin(double equipmentMargin) { return putEquipmentMargin(equipmentMargin); }

  }

}
