/*
 * Callbacks an exam screen implements to receive questions with an int type, errors, warnings,
 * messages, an empty state and the scored CollegeAnswer, and to hear when the exam starts,
 * finishes or is retried.
 */
package com.bradeno.android.activity.DriverSchool.Views.contract;

import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;

import java.util.List;

public interface ExaminationView {
    void showQuestions(List<SurveyQuestion> list,int type);

    void showExamError(String error);

    void showExamResult(CollegeAnswer collegeAnswer);

    void hideExamLoading();

    void showMessage(String msg);

    void showEmpty();

    void showWarning(String warning);

    void onExamFinished();

    void onExamStart();

    void onRetry();
}
