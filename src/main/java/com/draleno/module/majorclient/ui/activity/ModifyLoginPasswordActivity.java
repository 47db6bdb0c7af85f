/*
 * Reads the current and new password, builds a request map of credentials, party id, both hashed
 * passwords, a timestamp and the session token, signs it, and posts it to the party API's
 * change-password call. A loading box is shown just before the call and closed in the callback's
 * completion hook. On success the screen removes a stored password preference and finishes; on
 * failure it shows the server's message.
 */
package com.draleno.module.majorclient.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.model.util.Md5Utils;
import com.draleno.module.majorclientSupport.AesUtils;
import com.draleno.module.majorclientSupport.DateFormatter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.SignUtils;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MessageFirstResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * Changes the login password: the current one and the new one, both sent as their MD5 and signed
 * like the other party requests.
 */
@EActivity(resName = "activity_modify_login_password")
public class ModifyLoginPasswordActivity extends BaseActivity {

    @ViewById(resName = "etEnterLoginPassword")
    EditText oldPasswordEdit;
    @ViewById(resName = "etEnterNewPassword")
    EditText newPasswordEdit;

    @Click(resName = "btnFinish")
    void onSubmitClick() {
        // Both inputs are trimmed, so a value of only spaces counts as empty and is refused by the
        // check below, and leading or trailing spaces never reach the hash.
        final String oldPassword = oldPasswordEdit.getText().toString().trim();
        final String newPassword = newPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        ApiCallback<MessageFirstResponse<String>> callback = new ApiCallback<MessageFirstResponse<String>>(this) {
            @Override
            public void onResult(MessageFirstResponse<String> response) {
                // A failed response keeps the screen open for another try; only success removes
                // the stored enterprisemPassWord value and finishes.
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    ToastUtils.showToast("修改成功");
                    AppPreferences.remove("enterprisemPassWord");
                    finish();
                }
            }

            @Override
            public void onComplete(Call<MessageFirstResponse<String>> call, boolean cancelled) {
                // The loading box is closed here rather than in onResult so it also goes away on
                // the path where the call is cancelled, after the base class has done its own
                // completion work.
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        Map<String, String> map = new HashMap<>();
        if (DeviceUtil.isAlternateApp(this)) {
            map.put("dog_ak", "DOG_AK_PLACEHOLDER_1");
            map.put("dog_sk", AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_1", "DECRYPTION_KEY_PLACEHOLDER"));
        } else {
            map.put("dog_ak", "DOG_AK_PLACEHOLDER_2");
            map.put("dog_sk", AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_2", "DECRYPTION_KEY_PLACEHOLDER"));
        }
        map.put("partyid", AppPreferences.getString("partyid", ""));
        map.put("oldpassword", Md5Utils.md5WithCharset(oldPassword, "utf-8"));
        map.put("newpassword", Md5Utils.md5WithCharset(newPassword, "utf-8"));
        // The timestamp has 14 digits, from four-digit year down to seconds, and is taken from the
        // device clock.
        map.put("tf_timestamp", DateFormatter.formatDate(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss"));
        map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
        map.put("terminal", "Android");
        // If md5Sign throws, the trace is printed and the request still goes out with an empty
        // tf_sign.
        String sign = "";
        try {
            sign = SignUtils.md5Sign(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature covers only the entries added so far, dog_sk included; datasource,
        // sourcecode and tf_ignore are added after it and are not part of it.
        map.put("tf_sign", sign);
        map.put("datasource", AppConstants.APP_IDENTIFIER);
        map.put("sourcecode", AppConstants.APP_CODE);
        map.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        // dog_sk is dropped once it has fed the signature, so the request carries the signature
        // but not that value itself.
        map.remove("dog_sk");
        LoadingBoxDialog.show(this);
        ApiClient.create(PartyApi.class).changePassword(map).enqueue(callback);
    }
}
