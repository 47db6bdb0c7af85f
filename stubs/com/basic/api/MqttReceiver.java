// Stand-in for the push SDK's AIDL interface com.basic.api.MqttReceiver (not available): what the
// MQTT connection reports, called in-process by the stand-in MqttService.
package com.basic.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MqttReceiver extends IInterface {

    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onFailure(String value) throws RemoteException;

    /** payLoad is the message bytes in the "[1, -2]" text form. */
    void onPublish(String topic, String payLoad) throws RemoteException;

    /**
     * Lacks a generated AIDL Stub's onTransact, so it takes in-process calls only.
     */
    abstract class Stub extends Binder implements MqttReceiver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
