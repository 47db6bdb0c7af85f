/*
 * Fetches the driver's latest exam answer sheet for a ResultView. showProgress is the entry point:
 * it hides loading, asks PartyRepository for the answers and shows them when the response succeeds
 * with data.
 */
package com.bradeno.android.activity.DriverSchool.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.bradeno.android.activity.DriverSchool.Views.contract.ResultView;
import com.bradeno.android.activity.DriverSchool.data.PartyRepository;
import com.bradeno.android.activity.DriverSchool.presenter.contract.SchoolProgressView;

import retrofit2.Call;

/**
 * 考试结果：查询司机最近一次的考试答卷
 */
public class AnswerPresenter implements SchoolProgressView {
    ResultView view;

    public AnswerPresenter(ResultView view) {
        this.view = view;
    }

    @Override
    public void showProgress(int progress) {
        view.hideLoading();
        // view is cast to Activity for the callback, so the ResultView passed in must be an
        // Activity.
        ApiCallback<ApiResponse<CollegeAnswer>> callback = new ApiCallback<ApiResponse<CollegeAnswer>>((Activity) view) {
            @Override
            public void onResult(@NonNull ApiResponse<CollegeAnswer> response) {
                // A failed response or null data shows nothing from this branch.
                if (!response.isFailed() && response.getData() != null) {
                    view.showResult(response.getData());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<CollegeAnswer>> call, boolean failed) {
                // showNotPassed is called here without checking failed.
                view.showNotPassed();
            }
        };
        new PartyRepository().loadAnswers(callback, AppPreferences.getString("app_stoken", ""));
    }
}
