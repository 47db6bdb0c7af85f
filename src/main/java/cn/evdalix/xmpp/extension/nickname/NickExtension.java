/*
 * Carries a nickname value together with a JID as attributes of a custom nick element;
 * NickExtensionProvider reads them back from the same attribute names, val and jid.
 */
package cn.evdalix.xmpp.extension.nickname;

import org.jivesoftware.smack.packet.PacketExtension;

public class NickExtension implements PacketExtension
{
	public static final String NODE_NAME = "nick";
	public static final String XMLNS     = "http://www.evdalix.cn/protocol/nick"; 
	
	public NickExtension() {
		
	}
	public NickExtension(String val, String jid) {
		mVal = val;
		mJid = jid;
	}
	@Override
	public String getElementName()
	{
		return NODE_NAME;
	}
	@Override
	public String getNamespace()
	{
		return XMLNS;
	}
	@Override
	public String toXML()
	{
		// Both attributes are always written, and a null field appears as the text null.
		return "<" + NODE_NAME + " xmlns='" + XMLNS + "' val='" + mVal + "' jid='" + mJid +"'/>";
	}
	
	private String mVal;
	private String mJid;
	public String getVal() {
		return mVal;
	}
	public String getJid() {
		return mJid;
	}
}
