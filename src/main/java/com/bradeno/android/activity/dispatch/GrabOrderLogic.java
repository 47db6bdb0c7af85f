package com.bradeno.android.activity.dispatch;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeInfo;
import com.bradeno.common.model.GoodsSharedEvent;
import com.bradeno.common.model.MessageHolder;
import com.bradeno.common.model.TextHolder;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.speech.ManagerHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class GrabOrderLogic {
    public Logger logger = LoggerFactory.getLogger("RobLogic");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SupplyBombFrameActivity activity;

    public GrabOrderLogic(SupplyBombFrameActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据通知ID取消通知
     */
    public static void cancelNotification(Context context, int notificationId) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && activity.isDestroyed());
    }

    //零担查询调用接口   
    public void loadMergeTradeDetail() {
        logger.info("调用 selectMergeTradeDetail:{}", activity.goodsSourceNumber);
        ApiCallback<ApiResponse<MergeTradeInfo>> callback = new ApiCallback<ApiResponse<MergeTradeInfo>>(activity) {
            @Override
            public void onResponse(ApiResponse<MergeTradeInfo> response) {
                try {
                    logger.info("onResponse:" + String.valueOf(response.getData()));
                    if (response.isFailed()) {
                        logger.info("response.isError()" + response.isFailed());
                        if (response.getMessage().equals("authorityFailure")) {
                            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                        } else {
                            logger.info("selectMergeTradeDetail 返回error");
                            showReloadDialog(6);
                        }
                    } else {
                        logger.info("零担返回成功!");
                        MergeTradeInfo mergeTradeInfo = response.getData();
                        logger.info("零担MergeTradeDetail4DriverVO={}", mergeTradeInfo);
                        activity.driverTradeDetail = mergeTradeInfo;
                        //当前时间
                        String currentTime = DateUtils.getNowDateTime();
                        logger.info("零担currentTime={}", currentTime);
                        cancelNotification(activity, 14);
                        long miao = (dateFormat.parse(currentTime).getTime() - dateFormat.parse(
                                activity.pushTime).getTime()) / 1000;
                        logger.info("零担剩余的时间:" + String.valueOf(miao));
                        logger.info("零担homePage.maxTime={}", activity.maxTime);
                        if (miao < activity.maxTime) {
                            activity.title = 5;
                            int remainingSeconds = activity.maxTime - (int) miao;
                            activity.remainingSeconds = remainingSeconds;
                            activity.orderDifferentiation = 1;
                            activity.refreshView();
                            logger.info("进入零担弹窗");
                        } else {
                            ToastUtils.showToast("抱歉！零担倒计时已经结束！");
                            logger.info("抱歉！零担倒计时已经结束！");
                        }

                    }
                } catch (Exception e) {
                    logger.info("零担e={}", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<MergeTradeInfo>> call, boolean hasError) {
                super.onFinish(call, hasError);
                logger.info("零担调用onFinish，hasError={}", hasError);
                if (hasError) {
                    showReloadDialog(6);
                }
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        logger.info("进入请求...{}", AppPreferences.getString("partyid", ""));
        api.selectMergeTradeDetail(activity.goodsSourceNumber, "GCJ02", AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    //推送抢单、派单调用接口   
    public void loadGoodsSeasByNumber(final int type) {
        logger.info("调用 selectGoodsseasByNumberAndToparty:{}", activity.supplyType);
        ApiCallback<ApiResponse<GoodsSourceDetail>> callback = new ApiCallback<ApiResponse<GoodsSourceDetail>>(activity) {
            @Override
            public void onResponse(ApiResponse<GoodsSourceDetail> response) {
                try {
                    logger.info("onResponse:" + String.valueOf(response.getData()));
                    if (response.isFailed()) {
                        if (response.getMessage().equals("authorityFailure")) {
                            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                        } else {
                            logger.info("selectGoodsseasByNumberAndTopartyid 返回error");
                            showReloadDialog(type);
                        }
                    } else {
                        final GoodsSourceDetail goodsSeas = response.getData();

                        String level = StringUtils.nullToEmpty(goodsSeas.getLevel());
                        //当前时间
                        String currentTime = DateUtils.getNowDateTime();

                        if (activity.supplyType == 4) {
                            cancelNotification(activity, 1);
                            //抢单接口请求消耗的时间
                            long miao = (dateFormat.parse(currentTime).getTime() - dateFormat.parse(
                                    activity.pushTime).getTime()) / 1000;
                            logger.info("抢单接口请求消耗时间：" + String.valueOf(miao));
                            if (level.equals("立即") && miao < activity.maxTime) {
                                logger.info("进入实时抢单弹窗");
                                activity.title = 0;
                                activity.goodsSeas = goodsSeas;
                                int remainingSeconds = activity.maxTime - (int) miao;
                                activity.remainingSeconds = remainingSeconds;
                                activity.orderDifferentiation = 0;
                                activity.refreshView();
                            } else if (level.equals("预约") && miao < activity.maxTime) {
                                logger.info("进入预约抢单");
                                activity.title = 1;
                                activity.goodsSeas = goodsSeas;
                                int remainingSeconds = activity.maxTime - (int) miao;
                                activity.remainingSeconds = remainingSeconds;
                                activity.orderDifferentiation = 0;
                                activity.refreshView();
                            } else {
                                logger.info("抱歉！抢单倒计时已经结束！");
                                ToastUtils.showToast("抱歉！抢单倒计时已经结束！");
                                if (!isActivityGone()) {
                                    activity.finish();
                                }
                            }
                        } else {
                            cancelNotification(activity, 10);
                            //派单接口请求消耗的时间
                            long miao = (dateFormat.parse(currentTime).getTime() - dateFormat.parse(
                                    activity.pushTime).getTime()) / 1000;
                            logger.info("派单接口请求消耗的时间:" + String.valueOf(miao));
                            if (miao < activity.maxTime) {
                                logger.info("进入派单弹窗");
                                activity.title = 2;
                                activity.goodsSeas = goodsSeas;
                                int remainingSeconds = activity.maxTime - (int) miao;
                                activity.remainingSeconds = remainingSeconds;
                                activity.orderDifferentiation = 0;
                                activity.refreshView();
                            } else {
                                ToastUtils.showToast("抱歉！派单倒计时已经结束！");
                                logger.info("抱歉！派单倒计时已经结束！");
                                if (!isActivityGone()) {
                                    activity.finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.info("派单e={}", e.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<GoodsSourceDetail>> call, boolean hasError) {
                super.onFinish(call, hasError);
                if (hasError) {
                    showReloadDialog(type);
                }

                LoadingBoxDialog.dismiss();
            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        logger.info("进入请求...{}", AppPreferences.getString("partyid", ""));
        api.selectGoodsseasByNumberAndTopartyid(AppPreferences.getString("partyid", ""), activity.goodsSourceNumber, "GCJ02", AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }


    /**
     * 分享货源到车队，成功后通过EventBus发出通知
     */
    public void shareGoodsToTeam(String shareGoodsSource) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                    }
                } else if (!response.isFailed()) {
                    TextHolder textHolder = new TextHolder();
                    textHolder.setText("true");
                    EventBus.getDefault().post(textHolder);
                    EventBus.getDefault().post(new GoodsSharedEvent());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                LoadingBoxDialog.dismiss();
            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        api.shareGoodsToTeamInterface(shareGoodsSource, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    // 抢单
    public void grabOrder(final String post, final int newInt, final String carcls, String traderemark) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (!response.isFailed()) {
                    if (activity.title != 1) {
                        AppPreferences.putString("Open10Seconds", "1");
                        LocationScheduler.requestSecondaryLocation();
                    }

                    if (newInt == 1) {
                        activity.cancelCountdown(activity.countdownHelper);
                        activity.showLoading();
                        activity.handler.sendEmptyMessageDelayed(SupplyBombFrameActivity.ActivityHandler.TIMER_FINISH, 60000);
                    } else if (newInt == 2) {
                        //成功
                        ManagerHelper.getInstance(activity).showMessage("接单成功");
                        activity.switchToRob(3);
                    } else if (newInt == 5) {
                        if (TextUtils.isEmpty(activity.pushType)) {
                            if ("抢单成功".equals(response.getMessage())) {
                                ManagerHelper.getInstance(activity).showMessage("抢单成功");
                                activity.cancelCountdown(activity.countdownHelper);
                                activity.switchToRob(1);
                            } else {
                                activity.cancelCountdown(activity.countdownHelper);
                                activity.showLoading();
                                activity.handler.sendEmptyMessageDelayed(SupplyBombFrameActivity.ActivityHandler.TIMER_FINISH, 60000);
                            }
                        } else {
                            if (activity.title == 1 || activity.title == 0) {
                                if ("抢单成功".equals(response.getMessage())) {
                                    ManagerHelper.getInstance(activity).showMessage("抢单成功");
                                    activity.cancelCountdown(activity.countdownHelper);
                                    activity.switchToRob(1);
                                } else {
                                    activity.cancelCountdown(activity.countdownHelper);
                                    activity.showLoading();
                                    activity.handler.sendEmptyMessageDelayed(SupplyBombFrameActivity.ActivityHandler.TIMER_FINISH, 60000);
                                }
                            } else if (activity.title == 2) {
                                //成功
                                ManagerHelper.getInstance(activity).showMessage("接单成功");
                                activity.switchToRob(3);
                            }
                        }

                    }
                } else {
                    if (response.isFailed()) {
                        if (response.getMessage().equals("authorityFailure")) {
                            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                        } else {
                            try {
                                if (!TextUtils.isEmpty(response.getData())) {
                                    JSONObject grabObject = new JSONObject(response.getData());
                                    // 未返回grapfailtype时按"3"处理
                                    String grabFailType = grabObject.isNull("grapfailtype") ? "3" : grabObject
                                            .getString("grapfailtype");
                                    if ("1".equals(grabFailType) && grabObject.isNull("distance")) {
                                        activity.switchToRob(9);
                                    } else if ("1".equals(grabFailType) && !grabObject.isNull("distance")) {
                                        com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo.OrderDetail orderDetail = new com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo.OrderDetail();
                                        orderDetail.setCarStruct(grabObject.isNull("carstruct") ? "" : grabObject
                                                .getString("carstruct"));
                                        orderDetail.setDistance(grabObject.isNull("distance") ? ""
                                                : grabObject.getString("distance"));
                                        orderDetail.setEvaluateScore(grabObject.isNull("evaluatescore") ? ""
                                                : grabObject.getString("evaluatescore"));
                                        orderDetail.setServiceScore(grabObject.isNull(
                                                "servicescore") ? "" : grabObject.getString
                                                ("servicescore"));
                                        orderDetail.setSuccessName(grabObject.isNull("successname") ? ""
                                                : grabObject.getString("successname"));
                                        orderDetail.setMarkScore(grabObject.isNull("markscore") ? ""
                                                : grabObject.getString("markscore"));
                                        orderDetail.setGrapFailType(grabFailType);
                                        orderDetail.setSuccessUrl(grabObject.isNull("successurl") ? ""
                                                : grabObject.getString("successurl"));
                                        activity.pkData = orderDetail;
                                        activity.setRobState(8, 6);
                                    } else if ("2".equals(grabFailType)) {
                                        activity.switchToRob(2);
                                    } else if ("3".equals(grabFailType)) {
                                        activity.switchToRob(4);
                                    }
                                } else {
                                    activity.switchToRob(4);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                LoadingBoxDialog.dismiss();
            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        api.updateBygrabOrder_v4_0_0(post, AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""), AppPreferences.getString("imei", ""), AppPreferences
                .getString("longitude", ""), AppPreferences.getString("latitude", ""), carcls, traderemark, "").enqueue(callback);
    }

    /*
     *  拒单接口
     */
    public void refuseOrder(String orderNumber, String refusereason, String refuseremack, String
            appCode) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast("拒单反馈成功");
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                LoadingBoxDialog.dismiss();
                activity.finish();
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        api.updateTepmOrderRefuseReason(refusereason, orderNumber, refuseremack, appCode)
                .enqueue(callback);
    }

    public void refuseOrderByDriver(String refusereason, final String goodsSourceNumber, final
    String appCode, final boolean isRob) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                    }
                } else if (!response.isFailed()) {
                    if (isRob) {
                        Message msg0 = new Message();
                        Bundle bd0 = new Bundle();
                        bd0.putString("refusereason", "0");
                        bd0.putString("goodssourcenumber", goodsSourceNumber);
                        msg0.setData(bd0);
                        EventBus.getDefault().post(new MessageHolder(msg0));
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                if (activity != null && activity.isPendingFinish()) {
                    activity.finish();
                }
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        api.updateRefuceOrderByDriver_v4_0_0(goodsSourceNumber, refusereason, appCode)
                .enqueue(callback);
    }

    public void showReloadDialog(final int type) {
        try {
            if (!isActivityGone()) {
                //当前时间
                String currentTime = DateUtils.getNowDateTime();
                if (type == 4) {
                    //剩余时间不足5秒时不再重新加载
                    if ((dateFormat.parse(currentTime).getTime() - dateFormat.parse(
                            activity.pushTime).getTime()) / 1000 > (activity.maxTime - 5)) {
                        logger.info("reload  重新加载   抱歉！抢单倒计时已经结束！");
                        ToastUtils.showToast("抱歉！抢单倒计时已经结束！");
                        return;
                    }

                } else if (type == 5) {
                    if ((dateFormat.parse(currentTime).getTime() - dateFormat.parse(
                            activity.pushTime).getTime()) / 1000 > (activity.maxTime - 5)) {
                        ToastUtils.showToast("抱歉！派单倒计时已经结束！");
                        logger.info("reload  重新加载   抱歉！派单倒计时已经结束！");
                        return;
                    }
                } else if (type == 6) {
                    if ((dateFormat.parse(currentTime).getTime() - dateFormat.parse(
                            activity.pushTime).getTime()) / 1000 > (activity.maxTime - 5)) {
                        ToastUtils.showToast("抱歉！派单倒计时已经结束！");
                        logger.info("reload  重新加载   抱歉！派单倒计时已经结束！");
                        return;
                    }
                }
                View reloadView = LayoutInflater.from(activity).inflate(R.layout
                        .bound_city_pop, null);
                TextView determineButton = (TextView) reloadView.findViewById(R.id
                        .tvDetermine);
                TextView cancelButton = (TextView) reloadView.findViewById(R.id.tvCancle);
                TextView reloaMessage = (TextView) reloadView.findViewById(R.id.tvContext);
                reloaMessage.setText("抱歉，获取货源数据失败，需要您重新加载一下！");
                final Dialog reloadDialog = DialogHelper.createDialog(activity,
                        reloadView);

                if (reloadDialog != null) {
                    determineButton.setOnClickListener(new ReloadClickListener(this, reloadDialog, type));
                    cancelButton.setOnClickListener(new ExitClickListener(this, reloadDialog));
                    reloadDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //派单抢单接口   
    public void pdGrabOrder(String orderNumber) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onResponse(ApiResponse<String> response) {

                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                    } else {
                        try {
                            if (!TextUtils.isEmpty(response.getData())) {
                                JSONObject grabObject = new JSONObject(response.getData());
                                String grabFailType = grabObject.isNull("grapfailtype") ? "3" :
                                        grabObject.getString("grapfailtype");
                                if ("1".equals(grabFailType) && grabObject.isNull("distance")) {
                                    activity.switchToRob(9);
                                } else if ("1".equals(grabFailType) && !grabObject.isNull
                                        ("distance")) {
                                    DeliveryResultInfo.OrderDetail orderDetail = new DeliveryResultInfo.OrderDetail();
                                    orderDetail.setCarStruct(grabObject.isNull("carstruct") ? ""
                                            : grabObject.getString("carstruct"));
                                    orderDetail.setDistance(grabObject.isNull("distance") ? ""
                                            : grabObject.getString("distance"));
                                    orderDetail.setEvaluateScore(grabObject.isNull
                                            ("evaluatescore") ? "" : grabObject.getString
                                            ("evaluatescore"));
                                    orderDetail.setServiceScore(grabObject.isNull(
                                            "servicescore") ? "" : grabObject.getString
                                            ("servicescore"));
                                    orderDetail.setSuccessName(grabObject.isNull("successname") ? ""
                                            : grabObject.getString("successname"));
                                    orderDetail.setMarkScore(grabObject.isNull("markscore") ? ""
                                            : grabObject.getString("markscore"));
                                    orderDetail.setGrapFailType(grabFailType);
                                    orderDetail.setSuccessUrl(grabObject.isNull("successurl") ? ""
                                            : grabObject.getString("successurl"));
                                    activity.pkData = orderDetail;
                                    activity.setRobState(8, 6);
                                } else if ("2".equals(grabFailType)) {
                                    activity.switchToRob(2);
                                } else if ("3".equals(grabFailType)) {
                                    activity.switchToRob(4);
                                }
                            } else {
                                activity.switchToRob(4);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (!response.isFailed()) {
                    if (!activity.isExtract) {
                        activity.cancelCountdown(activity.countdownHelper);
                        activity.showLoading();
                        activity.handler.sendEmptyMessageDelayed(SupplyBombFrameActivity.ActivityHandler.TIMER_FINISH, 60000);
                    } else {
                        activity.switchToRob(1);
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).pdUpdateByGrabOrder(orderNumber, AppPreferences
                .getString("partyid", ""), AppPreferences.getString("app_stoken", ""), "")
                .enqueue(callback);
    }

    //派单拒单接口   
    public void pdRefuseOrderByDriver(final String goodsSourceNumber) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onResponse(ApiResponse<String> response) {

                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                    }
                } else if (!response.isFailed()) {
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                if (activity != null && activity.isPendingFinish()) {

                    activity.finish();
                }
            }
        };
        ApiClient.create(EhuodiApi.class).pdUpdateRefuceOrderByDriver_v1_0_0(goodsSourceNumber,
                AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""
                )).enqueue(callback);
    }
}
