/*
 * Declares the presenter operations: a status check, and submission of a survey question list.
 */
package com.bradeno.android.activity.DriverSchool.presenter.contract;

import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;

import java.util.List;

public interface SchoolHomePresenter {
    //先查询金牌司机状态及证件审核状态
    void checkPartyStatus();

    void submitExam(List<SurveyQuestion> questions);
}
