/*
 * Makes the Driver College server calls through ApiClient and EhuodiApi, enqueuing each so the
 * result arrives on the caller's Retrofit callback. updateAnswers turns the questions into a JSON
 * list of option ids and codes before submitting.
 */
package com.bradeno.android.activity.DriverSchool.data;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.google.gson.Gson;
import com.bradeno.android.activity.DriverSchool.data.source.PartySource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

/**
 * 司机学院接口（与DriverSchoolController相同的服务端调用）
 */
public class PartyRepository implements PartySource {

    @Override
    public void loadAnswers(Callback<ApiResponse<CollegeAnswer>> callback, String token) {
        // The party id is read from AppPreferences here, so only the token is passed in.
        ApiClient.create(EhuodiApi.class)
                .selectCollegeAnswerByParyId(AppPreferences.getString("partyid", ""), token)
                .enqueue(callback);
    }

    @Override
    public void loadPartyInformation(String partyId, String token, Callback<ApiResponse<DriverDetail>> callback) {
        ApiClient.create(EhuodiApi.class).selectPartyInformationByDriverCenter(partyId, token).enqueue(callback);
    }

    @Override
    public void updateAnswers(List<SurveyQuestion> questions, Callback<ApiResponse<CollegeAnswer>> callback, String token) {
        // Each question becomes one CollegeOption carrying only its option id and chosen codes, in
        // question order.
        List<CollegeOption> optionList = new ArrayList<CollegeOption>();
        for (SurveyQuestion question : questions) {
            CollegeOption collegeOption = new CollegeOption();
            collegeOption.setCollegeOptionId(question.getCollegeOptionId());
            collegeOption.setOptionCodes(question.getOptionCodes());
            optionList.add(collegeOption);
        }
        // questions must not be empty: the exam id comes from the first question, and an empty
        // list makes get(0) throw.
        String examId = questions.get(0).getExamId() + "";
        // The options are sent as one Gson JSON string alongside the exam id and token.
        ApiClient.create(EhuodiApi.class).updateCollegeAnswer(examId, new Gson().toJson(optionList), token).enqueue(callback);
    }
}
