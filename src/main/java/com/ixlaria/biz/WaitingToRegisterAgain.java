/*
 * Countdown handler for the get-verification-code button: each message holds num, the label shows
 * it, and a new message with num minus one is posted one second later until num reaches zero, when
 * the button is re-enabled.
 */
package com.ixlaria.biz;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bradeno.common.util.PublicParameter;

public class WaitingToRegisterAgain extends Handler {
	private Button gets_verification_code;
	private FrameLayout z_yanzhengma;

	public WaitingToRegisterAgain(Button gets_verification_code, FrameLayout z_yanzhengma) {
		this.gets_verification_code = gets_verification_code;
		this.z_yanzhengma=z_yanzhengma;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		// A message without data starts at 60; at 30 the z_yanzhengma frame appears unless
		// PublicParameter.iszhuceyanzheng is set.
		int num = msg.getData().getInt("num", 60);
		gets_verification_code.setText(num + "秒再次获取");
		if(num==30&&!PublicParameter.iszhuceyanzheng){
			z_yanzhengma.setVisibility(View.VISIBLE);
		}
		gets_verification_code.setTextColor(Color.WHITE);
		if (num <= 0) {
			gets_verification_code.setText("获取验证码");
			gets_verification_code.setTextColor(Color.WHITE);
			gets_verification_code.setClickable(true);
		} else {
			Message message = Message.obtain();
			message.what = 1000;
			Bundle bd = new Bundle();
			bd.putInt("num", num - 1);
			message.setData(bd);
			// Dropping pending 1000 messages first keeps a single countdown running even if a
			// second one is started.
			removeMessages(1000);
			this.sendMessageDelayed(message, 1000);
		}
	}

}
