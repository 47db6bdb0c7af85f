/*
 * Saves the bitmap currently drawn by a NetworkImageView into the device's shared image store,
 * with urlTag stored as the image description, and then reports a status text to a Handler.
 * doInBackground runs off the main thread. It first queries the store for an image whose
 * description equals urlTag and inserts only when none is found. The status string it leaves in
 * the shared message field is read by onPostExecute. onPostExecute runs on the UI thread and sends
 * that string with arg1 set to Global.COPY_IMAGE_COMPLATE.
 */
package com.ixlaria.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.volley.toolbox.NetworkImageView;
import com.ixlaria.message.domain.Global;

public class InsertImageFilesTask extends AsyncTask<Void, Void, Void> {
	private Handler handler = null;
	private Context context = null;
	private String urlTag;
	private String message = null;
	private NetworkImageView ivGirlImg;
	public InsertImageFilesTask(Context context, Handler handler,NetworkImageView ivGirlImg, String urlTag) {
		this.handler = handler;
		this.context = context;
		this.urlTag = urlTag;
		this.ivGirlImg = ivGirlImg;
	}

	@Override
	protected Void doInBackground(Void... params) {
		final String queryColumn = MediaStore.Images.Media.DISPLAY_NAME;
		// With a null or empty urlTag, nothing is queried or inserted and message stays null, so
		// the handler receives a null obj.
		if(!TextUtils.isEmpty(urlTag)) {
			Cursor cursor = null;
			ContentResolver cr = context.getContentResolver();
			String[] projection = { queryColumn };
			String selection = MediaStore.Images.Media.DESCRIPTION + "=?";
			// Earlier saves wrote urlTag into the description column, so a match here means the
			// same URL was already saved.
			cursor = MediaStore.Images.Media.query(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] { urlTag }, null);
			boolean flag = true;
			boolean isInsert = true;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
                 	   message = "图片已下载，请勿重复下载";
					isInsert = false;
				}
				cursor.close();
			}
			if (isInsert) {
			 // insertImage returns null when the insert fails; this is the only place flag can
			 // become false.
			 flag = MediaStore.Images.Media.insertImage(context.getContentResolver(), ivGirlImg.getDrawingCache(), null,urlTag) != null;
			}
			if (flag) {
				// 保存成功
				message = "保存成功";
			} else {
				// 保存失败
				message = "保存失败，请检查SD卡是否正常";
			}
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		if (handler != null) {
			// The receiver must check arg1, not what, because what is left at its default.
			Message msg = new Message();
			msg.arg1 = Global.COPY_IMAGE_COMPLATE;
			msg.obj = message;
			handler.sendMessage(msg);
		}
	}
}
