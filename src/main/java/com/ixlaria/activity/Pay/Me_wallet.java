/*
 * Shows the wallet's usable balance and the bank card chosen for withdrawal, and starts a
 * withdrawal once the amount passes local checks. Startup runs three loaders as a chain: loader 1
 * asks whether a payment password is set, a nonzero count starts loader 2 for the bank card list,
 * and a non-empty list starts loader 3 for the balance. Each loader is destroyed when it finishes,
 * so pull-to-refresh and any return with request code 1 can rerun the chain from loader 1. The
 * field error carries the last failure into submit, which refuses to proceed while it is
 * non-empty.
 */
package com.ixlaria.activity.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.Me_watch_entry;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//钱包
public class Me_wallet extends FragmentActivity implements LoaderManager.LoaderCallbacks<Map<String, String>>,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener ,PublicDialog.Nextmakt{
	private TextView present_record,balance_details,weihao,amount_money,bankname;
	private EditText input_amount_money;
	private Button me_submit;
	private ImageView go_back;
	private LinearLayout pay_band;
	private LoaderManager lm;//加载器管理器
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Formats the request time as fourteen digits, year down to second; the result is sent as
	 * timestamp and is also part of the signed map.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private PublicDialog dialog = new PublicDialog();
	private List<Me_watch_entry> entry;
	/**
	 * Empty means no failure is pending. Any failed loader sets it, and only a successful balance
	 * parse in loader 3 clears it.
	 */
	private String error = "";//展示错误信息
	/**
	 * Card sent with the withdrawal: the saved preference if present, otherwise the first card
	 * returned by loader 2.
	 */
	private String bankcardnumber;//银行卡号*
	/**
	 * Stays 0 until loader 3 succeeds, so before that any amount of 100 or more is rejected as
	 * exceeding the balance.
	 */
	private float yu_e;//可用余额
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//统计
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//统计
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_wallet);//设置视图
		lm = getSupportLoaderManager();
		lm.hasRunningLoaders();
		findViews();//找寻控件
		setlisten();//设置监听
		query_data();
	}
	private void setlisten(){
		present_record.setOnClickListener(this);
		me_submit.setOnClickListener(this);
		go_back.setOnClickListener(this);
		pay_band.setOnClickListener(this);
		balance_details.setOnClickListener(this);
		ChApplication.addActivity(this);
	}
	
	
	/**
	 * Shows the progress dialog; each branch of onLoadFinished closes it with can_payCanDialog.
	 */
	private void query_data(){
		//开启加载器
		PublicDialog.showDilog(Me_wallet.this);
		lm.initLoader(1, null, this); //查询支付密码
	}
	
	private void findViews() {
		//为SwipeRefreshLayout设置监听事件
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.pay_swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.red,R.color.holo_green_light,R.color.holo_blue_bright,R.color.holo_orange_light);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("钱包");
		go_back = (ImageView)findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		me_submit = (Button) findViewById(R.id.me_submit);
		amount_money = (TextView) findViewById(R.id.amount_money);//余额
		balance_details = (TextView) findViewById(R.id.balance_details);//余额明细
		input_amount_money = (EditText) findViewById(R.id.input_amount_money);//输入金额
		pay_band = (LinearLayout) findViewById(R.id.pay_band);//选择提现银行卡
		weihao = (TextView) findViewById(R.id.weihao);//银行卡尾号
		bankname = (TextView) findViewById(R.id.bankname);//银行名称
		present_record = (TextView) findViewById(R.id.present_record);//提现记录
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.go_back://回退
				ChApplication.clean();
				finish();
				break;
			case R.id.balance_details://余额明细
				Intent is = new Intent(Me_wallet.this,Viewdetails.class);
				startActivity(is);
				overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
				break;
			case R.id.present_record://提现记录
				Intent pr = new Intent(Me_wallet.this,PresentRecord.class);
				startActivity(pr);
				overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
				break;
			case R.id.pay_band://提现银行卡
				Intent it = new Intent(Me_wallet.this,BankCardList.class);//银行卡列表
				// Request code 1 routes the return through onActivityResult, which reloads the
				// card and balance.
				startActivityForResult(it, 1);
				overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
				
				break;
			case R.id.me_submit://提现操作
				submit();
				break;
				
		}
	}
	
	//提现
	private void submit() {
		// Checks run in order, with a pending loader error first. With a balance of 250.5: "99"
		// gets the minimum message, "300" the balance message, and "150" opens the password
		// screen, passing the trimmed text as the amount.
		String money = input_amount_money.getText().toString().trim();
		if(!TextUtils.isEmpty(error)){
			ToastShow.show(Me_wallet.this, error);
		}else if(TextUtils.isEmpty(money)){
			ToastShow.show(Me_wallet.this, "请输入金额");
		}else if(!isNumber(money)){
			ToastShow.show(Me_wallet.this, "请输入金额");
		}else if(Float.parseFloat(money)<100){
			ToastShow.show(Me_wallet.this, "单次提现金额不能小于100元，请重新输入");
		}else if(Float.parseFloat(money)>yu_e){
			ToastShow.show(Me_wallet.this, "提现金额不能大于余额，请重新输入");
		}else{
			Intent it = new Intent(Me_wallet.this,Enterpaymentpassword.class);//输入密码
			Bundle bd = new Bundle();
			bd.putString("type", Enterpaymentpassword.tixian);//提现
			bd.putString("bankcardnumber", bankcardnumber);//银行卡号
			bd.putString("amount", money);//金额
			it.putExtras(bd);
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
		}
	}
	/**
	 * Float.parseFloat also accepts forms such as "1e3", which passes as 1000.
	 */
	private static boolean isNumber(String s) {
		try {
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if(arg0==1){
			PublicDialog.showDilog(Me_wallet.this);
			getLoader();
		}
	}
	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle bundle) {
		String[] key = null;
		String[] value = null;
		String path = "";
		Date date = new Date();
		String time = sDateFormat.format(date);
		if(positon==1){
			//判断是否设置了密码
			key = new String[]{"appid","timestamp","sign","app_stoken","partyid","accountnumber"};
			value = new String[6];
			Map<String,String> map = new HashMap<String,String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			map.put("accountnumber",SaveData.getString("accountNumber", ""));
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map,Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			value[5] = SaveData.getString("accountNumber", "");
			path = "https://wallet.example/myWallet/pay/clientPartyAccountc/selectSetTradepwd";//验证支付密码接口
			
		}else if(positon==2){
			//查询提现银行卡列表信息
			key = new String[]{"appid","timestamp","sign","app_stoken","partyid"};
			value = new String[5];
			Map<String,String> map = new HashMap<String,String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map,Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			path = "https://wallet.example/myWallet/pay/clientPartyBankAccountc/selectPartyBankAccountListByPartyId";//银行卡列表接口
		}else if(positon==3){
			//获取钱包余额
			key = new String[]{"appid","timestamp","sign","app_stoken","partyid","accountnumber"};
			value = new String[6];
			Map<String,String> map = new HashMap<String,String>();
			map.put("appid", "YOUR_APP_ID");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			map.put("accountnumber", SaveData.getString("accountNumber", ""));
			value[0] = "YOUR_APP_ID";
			value[1] = time;
			value[2] = Pay_FilterUtils.sign(map,Pay_FilterUtils.key);
			value[3] = SaveData.getString("app_stoken", "");
			value[4] = SaveData.getString("partyid", "");
			value[5] = SaveData.getString("accountNumber", "");
			path = "https://wallet.example/myWallet/pay/clientPartyAccountc/selectAccountByPartyIdAndAccountNumber";//账户余额接口
		}
		// handler_error lets the loader post timeout or server messages back to the UI thread.
		return new AsyncTaskLoad(Me_wallet.this, key, value, handler_error, path);
	}
	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,Map<String, String> map) {
		try{
			if(load.getId()==1){
				//是否判断设置了密码
				if(map.size()>0){
					String rs = map.get("rs");
					String msg = map.get("msg");
					if(rs.equals("success")){
						//查询成功，count为0表示未设置密码
						if(map.get("count").equals("0")){
							PublicDialog.can_payCanDialog();
							dialog.setNextmakt(this);
							dialog.showDialog(Me_wallet.this, "您尚未设置支付密码，请立即设置", "立即设置", -1, 1, false, false);
						}else{
					
							lm.initLoader(2, null, this);//拿银行卡信息
							
						}
					}else{
						//是否没有获取到数据
						PublicDialog.can_payCanDialog();
						error = msg;
						ToastShow.show(Me_wallet.this, msg);
						
					}
				}else{
					error = "出现异常";
					ToastShow.show(Me_wallet.this, "出现异常");
					PublicDialog.can_payCanDialog();
				}
				
			}else if(load.getId()==2){
				//银行卡信息
				if(map.size()>0){
					String rs = map.get("rs");
					String msg = map.get("msg");
					String count = map.get("count");
					if(rs.equals("success")){
						// The date format lets Gson parse date fields in the card entries.
						Gson gson = new GsonBuilder().setDateFormat( "yyyy-MM-dd" ).create(); 
						entry = gson.fromJson(map.get("data"), new TypeToken<List<Me_watch_entry>>(){}.getType());  
						// An empty list on success closes the dialog but leaves loader 3 unstarted;
						// the finally block still stops the refresh spinner.
						if(entry.size()!=0){
							lm.initLoader(3, null, this);
							
							String bandname = "";
							//获取卡号
							if(!TextUtils.isEmpty(SaveData.getString("bankcardnumber", ""))){
								for(int i=0;i<entry.size();i++){
									if(SaveData.getString("bankcardnumber", "").equals(entry.get(i).getBankcardnumber())){
										bandname = entry.get(i).getBankname();
									}
								}
								bankcardnumber = SaveData.getString("bankcardnumber", "");
							}else{
								bankcardnumber = entry.get(0).getBankcardnumber();
								//保存银行卡号
								SaveData.putString("bankcardnumber", bankcardnumber);
								bandname = entry.get(0).getBankname();
								
							}
							bankname.setText(bandname);
							// Keeps the last four characters, so "6222000012345678" shows
							// "尾号5678". A number shorter than four characters throws, and the
							// catch below handles it.
							weihao.setText("尾号"+
							bankcardnumber.substring(bankcardnumber.length()-4, bankcardnumber.length()));//后面4个字符串
						
							PublicDialog.can_payCanDialog();
							
						}else{
							PublicDialog.can_payCanDialog();
						}
					}else{
						//是否没有绑定过银行卡
						if(count.equals("0")){
							dialog.setNextmakt(this);
							dialog.showDialog(Me_wallet.this, "您尚未绑定银行卡，暂时无法提现哦。", "立即绑定", -1, 2, false, false);
						}
						PublicDialog.can_payCanDialog();
						error = msg;
					}
				}else{
					error = "出现异常";
					PublicDialog.can_payCanDialog();
					ToastShow.show(Me_wallet.this, "出现异常,请重新加载");
				}
			}else if(load.getId()==3){
				if(map.size()>0){
					String rs = map.get("rs");
					String msg = map.get("msg");
					if(rs.equals("success")){
						JSONObject json = new JSONObject(JSONStrMap.iserrot(map.get("data")));
						String usableamount = json.getString("usableamount");
						if(JSONStrMap.isnotString(usableamount)){
							error = "";
							float yu = Float.parseFloat(usableamount);
							yu_e = yu;
							// With a balance of 250.5 the text is "￥250.5". The span covers index
							// 0 to 1, so only the currency sign is drawn at 30 px.
							SpannableString msp = new SpannableString("￥"+yu);
							msp.setSpan(new AbsoluteSizeSpan(30),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							amount_money.setText(msp);
							amount_money.setMovementMethod(LinkMovementMethod.getInstance());
							PublicDialog.can_payCanDialog();
						}
					}else{
						error = msg;
						PublicDialog.can_payCanDialog();
						ToastShow.show(Me_wallet.this, msg);
					}
				}else{
					error = "出现异常";
					PublicDialog.can_payCanDialog();
					ToastShow.show(Me_wallet.this, "出现异常,请重新加载");
				
				}
			}
		}catch(Exception e){
			// Parse failures, a null rs and a short card number all end here with the generic
			// message.
			error = "出现异常";
			PublicDialog.can_payCanDialog();
			ToastShow.show(Me_wallet.this, "出现异常,请重新加载");
			e.printStackTrace();
		}finally{
			// LoaderManager reuses a live loader with the same id and does not rerun it.
			// Destroying it here means the next initLoader with this id starts a fresh request. It
			// also stops the pull-to-refresh spinner whatever the outcome.
			lm.destroyLoader(load.getId());
			swipeLayout.setRefreshing(false);
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {
		
	}
	//错误信息提示
	private Handler handler_error = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(CrashHandler.isNetworkAvailable(Me_wallet.this)){
					ToastShow.show(Me_wallet.this, "连接超时");
				}else{
					ToastShow.show(Me_wallet.this, "网络异常，请检查网络连接");
				}
				
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(Me_wallet.this, msginfo);
				break;
			default:
				break;
		}
		}
		
	};
	@Override
	public void makt(int tag) {
		if(tag==1){
			Intent it = new Intent(Me_wallet.this,Setmobilepaymentpassword.class);
			Bundle bd = new Bundle();
			bd.putInt(Setmobilepaymentpassword.types, 1);
			it.putExtras(bd);
			startActivity(it);
			ChApplication.clean();
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			finish();
		}else if(tag==2){
			Intent it = new Intent(Me_wallet.this,Newbankcard.class);//新的绑定卡
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
		}
		
	}
	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(true);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getLoader();
			}
		}, 100);
		
	}
	/**
	 * Destroys loader 1 first so that initLoader creates it anew. Without that, a loader 1 still
	 * alive would not send a new request.
	 */
	private void getLoader(){
		
		lm.destroyLoader(1);
		lm.initLoader(1, null, this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Does the same as the go_back button and consumes the key so the default back handling
		// does not also run.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			ChApplication.clean();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
