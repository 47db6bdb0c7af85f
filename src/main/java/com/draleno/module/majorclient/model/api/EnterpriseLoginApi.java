/*
 * Implements the enterprise login flow for the EnterpriseLoginActivity screen as a chain of
 * asynchronous Retrofit calls, each started from the success callback of the one before.
 * checkMobileRegistered leads into loginWithPassword, which stores the session values in
 * AppPreferences and calls loadBaseInfo; that calls updatePartyStatus, which either opens
 * MainActivity or calls loadDriverInfo to pick a follow-up screen. The later calls read the
 * partyid and app_stoken that the login step wrote, so they only make sense after a successful
 * login. sendVerificationCode stands apart and starts the activity's resend countdown. Every step
 * reads inputs from, and writes state back to, the activity's fields and views.
 */
package com.draleno.module.majorclient.model.api;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.midario.LogManager;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclient.MainActivity;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity;
import com.draleno.module.majorclient.ui.dialog.CaptchaInputDialog;
import com.draleno.module.majorclientSupport.CryptoUtils;
import com.draleno.module.majorclientSupport.DateFormatter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.EnterpriseCustomerApi;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.Tf56Api;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.MessageFirstResponse;
import com.draleno.module.rpc.response.SimpleResponse;
import com.draleno.module.rpc.response.driver.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.ehuodiapi.StatusFlag;
import com.draleno.module.rpc.response.party.PartyInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class EnterpriseLoginApi {

    private static Logger logger = LoggerFactory.getLogger("EnterpriseLoginApi");

    /**
     * The screen that owns this helper; callbacks read its text fields and signing keys and write
     * back its pendingCode, verification-code layout and button state.
     */
    private EnterpriseLoginActivity activity;


    public EnterpriseLoginApi(EnterpriseLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the account number with the stored partyid and app_stoken, so it must run after
     * loginWithPassword has saved them; loadBaseInfo is its only caller here.
     */
    public void updatePartyStatus() {
        ApiCallback<SimpleResponse<StatusFlag>> callback = new ApiCallback<SimpleResponse<StatusFlag>>(activity) {
            @Override
            public void onSuccess(SimpleResponse<StatusFlag> response) {
                // A failed response shows the server message and closes the loading dialog; a
                // successful one with null data does nothing, leaving the dialog open.
                if (response != null && response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                    LoadingBoxDialog.dismiss();
                } else if (response != null && !response.isFailed() && response.getData() != null) {
                    // These two keys are written before the flag check, so they are stored on both
                    // branches.
                    AppPreferences.putString("nonLanding", "1");
                    AppPreferences.putString("defaultLoginPage", "enterprise");
                    // Only the exact string Y opens the main screen; any other flag, including
                    // null, takes the driver-details path.
                    if ("Y".equals(response.getData().getFlag())) {
                        //跳转到主页
                        EnterpriseLoginNavigator.startWithAnimation(activity, MainActivity.newIntent(activity, true));
                        LoadingBoxDialog.dismiss();
                    } else {
                        // The loading dialog is not closed here; that is left to loadDriverInfo's
                        // callback.
                        loadDriverInfo();
                    }
                    // Push is started after either branch, once the success response has data.
                    PushCenter.getInstance().startPush();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse<StatusFlag>> call, boolean isNetworkError) {
                super.onFailure(call, isNetworkError);
                // Non-network failures go only to ApiCallback's own handling and leave the dialog
                // open.
                if (isNetworkError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        ApiClient.create(EnterpriseCustomerApi.class).updatePartyIdAndActiveStatusByMobileNumber_v1_1_0(
                activity.etAccountNumber.getText().toString(), AppPreferences.getString("partyid", ""), "1", AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * @param mobileNumber 手机号码
     */
    public void sendVerificationCode(String mobileNumber) {
        // On success, a delayed message starts the activity's countdown; on any failure the dialog
        // is closed.
        ApiCallback<MessageFirstResponse<String>> callback = new ApiCallback<MessageFirstResponse<String>>(activity) {

            @Override
            public void onSuccess(MessageFirstResponse<String> stringResponse) {
                logger.debug("onResponse=>{}", stringResponse.getData());
                // The success branch reads stringResponse without a null check, unlike the other
                // callbacks in this class.
                if (!stringResponse.isFailed()) {
                    // The message has what 1000 and a Bundle with num 30, and reaches the
                    // activity's countdownHelper handler after 1000 ms.
                    Message msg = Message.obtain();
                    msg.what = 1000;
                    Bundle nums = new Bundle();
                    nums.putInt("num", 30);
                    msg.setData(nums);
                    activity.countdownHelper.sendMessageDelayed(msg, 1000);
                } else {
                    ToastUtils.showToast(stringResponse.getMessage());
                }
                LoadingBoxDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MessageFirstResponse<String>> call, boolean isNetworkError) {
                super.onFailure(call, isNetworkError);
                // Closed for every failure here, not only network ones.
                LoadingBoxDialog.dismiss();
                //如果网络问题,保证点击后还能再次点击
                if (isNetworkError) {
                    // Re-enables the button only for network errors, so the user can tap again.
                    activity.btnGetVerificationCode.setEnabled(true);
                }
            }
        };

        // A timestamp in yyyyMMddHHmmss form, for example 20240102030405, becomes part of the
        // signed parameters.
        String tf_timestamp = DateFormatter.formatDate(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
        Map<String, String> query = new HashMap<>();
        query.put("loginname", mobileNumber);
        query.put("tf_timestamp", tf_timestamp);
        // Both signing values go into the map so md5Sign covers them.
        query.put("dog_ak", activity.signingKey);
        query.put("dog_sk", activity.signingSecret);
        query.put("mac", AppPreferences.getString("mac", ""));
        query.put("imei", AppPreferences.getString("imei", ""));
        query.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
        query.put("terminal", "Android");
        // If signing throws, the error is logged and the request is still sent, carrying the
        // initial value of sign.
        String sign = "";
        try {
            sign = com.draleno.module.majorclientSupport.SignUtils.md5Sign(query);
        } catch (Exception e) {
            logger.error("sign", e);
        }
        // The signature covers exactly the eight keys added above.
        query.put("tf_sign", sign);
        //以下字段不参与签名
        query.put("datasource", AppConstants.APP_IDENTIFIER);
        query.put("sourcecode", AppConstants.APP_CODE);
        query.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        // The secret is removed only after signing, so it feeds the signature but is not sent;
        // removing it earlier would change the signature.
        query.remove("dog_sk");

        // The same map now holds the signature, the three unsigned fields and no secret.
        ApiClient.create(PartyApi.class).sendProjectShortMessage(query)
                .enqueue(callback);
    }

    /**
     * 检查手机号码和企业编号是否注册
     *
     * @param mobileNumber
     * @param enterpriseCode
     */
    public void checkMobileRegistered(final String mobileNumber, final String enterpriseCode) {
        // Checks the mobile number and enterprise code together; on success it logs in without
        // waiting for further user input.
        ApiCallback<SimpleResponse<String>> callback = new ApiCallback<SimpleResponse<String>>(activity) {
            @Override
            public void onSuccess(SimpleResponse<String> response) {
                // A failed response shows its message and closes the dialog; a null response does
                // nothing.
                if (response != null && response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                    LoadingBoxDialog.dismiss();
                } else if (response != null && !response.isFailed()) {
                    // The account number is read untrimmed here, while the verification code is
                    // trimmed.
                    String partyname = activity.etAccountNumber.getText().toString();
                    // The password is passed through CryptoUtils.encrypt with utf-8 before it goes
                    // into the login request.
                    String password = CryptoUtils.encrypt(activity.etPassword.getText().toString(), "utf-8");
                    String verificationCode = activity.etVerificationCode.getText().toString().trim();
                    loginWithPassword(partyname, password, AppPreferences.getString("imei", ""),
                            AppPreferences.getString("mac", ""), "ehuodiDriver", verificationCode, "");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse<String>> call, boolean isNetworkError) {
                super.onFailure(call, isNetworkError);
                if (isNetworkError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        // The enterprise code is upper-cased before sending, so ab12 is checked as AB12.
        ApiClient.create(EnterpriseCustomerApi.class).isExistsByMobileNumberAndEnterpriseCode(mobileNumber, enterpriseCode.toUpperCase())
                .enqueue(callback);
    }


    /**
     * Signs the credentials and device fields the same way as sendVerificationCode, then parses
     * the plain-string response by hand. Success saves the session and moves to loadBaseInfo; a
     * failure either shows the verification-code field, opens a captcha dialog that calls this
     * method again, or shows the message.
     */
    public void loginWithPassword(String accountNumber, String password, String imei, String mac, String identity, final String verificationCode, String photoCaptcha) {

        ApiCallback<String> callback = new ApiCallback<String>(activity) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // An empty body only logs and closes the dialog; JSON errors below are only
                // printed.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String msg = json.getString("msg");
                        String code = "";
                        // The code field is optional and stays empty when missing, so the equals
                        // checks below stay safe.
                        if (json.has("code")) {
                            code = json.getString("code");
                        }
                        // Success is decided by the result field, compared without regard to case.
                        if ("success".equalsIgnoreCase(json.getString("result"))) {
                            String resJsonData = json.getString("data");
                            //解析json数据
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                            // The data field holds a JSON string that Gson maps to PartyInfo,
                            // reading dates as yyyy-MM-dd.
                            PartyInfo responseJ = gson.fromJson(resJsonData, new TypeToken<PartyInfo>() {
                            }.getType());
                            // partyid and app_stoken stored here are read later by loadBaseInfo,
                            // updatePartyStatus and loadDriverInfo.
                            AppPreferences.putString("app_stoken", responseJ.getAppStoken());
                            AppPreferences.putString("partyid", responseJ.getPartyId());
                            AppPreferences.putString("operatorid", responseJ.getOperatorId());
                            AppPreferences.putString("partytype", responseJ.getPartyType());
                            AppPreferences.putString("enterprisemMobilenumber", activity.etAccountNumber.getText().toString().trim());
                            // The saved password entry is removed on every successful login.
                            AppPreferences.remove("enterprisemPassWord");
                            AppPreferences.putString("enterpriseCode", activity.etEnterpriseCode.getText().toString().trim());
                            AppPreferences.putString("accountNumber", responseJ.getAccountNumber());
                            // A SecurityException from starting push is swallowed, so it cannot
                            // block the rest of the login.
                            try {
                                PushCenter.getInstance().startPush();
                            } catch (SecurityException e) {
                                // 忽略推送启动的安全异常
                            }
                            if (DeviceUtil.shouldBindDevice()) {
                                DeviceUtil.bindDevice(responseJ.getPartyId(), responseJ.getAppStoken());
                            }
                            // Passes the untrimmed account number, while the stored copy above is
                            // trimmed.
                            loadBaseInfo(activity.etAccountNumber.getText().toString());
                        } else {
                            LoadingBoxDialog.dismiss();
                            // A msg of protected reveals the verification-code layout so the user
                            // can enter a code and retry.
                            if (msg.equals("protected")) {
                                activity.layVerificationCode.setVisibility(View.VISIBLE);
                            } else if (code.equals("W51002")) {
                                // The dialog gets the response data and the account number; its
                                // listener repeats the login with the entered captcha.
                                CaptchaInputDialog pcd = new CaptchaInputDialog(activity,
                                        "" + json.getString("data"), activity.etAccountNumber.getText().toString(), CaptchaInputDialog.CaptchaType.Login);
                                pcd.setCaptchaListener(new CaptchaInputDialog.CaptchaListener() {
                                    @Override
                                    public void onCaptchaInput(String captchaCode) {
                                        // The captcha is saved on the activity before the retry,
                                        // so later logins without an explicit captcha still send
                                        // it.
                                        activity.pendingCode = captchaCode;
                                        LoadingBoxDialog.show(activity);
                                        String accountNumber = activity.etAccountNumber.getText().toString().trim();
                                        String passwrd = CryptoUtils.encrypt(activity.etPassword.getText().toString().trim(), "utf-8");
                                        String verificationCode = activity.etVerificationCode.getText().toString().trim();
                                        // Here the account and password are trimmed before
                                        // encryption, unlike in checkMobileRegistered.
                                        loginWithPassword(accountNumber, passwrd, AppPreferences.getString("imei", ""),
                                                AppPreferences.getString("mac", ""), "ehuodiDriver", verificationCode, captchaCode);
                                    }
                                });
                                pcd.show();
                            } else {
                                // Any other failure clears the saved captcha, so the next attempt
                                // sends an empty photocaptcha.
                                activity.pendingCode = "";
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(msg);
                                }
                                // Records an analytics event and logs the current network type
                                // with the error.
                                MobclickAgent.onEvent(activity, "loginApp_error");
                                LogManager.logEvent("DEV", "NETERROR", 2, DeviceUtil.getNetworkType(AppContext.getContext()));
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error is only printed, so the loading dialog is not closed on
                        // this path.
                        e.printStackTrace();
                    }
                } else {
                    logger.info("登录异常什么也没有返回");
                    LoadingBoxDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, boolean isNetworkError) {
                super.onFailure(call, isNetworkError);
                // As with the other calls, only network failures close the dialog here.
                if (isNetworkError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        String tf_timestamp = DateFormatter.formatDate(new Date(System.currentTimeMillis()),
                "yyyyMMddHHmmss");
        // The signed set has thirteen keys: the eight shared with sendVerificationCode plus
        // partyname, password, identity, identifycode, product and photocaptcha.
        Map<String, String> query = new HashMap<>();
        query.put("partyname", accountNumber);
        query.put("password", password);
        query.put("identity", identity);
        query.put("identifycode", verificationCode);
        query.put("product", AppConstants.APP_BRAND_NAME);
        query.put("tf_timestamp", tf_timestamp);
        query.put("dog_ak", activity.signingKey);
        query.put("dog_sk", activity.signingSecret);
        query.put("mac", mac);
        query.put("imei", imei);
        query.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
        query.put("terminal", "Android");
        // An explicit captcha wins; when it is empty, the activity's pendingCode from an earlier
        // dialog is used.
        if (TextUtils.isEmpty(photoCaptcha)) {
            query.put("photocaptcha", activity.pendingCode);
        } else {
            query.put("photocaptcha", photoCaptcha);
        }

        String sign = "";
        try {
            sign = com.draleno.module.majorclientSupport.SignUtils.md5Sign(query);
        } catch (Exception e) {
            logger.error("sign", e);
        }
        // As in sendVerificationCode, the three fields added after this point are left out of the
        // signature.
        query.put("tf_sign", sign);
        //以下字段不参与签名
        query.put("datasource", AppConstants.APP_IDENTIFIER);
        query.put("sourcecode", AppConstants.APP_CODE);
        query.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        // The secret is removed only after signing, so it is never sent to the server.
        query.remove("dog_sk");
        Tf56Api driverCenterApi = ApiClient.create(Tf56Api.class);
        AppPreferences.getString("sp_frms_fingerprint", "");
        // The callback receives the raw response string, which is why it parses JSON itself.
        driverCenterApi.loginApp(query).enqueue(callback);
    }

    /**
     * 获取司机详细信息
     */
    public void loadDriverInfo() {
        // Saves the driver's document, profile and vehicle fields, then opens one of two
        // activities in another package.
        ApiCallback<ApiResponse<DriverDetail>> callback = new
                ApiCallback<ApiResponse<DriverDetail>>(activity) {
                    @Override
                    public void onSuccess(ApiResponse<DriverDetail> response) {
                        // A failed or null response, or null data, does nothing, and the loading
                        // dialog is not closed on those paths.
                        if (response != null && !response.isFailed()) {
                            if (response.getData() != null) {
                                DriverDetail driverDetail = response.getData();
                                AppPreferences.putString("sfz_status", StringUtils.nullToEmpty(driverDetail.getPersonalIdCard()));
                                String jsz_status = StringUtils.nullToEmpty(driverDetail.getDrivingLicense());
                                AppPreferences.putString("headimg", StringUtils.nullToEmpty(driverDetail.getHeadImageUrl()));
                                AppPreferences.putString("jsz_status", jsz_status);
                                AppPreferences.putString("zstx", driverDetail.getCertificateImage());
                                AppPreferences.putString("xsz_status", StringUtils.nullToEmpty(driverDetail.getVehicleLicense()));
                                AppPreferences.putString("certificatenumber", StringUtils.nullToEmpty(driverDetail.getCertificateNumber()));
                                AppPreferences.putString("realname", StringUtils.nullToEmpty(driverDetail.getRealName()));
                                AppPreferences.putString("golddriverstatus", StringUtils.nullToEmpty(driverDetail.getGoldDriverStatus()));
                                // The drag mass is divided by 1000 as a float, so 12000 is stored
                                // as 12.0; an empty value is stored as an empty string.
                                String vehicleLength = TextUtils.isEmpty(driverDetail.getCarDragMass()) ? "" : (Float.parseFloat(driverDetail.getCarDragMass()) / 1000) + "";
                                AppPreferences.putString("cardragmass", vehicleLength);
                                AppPreferences.putString("carplatenumber", StringUtils.nullToEmpty(driverDetail.getCarPlateNumber()));
                                String vehicleType = StringUtils.nullToEmpty(driverDetail.getCarStruct());
                                String vehicleLXL = StringUtils.nullToEmpty(driverDetail.getCarLong());
                                // carLength is written only when non-empty, so any earlier stored
                                // value is kept otherwise.
                                if (!TextUtils.isEmpty(vehicleLXL)) {
                                    AppPreferences.putString("carLength", vehicleLXL);
                                }
                                AppPreferences.putString("carhigh", StringUtils.nullToEmpty(driverDetail.getCarHigh()));
                                AppPreferences.putString("carwidth", StringUtils.nullToEmpty(driverDetail.getCarWidth()));
                                AppPreferences.putString("carstruct", vehicleType);
                                // Both the car structure and the car length must be present to
                                // take this branch; otherwise the vehicle-information activity
                                // opens.
                                if (!TextUtils.isEmpty(driverDetail.getCarStruct()) && !TextUtils.isEmpty(driverDetail.getCarLong())) {
                                    Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_");
                                    intent.putExtra("isUploadJXZ", true);
                                    ActivityStarter.startActivity(activity, intent);
                                } else {
                                    // The target activity receives jump 4 and the stored partyid
                                    // in its extras.
                                    Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.registerLogin.VehicleInformation");
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("jump", 4);
                                    bundle.putString("partyid", AppPreferences.getString("partyid", ""));
                                    intent.putExtras(bundle);
                                    ActivityStarter.startActivity(activity, intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DriverDetail>> call, boolean isNetworkError) {
                        super.onFailure(call, isNetworkError);
                        // Any failure closes the dialog, network error or not.
                        LoadingBoxDialog.dismiss();
                    }
                };
        ApiClient.create(EhuodiApi.class).selectPartyInformationByDriverCenter(
                AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }


    /**
     * Fetches basic driver data for the mobile number using the stored app_stoken, saves four of
     * its fields and then calls updatePartyStatus.
     */
    public void loadBaseInfo(String mobileNumber) {

        ApiCallback<SimpleResponse<DriverInfo>> callback = new ApiCallback<SimpleResponse<DriverInfo>>(activity) {
            @Override
            public void onSuccess(SimpleResponse<DriverInfo> response) {
                // A failed response closes the dialog and shows its message; success needs
                // non-null data to continue.
                if (response != null && response.isFailed()) {
                    LoadingBoxDialog.dismiss();
                    ToastUtils.showToast(response.getMessage());
                } else if (response != null && !response.isFailed() && response.getData() != null) {
                    // Logs only whether app_stoken is non-empty, never its value.
                    Log.e("EnterpriseLoginApi", "after selectBaseInfoDriverCenter app_stoken set=>" + !TextUtils.isEmpty(AppPreferences.getString("app_stoken", "")));
                    DriverInfo s2Obj = response.getData();
                    // realname and carplatenumber written here can be overwritten later by
                    // loadDriverInfo with its own values.
                    AppPreferences.putString("realname", s2Obj.getRealName());
                    AppPreferences.putString("companyname", s2Obj.getCompanyName());
                    AppPreferences.putString("driverLicenseType", s2Obj.getDriverLicenseType());
                    AppPreferences.putString("carplatenumber", s2Obj.getCarPlateNumber());
                    Log.e("EnterpriseLoginApi", "after 2 selectBaseInfoDriverCenter app_stoken set=>" + !TextUtils.isEmpty(AppPreferences.getString("app_stoken", "")));
                    // Only reached on a successful response with data, which keeps the chain order
                    // intact.
                    updatePartyStatus();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse<DriverInfo>> call, boolean isNetworkError) {
                super.onFailure(call, isNetworkError);
                if (isNetworkError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        // The token is read again at call time, so it must already have been stored by
        // loginWithPassword.
        Log.e("EnterpriseLoginApi", "selectBaseInfoDriverCenter app_stoken set=>" + !TextUtils.isEmpty(AppPreferences.getString("app_stoken", "")));
        ApiClient.create(EnterpriseCustomerApi.class).selectBaseInfoDriverCenter(mobileNumber, AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

}
