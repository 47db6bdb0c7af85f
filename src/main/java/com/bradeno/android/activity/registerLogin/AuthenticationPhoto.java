/*
 * Runs the document-photo step of registration: an ID card, a driving licence and a vehicle
 * licence must each be marked uploaded before Done opens login, while Skip goes straight to login.
 * A result code of 3301 marks the ID card done. The licence rows open only once the stored
 * "sfz_status" passes a check; they then set uploadType and show a picker dialog. Photos returned
 * from camera or album go to ImageUploader with a code taken from uploadType. Results arrive as
 * messages on UploadHandler, which marks the item uploaded.
 */
package com.bradeno.android.activity.registerLogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.util.ImageUploader;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.bradeno.android.dialog.SetHead;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 实名认证（图片认证）
 */
@SuppressLint("HandlerLeak")
public class AuthenticationPhoto extends BaseActivity implements TextWatcher,
        View.OnClickListener {
    /**
     * onActivityResult accepts album results only when they carry this request code.
     */
    private final int albumRequestCode = 3021;
    private ImageView backButton;
    private TextView skipText;
    private LinearLayout idCardLayout;
    private LinearLayout drivingLicenseLayout;
    private LinearLayout vehicleLicenseLayout;
    private ImageView idCardImage;
    private ImageView drivingLicenseImage;
    private ImageView vehicleLicenseImage;
    private ImageView reservedImageOne;//占位
    private ImageView reservedImageTwo;//占位
    private TextView idCardStatus;
    private TextView drivingLicenseStatus;
    private TextView vehicleLicenseStatus;
    private Button submitButton;
    /**
     * Index passed to documentCode when a photo returns: 2 for the driving-licence row, 3 for the
     * vehicle-licence row. It must be set before the picker opens, because the photo arrives later
     * in onActivityResult. It starts at 0, which maps to "ZSTX".
     */
    private int uploadType; // 确认某个卡被点击
    private SetHead pickerDialog = null;
    /**
     * All three flags must be true before submitButton is enabled, and the Done click checks them
     * again.
     */
    private boolean idCardUploaded = false;
    private boolean vehicleLicenseUploaded = false;
    private boolean drivingLicenseUploaded = false;
    /**
     * Built during field initialisation with this activity as argument, before onCreate runs.
     */
    private ImageUploader photoUploader = new ImageUploader(this);
    private String partyId;

    /**
     * Created on the main thread in onCreate and handed to every upload, so its messages are
     * handled on that thread.
     */
    private UploadHandler uploadHandler;

    /**
     * 从相册选择图片
     */
    public void openAlbum() {
        // The spinner is closed by a one-second timer, independent of when the album opens or
        // returns. ActivityNotFoundException is caught so the user sees a toast instead of a
        // crash.
        try {
            final ProgressDialog progressDialog = new ProgressDialog(AuthenticationPhoto.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("数据加载中...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(() -> progressDialog.dismiss(), 1000);
            // 选择相册
            Intent intent = new Intent(this, PhotoAlbumActivity.class);
            startActivityForResult(intent, albumRequestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("图库中找不到照片");
        }

    }

    /**
     * 打开相机
     */
    public void openCamera() {
        Intent intent = new Intent(this, CapturePhotoActivity.class);
        // Request code 11 is not checked on return; the camera result is recognised by its result
        // code RESULT_PHOTO.
        startActivityForResult(intent, 11);
    }

    /**
     * Turns uploadType into the document code that is sent with the upload and later compared by
     * markUploaded. Any value outside 0–3 returns an empty string, which markUploaded ignores.
     */
    private String documentCode(int i) {
        String type = "";
        switch (i) {
            case 0:
                type = "ZSTX";
                break;
            case 1:
                // 身份证正面照
                type = "ZJTP";
                break;
            case 2:
                // 驾驶证
                type = "JSZ";
                break;
            case 3:
                //  行驶证
                type = "XSZ";
                break;
        }
        return type;
    }

    /**
     * 上传判断
     */
    private void markUploaded(String itemName) {
        // Each branch locks its row against more taps, hides its picture, shows the status text
        // and sets its flag. Submit is enabled only when the other two flags are already true, so
        // the last document to finish enables it. Unknown names change nothing.
        if (itemName.equals("ZJTP")) {
            idCardLayout.setClickable(false);
            idCardImage.setVisibility(View.GONE);
            idCardStatus.setText("审核中");
            idCardUploaded = true;
            if (drivingLicenseUploaded && vehicleLicenseUploaded) {
                submitButton.setEnabled(true);
            }
        } else if (itemName.equals("JSZ")) {
            drivingLicenseLayout.setClickable(false);
            drivingLicenseImage.setVisibility(View.GONE);
            drivingLicenseStatus.setText("审核中");
            drivingLicenseUploaded = true;
            if (idCardUploaded && vehicleLicenseUploaded) {
                submitButton.setEnabled(true);
            }
        } else if (itemName.equals("XSZ")) {
            vehicleLicenseLayout.setClickable(false);
            vehicleLicenseImage.setVisibility(View.GONE);
            vehicleLicenseStatus.setText("审核中");
            vehicleLicenseUploaded = true;
            if (drivingLicenseUploaded && idCardUploaded) {
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are recognised by result code alone, so they use whatever uploadType was
        // last set. UploadHandler dismisses the loading box when the upload reports back.
        if (resultCode == CapturePhotoActivity.RESULT_PHOTO && data != null && photoUploader != null) {
            LoadingBoxDialog.show(this);
            photoUploader.uploadImage(data.getStringExtra("photoFile"),
                    documentCode(uploadType), uploadHandler);
        }
        // Marks the ID card complete without uploading anything here; it is checked whatever the
        // request code.
        if (resultCode == 3301) {
            markUploaded("ZJTP");
        }
        // Album results need RESULT_OK and albumRequestCode, and their path arrives in "filePath",
        // whereas camera results use "photoFile".
        if (resultCode == Activity.RESULT_OK && requestCode == albumRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null && photoUploader != null) {
                LoadingBoxDialog.show(this);
                String filePath = data.getStringExtra("filePath");
                photoUploader.uploadImage(filePath, documentCode(uploadType), uploadHandler);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.z_skip://跳过
                AppUtil2.startActivity(this, new Intent(AuthenticationPhoto.this, LoginActivity.class));
                finish();
                break;
            case R.id.positive_identity_card:
                Intent intent = new Intent(this, UploadingSFZActivity.class);
                // The result returns through onActivityResult, where result code 3301 marks the
                // card uploaded.
                startActivityForResult(intent, 7);
                break;
            case R.id.xriving_license:
                // An empty stored status, or one of the three listed values, means the ID card
                // must be uploaded first. The "未审核" value that UploadHandler writes after an ID
                // card upload passes this check.
                if (TextUtils.isEmpty(AppPreferences.getString("sfz_status", ""))
                        || "已退回".equals(AppPreferences.getString("sfz_status", ""))
                        || "已过期".equals(AppPreferences.getString("sfz_status", ""))
                        || "未申请".equals(AppPreferences.getString("sfz_status", ""))) {

                    ToastUtils.showToast("请先上传身份证照片");
                    return;
                }
                uploadType = 2;
                pickerDialog.show();
                break;
            case R.id.driver_license:
                // The same check as the other licence row in negated form; passing it selects code
                // 3, which markUploaded records against the vehicle-licence fields.
                if (!TextUtils.isEmpty(AppPreferences.getString("sfz_status", ""))
                        && !"已退回".equals(AppPreferences.getString("sfz_status", ""))
                        && !"已过期".equals(AppPreferences.getString("sfz_status", ""))
                        && !"未申请".equals(AppPreferences.getString("sfz_status", ""))) {
                    uploadType = 3;
                    pickerDialog.show();
                } else {
                    ToastUtils.showToast("请先上传身份证照片");
                }
                break;
            case R.id.r_btn://完成
                // The flags are checked again even though the button is enabled only when all
                // three are set. Messages come in the order ID card, vehicle licence, driving
                // licence.
                if (!idCardUploaded) {
                    ToastUtils.showToast("请上传身份证");
                    return;
                }
                if (!vehicleLicenseUploaded) {
                    ToastUtils.showToast("请上传行驶证");
                    return;
                }
                if (!drivingLicenseUploaded) {
                    ToastUtils.showToast("请上传驾驶证");
                    return;
                }
                // Unlike Skip, this path leaves the activity open.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        TextView title = findViewById(tf56.wallet.R.id.title);
        title.setText("实名认证");
        backButton = findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        skipText = (TextView) findViewById(R.id.z_skip);
        skipText.setText("先行体验");
        skipText.setVisibility(View.VISIBLE);
        idCardLayout = (LinearLayout) findViewById(R.id.positive_identity_card);
        drivingLicenseLayout = (LinearLayout) findViewById(R.id.xriving_license);
        vehicleLicenseLayout = (LinearLayout) findViewById(R.id.driver_license);
        submitButton = (Button) findViewById(R.id.r_btn);
        idCardImage = (ImageView) findViewById(R.id.positive_identity_cardimg);
        drivingLicenseImage = (ImageView) findViewById(R.id.xriving_license_img);
        vehicleLicenseImage = (ImageView) findViewById(R.id.driver_license_img);
        idCardStatus = (TextView) findViewById(R.id.positive_identity_cardstatus);
        drivingLicenseStatus = (TextView) findViewById(R.id.xriving_licensestatus);
        vehicleLicenseStatus = (TextView) findViewById(R.id.driver_licensestatus);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        idCardLayout.setOnClickListener(this);
        drivingLicenseLayout.setOnClickListener(this);
        vehicleLicenseLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Done starts disabled; markUploaded enables it once all three documents are marked.
        submitButton.setEnabled(false);
        backButton.setOnClickListener(this);
        skipText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.authentication);
        partyId = getIntent().getStringExtra("partyid");
        // The picker dialog and upload handler are created before the listeners are set, so the
        // click paths that use them find them ready.
        pickerDialog = new SetHead(this, 0);
        uploadHandler = new UploadHandler(this);
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AuthenticationPhoto");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AuthenticationPhoto");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 上传
     */
    private class UploadHandler extends Handler {
        /**
         * Weak reference so a pending message does not keep the activity alive; once it has been
         * collected, messages are dropped.
         */
        private WeakReference<Activity> atyRef;

        public UploadHandler(Activity aty) {
            this.atyRef = new WeakReference<Activity>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = atyRef.get();
            if (null != activity) {
                switch (msg.what) {
                    // Message 3 carries "info", a text shown as a toast, and "item", the document
                    // code. Only the exact text "上传成功" counts as success; any other text is only
                    // shown, and the loading box is closed either way.
                    case 3:
                        Bundle bundle = msg.getData();
                        ToastUtils.showToast(bundle.getString("info"));
                        String itemName = bundle.getString("item");
                        LoadingBoxDialog.dismiss();
                        if (bundle.getString("info").equals("上传成功")) {
                            markUploaded(itemName);

                            if ("ZJTP".equals(itemName)) {
                                // Marks the ID card as awaiting review, which opens the licence
                                // rows in onClick.
                                AppPreferences.putString("sfz_status", "未审核");
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
