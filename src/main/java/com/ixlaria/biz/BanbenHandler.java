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
		int nimei=msg.getData().getInt("num");
		if(nimei>=0){
			dialogs.setProgress(nimei);
			dialogs.show();
		}else if(nimei==-2){
			dialogs.setProgress(0);
			dialogs.setMax(100);
			dialogs.show();
		}else if(nimei==-1){
			dialogs.dismiss();
		}
	
	}

}
