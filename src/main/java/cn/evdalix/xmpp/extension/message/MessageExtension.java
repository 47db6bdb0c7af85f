/*
 * Represents a custom stanza child element that carries a type name, a message id and a free-form
 * parameter, and writes it back out as XML with those three values as attributes.
 * MessageExtensionProvider builds instances from parsed attributes through the three-argument
 * constructor, and senders use the same constructor before calling toXML. getType maps the textual
 * type onto the integer TYPE_ constants so callers can switch on it.
 */
package cn.evdalix.xmpp.extension.message;

import org.jivesoftware.smack.packet.PacketExtension;

public class MessageExtension implements PacketExtension
{
	public static final String NODE_NAME = "evdalix";
	public static final String XMLNS     = "http://www.evdalix.cn/protocol/message";

	public static final int    TYPE_UNKNOWN = 0;
	public static final int    TYPE_SYSTEM_MESSAGE = 1;
	public static final int    TYPE_TRADE_MESSAGE = 2;
	public static final int    TYPE_GOODS_INFO = 3;
	public static final int    TYPE_AVATAR_CHANGED = 4;
	public static final int    TYPE_LOCATION_INFO = 5;
	public static final int    TYPE_CHAT = 6;
	public static final int    TYPE_FILE_TRANSFER = 7;
	public static final int    TYPE_MESSAGE_CONFIRM = 8;
	public static final int    TYPE_PARAMSETTINGS = 9;

	
	
	public  MessageExtension() {
		
	}
	public  MessageExtension(String typ, String msgId, String param)
	{
		mType = typ;
		mMsgId = msgId;
		mParam = param;

		// missing values are written as the literal "null"
		if (mMsgId == null) mMsgId = "null";
		if (mParam == null) mParam = "null";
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
		// Attribute values are single-quoted, which is why escapeXml turns apostrophes into
		// entities; a null type passes through escapeXml unchanged and is concatenated as the text
		// null.
		return "<" + NODE_NAME + " xmlns='" + XMLNS + "' type='" + escapeXml(mType) + "' param='" + escapeXml(mParam) + "' messageID='" + escapeXml(mMsgId) + "'/>";
	}
	private static String escapeXml(String s)
	{
		if (s == null) return null;
		// Ampersand is replaced first so that the ampersands added by the later replacements are
		// not escaped again; for example a'b becomes a&apos;b, not a&amp;apos;b.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
	}
	private String mType;
	private String mMsgId;
	private String mParam;

	/**
	 * The stored type text is compared case-sensitively against fixed names, so any other value,
	 * including null or a different case such as chat, yields TYPE_UNKNOWN.
	 */
	public int getType()
	{
		if("SystemMessage".equals(mType)) {
			return TYPE_SYSTEM_MESSAGE;
		}
		else if("GoodsInfo".equals(mType)){
			return TYPE_GOODS_INFO;
		}
		else if("AvatarChanged".equals(mType)) {
			return TYPE_AVATAR_CHANGED;
		}
		else if("LocationInfo".equals(mType)) {
			return TYPE_LOCATION_INFO;
		}else if("Chat".equals(mType)){
			return TYPE_CHAT;
		}else if("FileTransfer".equals(mType)){
			return TYPE_FILE_TRANSFER;
		}else if("MessageConfirm".equals(mType)){
			return TYPE_MESSAGE_CONFIRM;
		}
		else if("TradeMessage".equals(mType)) return TYPE_TRADE_MESSAGE;
		
		else if("ParamSettings".equals(mType)) return TYPE_PARAMSETTINGS;
		
		
		return TYPE_UNKNOWN;
	}
	
	public String getMessageID()
	{
		return mMsgId;
	}
	
	public String getParam()
	{
		return mParam;
	}
	
	
}
