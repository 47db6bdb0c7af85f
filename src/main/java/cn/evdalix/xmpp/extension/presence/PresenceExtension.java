/*
 * Represents a custom presence child element with optional text and type attributes. It shares the
 * element name evdalix with MessageExtension and is told apart only by its own namespace. toXML
 * writes just the attributes that are set, and PresenceExtensionProvider picks a constructor by
 * whether type was present.
 */
package cn.evdalix.xmpp.extension.presence;

import org.jivesoftware.smack.packet.PacketExtension;

public class PresenceExtension implements PacketExtension
{
	public static final String NODE_NAME = "evdalix";
	public static final String XMLNS     = "http://www.evdalix.cn/protocol/presence"; 
	public  PresenceExtension() {
		
	}
	public PresenceExtension(String text) {
		mText = text;
	}
	public PresenceExtension(String text, String type) {
		mText = text;
		mType = type;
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
		String xml = "<" + NODE_NAME + " xmlns='" + XMLNS+ "' ";        
		// Each attribute is appended only when non-null; with neither set, the element carries
		// only its namespace.
		if(mText != null) xml += "text='" + mText + "'";
		if(mType != null ) xml += " type='" + mType + "'";
		xml+= "/>";
		return xml;
	}
	
	private String mText;
	public String getText() {
		return mText;
	}
	
	private String mType;
	public String getmType() {
		return mType;
	}
	public void setmType(String mType) {
		this.mType = mType;
	}
	
}
