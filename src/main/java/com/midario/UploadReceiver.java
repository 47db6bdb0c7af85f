/*
 * Handles an upload broadcast for a log task. On a background thread it asks LogManager for the
 * log file matching the task, time range and type. It then either reports upload_error and deletes
 * the file when the current network is not allowed, or uploads it as TYPE_HM. The file is deleted
 * however the upload ends, so nothing is retried here.
 */
package com.midario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draleno.module.common.utils.DeviceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadReceiver extends BroadcastReceiver {

    public static final String ACTION_UPLOAD = "com.ixlaria.goodstaxi.logmodule.upload_action";
    public static final String EXTRA_START_TIME = "startTime";
    public static final String EXTRA_END_TIME = "endTime";
    public static final String EXTRA_TASK_ID = "businesslogtaskid";
    public static final String EXTRA_LOG_TYPE = "log_type";
    public static final String EXTRA_NETWORK = "network";

    public UploadReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive runs on the main thread, so the file search and upload move to a new thread
        // and onReceive returns at once.
        new Thread(){
            @Override
            public void run() {
                // Missing start or end times default to the current time, so an intent without
                // them asks for a range of about zero length at the moment it is handled.
                long startTime = intent.getLongExtra(EXTRA_START_TIME, System.currentTimeMillis());
                long endTime = intent.getLongExtra(EXTRA_END_TIME, System.currentTimeMillis());
                final String taskId = intent.getStringExtra(EXTRA_TASK_ID);
                String type = intent.getStringExtra(EXTRA_LOG_TYPE);
                String network = intent.getStringExtra(EXTRA_NETWORK);

                File file = LogManager.findLogFiles(context,taskId,startTime,endTime,type);

                // A null or missing file ends the thread without any report.
                if (null != file&&file.exists()){

                    String cur = DeviceUtil.getNetworkType(context);
                    //判断当前网络类型是否可以上传
                    if (!UploadUtil.isNetworkAllowed(cur, network)) {
                        Map<String,String> extra = new HashMap<String,String>();
                        extra.put("result","deviceNet not allowed");
                        // Size is reported in whole KB by integer division; 5,000 bytes becomes
                        // "4kb".
                        extra.put("size", (file.length()/1024)+"kb");
                        LogManager.reportState(context,taskId,"upload_error",extra);
                        if (null != file && file.exists()) {
                            file.delete();
                        }
                    }else{
                        // res is a final reference for the anonymous callback; both outcomes
                        // delete it, so a failed upload is not retried.
                        final File res = file;
                        //上传
                        UploadUtil.UploadCallback callback = new UploadUtil.UploadCallback() {
                            @Override
                            public void onSuccess() {
                                if (null != res && res.exists()) {
                                    res.delete();
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (null != res && res.exists()) {
                                    res.delete();
                                }
                            }
                        };
                        UploadUtil.uploadFile(context, taskId, file, LogConfig.TYPE_HM, callback);
                    }
                }
            }
        }.start();

    }


}
