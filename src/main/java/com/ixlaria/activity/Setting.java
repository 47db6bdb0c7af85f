/*
 * Runs the settings screen, where each tap in onClick starts its own action. The service-tag
 * switch posts "1" or "0" through TagBiaoqian and saves the confirmed value under fuwubiao, which
 * findViews reads to set the switch. An update check hands handler3 and the shared progress dialog
 * to Version_update. The feedback, QR-code and phone entries start other activities. Logout wipes
 * cached account data in SaveData, stops the global polling runnable, opens LoginActivity and
 * calls ChApplication.exit. Background results reach the UI only through handler_error messages.
 */
package com.ixlaria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.biz.MainImpl;
import com.ixlaria.biz.Mianbiz;
import com.ixlaria.biz.RegistrationBiz;
import com.ixlaria.biz.RegistrationBizImpl;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.message.domain.Global;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.android.service.Version_update;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 * 
 */
public class Setting extends Activity implements  View.OnClickListener {
	private ImageView setting_return;
	private FrameLayout setting_feed,twodimensionalcode;//意见反馈
	
	private ProgressDialog dialog_verson;
	private FrameLayout setting_jiancha;//检查更新
	private Button btn_tuichu_in;//退出
	
	private TextView the_current_version;//版本号
	private ImageView go_back;
	private TextView kehutell;//服务电话
	/**
	 * Mirrors the fuwubiao value in SaveData, where "1" means on.
	 */
	private SwitchButton switchButton;
	
	/**
	 * bizs makes the tag request in TagBiaoqian; biz is used only to read the version name.
	 */
	private RegistrationBiz bizs = new  RegistrationBizImpl();
	private String partyid;
	private Mianbiz biz = new MainImpl();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		findViews();
		// Must run before any update check, because handler3 uses dialog_verson without a null
		// check.
		showprogress();//引用提示下载的progressdialog
		setlisten();
		
		ChApplication.addActivity(this);
	}
	
	private void findViews() {
		partyid = SaveData.getString("partyid", "");
		//标题
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("设置");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		// setting_return and go_back are the same view, so its clicks arrive in onClick under
		// R.id.go_back.
		setting_return = (ImageView) findViewById(R.id.go_back);
		
		switchButton = (SwitchButton) findViewById(R.id.switchButton);
		setting_feed = (FrameLayout) findViewById(R.id.setting_feed);
		setting_jiancha = (FrameLayout) findViewById(R.id.setting_jiancha);
		btn_tuichu_in = (Button) findViewById(R.id.btn_tuichu_in);
		the_current_version = (TextView) findViewById(R.id.the_current_version);
		kehutell = (TextView) findViewById(R.id.kehutell);
		twodimensionalcode = (FrameLayout) findViewById(R.id.twodimensionalcode);
		
		//设置版本号
		the_current_version.setText(biz.getversionName(this));
		
		// Each toggle sends "1" or "0" to the server; the saved flag changes only after the server
		// confirms it.
		switchButton.setOnChangeListener(new SwitchButton.OnChangeListener() {

			@Override
			public void onChange(SwitchButton sb, boolean state) {
				String tag = "0";
				if(state){
					tag="1";
				}
				new TagBiaoqian().execute(tag);
			}
		});
		
		SaveData.getString("fuwubiao","");
		if(SaveData.getString("fuwubiao","").equals("1")){
			switchButton.updateSwitchType(true);
		}else{
			switchButton.updateSwitchType(false);
		}
	}
	
	//绑定listen
	private void setlisten() {
		setting_return.setOnClickListener(this);
		setting_feed.setOnClickListener(this);
		setting_jiancha.setOnClickListener(this);
		btn_tuichu_in.setOnClickListener(this);
		twodimensionalcode.setOnClickListener(this);
		kehutell.setOnClickListener(this);
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) 
	{
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.go_back:
			ChApplication.clean();
			finish();
			break;
		case R.id.setting_feed:
			Intent intent = new Intent(this,Feedback.class);
			bundle.putString("partyid", partyid);
			bundle.putString("operatorId", SaveData.getString("operatorid", ""));
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;
		case R.id.setting_jiancha:
			// handler3 and dialog_verson are passed in so that the update's progress messages can
			// drive the dialog.
			SharedPreferences mSharedPreferences = getSharedPreferences("qidong", 0);
			Version_update up = new Version_update(this, mSharedPreferences,
					handler3, dialog_verson,2);
			up.updateVesion();
			break;
		case R.id.twodimensionalcode:
			Intent twodimensionalIntent = new Intent();
			twodimensionalIntent.setClass(this, Twodimensionalcode.class);
			startActivity(twodimensionalIntent);
			break;
		case R.id.kehutell:
			// The number comes from the view's tag, not its text; a view with no tag makes
			// toString throw.
			Intent phone = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:"+ kehutell.getTag().toString()));
			startActivity(phone);
			break;
		case R.id.btn_tuichu_in://退出
			// Global flags are set and the cached account data wiped before LoginActivity starts;
			// ChApplication.exit runs last.
			PublicParameter.indexd = 1;
			PublicParameter.mm=30;
			cleanShared();
			Intent intent_tuichu = new Intent();
			intent_tuichu.setClass(Setting.this, LoginActivity.class);
			PublicParameter.notyanzheng=2;
			startActivity(intent_tuichu);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			ChApplication.exit();
			break;

		default:
			break;
		}
	}

	private Handler handler_error = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Picks its toast with CrashHandler.isNetworkAvailable: a timeout message when a
			// network is present, a connectivity warning otherwise.
			case 1://服务器错误提示
					if(CrashHandler.isNetworkAvailable(Setting.this)){
						ToastShow.show(Setting.this, "连接超时");
					}else{
						ToastShow.show(Setting.this, "网络异常，请检查网络连接");
					}
				break;
			case 2://接口返回值提示
				String msginfo = (String) msg.obj;
				ToastShow.show(Setting.this, msginfo);
				break;
			}
		}
	};
	/**
	 * Reads the int "num" from the message data. A value of 0 or more is the progress, -2 resets
	 * the dialog to 0 of 100 and shows it, and -1 dismisses it; other negative values are ignored.
	 */
	private Handler handler3 = new Handler() {//检查更新时显示下载进度
		@Override
		public void handleMessage(Message msg) {

			int nimei = msg.getData().getInt("num");
			if (nimei >= 0) {
				dialog_verson.setProgress(nimei);
				dialog_verson.show();
			} else if (nimei == -2) {
				dialog_verson.setProgress(0);
				dialog_verson.setMax(100);
				dialog_verson.show();
			} else if (nimei == -1) {
				dialog_verson.dismiss();
			}
		};
	};	
	/**
	 * 显示版本更新的对话框
	 */
	public void showprogress() {
		dialog_verson = new ProgressDialog(this);
		dialog_verson.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
		dialog_verson.setTitle("正在下载");// 设置标题
		dialog_verson.setIndeterminate(false);// 用明确数值确定进度条
	}
	
	/**
	 * 退出时清除本地登录数据
	 */
	private void cleanShared() {
		// Writes empty strings rather than removing keys. This clears the car fields ReleaseEmpty
		// prefills from, along with the account, bank card and status keys, so the next login
		// starts blank.
		SaveData.putString("cardragmass", "");
		SaveData.putString("carLength", "");
		SaveData.putString("carplatenumber", "");
		SaveData.putString("carstruct", "");
		SaveData.putString("operatorid", "");
		SaveData.putString("partyid", "");
		SaveData.putString("realname", "");
		SaveData.putString("iswode", "");
		SaveData.putString("set_body_care", "");

		SaveData.putString("certificatenumber", "");
		SaveData.putString("sfz", "");
		SaveData.putString("fuwubiao", "");
		/** 下边为银行卡绑定界面保存数据  */
		SaveData.putString("bankcardnumber","");
		SaveData.putString("faxin","");
		/** 上为银行卡绑定界面保存数据  */
		SaveData.putString("accountNumber", "");
		SaveData.putString("syj_status", "");
		stopRunnable();
	}

	/**
	 * 关闭自己本地轮询
	 */
	public void stopRunnable() {
		// Acts only when both are set; runnabless is then nulled, so a second call does nothing.
		if (Global.handler_jj!=null && Global.runnabless!=null) {
			Global.handler_jj.removeCallbacks(Global.runnabless);
			Global.runnabless = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back acts like the go_back button, calling ChApplication.clean and then finish;
		// returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ChApplication.clean();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 异步 标签
	 */
	public class TagBiaoqian  extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			
			try {
				String[] key = new String[] {"partyid",
						"tagsid" };
				String[] value = new String[] { partyid,
						params[0] };
				String path ="https://api.freight-app.example/goodstaxiappcs/updateServiceTags";
				String entry = bizs.getdata(Setting.this,handler_error, key, value, path);
				Map<String, String> map = new HashMap<String, String>();
				// An empty reply leaves the map empty and rs null, so no message is sent.
				if(!TextUtils.isEmpty(entry)){
					map = bizs.jiexiJson(entry);
				}
				String rs = map.get("rs");
				String msg = map.get("msg");
				if (!TextUtils.isEmpty(rs)) {
					// On success the tag is cached as fuwubiao; for any other rs the server's msg
					// is shown instead.
					if("success".equals(rs)){
						SaveData.putString("fuwubiao", params[0]);
						Message message = handler_error.obtainMessage(2, "更新成功");
						handler_error.sendMessage(message);
					}else{
						Message message = Message.obtain();
						message.what=2;
						message.obj = msg;
						handler_error.sendMessage(message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}

}
