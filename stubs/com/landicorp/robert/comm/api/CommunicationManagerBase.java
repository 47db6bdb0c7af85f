// Stand-in for the Landi mPOS communication SDK's com.landicorp.robert.comm.api.CommunicationManagerBase
// (not served by any registry): the link to a card reader over Bluetooth or the audio jack. There is no
// reader here: a search finds none, opening a device fails (-1), nothing is connected and no data is
// exchanged.
package com.landicorp.robert.comm.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.liu.comm.api.DownloadCallback;

import java.util.List;

public class CommunicationManagerBase {

    public enum DeviceCommunicationChannel {
        AUDIOJACK, BLUETOOTH, USB
    }

    public enum CommunicationMode {
        MODE_DUPLEX, MODE_MASTERSLAVE
    }

    public interface DeviceSearchListener {
        void discoverOneDevice(DeviceInfo deviceInfo);

        void discoverComplete();
    }

    public static class LogCtrl {
        private int debugLevel;

        public void setDebugLevel(int debugLevel) {
            this.debugLevel = debugLevel;
        }
    }

    private static final LogCtrl LOG_CTRL = new LogCtrl();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private CommunicationManagerBase() {
    }

    public static LogCtrl getLogCtrl() {
        return LOG_CTRL;
    }

    public static CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
        return new CommunicationManagerBase();
    }

    /** Finds no reader: the listener hears that the search is complete, on the main thread. */
    public static void searchDevices(final DeviceSearchListener listener, boolean dualMode, boolean filterRepeat,
                                     long timeout, Context context) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.discoverComplete();
            }
        });
    }

    public static void stopSearchDevices() {
    }

    /** Returns -1: there is no reader to open. */
    public int openDevice(String identifier, CommunicationCallBack callBack, CommunicationMode mode) {
        return -1;
    }

    /** Returns -1: nothing is connected to send to. */
    public int exchangeData(List<Byte> data, long timeout, CommunicationCallBack callBack) {
        return -1;
    }

    public boolean isConnected() {
        return false;
    }

    public void cancelExchange() {
    }

    public void breakOpenProcess() {
    }

    public void closeDevice() {
    }

    public void closeResource() {
    }

    public void downLoad(String filePath, DownloadCallback callback) {
        callback.onDownloadError(-1);
    }
}
