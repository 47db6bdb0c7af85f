/*
 * Asks the server for the latest version and, if it differs, downloads and offers to install the
 * new package. updateVesion checks connectivity, then runs Version_updateAsy, which posts a JSON
 * request, stores loadurl and newVerName, and asks the user on the UI thread. Confirming sends num
 * -2 to handler and starts DownAppfile, which saves the file to external storage while sending
 * percentages, then -1. A finished download writes "qi" = "1" to the preferences and offers
 * installNewApk, which opens the saved file with the package installer.
 */
package com.bradeno.android.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.android.core.ChApplication;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.httpRequest.OKHttpClientUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * app更新
 */
public class Version_update {
	/**
	 * Must be an Activity, since installNewApk casts it to finish it.
	 */
	private Context context;//在main中传过来的context
	private ProgressDialog dialog;//暂时没用
	
	private  SharedPreferences sharedPreferences;//利用SharedPreferences存储
	/**
	 * Set by the version check and read by both the download and the install step; its last path
	 * segment names the local file.
	 */
	private  String loadurl;//下载链接
	private  String newVerName;//最新版本名字
	/**
	 * Receives Bundle messages keyed "num": a percentage, -2 before downloading, or -1 when the
	 * download ends.
	 */
	private Handler handler;
	public Version_update(Context context,SharedPreferences sharedPreferences,Handler handler,ProgressDialog dialog){
		this.context =context;
		this.sharedPreferences = sharedPreferences;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	/**
	 * 判断是否需要更新
	 */
	public  void updateVesion(){
		// Without an active network only a toast appears and no request is made.
		if(isNetWorkAvailable(context)){
			new Version_updateAsy().execute();
		}else{
			Toast.makeText(context, "您的网络不能连接，请检查网络", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 安装apk
	 */
	protected  void installNewApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The name is the text after the last "/" of loadurl, so "dir/new.apk" gives "new.apk" in
		// the external storage root, the same path DownAppfile wrote.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),loadurl.substring(loadurl.lastIndexOf("/")+1))),
                "application/vnd.android.package-archive");
		((Activity) context).finish();
		context.startActivity(intent);
	}
	
	/**
	 * 获取app版本
	 */
	public String getversionName(){
		// Stays null if the package lookup throws.
		String version=null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
		    version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return version;
	}
	

/**
 * 判断网络	
 * @param context
 * @return
 */
	public boolean isNetWorkAvailable(Context context) {
		boolean  available = false;
		try {
		// Any exception here, such as a missing service, leaves the result false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");  
		NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();  
		if ( (netWorkInfo != null) &&  netWorkInfo.isAvailable()) {
			 available = true;
		}
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		return available;
		}
	
	/**
	 * 用来请求url看当前版本是否最新
	 * 
	 */
	class Version_updateAsy extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject jsonObject = new JSONObject();
			String urls = InterfaceAddress.Version_update;
			try {
				jsonObject.put("name", "android_huode");
				String endtity = OKHttpClientUtil.postHttpClientRequest(urls, jsonObject);
				JSONObject js = new JSONObject(endtity);
				loadurl= js.getString("downloadurl");
				newVerName = js.getString("version");
				String currentCode = getversionName();
				//判断版本
				if(!newVerName.equals(currentCode)){
					// publishProgress hands control to the UI thread, where onProgressUpdate may
					// build the dialog.
					publishProgress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		} 
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			//发现新版本，询问用户是否要更新
			StringBuffer sb = new StringBuffer();
			sb.append("发现新的版本，");sb.append("是否更新!");
			//弹出对话框提示是否更新
			Dialog dialog = new AlertDialog.Builder(context)
			.setTitle("版本更新")
			.setMessage(sb.toString())				
			.setPositiveButton("立刻更新",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// loadurl is also handed to ChApplication before the progress box is shown
					// with -2 and the download task starts.
					ChApplication.getApplication().setAppUrl(loadurl);
					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("num",-2);
					message.setData(bundle);
					handler.sendMessage(message);
					new DownAppfile().execute();
				}
			})
			.setNegativeButton("暂不更新",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.create();
			dialog.show();	
		}	
	}
	
	/**
	 * 下载更新的app
	 * 
	 */
	class DownAppfile extends AsyncTask<Void, Integer, Void>{
		//下载更新文件
			@Override
			protected Void doInBackground(Void... params) {
				try {
					URL urls = new URL(loadurl);
					HttpURLConnection connection = (HttpURLConnection) urls
							.openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(1000*60*20);
					int conut = connection.getContentLength();
					if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
						InputStream stream = connection.getInputStream();
						stream.available();//可用字节数
						File file = new File(Environment
								.getExternalStorageDirectory(), loadurl.substring(loadurl.lastIndexOf("/")+1));						
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						byte[] bs = new byte[8192];
						int size;
						int process = 0;
						while((size = stream.read(bs)) != -1){
							fileOutputStream.write(bs, 0, size);							
							process+=size;
							// Progress is bytes written over the declared length conut; for
							// example, 40960 of 102400 gives fraction 0.4 and percent 40.
							double fraction = (process * 1.0 / conut * 1.0);
							int percent = (int)(fraction*100.0);
							Message message = Message.obtain();
							Bundle bundle = new Bundle();
							bundle.putInt("num", percent);
							message.setData(bundle);
							if(size == -1){
								bundle.putInt("num", -1);
								message.setData(bundle);
								handler.sendMessage(message);
							}else{
								handler.sendMessage(message);
							}
						}
						fileOutputStream.flush();
						fileOutputStream.close();
						stream.close();
						// After the stream ends, -1 closes the progress box and publishProgress(0)
						// reports success; a non-200 response or any exception publishes 1
						// instead.
						Message message = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putInt("num", -1);
						message.setData(bundle);
						handler.sendMessage(message);
						publishProgress(0);
					}else{
						publishProgress(1);
					}
				} catch (Exception e) {
					publishProgress(1);
					e.printStackTrace();
				}			
				return null;
			}
			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				// 1 only shows a failure toast; 0 stores "qi" = "1" and asks whether to install
				// now.
				if(values[0] == 1){
					Toast.makeText(context, "更新失败！", Toast.LENGTH_LONG).show();
				}else{
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("qi", "1");
					editor.commit();
					Dialog dialogs = new AlertDialog.Builder(context)
					.setTitle("温馨提示")
					.setMessage("已下载完毕是否安装！")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//下载完成 安装
							installNewApk();
						}
					})
					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.create();		
					dialogs.show();
				}
			}			
		}
}
