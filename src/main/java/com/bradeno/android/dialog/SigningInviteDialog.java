/*
 * Shows a bottom sheet with the details of one signing invitation and the actions that fit its
 * status. The constructor inflates the layout into an inner BaseDialog, then calls bindViews and
 * bindData in that order. That order is needed because bindData writes into the views that
 * bindViews looks up, and it attaches the listener fields to them. The status decides which
 * buttons show and whether the sender's name and mobile are revealed. Applying to sign goes
 * through changeBidStatus2, whose response may reach the hosting context through
 * OrderActionListener. The tap listeners reach context, dialog, mobile and orderId through
 * package-private fields.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTender;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 签约邀请详情弹窗
 *
 */
public class SigningInviteDialog extends BaseDialog {
    private static Logger logger = LoggerFactory.getLogger("SigningInviteDialog");
    private ImageView closeButton;
    /**
     * Keeps at least one integer digit and exactly one decimal, so 9 prints as "9.0" and 8.5 as
     * "8.5".
     */
    private DecimalFormat discountFormat = new DecimalFormat("######0.0");
    private TextView createDateText;
    private TextView activeAddressText;
    private TextView leastOrdersText;
    private TextView signDiscountText;
    private TextView descriptionText;
    private TextView fromRealNameText;
    private TextView fromMobileText;
    private LinearLayout protocolLayout;
    private LinearLayout actionLayout;
    private Button submitOneButton;
    private Button submitTwoButton;
    private View emptyView;
    /**
     * The hosting context itself; changeBidStatus2 calls back into it.
     */
    private OrderActionListener listener;

    String orderId;
    String mobile;
    /**
     * 签约邀请数据
     */
    private TaxiTender invite;
    private View contentView;
    Context context;
    BaseDialog dialog;

    public SigningInviteDialog(Context context, TaxiTender invite) {
        super(context);
        this.context = context;
        // The context must implement OrderActionListener, or this cast throws ClassCastException
        // before any view is built.
        listener = (OrderActionListener) context;

        this.invite = invite;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_signinginvite_detail, null);
        dialog = new BaseDialog.BaseDialogBuilder(context).setView(contentView)
                .setGravity(Gravity.BOTTOM).setAnimations(0, R.style.dialogWindowAnim);

        bindViews(contentView);
        bindData();
    }

    private void bindData() {
        orderId = invite.getGoodsTaxiTenderId();
        mobile = invite.getFromMobileNumber();
        // Drops the last three characters, so a 19-character value keeps its first 16. A null or
        // shorter value makes this throw during construction.
        createDateText.setText(invite.getCreateDate().substring(0, invite.getCreateDate().length() - 3));
        activeAddressText.setText(invite.getActiveAddress());
        leastOrdersText.setText(invite.getLeastOrders() + "单");
        // signDiscount is a fraction scaled by ten, so "0.5" shows as "5.0折". A non-numeric value
        // throws NumberFormatException.
        signDiscountText.setText(discountFormat.format(Double.parseDouble(invite.getSignDiscount()) * 10) + "折");
        descriptionText.setText(invite.getDescription());
        fromRealNameText.setText(invite.getFromRealName());
        fromMobileText.setText(mobile);

        // A non-numeric status throws here. Status 0 shows only the contact button; 1 shows the
        // contact button and a button to view signed owners; 2 hides the protocol row and all
        // actions; 3 shows the protocol row and the apply button and masks the name and mobile.
        // Any other value keeps the inflated visibility and leaves the buttons without listeners.
        switch (Integer.parseInt(invite.getStatus())) {
            case 0:
                protocolLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                submitOneButton.setText("联系货主");
                submitTwoButton.setVisibility(View.GONE);

                submitOneButton.setOnClickListener(callListener);

                break;
            case 1:
                protocolLayout.setVisibility(View.GONE);
                submitOneButton.setText("联系货主");
                submitOneButton.setOnClickListener(callListener);

                submitTwoButton.setText("查看我的签约货主");
                submitTwoButton.setOnClickListener(ownerListener);

                break;
            case 2:
                protocolLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                break;
            case 3:
                protocolLayout.setVisibility(View.VISIBLE);

                emptyView.setVisibility(View.GONE);
                submitOneButton.setText("申请签约");
                submitOneButton.setOnClickListener(signListener);

                submitTwoButton.setVisibility(View.GONE);

                // The masking text reads "viewable after applying".
                fromRealNameText.setText("申请后可查看");
                fromRealNameText.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
                fromMobileText.setText("申请后可查看");
                fromMobileText.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
                break;
            default:
                break;
        }
    }

    private void bindViews(View view) {
        // An exception while looking up or wiring views is printed, and the fields after the
        // failing step stay null.
        try {
            closeButton = (ImageView) view.findViewById(R.id.cancle);
            closeButton.setOnClickListener(new SigningInviteDialog$1(this));
            createDateText = (TextView) view.findViewById(R.id.tvCreatedate);
            activeAddressText = (TextView) view.findViewById(R.id.tvActiveaddress);
            leastOrdersText = (TextView) view.findViewById(R.id.tvLeastorders);
            signDiscountText = (TextView) view.findViewById(R.id.tvSigndiscount);
            descriptionText = (TextView) view.findViewById(R.id.tvDescription);
            fromRealNameText = (TextView) view.findViewById(R.id.tvFromrealname);
            fromMobileText = (TextView) view.findViewById(R.id.tvFrommobilenumber);

            protocolLayout = (LinearLayout) view.findViewById(R.id.llProtocol);
            protocolLayout.setOnClickListener(new SigningInviteDialog$2(this));

            actionLayout = (LinearLayout) view.findViewById(R.id.llAction);
            submitOneButton = (Button) view.findViewById(R.id.btnSubmitOne);
            submitTwoButton = (Button) view.findViewById(R.id.btnSubmitTwo);

            emptyView = view.findViewById(R.id.viewEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These initialisers run after super(context) returns and before the constructor body, so the
     * listeners exist by the time bindData attaches them.
     */
    View.OnClickListener callListener = new SigningInviteDialog$3(this);

    View.OnClickListener ownerListener = new SigningInviteDialog$4(this);

    View.OnClickListener signListener = new SigningInviteDialog$5(this);

    /**
     * 投标状态改变
     */
    public void changeBidStatus2(String partyId, String tenderId) {
        // Bound to the context as an Activity, so the cast needs one.
        ApiCallback<ApiResponse<List<TaxiTender>>> apiCallback = new ApiCallback<ApiResponse<List<TaxiTender>>>((Activity) context) {

            @Override
            public void onSuccess(ApiResponse<List<TaxiTender>> t) {
                // A failed response with a message either logs out to the login screen, for
                // "authorityFailure", or shows the message as a toast. A non-failed response shows
                // its message and calls onRequestFailed on the listener. A failed response with an
                // empty message is ignored.
                if (t.isFailed() && !TextUtils.isEmpty(t.getMessage())) {
                    if (t.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(context, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(t.getMessage());
                    }
                } else if (!t.isFailed()) {
                    ToastUtils.showToast(t.getMessage());
                    listener.onRequestFailed();
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<List<TaxiTender>>> call, boolean connect) {
                // After the base handling, the loading box shown by the sign tap is taken down.
                super.onFailure(call, connect);
                LoadingBoxDialog.dismiss();
            }


        };
        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        // The session token comes from the "app_stoken" preference, empty if missing. enqueue
        // sends the request asynchronously, so this method returns before either callback runs.
        ehuodiApi.changeBidStatus(partyId, tenderId, AppPreferences.getString("app_stoken", "")).enqueue(apiCallback);
    }


    @Override
    public void show() {
        // Shows the inner dialog, not this one.
        dialog.show();
    }

    /**
     * 签约申请后的回调接口
     */
    public interface OrderActionListener {
        /**
         * Called by changeBidStatus2 when the response is not marked failed.
         */
        void onRequestFailed();

        void refreshBids();
    }
}
