/*
 * Builds a check-in success popup that shows how many times the user has checked in today and how
 * many beans (金豆) were earned, then fetches an advertisement asynchronously to fill the popup. The
 * constructor prepares image-loading options, inflates the layout, wraps it in an inner BaseDialog
 * and calls bindViews. bindViews wires the close button, the ad image and the use-beans button,
 * then starts loadSignAd. A successful ad response loads its image into adImage and stores its
 * link in adUrl, so tapping the ad does something only after that response. show and dismissDialog
 * operate on the inner dialog.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.AdInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;
import com.bradeno.common.display.BackgroundBitmapDisplayer;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import retrofit2.Call;

public class SignDialog extends BaseDialog {

    Activity activity;
    ImageView adImage;
    /**
     * The displayed window; show and dismissDialog act on this instance, not on the SignDialog
     * itself.
     */
    private com.draleno.module.common.base.BaseDialog dialog;
    public DisplayImageOptions displayOptions;
    private View signView;
    private TextView signTimeView;
    String signAdLink = null;
    public ImageLoadingListener photoDisplayer = new DefaultImageLoadListener();
    /**
     * Assigned only inside the ad callback; it stays null until then, and the ad click handler
     * ignores taps while it is empty.
     */
    String adUrl;

    public SignDialog(Activity activity, String signTimes, String platinumCoins) {
        super(activity);
        this.activity = activity;
        // Caches images in memory and on disk and honors EXIF orientation; it is built before
        // bindViews so that the ad callback finds it ready.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new BackgroundBitmapDisplayer(0, 0))
                .considerExifParams(true)
                .build();
        signView = LayoutInflater.from(activity).inflate(R.layout.sign_sucess, null);
        dialog = new BaseDialog.BaseDialogBuilder(activity)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(signView)
                .build(24);
        // Runs last because bindViews starts the ad request, and that request's callback writes
        // into adImage, displayOptions and adUrl, which are all set up by then.
        bindViews(signView, signTimes, platinumCoins);
    }


    /**
     * The literal "authorityFailure" logs the user out with a re-login prompt; any other text is
     * shown as a toast. The string must be non-null, since equals is called on it.
     */
    private void showMessage(Activity activity, String string) {
        if (string.equals("authorityFailure")) {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        } else {
            ToastUtils.showToast(string);
        }
    }

    private void bindViews(View view, String signTimes, String platinumCoins) {
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.imgClose);
        ImageView mImgSigIn = (ImageView) view.findViewById(R.id.im_sign_in_success);

        mImgSigIn.setBackgroundResource(R.drawable.sign_in_success_icon_svg);
        TextView tv_sign_in_success_time = (TextView) view.findViewById(R.id.tv_sign_in_success_time);
        // Counts arrive as strings and are concatenated unchanged, e.g. signTimes "2" gives
        // 您今天已签到2次.
        tv_sign_in_success_time.setText("您今天已签到" + signTimes + "次");

        TextView tv_gold_number = (TextView) view.findViewById(R.id.tv_gold_number);
        tv_gold_number.setText("恭喜，获得" + platinumCoins + "金豆");

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        adImage = (ImageView) view.findViewById(R.id.im_sign_in_success_ad);

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the ad response supplies a link, and also when it supplies
                // an empty one.
                if (!TextUtils.isEmpty(adUrl)) {
                    Intent intent = new Intent(activity, WebPageDisplayActivity.class);
                    intent.putExtra("webViewType", H5Url.currencyUrl);
                    intent.putExtra("url", adUrl);
                    activity.startActivity(intent);
                }
            }
        });


        Button btn = (Button) view.findViewById(R.id.btn_sign_in_success_use_beans);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SchemeWebManager with the H5Url.driverGoldenLottery type, unlike the ad
                // click, which uses WebPageDisplayActivity with an explicit url extra.
                Intent intent = new Intent(activity, SchemeWebManager.class);
                intent.putExtra("webViewType", H5Url.driverGoldenLottery);
                activity.startActivity(intent);
            }
        });

        // Starting the request from view binding means each SignDialog fetches its ad once, during
        // construction.
        loadSignAd();
    }

    /**
     * Checking isShowing first means a repeated close tap does not dismiss twice; synchronized
     * serializes concurrent callers on this instance.
     */
    public synchronized void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void loadSignAd() {
        /*
        签到广告
         */
        ApiCallback<ApiResponse<AdInfo>> popupCallback = new ApiCallback<ApiResponse<AdInfo>>(activity) {
            @Override
            public void onResult(@NonNull ApiResponse<AdInfo> response) {
                super.onResult(response);
                if (!response.isFailed() && response.getData() != null) {
                    AdInfo data = response.getData();
                    // 广告图片
                    if (!TextUtils.isEmpty(data.getAdDetail().getImageUrl())) {
                        ImageLoader.getInstance().displayImage(data.getAdDetail().getImageUrl(), adImage, displayOptions, photoDisplayer);
                    }
                    adUrl = data.getAdDetail().getLinkUrl();
                } else if (!response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    adImage.setBackgroundResource(R.drawable.sign_in_default);
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<AdInfo>> call, boolean isHasNetwork) {
                super.onComplete(call, isHasNetwork);
                // Dismissing the loading box in onComplete rather than onResult closes it whatever
                // onResult did with the response.
                LoadingBoxDialog.dismiss();
            }
        };
        // Requests the "signAd" slot with the saved app_stoken preference, falling back to an
        // empty token when none is stored.
        ApiClient.create(EhuodiApi.class)
                .selectSignInPictureInterface("signAd",
                        AppPreferences.getString("app_stoken", ""))
                .enqueue(popupCallback);


    }

    @Override
    public void show() {
        dialog.show();
    }
}
