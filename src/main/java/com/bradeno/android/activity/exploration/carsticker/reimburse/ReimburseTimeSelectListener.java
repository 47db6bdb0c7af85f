/*
 * Receives the time picked in TimeWheelPicker and writes it to the activity's reimburseTime and,
 * when allowed, to its time label.
 */
package com.bradeno.android.activity.exploration.carsticker.reimburse;

import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.timewheelview.TimeWheelPicker;

import java.util.Date;

/**
 * 报销时间选择回调
 */
class ReimburseTimeSelectListener implements TimeWheelPicker.OnTimeSelectListener {
    final ReimburseFirstAplyActivity activity;

    ReimburseTimeSelectListener(ReimburseFirstAplyActivity reimburseFirstAplyActivity) {
        activity = reimburseFirstAplyActivity;
    }

    @Override
    public void onTimeSelect(String s, Date start) {
        Date curdate = new Date();                 //获取时间
        long currentTime = curdate.getTime();

        start.setMonth(curdate.getMonth());
        start.setDate(curdate.getDate());
        long selectTime = start.getTime();
        activity.reimburseTime = start;
        if (currentTime - selectTime <= 1800000 && (currentTime - selectTime >= 0)) {
            activity.timeText.setText(activity.dateFormat.format(start));
        } else {
            ToastUtils.showToast("只能在凭据开具时间半小时内上传凭据信息。");
        }
    }
}
