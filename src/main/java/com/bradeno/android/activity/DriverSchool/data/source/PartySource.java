/*
 * Declares the Driver College data calls: fetch the latest answer sheet, fetch driver details by
 * party id, and submit answers. Each is asynchronous and reports through the Retrofit callback
 * instead of a return value.
 */
package com.bradeno.android.activity.DriverSchool.data.source;

import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;

import java.util.List;

import retrofit2.Callback;

/**
 * 司机学院的数据来源：考试答卷、司机信息、提交答案
 */
public interface PartySource {
    void loadAnswers(Callback<ApiResponse<CollegeAnswer>> callback, String token);

    void loadPartyInformation(String partyId, String token, Callback<ApiResponse<DriverDetail>> callback);

    void updateAnswers(List<SurveyQuestion> questions, Callback<ApiResponse<CollegeAnswer>> callback, String token);
}
