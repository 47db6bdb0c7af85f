/*
 * Runs the sign-in flow for the login screen as a chain of asynchronous calls: login posts the
 * credentials, and on success queryActionLog, then loadPartyInformation, then updateLoginRole run
 * in that order, with each one started from the previous callback. The presenter keeps no state of
 * its own. The party id, token, operator id, account number, party name and party type are passed
 * along through fields on the LoginActivity, and through AppPreferences. Each callback decides
 * when the shared LoadingBoxDialog is dismissed. sendVerifyCode and sendVoiceCode build and sign
 * their requests the same way login does.
 */
package com.bradeno.android.activity.registerLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.midario.LogManager;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.ui.dialog.CaptchaInputDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.Tf56Api;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.MessageFirstResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.party.PartyInfo;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qiyukf.unicorn.api.Unicorn;
import com.bradeno.android.activity.HomePage;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.CodeSendState;
import com.bradeno.common.util.DateUtil;
import com.bradeno.common.util.SignUtil;
import com.bradeno.common.util.StringEncoder;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Presenter for LoginActivity; all requests are enqueued, so every method returns before its
 * response arrives.
 */
public class LoginPresenter {
	private static Logger logger = LoggerFactory.getLogger(LoginPresenter.class);

	/**
	 * The Activity.
	 */
	private LoginActivity activity = null;

	/**
	 * Instantiates a new Login presenter.
	 *
	 * @param activity the activity
	 */
	public LoginPresenter(LoginActivity activity) {
		// Every callback reads or writes fields on this activity, so it must not be null when any
		// method is called.
		this.activity = activity;
	}

	/**
	 * Login app.
	 *
	 * @param partyname    the partyname
	 * @param password     the password
	 * @param imei         the imei
	 * @param mac          the mac
	 * @param identity     the identity
	 * @param identifycode the identifycode
	 * @param photoCaptcha the photo captcha
	 */
	public void login(String partyname, String password, String imei, String mac, String identity, String identifycode, String photoCaptcha) {
		// Parses the raw body as JSON rather than a typed response, because failures carry
		// different payloads in data depending on msg and code.
		ApiCallback<String> callback = new ApiCallback<String>(activity) {
			@Override
			public void onResponse(String body) {
				super.onResponse(body);
				// An empty body takes no branch, so the loading box stays visible in that case.
				if (!TextUtils.isEmpty(body)) {
					try {
						JSONObject obj = new JSONObject(body);
						String msg = obj.getString("msg");
						// code is optional in the response; when it is missing it stays empty and
						// can never match the captcha case below.
						String code = "";
						if (obj.has("code")) {
							code = obj.getString("code");
						}

						// Only a result of "success" (in any letter case) counts as a login; every
						// other result goes to the failure branches.
						if ("success".equalsIgnoreCase(obj.getString("result"))) {
							PartyInfo responsePartyInfo = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(obj.getString("data"), new TypeToken<PartyInfo>() {
							}.getType());
							// These activity fields carry the party id, token and operator id to
							// the later steps: queryActionLog, loadPartyInformation and
							// updateLoginRole all read them.
							activity.loginHint = StringUtils.nullToEmpty(responsePartyInfo.getPartyId());
							activity.tempCode = StringUtils.nullToEmpty(responsePartyInfo.getAppStoken());
							activity.pendingAccount = StringUtils.nullToEmpty(responsePartyInfo.getOperatorId());
							String myPartyid = AppPreferences.getString("partyid", "");

							// When a different party signs in than the one stored, the Unicorn
							// user info is cleared before the new party id is saved.
							if (!activity.loginHint.equals(myPartyid)) {
								Unicorn.setUserInfo(null);
							}
							AppPreferences.putString("app_stoken", activity.tempCode);
							AppPreferences.putString("partyid", activity.loginHint);
							AppPreferences.putString("operatorid", activity.pendingAccount);
							AppPreferences.putString("mobilenumber", StringUtils.nullToEmpty(responsePartyInfo.getMobileNumber()));

							activity.tempName = StringUtils.nullToEmpty(responsePartyInfo.getAccountNumber());
							activity.tempPhone = StringUtils.nullToEmpty(responsePartyInfo.getPartyName());
							activity.pendingToken = StringUtils.nullToEmpty(responsePartyInfo.getPartyType());
							// Saves the device info only when DeviceUtil reports the device is
							// bound, pairing it with the new party id and token.
							if (DeviceUtil.isDeviceBound()) {
								DeviceUtil.saveDeviceInfo(activity.loginHint, activity.tempCode);
							}
							// A SecurityException from starting push is swallowed, so a push
							// failure never blocks the login chain.
							try {
								PushCenter.getInstance().startPush();
							} catch (SecurityException e) {
							}
							// Next step of the chain; app_stoken was written just above, so the
							// token passed here is the one from this response.
							queryActionLog(activity.loginHint, AppPreferences.getString("app_stoken", "app_stoken"));
						} else {
							// The "protected" reply shows the SMS code input and stores the
							// account's mobile number in activity.phoneNumber.
							if (msg.equals("protected")) {
								PartyInfo partyInfo = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(obj.getString("data"), new TypeToken<PartyInfo>() {
								}.getType());
								activity.phoneNumber = StringUtils.nullToEmpty(partyInfo.getMobileNumber());
								activity.layVerificationCode.setVisibility(View.VISIBLE);
								activity.loginYanzhengLine.setVisibility(View.VISIBLE);
								// 稍后聚焦验证码输入框并弹出键盘
								activity.verificationTimer.postDelayed(new Runnable() {

									@Override
									public void run() {
										try {
											// Runs 500 ms later, after the code input is visible,
											// so that focus and the soft keyboard attach to a
											// shown view.
											if (activity != null) {
												activity.etVerificationCode.setFocusable(true);
												activity.etVerificationCode.setFocusableInTouchMode(true);
												activity.etVerificationCode.requestFocus();
												InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
												inputManager.showSoftInput(activity.etVerificationCode, 0);
											}
										} catch (Exception e) {

										}
									}

								}, 500);
							} else if (TextUtils.equals(code, "W51002")) {
								// 这个账号需要验证图片验证码。

								// 显示验证码对话框，输入结束后，再次登录上去。
								CaptchaInputDialog captchaInputDialog = new CaptchaInputDialog(activity, obj.getString("data") + "", activity.etUserName.getText().toString(), CaptchaInputDialog.CaptchaType.Login);

								// When the captcha is entered, login runs again with the current
								// username, encoded password, code input and the captcha text.
								captchaInputDialog.setListener(new CaptchaInputDialog.CaptchaListener() {
									@Override
									public void onCaptchaInput(String input) {
										// 点按钮，就登录。
										String verifycode = activity.etVerificationCode.getText().toString().trim();

										LoadingBoxDialog.show(activity);

										// Kept in tempSecret so later login calls that pass an
										// empty photoCaptcha still send this captcha.
										activity.tempSecret = input;
										login(activity.etUserName.getText().toString().trim(), StringEncoder.encode(activity.etPassWord.getText().toString().trim(),
												"utf-8"), AppPreferences.getString("imei", ""), AppPreferences.getString("mac", ""), "ehuodiDriver", verifycode, input);
									}
								});

								captchaInputDialog.show();
							} else {
								// Any other failure clears the stored captcha, so the next attempt
								// sends an empty photocaptcha.
								activity.tempSecret = "";
								// 显示消息框
								if (!TextUtils.isEmpty(msg)) {
									ToastUtils.showToast(msg);
								}
							}
							// Dismisses the loading box for all three failure branches; the
							// captcha retry then shows it again.
							LoadingBoxDialog.dismiss();
						}
					} catch (JSONException e) {
						LoadingBoxDialog.dismiss();
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, boolean isNetworkError) {
				super.onFailure(call, isNetworkError);
				// Only network errors dismiss the loading box here. The analytics event and
				// network-type log are recorded for every failure.
				if (isNetworkError) {
					LoadingBoxDialog.dismiss();
				}
				//友盟统计
				MobclickAgent.onEvent(activity, "loginApp_error");
				LogManager.logEvent("DEV", "NETERROR", 2, DeviceUtil.getNetworkType(AppContext.getContext()));
			}
		};

		// Timestamp as 14 digits, year through seconds, included in the signed parameters.
		String tf_timestamp = DateUtil.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("partyname", partyname);
		paramsMap.put("password", password);
		paramsMap.put("identity", identity);
		paramsMap.put("identifycode", identifycode);
		paramsMap.put("product", AppConstants.APP_BRAND_NAME);
		paramsMap.put("tf_timestamp", tf_timestamp);
		paramsMap.put("dog_ak", activity.signKey);
		// dog_sk is present while SignUtil.sign runs but is removed before the request is sent.
		paramsMap.put("dog_sk", activity.signedKey);
		paramsMap.put("mac", mac);
		paramsMap.put("imei", imei);
		paramsMap.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
		paramsMap.put("terminal", "Android");
		// An empty photoCaptcha falls back to activity.tempSecret, which holds the last captcha
		// entered in the dialog or "" after a plain failure.
		if (TextUtils.isEmpty(photoCaptcha)) {
			paramsMap.put("photocaptcha", activity.tempSecret);
		} else {
			paramsMap.put("photocaptcha", photoCaptcha);
		}

		String sign = "";
		try {
			// If signing throws, the error is logged and the request is still sent with an empty
			// tf_sign.
			sign = SignUtil.sign(paramsMap);
		} catch (Exception e) {
			logger.error("sign", e);
		}
		paramsMap.put("tf_sign", sign);
		// datasource, sourcecode and tf_ignore are added after signing, so they are not in the map
		// SignUtil.sign saw.
		paramsMap.put("datasource", AppConstants.APP_IDENTIFIER);
		paramsMap.put("sourcecode", AppConstants.APP_CODE);
		paramsMap.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
		paramsMap.remove("dog_sk");
		ApiClient.create(Tf56Api.class).loginApp(paramsMap).enqueue(callback);
	}

	/**
	 * Qurery action log.
	 *
	 * @param partyid the partyid
	 * @param token   the token
	 */
	public void queryActionLog(String partyid, String token) {
		ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
			@Override
			public void onResponse(ApiResponse<String> response) {
				// A non-failed response with data stores it under jumpWork and continues the
				// chain. A failure with a message shows a toast and ends the chain.
				if (!response.isFailed() && !TextUtils.isEmpty(response.getData())) {
					if (!TextUtils.isEmpty(response.getData())) {
						AppPreferences.putString("jumpWork", response.getData());
					}
					// Uses activity.loginHint, the party id saved by the login response.
					loadPartyInformation(activity.loginHint, AppPreferences.getString("app_stoken", "app_stoken"));
				} else if (response != null && response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
					ToastUtils.showToast(response.getMessage());
					LoadingBoxDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<ApiResponse<String>> call, boolean isNetworkError) {
				super.onFailure(call, isNetworkError);
				if (isNetworkError) {
					LoadingBoxDialog.dismiss();
				}
			}
		};
		ApiClient.create(EhuodiApi.class).selectActionLogActionByPartyId(partyid, token).enqueue(callback);
	}

	/**
	 * Qurery party detail.
	 *
	 * @param partyId the party id
	 * @param token   the token
	 */
	public void loadPartyInformation(String partyId, String token) {
		ApiCallback<ApiResponse<DriverDetail>> callback = new ApiCallback<ApiResponse<DriverDetail>>(activity) {
			@Override
			public void onResponse(ApiResponse<DriverDetail> body) {
				// A null body, a failure, or missing data all end the chain. The server message is
				// shown when there is one, otherwise a generic network error text.
				if (body == null || body.isFailed() || body.getData() == null) {
					if (body != null && body.isFailed() && !TextUtils.isEmpty(body.getMessage())) {
						ToastUtils.showToast(body.getMessage());
						LoadingBoxDialog.dismiss();
					} else {
						ToastUtils.showToast("网络异常，请检查网络连接");
						LoadingBoxDialog.dismiss();
					}
				} else {
					DriverDetail driverDetail = body.getData();
					String sfzStatus = StringUtils.nullToEmpty(driverDetail.getPersonalIdCard());
					AppPreferences.putString("sfz_status", sfzStatus);   // 身份证验证状态
					AppPreferences.putString("xsz_status", StringUtils.nullToEmpty(driverDetail.getVehicleLicense()));   // 行驶证验证状态
					AppPreferences.putString("jsz_status", StringUtils.nullToEmpty(driverDetail.getDrivingLicense()));   // 驾驶证验证状态
					String cardragmass = "";
					String mystate = StringUtils.nullToEmpty(driverDetail.getGCode());
					// The mass string is divided by 1000 and stored as a float string; for example
					// "20000" becomes 20.0 and is stored as "20.0". An empty value stores "".
					if (!TextUtils.isEmpty(driverDetail.getCarDragMass())) {
						cardragmass = Float.parseFloat(driverDetail.getCarDragMass()) / 1000 + "";
					}
					AppPreferences.putString("faxin", mystate);
					AppPreferences.putString("cardragmass", cardragmass);
					AppPreferences.putString("carplatenumber", StringUtils.nullToEmpty(driverDetail.getCarPlateNumber()));
					String carStruct = StringUtils.nullToEmpty(driverDetail.getCarStruct());
					String carLong = StringUtils.nullToEmpty(driverDetail.getCarLong());
					AppPreferences.putString("golddriverstatus", StringUtils.nullToEmpty(driverDetail.getGoldDriverStatus()));
					// carLength is only overwritten when a length is present, so an empty one
					// leaves the earlier stored value.
					if (!TextUtils.isEmpty(carLong)) {
						AppPreferences.putString("carLength", carLong);
					}
					AppPreferences.putString("carhigh", StringUtils.nullToEmpty(driverDetail.getCarHigh()));
					AppPreferences.putString("carwidth", StringUtils.nullToEmpty(driverDetail.getCarWidth()));
					AppPreferences.putString("headimg", StringUtils.nullToEmpty(driverDetail.getHeadImageUrl()));
					AppPreferences.putString("carstruct", carStruct);
					AppPreferences.putString("certificatenumber", StringUtils.nullToEmpty(driverDetail.getCertificateNumber()));
					AppPreferences.putString("realname", StringUtils.nullToEmpty(driverDetail.getRealName()));
					AppPreferences.putString("iphoneAndUserName", activity.etUserName.getText().toString().trim());
					// Writes the login token, account number and party name again, together with
					// the typed username.
					AppPreferences.putString("app_stoken", activity.tempCode);
					AppPreferences.putString("accountNumber", activity.tempName);
					AppPreferences.putString("partyname", activity.tempPhone);
					String carplatenumber = StringUtils.nullToEmpty(driverDetail.getCarPlateNumber());

					if (DeviceUtil.isDeviceBound()) {
						DeviceUtil.updateToken(activity.tempCode);
					}
					// A missing plate number or car structure sends the driver to
					// VehicleInformationActivity with actionType 2 instead of finishing login.
					if (TextUtils.isEmpty(carplatenumber) || TextUtils.isEmpty(carStruct)) {
						VehicleInformationActivity_.intent(activity).actionType(2).partyId(activity.loginHint).start();
						LoadingBoxDialog.dismiss();
						/***跳转到车辆信息页***/
					} else {
						// Only the two party types checked here continue to updateLoginRole, and
						// the enterprise type is refused with a toast. Any other value takes no
						// action, and the loading box stays visible.
						if (activity.pendingToken.equals("司机") || activity.pendingToken.equals("个人")) {
							updateLoginRole();
						} else if (activity.pendingToken.equals("企业")) {
							ToastUtils.showToast("企业会员不能登陆司机app");
							LoadingBoxDialog.dismiss();
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ApiResponse<DriverDetail>> call, boolean isNetworkError) {
				super.onFailure(call, isNetworkError);
				if (isNetworkError) {
					LoadingBoxDialog.dismiss();
				}
			}
		};

		ApiClient.create(EhuodiApi.class).selectPartyInformationByDriverCenter(partyId, token).enqueue(callback);
	}

	/**
	 * Send project voice short message.
	 *
	 * @param loginname the loginname
	 */
	public void sendVoiceCode(String loginname) {
		ApiCallback<MessageFirstResponse<String>> callback = new ApiCallback<MessageFirstResponse<String>>(activity) {
			@Override
			public void onResponse(MessageFirstResponse<String> body) {
				if (body == null || body.isFailed()) {
					if (body.getMessage() != null) {
						ToastUtils.showToast(body.getMessage());
						LoadingBoxDialog.dismiss();
					}
				} else {
					// A successful voice-code request sets the shared CodeSendState.canSend flag
					// to false.
					CodeSendState.canSend = false;
					ToastUtils.showToast(body.getMessage());
				}
			}

			@Override
			public void onFailure(Call<MessageFirstResponse<String>> call, boolean isNetworkError) {
				super.onFailure(call, isNetworkError);
				LoadingBoxDialog.dismiss();
			}
		};

		// Request is built and signed exactly as in login, with the stored mac and imei and no
		// password or captcha.
		String tf_timestamp = DateUtil.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("loginname", loginname);
		paramsMap.put("tf_timestamp", tf_timestamp);
		paramsMap.put("dog_ak", activity.signKey);
		paramsMap.put("dog_sk", activity.signedKey);
		paramsMap.put("mac", AppPreferences.getString("mac", ""));
		paramsMap.put("imei", AppPreferences.getString("imei", ""));
		paramsMap.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
		paramsMap.put("terminal", "Android");
		String sign = "";
		try {
			sign = SignUtil.sign(paramsMap);
		} catch (Exception e) {
			logger.error("sign", e);
		}
		paramsMap.put("tf_sign", sign);
		paramsMap.put("datasource", AppConstants.APP_IDENTIFIER);
		paramsMap.put("sourcecode", AppConstants.APP_CODE);
		paramsMap.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
		paramsMap.remove("dog_sk");
		ApiClient.create(PartyApi.class).sendProjectVoiceShortMessage(paramsMap).enqueue(callback);
	}

	/**
	 * Send project short message.
	 *
	 * @param loginname the loginname
	 */
	public void sendVerifyCode(String loginname) {
		ApiCallback<MessageFirstResponse<String>> callback = new ApiCallback<MessageFirstResponse<String>>(activity) {
			@Override
			public void onResponse(MessageFirstResponse<String> body) {
				logger.debug("onResponse=>{}", body.getData());
				try {
					// On success the button is disabled and a message with what 1000 and num 30 is
					// sent to activity.verificationTimer one second later.
					if (!body.isFailed()) {
						activity.btnGetVerificationCode.setEnabled(false);
						Message message = Message.obtain();
						message.what = 1000;
						Bundle bundle = new Bundle();
						bundle.putInt("num", 30);
						message.setData(bundle);
						activity.verificationTimer.sendMessageDelayed(message, 1000);
					} else {
						ToastUtils.showToast(body.getMessage());
					}
				} catch (Exception e) {
					logger.info("获取验证码出错，e>{}", e.getMessage());
				} finally {
					// The finally block dismisses the loading box for success, failure and any
					// exception thrown while handling the response.
					LoadingBoxDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<MessageFirstResponse<String>> call, boolean isNetworkError) {
				super.onFailure(call, isNetworkError);
				if (isNetworkError) {
					LoadingBoxDialog.dismiss();
				}
			}
		};

		String tf_timestamp = DateUtil.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("loginname", loginname);
		paramsMap.put("tf_timestamp", tf_timestamp);
		paramsMap.put("dog_ak", activity.signKey);
		paramsMap.put("dog_sk", activity.signedKey);
		paramsMap.put("mac", AppPreferences.getString("mac", ""));
		paramsMap.put("imei", AppPreferences.getString("imei", ""));
		paramsMap.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
		paramsMap.put("terminal", "Android");
		String sign = "";
		try {
			sign = SignUtil.sign(paramsMap);
		} catch (Exception e) {
			logger.error("sign", e);
		}
		paramsMap.put("tf_sign", sign);
		paramsMap.put("datasource", AppConstants.APP_IDENTIFIER);
		paramsMap.put("sourcecode", AppConstants.APP_CODE);
		paramsMap.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
		paramsMap.remove("dog_sk");
		ApiClient.create(PartyApi.class).sendProjectShortMessage(paramsMap).enqueue(callback);
	}

	/**
	 * Update login way.
	 */
	public void updateLoginRole() {
		ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(activity) {
			@Override
			public void onResponse(ApiResponse<String> body) {
				logger.debug("onResponse=>{}", body.getData());
				if (!body.isFailed()) {
					String freeLanding = AppPreferences.getString("free_landing", "");
					// free_landing becomes "1" only when it is empty or "2"; any other stored
					// value is kept.
					if (TextUtils.isEmpty(freeLanding) || freeLanding.equals("2")) {
						AppPreferences.putString("free_landing", "1");
					}
					AppPreferences.putString("partyid", activity.loginHint);
					AppPreferences.putString("partytype", activity.pendingToken);
					AppPreferences.putString("defaultLoginPage", "personal");

					// Saves the trimmed username and password from the input fields together with
					// the operator id and party id from the login response.
					AppPreferences.saveUserInfo(activity.etUserName.getText().toString().trim(), activity.etPassWord.getText().toString().trim(), activity.pendingAccount, activity.loginHint);

					if (DeviceUtil.isDeviceBound()) {
						DeviceUtil.bindParty(activity.loginHint);
					}

					Intent intent = new Intent();
					intent.setClass(activity, HomePage.class);
					PushCenter.getInstance().startPush();

					//此处处理通知栏跳转
					if (activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
						intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
					}
					Bundle bundle = new Bundle();
					bundle.putString("tag", "找货");
					// HomePage receives tag and firstLanding 1 in its extras.
					bundle.putInt("firstLanding", 1);
					intent.putExtras(bundle);
					AppUtil2.startActivity(activity, intent);

				} else {
					ToastUtils.showToast(body.getMessage());
				}
			}

			@Override
			public void onFailure(Call<ApiResponse<String>> call, boolean isNetworkError) {
				super.onFailure(call, isNetworkError);
				LoadingBoxDialog.dismiss();
			}
		};

		// Reads partyid and app_stoken back from AppPreferences, which the login response stored,
		// and sends "0" as the role argument.
		ApiClient.create(EhuodiApi.class).updateLoginRoleByPartyId(AppPreferences.getString("partyid", ""), "0", AppPreferences.getString("app_stoken", "")).enqueue(callback);
	}
}
