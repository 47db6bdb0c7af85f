/*
 * Drives the driver-school entry flow for a DriverCollegeActivity that setActivity must supply
 * before any other call, since every request callback, dialog and intent uses that activity.
 * checkGoldDriverStatus fetches the driver's details and caches the three document statuses. It
 * stops on a failed audit, a closed or already active gold status, or when no document is
 * approved; otherwise resumeOrLoadExam looks for an exam cached in preferences. A cached exam
 * leads to a continue or time-passed dialog; with none, the server's earlier answer chooses
 * between the result page and a fresh exam. submitCollegeAnswers posts answers, opens the result
 * page and clears the cached exam keys; loadNewsList separately fills the activity's news list.
 */
package com.bradeno.android.activity.DriverSchool.data;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.DrumbeatingItem;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity;
import com.bradeno.android.activity.DriverSchool.Views.ExaminationActivity;
import com.bradeno.android.activity.DriverSchool.Views.ExaminationResultActivity;
import com.bradeno.android.dialog.ActionDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.AuditCheckUtil;
import com.bradeno.common.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

@EBean
public class DriverSchoolController {
    /**
     * Null until setActivity; the methods reach straight into its newsList, newsAdapter,
     * emptyView, continueExamDialog and timePassedDialog fields.
     */
    private DriverCollegeActivity activity;

    /**
     * 获取新闻/ 案例列表
     *
     * @param sorttype
     */
    public void loadNewsList(String sorttype) {
        ApiCallback<ApiResponse<List<DrumbeatingItem>>> apiCallback = new ApiCallback<ApiResponse<List<DrumbeatingItem>>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<List<DrumbeatingItem>> response) {
                super.onSuccess(response);
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    // Items are appended to newsList without clearing it, so repeated loads
                    // accumulate; a null or empty result shows emptyView instead.
                    if (response.getData() != null && response.getData().size() > 0) {
                        activity.newsList.addAll(response.getData());
                        activity.newsAdapter.notifyDataSetChanged();

                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<DrumbeatingItem>>> call, boolean networkError) {
                super.onFailure(call, networkError);
                LoadingBoxDialog.dismiss();
            }
        };
        EhuodiApi retrofitService = ApiClient.create(EhuodiApi.class);

        // The first, second and third arguments are fixed ("news", "driverapp", an empty string),
        // and the session token defaults to an empty string when none is stored.
        retrofitService.selectNewsOrCaseList("news", "driverapp", "", sorttype, com.draleno.module.common.AppPreferences.getString("app_stoken", "")).enqueue(apiCallback);
    }

    private void resumeOrLoadExam() {
        List<SurveyQuestion> cachedQuestions = loadCachedExamList();
        if (cachedQuestions != null && cachedQuestions.size() > 0) {
            LoadingBoxDialog.dismiss();
            //有缓存的考试题目时根据剩余时间弹出对应对话框
            long lastStartTime = com.draleno.module.common.AppPreferences.getLong("sp_driver_school_examination_start_time", 0L);
            long examinationUsedTime = System.currentTimeMillis() - lastStartTime;
            long examinationLeftTime = 1200999L - examinationUsedTime;
            if (examinationLeftTime <= 0) {
                showExamTimePassedDialog(cachedQuestions);
            } else {
                //弹出继续作答对话框
                int answeredAmount = countAnsweredItems(cachedQuestions);
                showContinueExamDialog(cachedQuestions.size(), answeredAmount, cachedQuestions);
            }

        } else {
            ApiCallback<ApiResponse<CollegeAnswer>> apiCallback = new ApiCallback<ApiResponse<CollegeAnswer>>(activity) {
                @Override
                public void onSuccess(@NonNull ApiResponse<CollegeAnswer> response) {
                    super.onSuccess(response);
                    if (response.isFailed()) {
                        String msg = response.getMessage();
                        //提示错误信息
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                        }
                    } else {
                        CollegeAnswer collegeAnswer = response.getData();
                        // Only a score above zero counts as an exam already taken; null data or a
                        // score of 0 opens an unanswered exam.
                        if (collegeAnswer != null && collegeAnswer.getScore()>0) {
                            //跳转到结果页面
                            openExamResult(collegeAnswer);
                        } else {
                            //跳转到考试页面【未作答页面】
                            openExamination(false);

                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<CollegeAnswer>> call, boolean networkError) {
                    // A failed request only dismisses the loading dialog; no page is opened.
                    LoadingBoxDialog.dismiss();
                }
            };
            ApiClient.create(EhuodiApi.class)
                    .selectCollegeAnswerByParyId(com.draleno.module.common.AppPreferences.getString("partyid", ""), com.draleno.module.common.AppPreferences.getString("app_stoken", ""))
                    .enqueue(apiCallback);
        }
    }

    /**
     * 计算已经作答项（试题本地缓存格式：已作答的被赋值到SurveyQuestion的option属性列表中）
     * @param questionList
     * @return
     */
    private int countAnsweredItems(List<SurveyQuestion> questionList){
        int amount = 0;
        if(questionList == null || questionList.size() == 0){
            return amount;
        }

        for (SurveyQuestion question : questionList) {
            List<String> answerList = question.getOptionCodes();
            if (answerList != null && answerList.size() > 0) {
                amount += 1;
            }

        }
        return amount;
    }

    /**
     * 加载本地缓存的考试试题
     *
     * @return
     */
    private List<SurveyQuestion> loadCachedExamList() {
        try {
            String questionStr = com.draleno.module.common.AppPreferences.getString("sp_driver_chool_examination" + com.draleno.module.common.AppPreferences.getString("partyid", ""), "");
            if (!TextUtils.isEmpty(questionStr)) {
                Gson gson = new Gson();
                List<SurveyQuestion> questionList = gson.fromJson(questionStr.trim(), new TypeToken<List<SurveyQuestion>>() {
                }.getType());
                return questionList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询金牌司机状态,非金牌司机可进入考试流程
     */
    public void checkGoldDriverStatus() {
        ApiCallback<ApiResponse<DriverDetail>> callback = new ApiCallback<ApiResponse<DriverDetail>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<DriverDetail> response) {
                super.onSuccess(response);
                if (response.isFailed()) {
                    //获取司机信息失败，终止考试
                    ToastUtils.showToast(response.getMessage());
                    LoadingBoxDialog.dismiss();
                } else {
                    DriverDetail driverDetail = response.getData();
                    if (driverDetail != null) {
                        //缓存证件认证状态
                        String idCardStatus = driverDetail.getPersonalIdCard();
                        // The three statuses are written to preferences before any branch, so they
                        // are saved even when the flow stops.
                        com.draleno.module.common.AppPreferences.putString("sfz_status", idCardStatus);
                        String vehicleLicenseStatus =driverDetail.getVehicleLicense();
                        com.draleno.module.common.AppPreferences.putString("xsz_status", vehicleLicenseStatus);
                        String drivingLicenseStatus = driverDetail.getDrivingLicense();
                        com.draleno.module.common.AppPreferences.putString("jsz_status", drivingLicenseStatus);
                        String  isGoldDriver = driverDetail.getGoldDriverStatus();
                        String activeType=driverDetail.getActiveType();
                        if(AuditCheckUtil.getAuditResult(AuditCheckUtil.DRIVER,false)!=null){//判断是否认证不通过，有链接出现弹框
                            LoadingBoxDialog.dismiss();
                            PublicAuditShellsImgDialog publicAuditShellsImgDialog=new PublicAuditShellsImgDialog(activity,AuditCheckUtil.getAuditResult(AuditCheckUtil.DRIVER,false));
                            publicAuditShellsImgDialog.show();
                        }else if("1".equals(activeType)){//是否永久关闭
                            ToastUtils.showToast("抱歉，您金牌司机被永久关闭");
                            LoadingBoxDialog.dismiss();
                        }else if("3".equals(activeType)){//拦截响应状态：3临时关闭
                            String autoOpenTime = driverDetail.getAutoOpenTime();
                            ToastUtils.showToast("金牌司机临时关闭，请" +
                                    autoOpenTime + "后再试");
                            LoadingBoxDialog.dismiss();
                        }else if ("已开通".equals(isGoldDriver)) {//如果已经开通金牌司机
                            LoadingBoxDialog.dismiss();
                            ToastUtils.showToast(activity.getResources().getString(R.string.already_gold_driver));
                            LoadingBoxDialog.dismiss();
                        } else {
                            // Any one of the three documents being approved is enough to continue.
                            if ( "已审核".equals(idCardStatus)
                                    || "已审核".equals(drivingLicenseStatus)
                                    || "已审核".equals(vehicleLicenseStatus)) {
                                //三种证件中有一个已经认证开始考试
                                LoadingBoxDialog.dismiss();
                                resumeOrLoadExam();
                            }else{//从考试正常进入，但是由于状态有改变 无法满足考试条件 需要终止
                                LoadingBoxDialog.dismiss();
                            }
                        }
                    } else {
                        LoadingBoxDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DriverDetail>> call, boolean networkError) {
                // Only network errors dismiss the loading dialog here.
                super.onFailure(call, networkError);
                if (networkError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };

        EhuodiApi retrofitService = ApiClient.create(EhuodiApi.class);
        retrofitService.selectPartyInformationByDriverCenter(com.draleno.module.common.AppPreferences.getString("partyid", ""),com.draleno.module.common.AppPreferences.getString("app_stoken", "")).enqueue(callback);

    }

    /**
     * 显示继续考试对话框
     */
    public void showContinueExamDialog(final int total, final int current, final List<SurveyQuestion> questionList) {

        // The dialog is built once and reused; its listener captures no arguments, so each call
        // only needs to refresh the message, e.g. current 3 and total 10 end with 3/10.
        if (activity.continueExamDialog == null) {
            ActionDialog.Listener2 listener2 = new ActionDialog.Listener2() {
                @Override
                public void onLeftClick() {
                    //重新开始考试
                    openExamination(false);
                }

                @Override
                public void onRightClick() {
                    //继续上次考试
                    openExamination(true);
                }
            };
            activity.continueExamDialog = new ActionDialog(activity, R.layout.dialog_continue_examin, listener2);
        }

        activity.continueExamDialog.setMessage("继续上次考试吗\n完成" + current + "/" + total);
        activity.continueExamDialog.show();
    }

    /**
     * 打开考试结果页面
     *
     * @param result
     */
    public void openExamResult(CollegeAnswer result) {
        // Passes the result under the key examin_result, the same key openResultAfterSubmit uses.
        Intent intent = new Intent(activity, ExaminationResultActivity.class);
        intent.putExtra("examin_result", result);
        AppUtil2.startActivity(activity, intent);
    }

    public void setActivity(DriverCollegeActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示考试时长已过的提示对话框，并提交试题到服务器
     */
    public void showExamTimePassedDialog(final List<SurveyQuestion> questionList) {
        // A fresh listener is built on every call so the right button submits this call's
        // questionList; an existing dialog gets it through setListener.
        ActionDialog.Listener2 listener = new ActionDialog.Listener2() {
            @Override
            public void onLeftClick() {
                //重新开始考试
                openExamination(false);
            }

            @Override
            public void onRightClick() {
                submitCollegeAnswers(questionList);
            }
        };
        if (activity.timePassedDialog == null) {
            activity.timePassedDialog = new ActionDialog(activity, R.layout.dialog_exam_time_passed, listener);
            // Not cancelable, so the user must choose between restarting and submitting.
            activity.timePassedDialog.setCancelable(false);
        } else {
            activity.timePassedDialog.setListener(listener);
        }
        activity.timePassedDialog.show();
    }

    /**
     * 打开考试页面
     *
     * @param continueLastExam true - 继续上次考试  false - 重新开始考试
     */
    public void openExamination(boolean continueLastExam) {

        Intent intent = new Intent(activity, ExaminationActivity.class);
        // The choice goes under continue_last_exam: true resumes the cached exam, false starts
        // over.
        intent.putExtra("continue_last_exam", continueLastExam);
        AppUtil2.startActivity(activity, intent);
    }

    /**
     * 打开考试结果页面
     *
     * @param result
     */
    public void openResultAfterSubmit(CollegeAnswer result) {
        Intent intent = new Intent(activity, ExaminationResultActivity.class);
        intent.putExtra("examin_result", result);
        AppUtil2.startActivity(activity, intent);
    }
    /**
     * 提交考试答案到服务器
     */
    public void submitCollegeAnswers(List<SurveyQuestion> questionList) {
        // A null or empty list returns before any loading dialog or request, which also keeps the
        // get(0) below in range.
        if (questionList == null || questionList.size() == 0) {
            return;
        }

        ApiCallback<ApiResponse<CollegeAnswer>> apiCallback = new ApiCallback<ApiResponse<CollegeAnswer>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<CollegeAnswer> response) {
                super.onSuccess(response);
                if (response.isFailed()) {
                    String msg = response.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastHelper.show(msg);
                    }

                } else {
                    CollegeAnswer collegeAnswer = response.getData();
                    if(collegeAnswer != null){
                        // The gold status is set locally only when the flag is "Y" with an empty
                        // message.
                        if(!TextUtils.isEmpty(collegeAnswer.getStatusFlag())&&collegeAnswer.getStatusFlag().toUpperCase().equals("Y")&& TextUtils.isEmpty(collegeAnswer.getStatusMessage())){
                            com.draleno.module.common.AppPreferences.putString("golddriverstatus", "已开通");
                        }

                        // The result page opens first; then the cached questions, first item and
                        // start time are removed under keys suffixed with the party id.
                        openResultAfterSubmit(collegeAnswer);
                        String partyId = com.draleno.module.common.AppPreferences.getString("partyid", "");
                        com.draleno.module.common.AppPreferences.remove("sp_driver_chool_examination" + partyId);
                        com.draleno.module.common.AppPreferences.remove("sp_driver_chool_examination_firstitem" + partyId);
                        com.draleno.module.common.AppPreferences.remove("sp_driver_school_examination_start_time" + partyId);
                    }else {
                        ToastHelper.show(activity.getResources().getString(R.string.rpc_error_server));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<CollegeAnswer>> call, boolean networkError) {
                super.onFailure(call, networkError);
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        // The loading dialog is shown before the payload is built; onFailure dismisses it.
        LoadingBoxDialog.show(activity);
        String token = com.draleno.module.common.AppPreferences.getString("app_stoken", "");
        List<CollegeOption> optionList = new ArrayList<CollegeOption>();
        // Each question becomes one CollegeOption holding its option id and its current option
        // codes, so unanswered questions are sent with empty or null codes.
        for (SurveyQuestion question : questionList) {
            CollegeOption collegeOption = new CollegeOption();
            collegeOption.setCollegeOptionId(question.getCollegeOptionId());
            collegeOption.setOptionCodes(question.getOptionCodes());
            optionList.add(collegeOption);
        }

        String collegeOption = new Gson().toJson(optionList);
        // The exam id is taken from the first question alone and sent as a string.
        String examId = questionList.get(0).getExamId()+"";

        ehuodiApi.updateCollegeAnswer(examId, collegeOption, token).enqueue(apiCallback);
    }
}
