/*
 * Application subclass that stores itself in a static field when the process starts, so the three
 * static getters return the running application, or null before onCreate has run. onCreate then
 * initialises the shared modules in the order shown: app context, start-time preference, launcher,
 * API client, logging, image loader, crash handler and push center. It then registers the push
 * event handler with the default EventBus and creates fresh customer-service options.
 */
package com.bradeno.android.core;

import android.app.Application;
import android.content.Context;

import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.push2.PushEventHandler;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.wangyixiaomi.qiyu.config.ServiceUiConfig;
import com.midario.LogManager;
import com.qiyukf.unicorn.api.YSFOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the process-wide instance and does the setup the screens expect before
 * the launcher starts.
 */
public class ChApplication extends Application {

	/**
	 * Assigned in onCreate and returned by all three static getters.
	 */
	private static ChApplication instance;

	private String appUrl;

	public static ChApplication getApplication() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static ChApplication getInstance() {
		return instance;
	}

	/** 下载地址 */
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any module setup, so anything the rest of onCreate reaches through the
		// static getters gets this instance rather than null.
		instance = this;
		AppContext.init(this);
		// Overwritten on every process start, so it holds the creation time of the current process
		// in milliseconds.
		AppPreferences.putLong("app_start_time", System.currentTimeMillis());
		ActivityStarter.initialize(this);
		ApiClient.init(this);
		// the log module: no encryption or trace log (LogManager's own defaults), the log key the
		// encoder holds (""), and the party id and token that the home page's policy check passes
		LogManager.init(this, false, false, "", AppPreferences.getString("partyid", ""),
				AppPreferences.getString("app_stoken", ""));
		// Universal Image Loader must be initialised before any displayImage call, such as the
		// gallery adapter's; this uses the library's default configuration.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		CrashHandler.getInstance().init(this);
		// the app name that the push calls send elsewhere in the code
		PushCenter.getInstance().init(this, new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
		// The isRegistered check keeps the same handler from being registered twice, which
		// EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(PushEventHandler.getInstance(this))) EventBus.getDefault().register(PushEventHandler.getInstance(this));
		// the customer-service options that the service launcher and logout read
		ServiceUiConfig.options = new YSFOptions();
	}
}
