/*
 * Shows the payment-password menu with entries to change the password or reset a forgotten one.
 * While the cached "set_payment_password" flag is not "1", opening the screen starts loader 1,
 * which posts a signed query asking whether a trade password is set. A count of "0" prompts the
 * user, and confirming calls makt(1), which opens Setmobilepaymentpassword in set mode and closes
 * this screen. Any other count caches the flag as "1", so later visits skip the query. The screen
 * registers with ActivityManager as "PaymentSecurity" and removes that entry on each exit path it
 * handles.
 */
package com.bradeno.android.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置支付密码管理
 */
public class PaymentSecurity extends FragmentActivity implements View.OnClickListener,PublicDialog.Nextmakt ,LoaderManager.LoaderCallbacks<Map<String,String>>{
	private LoaderManager lm;
	private ImageView go_back;
	private FrameLayout update_password;  //修改密码
	private FrameLayout forget_password;  //忘记密码
	/**
	 * Timestamp shared by the signed map and the JSON body, 14 digits from year to second.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	private HandleError handler_error;
	private PublicDialog dialog=new PublicDialog();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentsecurity);
		AppUtil.updateStatusbar(this);
		
		handler_error=new HandleError(this);
		lm = getSupportLoaderManager();
		findViews();
		setlisten();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void setlisten() {
		go_back.setOnClickListener(this);
		update_password.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		// On a first visit the flag is "", so the query runs. Once it is cached as "1", no request
		// or progress dialog appears.
		if(!SaveData.getString("set_payment_password", "").equals("1")){
			PublicDialog.showDilog(this);
			lm.initLoader(1, null, this);
		}
		// The same key is removed on back, on go_back and in makt before finishing.
		ActivityManager.addActivity(this, "PaymentSecurity");
	}
	
	private void findViews() {
		TextView	title=(TextView) findViewById(R.id.title);
		title.setText("设置支付密码");
		go_back=(ImageView)findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		update_password=(FrameLayout)findViewById(R.id.update_password);
		forget_password=(FrameLayout)findViewById(R.id.forget_password);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here so the ActivityManager entry is removed before finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityManager.removeActivity("PaymentSecurity");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		Bundle bd;
		switch(v.getId()){
		case R.id.go_back:
			ActivityManager.removeActivity("PaymentSecurity");
			finish();
			break;
		case R.id.update_password:     //修改密码
			it=new Intent(this,Changepassword.class);
			startActivity(it);
			overridePendingTransition(R.anim.out_to_up, R.anim.in_from_down);
			break;
		case R.id.forget_password:   //忘记密码
			it=new Intent(this,Setmobilepaymentpassword.class);
			bd = new Bundle();  
	        // Type 2 opens Setmobilepaymentpassword in forgot-password mode, and type 1 is used
	        // for setting a new one.
	        bd.putInt(Setmobilepaymentpassword.types, 2);  
	        it.putExtras(bd);
	        startActivity(it);  
			overridePendingTransition(R.anim.out_to_up, R.anim.in_from_down);
			break;
		case R.id.set_password:  //设置密码
			it=new Intent(this,Setmobilepaymentpassword.class);
			bd = new Bundle();  
	        bd.putInt(Setmobilepaymentpassword.types, 1);  
	        it.putExtras(bd);
	        startActivity(it);  
			overridePendingTransition(R.anim.out_to_up, R.anim.in_from_down);
			break;
		}
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle args) {
		JSONObject jt=null;String path="";
		try {
			Date date = new Date();
			String time = sDateFormat.format(date);
			if(positon==1){
			// The signed map and the JSON carry the same fields, and the account number is read
			// from the saved "accountNumber" key.
			Map<String,String> map=new HashMap<String, String>();
			map.put("appid","ehuodi");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			map.put("accountnumber", SaveData.getString("accountNumber", ""));
			jt=new JSONObject();
			jt.put("appid", "ehuodi");
			jt.put("timestamp", time);
			jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
			jt.put("app_stoken", SaveData.getString("app_stoken", ""));  
			jt.put("partyid",  SaveData.getString("partyid", ""));
		    jt.put("accountnumber", SaveData.getString("accountNumber", ""));
			path=InterfaceAddress.selectSetTradepwd;
			}
		} catch (Exception e) {
			
		}
		return new AsyncTaskLoad(this,jt,handler_error,path,"post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load, Map<String, String> map) {
		try {
			// This if has no braces, so it guards only the following if/else.
			if(load.getId()==1)
			if(map.size()>0){
				String rs = map.get("rs");
				String msg=map.get("msg");
				if (rs.equals("success")) {
					if(map.get("count").equals("0")){
						// The progress dialog is closed before the prompt dialog appears, and its
						// button tag 1 reaches makt.
						PublicDialog.can_payCanDialog();
						dialog.setNextmakt(this);
						dialog.showDialog(PaymentSecurity.this, "您尚未设置支付密码，请立即设置", "立即设置", -1, 1, false, false);
					}else{
						SaveData.putString("set_payment_password", "1");
					}
				}else{
					PublicDialog.can_payCanDialog();
					// An access-denied message clears the saved data through cleanShared and asks
					// the user to log in again.
					if(msg.equals("无权限访问")){
						ToastShow.show("您的权限已失效，请重新登录获取！");
						SaveData.cleanShared(this, "");
					}else{
						ToastShow.show(msg);
					}
				}
			}else{
				ToastShow.show("出现异常");
				PublicDialog.can_payCanDialog();
			}
		} catch (Exception e) {
			PublicDialog.can_payCanDialog();
			ToastShow.show("出现异常,请重新加载");
			e.printStackTrace();
		}finally{
			// Removes whichever loader finished so a later initLoader with the same id starts a
			// new request.
			lm.destroyLoader(load.getId());
			PublicDialog.can_payCanDialog();

		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {
		
	}
	// 处理请求错误
	private class HandleError extends Handler {
		private WeakReference<Activity> reference;
		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 is reported as a timeout or a network problem depending on connectivity, and
			// what 2 shows the text carried in obj.
			if (reference.get() != null) {
				switch (msg.what) {
				case 1:
					if (CrashHandler.isNetworkAvailable(PaymentSecurity.this)) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;
				case 2:
					String msginfo = (String) msg.obj;
					ToastShow.show(msginfo);
					break;
				}
			}
		}
	}

	@Override
	public void makt(int tag) {
		if(tag==1){
			// Opens password setup in type 1 mode, then drops this screen from ActivityManager and
			// finishes it.
			Intent it=new Intent(this,Setmobilepaymentpassword.class);
			Bundle bd = new Bundle();  
	        bd.putInt(Setmobilepaymentpassword.types, 1);  
	        it.putExtras(bd);
	        startActivity(it);
			ActivityManager.removeActivity("PaymentSecurity");
			overridePendingTransition(R.anim.out_to_up, R.anim.in_from_down);
			finish();
		}
	}
}
