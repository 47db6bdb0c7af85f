/*
 * Loads a string-to-string map in the background for a support-library Loader. It sends a request
 * through RegistrationBiz with the given path, request type, JSON parameters and Handler, then
 * parses the response text into the map. The last result is cached in map: onStartLoading delivers
 * it again, deliverResult replaces it, and onStopLoading, onCanceled and onReset clear it through
 * onReleaseResources. A new load is forced when nothing is cached or the content has changed.
 */
package com.bradeno.android.AsyncTask;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.bradeno.common.biz.RegistrationBiz;
import com.bradeno.common.biz.RegistrationBizImpl;
import com.bradeno.common.util.StringTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AsyncTaskLoad extends AsyncTaskLoader<Map<String, String>>{

	private Map<String, String> map = null;
	private JSONObject jsonParams;
	private RegistrationBiz biz = new RegistrationBizImpl();
	private Handler handler;
	private String path = "";
	private Context context;
	private String httptype;
	
	
	public AsyncTaskLoad(Context context,JSONObject jsonParams, Handler handler,String path,String httptype) {
		super(context);
		this.context = context;
		if(jsonParams != null){
			this.jsonParams = jsonParams;
		}
		
		if(handler != null){
			this.handler = handler;
		}
		
		// When StringTools.isnotString rejects the path, path stays empty and loadInBackground
		// makes no request.
		if(StringTools.isnotString(path)){
			this.path = path;
		}
		
		if(StringTools.isnotString(httptype)){
			this.httptype = httptype;
		}
		
	}
	
	@Override
	public Map<String, String> loadInBackground() {
		try {
			// When no path is set, the response text is rejected, or an exception is caught, the
			// result falls back to the map already held, or to a new empty one.
			if(map == null){
				map = new HashMap<String, String>();
			}
			String entry = "";
			if(!TextUtils.isEmpty(path)){
				entry = biz.getdata(context,handler, jsonParams, path,httptype);
			}
			if(StringTools.isnotString(entry)){
				map = biz.jiexiJson(StringTools.iserrot(entry));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@Override
	public void deliverResult(Map<String, String> data) {
		super.deliverResult(data);
		if(isReset()){
			if(data != null){
				onReleaseResources(data);
			}
			
		}
		// The previously cached map is released only when it is a different object from the
		// incoming one, and the incoming data then becomes the cached result.
		Map<String, String> oldApps = map;
		if(oldApps != null && oldApps != data){
			onReleaseResources(oldApps);
		}
		map = data;
		if(isStarted()){
			super.deliverResult(data);
		}
	}
	
	@Override
	protected void onStartLoading() {
		super.onStartLoading();
			if(map != null){
				// 发送数据给所有已注册的对象
				deliverResult(map);
			}
			if(takeContentChanged() || map == null){
				// 执行异步请求任务
				forceLoad();
			}
	}
	
	@Override
	protected void onStopLoading() {
		super.onStopLoading();
		// 取消正在执行的异步加载任务
		cancelLoad();
	}
	
	@Override
	public void onCanceled(Map<String, String> data) {
		super.onCanceled(data);
		// 释放AsyncTaskLoader所持有的资源
		onReleaseResources(data);
	}
	
	/**
	 * 释放Loader所持有的资源
	 */
	protected void onReleaseResources(Map<String, String> apps){
		// Releasing only drops the cached reference in map; the map passed in is not changed.
		if(apps!=null){
			map = null;
		}
	}
	
	@Override
	protected void onReset() {
		super.onReset();
		// Stopping first cancels any running load before the cached map is cleared.
		onStopLoading();
		// 释放AsyncTaskLoader所持有的数据
				if(map!=null){
					onReleaseResources(map);
					map = null;
				}
	}
	
	

}
