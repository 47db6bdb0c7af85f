/*
 * Acknowledges a pushed notification. It sends an ack carrying the notification's version and
 * header only when the version is nonzero and this side's handler registry has a handler for that
 * header. The constructor flag picks both the registry and the route: the push client when true,
 * or the business dispatcher with the ACK option when false.
 */
package com.qiyukf.nimlib.protocol.handler;

import com.qiyukf.nimlib.biz.BizDispatcher;
import com.qiyukf.nimlib.biz.handler.HandlerRegistry;
import com.qiyukf.nimlib.biz.handler.ResponseHandler;
import com.qiyukf.nimlib.biz.option.SendOption;
import com.qiyukf.nimlib.biz.request.ack.NotifyAckRequest;
import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.push.PushClient;
import com.qiyukf.nimlib.push.packet.PacketHeader;
import com.qiyukf.nimlib.protocol.response.PacketNotifyResponse;

public final class SendAckHandler extends ResponseHandler {

	private final boolean local;

	public SendAckHandler(boolean in) {
		this.local = in;
	}

	@Override
	public final void onResponse(Response response) {
		PacketNotifyResponse packetNotify = (PacketNotifyResponse) response;
		PacketHeader protoBuf = packetNotify.getNotification();
		if (packetNotify.getVersion() != 0 && HandlerRegistry.getInstance(local).lookup(protoBuf) != null) {
			NotifyAckRequest ack = new NotifyAckRequest();
			ack.setVersion(packetNotify.getVersion());
			ack.setHeader(packetNotify.getNotification());
			if (local) {
				PushClient.getInstance().process(ack);
			} else {
				BizDispatcher.getInstance().process(ack, SendOption.ACK);
			}
		}
	}
}
