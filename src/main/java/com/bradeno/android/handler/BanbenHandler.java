/*
 * Turns download-progress messages into dialog updates: each message's "num" value either shows
 * box and passes a progress value to main, or dismisses box.
 */
package com.bradeno.android.handler;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradeno.android.activity.Main;

/**
 * 更新版本的handler
 */
public class BanbenHandler extends Handler{

    private ProgressDialog dialogs;
    private  Dialog box;
    private Main main;
    public BanbenHandler(ProgressDialog dialogs){
        this.dialogs = dialogs;
    }

    public BanbenHandler(Dialog box,Main main){
        this.box = box;
        this.main = main;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        int num = bundle.getInt("num");
        // A non-negative num is a percentage (for example, 42 shows the box and sets progress 42),
        // -2 shows it reset to 0 before downloading starts, and -1 hides it.
        if(num >= 0){
            box.show();
            main.setPro(num);
        }else if(num==-2){ //点击立即更新，开始下载之前。
            box.show();
            main.setPro(0);
        }else if(num== -1){
            box.dismiss();
        }
    }
}
