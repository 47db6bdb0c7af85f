/*
 * Declares one callback that receives a message string to show.
 */
package com.bradeno.android.activity.DriverSchool.presenter.contract;

public interface SchoolStatusView {
    void showMessage(String msg);
}
