/*
 * Holds one chat message in plain fields, built either bare for sending (recipient and optional
 * type) or from a received Smack packet. The packet constructor copies the standard fields, then
 * reads three optional extensions, each looked up by element name and namespace: message type, id
 * and param; the nickname; and the send time. Each missing extension leaves its fields at 0 or
 * null.
 */
package cn.evdalix.xmpp.entity;

import cn.evdalix.xmpp.extension.message.MessageExtension;
import cn.evdalix.xmpp.extension.messagetime.MessageTimeExtension;
import cn.evdalix.xmpp.extension.nickname.NickExtension;

/**
 * xmpp消息：收到的 smack 消息连同扩展（昵称、消息类型、发送时间）
 */
public class Message {

	private String from;
	private String to;
	/**
	 * 200 is the default and the code given to any non-groupchat packet; 300 marks group chat.
	 */
	private int type = 200;
	private String body;
	private String thread;
	private String subject;
	private int messageType;
	private String messageId;
	private String param;
	private String nickName;
	private String mMessageTime;

	public Message(String to) {
		this.to = to;
	}

	public Message(String to, int type) {
		this.to = to;
		this.type = type;
	}

	/**
	 * thread, subject, param, nickName and mMessageTime have no setters, so this constructor is
	 * the only place they are filled.
	 */
	public Message(org.jivesoftware.smack.packet.Message m) {
		from = m.getFrom();
		to = m.getTo();
		// Only Message.Type.groupchat maps to 300; every other type, or a null type, becomes 200.
		type = m.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat ? 300 : 200;
		body = m.getBody();
		thread = m.getThread();
		subject = m.getSubject();
		MessageExtension mext = (MessageExtension) m.getExtension(MessageExtension.NODE_NAME, MessageExtension.XMLNS);
		if (mext != null) {
			messageType = mext.getType();
			messageId = mext.getMessageID();
			param = mext.getParam();
		}
		NickExtension nick = (NickExtension) m.getExtension(NickExtension.NODE_NAME, NickExtension.XMLNS);
		if (nick != null) {
			nickName = nick.getVal();
		}
		MessageTimeExtension time = (MessageTimeExtension) m.getExtension(MessageTimeExtension.NODE_NAME, MessageTimeExtension.XMLNS);
		if (time != null) {
			mMessageTime = time.getmMessageTime();
		}
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getThread() {
		return thread;
	}

	public String getSubject() {
		return subject;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getParam() {
		return param;
	}

	public String getNickName() {
		return nickName;
	}

	public String getmMessageTime() {
		return mMessageTime;
	}
}
