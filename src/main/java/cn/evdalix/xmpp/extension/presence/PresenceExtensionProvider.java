/*
 * Parses the presence variant of the evdalix element, walking the pull parser to the element's end
 * tag and collecting text and type from its start tag.
 */
package cn.evdalix.xmpp.extension.presence;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class PresenceExtensionProvider implements PacketExtensionProvider
{
	public PresenceExtensionProvider()
	{
		super();
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		boolean done = false;
		String text = null;
		String type = null;
		while (done == false) {   	
			if (parser.getEventType() == parser.START_TAG && parser.getName().equalsIgnoreCase(PresenceExtension.NODE_NAME)) {
				text = parser.getAttributeValue(null, "text");
				type = parser.getAttributeValue(null, "type");
			}
			if (parser.getEventType() == parser.END_TAG && parser.getName().equalsIgnoreCase(PresenceExtension.NODE_NAME)) {
				done = true;
			}
			else {
				parser.next();
			}
		}
		// With no type, the one-argument constructor leaves mType null, so toXML again omits the
		// type attribute.
		if(type != null){
			return new PresenceExtension(text,type);

		}else{
			return new PresenceExtension(text);
		}
	}

}
