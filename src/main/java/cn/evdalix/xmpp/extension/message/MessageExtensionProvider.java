/*
 * Reads the message extension element from the pull parser and turns it into a MessageExtension.
 * The loop moves event by event, takes the type, messageID and param attributes when the element
 * opens, and stops on its matching end tag.
 */
package cn.evdalix.xmpp.extension.message;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class MessageExtensionProvider implements PacketExtensionProvider
{
	public MessageExtensionProvider()
	{
		super();
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		boolean done = false;
		String typ = null;
		String msgId = null;
		String param = null;
		
		while (done == false) {   	
			// Absent messageID or param attributes stay null here and become the text null in the
			// constructor.
			if (parser.getEventType() == parser.START_TAG && parser.getName().equalsIgnoreCase(MessageExtension.NODE_NAME)) {
				typ = parser.getAttributeValue(null, "type");        
				msgId = parser.getAttributeValue(null, "messageID");
				param = parser.getAttributeValue(null, "param");
			}
			if (parser.getEventType() == parser.END_TAG && parser.getName().equalsIgnoreCase(MessageExtension.NODE_NAME)) {
				done = true;
			}
			else {
				parser.next();
			}
		}
		
		return new MessageExtension(typ, msgId, param);
	}

}
