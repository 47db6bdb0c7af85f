/*
 * Publishes or cancels the empty-vehicle state for partyid and reports the outcome to FindGood.
 * doInBack must run first: it stores params[0] in sat, the status code sent with partyid to
 * vehiclePublish, and onPostExecute branches on that field. Results reach the screen through
 * handler_error messages (2 with text, 1 for no reply), the FindGood runnable and the fabu button.
 */
package com.ixlaria.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ixlaria.AsyncTask.RegistrationAsyncTask;
import com.ixlaria.activity.FindGood;
import com.bradeno.common.util.PublicParameter;

import java.util.HashMap;
import java.util.Map;

public class Status implements RegistrationAsyncTask.ShowActivty {
	private RegistrationBiz biz = new RegistrationBizImpl();
	private FindGood context;
	private Handler handler_error;
	private String sat, partyid;
	private Animation.AnimationListener animationListener;
	private FrameLayout fabu;
	private Context ct;

	public Status(Context ct, FindGood context, Handler handler_error,
			FrameLayout fabu, String partyid,
			Animation.AnimationListener animationListener) {
		this.context = context;
		this.partyid = partyid;
		this.handler_error = handler_error;
		this.fabu = fabu;
		this.animationListener = animationListener;
		this.ct = ct;
	}

	@Override
	public void submitUi() {

	}

	@Override
	public String doInBack(Object... params) {
		String entry = "";
		try {
			sat = (String) params[0];
			String[] key = { "partyid", "status" };
			String[] value = { partyid, sat };
			String path = "https://api.example/goodstaxiappcs/vehiclePublish";
			entry = biz.getdata(ct, handler_error, key, value, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entry;
	}

	@Override
	public void onPostExecute(String result) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			if (!TextUtils.isEmpty(result)) {
				map = biz.jiexiJson(result);
			}
			String rs = map.get("rs");
			String msg = map.get("msg");
			if (!TextUtils.isEmpty(rs)) {
				if ("success".equals(rs)) {
					if (sat.equals("QX")) {
						// 手动设置时间
						Message message = handler_error.obtainMessage(2,
								"空车状态已取消！");
						handler_error.sendMessage(message);
						context.stopRunnable();
						// Cancelling resets the shared countdown values to 30 and 60 for the next
						// run.
						PublicParameter.mm = 30;
						PublicParameter.ss = 60;
						AnimationSet animationset1 = new AnimationSet(true);
						// Slides fabu 150 pixels left over 300 ms and keeps it there;
						// animationListener receives the animation's callbacks.
						TranslateAnimation animation1 = new TranslateAnimation(
								0, -150, 0, 0);
						animation1.setDuration(300);
						animationset1.addAnimation(animation1);
						animationset1.setFillAfter(true);
						animationset1.setFillBefore(false);
						animationset1.setAnimationListener(animationListener);
						fabu.startAnimation(animationset1);

					} else {
						Message message = handler_error.obtainMessage(2,
								"空车发布成功！有效时间30分钟。");
						handler_error.sendMessage(message);
					}
				} else {
					// A failed FB publish opens the screen registered for the registration02
					// action with partyid, while other failed codes just show the server's msg.
					if (sat.equals("FB")) {
						Intent intent = new Intent("registration02");
						Bundle bundle = new Bundle();
						bundle.putString("partyid", partyid);
						intent.putExtras(bundle);
						context.startActivity(intent);
					} else {
						Message message = handler_error.obtainMessage(2, msg);
						handler_error.sendMessage(message);
					}
					context.stopRunnable();
				}
			} else {
				// No reply at all: report message 1 and stop the countdown.
				handler_error.sendEmptyMessage(1);
				context.stopRunnable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so the button is re-enabled even when parsing fails or sat is
		// unset.
		fabu.setClickable(true);
	}
}
