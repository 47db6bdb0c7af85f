/*
 * Shows a QR code for the logged-in driver. onCreate builds a JSON object from stored values
 * (party id, carLength), the device ID and two fixed task fields, then createImage encodes it. The
 * result is drawn as a gray-on-white bitmap sized to the full screen. The screen size must be read
 * before createImage, which uses it for both the matrix and the bitmap.
 */
package com.ixlaria.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.CryptUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ScreenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码界面
 */
public class Twodimensionalcode extends Activity {
	private ImageView imageView;
	private ImageView on_return;
	/**
	 * Screen width and height as reported by ScreenUtils; they fix the QR matrix size and the
	 * pixel count of the bitmap.
	 */
	private int pheight, with;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twodimensionalcode);
		findviews();
		with = ScreenUtils.getScreenWidth(Twodimensionalcode.this);
		pheight = ScreenUtils.getScreenHeight(Twodimensionalcode.this);
		JSONObject jsonObject = new JSONObject();
		try {
			// The stored party id is run through CryptUtils.encrypt, keyed with the same string
			// sent as appType, before it is put in the payload.
			jsonObject.put("partyId", CryptUtils.encrypt(
					SaveData.getString("partyid", null), "goodstaxiDriver"));
			jsonObject.put("imei", imei());
			jsonObject.put("appType", "goodstaxiDriver");
			jsonObject.put("task", "install");
			jsonObject.put("carLength", SaveData.getString("carLength", ""));
		} catch (JSONException e) {
			// A failed put is only logged; the object keeps the fields added before it, and a QR
			// code is still drawn from that.
			e.printStackTrace();
		}
		// The payload is the JSON text, so it is never empty here; "{}" is the shortest possible
		// value.
		createImage(jsonObject.toString());
	}

	private void findviews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("二维码");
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

	// 获取设备的imei
	private String imei() {
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;

	}

	/**
	 * Draws the given text as a QR code into imageView; on null or empty text, or on an encoding
	 * error, nothing is drawn.
	 */
	private void createImage(String string) {
		try {
			QRCodeWriter writer = new QRCodeWriter();
			if (string == null || "".equals(string) || string.length() < 1) {
				return;
			}
			// 把输入的文本转为二维码
			writer.encode(string, BarcodeFormat.QR_CODE, with, pheight);
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint lets non-ASCII characters in the JSON text be encoded.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bit = new QRCodeWriter().encode(string,
					BarcodeFormat.QR_CODE, with, pheight, hst);
			// One int per pixel in row-major order: pixel (row i, column j) is at i * with + j, so
			// with a width of 720, row 2, column 5 is index 1445.
			int[] pixels = new int[with * pheight];
			for (int i = 0; i < pheight; i++) {
				for (int j = 0; j < with; j++) {
					// BitMatrix.get takes x then y, so the column j comes first; set modules
					// become opaque gray 0xff8a8a8a, the rest opaque white.
					if (bit.get(j, i)) {
						pixels[i * with + j] = 0xff8a8a8a;
					} else {
						pixels[i * with + j] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(with, pheight,
					Bitmap.Config.ARGB_8888);
			// A stride equal to the width means each row of the array maps to one row of the
			// bitmap.
			bitmap.setPixels(pixels, 0, with, 0, 0, with, pheight);
			imageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
