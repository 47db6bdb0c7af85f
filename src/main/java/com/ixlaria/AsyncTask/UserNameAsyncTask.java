/*
 * Saves edits to a driver's profile. The constructor normalises the input, including splitting a
 * combined length-and-model string. doInBackground posts the fields to the URL passed as the first
 * execute argument and returns the server's result field, or null when the response is empty or
 * parsing fails. onPostExecute runs on the main thread, shows the outcome in a toast and, on
 * success, updates SaveData according to updateType.
 */
package com.ixlaria.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bradeno.android.core.ChApplication;
import com.ixlaria.until.HttpURLConnectionTest;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交并保存用户信息的修改
 */
public class UserNameAsyncTask extends AsyncTask<String, Void, String> {

	private String res;
	private Context context;
	private ChApplication application = ChApplication.getApplication();

	// 车牌号
	private String carplatenumber;
	// 身份证号码
	private String certificatenumber;
	// 载重
	private String cardragmass;
	// 车型
	private String carstruct;
	//车长
	private String carlong;
	// 真实姓名
	private String realname;
	// 用户id partyId
	private String partyid;
	// 修改那一个字段
	private String updatemapname;
	// 更新完成的值，本地记录
	private String updatevalue;
	// 判断是修改那个字段
	private int updateType;

	public UserNameAsyncTask(Context context, String carplatenumber,
			String carstruct, String realname, String certificatenumber,
			String partyid, String updatevalue, int updateType,
			String updatemapname, String cardragmass) {
		super();
		this.carplatenumber = carplatenumber;
		this.context = context;
		this.certificatenumber = certificatenumber;
		this.partyid = partyid;
		this.updateType = updateType;
		this.updatemapname = updatemapname;
		this.updatevalue = updatevalue;
		this.cardragmass = cardragmass;

		// 拿到的数据格式是4.2米厢式，需拆分出车长和车型
		if (carstruct.indexOf("米") > 0) {
			this.carlong=carstruct.substring(0,carstruct.indexOf("米"));
			this.carstruct = carstruct.substring(carstruct.indexOf("米") + 1,
					carstruct.length());
			
			//转换米以下米以上
			if(this.carstruct.indexOf("下")!=-1){
				this.carstruct = this.carstruct.substring(
						this.carstruct.indexOf("下") + 1, this.carstruct.length());
			}
			if(this.carstruct.indexOf("上")!=-1){
				this.carstruct = this.carstruct.substring(
						this.carstruct.indexOf("上") + 1, this.carstruct.length());
			}
		} else {
			this.carstruct = carstruct;
			carlong="";
		}
		// The check uses the raw parameter, so it matches only a string with no length prefix, and
		// that type is sent with an empty length.
		if(isNotCarLong(carstruct)){
			carlong="";
		}
		this.realname = realname;
	}

	/**
	 * 绑定更新信息 onPostExecute（）
	 * 
	 * @param result
	 */
	@Override
	protected void onPostExecute(String result) {
		if ("success".equals(result)) {
			res = "保存成功！";
			// 在主线程去进行数据的更新，全局变量的更新
			if (context != null) {
				// updateType 1 saves the real name. updateType 2 saves updatevalue under
				// updatemapname, and also the length when that key equals the model string. Other
				// types only show the toast.
				if (updateType == 1) {
					SaveData.putString("realname", realname);
				}
				if (updateType == 2) {
					application.getVehicle_informationmap();
					SaveData.putString(updatemapname, updatevalue);
					if(carstruct.equals(updatemapname)){
						//车长
						SaveData.putString("carLength", carlong);
					}
				}
			}

		} else {
			res = "保存失败！";
		}
		if (context != null) {
			Toast.makeText(context, res, Toast.LENGTH_LONG).show();
		}
		res = null;
	}

	/**
	 * 塞更新参数 execute() ,取出服务器返回的值
	 * 
	 * @param params
	 * @return
	 */
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// params[0] must be the endpoint URL, so execute has to be given at least one argument.
		String path = params[0];
		JSONObject paramJSON = new JSONObject();
		try {
			paramJSON.put("partyid", partyid);
			paramJSON.put("carplatenumber", carplatenumber);
			paramJSON.put("carstruct", carstruct);
			paramJSON.put("realname", realname);
			
			// 换算成毫米
			String carlog="";
			if("".equals(carlong)){
				carlog="";
			}else{
				// Metres are converted back to whole millimetres, e.g. 3.0 gives 3000.
				carlog=String.valueOf((int)(Float.parseFloat(carlong) * 1000));
			}
			paramJSON.put("carlong", carlog);
			Log.e("carlong - - - -",carlong);
			
			String card="";
			if("".equals(cardragmass)){
				card="";
			}else{
				card=String.valueOf(Float.parseFloat(cardragmass) * 1000);
			}
			Log.e("card-- -- ",card);
			// 拦截.字符
			paramJSON.put("cardragmass", card.indexOf(".") > 0 ? card.substring(0, card.indexOf("."))
							: card);

			String strJson = HttpURLConnectionTest.getPost(path, paramJSON);
			// Only a non-empty response is parsed; otherwise result stays null and onPostExecute
			// reports failure.
			if (!TextUtils.isEmpty(strJson)) {
				String json = JSONStrMap.iserrot(strJson);
				JSONObject jsonobj = new JSONObject(json);
				result = jsonobj.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	// 根据车辆类型，判断车长是否显示
		private Boolean isNotCarLong(String carType) {
			if ("面包车".equals(carType) || "三轮车".equals(carType)
					|| "其他".equals(carType)) {
				return true;
			}
			return false;
		}
}
