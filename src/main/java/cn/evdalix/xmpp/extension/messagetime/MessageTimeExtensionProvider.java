/*
 * Parses the messagetime element by stepping the pull parser until that element's end tag, keeping
 * the val attribute from its start tag and passing it, or null when absent, to
 * MessageTimeExtension.
 */
package cn.evdalix.xmpp.extension.messagetime;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class MessageTimeExtensionProvider implements PacketExtensionProvider
{
	public MessageTimeExtensionProvider()
	{
		super();
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		boolean done = false;
		String val = null;
		
		while (done == false) {   	
			if (parser.getEventType() == parser.START_TAG && parser.getName().equalsIgnoreCase(MessageTimeExtension.NODE_NAME)) {
				val = parser.getAttributeValue(null, "val");        
			}
			// next is called only when the current event is not the closing element, so the method
			// returns with the parser on that end tag.
			if (parser.getEventType() == parser.END_TAG && parser.getName().equalsIgnoreCase(MessageTimeExtension.NODE_NAME)) {
				done = true;
			}
			else {
				parser.next();
			}
		}
		
		return new MessageTimeExtension(val);
	}

}
