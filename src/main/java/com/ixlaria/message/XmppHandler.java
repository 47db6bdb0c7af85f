/*
 * Receives XMPP messages and, when Global.myHandler is set, forwards each message body to that
 * handler as an Android message with what code 1. Presence updates are ignored.
 */
package com.ixlaria.message;

import cn.evdalix.xmpp.api.XmppConnection;
import cn.evdalix.xmpp.entity.Message;

import com.ixlaria.message.domain.Global;
import com.ixlaria.message.domain.RecordInfo;

import org.jivesoftware.smack.util.StringUtils;

//中间件
public class XmppHandler extends XmppConnection {

	@Override
	protected void handlerXmppMessage(Message message) {
		RecordInfo info = new RecordInfo();
		info.setContent(message.getBody());
		// parseName keeps only the user part of the sender's XMPP address, the part before the
		// '@'.
		String comefrom = StringUtils.parseName(message.getFrom());
		info.setComefrom(comefrom);
		String str = StringUtils.parseName(message.getTo());
		info.setOwner(str);
		info.setRecordTime(message.getmMessageTime());

		// myHandler is a static field that is set from outside this class, so it can be null here.
		// In that case the body is not forwarded.
		if (Global.myHandler != null) {
			android.os.Message msg = Global.myHandler.obtainMessage();
			msg.what = 1;
			msg.obj = message.getBody();
			Global.myHandler.sendMessage(msg);
		}
	}

	@Override
	protected void handlerXmppPresence(cn.evdalix.xmpp.entity.PresenceAdapter presence) {
	}

	protected XmppHandler() {
		super(null, 0, null);
	}
}
