/*
 * Extends XmppConnection with stored login credentials, a keepalive check and message forwarding.
 * Each startPingProcess call starts a new thread. If the connection is live, the thread sends a
 * ping IQ and waits up to 60 s for the matching result, calling loginOut if none arrives while the
 * network is up. If the connection is down and the network is available, it logs in again. mLock
 * and mGotPong are shared between the ping thread and Smack's listener thread. Incoming message
 * bodies go to Global.myHandler.
 */
package com.ixlaria.xmpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.evdalix.xmpp.api.XmppConnection;
import cn.evdalix.xmpp.entity.Message;
import cn.evdalix.xmpp.extension.iq.PingExtension;

import com.bradeno.common.util.SaveData;
import com.ixlaria.xmpp.domain.Global;
import com.bradeno.common.transxmpp.XmppService;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class XmppHandler extends XmppConnection {
	private String operatorid;
	private Context context;
	private String password;
	public XmppHandler(String host, int port, String serviceName,
			String operatorid, String password, Context context) {
		super(host, port, serviceName);
		this.context = context;
		this.operatorid = operatorid;
		this.password = password;
		
	}


	/**
	 * Fetched again at the start of every ping run, so each run uses the current connection.
	 */
	private XMPPConnection connection;
	private Object mLock = new Object();
	private Thread mPingThread = null;
	/**
	 * Written by the packet listener under mLock and read by checkPong after its wait.
	 */
	private boolean mGotPong = false;
	private String TAG = "evdalix xmpp";
	
	public void startPingProcess() throws RemoteException {
		PingTask task = new PingTask();
		mPingThread = new Thread(task);
		mPingThread.setName("Smack Ping Task");
		mPingThread.start();
	}

	private class PingTask implements Runnable {
		/**
		 * Replaced by the sent ping's packet id, so only the reply to this ping counts.
		 */
		private String mId = "ping";
		private PacketListener mPacketListener = null;

		private void addPacketListener() {
			PacketFilter packetFilter = new PacketFilter() {
				@Override
				public boolean accept(Packet packet) {
					return (packet instanceof IQ) ? true : false;
				}
			};

			mPacketListener = new PacketListener() {

				@Override
				public void processPacket(Packet packet) {
					if ((packet instanceof IQ) == false) {
						return;
					}

					// IQ packets with any other id are ignored.
					if (mId.equals(packet.getPacketID()) == false) {
						return;
					}

					IQ p = (IQ) packet;

					// Only a RESULT reply counts as a pong; an ERROR reply leaves mGotPong false.
					if (p.getType() == IQ.Type.RESULT) {
						synchronized (mLock) {
							mGotPong = true;
							mLock.notify();
						}
					}
				}
			};
			connection.addPacketListener(mPacketListener, packetFilter);
		}
		
		private void removePacketListener() {
			if (mPacketListener != null) {
				connection.removePacketListener(mPacketListener);
			}
		}

		private void checkPong() {
			synchronized (mLock) {
				mGotPong = false;
				try {
					// wait releases mLock so the listener can take it and notify. Without a reply
					// it returns after 60 000 ms, and an interrupt also returns early.
					mLock.wait(60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// 超时未收到回应且网络可用时退出登录
			if (mGotPong == false) {
				// A missing pong with no network is not treated as a dead session, so no logout
				// happens.
				if (isConnected(context)) {
					loginOut();
				}
			}

		}
		
		@Override
		public void run() {
			try {
				connection = getXmppConnection();
				if (connection!=null) {
						if(connection.isAuthenticated()&&connection.isConnected()&&isContented()){
							Log.i(TAG, "连接还在不作处理！");
							addPacketListener();
							PingExtension ping = new PingExtension();
							ping.setType(IQ.Type.GET);
							ping.setFrom(connection.getUser());
							ping.setTo(XmppService.domain);
							connection.sendPacket(ping);
							
							mId = ping.getPacketID();
							checkPong();
							removePacketListener();
						}else if(!connection.isConnected()||!connection.isAuthenticated()||!isContented()){
							if (isConnected(context)) {
								try {
									Log.i(TAG, "连接断了，重新连接推送服务器！");
									// When no operator id was given, the credentials saved in
									// SaveData are used instead.
									if(TextUtils.isEmpty(operatorid)){
										operatorid = SaveData.getString("operatorid", "");
										password = SaveData.getString("passWord", "");
									}
									xmpplogin(operatorid, password, "1021111");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reports only whether the device has a connected active network, not the state of the XMPP
	 * connection.
	 */
	public boolean isConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (null == ni || !ni.isConnected()) {
			return false;
		}
		return true;
	}
	
	/**
	 *  将收到的消息内容转发给全局消息处理句柄
	 */
	@Override
	protected void handlerXmppMessage(cn.evdalix.xmpp.entity.Message message) {
		// With no global handler, the message is dropped.
		if(Global.myHandler!=null){
			android.os.Message msg = Global.myHandler.obtainMessage();
			String context = message.getBody();
			// what 1 marks an XMPP message, and obj carries the body string.
			msg.what = 1;
			msg.obj = context;
			Global.myHandler.sendMessage(msg);
		}
	}

	@Override
	protected void handlerXmppPresence(cn.evdalix.xmpp.entity.PresenceAdapter presence) {
	}
}
