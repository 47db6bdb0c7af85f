/*
 * Shows the driver's personal center and lets the driver replace an unapproved avatar. Once the
 * views are bound, initViews fetches the driver detail from the server, and loadDriverInfo stores
 * its fields in AppPreferences. refreshUserInfo and updateAuditStatusIcons then redraw the labels,
 * badges and avatar from those stored values. A new avatar comes from the dialog callbacks, which
 * open the camera or the album and then a system crop screen. onActivityResult sends each result
 * by request code to a crop step, which decodes the image, shows it as a circle and uploads it.
 * The fields cameraFile, cropFile, cropOutputUri and cropFailed carry state from each launch to
 * the result that follows it, and UploadHandler receives the upload outcome.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.LogManager;
import com.draleno.album.ImageUtils;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionManager;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.dialog.GetAlbumsPicturesDialog;
import com.draleno.module.majorclient.util.ImageUploader;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 个人中心
 */
@EActivity(resName = "activity_personal_center")
public class PersonalCenterActivity extends BaseActivity implements GetAlbumsPicturesDialog.PhotoCallback {
    /**
     * Filled once by initStaticParts during class initialization and read by onDestroy to build
     * the join point passed to ViewEventAspect.
     */
    private static JoinPoint.StaticPart destroyStaticPart = null;
    /**
     * Resolved once at class load from external storage; openCamera creates it before writing
     * photos, and createCropFile points into the same folder.
     */
    private static final File cameraDir;

    /**
     * 拍照后裁剪
     */
    private static final int cropRequestCode = 1111;

    /**
     * 照相
     */
    private final int cameraRequestCode = 3023;

    /**
     * 绑定城市
     */
    public final int cityRequestCode = 222;

    /**
     * 相册选取图片
     */
    private int albumRequestCode = 100;

    /**
     * 裁剪
     */
    private int avatarCropRequestCode = 200;
    /**
     * AndroidAnnotations binds these fields by matching each field name to a view id, so they are
     * null until initViews runs.
     */
    @ViewById
    ImageView headPortrait;//头像
    @ViewById
    ImageView bindCityArrow;
    @ViewById
    ImageView auditArrow;
    @ViewById
    TextView cityText;//市
    @ViewById
    TextView realNameText;//姓名
    @ViewById
    TextView mobileText;//手机号
    @ViewById
    TextView vehicleLicenseBadge;//行驶证
    @ViewById
    TextView idCardBadge;//身份证
    @ViewById
    TextView driverLicenseBadge;//驾驶证
    /**
     * Set by startAvatarCrop as the crop destination and read back when the avatar crop result
     * arrives; it stays null if no album crop was launched.
     */
    private Uri cropOutputUri;

    private Logger logger = LoggerFactory.getLogger("PersonalCenterActivity");
    private ImageUploader imageUploader = new ImageUploader(this);
    /**
     * Created in initViews, so any upload started before that would receive a null handler.
     */
    private UploadHandler uploadHandler;
    /**
     * openCamera sets this to the photo file, and startCameraCrop then replaces it with the crop
     * output file that handleCropResult decodes and uploads.
     */
    private File cameraFile;
    private File cropFile;
    /**
     * True when launching the album crop threw; pickFromAlbum resets it, and an avatar crop result
     * without data restarts the album pick only while it is false.
     */
    private boolean cropFailed;
    private DisplayImageOptions imageOptions;
    private ImageLoadingListener imageListener = new DefaultImageLoadListener();

    static {
        // Runs before cameraDir is assigned, so destroyStaticPart is ready before any instance can
        // be destroyed.
        initStaticParts();
        cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    }

    /**
     * 拍照结果
     */
    private void handleCameraResult(int resultCode, Intent data) {
        // A cancelled capture is ignored and leaves cameraFile pointing at the file that was never
        // written.
        if (resultCode == Activity.RESULT_CANCELED) {

        } else if (resultCode == Activity.RESULT_OK) {
            // The camera wrote its photo to cameraFile through EXTRA_OUTPUT, so that file's uri
            // becomes the crop input.
            startCameraCrop(Uri.fromFile(cameraFile));
        }
    }

    /**
     * Does nothing for a null uri; otherwise it asks the system crop screen for a square 350 by
     * 350 JPEG written to cropOutputUri and waits for avatarCropRequestCode.
     */
    private void startAvatarCrop(Uri uri) {
        if (uri != null) {
            try {
                cropFile = createCropFile();
                cropOutputUri = Uri.fromFile(cropFile);
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
                intent.putExtra("aspectX", 1); // 放大缩小比例的X
                intent.putExtra("aspectY", 1);// 放大缩小比例的Y 这里X：Y始终1：1 图片是正方形
                intent.putExtra("outputX", 350);
                intent.putExtra("outputY", 350);
                // 返回的data为空，避免oom
                intent.putExtra("return-data", false);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra("noFaceDetection", true);
                // The cropped image is written to this file rather than returned in the intent,
                // and onActivityResult reads it back from cropOutputUri.
                intent.putExtra("output", cropOutputUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, avatarCropRequestCode);
            } catch (Exception e) {
                // Marks the failure so a later empty crop result does not reopen the album, and
                // removes any file already created for the crop.
                cropFailed = true;
                if (cropFile != null && cropFile.exists()) {
                    cropFile.delete();
                }
            }
        }
    }


    /**
     * Asks ImageUtils to decode the uri with 500 by 500 as the target size, then turns the bitmap
     * by the degree read from the file at the uri's path; the rotation step is skipped for a null
     * uri.
     */
    private Bitmap decodeCroppedBitmap(Uri uri) {
        Bitmap bitmap = ImageUtils.decodeBitmap(this, uri, 500, 500);
        if (uri != null) {
            bitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.readPictureDegree(uri.getPath()));
        }
        return bitmap;
    }

    /**
     * 裁剪结果
     */
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {

        } else if (resultCode == Activity.RESULT_OK) {
            // startCameraCrop pointed cameraFile at the crop output, so this decodes the cropped
            // image rather than the raw photo.
            Uri cameraOutputUri = Uri.fromFile(cameraFile);
            // 根据uri解析返回的bitmap缩略图
            Bitmap bitmap = decodeCroppedBitmap(cameraOutputUri);
            headPortrait.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(bitmap, -1, 0.0F));

            if (imageUploader != null) {
                // The loading box stays up until UploadHandler receives message 3 and dismisses
                // it.
                LoadingBoxDialog.show(this);
                imageUploader.uploadImage(cameraFile.getAbsolutePath(), "ZSTX", uploadHandler);
            }


        }
    }

    /**
     * 裁剪式拍照（点击拍照后再裁剪）
     */
    private void startCameraCrop(Uri uri) {
        // Uses the same square 350 by 350 crop extras as startAvatarCrop but answers with
        // cropRequestCode, so the result goes to handleCropResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 1); // 放大缩小比例的X
        intent.putExtra("aspectY", 1);// 放大缩小比例的Y 这里X：Y始终1：1 图片是正方形
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        // Appends the text jpg to the full path, so for example /DCIM/Camera/IMG_123.jpg becomes
        // /DCIM/Camera/IMG_123.jpgjpg, and that new file receives the crop output.
        cameraFile = new File(cameraFile.getAbsoluteFile() + "jpg");
        intent.putExtra("output", Uri.fromFile(cameraFile));
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * Redraws every field from the values cached in AppPreferences, so it shows whatever
     * loadDriverInfo last stored.
     */
    private void refreshUserInfo() {
        // The avatar loads only for a non-empty url; otherwise the view keeps its current
        // drawable.
        if (!TextUtils.isEmpty(AppPreferences.getString("headimg", ""))) {
            ImageLoader.getInstance().displayImage(AppPreferences.getString("headimg", ""),
                    headPortrait, imageOptions, imageListener);
        }
        // Either status value hides the audit arrow, and any other value leaves its visibility
        // unchanged; the sfz_status check below acts on the same arrow.
        if (AppPreferences.getString("zstx", "").equals("已审核")) {
            auditArrow.setVisibility(View.GONE);
        } else if (AppPreferences.getString("zstx", "").equals("未审核")) {
            auditArrow.setVisibility(View.GONE);
        }

        if (AppPreferences.getString("sfz_status", "").equals("已审核")) {
            auditArrow.setVisibility(View.GONE);
        } else if (AppPreferences.getString("sfz_status", "").equals("未审核")) {
            auditArrow.setVisibility(View.GONE);
        }
        // The arrow disappears once a city is bound, which matches onBoundCityClick opening the
        // picker only while no city is stored.
        if (!TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
            bindCityArrow.setVisibility(View.GONE);
        }
        cityText.setText(StringUtils.nullToDefault(AppPreferences.getString("BindCity", ""), "未绑定"));
        final String realName = !TextUtils.isEmpty(AppPreferences.getString("realname", "")) ? AppPreferences.getString("realname", "") : "";
        realNameText.setText(realName);
        mobileText.setText(AppPreferences.getString("enterprisemMobilenumber", ""));

        updateAuditStatusIcons();
    }

    /**
     * Each badge gets its colored background only when its status is exactly "已审核"; an empty,
     * missing or any other value gives the gray background.
     */
    private void updateAuditStatusIcons() {
        final String idCardStatus = AppPreferences.getString("sfz_status", "");
        final String driverLicenseStatus = AppPreferences.getString("jsz_status", "");
        final String vehicleLicenseStatus = AppPreferences.getString("xsz_status", "");
        if (idCardStatus.equals("已审核")) {
            idCardBadge.setBackgroundResource(AppResources.DrawableResource.bg_sheng);
        } else {
            idCardBadge.setBackgroundResource(AppResources.DrawableResource.bg_status_gray);
        }
        if (driverLicenseStatus.equals("已审核")) {
            driverLicenseBadge.setBackgroundResource(AppResources.DrawableResource.bg_jia);
        } else {
            driverLicenseBadge.setBackgroundResource(AppResources.DrawableResource.bg_status_gray);
        }
        if (vehicleLicenseStatus.equals("已审核")) {
            vehicleLicenseBadge.setBackgroundResource(AppResources.DrawableResource.bg_xing);
        } else {
            vehicleLicenseBadge.setBackgroundResource(AppResources.DrawableResource.bg_status_gray);
        }
    }

    /**
     * 判断相机权限是否被关闭了 相机
     */
    private void checkCameraPermission() {
        // When the photo permissions are granted, the camera opens. When they are denied on API 23
        // or later, the activity shows a toast, logs the denial and finishes itself. A denial on
        // older versions does nothing.
        PermissionManager.with(this).permissions(PermissionConstants.PHOTO_PERMISSIONS)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            ToastUtils.showToast("请您打开相机的权限，否则无法拍照");
                            logger.info("相机权限没有打开");
                            finish();
                        }
                    }
                }).request();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The return value of mkdirs is ignored; the call only makes sure the folder exists before
        // the camera writes into it.
        cameraDir.mkdirs();
        cameraFile = new File(cameraDir, createPhotoFileName());
        final Uri uri = Uri.fromFile(cameraFile);//生成的后台照片地址
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera saves the full-size photo to cameraFile instead of
        // returning a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, cameraRequestCode);
    }


    /**
     * 文件的命名是创建时间
     * 生成图像文件名
     */
    private String createPhotoFileName() {
        // Names the file from the current millisecond count; for a count of 123 this gives
        // IMG_123.jpg.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }


    /**
     * 是否有摄像机
     */
    private boolean hasCamera() {
        // Either a rear or a front camera is enough; with neither, the method shows a toast and
        // returns false, so no permission request follows.
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        }
        ToastUtils.showToast("没有找到相机");
        return false;
    }


    /**
     * 选取相册照片
     */
    private void pickFromAlbum() {
        // A grant launches the gallery picker. A denial also launches it on API 22 and below,
        // where it only shows a toast on newer versions. Each launch resets cropFailed.
        PermissionManager.with(this).permissions(PermissionConstants.PHOTO_PERMISSIONS)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        cropFailed = false;
                        // 选取相册照片
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, albumRequestCode);
                    }

                    @Override
                    public void onDenied() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            ToastUtils.showToast("请您打开相册的权限，否则无法拍照");

                        } else {
                            cropFailed = false;
                            // 选取相册照片
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, albumRequestCode);
                        }
                    }
                })
                .request();
    }


    /**
     * 生成用于裁剪后的文件
     */
    private File createCropFile() {
        // Every album crop uses this same fixed file, so each crop overwrites the previous one.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/test_crop_image.jpg");
    }

    /**
     * Builds the static join-point description of onDestroy that onDestroy combines with the
     * instance through Factory.makeJP.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("PersonalCenterActivity.java", PersonalCenterActivity.class);
        destroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.draleno.module.majorclient.ui.activity.PersonalCenterActivity", "", "",
                "", "void"), 407);
    }


    /**
     * Holds the activity only weakly and drops messages once it has been collected; message 3 is
     * the only case it handles.
     */
    private class UploadHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public UploadHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    Bundle data = msg.getData();
                    // The upload result text is shown as a toast, and the loading box opened
                    // before the upload is closed here.
                    ToastUtils.showToast(data.getString("info"));
                    LoadingBoxDialog.dismiss();
                    if (data.getString("info").equals("上传成功")) {
                        // A successful upload marks the avatar as pending review, which from then
                        // on makes onHeadPortraitClick refuse further changes.
                        AppPreferences.putString("zstx", "未审核");
                    }
                    break;

            }
        }
    }

    /**
     * Runs after view binding. It creates the upload handler and the circle image options used by
     * refreshUserInfo, then shows the loading box that loadDriverInfo's onFinish dismisses.
     */
    @AfterViews
    void initViews() {
        uploadHandler = new UploadHandler(this);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppResources.DrawableResource.ic_stub_c)
                .showImageForEmptyUri(AppResources.DrawableResource.dark_head)
                .showImageOnFail(AppResources.DrawableResource.ic_error_c)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new CircleBitmapDisplayer())
                .build();

        LoadingBoxDialog.show(this);
        loadDriverInfo();

    }


    /**
     * An avatar that is approved or under review cannot be changed; only other status values,
     * including an empty one, open the photo source dialog.
     */
    @Click(resName = "rlHeadPortrait")
    void onHeadPortraitClick() {
        if (AppPreferences.getString("zstx", "").equals("已审核")) {
            ToastUtils.showToast("您的头像审核通过,不能修改！");
            LogManager.reportEvent(this, "P041001");
        } else if (AppPreferences.getString("zstx", "").equals("未审核")) {
            ToastUtils.showToast("抱歉,头像审核中不能修改！");
        } else {
            // The dialog calls back into onPhotograph or onAlbumSelected through the PhotoCallback
            // this activity implements.
            GetAlbumsPicturesDialog headDialog = new GetAlbumsPicturesDialog(this, 1, "");
            headDialog.setCallback(this);
            headDialog.show();

        }

    }

    /**
     * Opens the real-name screen in a plugin by class name through ActivityStarter.
     */
    @Click(resName = "rlMemberAuthentication")
    void onMemberAuthenticationClick() {
        ActivityStarter.startPluginActivity((Context) this,
                ActivityStarter.createPluginIntent("com.ixlaria.goodstaxi.plugin",
                "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_"));
    }

    @Click(resName = "rlVehicleInformation")
    void onVehicleInfoClick() {
        ActivityStarter.startPluginActivity((Context) this,
                ActivityStarter.createPluginIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.registerLogin.VehicleInformation"));
    }

    @Click(resName = "rlBoundCity")
    void onBoundCityClick() {
        // The city picker opens only while no city is bound; after binding, a click does nothing.
        if (TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
            EnterpriseLoginNavigator.startWithAnimation(this, new Intent(this, SelectCarrierCityBig.class));
        }
    }

    @Click(resName = "rlLoginPassword")
    void onLoginPasswordClick() {
        ModifyLoginPasswordActivity_.intent(this).start();
    }

    /**
     * The camera permission is requested only when a camera exists, and any exception along the
     * way is logged and not rethrown.
     */
    @Override
    public void onPhotograph() {
        try {
            if (hasCamera()) {
                checkCameraPermission();
            }
        } catch (Exception e) {
            logger.warn("takePhoto fail", e);
        }
    }

    @Override
    public void onAlbumSelected() {
        pickFromAlbum();
    }

    /**
     * Sends the stored party id and token to the server, caches the returned detail field by field
     * in AppPreferences, then redraws the screen through refreshUserInfo.
     */
    public void loadDriverInfo() {
        ApiCallback<ApiResponse<DriverDetail>> callback = new ApiCallback<ApiResponse<DriverDetail>>(this) {
            @Override
            public void onSuccess(ApiResponse<DriverDetail> response) {
                // A null, failed or empty response leaves the cache untouched and skips the
                // redraw.
                if (response == null || response.isFailed() || response.getData() == null) {
                    return;
                }
                DriverDetail driverDetail = response.getData();
                AppPreferences.putString("sfz_status", StringUtils.nullToEmpty(driverDetail.getPersonalIdCard()));
                String jszStatus = StringUtils.nullToEmpty(driverDetail.getDrivingLicense());

                AppPreferences.putString("headimg", StringUtils.nullToEmpty(driverDetail.getHeadImageUrl()));
                AppPreferences.putString("jsz_status", jszStatus);
                // This status is stored as returned, without the empty-string fallback used for
                // the other fields.
                AppPreferences.putString("zstx", driverDetail.getCertificateImage());//证书审核（认证大图标）
                AppPreferences.putString("xsz_status", StringUtils.nullToEmpty(driverDetail.getVehicleLicense()));// 行驶证审核
                AppPreferences.putString("certificatenumber", StringUtils.nullToEmpty(driverDetail.getCertificateNumber())); //驾驶证资格证号
                AppPreferences.putString("realname", StringUtils.nullToEmpty(driverDetail.getRealName()));
                AppPreferences.putString("golddriverstatus", StringUtils.nullToEmpty(driverDetail.getGoldDriverStatus()));
                // Stores the value divided by 1000, so "2500" becomes "2.5". A non-numeric value
                // makes parseFloat throw a NumberFormatException before the fields below are
                // stored.
                AppPreferences.putString("cardragmass", TextUtils.isEmpty(driverDetail.getCarDragMass()) ? "" : Float.parseFloat(driverDetail.getCarDragMass()) / 1000 + "");
                AppPreferences.putString("carplatenumber", StringUtils.nullToEmpty(driverDetail.getCarPlateNumber()));
                final String carStruct = StringUtils.nullToEmpty(driverDetail.getCarStruct());
                String carLong = StringUtils.nullToEmpty(driverDetail.getCarLong());
                // The car length is overwritten only by a non-empty value; otherwise the
                // previously stored length is kept.
                if (!TextUtils.isEmpty(carLong)) {
                    AppPreferences.putString("carLength", carLong); //车长
                }
                AppPreferences.putString("carhigh", StringUtils.nullToEmpty(driverDetail.getCarHigh())); //高
                AppPreferences.putString("carwidth", StringUtils.nullToEmpty(driverDetail.getCarWidth()));//宽
                AppPreferences.putString("carstruct", carStruct);// 车结构
                // Runs after every field has been stored, so the redraw sees the new values.
                refreshUserInfo();
            }

            @Override
            public void onFinish(Call<ApiResponse<DriverDetail>> call, boolean triedRefresh) {
                // onFinish dismisses the loading box opened in initViews whether the call
                // succeeded or not.
                super.onFinish(call, triedRefresh);
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class).selectPartyInformationByDriverCenter(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Request codes 5, 1 and 222 are handled for any result code, but only 222 needs data. The
     * camera and crop codes are handled only with RESULT_OK. Any exception thrown here is caught
     * and dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 5 && data != null) {
                realNameText.setText(StringUtils.nullToEmpty(data.getStringExtra("realName")));
            }
            if (requestCode == 1) {
                updateAuditStatusIcons();
            }
            if (requestCode == 222 && data != null) {
                cityText.setText(data.getStringExtra("tvgBelongingCity"));
            }
            if (resultCode == Activity.RESULT_OK) {
                // 拍照结果
                if (requestCode == cameraRequestCode) {
                    // Reaches handleCameraResult only with RESULT_OK, so its cancel branch is
                    // never taken from here.
                    handleCameraResult(resultCode, data);
                }
                if (requestCode == cropRequestCode) {
                    handleCropResult(resultCode, data);
                }

                if (requestCode == albumRequestCode && resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The picked image's uri goes to the album crop; a result without data ends
                    // the handling.
                    startAvatarCrop(data.getData());
                }

                if (requestCode == avatarCropRequestCode && resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        // 如果系统裁剪操作失败，尝试重新走剪裁流程
                        if (!cropFailed) {
                            pickFromAlbum();
                        }
                        return;
                    }
                    // The file at cropOutputUri is uploaded by its path before the preview is
                    // drawn; the preview is skipped when decoding returns no usable bitmap.
                    if (cropOutputUri != null) {
                        Bitmap bitmap = decodeCroppedBitmap(cropOutputUri);
                        if (imageUploader != null) {
                            LoadingBoxDialog.show(this);
                            imageUploader.uploadImage(cropOutputUri.getPath(), "ZSTX", uploadHandler);
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            headPortrait.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(bitmap, -1, 0.0F));
                        }
                    }
                }

            }
        } catch (NullPointerException nullPointerException) {

        } catch (Exception e) {

        }


    }

    /**
     * Reports the destroy to ViewEventAspect before calling super, then clears the static
     * displayedImages collection of DefaultImageLoadListener. Any Throwable is rethrown unchanged
     * through sneakyThrow.
     */
    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(destroyStaticPart, this, this);
            ViewEventAspect.newInstance().logDestroy(joinPoint);
            super.onDestroy();
            DefaultImageLoadListener.displayedImages.clear();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the PermissionManager callbacks set up in checkCameraPermission
        // and pickFromAlbum can fire.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Generic erasure turns the cast to T into a no-op, so the original Throwable is thrown
     * without being wrapped. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
