/*
 * Collects a name and an ID number, checks them locally, then submits them to the server in two
 * chained calls before opening the photo step. onCreate reads the party id from the launching
 * intent, finds the views, and registers this activity as click listener and as text watcher on
 * both fields. The done button validates the input, shows a loading box and calls
 * submitNameAndIdentity. Only its success calls submitIdentityNumber, whose success saves the
 * number, opens AuthenticationPhoto with the same party id and closes this screen.
 */
package com.bradeno.android.activity.registerLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

/**
 * 实名认证
 */
public class AuthenticationNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    ImageView goBackView;
    ImageView clearIdentityView;
    ImageView clearNameView;
    private Button doneButton;
    private EditText nameEdit;
    private EditText identityEdit;
    /**
     * Read from the "partyid" extra in onCreate; sent with both server updates and passed on to
     * AuthenticationPhoto.
     */
    private String partyId;

    /**
     * 错误提示
     */
    private void showError(Activity activity, String message) {
        // Both callers pass only a non-empty message. The marker "authorityFailure" logs the user
        // out and returns to login instead of showing the raw text.
        if (message.equals("authorityFailure")) {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        } else {
            ToastUtils.showToast(message);
        }
    }

    /**
     * 初始化view布局
     */
    public void initViews() {
        // The title id comes from the wallet library's R rather than this app's, so the layout
        // must contain a view with that id or setText fails.
        TextView title = findViewById(tf56.wallet.R.id.title);
        title.setText("实名认证");
        goBackView = findViewById(R.id.go_back);
        goBackView.setVisibility(View.VISIBLE);
        doneButton = findViewById(R.id.btn_authentication_done);
        nameEdit = findViewById(R.id.et_authentication_name);
        identityEdit = findViewById(R.id.et_authentication_identity);
        clearIdentityView = findViewById(R.id.im_clear_authentication_identity);
        clearIdentityView.setBackgroundResource(R.drawable.delete_login_edit_icon_svg);
        clearNameView = findViewById(R.id.im_clear_authentication_name);
        clearNameView.setBackgroundResource(R.drawable.delete_login_edit_icon_svg);
    }

    /**
     * 提交实名认证(身份证号)
     */
    public void submitIdentityNumber(final String identityNumber) {
        // Second step of the chain, reached only from the name step's success branch. Success
        // needs a non-failed response with non-null data; a failed response with an empty message
        // shows nothing.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(@NonNull ApiResponse<String> apiResponse) {
                super.onResult(apiResponse);
                if (!apiResponse.isFailed() && apiResponse.getData() != null) {
                    // 提交成功
                    ToastUtils.showToast("设置姓名，身份证号成功");
                    // The number saved here has already had its display spaces removed by onClick.
                    AppPreferences.putString("certificatenumber", identityNumber);
                    Intent intent = new Intent(AuthenticationNameActivity.this,
                            AuthenticationPhoto.class);
                    intent.putExtra("partyid", partyId);
                    startActivity(intent);
                    // finish removes this screen, so Back from the photo step does not return
                    // here.
                    finish();
                } else if (apiResponse.isFailed() && !TextUtils.isEmpty(apiResponse.getMessage())) {
                    showError(AuthenticationNameActivity.this, apiResponse.getMessage());
                }
            }

            /**
             * 实名认证完毕
             */
            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isSucceed) {
                super.onFinish(call, isSucceed);
                // Runs after success and failure alike, so the loading box shown by onClick is
                // closed whatever the outcome.
                LoadingBoxDialog.dismiss();
            }
        };
        // The session token is read from preferences at call time; enqueue sends the request
        // asynchronously and reports to the callback.
        ApiClient.create(EhuodiApi.class)
                .updateCertificateNumberByPartyId(partyId, identityNumber,
                        AppPreferences
                                .getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * 提交实名认证（姓名）
     */
    public void submitNameAndIdentity(final String name, final String identityNumber) {
        // First step of the chain: only the name goes to the server here, and the ID number is
        // sent only after this call succeeds.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(@NonNull ApiResponse<String> apiResponse) {
                super.onResult(apiResponse);
                if (!apiResponse.isFailed() && apiResponse.getData() != null) {
                    // 提交成功
                    AppPreferences.putString("realname", name);
                    submitIdentityNumber(identityNumber);
                } else if (apiResponse.isFailed() && !TextUtils.isEmpty(apiResponse.getMessage())) {
                    showError(AuthenticationNameActivity.this, apiResponse.getMessage());
                }
            }

            /**
             * 实名认证完毕
             */
            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isSucceed) {
                super.onFinish(call, isSucceed);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .updatePartyAndCarInformation(partyId, name,
                        AppPreferences
                                .getString("app_stoken", ""))
                .enqueue(callback);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Each clear icon follows its own field's emptiness. Both blocks set the done button, and
        // the identity block runs last, so the button ends up enabled only when both fields hold
        // text. Example: name "Li" and an empty identity field give enabled=false from the first
        // block and a hidden identity icon from the second.
        if (nameEdit.getText().toString().length() == 0) {
            clearNameView.setVisibility(View.GONE);
        } else {
            clearNameView.setVisibility(View.VISIBLE);
            if (identityEdit.getText().toString().length() != 0) {
                doneButton.setEnabled(true);
            } else {
                doneButton.setEnabled(false);
            }
        }
        if (identityEdit.getText().toString().length() == 0) {
            clearIdentityView.setVisibility(View.GONE);
        } else {
            clearIdentityView.setVisibility(View.VISIBLE);
            if (nameEdit.getText().toString().length() != 0) {
                doneButton.setEnabled(true);
            } else {
                doneButton.setEnabled(false);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    /**
     * Done starts disabled and is enabled only by afterTextChanged. A single watcher instance
     * serves both fields, which is why onTextChanged checks which field changed.
     */
    public void bindListeners() {
        goBackView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        doneButton.setEnabled(false);
        identityEdit.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);
        clearIdentityView.setOnClickListener(this);
        clearNameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.im_clear_authentication_name:
                // Clearing the text fires the watcher, which hides the icon and disables done.
                nameEdit.setText("");
                break;
            case R.id.im_clear_authentication_identity:
                identityEdit.setText("");
                break;
            case R.id.btn_authentication_done:
                String name = nameEdit.getText().toString().trim();
                // Spaces that onTextChanged inserted for display are removed before validation and
                // submission, e.g. "123 456 789 012 345" becomes "123456789012345".
                String identityNumber = identityEdit.getText().toString().trim()
                        .replaceAll(" ", "");
                // Accepts 15 digits, or 15 digits followed by two more digits and a last character
                // that may be a digit, x or X. Example: "123456789012345" passes, while 16 digits
                // fail because the optional group needs exactly three more characters.
                boolean identityLegal = identityNumber
                        .matches("\\d{15}(\\d{2}[\\d{1}|x|X])?");
                // Checks run in the order empty ID, malformed ID, empty name, so only the first
                // problem is reported.
                if (TextUtils.isEmpty(identityNumber)) {
                    ToastUtils.showToast("您没有填写身份证号码");
                    return;
                }
                if (!identityLegal) {
                    ToastUtils.showToast("您的身份证号码填写不正确");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入姓名");
                    return;
                }
                // Each request's onFinish dismisses the loading box.
                LoadingBoxDialog.show(this);
                submitNameAndIdentity(name, identityNumber);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.layout_authentication_name);
        // Set before listeners are bound, so it already holds its value when done can first be
        // pressed.
        partyId = getIntent().getStringExtra("partyid");
        initViews();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so that analytics records time spent on this page.
        MobclickAgent.onPageEnd("AuthenticationNameActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AuthenticationNameActivity");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is the field's text including inserted spaces. Lengths 4, 8, 12, 16 and 20
        // are the positions where a separator lands after each group of three digits, for example
        // "123 456 789 ...".
        // This watcher is shared with the name field; only the identity field is formatted here.
        if (s != identityEdit.getText()) {
            return;
        }
        // The length is measured after the edit, so 4 on an insert means the fourth character was
        // just typed.
        int length = identityEdit.getText().toString().length();
        // count 0 means text was deleted. Example: deleting "4" from "123 4" leaves "123 " (length
        // 4), so the trailing space is cut to give "123", and the cursor moves to the end.
        if (count == 0 && (length == 4 || length == 8 || length == 12 || length == 16 || length == 20)) {
            identityEdit.setText(s.subSequence(0, length - 1));
            identityEdit.setSelection(identityEdit.getText().toString().length());
        }
        // Only single-character inserts are formatted, so pasted text is left as is. The setText
        // below calls this method again with count equal to the whole new length, which passes
        // through both checks without looping.
        if (count == 1) {
            StringBuilder str = new StringBuilder(identityEdit.getText().toString());
            if (length == 4 || length == 8 || length == 12 || length == 16 || length == 20) {
                // Example: typing "4" after "123" gives "1234" (length 4), and a space goes before
                // the last character to give "123 4".
                str.insert(str.length() - 1, " ");
                identityEdit.setText(str);
                identityEdit.setSelection(identityEdit.getText().toString().length());
            }

        }
    }

}
