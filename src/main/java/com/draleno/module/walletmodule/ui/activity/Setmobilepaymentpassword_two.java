/*
 * Collects a six-digit payment password twice, checks that the two entries match, and sends the
 * encrypted password with a signed parameter map to the wallet API. onCreate lays out the screen
 * and reads the phone number, certificate number, type and SMS code from the launching intent. A
 * submit click passes through onClick, aroundClick and handleClick into submitPassword, which
 * builds and signs the request and hands it to requestSetPassword. The callback there chooses
 * between a toast and a PasswordResetDialog based on the response. The loading box shown before
 * the call is dismissed in onFailure and in onDestroy.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.CryptoUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.dialog.PasswordResetDialog;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.draleno.module.walletmodule.ui.view.WalletPasswordEditText;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

@SuppressLint("HandlerLeak")
public class Setmobilepaymentpassword_two extends BaseActivity implements View.OnClickListener {

    /**
     * Join point descriptors for the logged lifecycle and click methods; the static block fills
     * them at class load, so they are set before any Factory.makeJP call in this class.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    private ImageView backButton;
    private WalletPasswordEditText originalPasswordInput, confirmPasswordInput;
    private Button submitButton;
    /**
     * Formats the request timestamp; the one formatted string is both put in the signed map and
     * sent, so both must come from the same call.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
    private String phoneNumber, certificateNumber, smsCode;
    /**
     * Set from the intent extra "type". A value of 1 keeps the request to the base fields. Any
     * other value also adds the SMS code and a type field, including the 0 that Bundle.getInt
     * returns when the extra is absent.
     */
    private int type;

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view is the join point's only argument; aroundClick reads it back as the click
        // target for its repeat check.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The open event is logged before super.onCreate runs.
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(Factory
                .makeJP(onCreateStaticPart, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, since Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setmobilepaymentpassword_two);
        initViews();
        // Listeners are bound after initViews because bindListeners uses the button fields that
        // initViews assigns; reversing the two calls would throw a NullPointerException.
        bindListeners();
    }

    private void initViews() {

        ((TextView) findViewById(R.id.title)).setText("");

        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        originalPasswordInput = (WalletPasswordEditText) findViewById(R.id.o_password);
        confirmPasswordInput = (WalletPasswordEditText) findViewById(R.id.t_password);
        submitButton = (Button) findViewById(R.id.o_submit);
        // The launching intent must carry extras, since a null Bundle fails on the first
        // getString; string keys that are missing leave their fields null.
        final Bundle extras = getIntent().getExtras();
        phoneNumber = extras.getString("iphone");
        certificateNumber = extras.getString("sfzNum");
        type = extras.getInt("type");
        smsCode = extras.getString("pay_duanxins");
    }

    @Override
    protected void onDestroy() {
        ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(Factory
                .makeJP(onDestroyStaticPart, this, this));
        super.onDestroy();
        // LoadingBoxDialog is shown and dismissed through static calls, so it is closed here to
        // keep it from outliving the activity.
        LoadingBoxDialog.dismiss();

    }

    private void submitPassword() {
        final String oPassword = originalPasswordInput.getstr();
        final String tPassword = confirmPasswordInput.getstr();
        // Checks run in order: first entry, then second entry, then equality. Each failure shows
        // its own toast and sends nothing. For example, 123456 and 12345 fail on length, while
        // 123456 and 123457 fail on equality.
        if (!TextUtils.isEmpty(oPassword) && oPassword.length() == 6) {
            if (!TextUtils.isEmpty(tPassword) && tPassword.length() == 6) {
                if (!oPassword.equals(tPassword)) {
                    ToastUtil.showToast("");
                } else {
                    // Shown before the request starts; in this class only onFailure and onDestroy
                    // dismiss it.
                    LoadingBoxDialog.show(Setmobilepaymentpassword_two.this);
                    final Date now = new Date();
                    String timestamp = dateFormat.format(now);
                    Map<String, String> params = new HashMap<>();
                    params.put("appid", "");
                    params.put("timestamp", timestamp);
                    params.put("app_stoken", AppPreferences.getString("app_stoken", ""));
                    // The password is encrypted on the client before it enters the map that is
                    // signed.
                    params.put("tradepwd", CryptoUtils.encrypt(originalPasswordInput.getstr()));
                    params.put("certificatenumber ", certificateNumber);
                    params.put("terminal", "Android");
                    String requestType;
                    if (type == 1) {
                        requestType = "";
                    } else {
                        // Types other than 1 add the SMS code to the map, so it is included in
                        // what is passed to the signer.
                        params.put("identifycode", smsCode);
                        params.put("type", "");
                        requestType = "";
                    }
                    // The whole params map goes to SignUtils.sign, and the timestamp sent with the
                    // request is the same local string placed in the map.
                    final String signature = SignUtils.sign(params, SignUtils.signKey);
                    requestSetPassword(timestamp, signature, CryptoUtils.encrypt(originalPasswordInput.getstr()), smsCode, requestType);

                }
            } else {
                ToastUtil.showToast("");
            }
        } else {
            ToastUtil.showToast("");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart in onResume so the analytics library pairs
        // the two calls.
        MobclickAgent.onPageEnd("Setmobilepaymentpassword_two");
    }

    @Override
    public void onResume() {
        ViewEventAspect.aspectOf().logFragmentOpenOnResume(
                Factory.makeJP(onResumeStaticPart, this, this));
        super.onResume();
        MobclickAgent.onPageStart("Setmobilepaymentpassword_two");
    }


    /**
     * Dispatches by view id: the back arrow finishes the activity and the submit button runs
     * submitPassword; any other id is only logged.
     */
    private static final void handleClick(Setmobilepaymentpassword_two target, View v, JoinPoint jpArgs) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(jpArgs);
        if (v.getId() == R.id.go_back) {
            target.finish();
        } else if (v.getId() == R.id.o_submit) {
            target.submitPassword();
        }
    }

    // Runs the click body unless the aspect treats it as a repeated click on the same target
    private static final void aroundClick(final Setmobilepaymentpassword_two target, View v, JoinPoint jpArgs, ViewEventAspect aspectOf, ProceedingJoinPoint jpAround) {
        Log.e("", "aroundViewClick");
        // Takes the clicked view from the join point arguments, or null when there are none.
        Object obj = jpAround.getArgs().length == 0 ? null : jpAround.getArgs()[0];
        // The body runs when this target differs from the last one, when the aspect reports
        // suppression, or when it reports not debounced; a repeat tap on the same view with
        // neither flag set is dropped.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(target, v, jpAround);
                // The click time is stored only when the body returns normally, so a click that
                // throws leaves the previous time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The suppress flag covers one handled click and is cleared after it.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even when the click is skipped, so the next comparison is made
        // against this click.
        ViewEventAspect.setLastClickTarget(obj);

    }

    static {
        // Runs at class load, before any instance method builds a join point from these
        // descriptors.
        initStaticParts();
    }

    // Builds the join point descriptors for the lifecycle and click methods
    private static void initStaticParts() {
        Factory factory = new Factory("Setmobilepaymentpassword_two.java", Setmobilepaymentpassword_two.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword_two", "", "", "", "void"), 55);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword_two", "android.os.Bundle", "savedInstanceState", "", "void"), 67);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword_two", "android.view.View", "", "", "void"), 98);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword_two", "", "", "", "void"), 146);
    }

    public void requestSetPassword(String timestamp, String signature, String tradedpwd, String identifycode, String type) {
        final ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(Setmobilepaymentpassword_two.this) {

            @Override
            public void onSuccess(StatusResponse<String> response) {
                try {
                    // A failed response shows the server message. A successful one with count "0"
                    // also only shows the message, and any other count opens the reset dialog. A
                    // null count throws and is caught below, showing nothing.
                    if (response.isFailed()) {
                        ToastUtil.showToast(response.getMessage());
                    } else {
                        if (!response.isFailed()) {
                            if (response.getCount().equals("0")) {
                                ToastUtil.showToast(response.getMessage());
                            } else {
                                new PasswordResetDialog(Setmobilepaymentpassword_two.this)
                                        .show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse<String>> call, boolean isInvalidToken) {
                // Base handling runs first; an invalid token also shows a toast, and the loading
                // box is closed in either case.
                super.onFailure(call, isInvalidToken);
                if (isInvalidToken) {
                    ToastUtil.showToast("");
                }
                LoadingBoxDialog.dismiss();
            }
        };
        // A non-empty type selects forgetTradePwd, which also sends the type and identify code;
        // otherwise setTradePwd sends only the password, certificate number and session token.
        if (!"".equals(type)) {
            ApiClient.create(MyWalletApi.class)
                    .forgetTradePwd("", timestamp, signature, "Android", tradedpwd, certificateNumber, type, identifycode, AppPreferences.getString("app_stoken", ""))
                    .enqueue(callback);
        } else {
            ApiClient.create(MyWalletApi.class)
                    .setTradePwd("", timestamp, signature, "Android", tradedpwd, certificateNumber, AppPreferences.getString("app_stoken", ""))
                    .enqueue(callback);
        }
    }
}
