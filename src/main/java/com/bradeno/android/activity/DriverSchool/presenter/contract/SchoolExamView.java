/*
 * Declares the screen operations an exam view exposes: showing questions with a progress value,
 * toggling empty and status display, and loading.
 */
package com.bradeno.android.activity.DriverSchool.presenter.contract;

import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;

import java.util.List;

public interface SchoolExamView {
    void showExamList(List<SurveyQuestion> data, int progress);
    void setEmptyVisible(boolean isShow);

    void showStatus(boolean isShow, String html);

    void showLoading();
}
