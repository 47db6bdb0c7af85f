/*
 * Collects a first car-sticker reimbursement claim (amount, time, phone, remark and two photos),
 * uploads it, and opens the result screen. onCreate builds the views and fills in the plate number
 * and phone from a user-info request. Each photo slot opens a popup offering camera or album, and
 * onActivityResult stores the returned file in the slot that isFirstPhoto names, so that flag must
 * be set before the popup opens. Every click passes through onClick and aroundClick before
 * dispatchClick handles it. Submitting checks the fields, then a worker thread recompresses both
 * photos and sends a multipart request whose callback opens ReimburseFirstResultActivity.
 */
package com.bradeno.android.activity.exploration.carsticker.reimburse;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.ImageUtils;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.FileHelper;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ReimburseApply;
import com.draleno.module.rpc.response.ehuodiapi.UserInformation;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.draleno.module.majorclient.ui.view.WordLimitWatcher;
import com.bradeno.common.util.DateFormatUtil;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.timewheelview.TimeWheelPicker;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import retrofit2.Call;

/**
 * 车贴报销界面
 */
public class ReimburseFirstAplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static join point descriptors, built once by initJoinPoints at class load; onCreate and
     * onClick combine them with the current call's arguments to form the join points passed to
     * ViewEventAspect.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Passed to showPhotoPopup to choose the example image; it is compared there by intValue, so
     * the boxed constant and the int argument match by value, not by reference.
     */
    public static final Integer firstPhotoType = 1;//第一次车贴报销界面上传凭据的正面照
    public static final Integer secondPhotoType = 2;//第一次车贴报销界面上传凭据和车贴的合照
    private PopupWindow popupWindow;//弹窗
    /**
     * Set in dispatchClick just before the popup opens and read in onActivityResult: true sends
     * the returned photo to the first slot, false to the second.
     */
    private boolean isFirstPhoto;
    /**
     * Original file of the chosen photo. The submit thread reads its rotation and its name from
     * it, and uploads it unchanged if recompression fails.
     */
    private File firstPhotoFile;//拍照第一张照片文件
    private File secondPhotoFile;//拍照第二张照片文件

    ImageView backButton;//返回按钮
    TextView titleText;//标题文字

    EditText amountEdit;//金额
    TextView timeText;//报销时间
    TextView carIdText;//车牌号
    EditText phoneEdit;//手机号
    EditText remarkEdit;//备注
    TextView addButton;//添加按钮

    TimeWheelPicker timeWheelPicker;//自定义时间选择器
    /**
     * Picker bounds as yyyy-MM-dd HH:mm strings, rebuilt on every tap of the time field: from
     * midnight on the first day of the current year up to the moment of the tap.
     */
    String minTime;//最小日期
    String maxTime;//最大日期
    /**
     * The time actually sent with the claim. It starts as the moment initViews ran and is
     * overwritten by ReimburseTimeSelectListener on every pick, including picks whose label update
     * is refused.
     */
    Date reimburseTime;//报销时间

    RelativeLayout firstPhotoLayout;//凭据正面照上传按钮
    ImageView firstPhotoAddIcon;//正面照加号图标
    TextView firstPhotoText;//正面照显示文字
    ImageView firstPhotoImage;//正面照片


    RelativeLayout secondPhotoLayout;//凭据+车贴上传按钮
    ImageView secondPhotoAddIcon;//合照加号图标
    TextView secondPhotoText;//合照显示文字
    ImageView secondPhotoImage;//合照片

    ReimburseApply reimburseEntity;

    /**
     * The two request codes tell camera results from album results in onActivityResult.
     */
    private final int captureRequestCode = 3023;//打开相机的请求码
    private final int albumRequestCode = 3024;//打开相册的请求码
    /**
     * Set only in onActivityResult once a photo is shown; submitReimburse2 refuses to send until
     * both flags are true.
     */
    public boolean hasFirstPhoto = false;//是否已经拍照正面照片
    public boolean hasSecondPhoto = false;//是否已经拍照合照片

    /**
     * Label format without a year, so the year sent to the server comes from reimburseTime, not
     * from the text.
     */
    DateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private final String illegalCharRegex = "[^a-zA-Z0-9\u4E00-\u9FA5]|[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
    private Pattern illegalCharPattern = Pattern.compile(illegalCharRegex);

    /**
     * Builds the on-screen preview: decodes a downsampled image for requested 500 by 500 bounds,
     * then rotates it by the degree read from the file path so it shows upright; the rotation is
     * skipped when uri is null.
     */
    private Bitmap loadScaledBitmap(Uri uri){
        Bitmap bmp = ImageUtils.decodeSampledBitmap(this,uri,500, 500);
        if(uri != null) {
            bmp = ImageUtils.rotateBitmap(bmp, ImageUtils.readPictureDegree(uri.getPath()));
        }
        return bmp;
    }


    /**
     * 按1000尺寸解码图片后立即回收
     */
    private void showToast(String filePath,File file) {
        try {

            // Runs on a worker thread after each pick; any failure is only printed, so the
            // selection made in onActivityResult stands either way.
            Bitmap bitmap = BitmapAction.decodeScaledRotated(filePath, 1000, 0);
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and wires their listeners. It seeds both the label and reimburseTime with
     * the current moment, so the form can be submitted without opening the picker. The remark is
     * limited to 30 characters by WordLimitWatcher.
     */
    private void initViews(){
        amountEdit = (EditText)findViewById(R.id.reimburse_first_aply_amount);
        timeText = (TextView)findViewById(R.id.reimburse_first_aply_time);
        Date curDate = new Date();
        timeText.setText(dateFormat.format(curDate));
        reimburseTime = curDate;
        carIdText = (TextView)findViewById(R.id.reimburse_first_aply_carid);
        phoneEdit = (EditText)findViewById(R.id.reimburse_first_aply_phone);
        remarkEdit = (EditText)findViewById(R.id.reimburse_first_aply_remark);
        addButton = (TextView)findViewById(R.id.reimburse_first_aply_add);
        firstPhotoLayout = (RelativeLayout)findViewById(R.id.reimburse_aply_photo_first);
        firstPhotoAddIcon = (ImageView)findViewById(R.id.reimburse_aply_photo_first_add);
        firstPhotoAddIcon.setBackgroundResource(R.drawable.ic_upload_image_add_pic);
        firstPhotoText = (TextView)findViewById(R.id.reimburse_aply_photo_first_txt);
        firstPhotoImage = (ImageView)findViewById(R.id.reimburse_aply_photo_first_img);

        secondPhotoLayout = (RelativeLayout)findViewById(R.id.reimburse_aply_photo_second);
        secondPhotoAddIcon = (ImageView)findViewById(R.id.reimburse_aply_photo_second_add);
        secondPhotoAddIcon.setBackgroundResource(R.drawable.ic_upload_image_add_pic);
        secondPhotoText = (TextView)findViewById(R.id.reimburse_aply_photo_second_txt);
        secondPhotoImage = (ImageView)findViewById(R.id.reimburse_aply_photo_second_img);

        backButton = (ImageView)findViewById(R.id.go_back);
        // The title id is taken from the tf56.wallet R class, not from this app's R.
        titleText = (TextView)findViewById(tf56.wallet.R.id.title);

        titleText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        titleText.setText("凭据报销");

        timeText.setOnClickListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
        remarkEdit.addTextChangedListener(new WordLimitWatcher(this,remarkEdit,30,null));
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        firstPhotoLayout.setOnClickListener(this);
        secondPhotoLayout.setOnClickListener(this);
    }

    /**
     * Checks the fields in a fixed order and shows only the first failing message: empty amount,
     * amount over 200, empty time, empty phone, first photo missing, second photo missing. For
     * example, an amount of 250 stops at the second check even when no photos are chosen. When
     * every check passes, the loading box is shown and the upload moves to a worker thread.
     */
    private void submitReimburse2() {
        if(TextUtils.isEmpty(amountEdit.getText().toString())){
            ToastUtils.showToast("请填写报销金额");
        } else if(Integer.parseInt(amountEdit.getText().toString()) > 200) {
            ToastUtils.showToast("报销金额不能超过200元");
        }else if(timeText.getText().toString().length() == 0) {
            ToastUtils.showToast("请填写报销时间");
        }  else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showToast("手机号码不能为空");
        } else if(!hasFirstPhoto){
            ToastUtils.showToast("请上传凭据照片");
        } else if(!hasSecondPhoto) {
            ToastUtils.showToast("请上传凭据+车贴照片");
        } else {
            //上传并验证信息
            ApiCallback callback = new ApiCallback<ApiResponse<ReimburseApply>>(this) {
                @Override
                public void onResponse(@NonNull ApiResponse<ReimburseApply> response) {
                    super.onResponse(response);
                    // On success with data, the returned ReimburseApply goes to the result screen
                    // and this screen finishes, so Back does not return to the filled-in form. A
                    // failed response only shows its message and leaves the form as it is for a
                    // retry.
                    if (!response.isFailed()) {
                        if (response.getData() != null) {
                            reimburseEntity = response.getData();
                            //跳转到一次报销结果界面
                            Intent it = new Intent();
                            it.setClass(ReimburseFirstAplyActivity.this, ReimburseFirstResultActivity.class);
                            it.putExtra("reimburseFirstAplyEntity", reimburseEntity);
                            startActivity(it);
                            ReimburseFirstAplyActivity.this.finish();
                        }
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                }

                @Override
                public void onFinish(Call<ApiResponse<ReimburseApply>> call, boolean success) {
                    super.onFinish(call, success);
                    LoadingBoxDialog.dismiss();
                }
            };
            // Shown before the thread starts and dismissed only in the callback's onFinish, so it
            // covers both compression and the request.
            LoadingBoxDialog.show(ReimburseFirstAplyActivity.this);

            /**
             * 上传车贴操作
             */
            new Thread() {
                @Override
                public void run() {
                    // These stay null if compression throws, and the parts below then fall back to
                    // the original files.
                    File firstPhotoCom = null;
                    File secondPhotoCom = null;
                    try {
                        int rotationFirst = ImageUtils.readPictureDegree(firstPhotoFile.getPath());
                        // Decodes at size 1000 without rotation, then rotates by the stored rotation
                        // before saving as JPEG.
                        Bitmap firstBitmap = BitmapAction.decodeScaledRotated(firstPhotoFile.getPath(), 1000, 0);
                        firstBitmap = ImageUtils.rotateBitmap(firstBitmap, rotationFirst);

                        // Saved as a JPEG named picture; the second photo uses picture1, a
                        // different name.
                        firstPhotoCom = FileHelper.saveBitmapAsJpg(ReimburseFirstAplyActivity.this, firstBitmap, "picture");

                        int rotationSecond = ImageUtils.readPictureDegree(secondPhotoFile.getPath());
                        Bitmap secondBitmap = BitmapAction.decodeScaledRotated(secondPhotoFile.getPath(), 1000, 0);
                        secondBitmap = ImageUtils.rotateBitmap(secondBitmap, rotationSecond);

                        secondPhotoCom = FileHelper.saveBitmapAsJpg(ReimburseFirstAplyActivity.this, secondBitmap, "picture1");

                    } catch (Exception e) {
                        // A failure in either photo is only printed. A copy saved before the
                        // failure is still used, and any photo without a copy is sent as its
                        // original.
                        e.printStackTrace();
                    }
                    // Uses reimburseTime rather than the label, so the year and seconds come from
                    // the Date itself.
                    String time = DateFormatUtil.format(reimburseTime, "yyyy-MM-dd HH:mm:ss");

                    // The body is the recompressed copy when one exists, otherwise the original;
                    // the file name always comes from the original file.
                    MultipartBody.Part image1Part = MultipartBody.Part.createFormData("imageurl1", firstPhotoFile.getName(), RequestBody.create(MediaType.parse("image/png"), (firstPhotoCom == null) ? firstPhotoFile : firstPhotoCom));
                    MultipartBody.Part image2Part = MultipartBody.Part.createFormData("imageurl2", secondPhotoFile.getName(), RequestBody.create(MediaType.parse("image/png"), (secondPhotoCom == null) ? secondPhotoFile : secondPhotoCom));

                    // The plate number sent comes from preferences, not from carIdText. Amount,
                    // phone and remark pass through StringUtils.clean before sending.
                    ApiClient.create(EhuodiApi.class).submitReimburse(
                            AppPreferences.getString("app_stoken", ""),//token
                            AppPreferences.getString("partyid", ""),//partyid
                            StringUtils.clean(amountEdit.getText().toString()),//报销金额
                            time,//报销时间
                            AppPreferences.getString("carplatenumber", ""),//车牌号码
                            StringUtils.clean(phoneEdit.getText().toString()),//司机手机号码
                            StringUtils.clean(remarkEdit.getText().toString()),//备注
                            image1Part,
                            image2Part
                    ).enqueue(callback);
                }
            }.start();
        }
    }


    /**
     * 更新提交按钮可点击状态
     */
    private void updateSubmitButton() {
        // Makes the add button clickable once amount, time and phone are non-empty and both photo
        // files are set. It never sets it back to unclickable, and submitReimburse2 repeats its
        // own checks anyway.
        if(!TextUtils.isEmpty(amountEdit.getText().toString()) && !TextUtils.isEmpty(timeText.getText().toString())
                && !TextUtils.isEmpty(phoneEdit.getText().toString()) && firstPhotoFile != null && secondPhotoFile != null){
            addButton.setClickable(true);
        }
    }

    /**
     * 自动加载回填车牌号和手机号码
     */
    private void loadUserInfo() {
        // Fills carIdText and phoneEdit only with non-empty values from the response, leaving the
        // current text otherwise. The loading box it closes in onFinish is the one onCreate opened
        // just before calling this.
        ApiCallback callback = new ApiCallback<ApiResponse<UserInformation>>(this) {
            @Override
            public void onResponse(@NonNull ApiResponse<UserInformation> response) {
                super.onResponse(response);
                if(!response.isFailed()) {
                    UserInformation information = response.getData();
                    if(!TextUtils.isEmpty(information.getCarPlateNumber())) {
                        carIdText.setText(information.getCarPlateNumber());
                    }
                    if(!TextUtils.isEmpty(information.getMobile())) {
                        phoneEdit.setText(information.getMobile());
                    }

                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<UserInformation>> call, boolean success) {
                super.onFinish(call, success);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).requestUserInformationInterface(
                AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", "")
        ).enqueue(callback);
    }

    /**
     * Shows a warning as soon as the typed amount exceeds 200 but keeps the text; the blocking
     * check is in submitReimburse2.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String remark = s.toString();
            if(!TextUtils.isEmpty(remark) && Integer.parseInt(remark) > 200){
                ToastUtils.showToast("报销金额不能超过200元");
            }
        }

    };

    /**
     * Saves the text before each edit and restores it if the edit pushes it past 30 characters,
     * undoing the whole edit. For example, pasting 5 characters into a 28-character remark brings
     * back the original 28.
     */
    TextWatcher remarkWatcher = new TextWatcher() {
        String previousText;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 30) {//此处为最大限制长度...
                ToastUtils.showToast("请不超过30个字");
                // setText runs this watcher again, this time on the restored text.
                remarkEdit.setText(previousText);
            }
        }
    };


    /**
     * 打开拍照界面
     */
    public void openCamera() {
        // The result comes back in onActivityResult under captureRequestCode, with the path in the
        // photoFile extra.
        Intent i = new Intent(ReimburseFirstAplyActivity.this, CapturePhotoActivity.class);
        startActivityForResult(i, captureRequestCode);
    }

    /**
     * 开启popwindow
     */
    public void showPhotoPopup(int type) {
        // A full-screen popup anchored below the back button; its camera, album, cancel and
        // background views all route to onClick. Each call stores a new PopupWindow in the field,
        // so dispatchClick and onKeyDown act on the latest one.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwin_auto_uploading_photo, null);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        TextView camera = (TextView) contentView.findViewById(R.id.auto_xsz_camera);
        TextView photoShop = (TextView) contentView.findViewById(R.id.auto_xsz_photoShop);
        TextView cancel = (TextView) contentView.findViewById(R.id.auto_xsz_cancel);
        ImageView exampleImg = (ImageView) contentView.findViewById(R.id.im_normal_photo_example);
        FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.auto_huimeng);

        // Type 1 shows the receipt-front example; any other value shows the receipt-plus-sticker
        // example.
        if(firstPhotoType.intValue() == type) {
            exampleImg.setImageResource(R.drawable.back_reimburse_pingju);
        } else {
            exampleImg.setImageResource(R.drawable.back_reimburse_pingju_and);
        }
        camera.setOnClickListener(this);
        photoShop.setOnClickListener(this);
        cancel.setOnClickListener(this);
        layout.setOnClickListener(this);
        popupWindow.showAsDropDown(backButton);
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        try {

            // The spinner is closed by the Handler after 1000 ms regardless of the album screen;
            // errors on dismiss are swallowed.
            final ProgressDialog m_Dialog = new ProgressDialog(this);
            m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            m_Dialog.setMessage("数据加载中...");
            m_Dialog.setIndeterminate(false);
            m_Dialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        m_Dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 1000);

            // The album's result arrives under albumRequestCode, with the path in the filePath
            // extra.
            Intent i = new Intent(ReimburseFirstAplyActivity.this, PhotoAlbumActivity.class);

            startActivityForResult(i, albumRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Camera and album results are handled the same way, except that the camera branch reads
     * photoFile without checking resultCode, while the album branch requires RESULT_OK and reads
     * filePath. In both, the preview is decoded on the UI thread, a 1000-size decode runs on a
     * worker, and the photo fills the slot chosen by isFirstPhoto, replacing any earlier one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == captureRequestCode) && data != null && !TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
            final String filePath = data.getStringExtra("photoFile");
            final File photoFile = new File(filePath);
            // Decoded here, before the worker starts, so the preview is ready to show at once.
            final Bitmap photoBitmap = loadScaledBitmap(Uri.fromFile(photoFile));
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    ReimburseFirstAplyActivity.this.showToast(filePath, photoFile);
                }
            }.start();

            if(isFirstPhoto){
                hasFirstPhoto = true;
                firstPhotoImage.setVisibility(View.VISIBLE);
                firstPhotoImage.setImageBitmap(photoBitmap);
                firstPhotoAddIcon.setVisibility(View.GONE);
                firstPhotoText.setVisibility(View.GONE);

                firstPhotoFile = photoFile;
                // Called only after the file field is set, because it checks both file fields.
                updateSubmitButton();
            } else {
                hasSecondPhoto = true;
                secondPhotoImage.setVisibility(View.VISIBLE);
                secondPhotoImage.setImageBitmap(photoBitmap);
                secondPhotoAddIcon.setVisibility(View.GONE);
                secondPhotoText.setVisibility(View.GONE);

                secondPhotoFile = photoFile;
                updateSubmitButton();
            }
        }


        if ((requestCode == albumRequestCode) && resultCode == RESULT_OK && data != null) {
            final String filePath = data.getStringExtra("filePath");
            // An empty or missing path leaves both slots and flags unchanged.
            if(!TextUtils.isEmpty(filePath)){
                final File photoFile = new File(filePath);
                final Bitmap photoBitmap = loadScaledBitmap(Uri.fromFile(photoFile));

                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        ReimburseFirstAplyActivity.this.showToast(filePath, photoFile);
                    }
                }.start();

                if(isFirstPhoto){
                    hasFirstPhoto = true;
                    firstPhotoImage.setVisibility(View.VISIBLE);
                    firstPhotoImage.setImageBitmap(photoBitmap);
                    firstPhotoAddIcon.setVisibility(View.GONE);
                    firstPhotoText.setVisibility(View.GONE);

                    firstPhotoFile = photoFile;
                    updateSubmitButton();
                } else {
                    hasSecondPhoto = true;
                    secondPhotoImage.setVisibility(View.VISIBLE);
                    secondPhotoImage.setImageBitmap(photoBitmap);
                    secondPhotoAddIcon.setVisibility(View.GONE);
                    secondPhotoText.setVisibility(View.GONE);

                    secondPhotoFile = photoFile;
                    updateSubmitButton();
                }

            }

        }
    }

    /**
     * Builds this click's join point and hands it to aroundClick, which may drop the click; the
     * actual handling is in dispatchClick.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logs the click through ViewEventAspect, then routes by view id. The popup ids use
     * popupWindow, which is only non-null after showPhotoPopup has run. The photo-slot ids set
     * isFirstPhoto before opening the popup.
     */
    private static final void dispatchClick(ReimburseFirstAplyActivity activity, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.go_back:
                activity.finish();
                break;
            case R.id.auto_huimeng:
                activity.popupWindow.dismiss();
                break;
            case R.id.auto_xsz_camera:
                // The camera or album screen is started before the popup is dismissed; both report
                // back through onActivityResult.
                activity.openCamera();
                activity.popupWindow.dismiss();
                break;
            case R.id.auto_xsz_photoShop:
                activity.openAlbum();
                activity.popupWindow.dismiss();
                break;
            case R.id.auto_xsz_cancel:
                activity.popupWindow.dismiss();
                break;
            case R.id.reimburse_first_aply_add: {//报销操作
                activity.submitReimburse2();
                break;
            }
            case R.id.reimburse_first_aply_time: {//时间选择器
                //开始时间
                activity.minTime = DateFormatUtil.format(new Date(), "yyyy");
                activity.minTime = activity.minTime + "-01-01 00:00";
                //结束时间
                activity.maxTime = DateFormatUtil.format(new Date(),"yyyy-MM-dd HH:mm");

                // The chosen time goes to ReimburseTimeSelectListener, which writes reimburseTime
                // and the label on this activity.
                activity.timeWheelPicker = new TimeWheelPicker(
                        activity,
                        new ReimburseTimeSelectListener(activity),
                        activity.minTime,
                        activity.maxTime,
                        false, false, false, true, true,
                        "M月d日 HH:mm", "选择日期");

                activity.timeWheelPicker.setCyclic(false);
                // The wheels open at the upper bound, which is the current minute.
                activity.timeWheelPicker.setCurrentTime(activity.maxTime, "yyyy-MM-dd HH:mm");
                activity.timeWheelPicker.show();

                break;
            }
            case R.id.reimburse_aply_photo_first:
                // Must be set before the popup opens so that onActivityResult fills the right
                // slot.
                activity.isFirstPhoto = true;
                activity.showPhotoPopup(firstPhotoType);
                break;
            case R.id.reimburse_aply_photo_second:
                activity.isFirstPhoto = false;
                activity.showPhotoPopup(secondPhotoType);
                break;
            default:
                break;
        }
    }

    // 点击切面的环绕处理，按上次点击目标决定是否执行点击
    private static final void aroundClick(ReimburseFirstAplyActivity activity, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object target;
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The first join point argument is the clicked View, or null when there are no arguments.
        target = args.length == 0 ? null : args[0];
        // The click runs when it targets a different view than the last click, when suppression is
        // set, or when isDebounced returns false; otherwise a repeated click on the same view is
        // dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                ReimburseFirstAplyActivity.dispatchClick(activity, view, proceedingJoinPoint);
                // lastClickTime is updated only after a dispatch that completes without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Exceptions from the handler are printed and swallowed, so suppression is still
                // reset below.
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded whether or not the click ran.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            // The open is logged before super.onCreate. initViews must follow setContentView
            // because it looks up the views.
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.reimburse_first_aply_layout);

            initViews();
            //初始化时加载车牌号，车主电话号码
            LoadingBoxDialog.show(this);
            loadUserInfo();
        } catch (Throwable throwable) {
            // Any Throwable is rethrown as is, without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open photo popup and consumes the key; otherwise the key falls through to
        // default handling.
        if (keyCode == event.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static {
        // Runs once at class load, so both join point fields are set before any onCreate or
        // onClick.
        ReimburseFirstAplyActivity.initJoinPoints();
    }

    private static void initJoinPoints() {
        // The method signatures carry modifier flags 4 (protected onCreate) and 1 (public onClick)
        // for the aspect's logging.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ReimburseFirstAplyActivity.java", ReimburseFirstAplyActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.exploration.carsticker.reimburse.ReimburseFirstAplyActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 105);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.carsticker.reimburse.ReimburseFirstAplyActivity", "android.view.View", "v", "", "void"), 148);
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked Throwable is thrown unchanged; the
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public ReimburseFirstAplyActivity() {
    }
}
