/*
 * Shows a centered dialog telling the driver how many times they have signed in today, with an
 * advert image and a link to the gold lottery web page. The constructor builds image display
 * options, inflates the layout and hosts it in a separate inner dialog, then binds the views,
 * which also starts the advert request. The request's callback loads the advert image and stores
 * its click-through URL in adUrl, which the image's click handler reads. Until that response
 * arrives, taps on the image do nothing. show and close act on the inner dialog, not on this
 * instance.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import retrofit2.Call;

public class CurrentlySigned extends BaseDialog {
    ImageView adImage;
    /**
     * Stays null until a successful advert response sets it; the image click handler skips the
     * launch while it is null or empty.
     */
    String adUrl;
    Activity activity;
    /**
     * The dialog that actually appears on screen; show and close delegate to it.
     */
    private BaseDialog dialog;
    private View contentView;
    private TextView signCountView;

    /**
     * 图片加载监听
     */
    public ImageLoadingListener imageLoadListener = new DefaultImageLoadListener();

    /**
     * Set in the constructor before bindViews runs, because bindViews starts the advert request
     * whose callback passes these options to ImageLoader.
     */
    public DisplayImageOptions displayOptions;

    /**
     * @param signCount 签到次数
     */
    public CurrentlySigned(Activity activity, int signCount) {
        super(activity);
        this.activity = activity;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new BackgroundBitmapDisplayer(0, 0))
                .considerExifParams(true).build();
        contentView = LayoutInflater.from(activity).inflate(R.layout.currently_signed, null);
        // The inflated view goes into this separately built dialog rather than into this instance,
        // so this dialog only forwards show and close.
        dialog = new BaseDialogBuilder(activity).setGravity(Gravity.CENTER_HORIZONTAL).setView(contentView).build(50);
        bindViews(contentView, signCount);

    }

    private void bindViews(View view, int signCount) {
        ImageView ivClose = (ImageView) view.findViewById(R.id.imgClose);
        TextView tvAttendanceTimes = (TextView) view.findViewById(R.id.tvAttendanceTimes);
        // For example, a signCount of 3 gives "您今天已签到3次，".
        tvAttendanceTimes.setText("您今天已签到" + signCount + "次，");
        adImage = (ImageView) view.findViewById(R.id.im_currently_sign_in_ad);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adUrl)) {
                    Intent intent = new Intent(activity, WebPageDisplayActivity.class);
                    intent.putExtra("webViewType", H5Url.currencyUrl);
                    intent.putExtra("url", adUrl);
                    activity.startActivity(intent);
                }
            }
        });
        TextView tv_currently_gold_count = (TextView) view.findViewById(R.id.tv_currently_gold_count);
        tv_currently_gold_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the advert image, this link always opens the lottery page, whatever the
                // advert response was.
                Intent intent = new Intent(activity, SchemeWebManager.class);
                intent.putExtra("webViewType", H5Url.driverGoldenLottery);
                activity.startActivity(intent);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

//        签到页面的签到广告
        loadSignAd();
    }


    // 关闭页面
    public synchronized void close() {
        // Dismisses only the inner dialog.
        dialog.dismiss();
    }

    public void loadSignAd() {

        ApiCallback<ApiResponse<AdInfo>> callback = new ApiCallback<ApiResponse<AdInfo>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<AdInfo> resp) {
                super.onSuccess(resp);
                // The advert branch needs a response that is not failed and has data; adUrl is
                // assigned even when the image URL is empty and no image is loaded.
                if (!resp.isFailed() && resp.getData() != null) {
                    AdInfo info = resp.getData();
                    if (!TextUtils.isEmpty(info.getAdDetail().getSignAdImage())) {
                        ImageLoader.getInstance().displayImage(info.getAdDetail().getSignAdImage(), adImage, displayOptions, imageLoadListener);
                    }
                    adUrl = info.getAdDetail().getDetailImage();
                } else if (!resp.isFailed() && !TextUtils.isEmpty(resp.getMessage())) {
                    // Reached only when the response is not failed, has no data and has a
                    // non-empty message; a failed response leaves the image unchanged.
                    adImage.setBackgroundResource(R.drawable.sign_in_default);
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<AdInfo>> call, boolean failed) {
                super.onFinish(call, failed);
                // Runs after both success and failure, so the shared loading box is dismissed
                // either way.
                LoadingBoxDialog.dismiss();
            }
        };

        // Asynchronous: the token comes from preferences, defaulting to an empty string, and the
        // callback fires after the dialog has been built.
        ApiClient.create(EhuodiApi.class)
                .selectSignInPictureInterface("signAd", AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    @Override
    public void show() {
        // Displays the inner dialog built in the constructor.
        dialog.show();
    }


}
