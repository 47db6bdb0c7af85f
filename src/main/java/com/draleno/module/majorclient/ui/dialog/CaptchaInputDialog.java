/*
 * Shows an image captcha decoded from a Base64 string, takes the typed answer and passes it
 * upper-cased to a CaptchaListener. The constructors store the captcha, phone and type, then call
 * initViews, which loads the signing credentials, sends clicks on the image, cancel and submit
 * views to onClick, and wraps the view in an inner BaseDialog. show and closeDialog act on that
 * inner dialog, not on this object. Tapping the image runs fetchCaptcha, which picks an endpoint
 * by CaptchaType and sends parameters signed by addSignParams.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.ImageUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclientSupport.AesUtils;
import com.draleno.module.majorclientSupport.DateFormatter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.R2;
import com.draleno.module.majorclientSupport.SignUtils;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.Tf56Api;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MessageFirstResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class CaptchaInputDialog extends BaseDialog implements View.OnClickListener {

    private static final Logger LOGGER = LoggerFactory.getLogger("PartyImageCaptchaDialog");

    ImageView captchaImage;
    EditText captchaInput;
    FrameLayout cancelButton;
    FrameLayout submitButton;

    /**
     * Set by initViews for the running app variant; addSignParams reads them at each request, so a
     * value assigned later is used on the next refresh.
     */
    public String dogAk = "";
    public String dogSk = "";
    /**
     * The dialog the user actually sees; it is built not cancelable, so the cancel and submit
     * buttons close it through closeDialog.
     */
    private BaseDialog dialog;
    private View contentView;
    private String phoneNumber;
    String captchaBase64;
    /**
     * Stays null when the Context constructor receives a context that is not an Activity;
     * initViews and fetchCaptcha pass it on as it is.
     */
    private Activity activity;
    private Context context;

    /**
     * Callers override the hook as onCaptchaInput or onInput; onCaptchaEntered hands the text on.
     */
    public static abstract class CaptchaListener {
        /**
         * Default chain is onCaptchaEntered to onCaptchaInput to onInput, and onInput does
         * nothing, so a subclass can override any one level; overriding a higher level without
         * calling super skips the lower ones.
         */
        public void onCaptchaEntered(String captcha) {
            onCaptchaInput(captcha);
        }

        public void onCaptchaInput(String captcha) {
            onInput(captcha);
        }

        public void onInput(String captcha) {
        }
    }

    /**
     * Every constructor overwrites this default; fetchCaptcha uses it to choose the endpoint, and
     * a value matching none of its three branches sends no request.
     */
    private CaptchaInputDialog.CaptchaType captchaType = CaptchaInputDialog.CaptchaType.Login;
    public enum CaptchaType {
        Register,
        ForgetPassword,
        Login
    };

    /**
     * Fields are assigned before initViews because initViews reads activity for the variant check
     * and captchaBase64 for the first image.
     */
    public CaptchaInputDialog(Activity activity, String captcha, String captchaPhone, CaptchaInputDialog.CaptchaType captchaType) {
        super(activity);
        this.activity = activity;
        captchaBase64 = captcha;
        phoneNumber = captchaPhone;
        this.captchaType = captchaType;

        contentView = LayoutInflater.from(activity).inflate(R2.Layout.party_image_captcha_dialog, null);
        initViews(contentView, activity);
    }

    /**
     * Same setup as the Activity constructor, but the layout is inflated from the given context
     * and activity is filled only when that context is an Activity.
     */
    public CaptchaInputDialog(Context context, String captcha, String captchaPhone, CaptchaInputDialog.CaptchaType captchaType) {
        super(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        captchaBase64 = captcha;
        phoneNumber = captchaPhone;
        this.captchaType = captchaType;

        contentView = LayoutInflater.from(context).inflate(R2.Layout.party_image_captcha_dialog, null);
        initViews(contentView, context);
    }

    /**
     * Copies the caller's map so it is left unchanged, then adds a timestamp in yyyyMMddHHmmss
     * form (14 digits), the access key, the secret key, the stored device ids and the terminal
     * name.
     */
    private Map<String,String> addSignParams(Map<String, String> originParams){
        String timestamp = DateFormatter.formatDate(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
        Map<String, String> newParams = new HashMap<>();
        newParams.putAll(originParams);

        newParams.put("tf_timestamp", timestamp);
        newParams.put("dog_ak", dogAk);
        newParams.put("dog_sk", dogSk);
        newParams.put("mac", AppPreferences.getString("mac",""));
        newParams.put("imei", AppPreferences.getString("imei",""));
        newParams.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint",""));
        newParams.put("terminal", "Android");
        String sign = "";
        try {
            sign = SignUtils.md5Sign(newParams);
        } catch (Exception e) {
            LOGGER.error("sign", e);
        }

        // Only entries added before md5Sign are covered by tf_sign; datasource, sourcecode and
        // tf_ignore are added afterwards, so they are sent but not signed. If signing throws, the
        // request still goes out with an empty tf_sign.
        newParams.put("tf_sign", sign);
        newParams.put("datasource", AppConstants.APP_IDENTIFIER);
        newParams.put("sourcecode", AppConstants.APP_CODE);
        newParams.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);

        // the secret only goes into the signature, never into the request
        newParams.remove("dog_sk");

        return newParams;
    }

    /**
     * Credentials are chosen by DeviceUtil.isAlternateApp on the stored activity, and the secret
     * is decrypted from hex with AesUtils.
     */
    private void initViews(View v, Context context) {
        // each app variant signs with its own credentials
        if (DeviceUtil.isAlternateApp(activity)) {
            dogAk = "DOG_AK_PLACEHOLDER_1";
            dogSk = AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_1", "DECRYPTION_KEY_PLACEHOLDER");
        } else {
            dogAk = "DOG_AK_PLACEHOLDER_2";
            dogSk = AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_2", "DECRYPTION_KEY_PLACEHOLDER");
        }
        captchaInput = (EditText) v.findViewById(R2.Id.text_party_image);
        captchaImage = (ImageView) v.findViewById(R2.Id.iv_party_image);

        cancelButton = (FrameLayout) v.findViewById(R2.Id.party_cancel);
        submitButton = (FrameLayout) v.findViewById(R2.Id.party_submit);

        captchaImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The view is centered and not cancelable; the image is decoded only after the dialog is
        // built, from the string given to the constructor.
        dialog = new BaseDialogBuilder(context).setView(v).setGravity(Gravity.CENTER).setCancelable(false).buildWithMargin(50);
        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(captchaBase64);
        captchaImage.setImageBitmap(bitmap);
    }

    public CaptchaInputDialog.CaptchaListener callback;

    /**
     * Dismisses only when the inner dialog exists and is showing, so repeated calls do nothing.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * setCaptchaListener and setListener both forward here, so all three store the same field and
     * the last call wins.
     */
    public void setCallback(CaptchaInputDialog.CaptchaListener callback) {
        this.callback = callback;
    }

    public void setCaptchaListener(CaptchaInputDialog.CaptchaListener callback) {
        setCallback(callback);
    }

    public void setListener(CaptchaInputDialog.CaptchaListener callback) {
        setCallback(callback);
    }

    public CaptchaInputDialog.CaptchaListener getCallback() {
        return callback;
    }

    @Override
    public void onClick(View v) {
        // A single listener serves all three views, told apart by view id.
        int id = v.getId();
        if (id == R2.Id.iv_party_image) {
            fetchCaptcha();
        } else if (id == R2.Id.party_cancel) {
            closeDialog();
        } else if (id == R2.Id.party_submit) {
            // Blank input shows a toast and leaves the dialog open; otherwise text such as "ab3k"
            // is delivered as "AB3K", and the dialog closes even when no callback is set.
            if (!ImageUtils.isNotBlank(captchaInput.getText().toString())) {
                ToastUtils.showToast("图形验证码不能为空");
            } else {
                if (callback != null) {
                    callback.onCaptchaEntered(captchaInput.getText().toString().toUpperCase());
                }
                closeDialog();
            }
        }
    }

    /**
     * The loading box is shown before the request; onSuccess updates the image or shows an error,
     * and onFailure runs the base handling and then dismisses the loading box.
     */
    private void fetchCaptcha() {
        LoadingBoxDialog.show(activity);

        ApiCallback<MessageFirstResponse<String>> callback = new ApiCallback<MessageFirstResponse<String>>(activity) {

            @Override
            public void onSuccess(MessageFirstResponse<String> result) {
                String errorText = result.getMessage();
                // "success" is matched ignoring case; blank data keeps the current image, and on
                // any other result the server message is shown only if it is not blank.
                if ("success".equalsIgnoreCase(result.getResult())) {
                    String base64 = result.getData();
                    if (ImageUtils.isNotBlank(base64)) {
                        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(base64);
                        captchaImage.setImageBitmap(bitmap);
                    }
                } else {
                    if (ImageUtils.isNotBlank(errorText)) {
                        ToastUtils.showToast(errorText);
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageFirstResponse<String>> call, boolean networkError) {
                super.onFailure(call, networkError);
                LoadingBoxDialog.dismiss();
            }
        };

        Map<String, String> params = new HashMap<>();

        // Register and ForgetPassword send the phone as mobilenumber to PartyApi, while Login
        // sends it as loginname to Tf56Api.
        if (captchaType == CaptchaInputDialog.CaptchaType.Register) {
            params.put("mobilenumber", phoneNumber);
            ApiClient.create(PartyApi.class).getPartyRegisterImageCaptcha(addSignParams(params)).enqueue(callback);
        } else if (captchaType == CaptchaInputDialog.CaptchaType.Login) {
            params.put("loginname", phoneNumber);
            ApiClient.create(Tf56Api.class).getPhotoValidCode(addSignParams(params)).enqueue(callback);
        } else if (captchaType == CaptchaInputDialog.CaptchaType.ForgetPassword) {
            params.put("mobilenumber", phoneNumber);
            ApiClient.create(PartyApi.class).getForgetPassordImageCaptcha(addSignParams(params)).enqueue(callback);
        }

    }

    /**
     * Shows the inner dialog built in initViews instead of this object.
     */
    @Override
    public void show() {
        dialog.show();
    }
}
