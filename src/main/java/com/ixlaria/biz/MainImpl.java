/*
 * Implements Mianbiz with notification, parsing and profile-edit helpers. sendNotification builds
 * and posts a status-bar notification for a caller-supplied intent. getdata slices numbers out of
 * a fixed-layout date string, and getversionName reads the package version. The three dialog
 * methods inflate their layouts through an Activity and validate the input first. Only then do
 * they update the caller's TextView and start a UserNameAsyncTask against the same update
 * endpoint. getCarlong and getCartype split a combined vehicle string at the first 米 into a length
 * part and a type part.
 */
package com.ixlaria.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ixlaria.AsyncTask.UserNameAsyncTask;
import com.ixlaria.activity.NewMain;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;
import com.bradeno.manager.ui.customUI.MaxLengthWatcher;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainImpl implements Mianbiz {
	@Override
	public void sendNotification(Context ct, CharSequence sTitle,
			CharSequence sText, Intent it, int type, int id) {
		// The bitmap is decoded outside the try block, so an exception from opening the resource
		// reaches the caller instead of being printed.
		InputStream iconStream =ct.getResources().openRawResource(R.drawable.huode_icon);
		Bitmap aBitmap=BitmapFactory.decodeStream(iconStream);

		try {
			NotificationManager nm = (NotificationManager) ct
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancelling first makes each id a single slot: a later call with the same id replaces
			// the earlier notification, and MyHandler uses ids 1, 2, 4 and 5.
			nm.cancel(id);  // 取消同一 id 的 Notification
			PendingIntent pit;
			// From API 16 the pending intent adds the parent stack declared for NewMain beneath
			// the target intent; older versions launch the intent alone.
			if (Build.VERSION.SDK_INT >= 16) {

				TaskStackBuilder stackBuilder = TaskStackBuilder.create(ct);
				stackBuilder.addParentStack(
						NewMain.class);
				stackBuilder.addNextIntent(it);
				// The notification id is used as the request code, so FLAG_UPDATE_CURRENT only
				// overwrites the extras of a PendingIntent posted under the same id.
				pit  = stackBuilder.getPendingIntent(id,
						PendingIntent.FLAG_UPDATE_CURRENT);


			} else {

				  pit = PendingIntent.getActivity(ct, id, it,
						PendingIntent.FLAG_UPDATE_CURRENT);

			}
			RemoteViews mRemoteViews = new RemoteViews(
					ct.getPackageName(), R.layout.custom_notification_layout);
			mRemoteViews.setTextViewText(R.id.textView, sText);


			Notification nf = new NotificationCompat.Builder(ct).setWhen(System.currentTimeMillis())
					.setTicker(sText).setContentTitle("货的")
					.setSmallIcon(R.drawable.huode_icon)
					.setLargeIcon(aBitmap).
							setContent(mRemoteViews).setContentIntent(pit)
					.setAutoCancel(true)
					.build();
			 
			         //设置默认声音
			         if(type!=0){
			        	 // This is a plain assignment, so any defaults the builder set are
			        	 // replaced, and it must run before the lights are OR-ed in below. With
			        	 // type 0 no sound is added.
			        	 nf.defaults = Notification.DEFAULT_SOUND;
			         }
			         
			         //开启闪烁灯
			         nf.flags |= Notification.FLAG_SHOW_LIGHTS;
			         
			         //使用默认灯光
			         nf.defaults |= Notification.DEFAULT_LIGHTS;
			         
			         //设置闪烁灯为红色
			         nf.ledARGB = Color.RED;  
			         
			         //LED点亮持续的时间和熄灭的时间(毫秒)
			         nf.ledOnMS = 1000;
			         nf.ledOffMS = 1000;

			         nf.number=1;
			         it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			         nm.notify(id, nf);  // 发送Notification
			} catch (Exception e) {
			// Any failure while building or posting is only printed, so the caller cannot tell
			// that nothing was shown.
			e.printStackTrace();
		}
	}

	@Override
	public int getdata(String datas, int index) {
		// Positions follow the yyyy-MM-dd HH:mm:ss layout: index 1 reads the year at 0–3, and 2 to
		// 6 read two digits at 5, 8, 11, 14 and 17. Any other index returns 0.
		int dd = 0;
		switch(index){
		case 1:
			dd=Integer.parseInt(datas.substring(0,4));
			break;
		case 2:
			// A leading zero is dropped before parsing, so a month field "07" parses "7" and gives
			// 7, while "11" is read whole. A short string or a non-digit throws, and nothing here
			// catches it.
			dd=Integer.parseInt(datas.substring(5, 6).equals("0")?datas.substring(6,7):datas.substring(5,7));
			break;
		case 3:
			dd=Integer.parseInt(datas.substring(8, 9).equals("0")?datas.substring(9,10):datas.substring(8,10));
			break;
		case 4:
			datas.substring(11, 12);
			dd=Integer.parseInt(datas.substring(11, 12).equals("0")?datas.substring(12, 13):datas.substring(11,13));
			break;
		case 5:
			dd=Integer.parseInt(datas.substring(14, 15).equals("0")?datas.substring(15, 16):datas.substring(14, 16));
			break;
		case 6:
			dd=Integer.parseInt(datas.substring(17, 18).equals("0")?datas.substring(18, 19):datas.substring(17, 19));
			break;	
		}
		return dd;
	}

	@Override
	public String getversionName(Context context) {
		// Stays null if the package lookup fails, so callers must handle a null result.
		String version = null;
		try {

			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			 version =info.versionName;
		}catch (Exception e){
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void name_info(final Context context, final TextView set_real_name,
						  final ChApplication application, final String partyid) {
		// The cast needs context to be an Activity; any other Context throws before the dialog is
		// built.
		View vv2 = ((Activity)context).getLayoutInflater().inflate(R.layout.usernewname_tit, null);
		Button but2 = (Button)vv2.findViewById(R.id.modi_save);
		final EditText name=(EditText)vv2.findViewById(R.id.new_name);
		ImageView userReturn2 = (ImageView)vv2.findViewById(R.id.na_return);
		name.setText(set_real_name.getText().toString().trim());
		name.addTextChangedListener(new MaxLengthWatcher(20, name));
		// Both click listeners capture ii2 so either one can close it, and touching outside also
		// dismisses it without saving.
		final Dialog ii2=new android.app.AlertDialog.Builder(context).setView(vv2).show();
		ii2.setCanceledOnTouchOutside(true);
		but2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String newcode=name.getText().toString().trim();
				// An empty or all-space entry only shows a toast and leaves the dialog open.
				if ("".equals(newcode)) {
					ToastShow.show(context,"姓名不能为空！");
				} else {
					// The TextView is set first and the request reads the name back from it. The
					// car fields come from SaveData with empty defaults, and mode 1 is passed
					// where the other two dialogs pass 2.
					set_real_name.setText(newcode);
					UserNameAsyncTask nameAsyncTask=new UserNameAsyncTask(context, SaveData.getString("carplatenumber", ""), SaveData.getString("carstruct", ""),set_real_name.getText().toString().trim()  ,SaveData.getString("certificatenumber", ""), partyid,"",1,"","");
					nameAsyncTask.execute("https://api.example/goodstaxiappcs/updatePartyAndCarInformation");
					ii2.dismiss();
				}
			}
		});
		userReturn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ii2.dismiss();
			}
		});

	}

	@Override
	public void setload(final Context context, final TextView set_load,
			final ChApplication application, final String partyid, final String  set_the_license_plate_number,final String  set_plate_type,final String  set_real_name) {
			View vv2 = ((Activity)context).getLayoutInflater().inflate(R.layout.usernewcarload_tit, null);
			Button but2 = (Button)vv2.findViewById(R.id.modi_save);
			final EditText name=(EditText)vv2.findViewById(R.id.new_name);
		    // Input is capped at 6 characters, and raw input type 2 is the numeric input class.
		    name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		    name.setRawInputType(2);
			ImageView userReturn2 = (ImageView)vv2.findViewById(R.id.car_return_01);
			name.setText(set_load.getText().toString());
			final Dialog ii2=new android.app.AlertDialog.Builder(context).setView(vv2).show();
			ii2.setCanceledOnTouchOutside(true);
			but2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
						String newcode=name.getText().toString().trim();
						// The {0} quantifier matches nothing, so the pattern accepts any non-empty
						// run of digits and dots such as "12.5". A letter fails, and the empty
						// check below runs first.
						String loadbb="^[0-9]{0}([0-9]|[.])+$";
						Pattern pattern1= Pattern.compile(loadbb);
						Matcher matcher1=pattern1.matcher(newcode);
					if ("".equals(newcode)) {
						ToastShow.show(context, "载重不能为空！");
					}
						else if(!matcher1.matches()){
					  	ToastShow.show(context,"除了小数点和数字外其他的不能输入");
					}
						else {
						set_load.setText(newcode);
							// The new load is sent under field name cardragmass as both the
							// seventh and the last argument, with the plate, type and name taken
							// from the caller.
							UserNameAsyncTask nameAsyncTask = new UserNameAsyncTask(context, set_the_license_plate_number, set_plate_type, set_real_name, SaveData.getString("certificatenumber", ""), partyid,  set_load.getText().toString().trim(), 2,"cardragmass",set_load.getText().toString().trim());
							nameAsyncTask.execute("https://api.example/goodstaxiappcs/updatePartyAndCarInformation");
						ii2.dismiss();
					}
				}
			});
			userReturn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ii2.dismiss();
				}
			});

	}
	
	@Override
	public void set_car_number(final Activity context, final TextView set_the_license_plate_number  ,final ChApplication application, final String partyid,final String  set_load,final String  set_plate_type,final String  set_real_name) {
			View vv1 = context.getLayoutInflater().inflate(R.layout.usernewcarcode_tit, null);
			Button but1 = (Button)vv1.findViewById(R.id.modi_save);
			final EditText name=(EditText)vv1.findViewById(R.id.new_name);
			// Seven characters is exactly the length the plate pattern accepts.
			name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			ImageView userReturn1 = (ImageView)vv1.findViewById(R.id.car_return);
			name.setText(set_the_license_plate_number.getText().toString());
			final Dialog ii1=new android.app.AlertDialog.Builder(context).setView(vv1).show();
			ii1.setCanceledOnTouchOutside(true);
			but1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Upper-casing before the match lets lower-case input pass: a CJK character
					// followed by "a12345" becomes "A12345" and matches.
					String newcarnub=name.getText().toString().trim().toUpperCase();
					// Exactly one character from U+4E00 to U+9FA5, then six upper-case letters or
					// digits. An empty field fails here too, so there is no separate empty check.
					String  vehicleNoStyle="^[\u4E00-\u9FA5]{1}[A-Z0-9]{6}$";
					Pattern pattern= Pattern.compile(vehicleNoStyle);
					Matcher matcher=pattern.matcher(newcarnub);
				    if(!matcher.matches()){
						ToastShow.show(context, "车牌号格式不正确！");
				    }
					else {
						set_the_license_plate_number.setText(newcarnub);
						// The plate goes out as the second and seventh arguments under
						// carplatenumber, and set_load is passed last.
						UserNameAsyncTask nameAsyncTask = new UserNameAsyncTask(context, set_the_license_plate_number.getText().toString().trim(), set_plate_type, set_real_name, SaveData.getString("certificatenumber", ""), partyid,set_the_license_plate_number.getText().toString().trim() , 2,"carplatenumber",set_load);
						nameAsyncTask.execute("https://api.example/goodstaxiappcs/updatePartyAndCarInformation");
						ii1.dismiss();

					}
				}
			});
			userReturn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ii1.dismiss();
				}
			});
	}

	/**
	 * 获取车长
	 */
	@Override
	public String getCarlong(String set_plate_type) {
		String carlongandtype = set_plate_type;
		String carlong = "";
		// Returns the text up to and including the first 米, for example "4.2米" when a type name
		// follows it. If 米 is absent or comes first, the result is "". A null argument throws.
		if (isNotcarLong(set_plate_type)) {
			carlong = carlongandtype.substring(0, carlongandtype.indexOf("米") + 1);
		}
		return carlong;
	}

	/**
	 * 获取车的类型
	 */
	@Override
	public String getCartype(String set_plate_type) {
		String cartype = "";
		String carlongandtype = set_plate_type;
		// Takes everything after the first 米; without a usable 米 the whole string is returned.
		if (isNotcarLong(set_plate_type)) {
			cartype = carlongandtype.substring(carlongandtype.indexOf("米") + 1, carlongandtype.length());
		} else {
			cartype = carlongandtype.substring(0, carlongandtype.length());
		}
		return cartype;
	}

	/**
	 * 判断车型string里面是否含有米
	 */
	private Boolean isNotcarLong(String set_plate_type) {
		String carlongandtype = set_plate_type;
		int carl = carlongandtype.indexOf("米");
		// The check is greater than 0 rather than at least 0, so a string that starts with 米
		// counts as having no length part.
		return carl > 0 ? true:false;
	}

}
