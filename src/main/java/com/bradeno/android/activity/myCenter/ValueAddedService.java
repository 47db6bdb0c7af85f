/*
 * Shows the status of two value-added services (payment collection and invoicing) and lets the
 * user apply for or cancel each one. On create it shows a progress dialog and starts loader 0,
 * which posts the stored partyid and app_stoken to the status endpoint; onLoadFinished caches the
 * returned statuses in SaveData and sets the status texts and buttons. A click reads the button's
 * current label: "开启服务" starts loader 1 or 2 at once, while "关闭服务" opens a confirmation dialog
 * whose makt callback starts loader 3 or 4. Each finished loader is destroyed and the progress
 * dialog dismissed, so the same id can be started again.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * 增值服务
 *
 */
public class ValueAddedService extends FragmentActivity implements LoaderManager.LoaderCallbacks<Map<String,String>>, View.OnClickListener, PublicDialog.Nextmakt{
	/**返回*/
	private ImageView go_back;
	/**收款状态*/
	private TextView collecting_money_status;
	/**发票状态*/
	private TextView receipt_of_service_status;
	/**收款确认按钮*/
	private Button collecting_money_click;
	/**开启发票按钮*/
	private Button receipt_of_service_click;
	/**
	 * Receives error messages from AsyncTaskLoad, which is handed this handler in onCreateLoader.
	 */
	private HandleError handler_error;
	private LoaderManager lm;
	private PublicDialog publicDialog = new PublicDialog();
	protected void onCreate(android.os.Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.valueaddedservice);
		AppUtil.updateStatusbar(this);
		handler_error = new HandleError(this);
		// Must be set before findViews, because findViews starts loader 0 through lm.
		lm = getSupportLoaderManager();
		findViews();
		setlisten();
	};
	/**
	 * 设置监听
	 *
	 */
	private void setlisten() {
		go_back.setOnClickListener(this);
		collecting_money_click.setOnClickListener(this);
		receipt_of_service_click.setOnClickListener(this);
	}
	/**
	 * 查找控件
	 *
	 */
	private void findViews() {
		((TextView) findViewById(R.id.title)).setText("增值服务");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		collecting_money_status = (TextView) findViewById(R.id.collecting_money_status);
		receipt_of_service_status = (TextView) findViewById(R.id.receipt_of_service_status);
		collecting_money_click = (Button) findViewById(R.id.collecting_money_click);
		receipt_of_service_click = (Button) findViewById(R.id.receipt_of_service_click);
		PublicDialog.showDilog(this);
		lm.initLoader(0, null, this);
		
	}
	/**
	 * Maps loader ids to requests: 0 queries status, 1 and 3 apply for or cancel payment
	 * collection, 2 and 4 do the same for invoicing. An unknown id leaves jt null and url empty.
	 * Because url is assigned last in each branch, a failing put leaves url empty too.
	 */
	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle arg1) {
		String url = "";
		JSONObject jt = null;
		if(id == 0){
			try {
				jt = new JSONObject();
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				url = InterfaceAddress.isPassedApplyByStatus;
			} catch (Exception e) {
				
			}
		}else if(id == 1){
			try {
				jt = new JSONObject();
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("servicestatus", "申请中");
				jt.put("paymentbackreason", "提供更好的服务");
				url = InterfaceAddress.insertPartyManageByPaymentBackStatus;
			} catch (Exception e) {

			}
		}else if(id == 2){
			try {
				jt = new JSONObject();
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("servicestatus", "申请中");
				jt.put("paymentbackreason", "提供更好的服务");
				url = InterfaceAddress.insertPartyManageByInvoiceBackStatus;
			} catch (Exception e) {

			}
		}else if(id == 3){
			try {
				jt = new JSONObject();
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("servicestatus", "撤销");
				jt.put("paymentbackreason", "提供更好的服务");
				url = InterfaceAddress.insertPartyManageByPaymentBackStatus;
			} catch (Exception e) {

			}
		}else if(id == 4){
			try {
				jt = new JSONObject();
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("servicestatus", "撤销");
				jt.put("paymentbackreason", "提供更好的服务");
				url = InterfaceAddress.insertPartyManageByInvoiceBackStatus;
			} catch (Exception e) {

			}
		}
		return (new AsyncTaskLoad(this, jt, handler_error, url, "post"));
	}
	/**
	 * Each id updates only its own row. On failure, "authorityFailure" clears the saved session
	 * through cleanShared; any other msg is shown as a toast.
	 */
	@Override
	public void onLoadFinished(Loader<Map<String, String>> load, Map<String, String> map) {
		try {
			if(load.getId() == 0){
				String rs = map.get("rs");
				String msg = map.get("msg");
				if ("success".equals(rs)) {
					if (rs.equals("success")) {
						try {
							JSONObject jt = new JSONObject(StringTools.iserrot(map.get("data")));
							// The three statuses are saved to SaveData so other screens can read
							// them without querying again.
							String paymentback = StringTools.getstring(jt.getString("paymentback"));
							String golddriverstatus = StringTools.getstring(jt.getString("golddriverstatus"));
							String invoiceback = StringTools.getstring(jt.getString("invoiceback"));
							SaveData.putString("paymentback", paymentback);
							SaveData.putString("golddriverstatus", golddriverstatus);
							SaveData.putString("invoiceback", invoiceback);
							// "申请中" relabels the button "申请审核中", so neither label that onClick
							// checks matches and a click does nothing. "已开通" relabels it "关闭服务",
							// which routes a click to the confirmation dialog. "未开通" and "撤销"
							// leave the label unchanged.
							if(paymentback.equals("未开通")){
								collecting_money_status.setText("未开启");
							}else if(paymentback.equals("申请中")){
								collecting_money_status.setText("未开启");
								collecting_money_click.setText("申请审核中");
								collecting_money_click.setTextColor(Color.rgb(51, 51, 51));
								collecting_money_click.setBackgroundResource(R.drawable.enter_the_box_without_borders);
								collecting_money_click.setClickable(false);
							}else if(paymentback.equals("撤销")){
								collecting_money_status.setText("未开启");
							}else if(paymentback.equals("已开通")){
								collecting_money_status.setText("已开启");
								collecting_money_click.setText("关闭服务");
							}


							if(invoiceback.equals("未开通")){
								receipt_of_service_status.setText("未开启");
							}else if(invoiceback.equals("申请中")){
								receipt_of_service_status.setText("未开启");
								receipt_of_service_click.setText("申请审核中");
								receipt_of_service_click.setTextColor(Color.rgb(51, 51, 51));
								receipt_of_service_click.setBackgroundResource(R.drawable.enter_the_box_without_borders);
								receipt_of_service_click.setClickable(false);
							}else if(invoiceback.equals("撤销")){
								receipt_of_service_status.setText("未开启");
							}else if(invoiceback.equals("已开通")){
								receipt_of_service_status.setText("已开启");
								receipt_of_service_click.setText("关闭服务");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else {
					if(msg.equals("authorityFailure")){
						SaveData.cleanShared(this, "权限失效，请重新登录");
					}else{
						ToastShow.show(msg);
					}
				}
		}else if(load.getId() == 1){
			String rs = map.get("rs");
			String msg = map.get("msg");
			// A successful apply locks the button in the same pending state that loader 0 sets for
			// "申请中".
			if("success".equals(rs)){
				collecting_money_click.setText("申请审核中");
				collecting_money_click.setTextColor(Color.rgb(51, 51, 51));
				collecting_money_click.setBackgroundResource(R.drawable.enter_the_box_without_borders);
				collecting_money_click.setClickable(false);
			}else{
				if (msg.equals("authorityFailure")) {
					SaveData.cleanShared(this, "权限失效，请重新登录");
				}else {
					ToastShow.show(msg);
				}
			}
		}else if(load.getId() == 2){
			String rs = map.get("rs");
			String msg = map.get("msg");
			if("success".equals(rs)){
				receipt_of_service_click.setText("申请审核中");
				receipt_of_service_click.setTextColor(Color.rgb(51, 51, 51));
				receipt_of_service_click.setBackgroundResource(R.drawable.enter_the_box_without_borders);
			}else{
				ToastShow.show(msg);
				// The toast is shown first, then the session is cleared with an empty message.
				if(msg.equals("authorityFailure")){
					SaveData.cleanShared(this, "");
				}
			}
		}else if(load.getId() == 3){
			String rs = map.get("rs");
			String msg = map.get("msg");
			// A successful cancel sets the label to "开启服务", so the next click applies again
			// without a dialog.
			if("success".equals(rs)){
				collecting_money_status.setText("未开启");
				collecting_money_click.setText("开启服务");
			}else{
				if (msg.equals("authorityFailure")) {
					SaveData.cleanShared(this, "权限失效，请重新登录");
				}else {
					ToastShow.show(msg);
				}
			}
		}else if(load.getId() == 4){
			String rs = map.get("rs");
			String msg = map.get("msg");
			if("success".equals(rs)){
				receipt_of_service_status.setText("未开启");
				receipt_of_service_click.setText("开启服务");
			}else{
				if (msg.equals("authorityFailure")) {
					SaveData.cleanShared(this, "权限失效，请重新登录");
				}else {
					ToastShow.show(msg);
				}
			}
		}
		} catch (Exception e) {
			// A null map or a missing msg makes the equals calls throw; the exception is printed
			// here and the finally block still runs.
			e.printStackTrace();
		}finally {
			// Destroying the finished loader matters because initLoader with a live id would hand
			// back its old result instead of sending a new request.
			lm.destroyLoader(load.getId());
			PublicDialog.can_payCanDialog();
		}


	}
	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog in case a request is still running when the screen closes.
		PublicDialog.can_payCanDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.finish();
			break;

		case R.id.collecting_money_click:
			//判断当前服务操作，进行弹窗操作
			if(collecting_money_click.getText().equals("关闭服务")){
				// The listener has to be set before showing, so that confirming calls back into
				// makt.
				publicDialog.setNextmakt(this);
				publicDialog.showDialog(this, "关闭服务后，下次开启服务需要进行重新审核", "继续", -1,1,true,true);
			}else if(collecting_money_click.getText().equals("开启服务")){
				PublicDialog.showDilog(this);
				getlm(1);
			}
			break;

		case R.id.receipt_of_service_click:
			if(receipt_of_service_click.getText().equals("开启服务")){
				PublicDialog.showDilog(this);
				getlm(2);
			}else if(receipt_of_service_click.getText().equals("关闭服务")){
				publicDialog.setNextmakt(this);
				publicDialog.showDialog(this, "关闭服务后，下次开启服务需要进行重新审核", "继续", -1, 2, true, true);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 重新加载指定id的请求
	 * @param id
	 */
	private void getlm(int id) {
		// Destroying first forces initLoader to create a new loader, so a repeated click sends a
		// new request.
		lm.destroyLoader(id);
		lm.initLoader(id, null, this);	
	}
	@Override
	public void makt(int tag) {
		PublicDialog.showDilog(this);
		if(tag == 1){
			getlm(3);
		}else if(tag == 2){
			getlm(4);
		}
	}
	/**
	 * Keeps only a weak reference to the activity and drops messages once it has been collected.
	 */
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
				// What 1 shows one of two network toasts, chosen by
				// CrashHandler.isNetworkAvailable. What 2 shows the string in msg.obj when
				// StringTools.isnotString accepts it.
				case 1:
					// 加载数据异常
					if (CrashHandler.isNetworkAvailable(ValueAddedService.this)) {
						ToastShow.show("网络异常，请检查网络连接");
					} else {
						ToastShow.show("连接超时");
					}
					break;
				case 2:
					String msginfo = (String) msg.obj;
					if (StringTools.isnotString(msginfo)) {
						ToastShow.show(msginfo);
					}
					break;
				}
			}
		}
	}
}
