/*
 * Checks the bound city saved in preferences against area lists kept in preferences, one list per
 * service, and reports whether the city is among them.
 */
package com.bradeno.common.check;

import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Whether part-load (零担) and regular (班车) services are open in the driver's bound city: the
 * preload config stores the cities of each as a JSON list of areas (partloadlist, openRrgularList).
 */
public class ZeroChargeChecker {

	/** 绑定城市是否开通了零担 */
	public static boolean isPartLoadOpen() {
		return isBindCityIn("partloadlist");
	}

	/** 绑定城市是否开通了班车 */
	public static boolean isRegularOpen() {
		return isBindCityIn("openRrgularList");
	}

	/**
	 * A match is accepted in either direction: the bound city contains the area name or the area
	 * name contains the bound city. A missing or unreadable list means not open.
	 */
	private static boolean isBindCityIn(String listKey) {
		String bindCity = AppPreferences.getString("BindCity", "");
		if (TextUtils.isEmpty(bindCity)) {
			return false;
		}
		try {
			// An empty or malformed saved list makes the JSONArray constructor throw, which ends
			// in false.
			JSONArray areas = new JSONArray(AppPreferences.getString(listKey, ""));
			for (int i = 0; i < areas.length(); i++) {
				JSONObject area = areas.getJSONObject(i);
				String areaName = area.optString("areaname", "");
				// Empty area names are skipped because every string contains the empty string.
				// Example: bound city 深圳市 and area 深圳 match, since the first contains the second.
				if (!TextUtils.isEmpty(areaName) && (bindCity.contains(areaName) || areaName.contains(bindCity))) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
