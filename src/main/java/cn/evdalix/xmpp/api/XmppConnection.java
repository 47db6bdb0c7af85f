/*
 * Wraps a Smack XMPP client behind two abstract hooks that a subclass fills in, one for messages
 * and one for presence. The constructor only stores the host, port and service name, and xmpplogin
 * does the rest: it builds the configuration, registers the extension parsers, attaches the
 * listeners, connects and logs in. Incoming messages are wrapped in the entity Message type and
 * handed to handlerXmppMessage, and each one that is not a receipt is answered through
 * transferMessage. transferMessage turns an entity message into a Smack packet with an extension
 * chosen by message type, plus a send timestamp. The isContented flag turns true after login and
 * then follows the connection listener's callbacks.
 */
package cn.evdalix.xmpp.api;

import android.text.TextUtils;
import android.util.Log;

import cn.evdalix.xmpp.entity.PresenceAdapter;
import cn.evdalix.xmpp.extension.message.MessageExtension;
import cn.evdalix.xmpp.extension.message.MessageExtensionProvider;
import cn.evdalix.xmpp.extension.messagetime.MessageTimeExtension;
import cn.evdalix.xmpp.extension.messagetime.MessageTimeExtensionProvider;
import cn.evdalix.xmpp.extension.nickname.NickExtensionProvider;
import cn.evdalix.xmpp.extension.presence.PresenceExtensionProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;

/**
 * xmpp长连接
 * 
 * @class XmppConnection
 */
public abstract class XmppConnection {
	/**
	 * Stays null until xmpplogin builds it, so transferMessage and loginOut check for null first.
	 */
	private XMPPConnection connection;
	private final ConnectionListenerAdapter connectionListener = new ConnectionListenerAdapter();
	private String host;
	private int port;
	private String serverName;
	private String TAG = "evdalix XmppConnection";	
	/**
	 * Stays false until login succeeds, and afterwards only the connection listener's callbacks or
	 * setContented change it.
	 */
	private boolean isContented = false;
	
	/**
	 * @param host
	 *            host
	 * @param port
	 *            port
	 * @param serverName
	 *            serverName
	 */
	public XmppConnection(String host, int port, String serverName) {
		this.host = host;
		this.port = port;
		this.serverName = serverName;
	}

	/**
	 * @param userName
	 *            userName
	 * @param password
	 *            password
	 * @param appType
	 *            appType
	 * @throws XMPPException
	 */
	public void xmpplogin(String userName, String password, String appType)
			throws XMPPException {

		ConnectionConfiguration config = new ConnectionConfiguration(
				host, port, serverName);

		// TLS is used whenever the server offers it, and the certificate is checked against the
		// BKS trust store at the system path below.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		// 开启调试环境
		config.setDebuggerEnabled(true);
		// Sends an initial available presence right after login.
		config.setSendPresence(true);
		config.setTruststoreType("BKS");
		config.setTruststorePath("/system/etc/security/cacerts.bks");
		// This static setting covers every roster in the process, so subscription requests arrive
		// as presence packets instead of being accepted automatically.
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
		// Puts PLAIN at preference index 0, ahead of the other SASL mechanisms.
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);

		// ProviderManager is a process-wide singleton, so these registrations apply globally, and
		// each login registers them again under the same element and namespace keys.
		ProviderManager.getInstance().addExtensionProvider("nick",
				"http://www.evdalix.cn/protocol/nick",
				new NickExtensionProvider());
		ProviderManager.getInstance().addExtensionProvider("evdalix",
				"http://www.evdalix.cn/protocol/message",
				new MessageExtensionProvider());
		ProviderManager.getInstance().addExtensionProvider("messagetime",
				"http://www.evdalix.cn/protocol/messagetime",
				new MessageTimeExtensionProvider());
		// Same element name "evdalix" as the message provider but a different namespace, so both
		// registrations stand side by side.
		ProviderManager.getInstance().addExtensionProvider("evdalix",
				"http://www.evdalix.cn/protocol/presence",
				new PresenceExtensionProvider());

		// The connection is created but not yet opened, which lets the listeners below be attached
		// before any packet can arrive.
		connection = new XMPPConnection(config);

		PacketFilter messageFilter = new PacketTypeFilter(Message.class);
		PacketFilter presenceFilter = new PacketTypeFilter(Presence.class);
		PacketListener messageListener = new PacketListener() {
			public void processPacket(Packet packet) {
				Message m = (Message) packet;
				final cn.evdalix.xmpp.entity.Message xmppMessage = new cn.evdalix.xmpp.entity.Message(
						m);
				// Receipts and messages without a nickname never reach the subclass hook.
				if (xmppMessage.getMessageType() != 8
						&& xmppMessage.getNickName() != null) {
					handlerXmppMessage(xmppMessage);
				}

				// Every incoming message but a receipt is answered with a type 8 receipt that
				// carries its id, swapping from and to (a receipt goes back to the own account).
				if (xmppMessage.getMessageType() == 8)
					return;
				cn.evdalix.xmpp.entity.Message mess = new cn.evdalix.xmpp.entity.Message(
						"");
				mess.setMessageId(xmppMessage.getMessageId());
				mess.setMessageType(8);
				mess.setFrom(xmppMessage.getTo());
				mess.setTo(xmppMessage.getFrom());
				// Copying the type keeps the chat kind, so a type 300 message gets a groupchat
				// receipt in transferMessage.
				mess.setType(xmppMessage.getType());
				transferMessage(mess);

			}
		};

		PacketListener presenceListener = new PacketListener() {
			public void processPacket(Packet packet) {
				final PresenceAdapter presence = new PresenceAdapter(
						(Presence) packet);
				// The adapter is built first, but presences missing either address are dropped
				// before the hook runs.
				if (TextUtils.isEmpty(packet.getFrom())
						|| TextUtils.isEmpty(packet.getTo())) {
					return;
				}
				handlerXmppPresence(presence);
			}
		};

		connection.addPacketListener(messageListener, messageFilter);
		connection.addPacketListener(presenceListener, presenceFilter);

		// If login fails, the open socket is closed and the error is rethrown, though the field
		// still holds this connection instance.
		connection.connect();
		try {
			connection.login(userName, password, appType);
		} catch (XMPPException e) {
			connection.disconnect();
			throw e;
		}
		// The listener is attached only after a successful login, so events during connect and
		// login never change the flag.
		connection.addConnectionListener(connectionListener);
		setContented(true);
	}

	/**
	 * Neither the field nor the flag is reset here.
	 */
	public void loginOut() {
		if (connection != null)
			connection.disconnect();
	}

	/**
	 * 发送消息
	 * 
	 * @param mess
	 *            mess
	 */
	public void transferMessage(
			cn.evdalix.xmpp.entity.Message mess) {

		Message msg = new Message();

		msg.setBody(mess.getBody());
		msg.setThread(mess.getThread());
		msg.setSubject(mess.getSubject());
		// Type 300 maps to groupchat, and every other value maps to chat.
		msg.setType(mess.getType() == 300 ? Message.Type.groupchat : Message.Type.chat);

		// Type 8 carries the original id back, while types 6, 7 and 5 set the recipient and build
		// a fresh id from the sender's local part plus the current milliseconds. For example,
		// "u1@host/res" at 123 ms gives "u1123". Any other type gets neither an extension nor a
		// recipient.
		if (mess.getMessageType() == 8) {
			MessageExtension mext = new MessageExtension("MessageConfirm",
					mess.getMessageId(), null);
			msg.addExtension(mext);
		} else if (mess.getMessageType() == 6) {
			msg.setTo(mess.getTo());
			MessageExtension mext = new MessageExtension("Chat",
					StringUtils.parseName(mess.getFrom())
							+ System.currentTimeMillis(), null);
			msg.addExtension(mext);
		} else if (mess.getMessageType() == 7) {
			msg.setTo(mess.getTo());
			MessageExtension mext = new MessageExtension("FileTransfer",
					StringUtils.parseName(mess.getFrom())
							+ System.currentTimeMillis(), mess.getParam());
			msg.addExtension(mext);
		} else if (mess.getMessageType() == 5) {
			msg.setTo(mess.getTo());
			MessageExtension mext = new MessageExtension("LocationInfo",
					StringUtils.parseName(mess.getFrom())
                            + System.currentTimeMillis(), mess.getParam());
			msg.addExtension(mext);
		}
		// Every outgoing packet is stamped in the device's local time to the second, with a new
		// formatter each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = sdf.format(new Date());
		MessageTimeExtension mt = new MessageTimeExtension(currentTime);
		msg.addExtension(mt);
		// Before login the message is dropped without any error.
		if (connection != null)
			connection.sendPacket(msg);

	}

	/**
	 * Returns null until xmpplogin has run.
	 */
	public XMPPConnection getXmppConnection() {
		return connection;
	}

	/**
	 * 处理消息
	 * 
	 * @param message
	 *            message
	 */
	protected abstract void handlerXmppMessage(
			cn.evdalix.xmpp.entity.Message message);

	/**
	 * 处理状态信息
	 * 
	 * @param presence
	 *            presence
	 */
	protected abstract void handlerXmppPresence(PresenceAdapter presence);

	/**
	 * Maps connection events onto the flag: a close, an error close, a pending reconnect or a
	 * failed reconnect clear it, and a successful reconnect sets it again.
	 */
	private class ConnectionListenerAdapter implements ConnectionListener {
		public ConnectionListenerAdapter() {
		}

		@Override
		public void connectionClosed() {
			Log.d(TAG, "closing connection");
			setContented(false);
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			Log.d(TAG, "connectionClosedOnError--->" + e.getMessage());
			setContented(false);
		}

		@Override
		public void reconnectingIn(int seconds) {
			Log.d(TAG, "reconnectingIn");
			setContented(false);
		}

		@Override
		public void reconnectionFailed(Exception e) {
			Log.d(TAG, "reconnectionFailed");
			setContented(false);
		}

		@Override
		public void reconnectionSuccessful() {
			Log.d(TAG, "reconnectionSuccessful");
			setContented(true);
		}
	}

	public boolean isContented() {
		return isContented;
	}

	public void setContented(boolean isContented) {
		this.isContented = isContented;
	}
}
