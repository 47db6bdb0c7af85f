/*
 * Packs share details into a Bundle and hands it to one static Tencent instance, either as a QQ
 * share or as one flagged for QZone. The constructor must run before any share so that instance
 * exists, and the stored context must be an Activity because each share casts it.
 */
package com.bradeno.android.activity.myCenter.webview.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixlaria.goodstaxi.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QShare {
	/** QQ */
	private String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private Context context;
	/**
	 * Static, so only the first constructor creates it, with its own context; later instances
	 * reuse it.
	 */
	public static Tencent mTencent;
	private int mExtarFlag = 0x00;

	public QShare(Context context) {
		this.context = context;
		if (null == mTencent) {
			mTencent = Tencent.createInstance(QQ_APP_ID, context);
		}
	}

	public void shareToQ(String shareContent, String url, String fileUrl, String title, IUiListener qqShareListener) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", shareContent);
		params.putString("imageUrl", fileUrl);
		params.putString("targetUrl", url);
		// A context that is not an Activity makes this cast throw ClassCastException.
		mTencent.shareToQQ((Activity) context, params, qqShareListener);
	}

	/** The newer invite dialog's name and argument order for shareToQ. */
	public void shareToQq(String title, String url, String shareContent, String fileUrl, IUiListener qqShareListener) {
		shareToQ(shareContent, url, fileUrl, title, qqShareListener);
	}

	/** QQ空间分享 */
	public void shareToQZone(String shareContent, String url, String fileUrl, IUiListener qqShareListener) {
		final Bundle params = new Bundle();
		params.putString("title", context.getString(R.string.app_name));
		params.putString("summary", shareContent);
		// Here fileUrl goes under a local-image key, unlike the imageUrl key used for QQ shares.
		params.putString("imageLocalUrl", fileUrl);
		params.putString("targetUrl", url);
		// The compound assignment sets bit 0 on the field itself, so it becomes 1 and stays set on
		// later calls.
		params.putInt("cflag", mExtarFlag |= 1);
		mTencent.shareToQQ((Activity) context, params, qqShareListener);
	}
}
