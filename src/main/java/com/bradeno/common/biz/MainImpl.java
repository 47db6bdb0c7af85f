/*
 * Provides the helpers behind the Mianbiz contract: posting a system notification, cutting numeric
 * fields out of a fixed-layout timestamp string, reading the app's version name, and a set of edit
 * dialogs for the user's name, vehicle load, plate number and ID number. Each dialog method
 * inflates a layout and shows it in an AlertDialog that also closes on an outside touch. Its save
 * button checks the EditText, writes the accepted value back into the caller's TextView, starts a
 * UserNameAsyncTask against updatePartyAndCarInformation, and only then dismisses the dialog.
 * getCarlong and getCartype both rely on isNotcarLong to split one combined string at the 米
 * character. Saved values such as plate, car structure and certificate number come from SaveData
 * rather than from parameters.
 */
package com.bradeno.common.biz;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.UserNameAsyncTask;
import com.bradeno.android.activity.Main;
import com.bradeno.android.activity.myCenter.Name_authentication;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.ui.customUI.MaxLengthWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainImpl implements Mianbiz {

  //开启系统通知方法
  		@Override
  		public void sendNotification(Context ct, CharSequence sTitle,
  				CharSequence sText, Intent it, int type, int id,boolean customMusic) {
  			// Decoded outside the try block, so a failure here is not caught by the catch below;
  			// the bitmap becomes the large icon.
  			Bitmap aBitmap = BitmapFactory.decodeResource(ct.getResources(),
  					R.drawable.huode_icon);// 获取bitmap实例
  			try {
  				NotificationManager nm = (NotificationManager) ct
  						.getSystemService(Context.NOTIFICATION_SERVICE);
  				// Cancels any notification already posted under this id, so each call replaces the
  				// previous one instead of stacking. The same id is also the PendingIntent request
  				// code, so with FLAG_UPDATE_CURRENT a repeated id refreshes the extras of the
  				// existing intent.
  				nm.cancel(id);
  				PendingIntent pit;
  				// On API 16 and above the pending intent carries a back stack built from Main's
  				// declared parent chain followed by the target intent, so Back from the opened
  				// screen walks up the app. Older devices get a single-activity PendingIntent.
  				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
  					TaskStackBuilder stackBuilder = TaskStackBuilder
  							.create(ct);
  					stackBuilder.addParentStack(Main.class);
  					stackBuilder.addNextIntent(it);
  					pit = stackBuilder.getPendingIntent(id,
  							PendingIntent.FLAG_UPDATE_CURRENT);
  				} else {
  					pit = PendingIntent.getActivity(ct, id, it,
  							PendingIntent.FLAG_UPDATE_CURRENT);
  				}
  				// The collapsed notification uses this custom layout, which receives only the
  				// message text.
  				RemoteViews views = new RemoteViews(ct.getPackageName(),R.layout.custom_notification_layout);
  				views.setTextViewText(R.id.textView, sText);

  				NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
  				textStyle.bigText(sText);
  				textStyle.setBigContentTitle("易货嘀");
  			// setContent swaps the default collapsed view for the RemoteViews above, and
  			// auto-cancel removes the notification once it is tapped.
  			Notification nf = new NotificationCompat.Builder(ct)
  					        .setWhen(System.currentTimeMillis())
  							.setTicker(sText)
  							.setContentTitle("易货嘀")
  							.setSmallIcon(R.drawable.huode_icon)
  							.setLargeIcon(aBitmap)
  							.setContent(views)
  							.setContentIntent(pit)
  								.setAutoCancel(true)
  									.build();
  				    //设置通知的振动
  		            if(TextUtils.isEmpty(SaveData.getString("vibration","")))
  		            nf.vibrate = new long[] { 2000, 1000, 2000, 2000, 1000, 2000 };
  				// Flags and defaults are OR-ed so they keep what build() set. The LED blinks red,
  				// one second on and one second off. The vibration pattern just above is applied
  				// only while the saved "vibration" value is empty.
  				nf.flags |= Notification.FLAG_SHOW_LIGHTS;
  				nf.defaults |= Notification.DEFAULT_LIGHTS;
  				nf.ledARGB = Color.RED;
  				nf.ledOnMS = 1000;
  				nf.ledOffMS = 1000;
  				// Sets the count shown with the notification to one.
  				nf.number=1;
  				//设置通知的声音      
  			 if(TextUtils.isEmpty(SaveData.getString("cueTone",""))){
			    // Sound is set only while the saved "cueTone" value is empty. With customMusic the
			    // sound URI is built from the package name plus a fixed resource number. Otherwise
			    // defaults is assigned rather than OR-ed, so after that line it holds only
			    // DEFAULT_SOUND.
			    if (customMusic) {
			    	nf.sound = Uri.parse("android.resource://" + ct.getPackageName() + "/2131034112");  
				}else {
					nf.defaults = Notification.DEFAULT_SOUND;  
				}
  			 }
  				// Every exception in this method is printed and swallowed, so the caller gets no
  				// sign that posting failed.
  				nm.notify(id, nf);
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  		}
		/**
		 * 截取后得时间
		 * @param index 
		 * @param datas 
		 * @return
		 */
	public int getdata(String datas,int index){
		// Reads fields at fixed character positions, as in "yyyy-MM-dd HH:mm:ss". Index 1 parses
		// chars 0–3. Indexes 2–6 read two-digit fields at offsets 5, 8, 11, 14 and 17, and drop a
		// leading '0'; for example "07" gives 7. Any other index returns 0. A string that is too
		// short throws StringIndexOutOfBoundsException, and a non-digit throws
		// NumberFormatException; neither is caught.
		int dd=0;
		switch (index){
		case 1:
			dd=Integer.parseInt(datas.substring(0,4)); 
			break;
		case 2:
			dd=Integer.parseInt( datas.substring(5,6).equals("0")?datas.substring(6,7):datas.substring(5,7));
			break;
		case 3:
			dd=Integer.parseInt( datas.substring(8,9).equals("0")?datas.substring(9,10):datas.substring(8,10));
			break;
		case 4:
			datas.substring(11,12);
			dd=Integer.parseInt( datas.substring(11,12).equals("0")?datas.substring(12,13):datas.substring(11,13));
			break;
		case 5:
			dd=Integer.parseInt( datas.substring(14,15).equals("0")?datas.substring(15,16):datas.substring(14,16));
			break;
		case 6:
			dd=Integer.parseInt( datas.substring(17,18).equals("0")?datas.substring(18,19):datas.substring(17,19));
			break;
		}
		return dd;
	}

	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public  String getversionName(Context context) {
	// Stays null when the package lookup throws, so callers must handle a null version.
	String version = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return version;
	}
	   /**
	    * 修改姓名
	    * @param context 
	    * @param set_real_name 
	    * @param application 
	    * @param partyid
	    */
	@SuppressWarnings("deprecation")
	   public void name_info( final Context context, final TextView set_real_name, ChApplication application, final String partyid) {	                                       //修改姓名
			
			// The context is cast to Activity to reach its layout inflater, so passing any other
			// Context throws ClassCastException.
			View dialogView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.usernewname_tit, null);
			Button saveButton = (Button) dialogView.findViewById(R.id.modi_save);
			final EditText name = (EditText) dialogView.findViewById(R.id.new_name);	
			ImageView userReturn2  = (ImageView)dialogView.findViewById(R.id.na_return);
			name.setText(set_real_name.getText().toString().trim());
			// MaxLengthWatcher is given a limit of 20 for the name field.
			name.addTextChangedListener(new MaxLengthWatcher(20, name));  

			// show() both displays the dialog and returns it; the reference is kept so both button
			// listeners can dismiss it.
			final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView).show();
			dialog.setCanceledOnTouchOutside(true);
			// 初始化按钮事件
			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String newcode = name.getText().toString().trim();
					// An empty or blank name only shows a toast and leaves the dialog open for
					// another try.
					if ("".equals(newcode)) {
						ToastShow.show( "姓名不能为空！");
					}else {
						
						set_real_name.setText(newcode);
						// The name is read back from the TextView that was just updated, so the
						// label and the request carry the same trimmed value. The other vehicle
						// fields come from SaveData.
						UserNameAsyncTask nameAsyncTask = new UserNameAsyncTask(context, SaveData.getString(
								"carplatenumber", ""), SaveData.getString("carstruct", ""), set_real_name.getText()
								.toString().trim(), SaveData
								.getString("certificatenumber", ""), partyid, "", 
								1,"","");
						nameAsyncTask
								.execute(InterfaceAddress.updatePartyAndCarInformation);
						// Dismissal happens only after the task has been started, so a rejected
						// input never closes the dialog.
						dialog.dismiss();
					}

				}
			});
			
			userReturn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
}

	/**
	 * 立即认证
	 * @param context
	 */
	              public void showlijirenzheng(final Activity context){                             //立即认证显示
		 // Unlike name_info, this takes an Activity directly, so no cast is needed.
		 View dialogView = context.getLayoutInflater().inflate(
					R.layout.lijirengzheng, null);
			
			TextView name = (TextView) dialogView.findViewById(R.id.lijirenzheng);
			final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView) .show();
			dialog.setCanceledOnTouchOutside(true);
			// 初始化按钮事件
			
			name.setOnClickListener(new OnClickListener() {																			   //立即认证文本事件
				@Override
				public void onClick(View v) {
					Intent it = new Intent(context,Name_authentication.class);
					Bundle bundle = new Bundle();
					// The party id comes from SaveData here, not from a parameter.
					bundle.putString("partyid", SaveData.getString("partyid",""));
					it.putExtras(bundle);
					context.startActivity(it);
					dialog.dismiss();
				}
			});
	}
	
	   /**
	    * 设置载重
	    * @param context
	    * @param set_load
	    * @param application
	    * @param partyid
	    * @param set_the_license_plate_number
	    * @param set_plate_type
	    * @param set_real_name
	    */
	@SuppressWarnings("deprecation")
	public void setload( final Context context, final TextView set_load, ChApplication application, 
			final String partyid,final String set_the_license_plate_number,final String set_plate_type, final String set_real_name) {                                           //设置载重
			
			View dialogView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.usernewcarload_tit, null);
			final Button saveButton = (Button) dialogView.findViewById(R.id.modi_save);
			final EditText name = (EditText) dialogView.findViewById(R.id.new_name);
			// Input is capped at 6 characters and opens a numeric keyboard. Because only the raw
			// input type is set, pasted text is not filtered by type and the regex below still
			// does the checking.
			name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			name.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			ImageView userReturn2  = (ImageView)dialogView.findViewById(R.id.car_return_01);
			name.setText(set_load.getText().toString());
			final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView) .show();
			dialog.setCanceledOnTouchOutside(true);
			// 初始化按钮事件
			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String newcode = name.getText().toString().trim();
					// {0} matches nothing, so the pattern accepts any non-empty run made only of
					// digits and dots. For example "12.5" passes and "12t" fails.
					String loadbb = "^[0-9]{0}([0-9]|[.])+$";
					Pattern pattern = Pattern.compile(loadbb);
					Matcher matcher = pattern.matcher(newcode);                //正则验证载重
				
					// Empty input is checked first, so it gets its own message instead of the
					// format error.
					if ("".equals(newcode)) {
						ToastShow.show( "载重不能为空！");
					}
					else if(!matcher.matches()){
						ToastShow.show("除了小数点和数字外其他的不能输入");
						
					}else{
						set_load.setText(newcode);
						// Unlike name_info, this sends mode 2 with the field name "cardragmass"
						// and the new load. The plate, type and name come from the parameters.
						UserNameAsyncTask nameAsyncTask = new UserNameAsyncTask(context, set_the_license_plate_number, set_plate_type
								, set_real_name , SaveData
								.getString("certificatenumber", ""), partyid ,set_load.getText().toString().trim(),
								2,"cardragmass",set_load.getText().toString().trim());
						nameAsyncTask
								.execute(InterfaceAddress.updatePartyAndCarInformation);
						dialog.dismiss();
					}	
				}
			});
			
			userReturn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
	}
	/**
	 * 设置车牌号
	 * @param context
	 * @param set_the_license_plate_number
	 * @param application
	 * @param partyid
	 * @param set_load
	 * @param set_plate_type
	 * @param set_real_name
	 */
	@SuppressWarnings("deprecation")
	      public void set_car_number(final Activity context, final TextView set_the_license_plate_number, 
	    		  ChApplication application, final String partyid, final String set_load, final String set_plate_type
	    		 ,final String set_real_name) {         	//设置车牌号
			
			View dialogView = context.getLayoutInflater().inflate(
					R.layout.usernewcarcode_tit, null);
			final Button saveButton = (Button) dialogView.findViewById(R.id.modi_save);
			final EditText name = (EditText) dialogView.findViewById(R.id.new_name);
			// Seven characters is exactly the length the plate pattern below requires.
			name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
			ImageView userReturn1  = (ImageView)dialogView.findViewById(R.id.car_return);
			name.setText(set_the_license_plate_number.getText().toString());
			final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView) .show();
			dialog.setCanceledOnTouchOutside(true);
			// 初始化按钮事件
			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Text is upper-cased before matching, so lowercase letters typed by the user
					// are accepted and then saved in upper case.
					String newcarnub = name.getText().toString().trim().toUpperCase();
					// Needs one CJK character in U+4E00–U+9FA5 followed by exactly six uppercase
					// letters or digits. For example one Han character plus "A12345" passes, while
					// one Han character plus five characters fails.
					String vehicleNoStyle = "^[\u4E00-\u9FA5]{1}[A-Z0-9]{6}$";
					Pattern pattern = Pattern.compile(vehicleNoStyle);
					Matcher matcher = pattern.matcher(newcarnub);                 //正则验证车牌号
					if(!matcher.matches()){
						ToastShow.show("车牌号格式不正确！");
					}else{
						set_the_license_plate_number.setText(newcarnub);
						// Sends mode 2 with the field name "carplatenumber" and the new plate. The
						// set_load string is passed through unchanged as the last argument.
						UserNameAsyncTask nameAsyncTask = new UserNameAsyncTask(context, set_the_license_plate_number.getText()
								.toString().trim(), set_plate_type, set_real_name , SaveData
								.getString("certificatenumber", ""), partyid ,set_the_license_plate_number.getText()
								.toString().trim()
								, 2,"carplatenumber",set_load);
						nameAsyncTask
								.execute(InterfaceAddress.updatePartyAndCarInformation);
						dialog.dismiss();
					}
				}
			});
				
				userReturn1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

		}
		
	/**
	 * Keeps the text up to and including 米 when isNotcarLong is true, so "4.2米厢式" gives "4.2米".
	 * Otherwise it returns "".
	 */
	public String getCarlong(String set_plate_type) {
		String carlongandtype = set_plate_type;
		if (isNotcarLong(set_plate_type).booleanValue()) {
			carlongandtype = carlongandtype.substring(0,
					carlongandtype.indexOf("米") + 1);
		} else {
			carlongandtype = "";
		}

		return carlongandtype;
	}
	/**
	 * Returns the text after 米, so "4.2米厢式" gives "厢式". Without a qualifying 米 the input is
	 * returned unchanged rather than "".
	 */
	public String getCartype(String set_plate_type) {
		String carlongandtype = set_plate_type;
		if (isNotcarLong(set_plate_type)) {
			carlongandtype = carlongandtype.substring(
					carlongandtype.indexOf("米") + 1, carlongandtype.length());

		}
		return carlongandtype;
	}

	/**
	 * True only when 米 occurs at an index above 0. A string that starts with 米 is treated the same
	 * as one with no 米. A null argument throws NullPointerException.
	 */
	private Boolean isNotcarLong(String set_plate_type) {
		Boolean bool = true;
		String carlongandtype = set_plate_type;
		int carl = carlongandtype.indexOf("米");
		if (carl > 0) {
			bool = true;
		} else {
			bool = false;
		}
		return bool;

	}
	/**
	 *@param activity
	 * @param the_real_name_authentication
	 * @param partyid
	 * @param operatorId
	 * @param setreaname
	 * @param real_name
	 */
	public void jump_authentication(final Activity activity,
			FrameLayout the_real_name_authentication, 
			final String partyid, final String operatorId, TextView setreaname, FrameLayout real_name) {
		// Only attaches the click handler; nothing is launched until the user taps the view.
		the_real_name_authentication.setOnClickListener(new OnClickListener() {  //实名认证跳转
					@Override
					public void onClick(View v) {
						// Records an analytics event through MobclickAgent before opening the
						// authentication screen.
						MobclickAgent.onEvent(activity, "jumpname_authentication") ; 
						Intent intent = new Intent();
						intent.setClass(activity, Name_authentication.class);
						Bundle bundle = new Bundle();
						bundle.putString("partyid",
								partyid);
						bundle.putString("operatorId",
								operatorId);
						intent.putExtras(bundle);
						// Request code 1 lets the calling activity's onActivityResult recognise
						// the return from Name_authentication.
						activity.startActivityForResult(intent,1);
						activity.overridePendingTransition(R.anim.in_from_down,
								R.anim.out_to_up);
					}
				});
		// These two changes run straight away during setup, not when the user clicks.
		setreaname.setVisibility(View.VISIBLE);
		real_name.setClickable(true);
	}
	/**
	 * 显示身份证
	 * @param context
	 * @param mm
	 * @param tt
	 */
	public void showSfz(final Activity context, final Name_authentication mm, final TextView tt) {                                             //显示身份证页面
		
		// Reuses the plate-number dialog layout and then retitles it and relabels its button for
		// an ID number.
		View dialogView = context.getLayoutInflater().inflate(
				R.layout.usernewcarcode_tit, null);
		final Button saveButton = (Button) dialogView.findViewById(R.id.modi_save);
		saveButton.setText("提交");
		TextView tv=(TextView) dialogView.findViewById(R.id.modiname_titel);
		tv.setText("身份证号码");
		final EditText name = (EditText) dialogView.findViewById(R.id.new_name);
		// 18 characters is the longest form the pattern below accepts.
		name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		ImageView userReturn1  = (ImageView)dialogView.findViewById(R.id.car_return);
		final Dialog dialog = new AlertDialog.Builder(context).setView(dialogView) .show();
		dialog.setCanceledOnTouchOutside(true);
		// 初始化按钮事件
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String newcarnub = name.getText().toString().trim().toUpperCase();
				// Accepts 15 digits, or 15 digits followed by two more digits and one final
				// character from the bracket class, which includes digits and X. Input is
				// upper-cased first, so a trailing x arrives as X.
				String reg="\\d{15}(\\d{2}[\\d{1}|x|X])?";
				// String.matches must match the whole input, so extra characters make it fail.
				boolean pass = newcarnub.matches(reg);		
					if (TextUtils.isEmpty(newcarnub)){
						ToastShow.show("您没有填写身份证号码");
					}else if(!pass){
						ToastShow.show("您的身份证号码填写不正确");
					}else{
						tt.setText(newcarnub);
						// Stores the number in the caller's TextView, then calls getlm(1) on the
						// Name_authentication screen before closing.
						mm.getlm(1);
						dialog.dismiss();
					}		
			}
		});
		
		userReturn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

	}

}
