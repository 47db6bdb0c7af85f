/*
 * Gives the message center read access to the PushStore held by MultiPushManager, by wrapping it
 * in a MessageStore that forwards page queries.
 */
package com.draleno.module.pushcenter.manager;

import com.draleno.module.pushcenter.manager.store.PushStore;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

import java.util.List;

/**
 * 消息中心读取推送消息的入口
 */
public class PushCenterManager {

    private static final PushCenterManager INSTANCE = new PushCenterManager();

    public static PushCenterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call wraps the store set at that moment, so a later setStore does not reach
     * MessageStores made earlier; a store must be set before any query runs.
     */
    public MessageStore getMessageStore() {
        return new MessageStore(MultiPushManager.getInstance().getStore());
    }

    public static class MessageStore {

        private PushStore store;

        MessageStore(PushStore store) {
            this.store = store;
        }

        /**
         * @param mine true 为我的消息，false 为系统消息
         */
        public List<RecordInfo> queryMessages(String owner, int page, int pageSize, boolean mine) {
            // mine is passed as the store's isNormalMessage argument.
            return store.getAllRecordList(owner, page, pageSize, mine);
        }
    }
}
