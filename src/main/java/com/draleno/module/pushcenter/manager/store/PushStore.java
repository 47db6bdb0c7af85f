/*
 * The contract the app implements for push data: MultiPushManager hands each received payload to
 * onPushReceived, and PushCenterManager pages stored records through getAllRecordList.
 */
package com.draleno.module.pushcenter.manager.store;

import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

import java.util.List;

/**
 * 推送消息的业务存储：应用实现它，推送中心把收到的消息交给它
 */
public interface PushStore {

    List<RecordInfo> getAllRecordList(String owner, int currentPage, int pageSize, boolean isNormalMessage);

    void dealPushMessage(RecordInfo ri);

    void onPushReceived(String pushContent);

    boolean isMessageExpired(RecordInfo recordInfo);

    void saveRecord(RecordInfo ri);

    void saveChannel(int channel);
}
