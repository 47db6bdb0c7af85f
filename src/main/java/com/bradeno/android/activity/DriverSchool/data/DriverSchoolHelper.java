/*
 * Subclass of DriverSchoolController made only through newInstance, holding a Context that
 * setContext can replace; init runs on construction and on each setContext but has an empty body.
 * The activity field still needs setActivity.
 */
package com.bradeno.android.activity.DriverSchool.data;

import android.content.Context;

/**
 * Description:绑定Context的DriverSchoolController
 */
public final class DriverSchoolHelper extends DriverSchoolController {
    private Context context;

    public static DriverSchoolHelper newInstance(Context context) {
        return new DriverSchoolHelper(context);
    }

    private DriverSchoolHelper(Context context) {
        this.context = context;
        init();
    }

    // 绑定Context后的初始化，当前无操作
    private void init() {
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }

}
