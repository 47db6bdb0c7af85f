/*
 * Shows a splash image with a fade-in, then moves to the first-run guide or the login screen,
 * while a background task checks for a newer splash image and downloads it. The SaveData keys
 * "qidongimg" (local image path) and "imgversion" (server version) are shared by init, GetImage
 * and cunfile. Each launch displays whatever those keys point to, so a newly downloaded image only
 * appears on the next launch. The tiao flag links the skip button to the animation listener, so
 * the two paths do not both start a screen.
 */
package com.ixlaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.DataExchangeUtil;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.L;
import com.bradeno.common.util.SDCardUtils;
import com.bradeno.common.util.SaveData;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexPage extends Activity {

	private ImageView imageView;
	private String qidong = "1";
	private FrameLayout tiaoguo;
	/**
	 * Set by cunfile to the last path segment of the downloaded image URL.
	 */
	public static String download_file_name = "";// 下载文件名字
	public final String DOWNLOAD_FOLDER_NAME = "huode";
	/**
	 * Stays true until the skip button is tapped; onAnimationEnd starts the next screen only while
	 * it is true.
	 */
	private boolean tiao = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inde);

		tiaoguo = (FrameLayout) findViewById(R.id.tiaoguo);
		imageView = (ImageView) findViewById(R.id.imageView1);
		init();
	}

	/**
	 * Decodes a raw resource as RGB_565, two bytes per pixel instead of four, so a 1080x1920 image
	 * takes about 4 MB rather than 8 MB.
	 */
	public Bitmap getBitmap(Resources resources, int rid) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图 565代表对应三原色占的位数
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return BitmapFactory.decodeStream(
				resources.openRawResource(rid), null, opt);
	}

	public void init() {

		Bitmap bitmap;
		
		String imgur=SaveData.getString(
				"qidongimg", "");
		// An empty path means no image has been downloaded yet, so the bundled default is used.
		if (TextUtils.isEmpty(imgur)) {
			bitmap = getBitmap(getResources(), R.drawable.qidong);
		} else {
			File file = new File(imgur);
			if (file.exists()) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图 565代表对应三原色占的位数
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				bitmap = BitmapFactory.decodeFile(SaveData.getString(
						"qidongimg", ""),opt);
			}else {
				// The stored path points to a file that is gone; clearing "imgversion" makes
				// GetImage's version check fail, so the image is downloaded again.
				bitmap=getBitmap(getResources(), R.drawable.qidong);
				SaveData.putString("imgversion", "");
			}

		}
		tiaoguo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cleared first so that the animation listener only finishes this activity instead
				// of also launching a second screen.
				tiao=false;
				imageView.clearAnimation();
				Intent intent = new Intent(IndexPage.this, LoginActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			}
		});

		// 设置启动图片
		imageView.setImageBitmap(bitmap);
		Animation amint = AnimationUtils
				.loadAnimation(IndexPage.this, R.anim.fasein);
		// With a factor this large, accelerate progress stays near zero for most of the duration
		// and rises steeply at the end, so the image appears late in the animation.
		amint.setInterpolator(new AccelerateInterpolator(53.34f));
		imageView.startAnimation(amint);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(IndexPage.this, ThePreferentialBenefit.class);
				Bundle bb = new Bundle(); 
				bb.putInt("tag", 1);
				intent.putExtras(bb);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
						
			}
		});
		// 动画结束后跳转下一页
		amint.setAnimationListener(new MyAnimationListener());

		// Runs while the splash is showing; the bitmap above is already set, so any download only
		// takes effect on the next launch.
		new GetImage().execute();
	}

	class MyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// An empty or "1" pageView marks a first run and opens the guide pages; storing "2"
			// sends later launches straight to login.
			if (tiao) {
				if (SaveData.getString("pageView", "").equals("1")
						|| TextUtils.isEmpty(SaveData.getString("pageView", ""))) {
					Intent intent = new Intent();
					intent.setClass(IndexPage.this, PageView.class);
					startActivity(intent);
					SaveData.putString("pageView", "2");
				} else {
					
					Intent intent = new Intent();
					intent.setClass(IndexPage.this, LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
				}
			}
			// Runs on both paths, so the splash never stays on the back stack.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public class GetImage extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (CrashHandler.isNetworkAvailable(IndexPage.this)) {
					JSONObject paramJSON = new JSONObject();
					paramJSON.put("configType", "0");
					String returnvalue = DataExchangeUtil
							.POST("https://api.example/activeConfig",
									paramJSON);
					L.e("imgurl", returnvalue);

					
					if (JSONStrMap.isnotString(returnvalue)) {
						JSONObject js = new JSONObject(
								JSONStrMap.iserrot(returnvalue));

						if (js.getString("result").equals("success")) {// 返回数据成功
							JSONArray data = js.getJSONArray("data");
							String vesion = "";
							String imgurl = "";
							// Each pass overwrites both values, so only the last entry is used; an
							// empty array leaves both as "".
							for (int i = 0; i < data.length(); i++) {
								JSONObject jt = (JSONObject) data.get(i);
								vesion = jt.getString("version");
								imgurl = jt.getString("requestPath");
							}
							
							String imgversion=SaveData.getString("imgversion", "");
							// Downloads when nothing is stored or the versions differ, e.g. stored
							// "3" and server "4"; equal versions skip the request.
							if (TextUtils.isEmpty(imgversion)
									|| !imgversion.equals(vesion)) {
								URL url = new URL(imgurl);
								HttpURLConnection con = (HttpURLConnection) url
										.openConnection();
								// 20*1000*60 = 1,200,000 ms, i.e. twenty minutes for both the read
								// and the connect timeout.
								con.setReadTimeout(20*1000*60);
								con.setConnectTimeout(20*1000*60);
								con.setRequestMethod("GET");
								con.setRequestProperty("Connection",
										"Keep-Alive");
								con.setRequestProperty("Charset", "UTF-8");
								con.connect();
								// Any status other than 200 leaves the stored path and version
								// unchanged.
								if (con.getResponseCode() == 200) {
									cunfile(con, imgurl, vesion);
								}
							}

						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public void cunfile(HttpURLConnection con, String imgurl, String imgversion) {
		// Takes the text after the last slash, e.g. ".../img/splash.png" gives "splash.png".
		download_file_name = imgurl.substring(imgurl.lastIndexOf("/")+1);
		File ff;
		if (SDCardUtils.isSDCardEnable()) {
			File folder = Environment
					.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
			ff = new File(folder.toString() + File.separator
					+ download_file_name);
			// An older file with the same name is removed before it is rewritten.
			if (ff.exists()) {
				ff.delete();
			}
			if (!folder.exists() || !folder.isDirectory()) {
				folder.mkdirs();
			}
		} else {
			// Without external storage, the file goes in the app's internal cache directory.
			File cacheDir = getCacheDir();
			String cachePath = cacheDir.getPath();
			ff = new File(cachePath + File.separator + download_file_name);
		}

		// Both keys are stored before the bytes are copied; if the copy fails, cun deletes the
		// file, and init then falls back to the default and clears the version.
		SaveData.putString("qidongimg", ff.getAbsolutePath());
		SaveData.putString("imgversion", imgversion);
		if (con != null && ff != null) {
			cun(con, ff);
		}
	}

	public void cun(HttpURLConnection con, File file) {
		try {
			InputStream is = con.getInputStream();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			// Copies in 8 KB chunks, writing only the count each read returned, so a short final
			// read adds no stale bytes.
			byte[] bs = new byte[8 * 1024];
			int size = -1;
			while ((size = is.read(bs)) != -1) {
				fileOutputStream.write(bs, 0, size);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partial file so init's existence check falls back to the bundled image.
			file.delete();
		}
	}
}
