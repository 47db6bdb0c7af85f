/*
 * Loads one answer sheet's questions for an ExamListView. showMessage takes the sheet id, calls
 * onLoadStart and requests the detail with the stored token. It then gives the view either the
 * question list or the server message.
 */
package com.bradeno.android.activity.DriverSchool.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.bradeno.android.activity.DriverSchool.Views.contract.ExamListView;
import com.bradeno.android.activity.DriverSchool.presenter.contract.SchoolStatusView;

import java.util.List;

import retrofit2.Call;

/**
 * 考试答卷：按答卷id查询作答详情
 */
public class PersonalQuestionPresenter implements SchoolStatusView {
    ExamListView view;

    public PersonalQuestionPresenter(ExamListView view) {
        this.view = view;
    }

    /**
     * @param collegeAnswerId 答卷id
     */
    @Override
    public void showMessage(String collegeAnswerId) {
        view.onLoadStart();
        // view is cast to Activity, so the ExamListView must be an Activity.
        ApiCallback<ApiResponse<List<SurveyQuestion>>> callback = new ApiCallback<ApiResponse<List<SurveyQuestion>>>((Activity) view) {
            @Override
            public void onResult(@NonNull ApiResponse<List<SurveyQuestion>> response) {
                // Only a failed response or null data is an error; an empty list still goes to
                // showCollegeList.
                if (response.isFailed() || response.getData() == null) {
                    view.onError(response.getMessage());
                } else {
                    view.showCollegeList(response.getData());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<SurveyQuestion>>> call, boolean failed) {
                // onLoadFinish ignores failed, pairing with the onLoadStart above whatever outcome
                // is reported.
                view.onLoadFinish();
            }
        };
        ApiClient.create(EhuodiApi.class).selectPersonalQuestionDetail(collegeAnswerId, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }
}
