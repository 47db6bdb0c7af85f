/*
 * A process-wide funnel for push messages: channels call collectMessage on the single instance,
 * which logs the channel and forwards only the text content to whichever PushStore was set.
 */
package com.draleno.module.pushcenter.manager;

import com.draleno.module.pushcenter.manager.store.PushStore;
import com.draleno.module.pushcenter.model.PushMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 收集各推送通道上报的消息，交给应用的存储处理
 */
public class MultiPushManager {

    private static final Logger logger = LoggerFactory.getLogger("MultiPushManager");

    /**
     * The holder class loads on the first getInstance, so the instance is created lazily and class
     * initialization keeps it to one without locks.
     */
    private static class MultiPushManagerHolder {
        private static final MultiPushManager INSTANCE = new MultiPushManager();
    }

    public static MultiPushManager getInstance() {
        return MultiPushManagerHolder.INSTANCE;
    }

    private PushStore store;

    public void setStore(PushStore store) {
        this.store = store;
    }

    public PushStore getStore() {
        return store;
    }

    public void collectMessage(PushMessage pushMessage) {
        logger.info("collectMessage channel " + pushMessage.getChannel() + ", store " + store);
        // Until setStore runs, messages are logged and then dropped.
        if (store != null) {
            store.onPushReceived(pushMessage.getContent());
        }
    }
}
