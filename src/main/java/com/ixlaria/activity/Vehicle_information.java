/*
 * Shows and edits the driver's vehicle record: car photo, plate number, vehicle type and load.
 * onCreate finds the views, fills them from values stored in SaveData and then wires the click
 * handlers. A plate can be set only while none is stored. Type and load can be edited only once a
 * plate exists and the stored xszrenzheng flag is not "true". Photos come back through
 * onActivityResult, are shown as the car image's background and uploaded with UploadFileTask,
 * which reports through handler1. doPrositive receives a chosen vehicle type and sends it to the
 * server with the other car fields.
 */
package com.ixlaria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixlaria.AsyncTask.UploadFileTask;
import com.ixlaria.AsyncTask.UserNameAsyncTask;
import com.ixlaria.biz.MainImpl;
import com.ixlaria.biz.Mianbiz;
import com.bradeno.android.core.ChApplication;
import com.bradeno.manager.device.PicAdapter;
import com.bradeno.manager.device.PictureManageUtil;
import com.ixlaria.dialog.User_Vehicle_typeinfoDialog;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.photograph.Photo;
import com.bradeno.common.util.SaveData;

/**
 * 
 * 车辆信息
 * 
 */
public class Vehicle_information extends FragmentActivity implements
		View.OnClickListener {
	private ImageView car_fanhui;
	private FrameLayout set_carpho;
	private NetworkImageView set_car_care;
	private FrameLayout set_car_num;
	private TextView car_num;
	private FrameLayout set_car_type;
	private TextView car_type;
	private FrameLayout set_load;
	private TextView car_load;
	/**
	 * Built while the activity is being constructed, with the activity itself passed in; it starts
	 * the capture and holds the file of the last photo taken.
	 */
	private Photo photo = new Photo(this);
	/**
	 * Request code checked in onActivityResult for a camera result; code 3021 is handled there as
	 * a picked file path.
	 */
	private final int CAMERA_WITH_DATA = 3023;
	private TextView next_car_num;
	private TextView next_car_type;
	private TextView next_car_load;
	private Mianbiz biz = new MainImpl();
	private ImageLoader imageLoader;
	private ChApplication application = ChApplication.getApplication();
	private String partyid;
	private UploadFileTask uploadFileTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_information);
		findViews();
		addData();
		setlisten();
	}

	private void setlisten() {
		car_fanhui.setOnClickListener(this);
		set_carpho.setOnClickListener(this);
		set_car_num.setOnClickListener(this);
		set_car_type.setOnClickListener(this);
		set_load.setOnClickListener(this);

	}

	/**
	 * Must run before any click or upload, since it sets partyid, which those paths send to the
	 * server.
	 */
	private void addData() {
		imageLoader = ChApplication.getApplication().getImageLoader();
		// Each field is filled only when a non-empty value is stored, so the layout's default text
		// stays otherwise.
		if (!TextUtils.isEmpty(SaveData.getString("set_body_care", ""))) {

			set_car_care.setImageUrl(SaveData.getString("set_body_care", ""),
					imageLoader);
		}
		if (!TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))) {
			car_num.setText(SaveData.getString("carplatenumber", ""));
		}
		if (!TextUtils.isEmpty(SaveData.getString("carstruct", ""))) {
			car_type.setText(SaveData.getString("carstruct", ""));
		}
		if (!TextUtils.isEmpty(SaveData.getString("cardragmass", ""))) {
			car_load.setText(SaveData.getString("cardragmass", ""));
		}
		partyid = SaveData.getString("partyid", "");
		TextUtils.isEmpty(SaveData.getString("carplatenumber", ""));
		// When the stored flag equals "true", the next-arrow hints are hidden and the rows marked
		// unclickable; onClick checks the same flag again before opening the type or load editors.
		if (!TextUtils.isEmpty(SaveData.getString("xszrenzheng", ""))
				&& SaveData.getString("xszrenzheng", "").equals("true")) {
			next_car_type.setVisibility(View.GONE);
			next_car_load.setVisibility(View.GONE);
			next_car_num.setVisibility(View.GONE);
			set_car_num.setClickable(false);
			set_car_type.setClickable(false);
			set_load.setClickable(false);
		}
	}

	private void findViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("车辆信息");
		car_fanhui = (ImageView) findViewById(R.id.go_back);
		car_fanhui.setVisibility(View.VISIBLE);
		set_carpho = (FrameLayout) findViewById(R.id.set_carpho);
		set_car_care = (NetworkImageView) findViewById(R.id.set_car_care);
		set_car_num = (FrameLayout) findViewById(R.id.set_car_num);
		car_num = (TextView) findViewById(R.id.car_num);
		set_car_type = (FrameLayout) findViewById(R.id.set_car_type);
		car_type = (TextView) findViewById(R.id.car_type);
		set_load = (FrameLayout) findViewById(R.id.set_load);
		car_load = (TextView) findViewById(R.id.car_load);
		next_car_num = (TextView) findViewById(R.id.next_car_num);
		next_car_type = (TextView) findViewById(R.id.next_car_type);
		next_car_load = (TextView) findViewById(R.id.next_car_load);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.set_carpho:
			photo.start();
			break;
		case R.id.set_car_num:
			// A plate can be entered only while none is stored; once one exists, tapping the row
			// does nothing.
			if (TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))) {
				biz.set_car_number(this, car_num, application, partyid,
						car_load.getText().toString().trim(), car_type
								.getText().toString().trim(), SaveData
								.getString("realname", ""));
			}
			break;
		case R.id.set_car_type:
			// Type and load edits need a stored plate and a flag that is empty or anything but
			// "true".
			if (!TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))) {

				if (TextUtils.isEmpty(SaveData.getString("xszrenzheng", ""))
						|| !SaveData.getString("xszrenzheng", "").equals("true")) {

					// The dialog is preset from the current type text, split by biz into a type
					// and a length.
					User_Vehicle_typeinfoDialog dialog = User_Vehicle_typeinfoDialog
							.newInstance(
									"车辆类型",
									biz.getCartype(car_type.getText()
											.toString().trim()), biz
											.getCarlong(car_type.getText()
													.toString().trim()));
					dialog.show(getSupportFragmentManager(), "车辆类型");
				}
			}
			break;
		case R.id.set_load:
			if (!TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))) {
				if (TextUtils.isEmpty(SaveData.getString("xszrenzheng", ""))
						|| !SaveData.getString("xszrenzheng", "").equals("true")) {

					// The current plate and type text are sent with the new load so the record is
					// updated as a whole.
					biz.setload(this, car_load, application, partyid, car_num
							.getText().toString(), car_type.getText()
							.toString(), SaveData.getString("realname", ""));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the "info" string from the message bundle as a long toast; passed to both upload task
	 * paths.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(Vehicle_information.this,
					msg.getData().getString("info"), Toast.LENGTH_LONG).show();
		};
	};

	/**
	 * Used for a picked file: decodes it downsampled, corrects its rotation, shows it and uploads
	 * it.
	 */
	private void setBitmap(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The sample size comes from PicAdapter for the target view, so large files decode at
		// reduced size.
		o.inSampleSize = PicAdapter.getSampleSize(set_car_care, o, path);
		Bitmap bitmap = BitmapFactory.decodeFile(path, o);
		// The orientation read from the file is applied, so a photo stored sideways is shown
		// upright before upload.
		int recline = PictureManageUtil.getCameraPhotoOrientation(path);
		bitmap = PictureManageUtil.rotateBitmap(bitmap, recline);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
				bitmap);
		set_car_care.setBackgroundDrawable(bitmapDrawable);
		// Any earlier upload from this screen is cancelled so only the latest picked photo is
		// sent.
		if (uploadFileTask != null) {
			uploadFileTask.cancel(true);
			uploadFileTask = null;
		}
		String updateimgtype = "CSTP";
		uploadFileTask = new UploadFileTask(bitmap, handler1);
		uploadFileTask.execute(partyid, path, updateimgtype);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == CAMERA_WITH_DATA) {
				int degree = photo.readPictureDegree(photo.mCurrentPhotoFile
						.getAbsolutePath());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Halves each dimension, a quarter of the pixels: a 4000x3000 photo decodes to
				// 2000x1500.
				opts.inSampleSize = 2;
				Bitmap cbitmap = BitmapFactory.decodeFile(
						photo.mCurrentPhotoFile.getAbsolutePath(), opts);

				Bitmap newbitmap = photo.rotaingImageView(degree, cbitmap);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						getResources(), newbitmap);
				set_car_care.setBackgroundDrawable(bitmapDrawable);
				String updateimgtype = "CSTP";
				uploadFileTask = new UploadFileTask(handler1);
				// This task is stored on the application object and started through it, unlike the
				// picked-file path, which keeps the task only in this activity.
				ChApplication.getApplication().setFileTask(uploadFileTask);
				ChApplication.getApplication().getFileTask().execute(partyid,
						photo.mCurrentPhotoFile.getPath(), updateimgtype);
			}
			// Checked separately from the camera code; a result with code 3021 must carry a
			// "filePath" extra.
			if (requestCode == 3021) {
				String path = data.getStringExtra("filePath");
				setBitmap(path);
			}

		}
	}

	/**
	 * Public so that code outside the activity can hand in the chosen type; the text view is
	 * updated before the server call is made.
	 */
	public void doPrositive(String selectSexString, String tag) {
		car_type.setText(selectSexString);
		// The chosen type is passed twice, with the plate, stored name, certificate number,
		// partyid and current load text.
		UserNameAsyncTask user = new UserNameAsyncTask(Vehicle_information.this,
				car_num.getText().toString().trim(),
				selectSexString,
				SaveData.getString("realname", ""),
				SaveData.getString("certificatenumber", ""), partyid,
				selectSexString, 2, "carstruct", car_load.getText().toString()
						.trim());
		user.execute("https://api.freight-app.example/goodstaxiappcs/updatePartyAndCarInformation");
	}
}
