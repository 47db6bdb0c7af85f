// Stand-in for the push SDK's AIDL interface com.basic.api.MqttInterface (not available): the
// calls PushClient makes on the bound MqttService. Local binder only (same process); without a
// binder the interface behaves like a dead remote.
package com.basic.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MqttInterface extends IInterface {

    void setHost(String host, int port) throws RemoteException;

    void setKeepAlive(short keepAlive) throws RemoteException;

    void setUser(String userName, String password) throws RemoteException;

    void setClientId(String clientId) throws RemoteException;

    void setNickNameMsg(String topic, String nickName) throws RemoteException;

    /** topics: comma-joined topic names. */
    void subscribeTopic(String clientId, String topics) throws RemoteException;

    void unSubscribeTopic(String topic) throws RemoteException;

    void connect(MqttCallback callback) throws RemoteException;

    void disConnect() throws RemoteException;

    void checkThisAlive() throws RemoteException;

    void registReceiver(MqttReceiver receiver) throws RemoteException;

    abstract class Stub extends Binder implements MqttInterface {

        /** No binder (the host runs no such service) acts as a dead remote: every call throws. */
        public static MqttInterface asInterface(IBinder obj) {
            // A generated AIDL asInterface returns null for a null binder and wraps a remote
            // binder in a Proxy. This one casts any non-null binder directly, so only a local Stub
            // works.
            return obj != null ? (MqttInterface) obj : (MqttInterface) java.lang.reflect.Proxy.newProxyInstance(
                    MqttInterface.class.getClassLoader(), new Class<?>[]{MqttInterface.class},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0]
                                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "MqttInterface(not bound)";
                        }
                        throw new RemoteException("service not bound");
                    });
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
