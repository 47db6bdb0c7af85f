/*
 * Shows a payment QR code for one trade and keeps it up to date. initViews runs once the views are
 * bound: it masks and shows the shipper's phone, opens a loading dialog and calls loadQrCode. Each
 * request's onFinish closes the dialog, stops the refresh icon's spin and arms a 30 s timer. That
 * timer's task hops to the main thread through handler and loads again. The animating flag, set by
 * the spin animation's listener, stops a tap or a timer tick from starting a second load while the
 * icon spins, and an EventBus event can also trigger a reload.
 */
package com.bradeno.android.activity.order;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.event.push.UpdateDelegateAmountEvent;
import com.bradeno.common.util.AccountUtils;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@EActivity(R.layout.activity_payment_code_collection)
public class PaymentCodeCollectionActivity extends BaseActivity {

    /**
     * Static join point describing onDestroy, built once in the static block and handed to the
     * analytics aspect each time onDestroy runs.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    /**
     * These four strings are filled from the intent extras and restored from saved state by the
     * subclass; tradeNumber and businessType are sent with every QR request.
     */
    @InstanceState
    @Extra
    public String tradeNumber;

    @InstanceState
    @Extra
    public String shipperName;

    @InstanceState
    @Extra
    public String shipperTelephoneNumber;

    @InstanceState
    @Extra
    public String businessType;

    @ViewById
    TextView returnText;

    @ViewById
    TextView driverNameText;

    @ViewById
    TextView driverPhoneText;

    @ViewById
    ImageView qrCodeImage;

    @ViewById
    ImageView rotationImage;

    private Logger logger = LoggerFactory.getLogger("PaymentCodeCollectionActivity");

    private Animation rotateAnimation;

    /**
     * Created in initViews and cancelled in onDestroy; onFinish schedules a follow-up only while
     * this is non-null.
     */
    private Timer timer;

    /**
     * Holds the one pending refresh, so a new schedule can cancel it first and never more than one
     * stays armed.
     */
    private TimerTask refreshTask;

    /**
     * Created on the main thread in initViews, so work posted from the Timer's background thread
     * runs where views and animations may be touched.
     */
    private Handler handler;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PaymentCodeCollectionActivity.java", PaymentCodeCollectionActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.order.PaymentCodeCollectionActivity", "", "", "",
                "void"), 131);
    }

    /**
     * One full turn about the icon's centre (half its own width and height), at constant speed,
     * 1500 ms per turn and repeated until cleared; the listener mirrors start and end into
     * animating.
     */
    private void setupRotateAnimation() {
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * True while the spin runs; onViewClicked and the timer task both skip a load while it is set.
     */
    private boolean animating = false;

    @AfterViews
    void initViews() {
        // Registers before the first load so an UpdateDelegateAmountEvent posted afterwards
        // reaches updateDelegateAmountMessage; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setupRotateAnimation();

        // A null or empty name leaves the label's layout text in place.
        if (!TextUtils.isEmpty(shipperName)) {
            driverNameText.setText(shipperName);
        }

        String phoneNumber = "";

        // Characters past the eleventh are dropped, e.g. "138123456789" also becomes
        // "138****5678".
        if (!TextUtils.isEmpty(shipperTelephoneNumber) && shipperTelephoneNumber.length() >= 11) {
            // Masks the middle four digits, e.g. "13812345678" becomes "138****5678"; shorter
            // numbers are left blank.
            phoneNumber = shipperTelephoneNumber.substring(0, 3) + "****" + shipperTelephoneNumber.substring(7, 11);
        }

        driverPhoneText.setText(phoneNumber);

        handler = new Handler();

        timer = new Timer();

        // 加载二维码
        LoadingBoxDialog.show(this);

        // The loading dialog just shown stays up until this first request's onFinish dismisses it.
        loadQrCode();
    }

    @Click({
            R.id.tvReturn, R.id.layRotationUpdate
    })
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvReturn:
                finish();
                break;

            case R.id.layRotationUpdate:
                // A tap while the icon spins is ignored, so manual loads never overlap; otherwise
                // the spin starts first and is cleared when the request finishes.
                if (!animating) {
                    rotationImage.startAnimation(rotateAnimation);
                    loadQrCode();
                }
                break;
        }
    }

    /**
     * Requests the QR payload and, once finished, schedules the next refresh in 30 s, replacing any
     * refresh already pending.
     */
    public void loadQrCode() {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(ApiResponse<String> response) {

                // A failed response with a non-empty message either logs out, when the message is
                // "authorityFailure", or shows as a toast; a failed response with no message is
                // dropped silently; a success with empty data only logs and keeps the previous QR
                // image.
                if (response.isFailed()
                        && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AccountUtils.logoutAndGoToLogin(PaymentCodeCollectionActivity.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {

                    // 准备生成二维码
                    if (TextUtils.isEmpty(response.getData())) {
                        logger.info("二维码生成失败");
                    } else {
                        // The code is drawn as a square 177 dp on each side, converted to pixels
                        // for this screen.
                        Bitmap qrCode = CommonUtils.createQrCode(response.getData(),
                                ScreenUtils.dpToPx(PaymentCodeCollectionActivity.this, 177.0F),
                                ScreenUtils.dpToPx(PaymentCodeCollectionActivity.this, 177.0F));
                        qrCodeImage.setImageBitmap(qrCode);
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean eOwner) {
                // The dialog, the spin and the next refresh are handled here rather than in
                // onResult, so they do not depend on which branch the response took.
                super.onFinish(call, eOwner);
                LoadingBoxDialog.dismiss();

                if (rotateAnimation != null && rotationImage != null) {
                    rotationImage.clearAnimation();
                }

                // timer is null until initViews runs and after onDestroy, so loads then schedule no
                // follow-up.
                if (timer != null) {
                    if (refreshTask != null) {
                        refreshTask.cancel();
                    }
                    // The Timer runs this on its own thread, hence the post to handler; if a
                    // manual refresh is already spinning the tick does nothing, and that load's
                    // own onFinish arms the next timer.
                    refreshTask = new TimerTask() {
                        @Override
                        public void run() {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!animating && rotationImage != null) {
                                        rotationImage.startAnimation(rotateAnimation);
                                        loadQrCode();
                                    }
                                }
                            });

                        }
                    };
                    timer.schedule(refreshTask, 30 * 1000);
                }
            }
        };

        // The stored session token, or "" when none is stored, goes with the trade number and
        // business type; enqueue runs the call asynchronously and reports to callback.
        String token = AppPreferences.getString("app_stoken", "");
        Call<ApiResponse<String>> calln = ApiClient.create(EhuodiApi.class).insertDsTradenumber(tradeNumber, businessType, token);
        calln.enqueue(callback);
    }

    @Override
    protected void onDestroy() {
        // Logs the destroy through the analytics aspect before the normal teardown.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        ViewEventAspect.newInstance().logActivityOnDestroy(joinPoint);
        super.onDestroy();
        // Cancelling the Timer discards the pending refresh and lets its background thread end.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whenever an UpdateDelegateAmountEvent is posted; it reloads without
     * starting the spin or checking animating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void updateDelegateAmountMessage(UpdateDelegateAmountEvent event) {
        loadQrCode();
    }
}
