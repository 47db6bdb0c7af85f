/*
 * Downloads a file from a URL in the background, saves it in external storage under the last path
 * segment of the URL, and then offers it for installation as an Android package. During the copy,
 * each chunk sends a Handler message whose num value is the percentage done, and a final num of -1
 * marks completion. The outcome then goes through publishProgress to the UI thread, where 0 starts
 * the package installer and 1 shows a failure toast.
 */
package com.bradeno.android.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.bradeno.common.util.ToastShow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownAppfile extends AsyncTask<Void, Integer, Void> {
	private Handler	handler;

	private String	loadurl;

	private Activity context;

	public DownAppfile(Activity context, Handler handle, String loadurl) {
		handler = handle;
		this.loadurl = loadurl;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			URL urls = new URL(loadurl);
			HttpURLConnection connection = (HttpURLConnection) urls.openConnection();
			connection.setRequestMethod("GET");
			// The timeout is in milliseconds: 20 * 60 * 1000 is 1,200,000 ms, or twenty minutes.
			connection.setConnectTimeout(20 * 60 * 1000);
			int conut = connection.getContentLength();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream stream = connection.getInputStream();
				stream.available();
				// The file name is everything after the last slash, so a URL ending in
				// /app/new.apk gives new.apk; installNewApk rebuilds the same path from loadurl.
				File file = new File(Environment.getExternalStorageDirectory(), loadurl.substring(loadurl.lastIndexOf("/") + 1));
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				byte[] bs = new byte[1024 * 8];
				int size;
				int process = 0;
				while ((size = stream.read(bs)) != -1) {
					fileOutputStream.write(bs, 0, size);
					process += size;
					// The percentage is bytes read so far over the reported content length; for
					// example, 40960 of 81920 bytes gives 0.5, which is sent as 50.
					double d = (double) ((process * 1.0) / conut);
					d = d * 1.0;
					int mm = (int) (d * 100);

					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("num", mm);
					message.setData(bundle);

					if (size == -1) {
						bundle.putInt("num", -1);
						message.setData(bundle);
						handler.sendMessage(message);

					} else {
						handler.sendMessage(message);
					}
				}
				fileOutputStream.flush();
				fileOutputStream.close();
				stream.close();
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("num", -1);
				message.setData(bundle);
				handler.sendMessage(message);
				// Here the progress values are status codes rather than percentages, and
				// onProgressUpdate reads 0 as success.
				publishProgress(new Integer[] { 0 });
			} else {
				publishProgress(new Integer[] { 1 });
			}

		} catch (Exception e) {
			publishProgress(new Integer[] { 1 });
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 安装新的应用
	 */
	protected void installNewApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The Android package MIME type makes the system open its package installer for the
		// downloaded file.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), loadurl.substring(loadurl.lastIndexOf("/") + 1))), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		super.onProgressUpdate(values);

		if (values[0] == 1) {
			ToastShow.show("更新失败！");
		} else {
			installNewApk();
		}
	}

}
