/*
 * Wraps a fusesource callback-based MQTT connection: set host, credentials, topics and an optional
 * publish target, then login builds a client, connects, subscribes to the topics and, once
 * subscribed, publishes the stored payload. The loggedIn and loggingIn flags gate login and
 * reconnect so one attempt runs at a time; failed connects retry through reconnect on a new thread
 * after a ten-second pause, up to maxLoginAttempts. Connection calls are posted to the
 * connection's DispatchQueue, whose being null serves as the offline test in publish, unsubscribe
 * and disconnect. Payloads travel as bracketed decimal-byte text that publish parses back to
 * bytes.
 */
package com.valradex.client;

import android.os.SystemClock;
import android.text.TextUtils;

import com.melvirex.message.MessageEncoder;
import com.valradex.util.LogUtils;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.UUID;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.DispatchQueue;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class MqttClient {

    public final String TAG = "MqttAPi";
    /**
     * Seconds passed to MQTT.setKeepAlive for each new client.
     */
    private short keepAliveSeconds = 30;
    private boolean loggedIn;//是否完成登陆
    private boolean loggingIn;//是否正在登陆中

    private String host;
    private int port;
    private String userName;
    private String clientId;
    private String password;
    private MQTT mqtt;
    private String version = "3.1.1";
    private CallbackConnection connection;

    private Topic[] topics;
    private String publishTopic;
    private String publishPayload;

    /**
     * Cap on reconnect calls per login; login and a successful or failed subscribe reset
     * loginAttempts to zero.
     */
    private int maxLoginAttempts = 10;
    private Listener listener;
    private int loginAttempts;
    private DispatchQueue dispatchQueue = null;
    private int retryDelayMillis = 10 * 1000;

    public MqttClient(Listener listener) {
        this.listener = listener;
        // A UUID with its dashes removed gives a 32-character hex id; setClientId can replace it
        // only with non-empty text.
        clientId = UUID.randomUUID().toString().replaceAll("-", "");
    }

    public void onRetryChanged(int version) {
    }

    //连接重试
    public void reconnect(final ResultCallback callback) {
        LogUtils.logWithTag(TAG, "reConnect isLogining " + loggingIn + ", currentLoginCount " + loginAttempts);
        // Returns while a connect is pending; connect's failure path clears loggingIn before
        // calling here, so its own retry is not blocked.
        if (loggingIn) {
            return;
        }
        loginAttempts++;
        // With the cap of 10 a failing login makes 11 connect attempts: login starts the count at
        // 0, each failure adds one, and the call that reaches 11 stops.
        if (loginAttempts > maxLoginAttempts) {
            return;
        }
        loggingIn = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                createClient();
                // createClient just cleared loggingIn, so it is set again to keep login and
                // reconnect out during the ten-second sleep.
                loggingIn = true;
                SystemClock.sleep(retryDelayMillis);
                connect(callback);
            }
        }.start();
    }

    //设置clientId
    public void setClientId(String clientId) {
        if (!TextUtils.isEmpty(clientId)) {
            this.clientId = clientId;
        }
    }

    //设置host
    public void setHost(String host, int port) {
        this.host = host;
        this.port = port;
    }

    //设置用户名和密码
    public void setCredentials(String userName, String userPsd) {
        this.userName = userName;
        // An empty or null password is sent as "0".
        this.password = (TextUtils.isEmpty(userPsd) ? "0" : userPsd);
    }

    // 创建客户端
    private void createClient() {
        loggedIn = false;
        loggingIn = false;
        mqtt = new MQTT();
        // Caps the library's own connect and reconnect retries at zero, leaving retries to
        // reconnect.
        mqtt.setReconnectAttemptsMax(0);
        mqtt.setConnectAttemptsMax(0);
        mqtt.setVersion(version);
        mqtt.setClientId(clientId);
        mqtt.setKeepAlive(keepAliveSeconds);
        mqtt.setUserName(userName);
        mqtt.setPassword(password);
        try {
            mqtt.setHost(host, port);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    // 发布消息
    private void publishInBackground() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // publishPayload is plain text; toByteArrayString turns it into byte text that
                // publish parses back, and with no callback the outcome is only logged.
                publish(publishTopic, toByteArrayString(publishPayload), null);
            }
        }.start();
    }

    /**
     * Renders the array from MessageEncoder.encodeNick through Arrays.toString, e.g. bytes 1 and
     * -2 become "[1, -2]"; empty or null input gives "", which publish sends as an empty message.
     */
    private String toByteArrayString(String payLoad) {
        if (TextUtils.isEmpty(payLoad)) {
            return "";
        }
        return Arrays.toString(MessageEncoder.encodeNick(payLoad));
    }

    // 链接建立
    private void connect(final ResultCallback callback) {
        // The old connection's listener is swapped for one that only logs, so events from its
        // disconnect do not reach the caller's listener.
        if (connection != null) {
            connection.listener(new Listener() {
                @Override
                public void onConnected() {
                    LogUtils.logWithTag(TAG, "connect onConnected ");
                }

                @Override
                public void onDisconnected() {
                    LogUtils.logWithTag(TAG, "connect onDisconnected ");
                }

                @Override
                public void onPublish(UTF8Buffer topic, Buffer payload, Runnable ack) {
                    LogUtils.logWithTag(TAG, "connect onPublish ");
                }

                @Override
                public void onFailure(Throwable value) {
                    LogUtils.logWithTag(TAG, "connect onFailure ");
                }
            });
            connection.disconnect(null);
        }
        LogUtils.log(loginAttempts + " ：reConnect");
        loggingIn = true;
        connection = mqtt.callbackConnection();
        if (listener != null) {
            connection.listener(listener);
        }
        // Kept in a field; publish, subscribeTopics, unsubscribe and disconnect post work to it
        // and treat null as offline.
        dispatchQueue = connection.getDispatchQueue();
        dispatchQueue.execute(new Runnable() {
            @Override
            public void run() {
                connection.connect(new Callback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        LogUtils.logWithTag(TAG, "connection.connect success");
                        subscribeTopics(callback);
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        loggingIn = false;
                        loggedIn = false;
                        if (callback != null) {
                            // The caller hears of failure only at the last permitted attempt;
                            // earlier failures retry silently.
                            if (loginAttempts == maxLoginAttempts) {
                                LogUtils.logWithTag(TAG, "connection.connect failure " + loginAttempts);
                                callback.onFailure("connect failure ");
                            }
                        }
                        reconnect(callback);
                    }
                });
            }
        });
    }

    private void subscribeTopics(final ResultCallback callback) {
        // With no topics set, login ends here with a failure and no retry.
        if (dispatchQueue == null || topics == null) {
            loggingIn = false;
            if (callback != null) {
                callback.onFailure("subscribe failure");
            }
            return;
        }
        dispatchQueue.execute(new Runnable() {
            @Override
            public void run() {
                connection.subscribe(topics, new Callback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] qoses) {
                        loggingIn = false;
                        loggedIn = true;
                        loginAttempts = 0;
                        LogUtils.log("subscribe success");
                        // Sends the target from setPublishTarget after each successful subscribe,
                        // including those after a reconnect.
                        publishInBackground(); // 订阅完成后，立即发送消息
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        loggingIn = false;
                        loggedIn = false;
                        // Subscribe failure is reported but not retried, and the attempt count
                        // starts over.
                        loginAttempts = 0;
                        if (callback != null) {
                            callback.onFailure("subscribe failure");
                        }
                    }
                });
            }
        });
    }

    // 发布消息
    public void publish(final String topic, String payload, final ResultCallback callback) {
        // A null dispatchQueue means no connect has started since construction; payload must be
        // bracketed byte text like toByteArrayString's.
        if (dispatchQueue == null || TextUtils.isEmpty(topic) || payload == null) {
            if (callback != null) {
                callback.onFailure("offline or null data");
            }
            return;
        }
        // Strips the brackets and splits on ", ": "[1, -2]" gives the bytes 1 and -2, while "[]"
        // or anything shorter than two characters gives an empty array.
        String tempString = payload.length() < 2 ? "" : payload.substring(1, payload.length() - 1);
        final byte[] bytes = new byte[tempString.isEmpty() ? 0 : tempString.split(", ").length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Byte.valueOf(tempString.split(", ")[i]);
        }
        dispatchQueue.execute(new Runnable() {
            @Override
            public void run() {
                // Sent at least once and not retained; the callback, if any, gets the failure
                // message.
                connection.publish(topic, bytes, QoS.AT_LEAST_ONCE, false, new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtils.log("sendMessage  success");
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        LogUtils.log("sendMessage failure");
                        if (callback != null) {
                            callback.onFailure(throwable.getMessage());
                        }
                    }
                });
            }
        });
    }

    // 开始登录
    public void login(ResultCallback callback) {
        LogUtils.logWithTag(TAG, "login isLogined " + loggedIn + ", isLogining " + loggingIn + ", userName " + userName);
        // A login in progress or already done is ignored, and so is one with no user name.
        if (loggedIn || loggingIn || TextUtils.isEmpty(userName)) {
            return;
        }
        // Each outside login gets a fresh retry budget and a new client.
        loginAttempts = 0;
        createClient();
        connect(callback);
    }

    //设置要订阅的主题
    public void setTopics(String topics) {
        // Cleared first so empty input leaves no topics, which makes the next subscribe fail.
        this.topics = null;
        if (TextUtils.isEmpty(topics)) {
            return;
        }
        // Split on commas without trimming, so "a,b" gives topics a and b, each subscribed at
        // least once.
        String[] tempTopics = topics.split(",");
        Topic[] tops = new Topic[tempTopics.length];
        for (int i = 0; i < tops.length; i++) {
            LogUtils.log(tempTopics[i]);
            tops[i] = new Topic(tempTopics[i], QoS.AT_LEAST_ONCE);
        }
        this.topics = tops;
    }

    /**
     * Stored for publishInBackground, which sends them after every successful subscribe.
     */
    public void setPublishTarget(String topic, String data) {
        this.publishTopic = topic;
        this.publishPayload = data;
    }

   //外部断开
    public void disconnect(final ResultCallback callback) {
        LogUtils.log("mqttApi disConnect");
        final Callback<Void> callBackWrapper = new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable value) {
                if (callback != null) {
                    callback.onFailure("disconnect failure");
                }
            }
        };
        // Flags are cleared at once so a new login can start before the disconnect completes.
        loggedIn = false;
        loggingIn = false;
        if (dispatchQueue == null) {
            // No connection was ever started, so the caller is told of success directly.
            callBackWrapper.onSuccess(null);
        } else {
            dispatchQueue.execute(new Runnable() {
                @Override
                public void run() {
                    connection.disconnect(callBackWrapper);
                }
            });
        }
    }

    public void unsubscribe(final String topic) {
        if (dispatchQueue == null || TextUtils.isEmpty(topic)) {
            return;
        }
        final UTF8Buffer[] topics = new UTF8Buffer[]{UTF8Buffer.utf8(topic)};
        dispatchQueue.execute(new Runnable() {
            @Override
            public void run() {
                // Both results are ignored.
                connection.unsubscribe(topics, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                    }

                    @Override
                    public void onFailure(Throwable value) {
                    }
                });
            }
        });
    }

    /**
     * Results of login, publish and disconnect; failures carry a short text.
     */
    public interface ResultCallback {
        void onSuccess(Object o);

        void onFailure(Object o);
    }
}
