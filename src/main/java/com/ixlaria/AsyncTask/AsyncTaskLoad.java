/*
 * A support-library loader that posts the key and value arrays to the given path through
 * RegistrationBiz on a background thread and parses the reply into a string map. The map field
 * caches the last result: onStartLoading hands a cached map over at once and forces a new load
 * only when content changed or nothing is cached. deliverResult, onCanceled and onReset replace or
 * drop that cache. Key, value and handler are stored only when non-null, and path only when
 * JSONStrMap.isnotString accepts it; otherwise path stays empty.
 */
package com.ixlaria.AsyncTask;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.ixlaria.biz.RegistrationBiz;
import com.ixlaria.biz.RegistrationBizImpl;
import com.ixlaria.until.JSONStrMap;

import java.util.HashMap;
import java.util.Map;

public class AsyncTaskLoad extends AsyncTaskLoader<Map<String, String>> {

	private Context ct;
	private Handler handler;
	private RegistrationBiz biz = new RegistrationBizImpl();
	private Map<String, String> map = null;
	private String[] key = null;
	private String[] value = null;
	private String path = "";

	public AsyncTaskLoad(Context context, String[] key, String[] value,
			Handler handler, String path) {
		super(context);
		this.ct = context;
		if (null != key) {
			this.key = key;
		}
		if (null != value) {
			this.value = value;
		}
		if (null != handler) {
			this.handler = handler;
		}
		if (JSONStrMap.isnotString(path)) {
			this.path = path;
		}
	}

	@Override
	public Map<String, String> loadInBackground() {
		try {
			// A cached map is reused, so a failed request returns the previous result rather than
			// null.
			if (null == map) {
				map = new HashMap<String, String>();
			}
			String entry = "";
			// With an empty path no request is made and entry stays empty.
			if (!TextUtils.isEmpty(path)) {
				entry = biz.getdata(this.ct, handler, key, value, path);
			}
			if (JSONStrMap.isnotString(entry)) {
				// The reply passes through JSONStrMap.iserrot before parsing; any exception is
				// only logged, and the map built so far is returned.
				map = biz.jiexiJson(JSONStrMap.iserrot(entry));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * 发送结果并释放现有的异步任务的资源
	 */
	@Override
	public void deliverResult(Map<String, String> data) {
		super.deliverResult(data);
		if (isReset() && data != null) {
			onReleaseResources(data);
		}
		Map<String, String> oldData = this.map;
		if (oldData != null && oldData != data) {
			onReleaseResources(oldData);
		}
		// The delivered map becomes the cache that the next onStartLoading hands over again.
		this.map = data;

		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	/**
	 * 如果结果已经是可用的，就立即发送；没有结果或内容变化时启动异步加载
	 */
	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		if (map != null) {
			deliverResult(map);
		}

		if (takeContentChanged() || map == null) {
			forceLoad();
		}
	}

	/**
	 * 主动停止异步加载
	 */
	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		super.onStopLoading();
		cancelLoad();
	}

	/*
	 * AsyncTaskLoader 取消加载
	 */
	@Override
	public void onCanceled(Map<String, String> data) {
		super.onCanceled(data);
		onReleaseResources(data);
	}

	/**
	 * 用于释放资源在onReset释放
	 */
	protected void onReleaseResources(Map<String, String> data) {
		// Only the cached reference is dropped, whichever non-null map is passed in.
		if (data != null) {
			this.map = null;
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		if (map != null) {
			onReleaseResources(map);
			map = null;
		}
	}
}
