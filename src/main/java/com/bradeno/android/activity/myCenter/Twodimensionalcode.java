/*
 * Activity that shows a QR code as large as the screen. The code encodes a JSON payload made of
 * the saved partyid (encrypted with CryptUtils), the device id from TelephonyManager, fixed
 * appType and task values, and the saved carLength. onCreate reads the screen size into with and
 * pheight before calling createImage, because those two values set both the QR matrix size and the
 * bitmap size.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.CryptUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ScreenUtils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码
 */
public class Twodimensionalcode extends Activity {
	private ImageView imageView;
	private ImageView on_return;
	/**
	 * Screen width and height in pixels, used as both the matrix and the bitmap dimensions.
	 */
	private int with, pheight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.twodimensionalcode);
		AppUtil.updateStatusbar(this);
		findviews();
		with = ScreenUtils.getScreenWidth(this);
		pheight = ScreenUtils.getScreenHeight(this);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("partyId", CryptUtils.encrypt(SaveData.getString("partyid", null), "goodstaxiDriver"));
			jsonObject.put("imei", imei());
			jsonObject.put("appType", "goodstaxiDriver");
			jsonObject.put("task", "install");
			jsonObject.put("carLength", SaveData.getString("carLength",""));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		createImage(jsonObject.toString());
	}

	private void findviews() {
		((TextView) findViewById(R.id.title)).setText("二维码");
		imageView = (ImageView) findViewById(R.id.tu);
		on_return = (ImageView) findViewById(R.id.go_back);
		on_return.setVisibility(View.VISIBLE);
		on_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String imei() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	private void createImage(String content) {
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// Empty content returns early and leaves the ImageView without an image.
			if (content == null || "".equals(content) || content.length() < 1) {
				return;
			}

			writer.encode(
					content,
					BarcodeFormat.QR_CODE,
					with, pheight);
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// This hint makes the encoder use UTF-8 for the payload text.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter()
					.encode(content,
							BarcodeFormat.QR_CODE, with, pheight, hints);
			// The pixel array is row-major, so point (x, y) sits at y * with + x; on a 1080-wide
			// screen, (5, 2) lands at index 2165. Set modules become opaque grey and all other
			// pixels opaque white.
			int[] pixels = new int[with * pheight];
			for (int y = 0; y < pheight; y++) {
				for (int x = 0; x < with; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * with + x] = 0xff8a8a8a;
					} else {
						pixels[y * with + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(with, pheight,
					Bitmap.Config.ARGB_8888);
			// The stride equals the width because each row of the array holds exactly one bitmap
			// row.
			bitmap.setPixels(pixels, 0, with, 0, 0, with, pheight);
			imageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
