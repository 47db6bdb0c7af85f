/*
 * Base for push channels that moves every received message onto the Android main thread before
 * handing it to MultiPushManager. reportMessage checks the calling thread. On the main looper it
 * dispatches at once. Otherwise it wraps the message in a Message and posts it to a handler bound
 * to the main looper, whose handleMessage then dispatches it. Subclasses implement only the
 * remaining PushChannel methods.
 */
package com.draleno.module.pushcenter.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.model.PushMessage;
import com.draleno.module.pushcenter.manager.MultiPushManager;
import com.draleno.module.pushcenter.dispatch.api.PushChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePushReceiver implements PushChannel {
    public static final Logger logger = LoggerFactory.getLogger("MultiPushManager");
    public static final int TAG_SWITCH_MAIN_THREAD = 0;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whatever thread posted
     * the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAG_SWITCH_MAIN_THREAD:
                    dispatchPushMessage((PushMessage) msg.obj);
                    break;
            }
        }
    };

    /**
     * A sequence id of -1 only records the message's channel in the store, and only while
     * multi-push is disabled; any other id passes the whole message to collectMessage.
     */
    private void dispatchPushMessage(PushMessage pushMessage) {
        if (-1 == pushMessage.getSequenceId()) {
            logger.info("reportMessage " + pushMessage.getMessageId() + ", olo channel " + pushMessage.getChannel());
            if (!PushCenter.getInstance().isMultiPushEnabled()) {
                MultiPushManager.getInstance().getStore().saveChannel(pushMessage.getChannel());
            }
        } else {
            logger.info("reportMessage " + pushMessage.getMessageId() + ", new channel " + pushMessage.getChannel());
            MultiPushManager.getInstance().collectMessage(pushMessage);
        }
    }

    @Override
    public void reportMessage(PushMessage pushMessage) {
        //不在主线程时，切换到主线程再分发消息
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchPushMessage(pushMessage);
        } else {
            // Message.obtain takes a pooled instance. The what field selects the branch in
            // handleMessage, and obj carries the payload, which is cast back to PushMessage there.
            Message message = Message.obtain();
            message.what = TAG_SWITCH_MAIN_THREAD;
            message.obj = pushMessage;
            handler.sendMessage(message);
        }
    }
}
