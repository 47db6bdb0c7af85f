/*
 * Runs the auto-insurance sign-up screen: the form gathers name, phone, plate, city, a licence
 * photo, a date, an insurer, a liability amount and three coverage checkboxes, validates them, and
 * hands them to an AutoInsuranceRequests instance. Every click on the form goes through onClick,
 * then the repeat-click guard in aroundOnClick, then the id switch in handleClick. The insurer,
 * amount and photo-preview popups are built afresh each time they open and are closed by separate
 * listener objects that read this activity's public fields. City and photo choices come back
 * through onActivityResult.
 */
package com.bradeno.android.activity.exploration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.dialog.GetAlbumsPicturesDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.adapter.AutoInsuranceCorporationAdapter;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.timewheelview.TimeWheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 车险主界面
 */
public class AutoInsuranceManager extends BaseActivity implements View.OnClickListener, GetAlbumsPicturesDialog.PhotoCallback {

    /**
     * Created in onCreate with this activity; it holds photoUrl and xszUrl and is called to load
     * data, upload the photo and submit the form.
     */
    AutoInsuranceRequests insurancePresenter;

    ImageView backIcon;
    ImageView photoView;
    ImageView againPhotoView;

    TextView nameText;
    EditText phoneEdit;
    EditText plateEdit;
    TextView cityText;
    public FrameLayout corporationMask;
    public FrameLayout moneyMask;
    public FrameLayout againMask;
    TextView timeText;
    TextView againCancelText;
    TextView corporationCancelText;
    TextView amountText;
    TextView moneyCancelText;
    TextView twoWanText;
    TextView fiveWanText;
    TextView hundredWanText;
    Button submitButton;

    /**
     * Replaced by a new window on every showCorporationPopup call; the row, cancel and mask
     * listeners dismiss whichever window this field holds when they fire.
     */
    public PopupWindow corporationPopup;
    PopupWindow moneyPopup;
    private PopupWindow againPopup;
    /**
     * Set from a camera or album result; on submit, uploadPhoto receives it when photoMode is 0.
     */
    public File photoFile;
    /**
     * 0 sends submit down the upload path; any other value submits directly, which needs
     * insurancePresenter.xszUrl to be non-empty.
     */
    public int photoMode = 0;
    /**
     * Filled from the extras of a result whose code is 5.
     */
    public String cityCode;
    public int photoState; // 照片状态 0为还未上传照片 1为已上传照片
    public ListView cityListView;
    public AutoInsuranceCorporationAdapter cityAdapter;
    public TextView corporationText;
    public CheckBox compulsoryCheckBox; // 交强险
    public CheckBox vehicleDamageCheckBox; // 车损险
    public CheckBox noDeductibleCheckBox; // 不计免赔险

    /**
     * Insurer names; handed to the popup adapter in setupListeners and indexed by row position in
     * the item-click listener.
     */
    public ArrayList<String> corporations = new ArrayList<>();

    /**
     * Decoded from the chosen photo; when set, showAgainPopup previews it instead of loading
     * photoUrl.
     */
    Bitmap photoBitmap = null;
    /**
     * Built in onCreate; it shows the same default drawable while loading, for an empty URI and on
     * failure.
     */
    public DisplayImageOptions imageOptions;
    public ImageLoadingListener imageLoadingListener = new DefaultImageLoadListener();

    /**
     * Request code for the album picker; onActivityResult requires it together with RESULT_OK.
     */
    private static final int PHOTO_ALBUM_REQUEST_CODE = 3021;
    /**
     * Must stay in the yyyy年MM月dd日 pattern, because setTime parses it with that pattern.
     */
    private String selectedDate = "2017年01月01日";

    // Join points used by the view-event aspect woven into onCreate and onClick
    private static JoinPoint.StaticPart ON_CREATE_JOIN_POINT = null;
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
    private static final Logger LOG;

    static {
        // Runs before LOG is set and builds the join-point descriptions that onCreate and onClick
        // use on their first call.
        ajc$preClinit();
        LOG = LoggerFactory.getLogger("AutoInsuranceManager");
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoInsuranceManager.java", AutoInsuranceManager.class);
        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.exploration.AutoInsuranceManager",
                "android.os.Bundle", "savedInstanceState", "", "void"), 85);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.AutoInsuranceManager",
                "android.view.View", "v", "", "void"), 153);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point and the activity-create log come before super.onCreate, so they
            // happen even if creation fails later.
            JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logActivityCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.auto_insurance);
            // Must precede initViews, which reads insurancePresenter.photoUrl, and setupListeners,
            // which calls the presenter.
            insurancePresenter = new AutoInsuranceRequests(this);
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_defahltr)
                    .showImageForEmptyUri(R.drawable.ic_defahltr)
                    .showImageOnFail(R.drawable.ic_defahltr)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .build();
            // setupListeners attaches listeners to the views found here, so initViews has to run
            // first.
            initViews();
            setupListeners();
            LOG.info("partid={}", AppPreferences.getString("partyid", ""));
        } catch (Throwable throwable) {
            // Throws the caught Throwable itself, unchanged; the generic cast lets a checked
            // exception leave onCreate without a throws clause.
            throw rethrow$(throwable);
        }
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(tf56.wallet.R.id.title);
        titleText.setText("预约报名");
        backIcon = (ImageView) findViewById(R.id.go_back);
        backIcon.setVisibility(View.VISIBLE);
        nameText = (TextView) findViewById(R.id.et_auto_insurance_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone_number);
        plateEdit = (EditText) findViewById(R.id.edit_plate_number);
        cityText = (TextView) findViewById(R.id.edit_auto_city);
        photoView = (ImageView) findViewById(R.id.xsz_auto_photo);
        timeText = (TextView) findViewById(R.id.auto_time);
        compulsoryCheckBox = (CheckBox) findViewById(R.id.cb_auto_insurance_jiaoqiang);
        vehicleDamageCheckBox = (CheckBox) findViewById(R.id.cb_auto_insurance_chesun);
        noDeductibleCheckBox = (CheckBox) findViewById(R.id.cb_auto_insurance_mianpei);
        corporationText = (TextView) findViewById(R.id.auto_corporation);
        amountText = (TextView) findViewById(R.id.auto_count);
        submitButton = (Button) findViewById(R.id.auto_insurance_submit);
        // Runs before setupListeners calls loadPhotoUrl, so photoState reflects only what photoUrl
        // holds at this point.
        if (!TextUtils.isEmpty(insurancePresenter.photoUrl)) {
            photoState = 1;
        } else {
            photoState = 0;
        }
    }

    private void setupListeners() {
        backIcon.setOnClickListener(this);
        insurancePresenter.loadInsuranceMessage();
        insurancePresenter.loadPhotoUrl();
        cityText.setOnClickListener(this);
        photoView.setOnClickListener(this);
        timeText.setOnClickListener(this);
        corporationText.setOnClickListener(this);
        amountText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // showCorporationPopup sets this adapter on its list, so it must exist before that popup
        // is first opened.
        cityAdapter = new AutoInsuranceCorporationAdapter(this, corporations);
    }

    public void showCorporationPopup() {
        // Each call inflates a fresh view and window, so the view fields and listeners below are
        // rebound to the new popup every time.
        View corPopupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_auto_corporation, null);
        corporationPopup = new PopupWindow(corPopupView);
        corporationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        corporationPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        corporationPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        cityListView = (ListView) corPopupView.findViewById(R.id.lv_auto_insurance_city_list);
        cityListView.setAdapter(cityAdapter);
        // loadCities feeds the list that the adapter shows; the loading dialog shown next is not
        // closed within this method.
        insurancePresenter.loadCities();
        LoadingBoxDialog.show(AutoInsuranceManager.this);
        corporationCancelText = (TextView) corPopupView.findViewById(R.id.popupwindow_corporation_cancel);
        cityListView.setOnItemClickListener(new AutoInsuranceManager$1(this));
        corporationCancelText.setOnClickListener(new AutoInsuranceManager$2(this));
        corporationMask = (FrameLayout) corPopupView.findViewById(R.id.auto_corporation_mengban);
        corporationMask.setOnClickListener(new AutoInsuranceManager$3(this));
        corporationPopup.showAsDropDown(backIcon);
    }

    public void showMoneyPopup() {
        View moneyPopupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_auto_money, null);
        // As with the insurer popup, a new window replaces moneyPopup on every call.
        moneyPopup = new PopupWindow(moneyPopupView);
        moneyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        moneyPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        moneyPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        twoWanText = (TextView) moneyPopupView.findViewById(R.id.two_auto);
        fiveWanText = (TextView) moneyPopupView.findViewById(R.id.five_auto);
        hundredWanText = (TextView) moneyPopupView.findViewById(R.id.hundred_auto);
        moneyCancelText = (TextView) moneyPopupView.findViewById(R.id.popupwindow_money_cancel);
        moneyCancelText.setOnClickListener(new MoneyCancelListener(this));
        twoWanText.setOnClickListener(new TwoWanListener(this));
        fiveWanText.setOnClickListener(new FiveWanListener(this));
        hundredWanText.setOnClickListener(new HundredWanListener(this));
        moneyMask = (FrameLayout) moneyPopupView.findViewById(R.id.auto_money_mengban);
        moneyMask.setOnClickListener(new MoneyMaskListener(this));
        moneyPopup.showAsDropDown(backIcon);
    }

    public void showTimePicker() {
        // The picker only offers dates from 2010-01-01 to the end of next year. The picked text replaces
        // selectedDate, so reopening starts from the last choice.
        String endDate = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-12-31 00:00:00";
        TimeWheelPicker timeWheelPicker = new TimeWheelPicker(AutoInsuranceManager.this, new TimeWheelPicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, Date date1) {
                selectedDate = date;
                timeText.setText(date);
            }
        }, "2010-01-01 00:00:00", endDate,
                true, true, true, false, false,
                "yyyy年MM月dd日", "选择日期");

        timeWheelPicker.setCyclic(false);
        timeWheelPicker.setTime(selectedDate, "yyyy年MM月dd日");
        timeWheelPicker.show();
    }

    public void showAgainPopup() {
        View againPopupView = LayoutInflater.from(this).inflate(R.layout.popupwin_auto_again, null);
        againPopup = new PopupWindow(againPopupView);
        againPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        againPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        againPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        againCancelText = (TextView) againPopupView.findViewById(R.id.auto_xszPhoto_cancel);
        againMask = (FrameLayout) againPopupView.findViewById(R.id.again_huimeng);
        againPhotoView = (ImageView) againPopupView.findViewById(R.id.again_xsz_photo);
        // A freshly chosen photo takes priority over the server copy; the thumbnail is
        // centre-cropped and scaled to exactly 292 by 140 pixels.
        if (photoBitmap != null) {
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(photoBitmap, 292, 140);
            againPhotoView.setImageBitmap(bitmap);
        } else {
            try {
                // With no local bitmap the image comes from insurancePresenter.photoUrl using
                // imageOptions, so an empty URL shows the default drawable.
                ImageLoader.getInstance().displayImage(insurancePresenter.photoUrl, againPhotoView, imageOptions, imageLoadingListener);
            } catch (Exception e) {
                LOG.error("", e);
            }
        }
        // Both taps go to this activity's onClick, where handleClick matches their ids to reopen
        // the photo dialog or simply dismiss.
        againCancelText.setOnClickListener(this);
        againMask.setOnClickListener(this);
        againPopup.showAsDropDown(backIcon);
    }

    @Override
    public void onPhotograph() {
        // Request code 11 is not checked on return; onActivityResult recognises the capture by its
        // result code alone.
        startActivityForResult(new Intent(this, CapturePhotoActivity.class), 11);
    }

    @Override
    public void onAlbumSelected() {
        startActivityForResult(new Intent(this, PhotoAlbumActivity.class), PHOTO_ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are independent, not chained; a result code of 5 is treated as a city
        // choice, whatever the request code.
        if (resultCode == 5) {
            cityText.setText(data.getExtras().getString("AutoInsuranceCity"));
            cityCode = data.getExtras().getString("AutoInsuranceCityCode");
        }
        if (resultCode == CapturePhotoActivity.RESULT_PHOTO && null != data && !TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
            // The bitmap is kept for the preview popup and the File for upload; photoMode 0 makes
            // the next submit upload it.
            photoBitmap = BitmapFactory.decodeFile(data.getStringExtra("photoFile"));
            photoFile = new File(data.getStringExtra("photoFile"));
            photoView.setImageBitmap(photoBitmap);
            photoState = 1;
            photoMode = 0;
        }
        // Album picks carry the path under filePath rather than photoFile; an empty path leaves
        // the current photo in place.
        if (resultCode == RESULT_OK && requestCode == PHOTO_ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            String filePath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                photoBitmap = BitmapFactory.decodeFile(filePath);
                photoFile = new File(filePath);
                photoView.setImageBitmap(photoBitmap);
                photoState = 1;
                photoMode = 0;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Every view whose listener is this activity lands here, including the cancel text and
        // mask of the photo-preview popup.
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
        aroundOnClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(AutoInsuranceManager manager, View view, JoinPoint joinPoint) throws Throwable {
        // The click is logged only after the guard in aroundOnClick has let it through.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.go_back:
                manager.finish();
                break;
            case R.id.edit_auto_city:
                manager.startActivityForResult(new Intent(manager, SelectAutoInsuranceCity.class), 0);
                break;
            case R.id.xsz_auto_photo:
                // With no photo yet, the source dialog opens directly; otherwise the preview popup
                // shows the current photo first.
                if (manager.photoState == 0) {
                    GetAlbumsPicturesDialog dialog = new GetAlbumsPicturesDialog(manager, 5, "");
                    dialog.setCallback(manager);
                    dialog.show();
                } else {
                    manager.showAgainPopup();
                }
                break;
            case R.id.auto_xszPhoto_cancel:
                // Dismisses the preview and offers a new camera or album pick through the same
                // dialog, which reports back to this activity as its PhotoCallback.
                manager.againPopup.dismiss();
                GetAlbumsPicturesDialog dialog = new GetAlbumsPicturesDialog(manager, 5, "");
                dialog.setCallback(manager);
                dialog.show();
                break;
            case R.id.auto_time:
                manager.showTimePicker();
                break;
            case R.id.auto_corporation:
                manager.showCorporationPopup();
                break;
            case R.id.auto_count:
                manager.showMoneyPopup();
                break;
            case R.id.again_huimeng:
                manager.againPopup.dismiss();
                break;
            case R.id.auto_insurance_submit:
                // Checks run in this order and stop at the first failure, showing one toast:
                // phone, its length, city, plate, plate format, photo, insurer, amount, date. The
                // length check counts the trimmed text, so inner spaces count: "138 0000 0000" has
                // 13 characters and fails.
                final String plateNumber = manager.plateEdit.getText().toString().trim();
                // One CJK character, then exactly six ASCII letters or digits: 京A12345 passes,
                // while 京A1234 and 京AB-123 fail.
                Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]{1}[A-Za-z0-9]{6}$");
                Matcher matcher = pattern.matcher(plateNumber);
                if (TextUtils.isEmpty(manager.phoneEdit.getText().toString().trim())) {
                    ToastUtils.showToast("您还没有输入手机号码");
                } else if (manager.phoneEdit.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast("您输入手机号码没有11位");
                } else if (TextUtils.isEmpty(manager.cityText.getText().toString().trim())) {
                    ToastUtils.showToast("城市不能为空");
                } else if (TextUtils.isEmpty(plateNumber)) {
                    ToastUtils.showToast("请输入车牌号码");
                } else if (!matcher.matches()) {
                    ToastUtils.showToast("车牌号格式不正确！");
                } else if (manager.photoState == 0) {
                    ToastUtils.showToast("请上传行驶证照片");
                } else if (TextUtils.isEmpty(manager.corporationText.getText().toString().trim())) {
                    ToastUtils.showToast("请选择投保公司");
                } else if (TextUtils.isEmpty(manager.amountText.getText().toString().trim())) {
                    ToastUtils.showToast("请选择第三方责任险");
                } else if (TextUtils.isEmpty(manager.timeText.getText().toString().trim())) {
                    ToastUtils.showToast("请选择投保时间");
                } else {
                    LoadingBoxDialog.show(manager);
                    // photoMode 0 means a local file still needs uploading, so only uploadPhoto is
                    // called here; in this method submitInsurance is reached only when photoMode
                    // is non-zero and xszUrl is set.
                    if (manager.photoMode == 0) {
                        manager.insurancePresenter.uploadPhoto(manager.photoFile);
                    } else {
                        if (TextUtils.isEmpty(manager.insurancePresenter.xszUrl)) {
                        } else {
                            // The exact text 50万 gives 500000, 100万 gives 1000000, and any other
                            // text, such as 20万, falls back to 200000.
                            String amount = "200000";
                            if (manager.amountText.getText().toString().trim().equals("50万")) {
                                amount = "500000";
                            } else if (manager.amountText.getText().toString().trim().equals("100万")) {
                                amount = "1000000";
                            }
                            JSONArray typeJsonArray = new JSONArray();
                            // JSONObject.put declares JSONException; if it is thrown, the array
                            // keeps only the entries added before it. Entries go in the order
                            // vehicle damage, compulsory, no-deductible, so ticking only the first
                            // and last boxes yields two objects in that order.
                            try {
                                if (manager.vehicleDamageCheckBox.isChecked()) {
                                    JSONObject typeObject = new JSONObject();
                                    typeObject.put("name", "车损险");
                                    typeJsonArray.put(typeObject);
                                }
                                if (manager.compulsoryCheckBox.isChecked()) {
                                    JSONObject typeObject = new JSONObject();
                                    typeObject.put("name", "交强险");
                                    typeJsonArray.put(typeObject);
                                }
                                if (manager.noDeductibleCheckBox.isChecked()) {
                                    JSONObject typeObject = new JSONObject();
                                    typeObject.put("name", "不计免赔险");
                                    typeJsonArray.put(typeObject);
                                }
                            } catch (Exception e) {
                                LOG.error("insertJson e -> {}", e);
                            }
                            // The plate is upper-cased only here, after the pattern has already
                            // accepted either case.
                            manager.insurancePresenter.submitInsurance(manager.nameText.getText().toString().trim(), manager.phoneEdit.getText().toString().trim(), manager.cityText.getText().toString().trim(),
                                    plateNumber.toUpperCase(), manager.timeText.getText().toString().trim(), manager.corporationText.getText().toString().trim(),
                                    amount, typeJsonArray);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final void aroundOnClick(AutoInsuranceManager manager, View view, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ViewTrace", "aroundViewClick");
        // args[0] is the clicked view, so the guard compares views by identity.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // Skip a repeated click on the same view unless the aspect allows it
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(manager, view, proceedingJoinPoint);
                // Skipped when handleClick throws, which leaves the previous time in place; the
                // exception is printed rather than passed on to the framework.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Updated even when the click was skipped, so repeated taps on one view keep matching it.
        ViewEventAspect.setLastClickTarget(target);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
