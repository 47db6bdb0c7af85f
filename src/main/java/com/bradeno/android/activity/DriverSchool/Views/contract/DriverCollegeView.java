/*
 * Callbacks a driver-college screen implements so a presenter can show loading, empty, error and
 * question states, report answer progress as current and total counts, toggle submitting, and
 * display a fetched or submitted CollegeAnswer.
 */
package com.bradeno.android.activity.DriverSchool.Views.contract;

import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;

import java.util.List;

public interface DriverCollegeView {
    void showCollegeEmpty();

    void showCollegeError(String error);

    void showCollegeOptions(List<SurveyQuestion> list);

    void showCollegeResult(CollegeAnswer collegeAnswer);

    void showSubmitResult(CollegeAnswer collegeAnswer);

    void showProgress(int currentQue,int totalQue,List<SurveyQuestion> list);

    void setSubmitEnabled(boolean enabled);

    void showCollegeLoading();

    void hideCollegeLoading();

    void refreshList();
}
