/*
 * A lazily created singleton that owns one Speaker and offers speech, a toast and an EventBus
 * post.
 */
package com.bradeno.manager.speech;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.rpc.response.ehuodiapi.StatusChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送提醒：语音播报、提示和订单取消后的刷新
 */
public class ManagerHelper {

    private static ManagerHelper instance;

    private Context context;
    public Speaker speaker;

    private ManagerHelper(Context context) {
        // Keeps the application context so the singleton never holds on to an Activity. Context
        // arguments to later getInstance calls are ignored.
        this.context = context.getApplicationContext();
        this.speaker = new Speaker(this.context);
    }

    public static synchronized ManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ManagerHelper(context);
        }
        return instance;
    }

    public void speak(String text) {
        // Null or empty text is dropped before it reaches the speaker.
        if (!TextUtils.isEmpty(text)) {
            speaker.startSpeaking(text);
        }
    }

    public void showMessage(String text) {
        // Toast needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 管理端取消订单：刷新订单列表
     */
    public void cancelTrade(String tradeNumber) {
        StatusChangeEvent event = new StatusChangeEvent();
        // The trade number travels in the event's status field for subscribers to act on.
        event.setStatus(tradeNumber);
        EventBus.getDefault().post(event);
    }
}
