/*
 * Runs a self-rescheduling countdown in a TextView. Each message carries seconds "ss" and a
 * sub-count "ms". It renders them, then posts the next tick 10 ms later under what 1000, until ss
 * reaches zero and ":00" is shown.
 */
package com.bradeno.android.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 个人签到倒计时
 */
public class GrsigHand extends Handler{
    private TextView qiandan;
    public GrsigHand(TextView qiandan){
        this.qiandan = qiandan;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        int ss = bundle.getInt("ss");
        int hs = bundle.getInt("ms");
        String ss_str;
        if(ss < 10){
            ss_str = "0"+ss;
        }else{
            ss_str = String.valueOf(ss);
        }
        qiandan.setText(ss_str+":"+hs);
        if(ss <= 0){
            qiandan.setText(ss_str+":00");
            removeMessages(1000);
        }else{
            // The sub-count climbs to 60 before one second is taken off; for example, ss=5, ms=60
            // becomes ss=4, ms=1 in the next message.
            if(hs >= 60){
                hs = 0;
                ss--;
            }
            hs++;
            Message message = Message.obtain();
            message.what = 1000;
            Bundle bd = new Bundle();
            bd.putInt("ss",ss);
            bd.putInt("ms",hs);
            message.setData(bd);
            // Clearing pending 1000 messages first keeps only one tick chain alive, so restarting
            // the countdown does not double its speed.
            removeMessages(1000);
            sendMessageDelayed(message,10);
        }
    }
}
