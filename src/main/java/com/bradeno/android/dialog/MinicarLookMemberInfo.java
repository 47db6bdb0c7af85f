/*
 * Shows a team member's profile in a bottom sheet and lets the user remove that member after a
 * confirmation step. The constructor inflates the layout into an animated inner BaseDialog, then
 * initViews wires the views and bindData fills them from DriverInfo. Removal runs through three
 * handlers. MinicarLookDeleteClick opens showConfirmDialog, then MinicarLookConfirmDeleteClick
 * shows a loading box and calls removeTeamMember with deleteCallback. deleteCallback closes the
 * sheet and notifies the listener when the server reports the removal. Those handlers read dialog,
 * context, steamService, memberId, driverInfo and deleteCallback directly, which is why these
 * fields are package-private.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.JsonCallback;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamApi;
import com.bradeno.common.util.ToastUtils;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MinicarLookMemberInfo extends BaseDialog {

    /**
     * The sheet actually displayed; show opens it, and both the close handler and a successful
     * delete dismiss it.
     */
    BaseDialog dialog;
    Context context;
    DriverInfo driverInfo;
    private View contentView;

    public com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions;
    private TextView totalOrdersText;
    private TextView scoreText;
    private TextView phoneText;
    private TextView nameText;
    private TextView monthOrdersText;
    private ImageView headImage;
    private ImageView closeButton;
    private Button submitButton;

    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener avatarImageListener = new DefaultImageLoadListener();
    /**
     * Created in bindData and used by the confirm-delete handler to send the removal request.
     */
    MiniCarTeamApi steamService;
    String memberId;
    /**
     * Notified after a successful removal; it is called without a null check, so it must be set
     * before a delete can complete.
     */
    private OnMemberDeletedListener listener;

    public MinicarLookMemberInfo(Context context, DriverInfo driverInfo,String memberId) {
        super(context);
        this.context = context;
        this.driverInfo=driverInfo;
        this.memberId=memberId;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_member_info, null);
        dialog = new BaseDialog.BaseDialogBuilder((context))//
                .setContentView(contentView)//
                .setGravity(Gravity.BOTTOM)//
                .createWithAnimation(0, R.style.dialogWindowAnim);
        // initViews must run first: bindData writes into the views it finds and uses the
        // avatarOptions it builds.
        initViews(contentView);
        bindData();
    }

    private static Logger logger = LoggerFactory.getLogger("MinicarLookMemberInfo");

    private void bindData(){
        steamService =new MiniCarTeamApi();
        // With no avatar URL, the image view keeps its layout default and no load is started.
        if (!TextUtils.isEmpty(driverInfo.getHeadImageUrl())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(driverInfo.getHeadImageUrl(), headImage, avatarOptions, avatarImageListener);
        }
        nameText.setText(driverInfo.getRealName());
        // The score is appended to the label text, so a score of 98 shows as 服务分：98.
        scoreText.setText("服务分："+driverInfo.getServiceScore());
        monthOrdersText.setText(driverInfo.getPreMonthOrders());
        totalOrdersText.setText(driverInfo.getTotalOrders());
        phoneText.setText(driverInfo.getMobileNumber());
    }

    private void initViews(View contentView){
        // Any exception while wiring views is printed and swallowed, so construction goes on with
        // only the views assigned before the failure.
        try {
            // Round avatars with separate placeholders for loading, missing URL and failed load,
            // cached in memory and on disk.
            avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()//
                    .showImageOnLoading(R.drawable.ic_stub_c)//
                    .showImageForEmptyUri(R.drawable.dark_head)//
                    .showImageOnFail(R.drawable.ic_error_c)//
                    .cacheInMemory(true)//
                    .cacheOnDisk(true)//
                    .displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer())//
                    .considerExifParams(true)//
                    .build();
            closeButton = (ImageView) contentView.findViewById(R.id.cancle);
            closeButton.setOnClickListener(new MinicarLookCloseClick(this));
            headImage = (ImageView) contentView.findViewById(R.id.imgHeadimageUrl);
            nameText = (TextView) contentView.findViewById(R.id.tvRealName);
            scoreText = (TextView) contentView.findViewById(R.id.tvServicescore);
            monthOrdersText = (TextView) contentView.findViewById(R.id.tvPremonthorders);
            totalOrdersText = (TextView) contentView.findViewById(R.id.tvTotalorders);
            phoneText = (TextView) contentView.findViewById(R.id.tvMobilenumber);
            submitButton = (Button) contentView.findViewById(R.id.btnSubmit);
            submitButton.setOnClickListener(new MinicarLookDeleteClick(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the member removal request; the loading box shown by the confirm handler is closed
     * on every path.
     */
    Callback<String> deleteCallback =new JsonCallback<String>(){
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtils.showToast("删除成员失败");
            LoadingBoxDialog.dismiss();
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            super.onResponse(call, response);
            // Only a successful, non-empty body is parsed, and its count field must equal "1". A
            // body such as {"count":"1","msg":"ok"} toasts ok, closes the sheet and notifies the
            // listener; any other count changes nothing on screen.
            if (response.isSuccessful()&&!TextUtils.isEmpty(response.body())){
                try {
                    // A malformed body, or a missing count or msg key, throws an exception that is
                    // caught and printed.
                    JSONObject object =new JSONObject(response.body());
                    String reuslt =object.getString("count");
                    if (reuslt.equals("1")){
                        ToastUtils.showToast(object.getString("msg"));
                        dialog.dismiss();
                        listener.onMemberDeleted();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // The loading box closes whether parsing succeeded or threw.
                    LoadingBoxDialog.dismiss();
                }
            }else {
                // A failed or empty response closes the loading box and shows a message.
                LoadingBoxDialog.dismiss();
                // Retrofit gives a null body for non-2xx responses, so the HTTP reason phrase is
                // shown only for a successful response with an empty body; all other cases get the
                // fixed failure text.
                if (response.body()!=null){
                    ToastUtils.showToast(response.message());
                }else {
                    ToastUtils.showToast("删除成员失败");
                }
            }
        }
    };

    /**
     * Builds a two-action confirmation from the common layout and relabels the second action as
     * 删除. context must be an Activity because of the cast, and nothing is shown if DialogHelper
     * returns null.
     */
    final void showConfirmDialog(String title, String content) {
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_common_layout, null);
        TextView tvTitle = (TextView) dialog_view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) dialog_view.findViewById(R.id.tvContent);
        TextView cancle = (TextView) dialog_view.findViewById(R.id.tvActionOne);
        TextView delete = (TextView) dialog_view.findViewById(R.id.tvActionTwo);
        delete.setText("删除");
        tvTitle.setText(title);
        tvContent.setText(content);

        final Dialog confirmDialog = DialogHelper.createDialog((Activity) context, dialog_view);
        if (confirmDialog != null) {
            // Both handlers receive the confirm dialog so each can close it before acting.
            cancle.setOnClickListener(new MinicarLookConfirmCancelClick(this, confirmDialog));
            delete.setOnClickListener(new MinicarLookConfirmDeleteClick(this, confirmDialog));
            confirmDialog.show();

        }
    }

    @Override
    public void show() {
        dialog.show();
    }

    public void setMemberListener(OnMemberDeletedListener listener) {
        this.listener = listener;
    }


    //删除成员接口。
    public static interface OnMemberDeletedListener {
        /**
         * Called once per confirmed removal, after the sheet has been dismissed.
         */
        void onMemberDeleted();
    }

}
