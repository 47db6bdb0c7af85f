package com.ixlaria.device;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of live activities keyed by id; a later add with the same id replaces the
 * earlier entry.
 */
public class ActivityManager {
	private static Map<String,Activity> activitys = new HashMap<String,Activity>();
	
	public static Activity getActivity(String id){
		// Returns null for an id that was never added or was already removed.
		return activitys.get(id);
	}
	
	public static void addActivity(Activity activity,String id){
		activitys.put(id, activity);
	}
	
	public static void removeActivity(String id){
		activitys.remove(id);
	}
	
}
