/*
 * Callbacks a result screen implements for loading state, an error message, a not-passed state, or
 * the CollegeAnswer to show.
 */
package com.bradeno.android.activity.DriverSchool.Views.contract;

import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;

public interface ResultView {

    void showResult(CollegeAnswer collegeAnswer);


    void showError(String errorMessage);

    void showLoading();

    void hideLoading();

    void showNotPassed();
}
