/*
 * Runs a silent login when the fragment is created, using credentials saved in SaveData. onCreate
 * starts loader 1, and onCreateLoader builds the JSON body and login path for AsyncTaskLoad.
 * onLoadFinished either stores the returned token fields or shows a message and clears saved data.
 * It then destroys the loader so the result is handled once.
 */
package com.bradeno.android.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;

import java.util.Map;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Map<String, String>> {

	private LoaderManager lm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lm = getLoaderManager();
		// Id 1 is the only id the callbacks act on; args are null because the body is read from
		// SaveData.
		lm.initLoader(1, null, this);

	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		// For any id other than 1, path stays empty and jt stays null, and a loader is still
		// returned with those values.
		String path = "";
		JSONObject jt = null;
		// 加载默认登陆
		try {
			if (id == 1) {
				jt = new JSONObject();
				jt.put("partyname",
						SaveData.getString("iphoneAndUserName", ""));
				// The saved password is sent as its MD5 hash over UTF-8 bytes.
				jt.put("password",
						MD5.md5(SaveData.getString("passWord", ""), "utf-8"));
				jt.put("identity", "ehuodiDriver");
				jt.put("imei", SaveData.getString("imei", ""));
				jt.put("mac", AppUtil.getMacAddress(getActivity()));
				jt.put("identity", "ehuodiDriver");
				jt.put("identifycode", "");
				path = InterfaceAddress.login;
			}
		} catch (Exception e) {
		}
		// If a put throws, the exception is swallowed and the loader receives whatever was added
		// to jt before the failure.
		return new AsyncTaskLoad(getActivity(), jt, null, path, "post");

	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> data) {
		try {
			if (loader.getId() == 1) {
				// An empty result map does nothing except the loader teardown in finally.
				if (data.size() > 0) {
					String rs = data.get("rs");
					String msg = data.get("msg");
					if ("success".equals(rs)) {
						JSONObject json = new JSONObject(data.get("data"));
						SaveData.putString("app_stoken",
								json.getString("app_stoken"));
						SaveData.putString("accountNumber",
								json.getString("accountNumber"));
						SaveData.putString("partyname",
								json.getString("partyname"));
					} else if ("fail".equals(rs)) {
						ToastShow.show(msg);
						SaveData.cleanShared(getActivity(), "");
					} else if ("error".equals(rs) && msg.equals("protected")) {
						ToastShow.show("请重新登录");
						SaveData.cleanShared(getActivity(), "");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Running in finally destroys the loader even when parsing throws.
			lm.destroyLoader(loader.getId());
		}

	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}

}
