/*
 * Listens for Bluetooth system broadcasts and keeps the static
 * BluetoothManagerPresenter.connectedDevice in step with them. When the adapter reaches STATE_OFF,
 * or when an ACL link to the stored device drops, it clears that shared field and sends the app
 * broadcast "huodi_siji_action_bluetooth_disconnected" for other receivers. The turning-on, on and
 * turning-off states are only logged, and ACL connections are ignored.
 */
package com.draleno.module.daishouhuokuan.broadcastReceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draleno.module.daishouhuokuan.presenter.BluetoothManagerPresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  蓝牙的广播接收者，用于监听蓝牙连接的。
 */
public class PosReceiver extends BroadcastReceiver {

    Logger logger = LoggerFactory.getLogger("PosReceiver");


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        /**监听蓝牙开关的状态*/
        if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
            // ERROR is the default, so an intent without EXTRA_STATE matches no case and is
            // ignored.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    logger.info("STATE_TURNING_ON 手机蓝牙正在开启");

                    break;
                case BluetoothAdapter.STATE_ON:
                    logger.info("STATE_ON 手机蓝牙开启");

                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    logger.info("STATE_TURNING_OFF 手机蓝牙正在关闭");

                    break;
                case BluetoothAdapter.STATE_OFF:
                    logger.info("STATE_OFF 手机蓝牙关闭");
                    //断开连接
                    BluetoothManagerPresenter.connectedDevice=null;
                    context.sendBroadcast(new Intent("huodi_siji_action_bluetooth_disconnected"));
                    break;

            }
        /**监听设备连接 没什么用*/    
        }else if(action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)){

        /**监听设备断开连接*/
        }else if(action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)){
            // Only a disconnect of the shared device itself (same Bluetooth address) clears it.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Because && binds tighter than ||, an intent with no EXTRA_DEVICE also clears the
            // stored device. Otherwise the address is compared case-insensitively with the stored
            // identifier, so upper- and lower-case hex forms of the same address match.
            if (device == null || BluetoothManagerPresenter.connectedDevice != null
                    && device.getAddress().equalsIgnoreCase(BluetoothManagerPresenter.connectedDevice.getIdentifier())) {
                BluetoothManagerPresenter.connectedDevice=null;
                context.sendBroadcast(new Intent("huodi_siji_action_bluetooth_disconnected"));
            }

        }
    }
}
