/*
 * Downloads a file through the system DownloadManager and opens the package installer when it
 * finishes. The constructor takes the file name from the last URL path segment and registers
 * CompleteReceiver for download-complete broadcasts. execute cancels any earlier download whose ID
 * is saved under APK_DOWNLOAD_ID, enqueues the new request and saves its ID. The receiver matches
 * that ID, checks for success, unregisters itself, rebuilds the file path and calls install.
 */
package com.bradeno.common.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class ApkDownLoad {
    public static final String APK_DOWNLOAD_ID = "apkDownloadId";

    private Context context;

    private DownloadManager downloadManager;

    private CompleteReceiver completeReceiver;

    private String url;

    private String notificationTitle;

    private String notificationDescription;

    public static final String DOWNLOAD_FOLDER_NAME = "Download";

    /**
     * Static, so it is shared by all instances: a later constructor with a non-empty url
     * overwrites it for earlier receivers, and an empty url keeps the previous value.
     */
    public static String download_file_name = "";

    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    public ApkDownLoad(Context context, String url,
	    String notificationTitle, String notificationDescription) {

	this.context = context;
	this.url = url;
	this.notificationTitle = notificationTitle;
	this.notificationDescription = notificationDescription;

	downloadManager = (DownloadManager) context
		.getSystemService(Context.DOWNLOAD_SERVICE);

	completeReceiver = new CompleteReceiver();

	if (!TextUtils.isEmpty(url)) {
	    download_file_name = url.substring(url.lastIndexOf("/") + 1);
	}

	context.registerReceiver(completeReceiver, new IntentFilter(
		DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @SuppressLint("NewApi")
    public void execute() {
	try {
	    long downloadId = PreferencesUtils.getLong(context,
		    APK_DOWNLOAD_ID);

	    // A stored ID other than -1 is an earlier download; it is removed from DownloadManager and
	    // the key cleared before queueing a new one.
	    if (downloadId != -1) {
		downloadManager.remove(downloadId);

		PreferencesUtils.removeSharedPreferenceByKey(context,
			APK_DOWNLOAD_ID);
	    }

	    Request request = new Request(Uri.parse(url));
	    request.setTitle(notificationTitle);
	    request.setDescription(notificationDescription);
	    request.setAllowedNetworkTypes(Request.NETWORK_WIFI
		    | Request.NETWORK_MOBILE);

	    // setNotificationVisibility exists only from API 16.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	    }
	    request.setVisibleInDownloadsUi(true);

	    // A destination is set only when external storage is mounted; otherwise DownloadManager
	    // chooses the location.
	    if (hasSDCard()) {
		File folder = Environment
			.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);

		// 先删除文件，后创建下载文件
		File ff = new File(folder.toString() + File.separator
			+ download_file_name);
		// Removes an earlier copy with the same name before the new download targets that path.
		if (ff.exists()) {
		    ff.delete();
		}

		if (!folder.exists() || !folder.isDirectory()) {
		    folder.mkdirs();
		}

		request.setDestinationInExternalPublicDir(
			DOWNLOAD_FOLDER_NAME, download_file_name);
	    }

	    // MIME type is looked up from the url's extension; an unknown extension yields null.
	    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
	    String mimeString = mimeTypeMap
		    .getMimeTypeFromExtension(MimeTypeMap
			    .getFileExtensionFromUrl(url));
	    request.setMimeType(mimeString);

	    // enqueue returns the download ID, saved so the receiver can recognise this download.
	    PreferencesUtils.putLong(context, APK_DOWNLOAD_ID,
		    downloadManager.enqueue(request));
	} catch (SecurityException e) {
	    ToastShow.show("您的内部内存卡已满，请删除一些其他的应用！");
	    e.printStackTrace();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    class CompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    // Defaults to 0 when the broadcast carries no ID.
	    long completeDownloadId = intent.getLongExtra(

	    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
	    long downloadId = PreferencesUtils.getLong(context,
		    APK_DOWNLOAD_ID);
	    // Broadcasts for other downloads, and unsuccessful ones, leave the receiver registered.
	    if (completeDownloadId == downloadId) {
		if (queryDownloadStatus(downloadManager, downloadId)
			== DownloadManager.STATUS_SUCCESSFUL) {

		    PreferencesUtils.removeSharedPreferenceByKey(
			    context, APK_DOWNLOAD_ID);
		    context.unregisterReceiver(completeReceiver);
		    String apkFilePath;
		    // The external path is built from the storage root plus DOWNLOAD_FOLDER_NAME; without
		    // a mounted card the app cache directory is used.
		    if (hasSDCard()) {

			apkFilePath = new StringBuilder(
				Environment.getExternalStorageDirectory()
					.getAbsolutePath())
				.append(File.separator)
				.append(DOWNLOAD_FOLDER_NAME)
				.append(File.separator)
				.append(download_file_name).toString();
		    } else {
			apkFilePath = new StringBuilder(context
				.getApplicationContext().getCacheDir()
				.toString()).append(File.separator)
				.append(download_file_name).toString();
		    }

		    // The path is never empty here; install itself rejects a missing file.
		    if (!TextUtils.isEmpty(apkFilePath)) {
			install(context, apkFilePath);
		    }
		}
	    }
	}

    }

    private boolean hasSDCard() {
	return Environment.MEDIA_MOUNTED.equals(Environment
		.getExternalStorageState());
    }

    @SuppressLint("NewApi")
    public static int queryDownloadStatus(DownloadManager downloadManager,
	    long downloadId) {

	// Stays -1 when no row matches the ID.
	int result = -1;
	Query query = new Query().setFilterById(downloadId);
	Cursor c = null;
	try {
	    c = downloadManager.query(query);
	    if (c != null && c.moveToFirst()) {
		result = c.getInt(c
			.getColumnIndex(DownloadManager.COLUMN_STATUS));
	    }
	} finally {
	    // The cursor is closed even if the query or read throws.
	    if (c != null)
		c.close();
	}
	return result;
    }

    public static boolean install(Context context, String filePath) {
	Intent i = new Intent(Intent.ACTION_VIEW);

	File file = new File(filePath);
	// Returns false without starting anything when the file is missing, empty or not a regular
	// file.
	if ((file == null) || (file.length() <= 0)
		|| !file.exists() || !file.isFile())
	{
	    return false;
	}

	i.setDataAndType(Uri.parse("file://" + filePath),
		"application/vnd.android.package-archive");
	// Needed because the receiver's context is not an Activity, and starting an activity from one
	// requires a new task.
	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	context.startActivity(i);

	return true;
    }
}
