/*
 * Shows the details of one sticker activity and lets the user pick two photos, a left one and a
 * right one, and then upload them together. onCreate reads the ActivityDetail from the launching
 * intent, finds the views, and fills four text rows from it. Tapping a photo slot sets isLeftPhoto
 * and opens a full-screen popup whose buttons start the capture screen or the album.
 * onActivityResult decodes the returned file into the slot that isLeftPhoto names. Submit is
 * enabled once both slot files are set. Every click here goes through the same static debounce
 * state in ViewEventAspect as the popup listeners.
 */
package com.bradeno.android.activity.exploration.carsticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ActivityDetail;
import com.draleno.module.rpc.response.ehuodiapi.DescriptionImages;
import com.draleno.module.rpc.response.ehuodiapi.WinnerList;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.activity.order.callback.OrderTag;
import com.bradeno.android.dialog.SetHead;
import com.bradeno.common.util.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailNormalActivity extends BaseActivity implements View.OnClickListener, OrderTag {

    private static final int REQUEST_CODE_RESERVED = 1111;
    /**
     * Request codes that onActivityResult uses to tell an album result from a capture result.
     */
    private static final int REQUEST_PHOTO_ALBUM = 3021;
    private final int CAPTURE_REQUEST_CODE = 3023;
    /**
     * Replaced on every showPhotoPopup call. The popup listeners and onActivityResult dismiss
     * whichever instance is current, and the field is null until a slot has been tapped.
     */
    PopupWindow photoPopup;

    TextView cameraButton;

    TextView photoShopButton;

    TextView cancelButton;

    ImageView examplePhoto;

    public FrameLayout maskLayout;
    private TextView endTimeTitle;
    private TextView groupTitle;
    private TextView areasTitle;
    private TextView rulesTitle;
    private TextView submitButton;
    /**
     * Camera folder under the external storage root, resolved once when the class loads.
     */
    private static final File CAMERA_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM" + "/Camera");
    private RelativeLayout photoLeftLayout;
    private RelativeLayout photoRightLayout;
    //打开摄像头拍照之后产生的file
    private File imageFile;
    private ImageView photoLeftImage;
    private ImageView photoRightImage;
    /**
     * Which slot the next picked photo fills, true for left. The slot's click sets it just before
     * the popup opens, and it is read again when the result arrives.
     */
    private boolean isLeftPhoto = false;

    private ImageView backButton;
    private TextView skipButton;
    private TextView titleText;
    private static Logger LOG = LoggerFactory.getLogger("DetailNormalActivity");
    /**
     * Slot paths written by onCaptureResult. The upload reads leftPhotoFile and rightPhotoFile
     * instead.
     */
    private String leftPhotoPath;
    private String rightPhotoPath;
    /**
     * Built in onCreate. showPhotoPopup passes it with photoViewHandler when it loads sample
     * images.
     */
    public DisplayImageOptions displayOptions;
    private File file;
    private ActivityDetail detailEntry;
    private SetHead imageHelper = null;
    /**
     * Files sent by submitPhoto. Each is set by onActivityResult for the slot that isLeftPhoto
     * names.
     */
    private File leftPhotoFile;
    private File rightPhotoFile;
    /**
     * Size of the left image view, taken once on its first pre-draw pass.
     */
    private int photoWidth;
    private int photoHeight;
    private int compressQuality = 100;
    private String photoPathTemp;
    private boolean unusedFlag;
    private Uri photoUri;
    private ImageLoadingListener photoViewHandler = new DefaultImageLoadListener();

    /**
     * Requests a bitmap bounded by 500 by 500, then rotates it by the degree that ImageUtils reads
     * from the file path. A null uri skips the rotation and returns the scaled bitmap unchanged.
     */
    private Bitmap loadBitmap(Uri uri) {
        //缩小图片，避免OOM
        Bitmap bitmap = ImageUtils.getScaledBitmap(this, uri, 500, 500);
        if (uri != null) {
            String path = uri.getPath();
            int photoDegree = ImageUtils.getRotationDegree(path);
            bitmap = ImageUtils.rotateBitmap(bitmap, photoDegree);
        }
        return bitmap;
    }

    @NonNull
    private SpannableString setColor(ForegroundColorSpan colorSpan, StringBuffer sb, int s, int length) {
        SpannableString organTitleString = new SpannableString(sb);
        if (sb.length() - 1 > s) {
            organTitleString.setSpan(colorSpan, s, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return organTitleString;
    }

    /**
     * 显示图片
     *
     * @param resultCode
     * @param data
     */
    private void onCaptureResult(int resultCode, Intent data) {
        // Takes the camera result from imageFile. A cancel returns at once; any code other than OK
        // or cancel does nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            // Canceled
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Decodes the file at full size, with no bounding. In each branch submit is enabled
            // only when the other slot's path is already non-empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            if (isLeftPhoto) {
                photoLeftImage.setVisibility(View.VISIBLE);
                photoLeftImage.setImageBitmap(bitmap);
                leftPhotoPath = imageFile.getAbsolutePath();
                if (!(rightPhotoPath == null || rightPhotoPath.equals(""))) {
                    submitButton.setEnabled(true);
                }
            } else {
                photoRightImage.setVisibility(View.VISIBLE);
                photoRightImage.setImageBitmap(bitmap);
                rightPhotoPath = imageFile.getAbsolutePath();
                if (!(leftPhotoPath == null || leftPhotoPath.equals(""))) {
                    submitButton.setEnabled(true);
                }
            }

        }
    }

    /**
     * Logs the click, then dispatches by view id: back closes the screen, the skip text loads the
     * winner list, each photo slot records its side and opens the popup, and submit uploads. Other
     * ids fall through and do nothing.
     */
    private static final void handleViewClick(DetailNormalActivity detailNormalActivity, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.go_back:
                detailNormalActivity.finish();
                break;
            case R.id.z_skip:
                detailNormalActivity.loadWinnerList();
                break;
            case R.id.carsticker_detail_photo_left:
                // Must be set before showPhotoPopup, which reads it to pick the sample image. It
                // also decides which slot the later result fills.
                detailNormalActivity.isLeftPhoto = true;
                detailNormalActivity.showPhotoPopup();
                break;
            case R.id.carsticker_detail_photo_right:
                detailNormalActivity.isLeftPhoto = false;
                detailNormalActivity.showPhotoPopup();
                break;
            case R.id.carsticker_detail_submit:
                detailNormalActivity.submitPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Same debounce as the popup listeners, using their static state. A click runs unless it
     * repeats the last recorded view while suppression is off and isDebounced() is true. A
     * throwable from the handler is printed and swallowed, so a failed click leaves lastClickTime
     * unchanged.
     */
    private static final void aroundClickAdvice(DetailNormalActivity detailNormalActivity, View v, JoinPoint joinPoint, ViewEventAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = joinPoint2.getArgs();
        Object target = args.length == 0 ? null : args[0];
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleViewClick(detailNormalActivity, v, joinPoint2);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }


    /**
     * Runs on the worker thread that onActivityResult starts for each picked photo, so the decode
     * stays off the UI thread. Any exception is printed and dropped.
     */
    private void showPreviewToast(String path, File photo) {
        try {
            // 解码缩放后的图片并立即回收
            BitmapAction.decodeScaledRotated(path, 1000, -1).recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without touching the views when no detail entry arrived. Otherwise it builds four
     * rows of label plus value, with the value in gray, and sets them on the views that initViews
     * found.
     */
    private void initData() {

        LOG.info("initData:{}", detailEntry);

        if (detailEntry == null) {
            return;
        } else {

            // Converts the server deadline from yyyy-MM-dd HH:mm:ss into a year-month-day form
            // with Chinese unit characters. If parsing fails, the deadline stays an empty string
            // and setColor leaves that row uncolored.
            SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy年MM月dd日");
            String deadLine = "";
            try {
                deadLine = sdfTo.format(sdfFrom.parse(detailEntry.getDeadline()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_gray));

            // Each row starts with a five-character label, so the colored part begins at index 5.
            StringBuffer sb = new StringBuffer();
            sb.append("上传截至：").append(deadLine);
            SpannableString organTitleString = setColor(colorSpan, sb, 5, sb.length());

            sb = new StringBuffer();
            sb.append("活动对象：").append(detailEntry.getActivityTarget());
            SpannableString activityTargetString = setColor(colorSpan, sb, 5, sb.length());

            sb = new StringBuffer();
            sb.append("活动区域：").append(detailEntry.getCityName());
            SpannableString citeNameString = setColor(colorSpan, sb, 5, sb.length());

            sb = new StringBuffer();
            sb.append("活动规则：").append(detailEntry.getActivityDesc());
            SpannableString activiryRuleString = setColor(colorSpan, sb, 5, sb.length());

            endTimeTitle.setText(organTitleString);
            groupTitle.setText(activityTargetString);
            areasTitle.setText(citeNameString);
            rulesTitle.setText(activiryRuleString);
        }

    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout.
     */
    private void initViews() {
        endTimeTitle = ((TextView) findViewById(R.id.carsticker_detail_endtime_title));
        groupTitle = ((TextView) findViewById(R.id.carsticker_detail_group_title));
        areasTitle = ((TextView) findViewById(R.id.carsticker_detail_areas_title));
        rulesTitle = ((TextView) findViewById(R.id.carsticker_detail_rules_title));

        photoLeftLayout = ((RelativeLayout) findViewById(R.id.carsticker_detail_photo_left));
        photoRightLayout = ((RelativeLayout) findViewById(R.id.carsticker_detail_photo_right));
        submitButton = ((TextView) findViewById(R.id.carsticker_detail_submit));

        photoLeftImage = ((ImageView) findViewById(R.id.carsticker_detail_photo_left_img));
        photoRightImage = ((ImageView) findViewById(R.id.carsticker_detail_photo_right_img));

        // Submit starts disabled. Only a result that fills the second slot turns it on.
        submitButton.setEnabled(false);

        // Records the left image's size on its first draw, once layout has assigned it. The
        // listener removes itself so later draws do not overwrite the values, and returning true
        // lets the draw go ahead.
        photoLeftImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                photoLeftImage.getViewTreeObserver().removeOnPreDrawListener(this);
                photoWidth = photoLeftImage.getWidth();
                photoHeight = photoLeftImage.getHeight();
                return true;
            }
        });

        backButton = ((ImageView) findViewById(R.id.go_back));
        skipButton = ((TextView) findViewById(R.id.z_skip));
        titleText = ((TextView) findViewById(tf56.wallet.R.id.title));
        backButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setText("查看中奖名单");
        titleText.setText("活动详情");

        // The activity itself handles these five views; handleViewClick tells them apart by id.
        backButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        photoLeftLayout.setOnClickListener(this);
        photoRightLayout.setOnClickListener(this);


    }

    /**
     * Uploads both slot files in one multipart call after checking that each is set. The loading
     * dialog opened before the request is closed in both callbacks.
     */
    private void submitPhoto() {

        Callback<ApiResponse<DescriptionImages>> callback = new Callback<ApiResponse<DescriptionImages>>() {
            @Override
            public void onResponse(Call<ApiResponse<DescriptionImages>> call, Response<ApiResponse<DescriptionImages>> response) {

                LOG.info("submitPhoto:onResponse={}", response);
                LoadingBoxDialog.dismiss();

                // Only a successful response with a body leads on. It shows the server message,
                // opens the checking screen with the detail entry and the returned image data, and
                // finishes this screen so back does not return here.
                if (response.body() != null && response.isSuccessful()) {
                    ToastUtils.showToast(response.body().getMessage());
                    Intent intent = new Intent();
                    intent.putExtra("carsTickerActivityDetailEntry", detailEntry);
                    intent.putExtra("uploadImageEntry", response.body().getData());
                    intent.setClass(DetailNormalActivity.this, CarsTickerCheckingActivity.class);
                    startActivity(intent);
                    finish();
                } else if (response.body() != null) {
                    ToastUtils.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DescriptionImages>> call, Throwable t) {
                LoadingBoxDialog.dismiss();
                ToastUtils.showToast("上传失败");
                LoadingBoxDialog.dismiss();
            }
        };


        // Each slot file must be set before anything is sent. A missing file shows a prompt and
        // returns before any dialog opens.
        if (leftPhotoFile == null || "".equals(leftPhotoFile)) {
            ToastUtils.showToast("请先上传图片");
            return;
        }
        if (rightPhotoFile == null || "".equals(rightPhotoFile)) {
            ToastUtils.showToast("请先上传图片");
            return;
        } else {
            LoadingBoxDialog.show(this);
            EhuodiApi api = ApiClient.create(EhuodiApi.class);

            // Parts are named file1 and file2 and always carry the image/png type, whatever the
            // picked file's format.
            MultipartBody.Part left = MultipartBody.Part.createFormData("file1", leftPhotoFile.getName(), RequestBody.create(MediaType
                    .parse("image/png"), leftPhotoFile));
            MultipartBody.Part right = MultipartBody.Part.createFormData("file2", rightPhotoFile.getName(), RequestBody.create(MediaType
                    .parse("image/png"), rightPhotoFile));

            // Party id and token come from saved preferences and default to empty strings when
            // absent. detailEntry must be non-null here.
            Call<ApiResponse<DescriptionImages>> call = api.upLoadCarsTickerImg(AppPreferences.getString("partyid", ""), AppPreferences.getString
                    ("app_stoken", ""), detailEntry.getActivityId(), left, right);
            call.enqueue(callback);
        }
    }

    /**
     * Requests the winner list for this activity. On a successful response with a body, it opens
     * the winner screen with the returned data, which may be null, and the activity id. This
     * screen stays open underneath.
     */
    private void loadWinnerList() {
        Callback<ApiResponse<WinnerList>> callback = new Callback<ApiResponse<WinnerList>>() {
            @Override
            public void onResponse(Call<ApiResponse<WinnerList>> call, Response<ApiResponse<WinnerList>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    LOG.info("getWinnerList:onResponse={}", response);

                    Intent intent = new Intent();
                    if (response.body().getData() != null) {
                        intent.putExtra("winnerEntryList", response.body().getData());
                    } else {
                        intent.putExtra("winnerEntryList", response.body().getData());
                    }
                    intent.putExtra("ehuodiactivityid", detailEntry.getActivityId());
                    intent.setClass(DetailNormalActivity.this, CarsTickerWinnerAcivity.class);
                    startActivity(intent);

                } else if (response.body() != null) {
                    ToastUtils.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<WinnerList>> call, Throwable t) {
                ToastUtils.showToast("查询失败");
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);

        // Only the saved token and the activity id vary between calls; the last two arguments are
        // fixed strings.
        Call<ApiResponse<WinnerList>> call = api.getWonList(AppPreferences.getString("app_stoken", ""), detailEntry.getActivityId(), "0", "10");
        call.enqueue(callback);
    }

    /**
     * Builds a new full-screen popup on each call and shows the sample image for the side that
     * isLeftPhoto names when its URL is non-empty. It then wires the camera, album, cancel and
     * mask listeners and anchors the popup below the back button.
     */
    public void showPhotoPopup() {
        View popunwindwow = LayoutInflater.from(this).inflate(R.layout.popupwin_auto_uploading_photo, null);

        photoPopup = new PopupWindow(popunwindwow);
        photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        photoPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        cameraButton = ((TextView) popunwindwow.findViewById(R.id.auto_xsz_camera));
        photoShopButton = (TextView) popunwindwow.findViewById(R.id.auto_xsz_photoShop);
        cancelButton = (TextView) popunwindwow.findViewById(R.id.auto_xsz_cancel);
        examplePhoto = ((ImageView) popunwindwow.findViewById(R.id.im_normal_photo_example));
        maskLayout = (FrameLayout) popunwindwow.findViewById(R.id.auto_huimeng);
        if (isLeftPhoto) {
            if (!TextUtils.isEmpty(detailEntry.getLeftSampleImage())) {
                ImageLoader.getInstance().displayImage(detailEntry.getLeftSampleImage(), examplePhoto, displayOptions, photoViewHandler);
            }
        } else {
            if (!TextUtils.isEmpty(detailEntry.getRightSampleImage())) {
                ImageLoader.getInstance().displayImage(detailEntry.getRightSampleImage(), examplePhoto, displayOptions, photoViewHandler);
            }
        }

        // Each popup control gets its own listener holding this activity. Through it they call
        // startCapture or openAlbum, or dismiss photoPopup.
        cameraButton.setOnClickListener(new DetailNormalActivity$3(this));

        photoShopButton.setOnClickListener(new DetailNormalActivity$4(this));

        cancelButton.setOnClickListener(new DetailNormalActivity$5(this));

        maskLayout.setOnClickListener(new PhotoPopupMaskListener(this));

        photoPopup.showAsDropDown(backButton);

    }

    /**
     * 打开自定义相机进行拍照
     */
    public void startCapture() {
        // The result returns to onActivityResult under CAPTURE_REQUEST_CODE, with the file path in
        // the photoFile extra.
        Intent intent = new Intent(DetailNormalActivity.this, CapturePhotoActivity.class);
        startActivityForResult(intent, CAPTURE_REQUEST_CODE);

    }

    public void openAlbum() {
        // Shows a spinner for one second while the album opens. The dismissal is posted to a
        // Handler on the calling thread's looper, and any exception it throws is logged. If no
        // activity handles the album intent, a long toast is shown instead.
        try {
            final ProgressDialog mypDialog = new ProgressDialog(this);
            mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mypDialog.setMessage("数据加载中...");
            mypDialog.setIndeterminate(false);
            mypDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mypDialog.dismiss();
                    } catch (Exception e) {
                        LOG.warn("", e);
                    }
                }
            }, 1000);
            Intent i = new Intent(this, PhotoAlbumActivity.class);
            // The album returns the chosen path in the filePath extra under REQUEST_PHOTO_ALBUM.
            startActivityForResult(i, REQUEST_PHOTO_ALBUM);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both photo sources follow the same steps once they have a path. Decode a bounded,
        // rotated bitmap on the UI thread, start the preview decode on a new thread, put the
        // bitmap in the slot that isLeftPhoto names, and store the file.
        super.onActivityResult(requestCode, resultCode, data);
        // The capture branch does not check resultCode and needs only a result intent. An empty
        // photoFile extra just closes the popup.
        if (requestCode == CAPTURE_REQUEST_CODE && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
                final String path = data.getStringExtra("photoFile");
                final File photo = new File(path);
                LOG.error("photoFile_before:" + photo);
                Bitmap bitmap = loadBitmap(Uri.fromFile(photo));
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        showPreviewToast(path, photo);
                    }
                }.start();
                if (isLeftPhoto) {
                    photoLeftImage.setVisibility(View.VISIBLE);
                    photoLeftImage.setImageBitmap(bitmap);
                    leftPhotoFile = photo;
                    LOG.error("photoFile_after:" + leftPhotoFile);
                    // Submit turns on only when the other slot already has a file, so it is
                    // enabled after whichever slot is filled second.
                    if (!(rightPhotoFile == null || rightPhotoFile.equals(""))) {
                        submitButton.setEnabled(true);
                    }
                } else {
                    photoRightImage.setVisibility(View.VISIBLE);
                    photoRightImage.setImageBitmap(bitmap);
                    rightPhotoFile = photo;
                    if (!(leftPhotoFile == null || leftPhotoFile.equals(""))) {
                        submitButton.setEnabled(true);
                    }
                }

            }
            //关闭相册弹出框
            photoPopup.dismiss();
        }
        // The album branch also needs RESULT_OK, so a cancelled pick leaves the popup open.
        if (requestCode == REQUEST_PHOTO_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
            final String path = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(path)) {
                final File photo = new File(path);
                Bitmap bitmap = loadBitmap(Uri.fromFile(photo));
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        showPreviewToast(path, photo);
                    }
                }.start();
                if (isLeftPhoto) {
                    photoLeftImage.setVisibility(View.VISIBLE);
                    photoLeftImage.setImageBitmap(bitmap);
                    leftPhotoFile = photo;
                    if (!(rightPhotoFile == null || rightPhotoFile.equals(""))) {
                        submitButton.setEnabled(true);
                    }
                } else {
                    photoRightImage.setVisibility(View.VISIBLE);
                    photoRightImage.setImageBitmap(bitmap);
                    rightPhotoFile = photo;
                    if (!(leftPhotoFile == null || leftPhotoFile.equals(""))) {
                        submitButton.setEnabled(true);
                    }
                }
            }
            //关闭相册弹出框
            photoPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        // Wraps the click in a join point built from the static part and hands it to the debounce
        // check instead of handling it directly.
        aroundClickAdvice(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Join point descriptions created once in the static block below, when the class loads.
     */
    private static final JoinPoint.StaticPart ON_CREATE_JOIN_POINT;
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    static {
        Factory factory = new Factory("DetailNormalActivity.java", DetailNormalActivity.class);

        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.exploration.carsticker.DetailNormalActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 114);

        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.carsticker.DetailNormalActivity",
                "android.view.View", "v", "", "void"), 214);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The open event is logged before super.onCreate, so it is recorded even if later setup
        // throws.
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
        super.onCreate(savedInstanceState);
        LOG.info("onCreate:{}", savedInstanceState);
        setContentView(R.layout.carstickerdetail_layout);
        // detailEntry stays null when the extra is missing, and initData then leaves the text rows
        // unset.
        if (getIntent() != null) {
            detailEntry = (ActivityDetail) getIntent().getSerializableExtra("carsTickerActivityDetailEntry");
        }
        // One placeholder image covers loading, an empty URL and failure. Images are cached in
        // memory and on disk, and EXIF orientation is applied.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.carsticker_none_pic) // resource or drawable
                .showImageForEmptyUri(R.drawable.carsticker_none_pic) // resource or drawable
                .showImageOnFail(R.drawable.carsticker_none_pic) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        imageHelper = new SetHead(this, 2);
        // initViews must come before initData, which writes into the text views that initViews
        // finds.
        initViews();
        initData();
    }
}
