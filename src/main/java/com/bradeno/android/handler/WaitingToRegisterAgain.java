/*
 * Counts the verification-code button down once a second. Each message holds the remaining "num",
 * defaulting to 30 when absent. The button shows it, and the next message carries num-1, until
 * zero restores the label and makes the button clickable again.
 */
package com.bradeno.android.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bradeno.common.util.PublicParameter;

/**
 * 倒计时 重新注册验证码的
 */
public class WaitingToRegisterAgain extends Handler {
	private Button gets_verification_code;
	private FrameLayout z_yanzhengma;
	public WaitingToRegisterAgain(Button gets_verification_code,FrameLayout z_yanzhengma){
		this.gets_verification_code = gets_verification_code;
		this.z_yanzhengma = z_yanzhengma;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		int num = bundle.getInt("num",30);
		gets_verification_code.setText(num+"秒再次获取");
		// Only at exactly 10 seconds left, and only while PublicParameter.iszhuceyanzheng is
		// false, is the z_yanzhengma layout made visible.
		if(num == 10  && !PublicParameter.iszhuceyanzheng && z_yanzhengma != null){
			z_yanzhengma.setVisibility(View.VISIBLE);
		}
		if(num<=0){
			gets_verification_code.setText("获取验证码");
			gets_verification_code.setClickable(true);
		}else{
			Message message = Message.obtain();
			message.what = 1000;
			Bundle bd = new Bundle();
			bd.putInt("num",num-1);
			message.setData(bd);
			// Dropping queued 1000 messages leaves a single countdown chain even if another start
			// message was already posted.
			removeMessages(1000);
			sendMessageDelayed(message,1000);
		}
		
	}
	

}
