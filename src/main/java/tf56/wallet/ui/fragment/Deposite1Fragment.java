/*
 * Runs the deposit page: a web page is loaded with wallet and device parameters, and the payment
 * itself goes through the host activity's UnionPay flow. On view creation two action requests are
 * posted, an auth-token query and a trade-password check. Both share one callback that switches on
 * the request's action type. The page is only built and loaded once the token reply has been
 * stored in webViewInterface. The page then asks for a deposit through doDepositeRequest; the
 * server's tn and orderid start UnionPay, and the payment result comes back through onResult into
 * doDepositResult.
 */
package tf56.wallet.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.task.TaskWalletInit1;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.global.Common;
import tf56.wallet.ui.WalletMainActivity;

public class Deposite1Fragment extends BaseWebViewForDeposit implements WalletMainActivity.ActityResultCallback {  //充值



	/**
	 * The reply is handled in the ACTION_SelectIsSetTradPwd case of callback, which offers to open
	 * the password setup when none is set.
	 */
	private void checkSetTradPwd() {
		TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
		request.setActionType(TFWalletAction.ActionType.ACTION_SelectIsSetTradPwd);
		TFWalletAction.getInstance().postActionRequest(request, callback);
	}

	/**
	 * After every payment result, the outcome is handed to the page and TaskWalletInit1 is started
	 * again. Only on success is the page's UnionpayResult('success') function called. On failure a
	 * dialog shows toat, and confirming it closes the activity unless it is already finishing.
	 */
	private void doDepositResult(String toat, boolean success) {  //充值结果处理
		webViewInterface.setResult(success);  //把充值结果传给h5
		new TaskWalletInit1().start();
		if (success == true) {
			doMethonNow("UnionpayResult('success')");
		} else {
			showconfirmDialog(toat, new View.OnClickListener() {  // 失败时提示，确认后关闭页面
				@Override
				public void onClick(View v) {
					if (getActivity() != null && !getActivity().isFinishing()) {
						getActivity().finish();

					}
				}
			});
		}
	}

	/**
	 * This is the default page. loadUrl replaces it with the cashBillSite path whenever the wallet
	 * is not in debug mode.
	 */
	private String url = TFWallet.getInstance().getServerUrl() + "/view/h5cashier/pay_rechargeNew.html";

	private void loadUrl() { // 加载充值页面
		final TFWallet.LoginResult loginResult = WalletEntity.getUser().getLoginResult();   //登录的相关参数
		final TFWallet.TFWalletSetting setting = TFWallet.getInstance().getSetting();      // 钱包的设置
		// Without login data or settings there is nothing to build the query from, so the activity
		// is closed instead.
		if (loginResult == null || setting == null) {     // 不在登录状态的判断
			getActivity().finish();
			return;
		}
		// 默认应用的参数 start
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("partytype", loginResult.getPartyType());
		if (setting.getLongtitude() != null) {
			paramsMap.put("longtitude", String.valueOf(setting.getLongtitude()));
		}
		if (setting.getLatitude() != null) {
			paramsMap.put("latitude", String.valueOf(setting.getLatitude()));
		}

		// 应用传入的参数 start
		String localIpAddress = TFWallet.getInstance().getUtilCompat().getLocalIpAddress(); // 本机IP
		if (localIpAddress != null) {
			paramsMap.put("customerip", String.valueOf(localIpAddress));
		}
		paramsMap.put("appid", String.valueOf(setting.getAppId()));   // 钱包的   setting参数
		// A fresh 32-character hex id is made on every load: a UUID with its four dashes stripped.
		paramsMap.put("requuid", String.valueOf(UUID.randomUUID().toString().replaceAll("-", "")));
		String macAddress = TFWallet.getInstance().getUtilCompat().getMacAddress(getActivity());   //get Mac
		// When no MAC address is available, a random UUID is sent in its place, and here it keeps
		// its dashes.
		paramsMap.put("usermac", String.valueOf(!(macAddress == null || "".equals(macAddress)) ? macAddress : UUID.randomUUID().toString()));
		paramsMap.put("terminal", "Android");   //终端
		paramsMap.put("version", "2.2.1");
		if (!TextUtils.isEmpty(setting.getBackUrl())) {
			paramsMap.put("backurl", Uri.encode(String.valueOf(setting.getBackUrl())));  //client setting地址
		}
		if (!TFWallet.getInstance().isDebug()) {
			url = TFWallet.getInstance().getServerUrl() + "/cashBillSite/view/h5cashier/pay_recharge.html";
		}
		// Apart from the back URL, values are appended without URL encoding, and HashMap order means
		// the parameter order is not fixed.
		final StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, String> entry : paramsMap.entrySet()) {   //拼接参数
			// The first parameter gets "?" and each later one gets "&", giving for example
			// base?terminal=Android&appid=…. A base URL that already contained "?" would get only
			// "&" separators.
			if (sb.indexOf("?") < 0) {                    // 先拼一个问号，然后再地址后拼接
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append(entry.getKey() + "=" + entry.getValue());
		}
		// The web view is set through mHandler rather than directly, because loadUrl runs inside
		// the action callback.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setWebView(sb.toString());
			}
		});
	}

	/**
	 * This is the entry point for a deposit amount coming from the page; the server must first
	 * issue tn and orderid.
	 */
	@Override
	public void doDepositeRequest(Double depositeAmount) {
		requestDeposit(depositeAmount);
	}   //请求充值
	/**
	 * Here the page already holds tn and orderid, so the server request is skipped and UnionPay
	 * starts at once.
	 */
	@Override
	public void onDepositeRequest(String tn, String orderid) {
		startUnionPay(tn, orderid);
	}

	/**
	 * This is called by WalletMainActivity because startUnionPay registers this fragment as the
	 * result callback. The outcome is read from the "pay_result" extra. "cancel", empty and
	 * unknown values leave the page unchanged.
	 */
	@Override
	public void onResult(int requestCode, int resultCode, Intent data) { //接收银联支付的结果
		if (requestCode == Common.TAG_RequestCode_unionPay) {  //requestCode是一个定值
			String result = data.getExtras().getString("pay_result"); //根据intent data获得结果
			if (!TextUtils.isEmpty(result)) {
				if (result.equalsIgnoreCase("success")) {
					doDepositResult("充值成功！", true);
				} else if (result.equalsIgnoreCase("fail")) {
					doDepositResult("充值失败！", false);
				} else if (result.equalsIgnoreCase("cancel")) {
				}
			}
		}
	}

	/**
	 * Deposit, password-check and auth-token replies all arrive here, told apart by the action
	 * type of the original request.
	 */
	TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {

		@Override
		public void onActionResponse(TFWalletAction.ActionResponse response) {
			TFWalletAction.ActionType actionType = response.getActionRequest()
					.getActionType();

			switch (actionType) {
				// A network exception shows no message in this case, but the progress dialog
				// opened by requestDeposit is still hidden below on every path.
				case ACTION_Deposit: {
					if (!response.isNetException()) {
						final BaseResult baseResult = new BaseResult(response.getData());  // 从response中获取response的结果值
						if (!baseResult.isException) {
							if (baseResult.getResult()) {
								// If the reply lacks tn or orderid, the JSONException is only
								// printed and no payment starts.
								runOnUIThread(new Runnable() {
									@Override
									public void run() {  // 解析出tn和orderid
										try {
											JSONObject obj = new JSONObject(baseResult.getData());
											String tn = obj.getString("tn");
											String orderid = obj.getString("orderid");
											startUnionPay(tn, orderid);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
							} else {
								// A null or empty server message falls back to a generic
								// submit-failed text.
								showconfirmDialog(baseResult.getMsg() == null || baseResult.getMsg().equals("") ? "提交失败!" : baseResult.getMsg(), null);
							}
						} else {
							showToast("服务器错误");
						}
					}
					hideProgress();
					break;
				}
				case ACTION_SelectIsSetTradPwd: {
					if (!response.isNetException()) {
						BaseResult baseResult = new BaseResult(response.getData());
						if (!baseResult.isException) {
							// A password counts as set only when the result is true and the data
							// is exactly "true". A data of "false", or a false result, brings up
							// the prompt.
							boolean pwdNotSet = !(baseResult.getResult() && baseResult.getData().equals("true"));
							if (pwdNotSet) {
								showAlertDialog("您尚未设置支付密码，为确保账户安全建议先设置支付密码", "取消", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (getActivity() != null && !getActivity().isFinishing()) {
											getActivity().finish();
										}
									}
								}, "确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The password setup screen is opened and this activity
										// closed. The two zero transitions suppress the switch
										// animations on both sides of finish.
										WalletMainActivity.launch(Deposite1Fragment.this, PasswdSettingFragment.class, new Bundle());
										getActivity().overridePendingTransition(0, 0);
										getActivity().finish();
										getActivity().overridePendingTransition(0, 0);
									}
								});
							}
						} else {
							showToast("服务器错误");
						}
					}
					break;
				}
				case ACTION_AuthTokenAquire: {
					if (!response.isNetException()) {
						final BaseResult result = new BaseResult(response.getData());
						if (!result.isException) {
							// A false result neither loads the page nor shows a message, so the
							// web view stays empty.
							if (result.getResult()) {
								JSONObject obj = TFWallet.getInstance().getUtilCompat().converToJsonObject(result.getData());
								String authToken = TFWallet.getInstance().getUtilCompat().getJsonstr(obj, "auth_token");
								webViewInterface.setAuthToken(authToken);
								// The page is loaded only while the activity is alive, since the
								// reply may arrive after the user has left.
								if (getActivity() != null && !getActivity().isFinishing()) {
									loadUrl();
								}
							}
						} else {
							showToast("服务器错误");
						}
					}
					break;
				}
			}

		}
	};

	private void requestDeposit(Double depositeAmount) {
		showProgress("处理中...");
		TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
		request.setActionType(TFWalletAction.ActionType.ACTION_Deposit);
		Map<String, String> paramsmap = new HashMap<String, String>();
		// The Double is sent through String.valueOf, so an amount of 100 goes out as "100.0".
		paramsmap.put("amount", String.valueOf(depositeAmount));
		String backurl = TFWallet.getInstance().getSetting().getBackUrl();
		if (!TextUtils.isEmpty(backurl)) {
			paramsmap.put("backurl", String.valueOf(backurl));
		}
		request.setRequestMap(paramsmap);
		TFWalletAction.getInstance().postActionRequest(request, callback);
	}

	private void startUnionPay(String tn, String orderId) {

		// Payment is skipped when the activity is gone or closing. It is also skipped silently
		// when the host is not a WalletMainActivity.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (getActivity() instanceof WalletMainActivity) {
			((WalletMainActivity) getActivity()).startUnionPay(tn, orderId, this);
		}

	}

	private void queryAuthToken() {
		TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
		request.setActionType(TFWalletAction.ActionType.ACTION_AuthTokenAquire);
		TFWalletAction.getInstance().postActionRequest(request, callback);
	}     // getAuthToken

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The token reply and the password reply may come back in either order. The password
		// prompt can therefore appear before or after the page loads.
		queryAuthToken();
		checkSetTradPwd();
	}
}
