/*
 * Loads a driver's profile in the background by calling a series of JSON POST endpoints and
 * merging their fields into one string map, which the loader returns and keeps as its cached
 * result. loadInBackground first makes sure a token is available, either by checking the stored
 * one or by logging in again with stored credentials. It then runs the base-info, body-photo,
 * certification, service-tag and ID-review requests in that order. Each request writes its own
 * keys into the shared map and copies many of the values into SaveData. Each request catches its
 * own exceptions, so a failed call just leaves its keys absent.
 */
package com.ixlaria.AsyncTask;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.ixlaria.until.HttpURLConnectionTest;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载司机信息的异步任务类
 */
public class UserInfoAsyncLoadTask extends AsyncTaskLoader<Map<String, String>> {

	/**
	 * Result map shared by every request method and also the loader's cached result; it must be
	 * non-null before any request writes into it.
	 */
	private Map<String, String> map = null;

	private Context ct;
	private String partyid;

	public UserInfoAsyncLoadTask(Context context) {
		super(context);
		// The party id is read once at construction, so a later change in SaveData is not seen by
		// this loader instance.
		partyid = SaveData.getString("partyid", "");
		ct = context;
	}

	@Override
	public Map<String, String> loadInBackground() {
		try {
			// A map from an earlier load that was not released is reused, so its keys stay unless
			// a new response overwrites them.
			if (map == null) {
				map = new HashMap<String, String>();
			}
			// The token step runs first so app_token is in the map before the data requests, which
			// themselves send only partyid.
			gettokenlive();// 判断app_token是否过期
			getBaseInfo(partyid);
			getCszy(partyid);
			shimingrenzheg(partyid);
			fuwu(partyid);
			getSfz(partyid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	public void gettokenlive() {
		try {
			// With no stored token, or with one that fails the liveness check, this logs in again;
			// otherwise the stored token is reused. If the login also fails, app_token stays
			// absent.
			if (TextUtils.isEmpty(SaveData.getString("app_stoken", ""))) {
				getToken();
			} else {
				if (!getlive()) {
					getToken();
				} else {
					map.put("app_token", SaveData.getString("app_stoken", ""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断token是否过期
	 * 
	 * @return
	 */
	private boolean getlive() {
		// Defaults to false, so an unaccepted response, a non-success result or any exception all
		// count as an expired token.
		boolean success = false;

		try {
			JSONObject paramJSON = new JSONObject();
			paramJSON.put("app_stoken",
					SaveData.getString("app_stoken", ""));

			String entity = HttpURLConnectionTest.getPost(
					"https://www.logistics.example/passport/tokenlive", paramJSON);
			// The response is parsed only when isnotString accepts it, and parsing runs on the
			// text that iserrot returns.
			if (JSONStrMap.isnotString(entity)) {
				JSONObject jt = null;

				jt = new JSONObject(JSONStrMap.iserrot(entity));
				if (jt.getString("result").equals("success")) {
					success = true;
				} else {
					success = false;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * 更换token
	 */
	private void getToken() {
		try {
			JSONObject paramJSON = new JSONObject();
			paramJSON.put("partyname", SaveData.getString("iphoneAndUserName", ""));
			paramJSON.put("password", SaveData.getString("passWord", ""));
			// A fixed identity value is sent along with the stored user name and password.
			paramJSON.put("identity", "ehuodiDriver");

			String entity = HttpURLConnectionTest.getPost(
					"https://www.logistics.example/passport/loginapp", paramJSON);

			if (JSONStrMap.isnotString(entity)) {

				JSONObject jt = new JSONObject(JSONStrMap.iserrot(entity));
				if (jt.getString("result").equals("success")) {
					JSONObject json = jt.getJSONObject("data");

					// The new token is both saved for later liveness checks and placed in the
					// result map.
					SaveData.putString("app_stoken",
							json.getString("app_stoken"));
					map.put("app_token", json.getString("app_stoken"));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private String getnot(String value) {
		// Returns value when isnotString accepts it and an empty string otherwise, so a missing
		// mobile number becomes "".
		String temp = "";
		if (JSONStrMap.isnotString(value)) {
			temp = value;
		} else {
			temp = "";
		}
		return temp;
	}

	/**
	 * 司机 实名验证
	 * @param partyid
	 */
	public void getSfz(final String partyid) {
		// Queries the review state of the ID-photo application (item ZJTP). Unreviewed and
		// reviewed both set sfz_renzheng and sfzsh to true, returned sets them to false, and each
		// state gets its own sfz_status text; any other status writes nothing.
		try {
			JSONObject paramJSON = new JSONObject();
			paramJSON.put("item", "ZJTP");
			paramJSON.put("partyid", partyid);

			String entity = HttpURLConnectionTest
					.getPost(
							"https://api.logistics.example/goodstaxiappcs/selectBusinessPermissionApplyListByPartyId",
							paramJSON);

			if (JSONStrMap.isnotString(entity)) {

				String body = JSONStrMap.iserrot(entity);
				JSONObject js = new JSONObject(body);
				String result = js.getString("result");
				if (result.equals("success")) {
					String status = js.getJSONObject("data").getString("status");// 是否审核
					if (status.equals("未审核")) {
						map.put("sfz_renzheng", "true");
						SaveData.putString("sfzsh", "true");

						map.put("sfz_status", "审核中");
					} else if (status.equals("已审核")) {
						map.put("sfz_renzheng", "true");
						SaveData.putString("sfzsh", "true");
						map.put("sfz_status", "已认证");
					} else if (status.equals("已退回")) {
						map.put("sfz_renzheng", "false");
						SaveData.putString("sfzsh", "false");

						map.put("sfz_status", "审核未通过");
					}
				}else if(result.equals("err")||result.equals("error")){
					map.put("sfz_renzheng","false");
					SaveData.putString("sfzsh", "false");
				}

			} else {
				// When the response is not accepted, set_body_care is cleared here, and the ID
				// flags are left unchanged.
				SaveData.putString("set_body_care", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//如果该对象为null，则通知释放资源，不为则强制内部进行通知并重置
	@Override
	public void deliverResult(Map<String, String> map) {
		// onReleaseResources only nulls this.map, so the release steps serve to clear the cache
		// before the new map is assigned as the cache below.
		super.deliverResult(map);
		if (isReset()) {
			if (map != null) {
				onReleaseResources(map);
			}
		}
		Map<String, String> oldmap = this.map;
		if (oldmap != null && oldmap != map) {
			onReleaseResources(oldmap);
		}
		this.map = map;
		if (isStarted()) {
			super.deliverResult(map);
		}
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();

		// A cached map is handed to the client at once. A reload is forced only when content
		// changed or nothing is cached.
		if (map != null) {
			deliverResult(map);
		}

		//当内部的数据发生变化或者mData为null的时候发起强制的（异步）加载
		if (takeContentChanged()||map == null) {
			forceLoad();
		}

	}

	@Override
	protected void onStopLoading() {
		super.onStopLoading();
		// Stopping cancels any running load, and onCanceled then drops the cache.
		cancelLoad();
	}

	@Override
	public void onCanceled(Map<String, String> data) {
		super.onCanceled(data);
		onReleaseResources(data);
	}
//释放资源
	protected void onReleaseResources(Map<String, String> map) {
		// For any non-null argument this clears the loader's own cached map, whichever map was
		// passed in.
		if (map != null) {
			this.map = null;
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		// Cancels first, then drops the cache, so the next start forces a fresh load.
		onStopLoading();
		if (map != null) {
			onReleaseResources(map);
			map = null;
		}
	}

	/**
	 * 实名认证,身份证和行驶证
	 * 
	 * @param partyid
	 */
	public void shimingrenzheg(String partyid) {
		// Fetches the driver-type (SJ) certification summary. All four fields are read before any
		// write, so a missing field makes getString throw and nothing is stored.
		try {
			JSONObject reng = new JSONObject();
			reng.put("partyid", partyid);
			reng.put("type", "SJ");

			String reng_entity = HttpURLConnectionTest
					.getPost(
							"https://api.logistics.example/goodstaxiappcs/selectBusinessPermissionByPartyId",
							reng);
			if (JSONStrMap.isnotString(reng_entity)) {
				String body = JSONStrMap.iserrot(reng_entity);
				JSONObject js = new JSONObject(body);
				String result = js.getString("result");
				if (result.equals("success")) {

					JSONObject mm = js.getJSONObject("data");

					String sfz = mm.getString("个人身份证认证");
					String jsz = mm.getString("驾驶证认证");
					String xsz = mm.getString("行驶证认证");
					String status = mm.getString("status");

					map.put("status", status);
					map.put("sfz", sfz);
					map.put("jsz", jsz);
					map.put("xsz", xsz);

					SaveData.putString("sfz", sfz);
					SaveData.putString("xszrenzheng", xsz);
					SaveData.putString("syj_status", status);

				} else if (result.equals("err")) {
					// Only the exact result err is reported; other non-success results add
					// nothing.
					map.put("renzheng", "后台返回认证异常");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 服务标
	 * 
	 * @param partyid
	 */
	public void fuwu(String partyid) {
		// Records the tag id under swith and fuwubiao only when it is 0 or 1; any other value
		// leaves both unchanged.
		try {
			JSONObject reng = new JSONObject();
			reng.put("partyid", partyid);
			reng.put("type", "SJ");

			String fuwu = HttpURLConnectionTest
					.getPost(
							"https://api.logistics.example/goodstaxiappcs/selectServiceTags",
							reng);
			if (JSONStrMap.isnotString(fuwu)) {

				String body = JSONStrMap.iserrot(fuwu);
				JSONObject js = new JSONObject(body);
				String result = js.getString("result");
				if (result.equals("success")) {
					JSONObject tagData = js.getJSONObject("data");
					if (tagData != null) {
						String tag = tagData.getString("tagsid");
						if (tag.equals("0")) {
							map.put("swith", "0");
							SaveData.putString("fuwubiao", "0");
						} else if (tag.equals("1")) {
							map.put("swith", "1");
							SaveData.putString("fuwubiao", "1");

						}
					}
				} else if (result.equals("err")) {
					map.put("switherr", "服务返回异常");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 得到司机基本信息
	public void getBaseInfo(String partyid) {
		// Reads the driver's base record, derives display strings for length, model, rating and
		// load, and stores them in both the map and SaveData.
		try {
			JSONObject jbinfo = new JSONObject();
			jbinfo.put("partyid", partyid);
			String json = HttpURLConnectionTest
					.getPost(
							"https://api.logistics.example/goodstaxiappcs/selectPartyInformation",
							jbinfo);
			if (JSONStrMap.isnotString(json)) {
				String body = JSONStrMap.iserrot(json);
				JSONObject js = new JSONObject(body);
				String result = js.getString("result");
				if (result.equals("success")) {
					JSONObject siji = js.getJSONObject("data");
					String feedbackrate;
					String tradenumber;
					String carplatenumber;
					String cardragmass;
					String carstruct;
					String faxin;

					faxin = siji.getString("G");
					String set_real_name;
					// The map gets the marker no when the real name is rejected, while the saved
					// realname falls back to an empty string through getnot.
					if (JSONStrMap.isnotString(siji.getString("realname"))) {
						set_real_name = siji.getString("realname");
					} else {
						set_real_name = "no";
					}
					String mobilenumber = getnot(siji.getString("mobilenumber"));
					String carlog = "";

					if ("".equals(siji.getString("carlong"))) {
						carlog = "";
					} else {
						carlog = siji.getString("carlong");
					}

					if (!TextUtils.isEmpty(carlog)) {
						// 换算成米
						SaveData.putString("carLength", Float.parseFloat(carlog)
								/ 1000 + "");
						// Exactly 3 and 7 metres get a below or above suffix (3000 gives 3.0米以下,
						// 7000 gives 7.0米以上); other lengths just get 米.
						if (Float.parseFloat(carlog) / 1000 == 3) {
							carlog = Float.parseFloat(carlog) / 1000 + "米以下";
						} else if (Float.parseFloat(carlog) / 1000 == 7) {
							carlog = Float.parseFloat(carlog) / 1000 + "米以上";
						} else {
							carlog = Float.parseFloat(carlog) / 1000 + "米";
						}
					}
					carstruct = siji.getString("carstruct");
					// Types accepted by isNotCarLong and the two listed van types keep the bare
					// model. Other types get the length in front, e.g. 4.2米 plus 厢式 gives 4.2米厢式.
					if (isNotCarLong(carstruct) || carstruct.equals("小面")
							|| carstruct.equals("中面")) {
						carstruct = carstruct;
					} else {
						carstruct = carlog + carstruct;
					}
					carplatenumber = siji.getString("carplatenumber");
					// The feedback rate is a fraction turned into a whole percentage by
					// truncation: 0.987 gives 98.
					feedbackrate = (int) (Double.parseDouble(siji
							.getString("feedbackrate")) * 100) + "";
					tradenumber = siji.getString("tradenumber");

					if ("".equals(siji.getString("cardragmass"))) {
						cardragmass = "";
					} else {
						// A non-empty load is divided by 1000 as a float, e.g. 1500 gives 1.5.
						cardragmass = Float.parseFloat(siji
								.getString("cardragmass")) / 1000 + "";
					}

					map.put("realname", set_real_name);
					map.put("mobilenumber", mobilenumber);
					map.put("feedbackrate", feedbackrate);
					map.put("tradenumber", tradenumber);
					map.put("cardragmass", cardragmass);
					map.put("carplatenumber", carplatenumber);
					map.put("carstruct", carstruct);
					map.put("faxin", faxin);

					// The same derived strings are saved; UserNameAsyncTask splits the
					// length-plus-model string apart again when saving edits.
					SaveData.putString("feedbackrate", feedbackrate);
					SaveData.putString("tradenumber", tradenumber);
					SaveData.putString("faxin", faxin);
					SaveData.putString("cardragmass", cardragmass);
					SaveData.putString("carplatenumber", carplatenumber);
					SaveData.putString("carstruct", carstruct);
					SaveData.putString("certificatenumber",
							siji.getString("certificatenumber"));
					SaveData.putString("realname",
							getnot(siji.getString("realname")));
				} else if (result.equals("err")) {
					map.put("basiInfoerr", "司机基本信息连接返回有异常");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 返回车身照
	public void getCszy(String partyid) {
		// Fetches the body-photo path (key CSTP). data is read with optString, so a missing field
		// gives an empty string rather than an exception.
		try {
			JSONObject paramJSON = new JSONObject();
			paramJSON.put("keyname", "CSTP");
			paramJSON.put("partyid", partyid);

			String entity = HttpURLConnectionTest
					.getPost(
							"https://api.logistics.example/goodstaxiappcs/selectImagePath",
							paramJSON);

			if (JSONStrMap.isnotString(entity)) {

				String body = JSONStrMap.iserrot(entity);
				JSONObject js = new JSONObject(body);
				String result = js.getString("result");
				if (result.equals("success")) {
					String set_body_care = js.optString("data");
					map.put("set_body_care", set_body_care);

					SaveData.putString("set_body_care", set_body_care);
				} else if (result.equals("err")) {
					map.put("cstperr", "车身照返回异常");
					SaveData.putString("set_body_care", "");// 空字符串,证明没图片
				}
			} else {
				SaveData.putString("set_body_care", "");// 空字符串,证明没图片
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 根据车辆类型，判断车长是否显示
	private Boolean isNotCarLong(String carType) {
		// Types listed here show no length. The constant is the receiver, so a null carType just
		// returns false.
		if ("面包车".equals(carType) || "三轮车".equals(carType)
				|| "其他".equals(carType)) {
			return true;
		}

		return false;
	}

}
