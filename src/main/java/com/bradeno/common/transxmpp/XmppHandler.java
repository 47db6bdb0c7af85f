/*
 * Keeps an XMPP push session alive and turns incoming push messages into stored records and
 * follow-up processing. A ping task, run on its own thread, acts on one of two states. If the
 * connection is live and authenticated, it sends a ping IQ and waits up to a minute for the
 * matching result, calling loginOut if none comes while the device has network. If the connection
 * is down, it logs in again with the stored operator id. Incoming message bodies are
 * Base64-decoded JSON and are dispatched by their messagetype field. The packet listener's thread
 * and the ping thread share mGotPong, guarded by mLock.
 */
package com.bradeno.common.transxmpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.evdalix.xmpp.api.XmppConnection;
import cn.evdalix.xmpp.entity.Message;
import cn.evdalix.xmpp.entity.PresenceAdapter;
import cn.evdalix.xmpp.extension.iq.PingExtension;

import com.bradeno.android.activity.Main;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dba.XMPPDatabase;
import com.bradeno.common.util.Base64Util;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.device.ActivityManager;
import com.nostra13.universalimageloader.utils.L;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;

public class XmppHandler extends XmppConnection {
	private String operatorid;
	private String password;
	private Context context;
	public static final int TOSEARCHMESSAGES = 1;
	/**
	 * Monitor for mGotPong: the packet listener sets the flag and notifies, while checkPong waits
	 * on it.
	 */
	private Object mLock = new Object();
	private Thread mPingThread = null;
	private boolean mGotPong = false;
	/**
	 * Assigned in run from getXmppConnection; the listener add and remove methods use it, so they
	 * only work after run has set it.
	 */
	private XMPPConnection connection;
    private String TAG = "evdalix xmpp";
	public XmppHandler(String host, int port, String serverName,String operatorid,String password,Context context) {
		super(host, port, serverName);
		this.context=context;
		this.operatorid=operatorid;
		this.password=password;
	}

	// 启动Ping线程
	public void startPingProcess() throws RemoteException {
		// Each call starts a fresh thread that does one check and ends, so periodic checking
		// depends on the caller calling this again.
		PingTask task = new PingTask();
		mPingThread = new Thread(task);
		mPingThread.setName("Smack Ping Task");
		mPingThread.start();
	}

	private class PingTask implements Runnable {
		/**
		 * Starts as "ping" and is replaced with the sent packet's id after sendPacket; the
		 * listener matches replies against it.
		 */
		private String mId = "ping";
		private PacketListener mPacketListener = null;

	    private void addPacketListener() {
	        PacketFilter packetFilter =	new PacketFilter() {
					@Override
					public boolean accept(Packet packet) {
						return packet instanceof IQ;
					}
				};
	                
			mPacketListener = new PacketListener() {
					@Override
					public void processPacket(Packet packet) {
						if (packet instanceof IQ) {
							// Only a RESULT IQ whose id matches the ping counts as a pong; an
							// ERROR reply is ignored, and the wait runs to its timeout.
							if (mId.equals(packet.getPacketID())) {
								IQ iq = (IQ)packet;
								if (iq.getType() == IQ.Type.RESULT) {
									synchronized (mLock) {
										mGotPong = true;
										mLock.notify();
									}
								}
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
	            // Cleared before each wait. wait(60000) returns early on the listener's notify, or
	            // after 60 s with the flag still false.
	            mGotPong = false;
	            try {
	                mLock.wait(1000*60);
	            } catch (InterruptedException e) {
	            	e.printStackTrace();
	            }
	        }
	            
	        // A missing pong triggers loginOut only while a network is active, so losing the
	        // network alone does not cause a logout.
	        if (!mGotPong && isConnected(context)) {
	        	loginOut();
	        }
	    }
	        
		@Override
		public void run() {
			 try {  	
				 connection = getXmppConnection();
		            L.e("xmpp", "检查connection");
		            if(connection!=null){
						// All three checks must pass to ping; any one failing falls to the
						// reconnect branch below, which also needs an active network.
						if ( connection.isAuthenticated()&& connection.isConnected()&&isContented()) { //是否断开连接
							Log.i(TAG,"连接还在不作处理！");
				           addPacketListener(); //添加Listener来监听返回的pong报文
							
			          //创建ping报文来验证connection  是否连接成功
					PingExtension ping = new PingExtension();//自定义的ping类
			               ping.setType(IQ.Type.GET);
			               ping.setFrom(connection.getUser());
			               ping.setTo(XmppHelp.getInstance().domain);

			               connection.sendPacket(ping);
			               mId = ping.getPacketID();
			               checkPong();
			               // Detached after each check so that later runs, each adding their own
			               // listener, do not stack them on the connection.
			               removePacketListener();
						
						}else if((!connection.isConnected()||!connection.isAuthenticated()||!isContented())&&isConnected(context)){
							try {
								Log.i(TAG,"连接断了，重新连接推送服务器！");
								// With no operator id given, both id and password come from saved
								// data, and the saved password is MD5-hashed before login.
								if(TextUtils.isEmpty(operatorid)){
									operatorid = SaveData.getString("operatorid", "");
									password=MD5.md5(SaveData.getString("passWord", ""));
								}
								if(StringTools.isnotString(operatorid)){
									xmpplogin(operatorid, password,"1021111");
								}
						
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
		            }
		 
                }catch (OutOfMemoryError e) {
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
				finally{
					L.e("xmpp", "检查结束");
				}
		}
	}
	
	@Override
	protected void handlerXmppMessage(Message message) {
		try {
			// A missing messagetype key makes getString throw, so such messages are dropped by the
			// catch below.
			String loginInfo = Base64Util.decodeToString(message.getBody().getBytes(), Base64.DEFAULT);
			JSONObject jt = new JSONObject(loginInfo);

			String messagetype = "";
			if (StringTools.isnotString(jt.getString("messagetype")))
				messagetype = jt.getString("messagetype");
			
			if (messagetype.equals("goodsSourcePushMessage")
					|| messagetype.equals("confirmOrderMessage")
					|| messagetype.equals("confirmReceiveMessage")
					|| messagetype.equals("addFavoriteMessage")
					|| messagetype.equals("cancelOrderMessage")
					|| messagetype.equals("checkLoginMessage")
					|| messagetype.equals("activityPushMessage")) {

				// checkLoginMessage is neither saved nor marks the red point, but it still reaches
				// processing below when a party id exists.
				if (!messagetype.equals("checkLoginMessage")) {
					saveMessage(jt);

					if (!TextUtils.isEmpty(SaveData.getString("partyid", ""))) {
						SaveData.putString("messageRedPoint", "1");
						
						// Main is told to refresh with message 7 only when it is registered in the
						// activity map.
						if(ActivityManager.getActivitys().containsKey("Main")){
							Main main = (Main) ActivityManager.getActivity("Main");
							main.handler_error.sendEmptyMessage(7);
						}
					}
				}
				
				if (!TextUtils.isEmpty(SaveData.getString("partyid", ""))) {
					ProcessingMessage.getNewInstance().processingMessage(context, jt, SaveData.getString("partyid", ""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveMessage(JSONObject jt) {
		try {
			// Each field uses getString, which throws on a missing key, so a message lacking any
			// of these keys is not saved at all.
			RecordInfo ri=new RecordInfo();
			ri.setOperatorid("");
			ri.setMessagetype((StringTools.getstring(jt.getString("messagetype"))));
			ri.setApptype((StringTools.getstring(jt.getString("apptype"))));
			ri.setNumber((StringTools.getstring(jt.getString("number"))));
			ri.setNotifytitle((StringTools.getstring(jt.getString("notifytitle"))));
			ri.setNotifycontent((jt.getString("notifycontent")));
			ri.setDatetime(StringTools.getstring(jt.getString("datetime")));
			ri.setPartyId(SaveData.getString("partyid", ""));
			// The database is opened before every save.
			XMPPDatabase.getInstance(ChApplication.getApplication()).open();
			XMPPDatabase.getInstance(ChApplication.getApplication()).saveRecord(ri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void handlerXmppPresence(PresenceAdapter presence) {
	}
	
	/**
	 * Returns false when there is no active network, as well as when the active network is not
	 * connected.
	 */
	public boolean isConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}
}
