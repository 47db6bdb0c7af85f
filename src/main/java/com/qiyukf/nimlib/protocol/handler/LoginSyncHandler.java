/*
 * Handles login replies and sync replies, and the constructor flag fixes which path an instance
 * takes. In login mode it acts only while the SDK status is LOGINING. It forwards the header to
 * the push client and, on success, updates session state and sends a SetItemRequest putting zero
 * under two unread item keys. It then starts a sync, either with no entries or seeded with the
 * returned ones. Otherwise it only passes the response header to the business dispatcher.
 */
package com.qiyukf.nimlib.protocol.handler;

import com.qiyukf.nimlib.SdkState;
import com.qiyukf.nimlib.biz.BizDispatcher;
import com.qiyukf.nimlib.biz.SessionState;
import com.qiyukf.nimlib.biz.SyncEntry;
import com.qiyukf.nimlib.biz.constant.ConfigTags;
import com.qiyukf.nimlib.biz.handler.ResponseHandler;
import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.push.PushClient;
import com.qiyukf.nimlib.push.SyncService;
import com.qiyukf.nimlib.push.packet.marshal.Property;
import com.qiyukf.nimlib.protocol.request.SetItemRequest;
import com.qiyukf.nimlib.protocol.response.MessageListResponse;
import com.qiyukf.nimlib.sdk.StatusCode;

import java.util.ArrayList;

public class LoginSyncHandler extends ResponseHandler {

    private static final String TAG = LoginSyncHandler.class.getSimpleName();

    private final boolean loginMode;

    public LoginSyncHandler(boolean login) {
        this.loginMode = login;
    }

    /**
     * 登录返回及消息同步响应
     */
    @Override
    public final void onResponse(Response response) {
    	if (loginMode) {
            MessageListResponse syncResponse = (MessageListResponse) response;
            // A reply arriving after the status has left LOGINING changes nothing, not even the
            // header forward below.
            if (SdkState.getStatus() != StatusCode.LOGINING) {
                // 当前状态已经不是logining了，直接返回
                return;
            }

            // The header goes to the push client whether or not login succeeded; only the session
            // and unread steps depend on success.
            PushClient.getInstance().process(syncResponse.getHeader());
            if (syncResponse.isSuccess()) {
                SessionState.update(syncResponse.getData().get(103));
                // 设置未读状态
                Property data = new Property();
                data.put(ConfigTags.Item.UNREAD_MESSAGE.getKey(), 0);
                data.put(ConfigTags.Item.YSF_UNREAD_MSG.getKey(), 0);
                SetItemRequest request = new SetItemRequest();
                request.setItem(data);
                PushClient.getInstance().process(request);
            }

            ArrayList<SyncEntry> messages = syncResponse.getMessages();
            // A null list, which is what the response holds when no entries were unpacked, and an
            // empty one both fall back to the no-argument sync.
            if (messages == null || messages.size() <= 0) {
                SyncService.sync();
            } else {
                SyncService.sync(messages);
            }
        } else {
            BizDispatcher.getInstance().process(response.getHeader());
        }
    }
}
