/*
 * Holds POS reader state in static fields shared across the app and runs reader searches through
 * Landi's CommunicationManagerBase. searchDevices collects each DeviceInfo the SDK discovers into
 * a list of its own and hands over the whole list once the SDK reports the search complete;
 * nothing is reported device by device. The static fields are plain, unsynchronised values that
 * nothing in this class writes.
 */
package com.draleno.module.daishouhuokuan.presenter;

import android.content.Context;

import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth POS card reader: searches readers through the Landi communication SDK and keeps the
 * one connected (cleared by PosReceiver when the link drops).
 */
public class BluetoothManagerPresenter {

    /** A connection to the selected reader is under way. */
    public static boolean connecting = false;
    /** The reader connected now, or null. */
    public static DeviceInfo connectedDevice = null;

    public interface SearchCallback {
        /**
         * Receives every reader found, possibly none, as the list the search built rather than a
         * copy.
         */
        void onSearchFinished(List<DeviceInfo> devices);
    }

    /** Searches readers over Bluetooth; the callback gets every reader found. */
    public static void searchDevices(Context context, final SearchCallback callback) {
        // A fresh list for each call keeps overlapping searches from mixing results.
        final List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
        CommunicationManagerBase.searchDevices(new CommunicationManagerBase.DeviceSearchListener() {
            @Override
            public void discoverOneDevice(DeviceInfo deviceInfo) {
                devices.add(deviceInfo);
            }

            @Override
            public void discoverComplete() {
                // Called once when the SDK finishes; a null callback fails here rather than at the
                // call.
                callback.onSearchFinished(devices);
            }
        }, false, true, 10000, context);
    }
}
