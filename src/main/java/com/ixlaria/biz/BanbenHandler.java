/*
 * Drives a shared ProgressDialog from messages whose bundle carries an int under "num": any value
 * from 0 up sets and shows progress, -2 resets it, -1 dismisses it.
 */
package com.ixlaria.biz;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

public class BanbenHandler extends  Handler {
	private ProgressDialog dialogs ;
	
	
	public BanbenHandler(ProgressDialog dialogs){
		this.dialogs=dialogs;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int progress=msg.getData().getInt("num");
		if(progress>=0){
			dialogs.setProgress(progress);
			dialogs.show();
		}else if(progress==-2){
			dialogs.setProgress(0);
			dialogs.setMax(100);
			dialogs.show();
		}else if(progress==-1){
			dialogs.dismiss();
		}
	
	}

}
