/*
 * Decodes a pushed notification for service 4 commands 1 and 2. It reads a version, then the inner
 * packet header, whose flag it sets from the outer header's mode. It then builds a new Unpacker
 * holding that header followed by the reader's buffer, so the inner packet can be decoded again.
 */
package com.qiyukf.nimlib.protocol.response;

import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.biz.response.ResponseID;
import com.qiyukf.nimlib.log.Logger;
import com.qiyukf.nimlib.push.packet.PacketHeader;
import com.qiyukf.nimlib.push.packet.pack.Packer;
import com.qiyukf.nimlib.push.packet.pack.Unpacker;

@ResponseID(service = 4, commands = {"1", "2"})
public class PacketNotifyResponse extends Response {

	private long version;
	private PacketHeader notification;

	@Override
	public final Unpacker unpack(Unpacker protocol) {
		version = protocol.getLong();

		// notify本身
		notification = new PacketHeader();
		notification.read(protocol);

		if (header.getMode() == 0x02) {
			notification.setFlag((short) 0x00);
		} else {
			notification.setFlag((short) 0x01);
		}

		Logger.log("core", "packet in notify: " + notification);

		// response in packet
		Packer packet = new Packer();
		packet.put(notification);
		packet.put(protocol.getBuffer());
		return new Unpacker(packet.getBuffer());
	}

	public final long getVersion() {
		return version;
	}

	public final PacketHeader getNotification() {
		return notification;
	}
}
