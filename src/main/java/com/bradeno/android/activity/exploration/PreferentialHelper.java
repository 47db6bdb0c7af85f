/*
 * Routes the taps on an offers screen to their destinations for a host activity. Most entry points
 * log an analytics event and start an activity, often SchemeWebManager or WebPageDisplayActivity
 * with a webViewType extra that names an H5 page. The fleet, car sticker and check-in entries
 * first send an asynchronous backend request with the stored app_stoken, and partyid where the
 * request needs it. Their callbacks then pick a screen, dialog or toast from the reply, and a
 * loading box stays up until the request finishes. The gold-bean lottery is gated only on three
 * certification statuses stored locally. Server failure text goes through showToast, which treats
 * authorityFailure as an expired session.
 */
package com.bradeno.android.activity.exploration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclient.ui.dialog.ShareSuccessDialog;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerListActivity;
import com.bradeno.android.activity.homePage.PDMessageCenterActivity;
import com.bradeno.android.activity.homePage.ThermodynamicDiagram;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_;
import com.bradeno.android.activity.minicarsteam.MinicarUnorganizedActivity;
import com.bradeno.android.dialog.AlreadySignIn;
import com.bradeno.android.dialog.AttendanceAwardDialog;
import com.bradeno.android.dialog.CannotSignIn;
import com.bradeno.android.dialog.CurrentlySigned;
import com.bradeno.android.dialog.GoApproveDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.CheckInCache;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 *
 * @描述:特惠界面的跳转
 *
 */
public class PreferentialHelper {

    private static final Logger logger = LoggerFactory.getLogger("PreferentialFragment");

    /**
     * Host activity, used as the context for every intent, dialog, analytics call and API callback
     * this helper makes.
     */
    private Activity activity;
    /**
     * Reward dialog built for the latest CHECKIN-6 reply; each such reply replaces it.
     */
    private AttendanceAwardDialog checkInDialog = null;

    public PreferentialHelper(Activity activity){
        this.activity=activity;
    }


    /**
     * The literal message authorityFailure logs the user out and opens the login screen instead of
     * being toasted, and any other text is toasted as it is. Every caller in this class checks
     * that the message is non-empty first, so equals never sees null.
     */
    private void showToast(Activity activity,String message) {
        if(message.equals("authorityFailure")){
            AppUtil2.logoutAndGoToLogin(activity,"权限失效，请重新登录");
        }else{
            com.bradeno.common.util.ToastUtils.showToast(message);
        }
    }

    /**
     * Returns the first HomePage the tracker holds, in the set's iteration order, or null when
     * none is tracked. The loop returns on its first pass, so when there are several instances the
     * set decides which one is returned.
     */
    private HomePage findHomePage(){
        Set<Activity> homePageActivity=ActivityTracker.getInstance().getActivitiesByClass(HomePage.class);
        if(homePageActivity.size()>0){
            for(Activity activity:homePageActivity){
                return (HomePage)activity;
            }
        }
        return null;
    }

    /**
     * 司机保告诉用户
     */
    public void openCarInsurance(){
        // Reports event P030600 and then opens the car insurance welcome page in SchemeWebManager.
        LogManager.reportEvent(activity,"P030600");
        Intent intent = new Intent(activity, SchemeWebManager.class);
        intent.putExtra("webViewType", H5Url.carinsurcWel);
        activity.startActivity(intent);
    }

    /**
     * 用户每日签到
     */
    public void startCheckIn() {
        MobclickAgent.onEvent(activity, "P030300");
        // The box shown here is closed by queryCheckIn's onFinish, because queryCheckIn shows none
        // itself; the two calls must stay paired.
        LoadingBoxDialog.show(activity);
        queryCheckIn();
    }

    /**
     * 司机app下载接口
     */
    public void openDriverApp() {
        MobclickAgent.onEvent(activity, "P030100");
        // Finishes any WebPageDisplayActivity that is already open, so only the new download page
        // remains on the stack.
        for(Activity act: ActivityTracker.getInstance().getActivitiesByClass(WebPageDisplayActivity.class)){
            act.finish();
        }
        //本地显示H5页面
        Intent intent=new Intent(activity, WebPageDisplayActivity.class);
        intent.putExtra("webViewType", H5Url.driverAppAct);
        AppUtil2.startActivity(activity, intent);
    }

    /**
     * 跳转到司机端金豆抽奖
     */
    public void openGoldenLottery() {
        LogManager.reportEvent(activity,"P030800");
        // A status that was never stored reads as an empty string, and the first branch below
        // treats empty as not certified.
        String sfzStatus = AppPreferences.getString("sfz_status", "");
        String jszStatus = AppPreferences.getString("jsz_status", "");
        String xszStatus = AppPreferences.getString("xsz_status", "");
        // If any of the three documents is not applied for, empty, returned or expired, the
        // certification prompt opens. For example, sfz=已审核, jsz=已过期, xsz=已审核 lands here.
        if (("未申请".equals(sfzStatus) || "未申请".equals(jszStatus) || "未申请".equals(xszStatus)) ||
                (TextUtils.isEmpty(sfzStatus) || TextUtils.isEmpty(jszStatus) || TextUtils.isEmpty(xszStatus)) ||
                ("已退回".equals(sfzStatus) || "已退回".equals(jszStatus) || "已退回".equals(xszStatus)) ||
                ("已过期".equals(sfzStatus) || "已过期".equals(jszStatus) || "已过期".equals(xszStatus))
                ) {
            GoApproveDialog goApproveDialog = new GoApproveDialog(activity, "金豆");
            goApproveDialog.show();
        } else if (("未审核".equals(sfzStatus) || "审核中".equals(sfzStatus) || "已审核".equals(sfzStatus)) &&
                ("未审核".equals(jszStatus) || "审核中".equals(jszStatus) || "已审核".equals(jszStatus)) &&
                ("未审核".equals(xszStatus) || "审核中".equals(xszStatus))) {
            // Reached when ID and driving licence are each pending or approved but the vehicle
            // licence is only 未审核 or 审核中, e.g. sfz=已审核, jsz=审核中, xsz=未审核; the under-review notice
            // is shown.
            ShareSuccessDialog shareSuccessDialog = new ShareSuccessDialog(activity, "三证认证审核中");
            shareSuccessDialog.show();
        } else if ("已审核".equals(xszStatus) && !("已审核".equals(sfzStatus) && "已审核".equals(jszStatus) && "已审核".equals(xszStatus))) {
            ShareSuccessDialog shareSuccessDialog = new ShareSuccessDialog(activity, "三证认证审核中");
            shareSuccessDialog.show();
        } else {
            // Remaining case, for example all three 已审核: the gold-bean lottery page opens.
            Intent intent = new Intent(activity, SchemeWebManager.class);
            intent.putExtra("webViewType", H5Url.driverGoldenLottery);
            activity.startActivity(intent);
        }
    }

    /**
     * 查询是否加入车队
     */
    public void openMinicarTeam() {
        // A successful reply with a non-empty message opens the fleet home, and the whole response
        // goes in the extras under homeDataKey. A failed reply whose error code equals
        // codeNotMember opens the not-in-fleet screen, and other failures are toasted. A reply
        // with an empty message does nothing.
        ApiCallback<ApiResponse<MicroCarTeam>> apiCallback = new ApiCallback<ApiResponse<MicroCarTeam>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<MicroCarTeam> result) {
                super.onSuccess(result);
                if (!result.isFailed() && !TextUtils.isEmpty(result.getMessage())) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MinicarHomeActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MiniCarTeamConfig.getInstance().homeDataKey, result);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (result.isFailed() && !TextUtils.isEmpty(result.getMessage())) {
                    if (MiniCarTeamConfig.getInstance().codeNotMember.equals(result.getErrorCode())) {
                        Intent intent = new Intent(activity, MinicarUnorganizedActivity.class);
                        activity.startActivity(intent);
                    } else {
                        showToast(activity, result.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean success) {
                super.onFinish(call, success);
                // Closes the loading box shown just before enqueue, whichever branch onSuccess
                // took.
                LoadingBoxDialog.dismiss();
            }
        };
        // Shown before enqueue so it stays up while the request runs.
        LoadingBoxDialog.show(activity);
        ApiClient.getService(EhuodiApi.class)
                .selectCarTeamInfo(AppPreferences.getString("app_stoken",""))
                .enqueue(apiCallback);
    }


    /**
     * 查询是否在黑名单，再跳转到车贴列表
     */
    public void openCarsTicker() {
        // A successful reply whose result is not the literal success counts as a refusal and its
        // message is toasted. Only result success opens the sticker list.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<String> result) {
                super.onSuccess(result);
                // The box is also dismissed in onFinish and onFailure, so it closes whichever of
                // these callbacks fire.
                LoadingBoxDialog.dismiss();
                if (!result.isFailed()) {
                    if(!"success".equals(result.getResult())){
                        // Calls ToastUtils directly instead of showToast, so authorityFailure here
                        // would be shown as a toast and would not log the user out.
                        com.bradeno.common.util.ToastUtils.showToast(result.getMessage());
                    }else{
                        Intent intent=new Intent();
                        intent.setClass(activity,CarsTickerListActivity.class);
                        activity.startActivity(intent);
                    }
                } else if (result.isFailed() && !TextUtils.isEmpty(result.getMessage())) {
                    showToast(activity,result.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean success) {
                super.onFinish(call, success);
                LoadingBoxDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                LoadingBoxDialog.dismiss();
            }
        };
        LoadingBoxDialog.show(activity);
        // Both app_stoken and partyid fall back to an empty string when they are not stored.
        ApiClient.getService(EhuodiApi.class)
                .requestIsOrNotBlack(AppPreferences.getString("app_stoken",""), AppPreferences.getString("partyid",""))
                .enqueue(callback);
    }

    /**
     * 用户信息点击
     */
    public void openMessageCenter() {
        MobclickAgent.onEvent(activity, "P030200");
        Intent intent=new Intent(activity, PDMessageCenterActivity.class);
        AppUtil2.startActivity(activity, intent);
    }

    /**
     *跳转到热力图
     */
    public void openThermodynamicDiagram() {
        MobclickAgent.onEvent(activity, "P030400");
        Intent intent=new Intent(activity, ThermodynamicDiagram.class);
        AppUtil2.startActivity(activity, intent);
    }
    /**
     * Same destination as openThermodynamicDiagram; the only difference is that it reports event
     * A030400 instead of P030400.
     */
    public void  openThermodynamicDiagramAlt(){
        MobclickAgent.onEvent(activity, "A030400");
        Intent intent=new Intent(activity, ThermodynamicDiagram.class);
        AppUtil2.startActivity(activity, intent);
    }
    /**
     * 跳转到社保保险
     */
    public void openSocialSecurity(){
        // Reports event P030700, then opens the social insurance welcome page with a tag extra
        // alongside the page type.
        LogManager.reportEvent(activity,"P030700");
        Intent intent = new Intent(activity, SchemeWebManager.class);
        intent.putExtra("webViewType", H5Url.socialSecWel);
        intent.putExtra("tag", "5");
        AppUtil2.startActivity(activity,intent);
    }

    /**
     * 签到接口
     */
    public void queryCheckIn() {
        // Maps the check-in code in data to a dialog or toast. CHECKIN-3, -5 and -4 parse count
        // and show their dialogs with it, CHECKIN-6 shows the reward dialog, CHECKIN-1 shows the
        // cached image if one exists, and CHECKIN-2 toasts a hint. Any other code shows nothing,
        // and the separate ifs can match only one code each.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<String> result) {
                super.onSuccess(result);
                if (!result.isFailed() && result.getData() != null) {
                    String checkInCode = StringUtils.nullToEmpty(result.getData());
                    if(checkInCode.equals("CHECKIN-3")){
                        // count must be a decimal integer string; for example "12" becomes 12 and
                        // is passed to the dialog. Integer.parseInt throws NumberFormatException
                        // on null or other text.
                        int testBeans=Integer.parseInt(result.getCount());
                        CannotSignIn cannotSignIn=new CannotSignIn(activity, testBeans);
                        cannotSignIn.show();
                    }
                    if(checkInCode.equals("CHECKIN-6")){
                        int golden=Integer.parseInt(result.getCount());
                        // Needs a HomePage to be tracked, because the dialog is built on the
                        // fragment returned by HomePage.createFragment(2), not on activity.
                        checkInDialog = new AttendanceAwardDialog(findHomePage().createFragment(2),golden,1);
                        checkInDialog.show();
                    }
                    if(checkInCode.equals("CHECKIN-1")
                            && CheckInCache.getCachedValue(CheckInCache.IMAGE_KEY, true) != null){
                        // The cached image is read a second time with the same key and flag: the
                        // first read gates the dialog and this one supplies its picture.
                        PublicAuditShellsImgDialog publicAuditShellsImgDialog = new PublicAuditShellsImgDialog(activity,
                                CheckInCache.getCachedValue(CheckInCache.IMAGE_KEY, true), "签到");
                        publicAuditShellsImgDialog.show();
                    }
                    //已签到
                    if(checkInCode.equals("CHECKIN-5")){
                        int testBeans=Integer.parseInt(result.getCount());
                        AlreadySignIn cannotSignIn=new AlreadySignIn(activity, testBeans);
                        cannotSignIn.show();
                    }
                    if(checkInCode.equals("CHECKIN-2")){
                        com.bradeno.common.util.ToastUtils.showToast("点击上班，再来签到吧");
                    }
                    if(checkInCode.equals("CHECKIN-4")){
                        int testBeans=Integer.parseInt(result.getCount());
                        CurrentlySigned cannotSignIn=new CurrentlySigned(activity, testBeans);
                        cannotSignIn.show();
                    }

                } else if (result.isFailed() && !TextUtils.isEmpty(result.getMessage())) {
                    showToast(activity,result.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean success) {
                super.onFinish(call, success);
                // Closes the box that startCheckIn showed before this request.
                LoadingBoxDialog.dismiss();
            }
        };
        // partyid comes before app_stoken in this call, the reverse of the order in
        // openCarsTicker's request.
        ApiClient.getService(EhuodiApi.class)
                .selectCheckInToday(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken",""))
                .enqueue(callback);
    }
}
