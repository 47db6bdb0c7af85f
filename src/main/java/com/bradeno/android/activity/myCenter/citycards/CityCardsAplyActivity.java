/*
 * Collects a city-entry card application (area, card type, validity date, front and back card
 * photos) and uploads it as a multipart request, then opens the result screen. Every click goes
 * through onClick, then aroundViewClick, which drops fast repeats, then handleViewClick. The area
 * comes back from CityCardsAreaActivity as an EventBus DataEvent; that stores selectedArea and
 * calls loadCardList to fill cardList for the card-type popup. Photos arrive through
 * onActivityResult, or through ImageLoader callbacks when an existing card is prefilled. The
 * submit button is enabled once all five values are present.
 */
package com.bradeno.android.activity.myCenter.citycards;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.album.ImageUtils;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DensityUtils;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.event.model.DataEvent;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DictionaryItem;
import com.draleno.module.rpc.response.ehuodiapi.PartyCityCard;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.common.util.DateFormatUtil;
import com.bradeno.common.util.StringEncoder;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.timewheelview.TimeWheelPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * description: 入城证-填写信息界面
 */
public class CityCardsAplyActivity extends BaseActivity implements View.OnClickListener, ImageLoadingListener {

    private static final Logger LOG = LoggerFactory.getLogger("CityCardsAplyActivity");
    private TextView submitButton;
    /**
     * Rebuilt on each showPhotoPopup call. Its camera, album and cancel rows can only be clicked
     * while it exists, so the dismiss calls in handleViewClick find it set.
     */
    private PopupWindow photoPopup;

    //返回按钮
    private ImageView backButton;
    //区域Layout
    private RelativeLayout cityLayout;
    //卡类型Layout
    private RelativeLayout cardLayout;
    //有效期限Layout
    private RelativeLayout timeLayout;
    //正面图片Layout
    private RelativeLayout frontPhotoLayout;
    //反面图片Layout
    private RelativeLayout backPhotoLayout;
    //正面照片
    private ImageView frontPhotoView;
    //反面照片
    private ImageView backPhotoView;
    //正面加号图标
    private ImageView frontAddIcon;
    //反面加号图标
    private ImageView backAddIcon;
    //正面文本
    private TextView frontPhotoText;
    //反面文本
    private TextView backPhotoText;
    //区域向右箭头
    private ImageView cityGoIcon;
    //卡类型向右箭头
    private ImageView cardGoIcon;
    //时间向右箭头
    private ImageView timeGoIcon;
    //区域
    private TextView cityText;

    //卡类型
    TextView cardText;
    //选择的时间
    private TextView timeText;
    //区域列表
    private List<DictionaryItem> cityList;
    //卡列表
    private List<DictionaryItem> cardList;
    /**
     * Rebuilt each time showCardTypePopup runs. It is dismissed by its cancel row, by picking a
     * row, or by the back key in onKeyDown.
     */
    PopupWindow cardTypePopup;
    /**
     * Set only by onEventMainThread. While it is null, submitApply and loadCardList fall back to
     * the code stored as cityText's tag, which initViews fills from a prefilled card.
     */
    private DictionaryItem selectedArea;
    /**
     * Preselected in the time wheel. It holds this default until a prefilled card or a pick in
     * showTimePicker replaces it, always in the same display pattern the picker is given.
     */
    private String displayDate = "2016年12月31日";
    /**
     * Sent to the server as is. From the picker it is formatted "yyyy-MM-dd HH:mm:ss"; from a
     * prefilled card it is the server's own string, copied unchanged.
     */
    private String validDate;//有效期
    //是否是正面照
    private boolean isFrontPhoto;
    //正面照文件
    private File frontImageFile;
    //反面照文件
    private File backImageFile;
    /**
     * Built in onCreate before initViews runs, because initViews hands it to ImageLoader when a
     * prefilled card's photos are shown.
     */
    public DisplayImageOptions imageOptions;
    //入城证
    private PartyCityCard cityCardsDetail;

    //拍照
    private final int CAMERA_REQUEST_CODE = 3023;
    //相册
    private final int ALBUM_REQUEST_CODE = 3024;

    //加载Bitmap
    private Bitmap loadBitmap(Uri uri) {
        // Decodes with 500 by 500 bounds so a large photo isn't loaded at full size, then rotates
        // it by the degree read from the file's path. Both callers pass Uri.fromFile, so the uri
        // is never null there.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(this, uri, 500, 500);
        if (uri != null) {
            int digree = ImageUtils.readPictureDegree(uri.getPath());
            bitmap = ImageUtils.rotateBitmap(bitmap, digree);
        }
        return bitmap;
    }

    //bitmap保存到文件
    private File saveBitmapToFile(Bitmap bitmap) {
        // Reached only from onLoadingComplete, when ImageLoader's disc cache has no file for a
        // loaded URL. The directory is created first if it doesn't exist.
        File picPath = new File("/storage/emulated/0/Android/data/com.ixlaria.goodstaxi.test/cache/uil-images/");
        if (!picPath.exists()) {
            picPath.mkdirs();
        }
        // The name is "IMG" followed by the current epoch milliseconds, then passed through
        // StringEncoder.encode before being used as the file name.
        String fileName = "IMG" + new Date().getTime();
        fileName = StringEncoder.encode(fileName);
        File file = new File("/storage/emulated/0/Android/data/com.ixlaria.goodstaxi.test/cache/uil-images/" + fileName);
        try {
            // A failure here is only logged; opening the output stream is still attempted below.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 100. The server upload
            // later labels these files image/png.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // fos stays null when the file could not be opened. In that case nothing is written, but
        // the File object is still returned to the caller.
        if (fos != null) {
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }


    /**
     * The three static parts are built once by initJoinPoints from the static initializer.
     * onClick, onCreate and onDestroy each wrap one of them into a per-call JoinPoint for
     * ViewEventAspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onCreateJoinPoint = null; // ajc static field
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    /**
     * Static, so it receives the activity as _this. It logs the click with ViewEventAspect and
     * then dispatches on the view id. Ids that match no case, such as the photo popup's
     * auto_huimeng background, fall to default and do nothing.
     */
    private static final void handleViewClick(CityCardsAplyActivity _this, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.go_back:
                _this.finish();
                break;
            case R.id.citycards_aply_submit:
                //提交事件
                _this.submitApply();
                break;
            case R.id.citycards_aply_city_layout:
                //区域选择事件
                _this.loadCityList();
                break;
            case R.id.citycards_aply_card_layout:
                //卡类型选择事件
                if (_this.cardList == null || _this.cardList.size() <= 0) {
                    ToastUtils.showToast("请先选择通行区域");
                } else {
                    _this.showCardTypePopup();
                }
                break;
            case R.id.citycards_aply_time_layout:
                //时间选择事件
                _this.showTimePicker();
                break;
            case R.id.citycards_photo_first:
                //正面照事件
                _this.isFrontPhoto = true;
                _this.showPhotoPopup();
                break;
            case R.id.citycards_photo_second:
                //反面照事件
                _this.isFrontPhoto = false;
                _this.showPhotoPopup();
                break;
            case R.id.auto_xsz_camera:
                // The camera or album activity is started first and the popup is dismissed
                // afterwards, in both rows.
                _this.openCamera();
                _this.photoPopup.dismiss();
                break;
            case R.id.auto_xsz_photoShop:
                _this.openAlbum();
                _this.photoPopup.dismiss();
                break;
            case R.id.auto_xsz_cancel:
                _this.photoPopup.dismiss();
                break;
            case R.id.popupwindow_citycards_type_cancel:
                //卡类型Popup取消事件
                _this.cardTypePopup.dismiss();
                break;
            default:
                break;
        }
    }

    // 同一控件的重复点击在限制期内被忽略
    private static final void aroundViewClick(CityCardsAplyActivity _this, View v, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {

        Log.e("MZK","aroundViewClick");
        Object[] args = pjp.getArgs();
        Object view = null;
        if (!(args.length == 0)) {
            view = args[0];
        }
        // When the condition holds the empty branch runs, so the click is swallowed and
        // lastClickTime is left as it was.
        if (view == ViewEventAspect.getLastClickView()&&!ViewEventAspect.isRepeatClickEnabled()&&ViewEventAspect.isFastClick()){

        }else {
            try {
                handleViewClick(_this, v, pjp);
                // The click time is recorded only when the handler returns normally. A thrown
                // exception is printed and leaves the previous time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Turned off again after every handled click, so if something else turned repeats on,
            // that permission is used up by this one click.
            ViewEventAspect.setRepeatClickEnabled(false);
        }

        // Recorded on both paths, so a swallowed tap still counts as the last click view for the
        // next comparison.
        ViewEventAspect.setLastClickView(view);


    }


    /**
     * Runs on a worker thread started from onActivityResult. It decodes a scaled and rotated
     * bitmap from filePath with the arguments 1000 and -1, then recycles it at once. Any exception
     * is printed and the thread ends.
     */
    private void generateThumbnail(final String filePath, File imageFile) {
        try {
            Bitmap thumb = BitmapAction.decodeScaledRotated(filePath, 1000, -1);
            thumb.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //初始化组件
    private void initViews() {
        //标题
        backButton = (ImageView) findViewById(R.id.go_back);
        // The title view is looked up through a different R class than the other views in this
        // layout.
        TextView titleName = (TextView) findViewById(tf56.wallet.R.id.title);
        submitButton = (TextView) findViewById(R.id.citycards_aply_submit);
        cityLayout = (RelativeLayout) findViewById(R.id.citycards_aply_city_layout);
        cardLayout = (RelativeLayout) findViewById(R.id.citycards_aply_card_layout);
        timeLayout = (RelativeLayout) findViewById(R.id.citycards_aply_time_layout);
        frontPhotoLayout = (RelativeLayout) findViewById(R.id.citycards_photo_first);
        backPhotoLayout = (RelativeLayout) findViewById(R.id.citycards_photo_second);
        //正面图片
        frontPhotoView = (ImageView) findViewById(R.id.citycards_photo_first_img);
        //反面图片
        backPhotoView = (ImageView) findViewById(R.id.citycards_photo_second_img);
        //正面图片加号图标
        frontAddIcon = (ImageView) findViewById(R.id.citycards_photo_first_add);
        //正面图片提示
        frontPhotoText = (TextView) findViewById(R.id.citycards_photo_first_txt);
        //反面图片加号图标
        backAddIcon = (ImageView) findViewById(R.id.citycards_photo_second_add);
        //反面图片提示
        backPhotoText = (TextView) findViewById(R.id.citycards_photo_second_txt);
        //区域向右图标
        cityGoIcon = (ImageView) findViewById(R.id.citycards_aply_city_goicon);
        //卡类型向右图标
        cardGoIcon = (ImageView) findViewById(R.id.citycards_aply_card_goicon);
        //时间向右图标
        timeGoIcon = (ImageView) findViewById(R.id.citycards_aply_time_goicon);
        //区域文字
        cityText = (TextView) findViewById(R.id.citycards_aply_city);
        //卡类型文字
        cardText = (TextView) findViewById(R.id.citycards_aply_card);
        //时间文字
        timeText = (TextView) findViewById(R.id.citycards_aply_time);

        //正面加号图标
        frontAddIcon.setImageResource(R.drawable.add_photo_icon_svg);
        //反面加号图标
        backAddIcon.setImageResource(R.drawable.add_photo_icon_svg);
        //区域向右箭头
        cityGoIcon.setImageResource(R.drawable.goto_icon_svg);
        //卡类型向右箭头
        cardGoIcon.setImageResource(R.drawable.goto_icon_svg);
        //时间向右箭头
        timeGoIcon.setImageResource(R.drawable.goto_icon_svg);

        //返回按钮
        backButton.setVisibility(View.VISIBLE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText("入城证");
        //区域Layout单击事件
        cityLayout.setOnClickListener(this);
        //卡类型Layout单击事件
        cardLayout.setOnClickListener(this);
        //时间Layout单击事件
        timeLayout.setOnClickListener(this);
        //正面图片单击事件
        frontPhotoLayout.setOnClickListener(this);
        //反面图片单击事件
        backPhotoLayout.setOnClickListener(this);
        //提交事件
        submitButton.setOnClickListener(this);
        //返回按钮单击事件
        backButton.setOnClickListener(this);

        // A card passed in by onCreate means the form is prefilled: date, area, card type and both
        // photos come from it. Submit can only be enabled after the two photo downloads finish.
        if (cityCardsDetail != null) {
            String time = cityCardsDetail.getValidDate();
            // The pattern's literal zeros must match the server string exactly; the result is
            // reformatted for display in the same pattern the time picker uses.
            Date date = DateFormatUtil.parseDate(time, "yyyy-MM-dd 00:00:00");
            String dateStr = DateFormatUtil.formatDate(date, "yyyy年MM月dd日");
            displayDate = dateStr;
            timeText.setText(dateStr);
            // The raw server string is kept for upload rather than the display text, so
            // resubmitting without touching the picker sends the server's own format back.
            validDate = cityCardsDetail.getValidDate();
            cityText.setText(cityCardsDetail.getCityName());
            // The area code rides on the tag; submitApply and loadCardList read it while
            // selectedArea is still null.
            cityText.setTag(cityCardsDetail.getCityCode());
            // Fetches the card types for the prefilled area, so the card-type popup can open
            // without choosing an area again.
            loadCardList();
            cardText.setText(cityCardsDetail.getCardTypeName());
            cardText.setTag(cityCardsDetail.getCardTypeCode());
            frontPhotoView.setVisibility(View.VISIBLE);
            backPhotoView.setVisibility(View.VISIBLE);
            // This activity is the loading listener. onLoadingComplete turns each downloaded image
            // into frontImageFile or backImageFile, which is what lets a prefilled form be
            // submitted.
            ImageLoader.getInstance().displayImage(cityCardsDetail.getCardUpImage(), frontPhotoView, imageOptions, this);
            ImageLoader.getInstance().displayImage(cityCardsDetail.getCardDownImage(), backPhotoView, imageOptions, this);
            frontPhotoText.setVisibility(View.GONE);
            backPhotoText.setVisibility(View.GONE);
            frontAddIcon.setVisibility(View.GONE);
            backAddIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 更新提交按钮是否可点击
     */
    final void updateSubmitEnabled() {
        // Enables the button only when both files are set and all three texts are non-empty; this
        // method never disables it. Disabling happens in onEventMainThread when the area changes.
        if (!(backImageFile == null || backImageFile.equals(""))
                && !(frontImageFile == null || frontImageFile.equals(""))
                && !("".equals(cityText.getText().toString()))
                && !("".equals(cardText.getText().toString()))
                && !("".equals(timeText.getText().toString()))) {
            submitButton.setEnabled(true);
        }
    }


    //提交入城证申请
    private void submitApply() {
        // Reads both image files directly. They are set before updateSubmitEnabled can enable the
        // button that leads here. The loading dialog shown below is dismissed both in onResult and
        // in onFinished.
        ApiCallback<ApiResponse<String>> submitApplycallback = new ApiCallback<ApiResponse<String>>(CityCardsAplyActivity.this) {
            @Override
            public void onResult(@NonNull ApiResponse<String> response) {
                super.onResult(response);
                LoadingBoxDialog.dismiss();
                ToastUtils.showToast(response.getMessage());
                // The server message is shown whether or not the call failed. Only success goes on
                // to check the review status, which then leaves this screen.
                if (!response.isFailed()) {
                    //校验用户入城证审核状态
                    checkApplyStatus();
                }
            }

            @Override
            public void onFinished(Call<ApiResponse<String>> call, boolean isCancel) {
                super.onFinished(call, isCancel);
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(this);
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        //正面照文件
        MultipartBody.Part frontFilePart = MultipartBody.Part.createFormData("cardupimage", frontImageFile.getName() + ".png",
                RequestBody.create(MediaType.parse("image/png"), frontImageFile));
        //反面照文件
        MultipartBody.Part backFilePart = MultipartBody.Part.createFormData("carddownimage", backImageFile.getName() + ".png",
                RequestBody.create(MediaType.parse("image/png"), backImageFile));

        Call<ApiResponse<String>> call = null;
        String cityCode = null;
        String cityName = null;
        // An area picked in this session wins; otherwise the code and name come from the prefilled
        // card stored on cityText.
        if (selectedArea != null) {
            cityCode = selectedArea.getDictionaryCode();
            cityName = selectedArea.getDictionaryName();
        } else {
            cityCode = (String) cityText.getTag();
            cityName = cityText.getText().toString();
        }
        // Each stored preference falls back to an empty string when it is absent. The card type's
        // code comes from cardText's tag, which a row in showCardTypePopup or initViews sets.
        call = api.submitCityCards(AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""),
                AppPreferences.getString("realname", ""),
                AppPreferences.getString("mobilenumber", ""),
                cityCode,
                cityName,
                (String) (cardText.getTag()),
                cardText.getText().toString(),
                validDate,
                frontFilePart,
                backFilePart);
        call.enqueue(submitApplycallback);
    }

    //弹出卡类型选择框
    private void showCardTypePopup() {
        // Builds a fresh full-screen popup from cardList on every call. For each type it adds a 47
        // dp row, with the name as its text and the code as its tag, followed by a 1 px divider.
        // Three types therefore add six children to the layout.
        View menuView = LayoutInflater.from(this).inflate(R.layout.popupwindow_citycards_type, null);
        cardTypePopup = new PopupWindow(menuView);
        cardTypePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cardTypePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        cardTypePopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        TextView cardCancelTxt = (TextView) menuView.findViewById(R.id.popupwindow_citycards_type_cancel);
        LinearLayout cardTypeLayout = (LinearLayout) menuView.findViewById(R.id.popupwindow_citycards_type_layout);
        //单击事件监听
        cardCancelTxt.setOnClickListener(CityCardsAplyActivity.this);

        for (int i = 0; i < cardList.size(); i++) {
            //添加卡类型选择内容
            final TextView tx = new TextView(this);
            tx.setText(cardList.get(i).getDictionaryName());
            tx.setTag(cardList.get(i).getDictionaryCode());
            tx.setTextColor(ContextCompat.getColor(this,R.color.font_color_longhui));
            tx.setTextSize(16);
            tx.setGravity(Gravity.CENTER);
            tx.setBackgroundResource(R.drawable.citycards_area_item_selcted);
            tx.setOnClickListener(new TextView.OnClickListener() {
                @Override
                public void onClick(View currentTextView) {
                    //获取卡类型名称
                    cardText.setText(tx.getText());
                    cardText.setTag(tx.getTag());


                    updateSubmitEnabled();
                    cardTypePopup.dismiss();

                }
            });

            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 47));
            tp.gravity = Gravity.CENTER;
            cardTypeLayout.addView(tx, tp);

            TextView line = new TextView(this);
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color_eaea));
            LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            cardTypeLayout.addView(line, tl);
        }

        // Because the popup is MATCH_PARENT in both directions, anchoring it below the back button
        // lays it over the screen under the title bar.
        cardTypePopup.showAsDropDown(backButton);

    }


    //加载通行区域列表
    private void loadCardList() {
        ApiCallback<ApiResponse<List<DictionaryItem>>> cityCardAreaListcallback = new ApiCallback<ApiResponse<List<DictionaryItem>>>(CityCardsAplyActivity.this) {
            @Override
            public void onResult(@NonNull ApiResponse<List<DictionaryItem>> response) {
                super.onResult(response);
                LoadingBoxDialog.dismiss();
                if (!response.isFailed()) {
                    if (response.getData() != null) {
                        cardList = response.getData();
                    } else if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.error_msg));
                }
            }

            @Override
            public void onFinished(Call<ApiResponse<List<DictionaryItem>>> call, boolean isCancel) {
                super.onFinished(call, isCancel);
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(this);
        Call<ApiResponse<List<DictionaryItem>>> call = null;
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        if (selectedArea != null && selectedArea.getDictionaryCode() != null) {
            call = api.getCityCardsAreaList(AppPreferences
                    .getString("app_stoken", ""), selectedArea.getDictionaryCode());
        } else {
            call = api.getCityCardsAreaList(AppPreferences
                    .getString("app_stoken", ""), (String) cityText.getTag());
        }
        call.enqueue(cityCardAreaListcallback);
    }


    //加载入城列表
    private void loadCityList() {

        ApiCallback<ApiResponse<List<DictionaryItem>>> cityAreaListcallback = new ApiCallback<ApiResponse<List<DictionaryItem>>>(CityCardsAplyActivity.this) {
            @Override
            public void onResult(@NonNull ApiResponse<List<DictionaryItem>> response) {
                super.onResult(response);
                LoadingBoxDialog.dismiss();
                if (!response.isFailed()) {
                    if (response.getData() != null) {
                        cityList = response.getData();
                        openCityList();
                    } else if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onFinished(Call<ApiResponse<List<DictionaryItem>>> call, boolean isCancel) {
                super.onFinished(call, isCancel);
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(this);
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<List<DictionaryItem>>> call = api.getCityCardsAreaList(AppPreferences
                .getString("app_stoken", ""), "rczmc");
        call.enqueue(cityAreaListcallback);
    }


    //打开区域列表
    private void openCityList() {
        // The list is cast to Serializable so it can be put in the Intent. The pick comes back as
        // an EventBus DataEvent handled by onEventMainThread, not through onActivityResult.
        if (cityList != null) {
            Intent intent = new Intent();
            intent.setClass(this, CityCardsAreaActivity.class);
            intent.putExtra("cityCardsAreaEntities", (Serializable) cityList);
            startActivity(intent);
        }
    }

    //弹出时间选择
    private void showTimePicker() {
        // The wheel is bounded by the two literal timestamps and shows dates in the yyyy年MM月dd日
        // pattern. A pick updates the display text and displayDate, stores the server-format
        // validDate, and re-checks submit.
        TimeWheelPopup pwTime = new TimeWheelPopup(this,
                new TimeWheelPopup.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String time, Date date) {
                        displayDate = time;
                        timeText.setText(time);
                        validDate = DateFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");
                        updateSubmitEnabled();
                    }
                }, "2012-01-01 00:00:00",
                "2030-12-31 00:00:00", true, true, true, false, false, "yyyy年MM月dd日", "选择有效期");
        pwTime.setCyclic(false);
        // Opens on the last picked, prefilled or default date, so the wheel and the text stay in
        // step.
        pwTime.setSelectedTime(displayDate, "yyyy年MM月dd日");
        pwTime.show();
    }

    //校验申请状态
    private void checkApplyStatus() {
        ApiCallback<ApiResponse<PartyCityCard>> callback = new ApiCallback<ApiResponse<PartyCityCard>>(CityCardsAplyActivity.this) {
            @Override
            public void onResult(@NonNull ApiResponse<PartyCityCard> response) {
                super.onResult(response);
                LoadingBoxDialog.dismiss();
                if (!response.isFailed()) {
                    if (response.getData() != null) {
                        PartyCityCard cityCard = response.getData();
                        if ("失效".equals(cityCard.getIsValid())) {
                            //审核失败
                            Intent intent = new Intent();
                            intent.setClass(CityCardsAplyActivity.this, CityCardsResultActivity.class);
                            intent.putExtra("cityCardsDetail", cityCard);
                            startActivity(intent);
                            finish();
                        } else {
                            //审核通过
                            Intent intent = new Intent();
                            intent.setClass(CityCardsAplyActivity.this, CityCardsResultActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        //申请成功
                        Intent intent = new Intent();
                        intent.setClass(CityCardsAplyActivity.this, CityCardsResultActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinished(Call<ApiResponse<PartyCityCard>> call, boolean isCancel) {
                super.onFinished(call, isCancel);
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(this);
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<PartyCityCard>> call = api.getCityCardsDetail(AppPreferences
                .getString("app_stoken", ""), AppPreferences.getString("partyid", ""));
        call.enqueue(callback);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each signature names the method in this class that it describes, so the aspect's logging
        // sees onCreate, onDestroy and onClick by name.
        Factory factory = new Factory("CityCardsAplyActivity.java", CityCardsAplyActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("4", "onCreate", "com.bradeno.android.activity.myCenter.citycards.CityCardsAplyActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 114);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.myCenter.citycards.CityCardsAplyActivity", "", "", "", "void"), 135);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.citycards.CityCardsAplyActivity", "android.view.View", "v", "", "void"), 332);
    }

    /**
     * Rebuilds a full-screen photo-source popup each time and hides its example section. All four
     * listeners point at this activity, so their clicks go through the repeat filter in
     * aroundViewClick like any other click.
     */
    public void showPhotoPopup() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.popupwin_auto_uploading_photo, null);
        photoPopup = new PopupWindow(menuView);
        photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        photoPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        TextView mTakePhotoByCameraTxt = (TextView) menuView.findViewById(R.id.auto_xsz_camera);
        TextView mPickPhotoFromAlbumTxt = (TextView) menuView.findViewById(R.id.auto_xsz_photoShop);
        TextView mCancelTxt = (TextView) menuView.findViewById(R.id.auto_xsz_cancel);
        ImageView exampleImg = (ImageView) menuView.findViewById(R.id.im_normal_photo_example);
        exampleImg.setBackgroundResource(R.drawable.xfz_pic);

        FrameLayout huimengView = (FrameLayout) menuView.findViewById(R.id.auto_huimeng);
        //范例展示
        LinearLayout exampleLayout = (LinearLayout) menuView.findViewById(R.id.im_normal_photo_example_layout);
        exampleLayout.setVisibility(View.GONE);
        //单击事件监听
        mTakePhotoByCameraTxt.setOnClickListener(this);
        mPickPhotoFromAlbumTxt.setOnClickListener(this);
        mCancelTxt.setOnClickListener(this);
        huimengView.setOnClickListener(this);

        photoPopup.showAsDropDown(backButton);

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Prefers the file already in ImageLoader's disc cache, which onCreate turned on. Only
        // when that lookup returns null is the bitmap re-encoded to a new file.
        File imageFile = ImageLoader.getInstance().getDiscCache().get(imageUri);
        if (imageFile == null) {
            imageFile = saveBitmapToFile(loadedImage);
        }

        // The view id decides the side. Any other view that used this listener would be ignored.
        switch (view.getId()) {
            case R.id.citycards_photo_first_img:
                frontImageFile = imageFile;
                updateSubmitEnabled();
                break;
            case R.id.citycards_photo_second_img:
                backImageFile = imageFile;
                updateSubmitEnabled();
                break;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    /**
     * CapturePhotoActivity is expected to return the saved image's path in the "photoFile" extra,
     * which onActivityResult reads.
     */
    public void openCamera() {
        // 打开拍照界面
        Intent intent = new Intent(CityCardsAplyActivity.this, CapturePhotoActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * The spinner is dismissed after 1000 ms by a posted Runnable, whether or not the album has
     * opened. An exception while dismissing, such as after the activity has gone, is swallowed. If
     * no activity can handle the Intent, a long toast replaces the album.
     */
    public void openAlbum() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(
                    CityCardsAplyActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("数据加载中...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 1000);
            Intent intent = new Intent(CityCardsAplyActivity.this,
                    PhotoAlbumActivity.class);
            startActivityForResult(intent, ALBUM_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CityCardsAplyActivity.this, "图库中找不到照片", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch does not check resultCode; it only needs data with a non-empty
        // "photoFile" extra. The album branch below requires RESULT_OK and reads "filePath"
        // instead.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // 拍照界面的返回
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
                final String photoPath = data.getStringExtra("photoFile");
                final File photoFile = new File(photoPath);
                // Decoding runs on the UI thread for the preview, while generateThumbnail works on
                // the same file in a separate thread.
                Bitmap bitmap = loadBitmap(Uri.fromFile(photoFile));
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        generateThumbnail(photoPath, photoFile);
                    }
                };
                t.start();

                // The side chosen before the popup opened decides which preview shows the bitmap.
                // The stored File is the original photo rather than the 500 px preview, so the
                // full file is what gets uploaded.
                if (isFrontPhoto) {
                    frontPhotoView.setVisibility(View.VISIBLE);
                    frontPhotoView.setImageBitmap(bitmap);
                    frontAddIcon.setVisibility(View.GONE);
                    frontPhotoText.setVisibility(View.GONE);
                    frontImageFile = photoFile;
                    updateSubmitEnabled();
                } else {
                    backPhotoView.setVisibility(View.VISIBLE);
                    backPhotoView.setImageBitmap(bitmap);
                    backAddIcon.setVisibility(View.GONE);
                    backPhotoText.setVisibility(View.GONE);
                    backImageFile = photoFile;
                    updateSubmitEnabled();
                }
            }
        }
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // 调用程序图库的返回
            final String photoPath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(photoPath)) {
                final File photoFile = new File(photoPath);
                Bitmap bitmap = loadBitmap(Uri.fromFile(photoFile));
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        generateThumbnail(photoPath, photoFile);
                    }
                };
                t.start();

                // Same side handling as the camera branch, with the album's file path as the
                // source.
                if (isFrontPhoto) {
                    frontPhotoView.setVisibility(View.VISIBLE);
                    frontPhotoView.setImageBitmap(bitmap);
                    frontAddIcon.setVisibility(View.GONE);
                    frontPhotoText.setVisibility(View.GONE);
                    frontImageFile = photoFile;
                    updateSubmitEnabled();
                } else {
                    backPhotoView.setVisibility(View.VISIBLE);
                    backPhotoView.setImageBitmap(bitmap);
                    backAddIcon.setVisibility(View.GONE);
                    backPhotoText.setVisibility(View.GONE);
                    backImageFile = photoFile;
                    updateSubmitEnabled();
                }
            }
        }
    }


    /**
     *单击事件
     */
    @Override
    public void onClick(View v) {
        // One object serves as both the JoinPoint and the ProceedingJoinPoint, and its only
        // argument is v, which aroundViewClick reads back as args[0].
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint,this,this,v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The open event is logged through ViewEventAspect before super.onCreate and before any
        // view exists.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect
                .aspectOf().logFragmentOpenOnCreate(joinPoint);

        super.onCreate(savedInstanceState);
        // Registered before any area can be picked, so the DataEvent from the area screen reaches
        // onEventMainThread. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.citycards_aply_layout);
        if (getIntent() != null) {
            // A null extra means a new application, and initViews leaves the form empty.
            cityCardsDetail = (PartyCityCard) getIntent().getSerializableExtra("cityCardsDetailsEntity");
            LOG.info("onCreat:cityCardsDetailsEntity={}", cityCardsDetail);
        }
        // One placeholder covers loading, empty URIs and failures. Disk caching is on so
        // onLoadingComplete can usually take the cached file instead of re-encoding the bitmap.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.carsticker_none_pic)
                .showImageForEmptyUri(R.drawable.carsticker_none_pic).showImageOnFail(R.drawable.carsticker_none_pic)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        //初始化组件
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Closing is logged first, then super.onDestroy runs, and then the EventBus registration
        // from onCreate is removed.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        ViewEventAspect
                .aspectOf().logFragmentHiddenOnDestroy(joinPoint);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(DataEvent<DictionaryItem> event) {
        // Other event types are ignored. selectedArea is assigned before the null check, so an
        // area event carrying null data clears it and leaves the text, tags and button unchanged.
        if (event.type.equals(DataEvent.Type.area)) {
            // A new area clears the card type text and reloads card types, so a card type from the
            // old area can't be submitted. The old tag is cleared and submit waits for a new type.
            selectedArea = event.getData();
            if (selectedArea != null) {
                cityText.setText(selectedArea.getDictionaryName());
                cardText.setText("");
                cardText.setTag(null);
                submitButton.setEnabled(false);
                loadCardList();
            }
        }

    }

    //单击返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each Back press closes at most one popup, card type first, and is consumed. With neither
        // popup showing, the default handling runs and the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cardTypePopup != null && cardTypePopup.isShowing()) {
                cardTypePopup.dismiss();
                return true;
            }
            if (photoPopup != null && photoPopup.isShowing()) {
                photoPopup.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
