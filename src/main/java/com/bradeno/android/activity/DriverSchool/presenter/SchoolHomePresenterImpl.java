/*
 * Drives the driver-school screen through a DriverCollegeView that is also cast to Activity.
 * checkPartyStatus fetches the party's details: an opened gold status ends the flow with a toast,
 * three documents all at "已审核" lead to loadExamInfo, and other combinations are reported as a
 * review or unverified error. loadExamInfo prefers an exam cached in AppPreferences as JSON, and
 * otherwise asks the server for earlier answers. submitExam sends the question list and, on
 * success, removes the cached exam keys. Each request reads its token from the "app_stoken"
 * preference.
 */
package com.bradeno.android.activity.DriverSchool.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.activity.DriverSchool.Views.contract.DriverCollegeView;
import com.bradeno.android.activity.DriverSchool.data.source.PartySource;
import com.bradeno.android.activity.DriverSchool.data.PartyRepository;
import com.bradeno.android.activity.DriverSchool.presenter.contract.SchoolHomePresenter;
import com.bradeno.common.util.NetworkUtils;
import com.bradeno.common.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class SchoolHomePresenterImpl implements SchoolHomePresenter {
    private static final Logger logger = LoggerFactory.getLogger("SchoolHomePresenterImpl");
    /**
     * Cast to Activity for the network check, for resources and for every ApiCallback, so the
     * object passed to the constructor must be an Activity or those casts throw
     * ClassCastException.
     */
    DriverCollegeView                      view;
    PartySource                            dataSource;

    public SchoolHomePresenterImpl(DriverCollegeView view) {
        this.view = view;
        this.dataSource = new PartyRepository();
    }

    /**
     * True when any of the three document statuses equals any of "已过期", "已退回" or "未申请"; calling
     * equals on the literal means a null status simply does not match. Example: ("已审核", "已退回",
     * "已审核") returns true because of the second value.
     */
    private boolean isInvalidStatus(String grsfz, String xsz, String jsz) {
        return "已过期".equals(grsfz) || "已过期".equals(xsz) || "已过期".equals(jsz)
                || "已退回".equals(grsfz) || "已退回".equals(xsz) || "已退回".equals(jsz)
                || "未申请".equals(grsfz) || "未申请".equals(xsz) || "未申请".equals(jsz);
    }

    /**
     * Counts questions whose option-code list is non-null and non-empty; a null or empty input
     * list gives 0. Example: three questions with codes [A], null and [] count as 1.
     */
    private int countNonEmptyItems(List<SurveyQuestion> list) {
        int count = 0;
        if (list == null || list.size() == 0) {
            return count;
        }
        for (SurveyQuestion q : list) {
            List<String> codes = q.getOptionCodes();
            if (null != codes && codes.size() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when any status is "未审核" or "审核中"; checkPartyStatus pairs it with isInvalidStatus, so a
     * pending document counts as under review only when no document is expired, returned or
     * unapplied.
     */
    private boolean isUnderReview(String grsfz, String xsz, String jsz) {
        return "未审核".equals(grsfz) || "未审核".equals(xsz) || "未审核".equals(jsz)
                || "审核中".equals(grsfz) || "审核中".equals(xsz) || "审核中".equals(jsz);
    }

    /**
     * Called only after all three documents are approved. A non-empty cached exam is restored
     * locally with no server call; otherwise the server's stored answers decide between showing a
     * result and disabling submission.
     */
    private void loadExamInfo() {

        List<SurveyQuestion> cachedExam = readCachedExam();
        if (cachedExam != null && cachedExam.size() > 0) {
            view.refreshList();
            long timeNow = System.currentTimeMillis();
            // If no start time was stored, the default 0 makes the elapsed time the whole current
            // epoch time, so timeRemain is negative and the options view is chosen.
            long timeBegin = AppPreferences.getLong("sp_driver_school_examination_start_time", 0L);
            // 考试剩余时间(毫秒)
            long timeRemain = 1200999L-(timeNow-timeBegin);
            // Example: an exam started 200000 ms ago leaves 1000999 ms, so progress is shown; once
            // the elapsed time reaches 1200999 ms the cached questions go to showCollegeOptions
            // instead.
            if (timeRemain<=0){
                view.showCollegeOptions(cachedExam);
            }else{
                view.showProgress(cachedExam.size(),countNonEmptyItems(cachedExam),cachedExam);
            }
        } else {
            ApiCallback<ApiResponse<CollegeAnswer>> callback
                    = new ApiCallback<ApiResponse<CollegeAnswer>>((Activity) view) {
                @Override
                public void onResult(@NonNull ApiResponse<CollegeAnswer> response) {
                    super.onResult(response);

                    if (response.isFailed()) {
                        String failMsg = response.getMessage();
                        if (!TextUtils.isEmpty(failMsg)) {
                            ToastUtils.showToast(failMsg);
                        }
                    } else {
                        CollegeAnswer data = response.getData();
                        // A body with a count above zero is shown as the answer result; a null
                        // body or a zero count only disables the submit control through
                        // showNoExam.
                        if (data != null && data.getCount() > 0) {
                            view.showCollegeResult(data);
                        } else {
                            showNoExam();
                        }
                    }
                }


                @Override
                public void onCompleted(Call<ApiResponse<CollegeAnswer>> call, boolean isTimeout) {
                    view.refreshList();
                }
            };

            String accessToken = AppPreferences.getString("app_stoken", "");
            dataSource.loadAnswers(callback, accessToken);
        }
    }

    private void showNoExam() {
        view.setSubmitEnabled(false);
    }

    /**
     * Reads the exam JSON stored under "sp_driver_chool_examination" plus the current partyid and
     * parses it into a question list. Returns null for a missing or empty value and for any parse
     * failure, so callers must check for null as loadExamInfo does.
     */
    private List<SurveyQuestion> readCachedExam() {
        List<SurveyQuestion> surveyQuestions = null;
        try {
            String key = "sp_driver_chool_examination" + AppPreferences.getString("partyid", "");
            String result = AppPreferences.getString(key, "");

            if (!TextUtils.isEmpty(result)) {

                Gson gson = new Gson();

                result = result.trim();

                // An anonymous TypeToken subclass keeps the generic List<SurveyQuestion> type,
                // which a plain class literal would lose to erasure, so Gson builds SurveyQuestion
                // elements.
                Type listType = new TypeToken<List<SurveyQuestion>>() {
                }.getType();
                surveyQuestions = gson.fromJson(result, listType);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return surveyQuestions;
    }

    @Override
    public void checkPartyStatus() {
        if (view != null && dataSource != null) {
            if (!NetworkUtils.isNetworkAvailable((Activity) view)) {
                ToastUtils.showToast(((Activity) view).getResources().getString(R.string.rpc_error_no_network));
            } else {
                ApiCallback<ApiResponse<DriverDetail>> callback
                        = new ApiCallback<ApiResponse<DriverDetail>>((Activity) view) {
                    @Override
                    public void onResult(@NonNull ApiResponse<DriverDetail> response) {
                        super.onResult(response);

                        if (response.isFailed()) {
                            view.refreshList();
                        } else {

                            DriverDetail result = response.getData();
                            if (result != null) {

                                String golddriverstatus = result.getGoldDriverStatus();
                                // An "已开通" gold status ends the flow with a toast, a refresh and a
                                // log line; no document checks or exam loading follow.
                                if ("已开通".equals(golddriverstatus)) {
                                    ToastUtils.showToast(((Activity) view).getResources().getString(R.string.already_gold_driver));
                                    view.refreshList();
                                    logger.info("提示已经是金牌司机 SelectPartyInformationByDriverCenter partyInfo.getGolddriverstatus={}", golddriverstatus);
                                } else {
                                    String grsfz = result.getPersonalIdCard();
                                    String xsz = result.getVehicleLicense();
                                    String jsz = result.getDrivingLicense();

                                    logger.info("SelectPartyInformationByDriverCenter,getGrsfz={},getXsz={},getJsz={}", grsfz, xsz, jsz);
                                    // Only all three documents at "已审核" reach the exam; the list
                                    // refresh then comes from loadExamInfo rather than from this
                                    // branch.
                                    if ("已审核".equals(grsfz) && "已审核".equals(xsz) && "已审核".equals(jsz)) {

                                        //认证通过
                                        loadExamInfo();

                                    } else if (isUnderReview(grsfz, xsz, jsz) && !isInvalidStatus(grsfz, xsz, jsz)) {

                                        //认证中
                                        view.refreshList();
                                        // Reached when some document is pending and none is
                                        // expired, returned or unapplied. Example: ("已审核", "审核中",
                                        // "已审核") lands here, while ("审核中", "已过期", "已审核") falls to
                                        // the unverified branch below.
                                        view.showCollegeError("审核中");
                                        logger.info("提示审核中");

                                    } else {
                                        //未认证
                                        view.refreshList();
                                        // Catches every other combination, including statuses that
                                        // are null or match no known value, for example three
                                        // nulls.
                                        view.showCollegeError("未审核");
                                        logger.info("提示未认证");
                                    }

                                }

                            } else {
                                view.refreshList();
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<ApiResponse<DriverDetail>> call, Throwable t) {
                        super.onFailure(call, t);
                        view.refreshList();
                    }
                };

                String accessToken = AppPreferences.getString("app_stoken", "");
                String partyId = AppPreferences.getString("partyid", "");
                dataSource.loadPartyInformation(partyId, accessToken, callback);
                view.showCollegeEmpty();

            }
        }
    }

    @Override
    public void submitExam(List<SurveyQuestion> questions) {
        if (view != null && dataSource != null && questions != null && questions.size() != 0) {
            if (!NetworkUtils.isNetworkAvailable((Activity) view)) {
                ToastUtils.showToast(((Activity) view).getResources().getString(R.string.rpc_error_no_network));
            } else {
                ApiCallback<ApiResponse<CollegeAnswer>> callback
                        = new ApiCallback<ApiResponse<CollegeAnswer>>((Activity) view) {
                    @Override
                    public void onResult(@NonNull ApiResponse<CollegeAnswer> response) {
                        super.onResult(response);

                        if (response.isFailed()) {
                            String failMsg = response.getMessage();
                            if (!TextUtils.isEmpty(failMsg)) {
                                ToastUtils.showToast(failMsg);
                            }
                        } else {
                            CollegeAnswer data = response.getData();
                            if (data != null) {
                                // The stored status is set to opened only when the flag is "Y" and
                                // no remark is present.
                                if (!TextUtils.isEmpty(data.getGoldDriverFlag()) && data.getGoldDriverFlag().toUpperCase().equals("Y") && TextUtils.isEmpty(data.getRemark())) {
                                    AppPreferences.putString("golddriverstatus", "已开通");
                                }
                                view.showSubmitResult(data);
                                // The removal keys are suffixed with the current partyid, and the
                                // first one matches the key readCachedExam reads, so after a
                                // successful submission loadExamInfo finds no cache and asks the
                                // server.
                                String partyId = AppPreferences.getString("partyid", "");

                                //清除本地数据
                                AppPreferences.remove("sp_driver_chool_examination"+partyId);
                                AppPreferences.remove("sp_driver_chool_examination_firstitem"+partyId);
                                AppPreferences.remove("sp_driver_school_examination_start_time"+partyId);

                            } else {
                                // A successful response with no body is reported as a generic
                                // server error.
                                ToastUtils.showToast(((Activity) view).getResources().getString(R.string.rpc_error_server));
                            }
                        }

                    }

                    @Override
                    public void onCompleted(Call<ApiResponse<CollegeAnswer>> call, boolean isTimeout) {
                        super.onCompleted(call, isTimeout);
                        view.refreshList();

                    }
                };
                view.showCollegeEmpty();
                String accessToken = AppPreferences.getString("app_stoken", "");
                dataSource.updateAnswers(questions, callback, accessToken);

            }
        }
    }


}
