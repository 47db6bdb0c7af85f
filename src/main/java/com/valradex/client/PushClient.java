/*
 * Singleton client for a push channel that runs in a bound MQTT service reached over AIDL. init
 * binds the service and marks the client ready once the binder arrives. login then works on its
 * own thread: it waits for that readiness, sets host, keep-alive, credentials and client id,
 * subscribes to a comma-joined topic list and connects, reporting through the stored callback. The
 * fields isInit, iMqtt and isLogin carry state between the binder callbacks, the login thread and
 * the other methods. When the service stops answering, isMqttAlive tears the binding down, and
 * init must run again before login.
 */
package com.valradex.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.melvirex.message.MessageFilter;
import com.melvirex.message.Subscription;
import com.melvirex.message.TopicType;
import com.melvirex.message.Topics;
import com.valradex.util.LogUtils;
import com.basic.api.MqttCallback;
import com.basic.api.MqttInterface;
import com.basic.api.MqttService;
import com.draleno.module.common.utils.DeviceUtil;

import org.fusesource.mqtt.client.Callback;

public class PushClient {

	private Context context;
	/**
	 * True from the start of a login thread until the connect result or an error arrives; reLogin
	 * checks it so it does not start a second login.
	 */
	private boolean isLogining;
	private Callback callback;
	private String mUserName;

	// 服务器地址由 setHost 设置（PushAppconfig 的 getMqttHost/getMqttPort）
	private String host;
	private int port;
    /**
     * Holds three states: null before any login, during a login, and after a disconnect or
     * dead-service reset; true after a successful connect; false after a failed one. unsubscribe
     * acts only when it is true.
     */
    private Boolean isLogin = null;
	private String passWord;
	private String clientId;
	/**
	 * Monitor shared by the service connection callback and the login thread: login waits on it
	 * for the binder, and onServiceConnected notifies it.
	 */
	private byte[] lock = new byte[0];
	private boolean isInit = false;
	private Topics mTopics, personalTopics;
	/**
	 * The instance is created on the first getInstance call through this holder class, so no
	 * explicit locking is needed.
	 */
	static class InstanceHolder {
		static PushClient INSTANCE = new PushClient();
	}
	public static PushClient getInstance() {
		return InstanceHolder.INSTANCE ;
	}

	public PushClient() {
	}

	/**
	 * The longest time in ms that the login thread waits for the service binding before it gives
	 * up.
	 */
	private int connectTimeout = 10 * 1000;
	private int keepAlive = 60;
	private MessageFilter listener;
	private MultiMqttReceiver receiver;
	private Subscription[] subscriptions;

	public void init(Context context) {
		this.context = context;

		// Repeated calls after a successful binding do not bind again, because isInit is set only
		// once the binder arrives and only isMqttAlive clears it.
		if (!isInit) {

			receiver = new MultiMqttReceiver(context, listener);
			conn = new ServiceConnection() {

				@Override
				public void onServiceDisconnected(ComponentName name) {
					LogUtils.d("onServiceDisconnected");
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					iMqtt = MqttInterface.Stub.asInterface(service);
					LogUtils.d("init onServiceConnected iMqtt " + iMqtt);
					try {
						iMqtt.registReceiver(receiver);
					} catch (RemoteException e) {
						LogUtils.d("init", "RemoteException" + e);
					}
					// Setting isInit under the lock and then notifying wakes a login thread that
					// is already waiting.
					synchronized (lock) {
						isInit = true;
						lock.notify();
					}
				}
			};
			try {
				// BIND_AUTO_CREATE starts the service if it is not running. A failure here is only
				// logged and isInit stays false, so a later login waits out connectTimeout.
				context.bindService(new Intent(context, MqttService.class), conn, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				LogUtils.e("init SecurityException " + e);
			}
		}
	}

	private MqttInterface iMqtt;
	private ServiceConnection conn;

	public void unsubscribe(TopicType type) {
		if (null == isLogin || !isLogin || null == type) {
			return;
		}

		String topic = type.getSuffix();

		try {
			// Drops both the personal and the common variant with the type's suffix, matching what
			// login subscribes, for example "abc11-p" and "abc00-p".
			iMqtt.unSubscribeTopic(mTopics.getPersonalTopic() + topic);
			iMqtt.unSubscribeTopic(mTopics.getCommonTopic() + topic);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setHost(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public synchronized void login(String userName, String password, String clientId,
			Topics topics, Callback mCallback) {
		mTopics = topics;
		mUserName = userName;
		this.clientId = clientId;
		passWord = password;
		callback = mCallback;
		LogUtils.d("TFPush", "connect: " + host + "\n" + mUserName + " : ******");

		new Thread() {

			public void run() {
				isLogining = true;
				isLogin = null;

				// If the binder has not arrived, this waits up to connectTimeout. After a timeout
				// iMqtt is still null, so the check below sets isLogin to false and returns.
				synchronized (lock) {
					if (!isInit) {
						try {
							lock.wait(connectTimeout);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (iMqtt == null) {
					isLogining = false;
					isLogin = false;
					LogUtils.d("init failed iMqtt == null");
					return;
				}

				String mac;
				try {

					iMqtt.setHost(host, port);
					iMqtt.setKeepAlive((short) keepAlive);
					iMqtt.setUser(userName, password);

					// The Wi-Fi MAC with its colons removed becomes the MQTT client id, so
					// "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; an empty MAC falls back to a
					// fixed id.
					mac = DeviceUtil.getWlanMac(context);
					LogUtils.d("login getWlanMAC " + mac);
					if (!TextUtils.isEmpty(mac)) {
						mac = mac.replaceAll(":", "");
					} else {
						// fallback client id when no MAC address is available
						mac = "020000000000";
					}

					iMqtt.setClientId(mac);

					// The nickname is the clientId argument when it is set, otherwise the user
					// name.
					String nickName = TextUtils.isEmpty(clientId) ? PushClient.this.mUserName
							: clientId;

					iMqtt.setNickNameMsg(topics.getPersonalTopic(), nickName);

					// With personal topic "abc11", common topic "abc00" and one PERSONAL
					// subscription on the same Topics object, the list becomes
					// "abc11-m,abc11-p,abc00-p".
					StringBuilder subTopics = new StringBuilder();

					subTopics.append(topics.getPersonalTopic() + "-m");

					if (null != subscriptions) {

						for (int i = 0, len = subscriptions.length; i < len; i++) {

							TopicType type = subscriptions[i].getType();
							Topics subscriptionTopics = subscriptions[i].getTopics();
							if (type == TopicType.PERSONAL) {
								personalTopics = subscriptionTopics;
							}
							String suffix = type.getSuffix();

							LogUtils.d("getAndroidClient " + topics.getPersonalTopic() + ", type "
									+ suffix);
							LogUtils.d("getCommonClient " + topics.getCommonTopic() + ", type "
									+ suffix);

							subTopics.append(",").append(topics.getPersonalTopic() + suffix);
							subTopics.append(",").append(topics.getCommonTopic() + suffix);

							// Topics does not override equals, so this compares references: a
							// subscription holding a different Topics object also adds that
							// object's common topic.
							if (subscriptionTopics != null && !subscriptionTopics.equals(topics)) {
								subTopics.append(",").append(subscriptionTopics.getCommonTopic() + suffix);
							}
						}
					}
					String topic = subTopics.toString();
					iMqtt.subscribeTopic(null, topic);

					LogUtils.d("login iMqtt.connect userName " + userName + ", setHost ip " + host
							+ ", port " + port + ", mac " + mac);
					// isLogin and isLogining change only in these callbacks or in the catch below,
					// so they keep their in-progress values until the service answers.
					iMqtt.connect(new MqttCallback.Stub() {

						@Override
						public void onSuccess(String value) throws RemoteException {
							LogUtils.d("login success!");
							isLogining = false;
							isLogin = true;
							if (null != callback) {
								callback.onSuccess(null);
							}
						}

						@Override
						public void onFailure(String value) throws RemoteException {
							LogUtils.d("login onFailure value " + value);
							LogUtils.d(value);
							isLogining = false;
							isLogin = false;
							if (null != mCallback) {
								mCallback.onFailure(new Throwable(value));
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.d("login RemoteException e" + e);
					isLogining = false;
					isLogin = false;
					if (null != mCallback) {
						mCallback.onFailure(e);
					}
				}
			}

		}.start();

	}

	public void disconnect(final Callback<Void> callback) {
		// State is reset at once, while the real disconnect runs one second later on a separate
		// thread. The callback is called only when there is no bound service to disconnect.
		isLogin = null;
		isLogining = false;
		if (iMqtt != null) {

			new Thread() {
				public void run() {
					super.run();
					SystemClock.sleep(1000);
					try {
						iMqtt.disConnect();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else if (null != callback) {
			callback.onSuccess(null);
		}
	}

	public void setSubscriptions(Subscription... subscriptions) {
		// Null or empty input keeps the previous subscriptions, so this cannot clear them.
		if (null == subscriptions || subscriptions.length == 0) {
			return;
		}

		this.subscriptions = subscriptions;
	}

	public void logout() {
		disconnect(null);
	}

	public synchronized void reLogin() {

		LogUtils.d("reLogin", "isLogining " + isLogining + ", mUserName " + mUserName);
		// Skipped while a login is running or before any login has stored a user name; otherwise
		// it repeats login with the stored credentials, topics and callback.
		if (isLogining || TextUtils.isEmpty(mUserName)) {
			return;
		}

		login(mUserName, passWord, clientId, mTopics, callback);
	}

	/*
	 * 判断长连接是否存活
	 */
	public boolean isMqttAlive() {

		boolean isAlive = false;

		// Any failure counts as dead, including a null iMqtt before binding. If a context is set,
		// the service is unbound and stopped and the connection fields are reset, so init must
		// bind again.
		try {
			iMqtt.checkThisAlive();
			isAlive = true;
		} catch (Exception e) {
			LogUtils.d("TFPush, isMqttAlive" + " unbindService stopService Exception " + e
					+ ", context " + context);
			if (null != context) {
				if (null != conn) {
					context.unbindService(conn);
				}
				context.stopService(new Intent(context, MqttService.class));
				isInit = false;
				iMqtt = null;
				conn = null;
				isLogin = null;
				isLogining = false;
			}
		}

		return isAlive;
	}

}
