/*
 * Screen where the driver confirms unloading: it shows a grid of document photos, an amount that
 * can be edited only for one delivery settlement type, and a submit button. Submitting gets a
 * location, using the cached one when isLocationFresh accepts it, or else a fresh request with a
 * ten-second fallback to zero coordinates. It then uploads the photos one at a time, collecting
 * their relative URLs in uploadedIds. After the last upload the way point is reported as finished,
 * and navigateNext either finishes the screen or loads transport info and opens the work
 * verification screen. photoPaths, uploadedIds, waitingLocation, address and amount are shared
 * across these steps.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.draleno.album.PhotoUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.FileHelper;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.model.api.OrderOperationApi;
import com.draleno.module.majorclient.model.entity.EmptyEntity;
import com.draleno.module.majorclient.model.entity.IntValue;
import com.draleno.module.majorclient.ui.adapter.LoadingUnloadingConfirmAdapter;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.SelectTransportInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.UpdateTradeWayPointFinishEntry;
import com.draleno.module.rpc.response.ehuodiapi.StatusChangeEvent;
import com.draleno.module.rpc.response.ehuodiapi.UrlInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@EActivity(resName = "activity_confirm_unloading")
public class ConfirmUnloadingActivity extends BaseActivity {
    /**
     * Each view is looked up by an id equal to its field name and is set only once initViews runs.
     */
    @ViewById
    LinearLayout unloadingLayout;
    @ViewById
    RelativeLayout amountLayout;
    @ViewById
    TextView amountText;
    @ViewById
    TextView hintText;
    @ViewById
    GridView photoGrid;
    @ViewById
    ImageView cameraIcon;
    private Logger logger = LoggerFactory.getLogger("ConfirmUnloadingActivity");


    @Extra
    @InstanceState
    String wayPointId;
    @Extra
    @InstanceState
    String transportType;
    @Extra
    @InstanceState
    String payStatus;
    @Extra
    @InstanceState
    String tradeNumber;
    /**
     * Starts as the launching extra, is replaced by the amount dialog's confirm listener, and is
     * sent with the way-point finish request.
     */
    @Extra
    @InstanceState
    String amount;
    @Extra
    @InstanceState
    String settlementType;

    @Extra
    @InstanceState
    boolean finishAfter;

    /**
     * Not saved as instance state. It is only read while photoPaths is empty, and a restored list
     * never is.
     */
    @Extra
    String initialPhoto;

    /**
     * -1 means no code. Any other value is posted as an IntValue event in navigateNext before it
     * decides whether to continue.
     */
    @Extra
    @InstanceState
    int pendingCode = -1;

    @Extra
    @InstanceState
    boolean keepOpen;

    /**
     * Photo paths in display order, followed by the "default" placeholder, which startUpload
     * skips. addPhoto keeps any placeholder last and adds nothing once the list holds three
     * entries; a further photo replaces the last one.
     */
    @InstanceState
    public ArrayList<String> photoPaths = new ArrayList();

    private LoadingUnloadingConfirmAdapter photoAdapter;

    /**
     * Request code that onActivityResult matches before reading the "filePath" extra.
     */
    private final int cameraRequestCode = 3021;
    /**
     * True only between a fresh location request and either the next BDLocation event or the
     * timeout message. Whichever comes first clears it, so the upload starts once.
     */
    private boolean waitingLocation;
    /**
     * Set only from a received location event. It keeps its earlier value (null at first) when the
     * cached location or the timeout path is used, and it is sent as is with the finish request.
     */
    private String address;

    @AfterViews
    void initViews() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Registration lets getCoordinateReturn receive location events; onDestroy removes it.
        EventBus.getDefault().register(this);

        // Created here, so the location timeout in requestLocation depends on initViews having
        // run. The no-argument Handler binds to this thread's looper, so its messages are handled
        // on the UI thread.
        handler = new UiHandler(this);

        // Only an empty list is seeded, so a list restored from instance state is not seeded
        // twice. A seeded list becomes [initialPhoto, "default"].
        if (photoPaths != null && photoPaths.size() == 0) {
            photoPaths.add(initialPhoto);
            photoPaths.add("default");
        }
        photoAdapter = new LoadingUnloadingConfirmAdapter(this, photoPaths);
        photoGrid.setAdapter(photoAdapter);


        // For "班车" transport the amount is never shown or editable: dashes replace it, and the
        // camera icon and hint are hidden.
        if (TextUtils.equals("班车", transportType)) {//班车
            cameraIcon.setVisibility(View.GONE);
            amountText.setText("─ ─");
            hintText.setVisibility(View.GONE);
        } else if (TextUtils.equals("派送", transportType)
                && TextUtils.equals(settlementType, "0")) {

            //金额
            if (Double.parseDouble(StringUtils.nullToDefault(amount, "0")) <= 0) {
                // A missing or non-positive amount shows dashes, e.g. null or "0", while "25"
                // shows "¥25". An amount that is not a number makes parseDouble throw on the line
                // above.
                amountText.setText("─ ─");
                hintText.setVisibility(View.GONE);
            } else {
                amountText.setText("¥" + amount);
            }
            cameraIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 添加照片
     *
     * @param photoPath 图片路径
     */
    private void addPhoto(String photoPath) {
        // Trace: [a, "default"] plus p gives [a, p, "default"]. A further q drops the placeholder,
        // giving [a, p, q]. After that each new photo replaces the last one, e.g. [a, p, r]. A
        // longer list is left unchanged, but the grid is still refreshed.
        if (photoPaths.size() <= 2)
            photoPaths.add(photoPaths.size() - 1, photoPath);
        else if (photoPaths.size() == 3) {
            photoPaths.remove(photoPaths.size() - 1);
            photoPaths.add(photoPath);
        }
        photoAdapter.notifyDataSetChanged();
    }


    @Click
    void onCancelClick() {
        finish();
    }

    private boolean isPendingPayment() {
        // True exactly when payStatus is "待回款"; in that case the first clause always holds too.
        return !TextUtils.equals(payStatus, "未收款") && TextUtils.equals(payStatus, "待回款");
    }


    @Click
    void onAmountClick() {
        // The amount can be edited only when the status is not "待回款", the type is "派送" and
        // settlementType is "1". Every other case does nothing.
        if (isPendingPayment()) {
            return;
        }
        if (TextUtils.equals("班车", transportType)) {//班车
            return;
        }
        if (TextUtils.equals("派送", transportType)) {
            if (TextUtils.equals(settlementType, "1")) {
                showAmountDialog();
            } else {
                return;
            }
        }
    }

    private void showAmountDialog() {
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_quantity_goods, null);

        final EditText text = (EditText) dialogView.findViewById(R.id.etUnloadingPoints);
        TextView anonZeroSum = (TextView) dialogView.findViewById(R.id.tvANonZeroSum);
        anonZeroSum.setVisibility(View.VISIBLE);

        TextView operationTv = (TextView) dialogView.findViewById(R.id.tvOperation);
        operationTv.setText("输入代收金额");

        // When the helper returns null, the method stops before any button listener is attached.
        final Dialog dialog = DialogHelper.createDialogWithMargin(ConfirmUnloadingActivity.this,
                dialogView,50);
        if (dialog == null) {
            return;
        }
        dialog.show();

        // Both listeners are attached after show(). Cancel only dismisses the dialog. Confirm
        // validates the typed amount and writes it into amount and amountText.
        dialogView.findViewById(R.id.tvCancel).setOnClickListener(new ConfirmUnloadingActivity$1(this, dialog));


        dialogView.findViewById(R.id.tvDetermine).setOnClickListener(new ConfirmUnloadingActivity$2(this, text, dialog));
    }


    @Click
    void onSubmitClick() {
        // Submission is refused only when the list holds exactly one entry.
        if (photoPaths.size() == 1) {
            ToastUtils.showToast("请至少上传一张单据");
            return;
        } else {
            // Clears URLs left by an earlier attempt so a resubmission does not append to them.
            if (uploadedIds != null && uploadedIds.toString().length() > 0) {
                uploadedIds.delete(0, uploadedIds.toString().length());
            }
            LoadingBoxDialog.show(this);
            requestLocation();
        }
    }


    private void requestLocation() {
        // The cached coordinates are used only when isLocationFresh accepts them. startUpload
        // takes latitude before longitude.
        if (isLocationFresh()) {
            logger.info("当前司机的定位司机差小于1分钟");
            startUpload(AppPreferences.getString("currentTrajectoryLatitude", ""), AppPreferences.getString("currentTrajectoryLongitude", ""), AppPreferences.getString("mode", ""));
        } else {
            // Set before the request so that getCoordinateReturn accepts the next location event.
            waitingLocation = true;
            logger.info("当前司机的定位司机差大于1分钟，需要重新定位");
            LocationScheduler.requestPrimaryLocation();
            logger.info("当前司机的订单号tradeNumber={}",tradeNumber);
            // If no location event removes this message within 10 000 ms, UiHandler uploads with
            // "0", "0" and mode "167". The trade number is attached as the message object.
            Message msg = handler.obtainMessage(WHAT_NO_LOCATION_RESULT, tradeNumber);
            handler.sendMessageDelayed(msg, 10 * 1000);
        }
    }

    private boolean isLocationFresh() {
        boolean isFreshTime = false;
        //先拿经度，纬度
        String currentLongitude = AppPreferences.getString("currentTrajectoryLongitude", "");
        String currentLatitude = AppPreferences.getString("currentTrajectoryLatitude", "");

        // Without both stored coordinates the cache is never used.
        if (TextUtils.isEmpty(currentLongitude) || TextUtils.isEmpty(currentLatitude)) {
            logger.info("查询currentTrajectoryLongitude=null,currentTrajectoryLatitude=null");
            return isFreshTime;
        } else {
            if (!TextUtils.isEmpty(AppPreferences.getString("nearestLocationTime", ""))) {
                logger.info("nearestLocationTime={}", AppPreferences.getString("nearestLocationTime", ""));
                long time = DateUtils.diffMinutes(DateUtils.getNowDateTime(), AppPreferences.getString("nearestLocationTime", ""));
                logger.info("time={},当前的时间={},当前司机的坐标类型={}", time,DateUtils.getNowDateTime(), AppPreferences.getString("mode", ""));
                // Fresh requires DateUtils.diffMinutes to return at most 1 and the stored mode to
                // equal "61". A result of 1 passes, 2 fails, and a missing nearestLocationTime
                // also fails.
                if((time <= 1) && AppPreferences.getString("mode", "").equals("61")){
                    isFreshTime = true;
                }
            }
        }
        return isFreshTime;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoordinateReturn(BDLocation loc) {

        // Events arriving while no request is pending are ignored. Clearing the flag and removing
        // the timeout message here means only this event starts the upload.
        if (waitingLocation) {
            waitingLocation = false;

            // The address is taken even when the location is judged invalid below.
            address = loc.getAddrStr();
            handler.removeMessages(WHAT_NO_LOCATION_RESULT);

            String mLatitude = "0";
            String mLongitude = "0";
            String mLocMode = "167";

            // An invalid location falls back to the same "0", "0", "167" values as the timeout
            // path.
            if (OrderOperationApi.isValidLocation(loc)) {
                mLongitude = String.valueOf(loc.getLongitude());
                mLatitude = String.valueOf(loc.getLatitude());
                mLocMode = String.valueOf(loc.getLocType());
            }

            startUpload(mLatitude, mLongitude, mLocMode);
        }
    }


    public void startUpload(String mLatitude, String mLongitude, String mLocMode) {
        // Keys are positions in photoPaths with the placeholder skipped, e.g. [a, b, "default"]
        // gives {0: a, 1: b}. Because the placeholder sits last, the keys run from 0 to n-1, which
        // uploadPhotos relies on when it calls file.get(index).
        SparseArray<String> file = new SparseArray<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            if (!"default".equals(photoPaths.get(i))) {
                file.put(i, photoPaths.get(i));
            }
        }
        LoadingBoxDialog.show(this);
        logger.info("正在上传第1张照片...，longitude={},latitude={},mode={}",mLongitude,mLatitude,mLocMode);
        uploadPhotos(0, file, mLongitude, mLatitude, mLocMode);
    }

    public void uploadPhotos(final int index, final SparseArray<String> file,
                             final String mLongitude, final String mLatitude, final String mLocMode) {
        // Ends the chain when there is nothing to upload or every index has been handled. No
        // callback fires, so nothing further happens.
        if (file == null || file.size() == 0 || index >= file.size()) {
            logger.info("正在上传第{}张照片...，file == null || file.size() == 0||currentIndex >= file.size()",index);
            return;
        }
        ApiCallback<ApiResponse<UrlInfo>> apiCallback = new ApiCallback<ApiResponse<UrlInfo>>(this) {
            @Override
            public void onResponse(ApiResponse<UrlInfo> response) {
                super.onResponse(response);
                // A failed upload stops the chain: later photos are not sent and the finish
                // request is not made.
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                    logger.info("上传失败，理由={}，longitude={}, latitude={}, mode={}",response.getMessage(), mLongitude, mLatitude, mLocMode);
                    ToastUtils.showToast("上传失败");
                    LoadingBoxDialog.dismiss();
                } else if (!response.isFailed()) {
                    // The last photo triggers the finish request. For example, two photos give
                    // uploadedIds "u0," and then "u0,u1", so no trailing comma is sent.
                    if (index == file.size() - 1) {
                        uploadedIds.append(response.getData().getRelativeUrl());
                        logger.info("上传成功，开始卸货，longitude={}, latitude={}, mode={}",mLongitude, mLatitude, mLocMode);
                        updateWayPointFinish(uploadedIds.toString(), mLatitude, mLongitude, mLocMode);
                    } else {
                        uploadedIds.append(response.getData().getRelativeUrl());
                        uploadedIds.append(",");
                        logger.info("正在上传照片...，longitude={}, latitude={}, mode={}",mLongitude, mLatitude, mLocMode);
                        // The next upload starts only from this success callback, so photos go up
                        // strictly one at a time in key order.
                        uploadPhotos(index + 1, file, mLongitude, mLatitude, mLocMode);
                        LoadingBoxDialog.show(ConfirmUnloadingActivity.this);

                    }
                }
            }

            @Override
            public void onError(Call<ApiResponse<UrlInfo>> call, boolean error) {
                super.onError(call, error);
                // The loading box is dismissed only when the error flag is set.
                if (error) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        final ApiCallback<ApiResponse<UrlInfo>> callback = apiCallback;
        final String filePath = file.get(index);
        final File imageFile = new File(filePath);
        // If the file is missing, no request is sent, so neither callback runs and the chain stops
        // at this index.
        if (imageFile != null && imageFile.exists()) {
            // Decoding, rotating and re-saving the image run on a new thread, keeping that work
            // off the UI thread. enqueue then delivers the response asynchronously.
            new Thread() {
                @Override
                public void run() {
                    File img = null;
                    try {
                        int photoAngle = PhotoUtils.readPictureDegree(filePath);
                        Bitmap bitmap = BitmapAction.decodeScaledRotated(filePath, 1000,photoAngle);
                        img = FileHelper.saveBitmapAsJpg(ConfirmUnloadingActivity.this, bitmap, "unloadingPhotos");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EhuodiApi rpc = ApiClient.create(EhuodiApi.class);
                    // If any step above threw, img is still null and the original file is uploaded
                    // instead of the scaled copy. The form field keeps the original file name
                    // either way.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), img == null ? imageFile : img));
                    rpc.uploadUnloadImage(AppPreferences.getString("app_stoken", ""), part).enqueue(callback);

                }
            }.start();

        }
    }

    public void updateWayPointFinish(String relativeUrl, String latitude, String longitude, String type) {
        ApiCallback<ApiResponse<UpdateTradeWayPointFinishEntry>> apiCallback = new ApiCallback<ApiResponse<UpdateTradeWayPointFinishEntry>>(
                this) {
            @Override
            public void onResponse(ApiResponse<UpdateTradeWayPointFinishEntry> apiResponse) {
                // A failed finish request leaves the screen open with its photos, so it can be
                // submitted again; onSubmitClick then clears uploadedIds.
                if (apiResponse.isFailed()) {
                    LoadingBoxDialog.dismiss();
                    ToastUtils.showToast(apiResponse.getMessage());
                } else if (!apiResponse.isFailed()) {
                    // On success a status-change event and then an EmptyEntity event are posted
                    // before navigation.
                    EventBus.getDefault().post(new StatusChangeEvent());

                    // Location for mode 2 is stopped and the preference cleared only when the
                    // response data is present and not busy.
                    if (apiResponse.getData() != null && !apiResponse.getData().isBusy()) {
                        LocationScheduler.stopLocationForMode(2);
                        AppPreferences.putString("bigCustomerOpen10Seconds", "");
                    }
                    EventBus.getDefault().post(new EmptyEntity());
                    navigateNext();
                }
            }

            @Override
            public void onError(Call<ApiResponse<UpdateTradeWayPointFinishEntry>> call, boolean error) {
                super.onError(call, error);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiCallback<ApiResponse<UpdateTradeWayPointFinishEntry>> callback = apiCallback;
        // The location type string is converted by LocationJsonBuilder.locTypeToMode before
        // sending. address may be null, and amount is whatever the extra or the dialog left.
        ApiClient.create(EhuodiApi.class).updateTradeWayPointFinish(wayPointId, tradeNumber, address, relativeUrl, latitude, longitude, LocationJsonBuilder.locTypeToMode(type), AppPreferences.getString("imei",""), amount, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    private void navigateNext() {
        // With pendingCode -1, "派送" with settlementType "1" opens verification only if finishAfter
        // is set, and every other type always opens it. With any other code the IntValue is posted
        // first and finishAfter alone decides. Finishing skips the verification request.
        if (pendingCode == -1) {
            if (TextUtils.equals("派送", transportType) && TextUtils.equals("1", settlementType)) {
                if (finishAfter) {
                    LoadingBoxDialog.show(ConfirmUnloadingActivity.this);
                    openWorkVerify(tradeNumber);
                } else {
                    finish();
                }
            } else {
                LoadingBoxDialog.show(ConfirmUnloadingActivity.this);
                openWorkVerify(tradeNumber);
            }
        } else {
            EventBus.getDefault().post(new IntValue(pendingCode));
            if (finishAfter) {
                LoadingBoxDialog.show(ConfirmUnloadingActivity.this);
                openWorkVerify(tradeNumber);
            } else {
                finish();
            }
        }
    }

    public void openWorkVerify(final String tradeNumber) {
        ApiCallback<ApiResponse<SelectTransportInfoByTradeNumberEntry>> apiCallback = new ApiCallback<ApiResponse<SelectTransportInfoByTradeNumberEntry>>(this) {
            @Override
            public void onResponse(ApiResponse<SelectTransportInfoByTradeNumberEntry> apiResponse) {
                // A failed response only shows a toast and the screen stays open. A network error
                // dismisses the loading box and finishes the screen. Success starts
                // WorkVerifyActivity_ without finishing this one.
                if (apiResponse.isFailed()) {
                    ToastUtils.showToast(apiResponse.getMessage());
                } else if (!apiResponse.isFailed()) {
                    WorkVerifyActivity_.intent(ConfirmUnloadingActivity.this).tradeNumber(tradeNumber).entry(apiResponse.getData()).start();
                }
            }

            @Override
            public void onError(Call<ApiResponse<SelectTransportInfoByTradeNumberEntry>> call, boolean error) {
                super.onError(call, error);
                LoadingBoxDialog.dismiss();
                finish();
            }
        };
        ApiCallback<ApiResponse<SelectTransportInfoByTradeNumberEntry>> callback = apiCallback;
        ApiClient.create(EhuodiApi.class).selectTransportInfoByTradeNumber(tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //返回拍照图片的路径
        if (resultCode == 11) {
            // Result code 11 is handled whatever the request code, reading the path from the
            // "photoFile" extra; without data nothing is added.
            if (data == null) {
                return;
            }
            String photoPath = data.getStringExtra("photoFile");

            addPhoto(photoPath);
        }

        // The camera result reads the "filePath" extra instead. Both branches go through addPhoto,
        // so the three-entry limit applies.
        if (resultCode == RESULT_OK && requestCode == cameraRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String photoFile = data.getStringExtra("filePath");
                addPhoto(photoFile);
            }
        }
    }

    /**
     * Handles only WHAT_NO_LOCATION_RESULT; other message codes are ignored.
     */
    public class UiHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public UiHandler(Activity activity) {
            super();
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the weakly held activity has been collected are dropped.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_NO_LOCATION_RESULT:
                    // Clearing the flag first means a location event arriving later cannot start a
                    // second upload.
                    waitingLocation = false;
                    startUpload("0", "0", "167");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message code for the location timeout: requestLocation posts it, and getCoordinateReturn
     * removes it when a location arrives.
     */
    private static final int WHAT_NO_LOCATION_RESULT = 1000;
    private UiHandler handler;

    /**
     * Comma-separated relative URLs of the uploaded photos in upload order. It is cleared at each
     * submit and sent as one string with the finish request.
     */
    private StringBuffer uploadedIds = new StringBuffer();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initViews so no location events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
