/*
 * Lets the user bind a bank card: the bank name comes from BankAccount (request 1), the opening
 * address comes from AddressActivity (request 2) and is split into province, city and region, and
 * the holder name, card number and branch are typed in. submit checks the fields in order and then
 * starts loader 1. onCreateLoader reads the same views and the address fields, signs the
 * parameters and posts them as JSON through AsyncTaskLoad. onLoadFinished reports the result, and
 * a confirmed success dialog calls makt(1), which returns result 1 to the caller. Request errors
 * arrive separately as messages on HandleError.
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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.bradeno.manager.addressLiabray.AddressActivity;
import com.bradeno.manager.addressLiabray.AddressConfig;
import com.bradeno.manager.ui.customUI.RevealLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增银行卡
 */
public class Newbankcard extends FragmentActivity implements View.OnClickListener,LoaderManager.LoaderCallbacks<Map<String, String>>,PublicDialog.Nextmakt{
	private ImageView go_back;
	private TextView title;
	private TextView  newband_tile;
	private EditText band_realName; //开户人姓名
	private EditText band_cardnum;  //银行卡号
	private EditText band_adress;   //开户支行
	private Button bound_bank_card; //绑定银行卡
	/**
	 * Builds the timestamp used in both the signed map and the JSON body: 14 digits running from
	 * year to second.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	private LoaderManager lm;
	/**
	 * Given to AsyncTaskLoad so request failures come back as messages: what 1 means timeout or no
	 * network, and what 2 carries text in obj.
	 */
	private HandleError handler_error;    
	private RevealLayout band_name_layout; //绑定银行卡卡别选择
	private RevealLayout opening_address_layout; //开卡地址
	private TextView band_name;            //绑定银行卡名
	private TextView opening_address;            //开卡地址
	/**
	 * Shows the success dialog, whose confirm button calls back into makt.
	 */
	private PublicDialog dialog=new PublicDialog();
	private  String temp;
	/**
	 * Set only in onActivityResult for request 2 and read in onCreateLoader. The province has
	 * every "省" removed.
	 */
	private String fromprovince;
	private String fromcity;
	private String fromregion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newbankcard);
		AppUtil.updateStatusbar(this);
		lm = getSupportLoaderManager();
		handler_error=new HandleError(this);
		findViews();
		setlisten();
	}
	private void findViews() {
		title=(TextView) findViewById(R.id.title);
		title.setText("新增银行卡");
		go_back=(ImageView)findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		newband_tile=(TextView) findViewById(R.id.newband_tile);
		// The stored real name is shown because the server expects the holder name to match it.
		newband_tile.setText("开户人与实名认证的姓名需保持一致\n你的实名认证名为"+SaveData.getString("realname", ""));
		band_realName=(EditText) findViewById(R.id.band_realName);
		band_cardnum=(EditText) findViewById(R.id.band_cardnum);
		band_name_layout=(RevealLayout) findViewById(R.id.band_name_layout);
		opening_address_layout=(RevealLayout) findViewById(R.id.opening_address_layout);
		band_name=(TextView) findViewById(R.id.band_name);
		band_adress=(EditText) findViewById(R.id.band_adress);
		bound_bank_card=(Button) findViewById(R.id.bound_bank_card);
		opening_address=(TextView) findViewById(R.id.opening_address);
	}
	private void setlisten() {
		go_back.setOnClickListener(this);
		bound_bank_card.setOnClickListener(this);
		band_name_layout.setOnClickListener(this);
		opening_address_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent it=null;
		switch(v.getId()){
		case R.id.go_back:
			finish();
			break;
		case R.id.band_name_layout:  //绑定银行名
			it=new Intent(this,BankAccount.class);
			// Request code 1 must match the bank-name branch in onActivityResult.
			startActivityForResult(it, 1);
			break;
		case R.id.opening_address_layout:   //开卡地址
			AddressConfig config = new AddressConfig();
			config.head_title = "开户地址";
			config.isShowLocationAddres = true;
			// Request code 2 must match the address branch in onActivityResult.
			AddressActivity.startAction(this, config, 2);
			break;
		case R.id.bound_bank_card:   //点击绑定银行卡
			submit();
			break;
		}
	}
	
	//点击绑定走这个方法
	private void submit() {
		String band_realName_str=band_realName.getText().toString().trim();    //开户人
		String band_cardnum_str=band_cardnum.getText().toString().trim();      //绑定银行卡号
		String band_name_str=band_name.getText().toString().trim();             //绑定银行名
		String band_adress_str=band_adress.getText().toString().trim();      //开户支行
		// Only the first failing check shows a toast, and nothing is sent. A card number needs
		// more than four characters: "1234" is rejected and "12345" passes.
		if(TextUtils.isEmpty(band_realName_str)){
			ToastShow.show("请输入开户人姓名");
		}else if(TextUtils.isEmpty(band_cardnum_str)){
			ToastShow.show("请输入银行卡号");
		}else if(band_cardnum_str.length()<=4){
			ToastShow.show("银行卡号位数不够");
		}else if(TextUtils.isEmpty(band_name_str)){
			ToastShow.show("请输入开户银行");
		}else if(TextUtils.isEmpty(opening_address.getText().toString().trim())){
			ToastShow.show("请输入开户地址");
		}else if(TextUtils.isEmpty(band_adress_str)){
			ToastShow.show("请输入开户银行支行");
		}else{
			// The progress dialog and the disabled button stay in place until the finally block in
			// onLoadFinished undoes both.
			PublicDialog.showDilog(this);
			bound_bank_card.setClickable(false);
			// initLoader reuses a live loader with the same id, so this works for each tap only
			// because onLoadFinished destroys loader 1.
			lm.initLoader(1, null, this);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1){
			if(data!=null){
				// The bank picker returns the name in the "bandName" extra.
				String bandName=data.getExtras().getString("bandName");
				band_name.setText(bandName);
			}
		}else if(requestCode==2){
			if(data!=null){
				String temp=data.getStringExtra("value");
				// The nationwide value "全国--" leaves the earlier address untouched.
				if(temp.equals("全国--")){
					
				}else {
					// For example, "广东省-广州市-天河区" gives province "广东", city "广州市" and region "天河区",
					// and shows "广东广州市天河区".
					String[] address=temp.split("-");
					// A one-part address sets the fields but clears opening_address, so submit still
					// asks for an address.
					if(address.length==1){
						fromprovince=address[0];
						fromprovince=fromprovince.replace("省", "");
						fromcity="";
						fromregion="";
						opening_address.setText("");
					}else if(address.length==2){
						fromprovince=address[0];
						fromprovince=fromprovince.replace("省", "");
						fromcity=address[1];
						fromregion="";
						opening_address.setText(fromprovince+fromcity+fromregion);
					}else if(address.length==3) {
						fromprovince=address[0];
						fromprovince=fromprovince.replace("省", "");
						fromcity=address[1];
						fromregion=address[2];
						opening_address.setText(fromprovince+fromcity+fromregion);
					}
				}
				}
			}
		}
	
	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle args) {
		// If the id is not 1 or building the body throws, AsyncTaskLoad still gets a null body and
		// an empty path.
		JSONObject jt=null;String path="";
		try {
			Date date = new Date();
			String time = sDateFormat.format(date);
			if(positon==1){
			String band_realName_str=band_realName.getText().toString().trim();    //开户人
			String band_cardnum_str=band_cardnum.getText().toString().trim();      //绑定银行卡号
			String band_name_str=band_name.getText().toString().trim();             //绑定银行名
			String band_adress_str=band_adress.getText().toString().trim();      //开户支行
			// The map holds exactly the values that are signed, and the JSON below repeats them
			// with the sign added. "city" is put twice here, and the later put wins.
			Map<String,String> map=new HashMap<String, String>();
			map.put("appid","ehuodi");
			map.put("timestamp", time);
			map.put("app_stoken", SaveData.getString("app_stoken", ""));
			map.put("partyid", SaveData.getString("partyid", ""));
			map.put("bankname", band_name_str);
			map.put("realname", band_realName_str);
			map.put("bankcardnumber", band_cardnum_str);
			map.put("bankaccounttype", "储蓄卡");
			// fromprovince is not null when reached from submit, because the address check there
			// passes only after onActivityResult sets it.
			map.put("province", fromprovince);
			map.put("banknumber", "");
			map.put("city", fromcity);
			// For the four municipalities the province name is also sent as the city. For example,
			// "上海市" gives city "上海市" whatever fromcity holds.
			if(fromprovince.equals("上海市") || fromprovince.equals("重庆市")
					|| fromprovince.equals("天津市") ||fromprovince.equals("北京市") ){
				map.put("city", fromprovince);
			}else{
				map.put("city", fromcity);
			}
			map.put("branchbankname", band_adress_str);
			map.put("inputman", SaveData.getString("realname", ""));
			jt=new JSONObject();
			jt.put("appid", "ehuodi");
			jt.put("timestamp", time);
			// The sign is computed over the map with Pay_FilterUtils.key, so any field added to
			// the JSON without adding it to the map is left out of the sign.
			jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
			jt.put("app_stoken", SaveData.getString("app_stoken", ""));  
			jt.put("partyid",  SaveData.getString("partyid", ""));
			jt.put("realname", band_realName_str);
			jt.put("bankname", band_name_str);
			jt.put("bankcardnumber",band_cardnum_str);
			jt.put("bankaccounttype", "储蓄卡");
			jt.put("province",fromprovince);
			jt.put("banknumber", "");
			if(fromprovince.equals("上海市") || fromprovince.equals("重庆市")
					|| fromprovince.equals("天津市") ||fromprovince.equals("北京市") ){
				jt.put("city", fromprovince);
			}else{
				jt.put("city", fromcity);
			}
			jt.put("branchbankname", band_adress_str);
			jt.put("inputman",SaveData.getString("realname", ""));
			path=InterfaceAddress.insertPartyBankAccount;
			}
		} catch (Exception e) {
		}
		return new AsyncTaskLoad(this,jt,handler_error,path,"post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load, Map<String, String> map) {
		String band_cardnum_str;
		try {
			if(load.getId()==1){
				// An empty map means no usable response. With rs "success", a count of "0" shows
				// the server's message, and any other count shows the success dialog.
				if(map.size()>0){
					String rs = map.get("rs");
					String msg=map.get("msg");
					if (rs.equals("success")) {
						if(map.get("count").equals("0")){
							ToastShow.show(msg);
						}else{
							dialog.setNextmakt(this);
							band_cardnum_str=band_cardnum.getText().toString().trim();
							
							// The card number is read again here, and only its last four
							// characters are shown: "6222000011112222" shows "2222".
							dialog.showDialog(Newbankcard.this, "您已成功绑定银行卡，银行卡尾号为"+band_cardnum_str.substring(band_cardnum_str.length()-4, band_cardnum_str.length()), "确定", -1, 1, false, false);
							ToastShow.show("绑定成功");
						}
						PublicDialog.can_payCanDialog();
					}else{
						PublicDialog.can_payCanDialog();
						ToastShow.show(msg);  
					}
				}else{
					ToastShow.show("出现异常");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Always runs, so the button comes back, the progress dialog closes and loader 1 is
			// removed even if parsing throws.
			bound_bank_card.setClickable(true);
			PublicDialog.can_payCanDialog();
			lm.destroyLoader(1);
		}
	}
	@Override
	public void onLoaderReset(Loader<Map<String, String>> load) {
	}
	//处理请求错误
	private class HandleError extends Handler {
		private WeakReference<Activity> reference;
		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				switch (msg.what) {
				case 1:
					// With a network present, what 1 is reported as a timeout, and without one as
					// a connection problem.
					if (CrashHandler.isNetworkAvailable(Newbankcard.this)) {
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
	public void onDestroy() {
		super.onDestroy();
		// Closes a progress dialog still showing if the activity ends mid-request.
		PublicDialog.can_payCanDialog();
	}
	@Override 
	public void makt(int tag) {
		// Tag 1 comes from the success dialog. The caller receives result code 1 with extra "type"
		// set to 1.
		if(tag==1){
			Intent it=new Intent();
			it.putExtra("type", 1);
			setResult(1, it);
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the analytics session paired with the activity's resume and pause.
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
