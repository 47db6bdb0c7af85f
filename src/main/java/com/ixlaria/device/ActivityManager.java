/*
 * Keeps a process-wide static map from string ids to live activities, so one screen can finish or
 * reach another by id. Adding under an id that is already used replaces the earlier entry.
 */
package com.ixlaria.device;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityManager {
	private static Map<String,Activity> activitys = new HashMap<String,Activity>();
	
	public static Activity getActivity(String id){
		return activitys.get(id);
	}
	
	public static void addActivity(Activity activity,String id){
		activitys.put(id, activity);
	}
	
	public static void removeActivity(String id){
		activitys.remove(id);
	}
	

	public static Map<String, Activity> getActivitys() {
		// Returns the live map itself, so changes made by a caller alter the registry.
		return activitys;
	}

	/** Finishes every registered activity and forgets them. */
	public static void removeAllActivity() {
		for (Activity activity : activitys.values()) {
			activity.finish();
		}
		activitys.clear();
	}

	/** Finishes every registered activity but "Main", which stays registered. */
	public static void removeotherNewActivty() {
		// Taking "Main" out before the loop keeps it from being finished. It is put back only if
		// it was registered.
		Activity main = activitys.remove("Main");
		removeAllActivity();
		if (main != null) {
			activitys.put("Main", main);
		}
	}
}
