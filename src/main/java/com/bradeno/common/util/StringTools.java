/*
 * Normalizes backend strings: checks that a response parses as JSON, and maps null, empty or the
 * literal text "null" to missing.
 */
package com.bradeno.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * @Title: 字符串工具类
 */
public class StringTools {
	public static String iserrot(String data) {
		Gson gson = new GsonBuilder().serializeNulls().create();
		try {
			// Parsing only tests validity; the map is discarded, and any failure returns the fixed
			// error reply instead of the data.
			Map map = gson.fromJson(data, Map.class);
		} catch (Exception e) {
			return "{result:'error',data:0,msg:'后台异常'}";
		}
		return data;
	}

	public static boolean isnotString(String key) {
		return !TextUtils.isEmpty(key) && !key.equals("null");
	}

	public static String getstring(String key) {
		return !isnotString(key) ? "" : key;
	}
}
