/*
 * Checks whether the vehicle for partyid still has an active empty-vehicle posting and drives the
 * FindGood countdown from the answer. doInBack posts partyid through RegistrationBizImpl.getdata,
 * and onPostExecute parses a reply with jiexiJson. On success the remaining time goes into the
 * shared PublicParameter.mm and ss, with the FindGood runnable stopped before the label is set and
 * started after. A non-success reply, when a plate and car structure are saved, makes the screen
 * publish again.
 */
package com.ixlaria.biz;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaria.AsyncTask.RegistrationAsyncTask;
import com.ixlaria.activity.FindGood;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SeacherStatus implements RegistrationAsyncTask.ShowActivty {
	private RegistrationBizImpl biz = new RegistrationBizImpl();
	private Mianbiz mianbiz = new MainImpl();
	private String partyid;
	private FindGood context;
	private Handler handler;
	private TextView kongche, datetimes;
	private FrameLayout fabu;
	private Context ct;

	public SeacherStatus(Context ct, FindGood context, Handler handler,
			TextView kongche, TextView datetimes, FrameLayout fabu,
			String partyid, Handler fabu_handler) {
		this.partyid = partyid;
		this.context = context;
		this.handler = handler;
		this.kongche = kongche;
		this.datetimes = datetimes;
		this.fabu = fabu;
		this.partyid = partyid;
		this.ct = ct;
	}

	@Override
	public void submitUi() {

	}

	@Override
	public String doInBack(Object... params) {
		String entry = "";
		try {
			String[] key = { "partyid" };
			String[] value = { partyid };
			String path = "https://api.example/goodstaxiappcs/selectCarWayByPartyId";
			entry = biz.getdata(ct, handler, key, value, path);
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
			String s = map.get("msg");
			if (!TextUtils.isEmpty(rs)) {
				if ("success".equals(rs)) {
					// Only time of day is compared: the values mianbiz.getdata returns for indexes
					// 4, 5 and 6 are weighted 3600, 60 and 1. For example an end of 10:30:00 gives
					// 37800 and a current time of 10:10:15 gives 36615, so nn is 1185, mm 19, ss
					// 45 and the label reads 00:19:45.
					String invaliddate = new JSONObject(map.get("data"))
							.getString("invaliddate");
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String crrent = formatter.format(curDate);
					int start = mianbiz.getdata(crrent, 4) * 3600
							+ mianbiz.getdata(crrent, 5) * 60
							+ mianbiz.getdata(crrent, 6);
					int end = mianbiz.getdata(invaliddate, 4) * 3600
							+ mianbiz.getdata(invaliddate, 5) * 60
							+ mianbiz.getdata(invaliddate, 6);
					int nn = end - start;
					// A posting already past its end, or one ending on a later day with an earlier
					// clock time, gives nn of zero or less and leaves the UI untouched.
					if (nn > 0) {
						PublicParameter.mm = nn / 60;
						PublicParameter.ss = nn % 60;
						datetimes.setVisibility(View.VISIBLE);
						fabu.setBackgroundResource(R.drawable.quxiao);
						context.stopRunnable();
						String s1 = PublicParameter.ss < 10 ? ("0" + PublicParameter.ss)
								: Integer.toString(PublicParameter.ss);
						kongche.setText("取消空车");
						datetimes.setText("00:" + PublicParameter.mm + ":" + s1);
						context.startRunnable();
					}
				} else {
					// 已有车辆信息时重新发布空车
					SaveData.getString("carplatenumber", "");
					if (!TextUtils.isEmpty(SaveData.getString("carplatenumber",
							""))
							&& !TextUtils.isEmpty(SaveData.getString(
									"carstruct", ""))) {
						PublicParameter.mm = 29;
						context.fabukongche();

					}
				}
			} else {
				// An empty or unparseable reply lands here and is reported as message 1, the same
				// code getdata sends when it cannot post.
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
