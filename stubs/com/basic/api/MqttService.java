// Stand-in for the push SDK's MQTT service com.basic.api.MqttService (not available). It keeps one
// MQTT connection through the app's own fusesource wrapper com.valradex.client.MqttClient and
// reports to the registered MqttReceiver: connected, disconnected, and each message as bytes in
// the "[1, -2]" text form. Actions: action_login logs in again, action_kick_out disconnects.
// Once destroyed, its binder answers checkThisAlive like a dead remote (RemoteException).
package com.basic.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.valradex.client.MqttClient;

import java.util.Arrays;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Listener;

public class MqttService extends Service {

    private MqttReceiver receiver;
    private String userName;
    private String password;
    private boolean destroyed;

    private final MqttClient client = new MqttClient(new Listener() {
        @Override
        public void onConnected() {
            try {
                if (receiver != null) receiver.onConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected() {
            try {
                if (receiver != null) receiver.onDisconnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
            try {
                if (receiver != null) receiver.onPublish(topic.toString(), Arrays.toString(body.toByteArray()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ack.run();
        }

        @Override
        public void onFailure(Throwable value) {
            try {
                if (receiver != null) receiver.onFailure(String.valueOf(value));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    });

    private final MqttInterface.Stub binder = new MqttInterface.Stub() {
        @Override
        public void setHost(String host, int port) {
            client.setHost(host, port);
        }

        @Override
        public void setKeepAlive(short keepAlive) {
        }

        @Override
        public void setUser(String name, String pwd) {
            userName = name;
            password = pwd;
            client.setCredentials(name, pwd);
        }

        @Override
        public void setClientId(String clientId) {
            client.setClientId(clientId);
        }

        @Override
        public void setNickNameMsg(String topic, String nickName) {
            client.setPublishTarget(topic, nickName);
        }

        @Override
        public void subscribeTopic(String clientId, String topics) {
            client.setTopics(topics);
        }

        @Override
        public void unSubscribeTopic(String topic) {
            client.unsubscribe(topic);
        }

        @Override
        public void connect(final MqttCallback callback) {
            client.login(new MqttClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        callback.onSuccess(String.valueOf(o));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object o) {
                    try {
                        callback.onFailure(String.valueOf(o));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void disConnect() {
            client.disconnect(null);
        }

        @Override
        public void checkThisAlive() throws RemoteException {
            if (destroyed) throw new RemoteException("service gone");
        }

        @Override
        public void registReceiver(MqttReceiver mqttReceiver) {
            receiver = mqttReceiver;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.basic.api.MqttService.action_kick_out".equals(action)) {
            client.disconnect(null);
        } else if ("com.basic.api.MqttService.action_login".equals(action) && userName != null) {
            client.login(null);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        client.disconnect(null);
        super.onDestroy();
    }
}
