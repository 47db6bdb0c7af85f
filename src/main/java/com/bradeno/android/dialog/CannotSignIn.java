/*
 * Shows a centred dialog telling the driver how many times they have already signed in today, with
 * an advert image fetched from the server and links to a web page. The constructor inflates the
 * layout, wraps it in an inner dialog, wires the views and starts the advert request. The response
 * callback fills the image and stores the link that the image click handler later opens.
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
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import retrofit2.Call;

public class CannotSignIn extends BaseDialog {
    /**
     * Inner dialog that is actually displayed; show and dismissDialog act on it rather than on
     * this object's own dialog.
     */
    private BaseDialog dialog;
    private View dialogView;
    Activity activity;
    int signCount = 0;
    private TextView goldCount;
    private TextView signCountText;
    ImageView adImage;
    /**
     * Stays null until a successful advert response arrives, so image taps before then (or after a
     * failed load) open nothing.
     */
    String adUrl=null;
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new DefaultImageLoadListener();
    public CannotSignIn(Activity activity, int signCount) {
        super(activity);
        this.activity = activity;
        this.signCount = signCount;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.cannot_signin, null);
        // The argument 50 is passed to create as the builder requires; the view must be inflated
        // first because it becomes the content.
        dialog = new BaseDialog.Builder(activity).setGravity(Gravity.CENTER_HORIZONTAL).setContentView(dialogView).create(50);
        bindViews(dialogView);
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    private void showMessage(Activity mActivity,String mgs){
        // A message equal to "authorityFailure" logs the user out and returns to login; any other
        // text is shown as a toast.
        if(mgs.equals("authorityFailure")){
            AppUtil2.logoutAndGoToLogin(mActivity,"权限失效，请重新登录");
        }else{
            ToastUtils.showToast(mgs);
        }
    }
    private void bindViews(View dialogView) {
        ImageView closeView =(ImageView) dialogView.findViewById(R.id.imgClose);
        TextView goldCountView = (TextView)dialogView.findViewById(R.id.tv_cannot_signin_gold_count);
        signCountText =(TextView) dialogView.findViewById(R.id.tv_cannot_signin_count);
        // The advert image is kept in a field because the asynchronous callback writes into it
        // after bindViews returns.
        adImage=(ImageView)dialogView.findViewById(R.id.im_not_sign_ad);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开广告链接
                if (!TextUtils.isEmpty(adUrl)) {
                    Intent intent = new Intent(activity, WebPageDisplayActivity.class);
                    intent.putExtra("webViewType", H5Url.currencyUrl);
                    intent.putExtra("url", adUrl);
                    activity.startActivity(intent);
                }
            }
        });
        goldCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SchemeWebManager.class);
                intent.putExtra("webViewType", H5Url.driverGoldenLottery);
                activity.startActivity(intent);
            }
        });
        //设置签到次数
        signCountText.setText("您今天已签到" + String.valueOf(signCount) + "次，");
        //关闭点击事件
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }});
        // Runs the network request from the constructor, so the advert starts loading as soon as
        // the dialog object exists, before show is called.
        loadSignAd();
    }

    public synchronized void dismissDialog() {
        // Checking isShowing avoids dismissing a dialog that was never shown or already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void loadSignAd() {
        ApiCallback<ApiResponse<AdInfo>> callback = new ApiCallback<ApiResponse<AdInfo>>(activity) {
            @Override
            public void onResponse(@NonNull ApiResponse<AdInfo> response) {
                super.onResponse(response);
                // Only a successful response carrying data updates the image and link; a
                // successful response without data but with a message shows that message instead.
                if (!response.isFailed() && response.getData() != null) {
                    AdInfo adInfo = response.getData();
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(adInfo.getAdDetail().getImageUrl(), adImage, displayOptions, loadListener);
                    adUrl=adInfo.getAdDetail().getLinkUrl();
                } else if (!response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    showMessage(activity,response.getMessage());
                }
            }
            @Override
            public void onFinish(Call<ApiResponse<AdInfo>> call, boolean connectFailed) {
                super.onFinish(call, connectFailed);
                // On a connection failure the default sign-in drawable is set as background so the
                // image area is not left empty.
                if(connectFailed)
                    adImage.setBackgroundResource(R.drawable.sign_in_default);
                // Called on every finish, success or not, so any loading box shown elsewhere is
                // closed.
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class)
                .selectSignInPictureInterface("signAd", AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }


    @Override
    public void show() {
        dialog.show();
    }
}
