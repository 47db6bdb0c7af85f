/*
 * Declares one callback that receives an integer progress value.
 */
package com.bradeno.android.activity.DriverSchool.presenter.contract;

public interface SchoolProgressView {
    void showProgress(int progress);
}
