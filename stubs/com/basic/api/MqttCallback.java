// Stand-in for the push SDK's AIDL interface com.basic.api.MqttCallback (not available): the
// result of a connect, called in-process by the stand-in MqttService.
package com.basic.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MqttCallback extends IInterface {

    void onSuccess(String value) throws RemoteException;

    void onFailure(String value) throws RemoteException;

    /**
     * Unlike a generated AIDL Stub, there is no onTransact, so only in-process calls reach it.
     */
    abstract class Stub extends Binder implements MqttCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
