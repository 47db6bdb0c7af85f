/*
 * Wraps a Smack Presence packet and hands the same instance back from getPresence.
 */
package cn.evdalix.xmpp.entity;

import org.jivesoftware.smack.packet.Presence;

/**
 * xmpp在线状态
 */
public class PresenceAdapter {

	private Presence presence;

	public PresenceAdapter(Presence presence) {
		this.presence = presence;
	}

	public Presence getPresence() {
		return presence;
	}
}
