/*
 * Starts the XMPP ping process when a broadcast arrives. The outer test lets a null handler
 * through, but the inner null check skips it, so pinging starts only when the handler exists and
 * reports that it is connected.
 */
package com.bradeno.android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.bradeno.common.transxmpp.Global;

public class BlackOpenBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Global.xmpphandler == null
				|| Global.xmpphandler.isConnected(context)) {
			try {
				if (Global.xmpphandler != null) {
					Global.xmpphandler.startPingProcess();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
