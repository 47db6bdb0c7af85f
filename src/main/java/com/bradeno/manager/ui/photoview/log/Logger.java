package com.bradeno.manager.ui.photoview.log;

/**
 * Same method shapes as android.util.Log. Each level has a form with and without a Throwable.
 */
public interface Logger {

    /**
     *  可以控制日志类型
     */
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

}
