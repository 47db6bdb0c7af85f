/*
 * Shows a centred dialog with today's sign-in count and an advert image, and requests the advert
 * from the server while the dialog is being built. The constructor inflates the layout into a
 * separate inner BaseDialog. It then wires three click handlers, each of which keeps a reference
 * back to this object and reads its activity and adUrl fields. The server response fills adUrl
 * asynchronously, so until it arrives a tap on the advert image has no link to open.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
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
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.AdInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.common.display.BackgroundBitmapDisplayer;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import retrofit2.Call;

/**
 * 签到dialog
 */
public class AlreadySignIn extends BaseDialog {

    Activity activity;
    ImageView adImage;
    /**
     * Passed with every advert image load in loadAd; caches both in memory and on disk.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    /**
     * The window actually displayed; show and dismissDialog act on it rather than on this
     * instance.
     */
    private BaseDialog dialog;
    private View contentView;
    private TextView signText;

    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageDisplayListener = new DefaultImageLoadListener();
    /**
     * Link from the last advert response; null before the response arrives, and the image click
     * handler opens nothing while it is empty.
     */
    String adUrl;

    /**
     * Checks isShowing first, so a call after the dialog has already closed does nothing.
     */
    public synchronized void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public AlreadySignIn(Activity activity, int count) {
        super(activity);
        this.activity = activity;
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true)//
                .cacheOnDisk(true)//
                .displayer(new BackgroundBitmapDisplayer(0, 0))//
                .considerExifParams(true)//
                .build();
        // Inflated before the builder runs because both the inner dialog and bindViews need this
        // same view.
        contentView = LayoutInflater.from(activity).inflate(R.layout.aready_sign_in, null);
        dialog = new BaseDialog.BaseDialogBuilder(activity)//
                .setGravity(Gravity.CENTER_HORIZONTAL)//
                .setContentView(contentView)//
                .create(50);
        // Binding also starts the advert request, so constructing the dialog makes a network call
        // even if show is never invoked.
        bindViews(contentView,count);

    }


    private void bindViews(View view, int count){
        ImageView closeView = (ImageView) view.findViewById(R.id.imgClose);
        TextView tvSignText= (TextView) view.findViewById(R.id.tvSignText);
        // For a count of 3 the text reads 今天共签到3次.
        tvSignText.setText(String.format("今天共签到%s次",count));
        adImage = (ImageView) view.findViewById(R.id.im_aready_sign_in_ad);

        adImage.setOnClickListener(new AlreadySignInWebClick(this));
        TextView tvGold = (TextView) view.findViewById(R.id.tv_aready_sign_in_gole_count);
        tvGold.setOnClickListener(new AlreadySignInGoldenClick(this));
        closeView.setOnClickListener(new AlreadySignInCloseClick(this));
        loadAd();
    }


    public void loadAd() {
        ApiCallback<ApiResponse<AdInfo>> callback = new ApiCallback<ApiResponse<AdInfo>>(activity) {
            @Override
            public void onResult(@NonNull ApiResponse<AdInfo> response) {
                super.onResult(response);
                if (!response.isError()&&response.getData()!=null) {
                    AdInfo adInfo = response.getData();
                    // The link on the next step is stored even when the image URL is empty, so an
                    // advert without a picture can still have a target.
                    if(!TextUtils.isEmpty(adInfo.getAdDetail().getImageUrl())){//图片
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(adInfo.getAdDetail().getImageUrl(), adImage, displayOptions, imageDisplayListener);
                    }
                    adUrl=adInfo.getAdDetail().getLinkUrl();
                } else {
                    // Only a non-error response with no data but a message falls back to the
                    // default picture; error responses leave the image untouched.
                    if(!response.isError() && !TextUtils.isEmpty(response.getMessage())) {
                        adImage.setBackgroundResource(R.drawable.sign_in_default);
                    }
                }
            }
            @Override
            public void onComplete(Call<ApiResponse<AdInfo>> call, boolean isHttpError) {
                super.onComplete(call, isHttpError);
                // Closes the shared loading box on every completion, including HTTP failures.
                LoadingBoxDialog.dismiss();
            }

        };
        // The stored app_stoken value, or an empty string when none is saved, is sent together
        // with "signAd".
        String time = AppPreferences.getString("app_stoken", "");
        ApiClient.create(EhuodiApi.class).selectSignInPictureInterface("signAd",time).enqueue(callback);
    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * Sends the user back to login for authorityFailure and shows any other code as a toast;
     * errorcode must be non-null because equals is called on it.
     */
    private void showErrorMessage(Activity activity, String errorcode) {
        if (errorcode.equals("authorityFailure")) {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        } else {
            ToastUtils.showToast(errorcode);
        }
    }
}
