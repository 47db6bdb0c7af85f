/*
 * Shows one driver recruitment (tender) and lets the driver sign up for it. onCreate reads the
 * "status", "katenderid" and "biddingStatus" extras, picks one of two layouts by status, binds
 * views, shows a loading box and enqueues the detail request. The detail callback stores a
 * TenderDetail, fills the shared fields, then either the delivery summary or the route text, and
 * adds JSON-driven rows. Every click passes a repeat-click filter before handleClick dispatches
 * it. Sign-up checks stored document and gold-driver statuses before calling the driver-info
 * request, and a successful submitBid hides the sign-up controls.
 */
package com.bradeno.android.activity.homePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclient.ui.dialog.GoldDriverDialog;
import com.draleno.module.majorclient.ui.dialog.ShareSuccessDialog;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.EnterpriseCustomerApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.SimpleResponse;
import com.draleno.module.rpc.response.ehuodiapi.PointLocation;
import com.draleno.module.rpc.response.ehuodiapi.TenderDetail;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;
import com.bradeno.android.dialog.GoApproveDialog;
import com.bradeno.android.dialog.SelectionAdvantage;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 招募详情页面
 */
public class RecruitmentDetails extends BaseActivity implements View.OnClickListener {

    /**
     * Not every field is bound in every layout: consultMapView is bound only for the "班车" layout
     * in initMapView, and the four loading and distribution views only for the other layout in
     * initLoadingViews.
     */
    private TextView lineInformationView, recruitmentModelsView, loadingPlaceView, estimatedMileageView,
                    goodsCategoryView, packingGoodsView, serviceCycleView, carFrequencyView, carTimeView,
                    estimatedPriceView, priceDescriptionView, otherRequirementsView, projectManagerView, registrationDeadlineView,
                    linePropertiesView, distributionAreaView, distributionPointsView, consultMapView, serviceProvisionView;

    private Context context;

    private LinearLayout valueAddedLayout,operationLayout,vehicleRequirementsLayout,agreementLayout;

    private ImageView backButton;

    /**
     * Pattern year-month-day hour:minute:second, in the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Created only when the driver-info request succeeds; submitBid dismisses it on success if it
     * exists.
     */
    private SelectionAdvantage driverDialog;

    //线路布局
    private String statusType;

    //报名状态
    private String biddingStatus;

    //招募id
    public  String  tenderId;

    /**
     * Its listener, attached in bindDetailData, switches whether signUpButton is clickable.
     */
    private CheckBox agreementCheck;

    private Button signUpButton;

    //招募详情实体
    private TenderDetail tenderDetail;


    /**
     * The literal message "authorityFailure" logs the user out and opens login; any other text
     * becomes a toast. The message must be non-null because equals is called on it, and every
     * caller here checks it is non-empty first.
     */
    private void showMessage(Activity activity, String message) {
        if(message.equals("authorityFailure"))//权限失效
        {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        }
        else {
            ToastUtils.showToast(message);
        }
    }

    /**
     * Builds a join point from the static onClickJoinPoint and sends the click through
     * aroundViewClick, so every listener registered with this activity passes the repeat-click
     * filter.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 防止重复点击：同一视图的快速连续点击不再处理
     */
    private static final void aroundViewClick(RecruitmentDetails details, View view, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ViewClick", "aroundViewClick");
        // The first argument of the intercepted call is the clicked view; a call with no arguments
        // gives a null target.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The click runs if it hits a different view than the last one, if a one-off repeat was
        // allowed, or if isDoubleClick reports false. Example: a second quick tap on the sign-up
        // button has the same target and no allowance, so it runs only when isDoubleClick is
        // false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatClickAllowed()
                || !ViewEventAspect.isDoubleClick()) {
            try {
                // lastClickTime is updated only after handleClick returns normally; a thrown
                // exception is printed and skips the update.
                handleClick(details, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clears the one-off allowance after any click that ran, so it covers a single click.
            ViewEventAspect.setRepeatClickAllowed(false);
        }
        // The target is recorded even for a dropped click, so the next comparison is against this
        // view.
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * Logs the click through the aspect, then dispatches on the view id.
     */
    private static final void handleClick(RecruitmentDetails details, final View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        switch (v.getId()) {

            case R.id.go_back:

                details.finish();

                break;

            case R.id.tvServiceProvision://服务协议

                details.openServiceProvision();

                break;

            case R.id.btnSignUp:  //马上报名


                // All three stored statuses sfz_status, jsz_status and xsz_status must be
                // non-empty and neither "未申请" nor "已退回". Example: sfz_status "已审核" with jsz_status
                // "" fails here and shows GoApproveDialog.
                if (!TextUtils.isEmpty(AppPreferences.getString("sfz_status", "")) && !TextUtils.isEmpty(AppPreferences.getString("jsz_status", ""))
                        && !TextUtils.isEmpty(AppPreferences.getString("xsz_status", ""))
                        &&!StringUtils.nullToEmpty(AppPreferences.getString("sfz_status", "")).equals("未申请")
                        && !StringUtils.nullToEmpty(AppPreferences.getString("jsz_status", "")).equals("未申请")
                        && !StringUtils.nullToEmpty(AppPreferences.getString("xsz_status", "")).equals("未申请")
                        && !StringUtils.nullToEmpty(AppPreferences.getString("sfz_status", "")).equals("已退回")
                        && !StringUtils.nullToEmpty(AppPreferences.getString("jsz_status", "")).equals("已退回")
                        && !StringUtils.nullToEmpty(AppPreferences.getString("xsz_status", "")).equals("已退回")) {


                    // Past the first check, all three must be exactly "已审核"; any other value, such
                    // as one still pending, shows ShareSuccessDialog with "上班查询" instead.
                    if(StringUtils.nullToEmpty(AppPreferences.getString("sfz_status", "")).equals("已审核")
                            && StringUtils.nullToEmpty(AppPreferences.getString("jsz_status", "")).equals("已审核")
                            && StringUtils.nullToEmpty(AppPreferences.getString("xsz_status", "")).equals("已审核")){

                    // Only a golddriverstatus of "已开通" goes on to the driver-info request; any
                    // other value shows GoldDriverDialog.
                    if(StringUtils.nullToEmpty(AppPreferences.getString("golddriverstatus", "")).equals("已开通")){



                        details.requestDriverInfo();


                    }
                    else{
                        //金牌司机
                        try {
                            // Dialog construction and display are wrapped so an exception is
                            // printed rather than escaping the click handler.
                            new GoldDriverDialog(details.context, "尚未成为金牌司机", "成为金牌司机后才能使用该功能", "参加考试").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                   }
                    else{
                        try {

                            new ShareSuccessDialog(details, "上班查询").show();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                } else {

                    try {

                        new GoApproveDialog(details.context, "该").show();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

                break;
            // Reached only from the "班车" layout, the only one where tvConsultMap gets this
            // listener.
            case R.id.tvConsultMap://查看路线
                Intent intent = new Intent(details, RecruitmentMap.class);
                // Passes tenderDetail as the route extra; until the detail request succeeds the
                // field is still null and that null is what is passed.
                intent.putExtra(RecruitmentMap.routeExtraKey, details.tenderDetail);
                AppUtil2.startActivity(details, intent);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {

        //初始化顶部栏
        TextView titleTextView = (TextView) findViewById(tf56.wallet.R.id.title);
        //设置标题名称
        titleTextView.setText("招募详情");

        // Binds views both layouts share, so it must run after setContentView; lineInformationView
        // is filled later from either branch of the detail callback.
        linePropertiesView = (TextView) findViewById(R.id.tvLineProperties);
        lineInformationView = (TextView) findViewById(R.id.tvLineInformation);
        recruitmentModelsView = (TextView) findViewById(R.id.tvRecruitmentModels);
        packingGoodsView = (TextView) findViewById(R.id.tvPackingGoods);
        serviceCycleView = (TextView) findViewById(R.id.tvServiceCycle);
        carFrequencyView = (TextView) findViewById(R.id.tvCarFrequency);
        carTimeView = (TextView) findViewById(R.id.tvCarTime);
        goodsCategoryView = (TextView) findViewById(R.id.tvGoodsCategory);
        estimatedPriceView = (TextView) findViewById(R.id.tvEstimatedPrice);
        priceDescriptionView = (TextView) findViewById(R.id.tvPriceDescription);
        otherRequirementsView = (TextView) findViewById(R.id.tvOtherRequirements);

        projectManagerView = (TextView) findViewById(R.id.tvProjectManager);
        registrationDeadlineView = (TextView) findViewById(R.id.tvRegistrationDeadline);
        serviceProvisionView = (TextView) findViewById(R.id.tvServiceProvision);

        agreementLayout=(LinearLayout)findViewById(R.id.layAgreement);
        valueAddedLayout = (LinearLayout) findViewById(R.id.layValueAddedServices);

        operationLayout = (LinearLayout) findViewById(R.id.layOperationInstructions);

        vehicleRequirementsLayout = (LinearLayout) findViewById(R.id.layVehicleRequirements);

        //报名按钮
        signUpButton = (Button)findViewById(R.id.btnSignUp);

        //协议复选框
        agreementCheck = (CheckBox)findViewById(R.id.ckCheck);

        //返回按钮
        backButton = (ImageView)findViewById(R.id.go_back);
        // Back, sign-up and service-agreement clicks all route to this activity's onClick and so
        // through the repeat-click filter.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        signUpButton.setOnClickListener(this);

        serviceProvisionView.setOnClickListener(this);


    }

    /**
     * 初始化班车
     */
    private void initMapView()
    {
        // Only the shuttle layout has the map link, so this is called for "班车" only.
        consultMapView = (TextView) findViewById(R.id.tvConsultMap);
        consultMapView.setOnClickListener(this);
    }

    /**
     * 初始化提派送视图
     */
    private void initLoadingViews(){
        // Only the delivery layout has these views; bindTenderSummary writes to them, so the two
        // must be used for the same status.
        loadingPlaceView = (TextView) findViewById(R.id.tvLoadingPlace);
        distributionAreaView = (TextView) findViewById(R.id.tvDistributionArea);
        distributionPointsView = (TextView) findViewById(R.id.tvDistributionPoints);
        estimatedMileageView = (TextView) findViewById(R.id.tvEstimatedMileage);
    }

    /**
     * 打开服务协议
     */
    private void openServiceProvision() {

        // Finishes every tracked WebPageDisplayActivity before opening a new one, so just one web
        // page activity stays open behind this screen.
        for (Activity activity : ActivityTracker.getInstance().getActivitiesByClass(WebPageDisplayActivity.class)) {
            activity.finish();
        }
        Intent intent = new Intent(RecruitmentDetails.this, WebPageDisplayActivity.class);
        // The web page to load is chosen by the "webViewType" extra.
        intent.putExtra("webViewType", H5Url.bigClientService);
        startActivity(intent);
    }

    /**
     * 填充数据
     */
    private void bindDetailData() {
        // Requires tenderDetail to be set and the views bound; it is called only from the detail
        // callback after the field is stored.
        linePropertiesView.setText(StringUtils.nullToEmpty(tenderDetail.getRouteCharacter()));
        recruitmentModelsView.setText(StringUtils.nullToEmpty(tenderDetail.getRequiredCarType()));
        goodsCategoryView.setText(StringUtils.nullToDefault(tenderDetail.getGoodsType(), "未填写"));
        packingGoodsView.setText(StringUtils.nullToDefault(tenderDetail.getGoodsPackage(), "未填写"));
        //服务周期
        serviceCycleView.setText(tenderDetail.getServiceDateFrom() + "至" + tenderDetail.getServiceDateTo());
        carFrequencyView.setText(StringUtils.nullToDefault(tenderDetail.getServiceRegular(), "未填写"));
        //用车时间
        carTimeView.setText(StringUtils.nullToEmpty(tenderDetail.getUseCarTimeFrom()) + "-" + StringUtils.nullToEmpty(tenderDetail.getUseCarTimeTo()));
        //预计报价
        estimatedPriceView.setText(StringUtils.nullToDefault(tenderDetail.getPrice() + "元", "未填写"));
        priceDescriptionView.setText(StringUtils.nullToDefault(tenderDetail.getPriceNote(), "未填写"));
        otherRequirementsView.setText(StringUtils.nullToDefault(tenderDetail.getOtherNote(), "未填写"));

        //项目经理 项目经理电话
        if(TextUtils.isEmpty(tenderDetail.getBdName()) && TextUtils.isEmpty(tenderDetail.getBdMobileNumber()))
        {
            projectManagerView.setText("未填写");
        }
        else {
            // Shown when either part is present, with a missing part as empty text; a name without
            // a number shows the name and a trailing space.
            projectManagerView.setText(StringUtils.nullToEmpty(tenderDetail.getBdName()) + " " + StringUtils.nullToEmpty(tenderDetail.getBdMobileNumber()));
        }
        //报名截止
        registrationDeadlineView.setText(tenderDetail.getTenderDeadline());

        //协议复选框控制报名按钮是否可点
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // The static descriptor for onCheckedChanged is built once per listener instance and
            // reused for each change.
            private JoinPoint.StaticPart checkedChangeJoinPoint = initJoinPoint();

            private JoinPoint.StaticPart initJoinPoint() {
                Factory factory = new Factory("RecruitmentDetails.java", getClass());
                return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.bradeno.android.activity.homePage.RecruitmentDetails$4", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 327);
            }

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Records the change through the aspect before acting on it.
                JoinPoint joinPoint = Factory.makeJP(checkedChangeJoinPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
                ViewEventAspect.aspectOf().logCheckedChange(joinPoint);
                // Checked gives the theme colour and a clickable button; unchecked gives grey
                // #d6d6d6 and a non-clickable one.
                if (isChecked) {
                    //勾选了复选框
                    signUpButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    signUpButton.setClickable(true);

                } else {
                    //没有勾选复选框
                    signUpButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
                    signUpButton.setClickable(false);

                }
            }
        });

        //待报名时显示协议和报名按钮
        if (biddingStatus.equals("待报名"))

        {
            // Agreement row and sign-up button are shown only when biddingStatus is "待报名"; for
            // other statuses they keep the layout's visibility. A successful submitBid hides them
            // again.
            agreementLayout.setVisibility(View.VISIBLE);
            signUpButton.setVisibility(View.VISIBLE);


        }
        //操作说明
        addOperationInstructions();

        //车辆需求
        addVehicleRequirements();

        //增值服务
        addValueAddedServices();


    }


    /**
     * 拼接装车地点
     * @return
     */
    private String buildPlaceText()
    {
        // The first waypoint with loadType "0" is the loading point, and the last with loadType
        // "1" the unloading point. Example: [0:A, 0:B, 1:C, 1:D] gives "A-D"; only 1:D gives "D";
        // no matching points give "".
        List<PointLocation> points = tenderDetail.getRouteWaypoints();

        String upPoint = "";
        String downPoint = "";
        for (int i = 0; i < points.size(); i++) {
            PointLocation point = points.get(i);
            // Once upPoint is set, later "0" points fail this test and also fail the "1" test
            // below, so they are ignored.
            if (StringUtils.nullToEmpty(point.getLoadType()).equals("0") && TextUtils.isEmpty(upPoint))
            {
                //装货地址
                upPoint = point.getPointAddress();
            }
            else if (StringUtils.nullToEmpty(point.getLoadType()).equals("1")) {
                //卸货地址
                downPoint = point.getPointAddress();
            }
        }

        // The dash is added only when a loading point is already in the buffer, so a lone point
        // gets no separator.
        StringBuffer sbuf = new StringBuffer();
        if (!TextUtils.isEmpty(upPoint)) {
            sbuf.append(upPoint);
        }
        if (!TextUtils.isEmpty(downPoint)) {
            //需要加入分隔符
            if (!TextUtils.isEmpty(sbuf.toString())) {
                sbuf.append("-");
            }
            sbuf.append(downPoint);
        }
        return sbuf.toString();
    }

    //添加增值服务
    private void addValueAddedServices(){

        // Parses a JSON array of objects with "name" and "note" and inflates one row per element.
        // The section is shown only for a non-empty array. Any JSON error, such as a missing
        // "name", stops the loop; rows already added stay and the error is printed.
        try {
            if(!TextUtils.isEmpty(tenderDetail.getAdditionService())) {
                JSONArray additionalServices = new JSONArray(tenderDetail.getAdditionService());
                if (additionalServices.length() > 0) {
                    valueAddedLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < additionalServices.length(); i++) {
                    View view = View.inflate(this, R.layout.value_added_services, null);
                    LinearLayout serviceslayout = (LinearLayout) view.findViewById(R.id.layServices);
                    TextView servicesKey = (TextView) view.findViewById(R.id.tvServicesKey);
                    TextView servicesValue = (TextView) view.findViewById(R.id.tvServicesValue);
                    // All rows but the last get the fl_bottom background; with three items,
                    // indices 0 and 1 get it and 2 does not.
                    if (i != additionalServices.length() - 1) {
                        serviceslayout.setBackgroundResource(R.drawable.fl_bottom);
                    }

                    JSONObject additional = additionalServices.getJSONObject(i);
                    String value = null;
                    String name = StringUtils.nullToEmpty(additional.getString("name"));
                    // isNull is true for an absent key and for JSON null, so neither reaches
                    // getString and both show "未填写".
                    if (additional.isNull("note")) {
                        value="未填写";
                    } else {
                        value = StringUtils.nullToDefault(additional.getString("note"), "未填写");
                    }

                    servicesKey.setText(name);
                    servicesValue.setText(value);
                    valueAddedLayout.addView(view);

                }
            }



        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 添加操作说明
     */
    private void addOperationInstructions(){

        // Builds rows the same way as addValueAddedServices, from getInstruction into
        // operationLayout, with the same divider, "未填写" fallback and error handling.
        try {
            if(!TextUtils.isEmpty(tenderDetail.getInstruction())) {
                JSONArray operationInstructions = new JSONArray(tenderDetail.getInstruction());
                if (operationInstructions.length() > 0) {
                    operationLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < operationInstructions.length(); i++) {
                    View view = View.inflate(this, R.layout.value_added_services, null);
                    LinearLayout serviceslayout = (LinearLayout) view.findViewById(R.id.layServices);
                    TextView servicesKey = (TextView) view.findViewById(R.id.tvServicesKey);
                    TextView servicesValue = (TextView) view.findViewById(R.id.tvServicesValue);
                    if (i != operationInstructions.length() - 1) {
                        serviceslayout.setBackgroundResource(R.drawable.fl_bottom);
                    }

                    JSONObject instruction = operationInstructions.getJSONObject(i);
                    String value = null;
                    String name = StringUtils.nullToEmpty(instruction.getString("name"));
                    if (instruction.isNull("note")) {
                        value="未填写";
                    } else {
                        value = StringUtils.nullToDefault(instruction.getString("note"), "未填写");
                    }

                    servicesKey.setText(name);
                    servicesValue.setText(value);
                    operationLayout.addView(view);
                }
            }



        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 车辆需求
     */
    private void addVehicleRequirements(){

        // Builds rows the same way as addValueAddedServices, from getRequirement into
        // vehicleRequirementsLayout, with the same divider, "未填写" fallback and error handling.
        try {
            if(!TextUtils.isEmpty(tenderDetail.getRequirement())) {
                JSONArray requirements = new JSONArray(tenderDetail.getRequirement());
                if (requirements.length() > 0) {
                    vehicleRequirementsLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < requirements.length(); i++) {
                    View view = View.inflate(this, R.layout.value_added_services, null);
                    LinearLayout serviceslayout = (LinearLayout) view.findViewById(R.id.layServices);
                    TextView servicesKey = (TextView) view.findViewById(R.id.tvServicesKey);
                    TextView servicesValue = (TextView) view.findViewById(R.id.tvServicesValue);
                    if (i != requirements.length() - 1) {
                        serviceslayout.setBackgroundResource(R.drawable.fl_bottom);
                    }

                    JSONObject vehicleRequirements = requirements.getJSONObject(i);
                    String value = null;
                    String name = StringUtils.nullToEmpty(vehicleRequirements.getString("name"));
                    if (vehicleRequirements.isNull("note")) {
                        value="未填写";
                    } else {
                        value = StringUtils.nullToDefault(vehicleRequirements.getString("note"), "未填写");
                    }

                    servicesKey.setText(name);
                    servicesValue.setText(value);
                    vehicleRequirementsLayout.addView(view);
                }
            }



        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * 在提派送招募中使用
     */
    private void bindTenderSummary() {

        //装货地点
        loadingPlaceView.setText(buildPlaceText());
        // 配送点数
        String pointStr = "未填写";
        // A non-empty value gets a unit suffix, so "12" shows "12个"; an empty one shows "未填写".
        // Mileage below works the same way, so "35" shows "35公里".
        if (!TextUtils.isEmpty(tenderDetail.getPoint())) {
            pointStr = tenderDetail.getPoint() + "个";
        }
        distributionPointsView.setText(pointStr);
        //预计公里
        String mileageStr = "未填写";
        if (!TextUtils.isEmpty(tenderDetail.getMileage())) {
            mileageStr = tenderDetail.getMileage() + "公里";
        }
        estimatedMileageView.setText(mileageStr);

        //线路信息
        lineInformationView.setText(StringUtils.nullToEmpty(tenderDetail.getRouteName()));
        // 配送区域
        distributionAreaView.setText(StringUtils.nullToDefault(tenderDetail.getRegion(), "未填写"));

    }

    /**
     * 查询司机信息接口
     */
    public  void requestDriverInfo(){

       // On success shows the SelectionAdvantage dialog and keeps it in driverDialog. On failure a
       // non-empty message goes to showMessage and an empty one shows nothing.
       ApiCallback<SimpleResponse<String>> callback = new ApiCallback<SimpleResponse<String>>(this) {
            @Override
            public void onResult(@NonNull SimpleResponse<String> response) {
                super.onResult(response);

                if (!response.isFailed()) {
                    //弹框
                    driverDialog = new SelectionAdvantage(RecruitmentDetails.this);
                    driverDialog.show();

                }
                else{

                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showMessage(RecruitmentDetails.this, response.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<SimpleResponse<String>> call, boolean isSuccessful) {
                super.onFinish(call, isSuccessful);
                // onFinish dismisses the loading box whether or not the call succeeded.
                LoadingBoxDialog.dismiss();
            }
        };

        // Sends the stored partyid and app_stoken, each empty if not stored.
        Call<SimpleResponse<String>> call = ApiClient.create(EnterpriseCustomerApi.class).selectDriverInformationInterface(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", ""));

        // Asynchronous; the callback runs after this method returns.
        call.enqueue(callback);

    }

    /**
     * 查询详情接口
     */
    public void loadTenderDetail(String katenderid){
        ApiCallback<ApiResponse<TenderDetail>> callback = new ApiCallback<ApiResponse<TenderDetail>>(this) {
            @Override
            public void onResult(@NonNull ApiResponse<TenderDetail> response) {
                super.onResult(response);
                // Binding runs only when the call did not fail and carried data.
                if (!response.isFailed() && response.getData() != null) {

                    // The field is stored before binding because every bind method and the map
                    // link read it.
                    tenderDetail = response.getData();
                    // Fills the common fields first. Status "提派送" then adds the delivery summary;
                    // any other status puts the route text into lineInformationView.
                    bindDetailData();

                    // 如果是提派送需要添加部分数据
                    if (statusType.equals("提派送")) {
                        //填充提派送数据
                        bindTenderSummary();
                    } else {

                        //拼接装车地点
                        lineInformationView.setText(buildPlaceText());

                    }

                }

                else{
                    // This message is shown only when the response failed and carried a
                    // message. A response that did not fail but had no data shows nothing here.
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showMessage(RecruitmentDetails.this, response.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<TenderDetail>> call, boolean isSuccessful) {
                super.onFinish(call, isSuccessful);
                // Dismisses the loading box that onCreate showed before this request.
                LoadingBoxDialog.dismiss();
            }
        };
        // The request carries the tender id from the intent and the stored app_stoken.
        Call<ApiResponse<TenderDetail>> call = ApiClient.create(EhuodiApi.class).selectTenderDetailByIdDriver( katenderid,
                AppPreferences.getString("app_stoken", ""));

        call.enqueue(callback);
    }

    /**
     * 报名接口
     */
    public void submitBid(String katenderid, String bidpriceStr, String noteStr){

        // On success shows a toast, closes the driver dialog if any, and hides the agreement and
        // sign-up button so this screen cannot submit again. On failure a non-empty message goes
        // to showMessage.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(@NonNull ApiResponse<String> response) {
                super.onResult(response);

                if (!response.isFailed()) {
                    //成功提交了报名
                   ToastUtils.showToast("报名成功");

                    if (driverDialog != null) {

                        driverDialog.dismissDialog();

                    }
                    //隐藏协议布局
                    agreementLayout.setVisibility(View.GONE);

                    //隐藏报名按钮
                    signUpButton.setVisibility(View.GONE);
                }

                else{
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {

                        showMessage(RecruitmentDetails.this, response.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isSuccessful) {
                super.onFinish(call, isSuccessful);
                // The loading box is dismissed whatever the outcome.
                LoadingBoxDialog.dismiss();
            }
        };
        // Sends the tender id, stored partyid, the caller's bid price and note strings as given,
        // and the stored app_stoken.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).insertBidDriver(katenderid, AppPreferences.getString("partyid", ""), bidpriceStr, noteStr,
                AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The creation is logged through the aspect before super.onCreate runs.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
        super.onCreate(savedInstanceState);

        //状态
        Intent intents = getIntent();
        // statusType picks the layout and which extra views are bound; equals is called on it
        // directly, so the "status" extra must be present.
        statusType = intents.getStringExtra("status");
        tenderId=intents.getStringExtra("katenderid");
        context = RecruitmentDetails.this;

        // "班车" uses the shuttle layout; any other value uses the delivery layout.
        if (statusType.equals("班车")) {
            //班车视图
            setContentView(R.layout.recruitment_details_shuttlebus);
        } else {
            //提派送视图
            setContentView(R.layout.recruitment_details_provideddelivery);
        }


        //地图初始化
        if (statusType.equals("班车")) {
            initMapView();
        }
        else{
            //提派送的所有数据初始化
            initLoadingViews();
        }

        //获取报名状态
        Intent intent = getIntent();
        // biddingStatus must be set before the detail callback runs, because bindDetailData
        // compares it directly.
        biddingStatus = intent.getStringExtra("biddingStatus");

        //初始化所有视图
        initViews();

        //显示加载框并查询详情
        LoadingBoxDialog.show(this);
        // Views are bound before the request is sent because the callback writes to them; onFinish
        // dismisses the loading box shown just before.
        loadTenderDetail(tenderId);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page visit that onResume started under the same page name.
        MobclickAgent.onPageEnd("RecruitmentDetails");
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        // The resume is logged through the aspect before super.onResume runs.
        ViewEventAspect.aspectOf().logFragmentOpenOnResume(joinPoint);
        super.onResume();

        MobclickAgent.onPageStart("RecruitmentDetails");


    }

    /**
     * Builds the static descriptors that onResume, onCreate and onClick use to create join points
     * for the aspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RecruitmentDetails.java", RecruitmentDetails.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.homePage.RecruitmentDetails", "", "", "", "void"), 77);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.homePage.RecruitmentDetails", "android.os.Bundle", "savedInstanceState", "", "void"), 88);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.RecruitmentDetails", "android.view.View", "v", "", "void"), 250);
    }

    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Runs at class load, so the three descriptors are set before any instance can use them.
        initJoinPoints();
    }

}
