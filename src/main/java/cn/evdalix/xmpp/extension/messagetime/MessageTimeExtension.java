/*
 * Wraps a single message-time value as a custom stanza child element and writes it as the val
 * attribute, which MessageTimeExtensionProvider reads back.
 */
package cn.evdalix.xmpp.extension.messagetime;

import org.jivesoftware.smack.packet.PacketExtension;

public class MessageTimeExtension implements PacketExtension
{
	public static final String NODE_NAME = "messagetime";
	public static final String XMLNS     = "http://www.evdalix.cn/protocol/messagetime"; 
	
	public MessageTimeExtension() {		
	}
	
	public MessageTimeExtension(String val) {
		mMessageTime = val;
	}
	
	@Override
	public String getElementName() {
		return NODE_NAME;
	}
	
	@Override
	public String getNamespace() {
		return XMLNS;
	}
	
	@Override
	public String toXML() {
		// A null value is written as the text null inside the quotes.
		return "<" + NODE_NAME + " xmlns='" + XMLNS + "' val='" + mMessageTime + "'/>";
	}
	
	private String mMessageTime;
	public String getmMessageTime() {
		return mMessageTime;
	}
}
