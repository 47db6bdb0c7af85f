/*
 * Installs itself as the process-wide handler for uncaught exceptions while keeping the handler it
 * replaced. On a crash it logs the exception, passes it to LogManager, gathers app version and
 * Build fields into deviceInfo and, when enabled, writes them with the stack trace to a file on
 * external storage. Outside debug mode it shows a toast, waits three seconds and kills the
 * process; in debug mode the replaced handler receives the exception. init must run before any
 * crash, because handleException hands the stored context to collectDeviceInfo.
 */
package com.bradeno.common.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.midario.LogManager;
import com.bradeno.common.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";
	private static Logger crashLogger = LoggerFactory
			.getLogger("CrashHandler_Real-Time");
    private static Logger eventLogger = LoggerFactory.getLogger("event_log_Real-Time");
	
	private static CrashHandler instance = new CrashHandler();
	/**
	 * 系统默认的UncaughtException处理类 
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	/**
	 * 用来存储设备信息和异常信息
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	/**
	 *  用于格式化日期,作为日志文件名的一部分
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	/**
	 * Read once in init; when true, no toast is shown, the process is not killed, and the crash
	 * goes on to the replaced handler.
	 */
	private boolean debugMode = false;
	
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		crashLogger.info("init...");
		this.context = context;
		debugMode = DeviceUtil.isDebugMode();
		try {
			// Saved before being replaced so uncaughtException can still chain to it; it stays
			// null when no default handler was set before.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}catch(Exception e){
			crashLogger.error("init->{}",e);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		crashLogger.warn("uncaughtException",ex);
        LogManager.logEventInternal("DEV", "CRASH", 1, ex + "", true);//这里有上报日志接口，保证发送一条异常日志
		// handleException returns false only for a null exception, so this branch runs only then;
		// a null exception with no replaced handler falls through to the else branch.
		if (!handleException(ex) && defaultHandler != null) {
			//如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			//如果自己处理了异常，则不会弹出错误对话框，则需要手动退出
			if(!debugMode){
				try {
					// The three-second pause gives the toast thread started in handleException
					// time to show before the process is killed.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					crashLogger.error("uncaughtException.e->",e);
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}else if (defaultHandler != null){
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}
	
	/**
	 * 自定义捕获异常处理器
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handleException(final Throwable ex) {
		if (ex == null)
			return false;
		if(!debugMode){
			//使用Toast来显示异常信息
			new Thread() {

				// A Toast needs a Looper on the thread that shows it; loop does not return, so
				// this thread lasts until the process dies.
				public void run() {
					Looper.prepare();
					ToastUtils.showToast("很抱歉,程序出现异常,即将退出.");
					Looper.loop();
				}

			}.start();
		}
		collectDeviceInfo(context);
		crashLogger.error("handleException:", ex);
		// Writing the file depends on a setting read through AppContext rather than the stored
		// context, and the file name saveCrashInfo returns is not used.
		if(DeviceUtil.isSaveCrashLogEnabled(AppContext.getContext())) {
			saveCrashInfo(ex);
		}
		return true;
	}

	/**
	 * 收集设备参数信息
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = DeviceUtil.getVersionName(ctx, true);
				String versionCode = DeviceUtil.getVersionCode(ctx) + "";
				// deviceInfo is never cleared, so a repeat call overwrites keys of the same name
				// and keeps the rest.
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
            crashLogger.info("infos:{}", deviceInfo);
		} catch (PackageManager.NameNotFoundException e) {
            crashLogger.error("an error occured when collect package infe->",e);
		}
		// Each declared field of Build is read as a static value; a field holding null throws on
		// toString, which is only logged, so that field is left out of the map.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
                crashLogger.info("field.getName:{},field.get(null)",field.getName(),field.get(null));
			} catch (Exception e) {
                crashLogger.error("an error occured when collect crash info->{}", e);
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称
	 */
	private String saveCrashInfo(Throwable ex) {
		StringBuffer infos = new StringBuffer();

		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			infos.append(key + "=" + value + "\n");
		}	

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		
		// printStackTrace already writes the Caused by chain, so each cause's frames are written
		// again here as a trace of its own.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		
		printWriter.close();
		String result = writer.toString();
		long timestamp = System.currentTimeMillis();
		String time = dateFormat.format(new Date());
		
		infos.append(result);
		crashLogger.error("saveCrashInfo2File->{}", result);
		
		String fileName = null;
		try {
			// The name has the form crash-yyyy-MM-dd-HH-mm-ss-<epoch millis>.log; the millisecond
			// part keeps two crashes in the same second apart.
			fileName = "crash-"+time + "-" + timestamp + ".log";
			// When storage is not mounted nothing is written, yet the name is still returned; null
			// comes back only after an exception.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dir = new File("/sdcard/crash/");
				if (!dir.exists()) {
					dir.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream("/sdcard/crash/" + fileName);
				fos.write(infos.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			crashLogger.error("saveCrashInfo2File.e->", e);
			fileName = null;
		}
		
		return fileName;
	}
	
	/**
	 * True as soon as any reported network is in the CONNECTED state; false when the list is null
	 * or empty.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE );
		boolean network = false;
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if (netInfo != null) {
			for (int i = 0; i < netInfo.length; i++) {
				if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					network = true;
					break;
				}
			}
		}
		return network;
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

}
