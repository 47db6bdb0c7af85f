/*
 * Casts each incoming response to ForwardResponse and hands its code and payload to the shared
 * push client, with no success check; a response of any other type throws ClassCastException.
 */
package com.qiyukf.nimlib.protocol.handler;

import com.qiyukf.nimlib.biz.handler.ResponseHandler;
import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.biz.response.notify.ForwardResponse;
import com.qiyukf.nimlib.push.PushClient;

public final class ForwardNotifyHandler extends ResponseHandler {

	/**
	 * 透传消息处理
	 */
	@Override
	public final void onResponse(Response response) {
        ForwardResponse dataResponse = (ForwardResponse) response;
		PushClient.getInstance().process(dataResponse.getCode(), dataResponse.getPayload());
	}
}
