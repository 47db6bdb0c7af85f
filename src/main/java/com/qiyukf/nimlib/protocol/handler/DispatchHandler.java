/*
 * Routes a successful typed list response to the sync service by its type byte. Types 1 and 3 pass
 * the items to a full sync, and type 2 passes them to an update sync. Any other type, or a failed
 * response, does nothing.
 */
package com.qiyukf.nimlib.protocol.handler;

import com.qiyukf.nimlib.biz.handler.ResponseHandler;
import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.push.SyncService;
import com.qiyukf.nimlib.protocol.response.TypedListResponse;

import java.util.List;

public final class DispatchHandler extends ResponseHandler {

    @Override
    public final void onResponse(Response response) {
        // Failed responses return before the cast, so only successful ones need to be a
        // TypedListResponse.
        if (!response.isSuccess()) {
            return;
        }

        TypedListResponse dispatchResponse = (TypedListResponse) response;
        switch (dispatchResponse.getType()) {
            case 1:
                SyncService.sync(dispatchResponse.getItems());
                break;
            case 2:
                SyncService.syncUpdate(dispatchResponse.getItems());
                break;
            case 3:
                SyncService.sync((List) dispatchResponse.getItems());
                break;
        }
    }
}
