/*
 * Runs the network calls behind the enterprise sign-up screen. checkMobileExists sends the mobile
 * number and upper-cased enterprise code, and on a success result it calls registerUser.
 * registerUser reads the form from the shared activity, signs and posts the registration, then
 * stores the returned account ids and opens EnterpriseLoginActivity. sendVerificationCode works on
 * its own and requests an SMS code. Both signed requests build a map, sign it while the app secret
 * is still in it, add unsigned fields, then drop the secret before sending.
 */
package com.draleno.module.majorclient.model.api;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.midario.LogManager;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.model.util.Md5Utils;
import com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity;
import com.draleno.module.majorclient.ui.activity.RegisterActivty;
import com.draleno.module.majorclientSupport.DateAdapter;
import com.draleno.module.majorclientSupport.DateFormatter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.SignUtils;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EnterpriseCustomerApi;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MessageFirstResponse;
import com.draleno.module.rpc.response.SimpleResponse;
import com.draleno.module.rpc.response.ehuodiapi.PartyAccount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class EnterpriseLoginApi2{
    /**
     * Static and shared by all instances; it logs only signing failures.
     */
    private static Logger logger = LoggerFactory.getLogger("EnterpriseLoginApi");
    /**
     * Source of form input, app key, secret and UI handles. Callbacks read it again when a
     * response arrives, so it must still hold the user's entries then.
     */
    private RegisterActivty activity;

    public EnterpriseLoginApi2(RegisterActivty activity) {
        this.activity = activity;
    }

    public void registerUser() {
        // Parses the raw body as JSON with result, data and msg keys. A missing key makes
        // getString throw, and the outer catch only prints that exception.
        ApiCallback<String> callback = new ApiCallback<String>(activity) {
            @Override
            public void onResult(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject responseObj = new JSONObject(response);
                        String result = StringUtils.nullToEmpty(responseObj.getString("result"));
                        String data = StringUtils.nullToEmpty(responseObj.getString("data"));
                        String msg = StringUtils.nullToEmpty(responseObj.getString("msg"));
                        if ("success".equals(result)) {
                            // Dates in data are read through DateAdapter. If parsing throws,
                            // partyAccount stays null and the success branch does nothing visible:
                            // no toast, no saved preferences and no navigation.
                            GsonBuilder gsonb = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).serializeNulls();
                            Gson gson = gsonb.create();
                            PartyAccount partyAccount = null;
                            try {
                                partyAccount = gson.fromJson(data, new TypeToken<PartyAccount>() {
                                }.getType());
                            } catch (Exception e) {
                            }
                            if (partyAccount != null) {
                                ToastUtils.showToast("设置成功！");
                                // The mobile number and enterprise code are read again from the
                                // edit fields when the response arrives, not captured with the
                                // request. Any stored enterprise password is cleared.
                                AppPreferences.putString("enterprisemMobilenumber", activity.accountNumberEdit.getText().toString().trim());
                                AppPreferences.remove("enterprisemPassWord");
                                AppPreferences.putString("enterpriseCode", activity.enterpriseCodeEdit.getText().toString().trim());
                                AppPreferences.putString("partyid", partyAccount.getPartyId());
                                AppPreferences.putString("operatorid", partyAccount.getOperatorId());

                                // Binding depends on DeviceUtil.shouldBindPartyId and uses the
                                // same party id just stored under partyid.
                                if (DeviceUtil.shouldBindPartyId()) {

                                    DeviceUtil.bindPartyId(partyAccount.getPartyId());

                                }

                                Intent intent = new Intent(activity, EnterpriseLoginActivity.class);
                                // The sign-up activity is finished after the login screen starts,
                                // so pressing back does not return to the filled form.
                                EnterpriseLoginNavigator.startWithAnimation(activity, intent);
                                activity.finish();
                            }
                        } else {
                            // A non-success result and an empty body both go through
                            // reportNetworkError; only the non-success case shows the server msg.
                            reportNetworkError();
                            ToastUtils.showToast(msg);
                        }
                    } else {
                        reportNetworkError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Records an analytics event plus a LogManager event that carries the network state
            // read from the application context.
            private void reportNetworkError() {
                MobclickAgent.onEvent(activity, "validateAndRegisterUser_error");
                LogManager.logEvent("DEV", "NETERROR", 3, DeviceUtil.getNetworkState(AppContext.getContext()));
            }

            @Override
            public void onComplete(Call<String> call, boolean cancelled) {
                // The dialog is dismissed after the base handling on every completion, cancelled
                // or not.
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }

        };

        String mobilenumber = activity.accountNumberEdit.getText().toString().trim();
        String identifyCode = activity.verificationCodeEdit.getText().toString().trim();
        // Only the password is MD5-hashed as UTF-8, and unlike the other fields it is not trimmed,
        // so leading or trailing spaces change the hash.
        String password = Md5Utils.md5WithCharset(activity.passwordEdit.getText().toString(), "utf-8");
        // Joins release, a dash, then model and SDK level with no separator; release 13, model X1
        // and SDK 33 give 13-X133.
        String systemver = android.os.Build.VERSION.RELEASE + "-" + android.os.Build.MODEL + android.os.Build.VERSION.SDK_INT;

        // A 14-digit local timestamp that is part of the signed set.
        String timestamp = DateFormatter.formatDate(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");

        Map<String, String> map = new HashMap<>();
        // Every entry put before md5Sign, including dog_sk, is in the map that gets signed.
        map.put("dog_ak", activity.appKey);
        map.put("mobilenumber", mobilenumber);
        map.put("identifycode", identifyCode);
        map.put("type", "APP-司机版-会员注册");
        map.put("partytype", "个人");
        map.put("tradetype", "司机");
        map.put("password", password);
        map.put("level", "1");
        map.put("system", systemver);
        map.put("imei", DeviceUtil.getImei(activity));
        map.put("mac", DeviceUtil.getMacAddress(activity));
        map.put("tf_timestamp", timestamp);
        map.put("dog_sk", activity.appSecret);
        map.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
        map.put("terminal", "Android");
        String tfSign = "";
        // If signing throws, the error is logged and the request still goes out with tfSign
        // unchanged from its initializer.
        try {
            tfSign = SignUtils.md5Sign(map);
        } catch (Exception e) {
            logger.error("sign", e);
        }
        map.put("tf_sign", tfSign);

        // These three are added after signing, so they are sent but were not in the map that
        // md5Sign received.
        map.put("datasource", AppConstants.APP_IDENTIFIER);
        map.put("sourcecode", AppConstants.APP_CODE);
        map.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        // the secret only goes into the signature and is not sent
        map.remove("dog_sk");

        // Asynchronous; the callback above handles the reply and closes the dialog.
        ApiClient.create(PartyApi.class).validateAndRegisterUser(map).enqueue(callback);


    }

    /**
     * Gate before registration: registerUser runs only when the result equals success, ignoring
     * case.
     */
    public void checkMobileExists(final String mobile, final String enterpriseCode) {
        ApiCallback<SimpleResponse<String>> callback = new ApiCallback<SimpleResponse<String>>(activity) {

            @Override
            public void onResult(SimpleResponse<String> response) {
                if ("success".equalsIgnoreCase(response.getResult())) {
                    registerUser();
                } else {
                    // Any other result closes the dialog here because registerUser is not reached;
                    // a toast appears only when isFailed is true.
                    if (response.isFailed()) {
                        ToastUtils.showToast(response.getMessage());
                        LoadingBoxDialog.dismiss();
                    } else {
                        LoadingBoxDialog.dismiss();
                    }
                }
            }

            @Override
            public void onComplete(Call<SimpleResponse<String>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                // Dismisses only on cancellation, because a success result passes the dialog on to
                // registerUser, whose callback closes it.
                if (cancelled) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        // The enterprise code is upper-cased before sending; the mobile number is passed as given.
        ApiClient.create(EnterpriseCustomerApi.class).isExistsByMobileNumberAndEnterpriseCode(mobile, enterpriseCode.toUpperCase()).enqueue(callback);
    }

    /**
     * Sends the registration SMS code, signed the same way as the registration itself.
     */
    public void sendVerificationCode(String mobile) {
        ApiCallback<MessageFirstResponse<String>> callback = new ApiCallback<MessageFirstResponse<String>>(activity) {
            @Override
            public void onResult(MessageFirstResponse<String> response) {
                // On success a message with what 1000 and num 60 goes to countdownHelper after a
                // 1000 ms delay. On failure the server message is shown and the code button is
                // enabled again.
                if (!response.isFailed()) {
                    Message msg = Message.obtain();
                    msg.what = 1000;
                    Bundle nums = new Bundle();
                    nums.putInt("num", 60);
                    msg.setData(nums);
                    activity.countdownHelper.sendMessageDelayed(msg, 1000);
                } else {
                    ToastUtils.showToast(response.getMessage());
                    activity.btnGetVerificationCode.setEnabled(true);
                }
            }

            @Override
            public void onComplete(Call<MessageFirstResponse<String>> call, boolean cancelled) {
                // The dialog is dismissed on every completion, and on cancellation the code button
                // is also enabled again.
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
                if (cancelled) {
                    activity.btnGetVerificationCode.setEnabled(true);
                }
            }
        };
        // Same signing order as registerUser, with only the mobile number as payload. dog_sk is
        // present for md5Sign, the unsigned fields follow, and dog_sk is removed before the call.
        Map<String, String> map = new HashMap<>();
        map.put("dog_ak", activity.appKey);
        map.put("mobilenumber", mobile);
        map.put("tf_timestamp", DateFormatter.formatDate(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss"));
        map.put("dog_sk", activity.appSecret);
        map.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
        map.put("terminal", "Android");
        String tfSign = "";
        try {
            tfSign = SignUtils.md5Sign(map);
        } catch (Exception e) {
            logger.error("sign", e);
        }
        map.put("tf_sign", tfSign);
        map.put("datasource", AppConstants.APP_IDENTIFIER);
        map.put("sourcecode", AppConstants.APP_CODE);
        map.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        map.remove("dog_sk");
        ApiClient.create(PartyApi.class).sendShortMessageForParty(map).enqueue(callback);
    }

}
