/*
 * Callbacks that bracket a question-list load with start and finish and deliver either the
 * questions or an error message.
 */
package com.bradeno.android.activity.DriverSchool.Views.contract;

import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;

import java.util.List;

public interface ExamListView {
    void onLoadStart();

    void showCollegeList(List<SurveyQuestion> list);

    void onError(String message);

    void onLoadFinish();
}
