/*
 * Shows a shake-to-load image screen. Accelerometer events above a threshold, at most one per
 * second, run a split animation and a vibration, then load a random image through a Volley
 * ImageLoader subclass. That subclass reveals the image once its bitmap arrives. Tapping the image
 * toggles a top bar. Its download button opens a bottom bar whose confirm button starts a save
 * task with the URL kept in the image view's tag; the task reports back through the handler. The
 * sensor listener is registered in onResume and removed in onPause and onStop, so shakes only
 * count while the screen is in front.
 */
package com.ixlaria.activity;

import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.draleno.module.common.base.BaseActivity;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.core.DiskBitmapCache1;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.message.domain.Global;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

/**
 * 摇一摇图片
 */
public class SharkImgActivity extends BaseActivity implements
		SensorEventListener, View.OnClickListener {
	/**
	 * Progress dialog shown when a download starts and dismissed by the handler when the task
	 * reports completion.
	 */
	protected ProcessDlgAction processDlgAction = new ProcessDlgAction();
	private SensorManager mSensorManager = null;
	private Random random = new Random();
	/**
	 * String.format fills both %s slots in the delayed load: the first with the literal text
	 * "%20", the second with a number from 1 to 2048.
	 */
	private String DOWNLOAD_IMG_URL = "http://down.freight-app.example:5683/shake/picturesource/0%s(%s).jpg";

	private RelativeLayout mImgUp = null;
	private RelativeLayout mImgDn = null;
	private LinearLayout laySharkWait = null;
	private NetworkImageView ivGirlImg = null;
	private FrameLayout flayTitle = null;
	private ImageButton btnBack = null;
	private LinearLayout layDownloadBottom = null;
	private Button btnDownloadImg = null;
	private Button btnCancelImg = null;
	private LinearLayout layTop = null;
	private Button back = null;
	private Button download = null;

	/**
	 * Built in onCreate on the application's shared Volley queue; every delayed image load goes
	 * through it so its success hook can switch the views.
	 */
	private MockImageLoader mMockImageLoader;

	/**
	 * Created while the activity is built on the UI thread, so the save task's messages are
	 * handled there and may touch views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only the completion code is acted on: the dialog is closed, the download bar hidden
			// and msg.obj is shown as a long toast; any other message is ignored.
			if (msg.arg1 == Global.COPY_IMAGE_COMPLATE) {
				processDlgAction.dismissDialog();
				layDownloadBottom.setVisibility(View.GONE);
				Toast.makeText(SharkImgActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shark_img);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		mImgUp = (RelativeLayout) findViewById(R.id.shake_img_up);
		mImgDn = (RelativeLayout) findViewById(R.id.shake_img_down);
		btnBack = (ImageButton) findViewById(R.id.btn_back);

		laySharkWait = (LinearLayout) findViewById(R.id.lay_shark_wait);
		ivGirlImg = (NetworkImageView) findViewById(R.id.iv_girl_img);
		flayTitle = (FrameLayout) findViewById(R.id.flay_title);
		layDownloadBottom = (LinearLayout) findViewById(R.id.lay_download_bottom);
		btnDownloadImg = (Button) findViewById(R.id.btn_download_img);
		btnCancelImg = (Button) findViewById(R.id.btn_cancel_img);
		layTop = (LinearLayout) findViewById(R.id.lay_top);
		back = (Button) findViewById(R.id.btn_img_back);
		download = (Button) findViewById(R.id.btn_download);

		btnBack.setOnClickListener(this);
		back.setOnClickListener(this);
		btnDownloadImg.setOnClickListener(this);
		btnCancelImg.setOnClickListener(this);
		download.setOnClickListener(this);
		ivGirlImg.setOnClickListener(this);

		// The loader needs the views found above, so it must be built after findViewById and
		// before any shake can fire.
		mMockImageLoader = new MockImageLoader(ChApplication.getApplication()
				.getVollyQueue(), new DiskBitmapCache1());
	}

	/**
	 * Inner, not static, so the success hook can reach the activity's views.
	 */
	public class MockImageLoader extends ImageLoader {

		public MockImageLoader(RequestQueue queue, ImageCache imageCache) {
			super(queue, imageCache);
		};

		/**
		 * The base class still caches and delivers the bitmap first; the image view becomes
		 * visible and the wait and title layouts are hidden only once a load succeeds, so a failed
		 * load leaves the wait layout on screen.
		 */
		protected void onGetImageSuccess(final String cacheKey,
				final Bitmap response) {
			super.onGetImageSuccess(cacheKey, response);
			ivGirlImg.setVisibility(View.VISIBLE);
			laySharkWait.setVisibility(View.GONE);
			flayTitle.setVisibility(View.GONE);
		};
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	/**
	 * Time of the last accepted shake in milliseconds; starting at 0 lets the very first shake
	 * pass the one-second check.
	 */
	private long sharkTime = 0;

	@Override
	public void onSensorChanged(SensorEvent event) {

		int sensorType = event.sensor.getType();
		float[] values = event.values;
		// Accelerometer values are in m/s², and gravity alone is about 9.8 on one axis, so a phone
		// at rest never passes 12; a value of -13.5 on any axis does, since the absolute value is
		// compared.
		if (sensorType == Sensor.TYPE_ACCELEROMETER
				&& (Math.abs(values[0]) > 12 || Math.abs(values[1]) > 12 || Math
						.abs(values[2]) > 12)) {
			// Ignores repeated events within 1000 ms of the last accepted shake, so one hard shake
			// does not restart the animation and load several times.
			if ((System.currentTimeMillis() - this.sharkTime) > 1000) {
				laySharkWait.setVisibility(View.VISIBLE);
				ivGirlImg.setVisibility(View.GONE);
				layTop.setVisibility(View.GONE);
				layDownloadBottom.setVisibility(View.GONE);
				startAnim();
				AppUtil.Vibrate(SharkImgActivity.this, 200);

				// The one-second delay matches the 1000 ms split animation, so the new image is
				// requested after the panels have opened.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// nextInt(2048) returns 0 to 2047, so adding 1 gives 1 to 2048; a draw of
						// 41 puts 42 in the second slot.
						String img = String.format(DOWNLOAD_IMG_URL, "%20",
								random.nextInt(2048) + 1);
						ivGirlImg.setImageUrl(img, mMockImageLoader);
						// The tag keeps the exact URL so the download button can pass the shown
						// image's address to the save task.
						ivGirlImg.setTag(img);
					}
				}, 1000);

				// Stamped after the work is scheduled, so the next accepted shake must come at
				// least one second after this one.
				this.sharkTime = System.currentTimeMillis();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registered on every resume because onPause removes the listener; SENSOR_DELAY_NORMAL is
		// enough for shake detection.
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		// onPause has normally removed the listener already; it is removed here again before the
		// activity stops.
		mSensorManager.unregisterListener(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(this);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Moves the upper and lower panels apart to uncover the wait layout between them.
	 */
	private void startAnim() {
		// RELATIVE_TO_SELF with -0.4f moves the upper panel up by 40% of its own height; a 500 px
		// panel ends 200 px higher.
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				-0.4f);
		mytranslateanimup0.setDuration(1000);
		// fillAfter keeps both panels at their end positions instead of letting them snap back
		// once the animation ends.
		mytranslateanimup0.setFillAfter(true);
		mImgUp.startAnimation(mytranslateanimup0);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.4f);
		mytranslateanimdn0.setDuration(1000);
		mytranslateanimdn0.setFillAfter(true);
		mImgDn.startAnimation(mytranslateanimdn0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			MobclickAgent.onEvent(SharkImgActivity.this, "jump_btn_back");
			finish();
			break;
		case R.id.iv_girl_img:
			// The top bar toggles only when the wait layout is gone, that is, after an image has
			// loaded; taps during loading do nothing.
			if (laySharkWait.getVisibility() == View.GONE) {
				if (layTop.getVisibility() == View.GONE) {
					layTop.setVisibility(View.VISIBLE);
				} else {
					layTop.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.btn_img_back:
			finish();
			break;
		case R.id.btn_download:
			layDownloadBottom.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_download_img:
			MobclickAgent.onEvent(this, "jump_btn_loadx");
			// The dialog stays up until the handler receives the completion message from the task.
			processDlgAction.showDialog(this, "正在下载中..");
			// The URL comes from the tag set in the delayed load; before any shake the tag has not
			// been set by this code.
			InsertImageFilesTask insertImageFilesTask = new InsertImageFilesTask(
					SharkImgActivity.this, handler, ivGirlImg,
					(String) ivGirlImg.getTag());
			insertImageFilesTask.execute();
			break;
		case R.id.btn_cancel_img:
			layDownloadBottom.setVisibility(View.GONE);
			break;
		}
	}
}
