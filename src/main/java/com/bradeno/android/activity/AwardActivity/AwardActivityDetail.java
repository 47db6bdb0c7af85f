/*
 * Shows one reward activity's details. onCreate reads an activity id and a tag from the launching
 * Intent, then initViews binds the views, shows a loading dialog and calls loadDetail. loadDetail
 * sends the id, the stored party id and the token through EhuodiApi. Its callback fills each text
 * view only from non-empty fields, and onFinish closes the dialog. The tag only decides whether
 * the label view is shown.
 */
package com.bradeno.android.activity.AwardActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ActivityInfo;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import retrofit2.Call;

/**
 * 奖励活动详情
 */
public class AwardActivityDetail extends BaseActivity implements View.OnClickListener{

    /**
     * Targets filled by the loadDetail callback; a view whose field comes back empty keeps the
     * text it got from the layout.
     */
    TextView labelView;
    TextView nameView;
    TextView timeView;
    TextView descView;
    TextView orderAmountView;
    TextView starLevelView;
    TextView dispatchRatingView;
    TextView daysView;
    TextView noticeView;
    ImageView backButton;

    /**
     * Both come from Intent extras in onCreate and are null when the caller did not put them;
     * activityId is passed unchanged into the request.
     */
    String activityId;
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_avtivity_detail);

        // The extras must be read before initViews, because it checks tag and starts the request
        // with activityId.
        activityId = getIntent().getStringExtra("ehuodiactivityid");
        tag = getIntent().getStringExtra("tag");
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause, so each visible period of this screen is counted as
        // one page view.
        MobclickAgent.onPageStart("AwardActivityDetail"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AwardActivityDetail");
    }

    public void  initViews(){
        TextView titleView = (TextView)findViewById(tf56.wallet.R.id.title);
        titleView.setText("奖励活动详情");

        backButton = (ImageView)findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        labelView = (TextView)findViewById(R.id.tv_award_detail_lable);
        nameView = (TextView)findViewById(R.id.tv_award_detail_name);
        timeView = (TextView)findViewById(R.id.tv_award_detail_time);
        descView = (TextView)findViewById(R.id.tv_award_detail_desc);
        orderAmountView = (TextView)findViewById(R.id.tv_award_detail_orderamount);
        starLevelView = (TextView)findViewById(R.id.tv_award_detail_starlevel);
        dispatchRatingView = (TextView)findViewById(R.id.tv_award_detail_dispatchrating);
        daysView = (TextView)findViewById(R.id.tv_award_detail_days);
        noticeView = (TextView)findViewById(R.id.tv_award_detail_notice);

        // Calling equals on the constant means a null tag just compares false; only the exact
        // value "history" shows the label, and anything else hides it.
        if ("history".equals(tag)){
            labelView.setVisibility(View.VISIBLE);
        }else{
            labelView.setVisibility(View.GONE);
        }

        // The dialog is shown here and closed only in the callback's onFinish, so it relies on the
        // request being enqueued right after.
        LoadingBoxDialog.show(this);
        loadDetail(activityId);
    }

    public void loadDetail(String ehuodiActivityId){
        ApiCallback<ApiResponse<ActivityInfo>> apiCallback = new ApiCallback<ApiResponse<ActivityInfo>>(this){
            @Override
            public void onSuccess(ApiResponse<ActivityInfo> data) {
                // A failed response or one without data shows the server message as a toast and
                // leaves every view untouched.
                if(data.isFailed() || data.getData() == null){
                    ToastUtils.showToast(data.getMessage());
                }else{
                    ActivityInfo activityInfo = data.getData();

                    String noticeString = activityInfo.getActivityNotice();
                    String descString = activityInfo.getDescription();
                    String timeString = activityInfo.getActivityTime();
                    String nameString = activityInfo.getActivityName();

                    if(!TextUtils.isEmpty(noticeString)){
                        noticeView.setText(noticeString);
                    }

                    if(!TextUtils.isEmpty(activityInfo.getDispatchRating())) {
                        // The rating text is parsed and reformatted to one decimal with a percent
                        // sign, e.g. "87" becomes "87.0%"; Double.parseDouble throws
                        // NumberFormatException on non-numeric text.
                        double rating = Double.parseDouble(activityInfo.getDispatchRating());

                        DecimalFormat df = new DecimalFormat("0.0");
                        String ratingString = df.format(rating) + "%";

                        dispatchRatingView.setText(ratingString);
                    }

                    if(!TextUtils.isEmpty(descString)){
                        descView.setText(descString);
                    }

                    if(!TextUtils.isEmpty(timeString)){
                        timeView.setText(timeString);
                    }

                    if(!TextUtils.isEmpty(nameString)){
                        nameView.setText(nameString);
                    }

                    if(!TextUtils.isEmpty(activityInfo.getStarLevel())){
                        // Each count gets its unit suffix appended to the raw server string, e.g.
                        // a star level of "4.8" is shown as "4.8分"; order amount and days work the
                        // same way with "单" and "天".
                        String starLevelString = activityInfo.getStarLevel() + "分";
                        starLevelView.setText(starLevelString);
                    }

                    if(!TextUtils.isEmpty(activityInfo.getOrderAmount())){
                        String orderAmountString = activityInfo.getOrderAmount() + "单";
                        orderAmountView.setText(orderAmountString);
                    }

                    if(!TextUtils.isEmpty(activityInfo.getMakeOrderDays())){
                        String orderDaysString = activityInfo.getMakeOrderDays() + "天";
                        daysView.setText(orderDaysString);
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<ActivityInfo>> call, boolean result) {

                // The superclass's finish handling runs first, then the dialog is dismissed; any
                // exception from dismiss is caught and dropped so it cannot escape the callback.
                super.onFinish(call, result);
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception ex)
                {

                }

            }
        };

        // Party id and token come from AppPreferences with "" as the default, so when they are
        // absent the request is still sent, carrying empty values.
        EhuodiApi ehuodiApi = ApiClient.create( EhuodiApi.class);

        ehuodiApi.selectAwardActivityDetailInterface(ehuodiActivityId, AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", "")).enqueue(apiCallback);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view this activity registers with this listener.
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            default:
                break;

        }
    }
}
