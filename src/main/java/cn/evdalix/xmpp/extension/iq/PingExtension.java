/*
 * An IQ whose only child element is an XEP-0199 ping, for probing whether the connection still
 * answers.
 */
package cn.evdalix.xmpp.extension.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * xmpp ping (XEP-0199)，用来检查长连接是否还在
 */
public class PingExtension extends IQ {

	@Override
	public String getChildElementXML() {
		return "<ping xmlns='urn:xmpp:ping'/>";
	}
}
