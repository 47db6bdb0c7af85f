/*
 * Turns a nick element into a NickExtension by advancing the pull parser to the element's end tag
 * and recording val and jid from its start tag.
 */
package cn.evdalix.xmpp.extension.nickname;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class NickExtensionProvider implements PacketExtensionProvider
{
	public NickExtensionProvider(){
		super();
	}
	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception
	{
		boolean done = false;
		String val = null;
		String jid = null;
		
		while(done == false) {   	
			// Events for other elements are skipped; the name test ignores case, so a NICK element
			// also matches.
			if(parser.getEventType() == parser.START_TAG && parser.getName().equalsIgnoreCase(NickExtension.NODE_NAME)) {
				val = parser.getAttributeValue(null, "val");        
				jid = parser.getAttributeValue(null, "jid");        
			}
			if (parser.getEventType() == parser.END_TAG && parser.getName().equalsIgnoreCase(NickExtension.NODE_NAME)) {
				done = true;
			}
			else {
				parser.next();
			}
		}
		
		return new NickExtension(val, jid);
	}
}
