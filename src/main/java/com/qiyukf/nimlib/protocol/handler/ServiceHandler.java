/*
 * On a successful reply, reads the creation time from the timestamp response and passes it to the
 * service manager. Failed replies return before the cast, so they need not be a TimestampResponse.
 */
package com.qiyukf.nimlib.protocol.handler;

import com.qiyukf.nimlib.biz.handler.ResponseHandler;
import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.protocol.response.TimestampResponse;
import com.qiyukf.unicorn.manager.ServiceManager;

public final class ServiceHandler extends ResponseHandler {

    @Override
    public final void onResponse(Response response) {
        if (!response.isSuccess()) {
            return;
        }

        TimestampResponse timestampResponse = (TimestampResponse)response;
        ServiceManager.getInstance().onTimestamp(timestampResponse.getCreateTime());
    }
}
