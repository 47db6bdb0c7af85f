/*
 * Shows a real-name verification page for three documents, numbered 0 to 2 (the idCard,
 * drivingLicense and driverLicense views), loads each document's review status from the server on
 * start, and lets the user upload a photo for any item still open for submission. initViews binds
 * the views into parallel arrays and calls loadAuthInformation; its callback stores each status in
 * AppPreferences and applies it through updateItemStatus. Clicking an item sets
 * currentDocumentType and opens either an upload activity or a camera/album chooser, and
 * onActivityResult passes the returned file to ImageUploader with the code from
 * getDocumentTypeCode. The uploader reports back through ActivityHandler, which on success calls
 * markUnderReview to lock that item. The two licence click handlers read the stored "sfz_status",
 * so the ID card's state decides whether those items can be uploaded.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclient.ui.dialog.GetAlbumsPicturesDialog;
import com.draleno.module.majorclient.util.ImageUploader;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.UploadTf56Api;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MessageFirstResponse;
import com.draleno.module.rpc.response.AuthInfoResponse;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.midario.LogManager;
import com.bradeno.android.activity.registerLogin.UploadingSFZActivity;
import com.bradeno.android.dialog.EsqAtLoginDialog;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Description:实名认证页面
 */
@EActivity(R.layout.name_authentication)
public class RealNameAuthenticationActivity extends BaseActivity implements ConfirmDialog2.ConfirmDialogListener,
        GetAlbumsPicturesDialog.PhotoCallback {
    public static final Logger logger = LoggerFactory.getLogger("RealNameAuthenticationActivity");
    @ViewById
    LinearLayout idCardLayout;
    @ViewById
    LinearLayout drivingLicenseLayout;
    @ViewById
    LinearLayout driverLicenseLayout;
    @ViewById
    LinearLayout tipLayout;
    @ViewById
    LinearLayout nameLayout;
    @ViewById
    LinearLayout containerLayout;
    @ViewById
    LinearLayout certificateLayout;
    @ViewById
    ImageView idCardImage;
    @ViewById
    ImageView drivingLicenseImage;
    @ViewById
    ImageView driverLicenseImage;
    @ViewById
    Button nextButton;
    @ViewById
    TextView nameText;
    @ViewById
    TextView certificateNumberText;
    @ViewById
    TextView idCardStatusText;
    @ViewById
    TextView drivingLicenseStatusText;
    @ViewById
    TextView driverLicenseStatusText;
    /**
     * Parallel arrays indexed by document type: slot 0 holds the idCard views, 1 the
     * drivingLicense views and 2 the driverLicense views, matching the indexes used by
     * getDocumentTypeCode and updateItemStatus. initViews fills them.
     */
    ImageView[] imageViews = new ImageView[3];
    /**
     * Index of the item being uploaded. It is kept as instance state so that the value set before
     * launching the camera or album still picks the right upload code when the result arrives
     * after the activity was recreated.
     */
    @InstanceState
    int currentDocumentType = 0;
    /**
     * Besides showing nextButton, a true value lets the drivingLicense click skip the plate-number
     * check.
     */
    @Extra
    boolean showNextButton = false;
    /**
     * Only read when no "carplatenumber" is stored and showNextButton is false; it then decides
     * between a toast and the upload flow.
     */
    @Extra
    boolean hasVehicleInfo = false;
    TextView[] statusTexts = new TextView[3];
    LinearLayout[] layouts = new LinearLayout[3];
    /**
     * Holds the same ImageViews as imageViews, so hiding a status icon in updateItemStatus hides
     * the document image itself.
     */
    ImageView[] statusIcons = new ImageView[3];
    /**
     * Rejection reasons from the last status load, one per index, converted with nullToEmpty; they
     * are passed to the upload screens and the rejection dialog.
     */
    private String[] errorMessages = new String[3];
    /**
     * Rejection dialog for a returned licence; confirming it leads to onConfirm.
     */
    private ConfirmDialog2 dialog;
    /**
     * 获取相册图片
     */
    private static final int albumRequestCode = 3021;
    /**
     * Each uploadImage call is given the handler, which receives the outcome.
     */
    private ImageUploader uploader = new ImageUploader(this);

    /**
     * Created in initViews. Every upload passes it, so it must exist before an upload can start.
     */
    private ActivityHandler handler;

    /**
     * Receives upload results from ImageUploader. It is created on the thread that runs initViews,
     * and it drops messages once the activity behind the weak reference has been collected.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                switch (msg.what) {
                    // Message 3 carries "info", the text shown to the user, and "item", a document
                    // code such as "ZJTP", "JSZ" or "XSZ". Only the info text "上传成功" counts as
                    // success.
                    case 3:
                        LoadingBoxDialog.dismiss();
                        tipLayout.setVisibility(View.VISIBLE);
                        Bundle bundle = msg.getData();
                        ToastUtils.showToast(bundle.getString("info"));
                        String itemName = bundle.getString("item");
                        if (TextUtils.equals("上传成功", bundle.getString("info"))) {
                            // On success the uploaded item is locked and shown as under review.
                            // For example, item "JSZ" makes drivingLicenseLayout unclickable and
                            // stores "未审核" as "jsz_status".
                            markUnderReview(itemName);
                            if (TextUtils.equals("JSZ", itemName)) {
                                AppPreferences.putString("jsz_status", "未审核");
                            } else if (TextUtils.equals("XSZ", itemName)) {
                                AppPreferences.putString("xsz_status", "未审核");
                            }
                        } else {
                            if (!TextUtils.isEmpty(bundle.getString("info"))) {
                                ToastUtils.showToast(bundle.getString("info"));
                            }
                        }
                        break;
                }
            }
        }
    }

    @AfterViews
    void initViews() {
        // Must run before any click can start an upload, because uploadImage receives this
        // handler.
        handler = new ActivityHandler(this);
        if (showNextButton) {
            nextButton.setVisibility(View.VISIBLE);
        }
        // The arrays are filled here because @ViewById fields are only bound by the time
        // @AfterViews methods run.
        imageViews[0] = idCardImage;
        imageViews[1] = drivingLicenseImage;
        imageViews[2] = driverLicenseImage;

        statusTexts[0] = idCardStatusText;
        statusTexts[1] = drivingLicenseStatusText;
        statusTexts[2] = driverLicenseStatusText;

        layouts[0] = idCardLayout;
        layouts[1] = drivingLicenseLayout;
        layouts[2] = driverLicenseLayout;

        statusIcons[0] = idCardImage;
        statusIcons[1] = drivingLicenseImage;
        statusIcons[2] = driverLicenseImage;
        // Name and certificate number come from locally stored values, not from the status
        // request.
        nameText.setText(AppPreferences.getString("realname", ""));
        certificateNumberText.setText(AppPreferences.getString("certificatenumber", ""));
        // Every row starts unclickable. updateItemStatus unlocks rows once the server statuses
        // arrive, so nothing can be tapped while the request is pending.
        idCardLayout.setClickable(false);
        drivingLicenseLayout.setClickable(false);
        driverLicenseLayout.setClickable(false);
        certificateLayout.setClickable(false);
        nameLayout.setClickable(false);
        // The request callback's onFinish closes this loading box.
        LoadingBoxDialog.show(this);
        loadAuthInformation("个人身份证-驾驶证-行驶证");
    }

    /**
     * Maps a document index to the code sent with an upload: 0 gives "ZJTP", 1 gives "JSZ" and 2
     * gives "XSZ". Any other index gives an empty string.
     */
    private String getDocumentTypeCode(int type) {
        String documentType = "";
        switch (type) {
            case 0:
                documentType = "ZJTP";
                break;
            case 1:
                documentType = "JSZ";
                break;
            case 2:
                documentType = "XSZ";
                break;

            default:
                break;
        }
        return documentType;
    }

    /**
     * Applies one server status to item documentType (0 to 2). Example: index 0 with "已审核" and no
     * stored certificate number hides the icon, shows "已认证" in grey, disables and greys nameText,
     * makes the name and certificate rows clickable, and leaves idCardLayout unclickable. With
     * "已退回" the text reads "审核未通过" in red, and the item, name and certificate rows all become
     * clickable.
     */
    private void updateItemStatus(int documentType, String status) {
        // Only "未申请" makes the status text and icon visible, and it leaves the text as laid out.
        // Every other status hides the icon and replaces the text with its label.
        if (TextUtils.equals("未申请", status)) {
            statusTexts[documentType].setVisibility(View.VISIBLE);
            statusIcons[documentType].setVisibility(View.VISIBLE);
        } else {
            statusIcons[documentType].setVisibility(View.GONE);
        }
        if (!TextUtils.equals("未申请", status)) {
            if (status.equals("已审核")) {
                statusTexts[documentType].setText(Html.fromHtml("<font color = #999999>"
                        + getStatusText(status) + "</font>"));
            } else {
                statusTexts[documentType].setText(Html
                        .fromHtml("<font color = #ff0000>" + getStatusText(status) + "</font>"));
            }

        }
        // For the ID card, any status other than returned, expired or not applied locks the name.
        // The name and certificate rows reopen only when the card is approved but no certificate
        // number is stored.
        if (documentType == 0 && ((!(TextUtils.equals("已退回", status) || TextUtils.equals("已过期", status)) && !TextUtils.equals("未申请", status)))) {
            nameText.setEnabled(false);
            if (TextUtils.isEmpty(AppPreferences.getString("certificatenumber", "")) && TextUtils.equals("已审核", status)) {
                certificateLayout.setClickable(true);
                nameLayout.setClickable(true);
            } else {
                certificateLayout.setClickable(false);
                nameLayout.setClickable(false);
            }
            nameText.setTextColor(Color.rgb(209, 209, 209));
            certificateNumberText.setTextColor(Color.rgb(209, 209, 209));

        } else if (documentType == 0 && (status.equals("已退回") || TextUtils.equals("已过期", status) || TextUtils.equals("未申请", status))) {
            certificateLayout.setClickable(true);
            nameLayout.setClickable(true);
        }
        // An item stays tappable unless its status is approved, unreviewed or under review.
        if (!(status.equals("已审核") || status.equals("未审核") || status.equals("审核中"))) {
            layouts[documentType].setClickable(true);
        } else {
            layouts[documentType].setClickable(false);
        }
    }

    /**
     * 上传成功后变为未审核
     */
    private void markUnderReview(String documentType) {
        // Takes a document code, not an index, and a code other than the three below changes
        // nothing. Storing "未审核" lets the licence click checks, which accept that value, see the
        // new state without reloading the statuses.
        if (documentType.equals("ZJTP")) {
            certificateLayout.setClickable(false);
            idCardLayout.setClickable(false);
            nameLayout.setClickable(false);
            certificateNumberText.setTextColor(Color.rgb(209, 209, 209));
            nameText.setTextColor(Color.rgb(209, 209, 209));
            idCardStatusText.setText(Html.fromHtml("<font color = #ff0000>审核中</font>"));
            idCardImage.setVisibility(View.GONE);
            AppPreferences.putString("sfz_status", "未审核");

        } else if (documentType.equals("JSZ")) {
            drivingLicenseImage.setVisibility(View.GONE);
            drivingLicenseLayout.setClickable(false);
            drivingLicenseStatusText.setText(Html.fromHtml("<font color = #ff0000>审核中</font>"));
            AppPreferences.putString("jsz_status", "未审核");


        } else if (documentType.equals("XSZ")) {
            driverLicenseLayout.setClickable(false);
            driverLicenseImage.setVisibility(View.GONE);
            driverLicenseStatusText.setText(Html.fromHtml("<font color = #ff0000>审核中</font>"));
            AppPreferences.putString("xsz_status", "未审核");

        }
    }

    /**
     * Turns a server status into its display label. "未审核" and "审核中" both read "审核中", and any
     * unknown status gives an empty label.
     */
    private String getStatusText(String status) {
        if (status.equals("已审核")) {
            return "已认证";
        } else if (status.equals("已退回")) {
            return "审核未通过";
        } else if (status.equals("未审核") || status.equals("审核中")) {
            return "审核中";
        } else if (status.equals("已过期")) {
            return "已过期";
        } else {
            return "";
        }
    }

    /**
     * 获取身份证、驾驶证、行驶证状态
     *
     * @param authType 个人身份证-驾驶证-行驶证
     */
    private void loadAuthInformation(String authType) {
        // On a successful response with data, all three statuses are first written to preferences
        // and the error texts to errorMessages, and only then applied to the views. An exception
        // thrown during this work is caught and dropped, so a partly applied update stays as it
        // is.
        ApiCallback<MessageFirstResponse<AuthInfoResponse.CardAuthInfo>> callback = new ApiCallback<MessageFirstResponse<AuthInfoResponse.CardAuthInfo>>(this) {
            @Override
            public void onSuccess(@NonNull MessageFirstResponse<AuthInfoResponse.CardAuthInfo> response) {
                super.onSuccess(response);
                try {
                    if (!response.hasError() && response.getData() != null) {
                        AuthInfoResponse.CardAuthInfo response1 = response.getData();
                        AppPreferences.putString("sfz_status", response1.getIdCardStatus());
                        errorMessages[0] = StringUtils.nullToEmpty(response1.getIdCardError());
                        AppPreferences.putString("jsz_status", response1.getDrivingLicenseStatus());
                        errorMessages[1] = StringUtils.nullToEmpty(response1.getDrivingLicenseError());
                        AppPreferences.putString("xsz_status", response1.getVehicleLicenseStatus());
                        errorMessages[2] = StringUtils.nullToEmpty(response1.getVehicleLicenseError());
                        updateItemStatus(0, response1.getIdCardStatus());
                        // When "carstruct" is "二轮车", only the ID card status is applied, and both
                        // licence rows are left unclickable.
                        if (TextUtils.equals("二轮车", AppPreferences.getString("carstruct", ""))) {
                            drivingLicenseLayout.setClickable(false);
                            driverLicenseLayout.setClickable(false);
                        } else {
                            updateItemStatus(1, response1.getDrivingLicenseStatus());
                            updateItemStatus(2, response1.getVehicleLicenseStatus());
                        }
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFinish(Call<MessageFirstResponse<AuthInfoResponse.CardAuthInfo>> call, boolean userCanceled) {
                super.onFinish(call, userCanceled);
                // Runs after success, error or cancellation, so it closes the loading box shown in
                // initViews.
                LoadingBoxDialog.dismiss();
            }
        };
        // The request sends the stored "app_stoken" together with the combined document name that
        // initViews passes in.
        ApiClient.create(UploadTf56Api.class).getAuthInformation(
                authType,
                AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    /**
     * 打开相册布局
     */
    protected void openAlbum() {
        // The album result comes back under albumRequestCode, and onActivityResult reads its
        // "filePath" extra.
        startActivityForResult(new Intent(RealNameAuthenticationActivity.this, PhotoAlbumActivity.class), albumRequestCode);
    }

    @Override
    public void onConfirm() {
        // Reached from the rejection dialog, which the click handlers create only for index 1 or
        // 2. Mode 4 is used for index 1 and mode 5 for index 2, with an empty message because the
        // dialog has just shown the reason.
        GetAlbumsPicturesDialog getAlbumsPicturesDialog = null;
        if (currentDocumentType == 1) {
            getAlbumsPicturesDialog = new GetAlbumsPicturesDialog(RealNameAuthenticationActivity.this, 4, "");
        } else if (currentDocumentType == 2) {
            getAlbumsPicturesDialog = new GetAlbumsPicturesDialog(RealNameAuthenticationActivity.this, 5, "");
        }
        getAlbumsPicturesDialog.setCallback(RealNameAuthenticationActivity.this);
        getAlbumsPicturesDialog.show();
    }

    @Click({R.id.cancle, R.id.setRealName, R.id.setsfzNum, R.id.click_sfz, R.id.click_jsz,
            R.id.cilck_xsz, R.id.btnNext, R.id.llCustomerTelephone})
    public void goToOnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.llCustomerTelephone:
                EsqAtLoginDialog customerTelephoneDialog = new EsqAtLoginDialog(this);
                customerTelephoneDialog.show();
                break;
            case R.id.cancle:
                MobclickAgent.onEvent(this, "jump_sm_cancle");
                tipLayout.setVisibility(View.VISIBLE);
                break;
            // The name and certificate edits both open ModifyName, told apart by "type" 1 or 2,
            // and return under request 5 or 6.
            case R.id.setRealName:
                intent = new Intent(RealNameAuthenticationActivity.this, ModifyName.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 5);
                break;
            case R.id.setsfzNum:
                intent = new Intent(RealNameAuthenticationActivity.this, ModifyName.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 6);
                break;
            case R.id.click_sfz:
                MobclickAgent.onEvent(this, "jump_sm_sfz");

                // The ID card upload needs a non-blank name on screen and a stored certificate
                // number; otherwise a toast names what is missing.
                if (TextUtils.isEmpty(nameText.getText().toString().trim())) {
                    ToastUtils.showToast("请提交真实姓名");
                } else if (TextUtils.isEmpty(AppPreferences.getString("certificatenumber", ""))) {
                    ToastUtils.showToast("请提交身份证号码");
                } else {
                    currentDocumentType = 0;
                    intent = new Intent(RealNameAuthenticationActivity.this, UploadingSFZActivity.class);
                    intent.putExtra("error", errorMessages[0]);
                    startActivityForResult(intent, 7);
                    LogManager.reportEvent(this, "P050104");
                }
                break;
            case R.id.click_jsz:
                MobclickAgent.onEvent(this, "jump_sm_jsz");
                // An empty, "已退回", "已过期" or "未申请" ID card status blocks the licence upload. For
                // example, "审核中" or "未审核" lets it through.
                if (TextUtils.isEmpty(AppPreferences.getString("sfz_status", "")) || "已退回".equals(AppPreferences.getString("sfz_status", "")) || "已过期".equals(AppPreferences.getString("sfz_status", "")) ||
                        "未申请".equals(AppPreferences.getString("sfz_status", ""))) {
                    ToastUtils.showToast("请先上传身份证照片");
                } else if (TextUtils.isEmpty(AppPreferences.getString("carplatenumber", ""))
                        && !showNextButton) {
                    if (!hasVehicleInfo) {
                        ToastUtils.showToast("请到车辆信息页面去填写车牌号！");
                    } else {
                        currentDocumentType = 1;
                        // A returned licence first shows its rejection reason. Any other status
                        // goes straight to the camera/album chooser in mode 4, which also receives
                        // the reason.
                        if ("已退回".equals(AppPreferences.getString("jsz_status", ""))) {
                            dialog = new ConfirmDialog2(this, "审核未通过", errorMessages[1], "知道了", "重新上传");
                            dialog.show();
                        } else {
                            GetAlbumsPicturesDialog albumsPicturesDialog = new GetAlbumsPicturesDialog(RealNameAuthenticationActivity.this, 4, errorMessages[1]);
                            albumsPicturesDialog.setCallback(this);
                            albumsPicturesDialog.show();
                        }
                        LogManager.reportEvent(this, "P050105");
                    }
                } else {
                    // Same flow as the branch above, used when a plate number is stored or the
                    // page shows nextButton.
                    currentDocumentType = 1;
                    if ("已退回".equals(AppPreferences.getString("jsz_status", ""))) {
                        dialog = new ConfirmDialog2(this, "审核未通过", errorMessages[1], "知道了", "重新上传");
                        dialog.show();
                    } else {
                        GetAlbumsPicturesDialog albumsPicturesDialog = new GetAlbumsPicturesDialog(RealNameAuthenticationActivity.this, 4, errorMessages[1]);
                        albumsPicturesDialog.setCallback(this);
                        albumsPicturesDialog.show();
                    }
                    LogManager.reportEvent(this, "P050105");
                }
                break;
            case R.id.cilck_xsz:
                MobclickAgent.onEvent(this, "jump_sm_xsz");
                if (TextUtils.isEmpty(AppPreferences.getString("sfz_status", "")) || "已退回".equals(AppPreferences.getString("sfz_status", "")) || "已过期".equals(AppPreferences.getString("sfz_status", ""))
                        || "未申请".equals(AppPreferences.getString("sfz_status", ""))) {
                    ToastUtils.showToast("请先上传身份证照片");
                } else {
                    // The driverLicense item checks only the ID card status, not the plate number,
                    // and uses chooser mode 5.
                    currentDocumentType = 2;
                    if ("已退回".equals(AppPreferences.getString("xsz_status", ""))) {
                        dialog = new ConfirmDialog2(this, "审核未通过", errorMessages[2], "知道了", "重新上传");
                        dialog.show();
                    } else {
                        GetAlbumsPicturesDialog albumsPicturesDialog = new GetAlbumsPicturesDialog(RealNameAuthenticationActivity.this, 5, errorMessages[2]);
                        albumsPicturesDialog.setCallback(this);
                        albumsPicturesDialog.show();
                    }
                    LogManager.reportEvent(this, "P050106");
                }

                break;
            case R.id.btnNext:
                // Opens the main screen of the plugin package by class name, with "loginIn" set to
                // "1".
                intent = ActivityStarter
                        .createIntent(
                                "com.draleno.module.majorclient.plugin",
                                "com.draleno.module.majorclient.MainActivity");
                intent.putExtra("loginIn", "1");
                ActivityStarter.startActivity(this, intent);
                break;
        }
    }

    /**
     * 拍照获取图片
     */
    @Override
    public void onPhotograph() {
        // onActivityResult uploads the file named in a "photoFile" extra when the result code is
        // 11.
        Intent intent = new Intent(RealNameAuthenticationActivity.this, CapturePhotoActivity.class);
        startActivityForResult(intent, 11);
    }

    /**
     * 打开相册
     */
    @Override
    public void onAlbumSelected() {
        openAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check below is a separate if. A result code of 3301 from any request marks the ID
        // card as under review.
        if (resultCode == 3301) {
            markUnderReview("ZJTP");
        }
        // Both ModifyName requests return their text in the "etRealName" extra.
        if (requestCode == 5 && data != null) {
            nameText.setText(StringUtils.nullToEmpty(data.getStringExtra("etRealName")));
        }
        if (requestCode == 6 && data != null) {
            certificateNumberText.setText(StringUtils.nullToEmpty(data.getStringExtra("etRealName")));
        }
        // The camera result is recognised by result code 11, not by request code. The upload code
        // comes from currentDocumentType; for example, 2 sends "XSZ".
        if (resultCode == 11
                && data != null && uploader != null) {
            LoadingBoxDialog.show(this);
            logger.info("data.getStringExtra - >{}", data.getStringExtra("photoFile"));
            uploader.uploadImage(data.getStringExtra("photoFile"), getDocumentTypeCode(currentDocumentType), handler);
        }
        // The album result needs both RESULT_OK and albumRequestCode before its "filePath" is
        // uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == albumRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null && uploader != null) {
                LoadingBoxDialog.show(this);
                String mPath = data.getStringExtra("filePath");
                uploader.uploadImage(mPath, getDocumentTypeCode(currentDocumentType), handler);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading box still open for a pending status request or upload when the page
        // is destroyed.
        LoadingBoxDialog.dismiss();
    }
}
