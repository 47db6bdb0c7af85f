/*
 * Uploads a photo as a multipart POST, using params of party id, file path and key type. It
 * reports through handler Messages whose Bundle holds an "info" text and, in most branches, the
 * "item" key type. After a 200 with key type CSTP it fetches the stored image path into the
 * application vehicle map and SaveData; for ZJTP, XSZ and JSZ it posts a permission apply request.
 * The optional view is shown in onPreExecute and hidden by publishProgress("1"). Each progress
 * update clears the application's file task.
 */
package com.ixlaria.AsyncTask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.bradeno.android.core.ChApplication;
import com.bradeno.common.util.BitmapAction;
import com.bradeno.common.util.DataExchangeUtil;
import com.ixlaria.until.HttpURLConnectionTest;
import com.bradeno.common.util.SaveData;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadFileTask extends AsyncTask<String, String, String> {

	public boolean isget = false;
	private Handler handler = null;
	private View view;
	private Bitmap bitmap;
	/**
	 * The boundary appears both in the Content-Type header and in every part delimiter, so the two
	 * must match.
	 */
	private String boundary = "*****", PREFIX = "--", LINE_END = "\r\n";
	private LinearLayout showprogress;

	public UploadFileTask(Bitmap bitmap, Handler handler) {
		this.bitmap = bitmap;
		this.handler = handler;
	}

	public UploadFileTask(Handler handler) {
		this.handler = handler;
	}

	public UploadFileTask(Handler handler, View view) {
		this.handler = handler;
		this.view = view;
	}

	@Override
	protected String doInBackground(String... params) {
		StringBuffer b = new StringBuffer("");
		int res = 0;
		// Fewer than three params skip the upload and go straight to the failure message.
		if ((params != null) && (params.length > 2)) {
			String partyid = params[0];
			String photoPath = params[1];
			String keyType = params[2];
			try {
				// The party id fills both tableid and partyid, and the key type becomes keyname.
				URL url = new URL("https://api.example/goodstaxiappcs/uploadImage"
						+ String.format("?tablename=party&tableid=%s&keyname=%s&partyid=%s", partyid, keyType, partyid));
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				// 20 * 60 * 1000 = 1,200,000 ms, a 20-minute limit for both connect and read.
				con.setReadTimeout(20 * 60 * 1000);
				con.setConnectTimeout(20 * 60 * 1000);
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestMethod("POST");
				con.setRequestProperty("Connection", "Keep-Alive");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				con.connect();
				DataOutputStream dos = new DataOutputStream(con.getOutputStream());

				File photoFile = new File(photoPath);
				// When the file is missing, the body holds only the closing delimiter, but the
				// request is still sent and its response code decides the outcome.
				if (photoFile != null && photoFile.exists()) {
					dos.writeBytes(PREFIX + boundary + LINE_END);
					dos.writeBytes("Content-Disposition: form-data; name=\"file1\";" + "filename=\""
							+ photoFile.getName() + "\"" + LINE_END);
					dos.writeBytes("Content-Type: application/octet-stream;charset=UTF-8" + LINE_END);
					dos.writeBytes(LINE_END);
					// The image is re-encoded as a PNG at quality 100 whatever its original
					// format, with the size governed by BitmapAction's 1000 argument.
					Bitmap bitmap = getImageThumbnail(photoPath, 1000, 1000);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, dos);
					dos.write(LINE_END.getBytes());
				}

				// The closing delimiter is the boundary wrapped in "--" on both sides, "--*****--"
				// followed by CRLF.
				byte[] end_date = (PREFIX + boundary + PREFIX + LINE_END)
						.getBytes();
				dos.write(end_date);
				dos.flush();
				dos.close();
				res = con.getResponseCode();

				if (res == 200) {
					InputStream in = con.getInputStream();
					int ch;
					while ((ch = in.read()) != -1) {
						b.append((char) ch);
					}
					in.close();

					if (keyType.equals("CSTP")) {
						JSONObject paramJSON = new JSONObject();
						paramJSON.put("keyname", "CSTP");
						paramJSON.put("partyid", params[0]);
						String entity = DataExchangeUtil.POST(
								"https://api.example/goodstaxiappcs/selectImagePath", paramJSON);
						// If the lookup reply cannot be parsed, both the vehicle map and SaveData
						// get an empty path instead.
						try {
							JSONObject json = new JSONObject(entity);
							String imgulr = json.optString("data");
							ChApplication.getApplication()
									.getVehicle_informationmap()
									.put("imgsrc", imgulr);
							SaveData.putString("set_body_care",
									imgulr);
						} catch (Exception e) {
							SaveData.putString("set_body_care", "");
							ChApplication.getApplication()
									.getVehicle_informationmap()
									.put("imgsrc", "");
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				// If the exception comes after res was set to 200, for example from the CSTP
				// lookup, the success branch below still runs, so the handler receives both
				// messages.
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("info", "上传失败");
				bundle.putString("item", params[2]);
				message.setData(bundle);
				handler.sendMessage(message);
				if (null != view) {
					publishProgress("1");
				}
				e.printStackTrace();
			}
			// With a view, "1" hides it; without one, "2" only triggers the file-task clearing in
			// onProgressUpdate.
			if (res == 200) {
				if (null != view) {
					publishProgress("1");
				} else {
					publishProgress("2");
				}
				// 证件类照片上传成功后提交认证申请
				if ( keyType.equals("ZJTP") || keyType.equals("XSZ") || keyType.equals("JSZ")) {
					try {
						ChApplication.getApplication();
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("partyid", partyid);
						jsonObject.put("item", keyType);
						Map<String, String> map = new HashMap<>();
						map.put("partyid", partyid);
						map.put("item", keyType);
						String result = HttpURLConnectionTest.getPost(
								"https://api.example/goodstaxiappcs/insertBusinessPermissionApply", jsonObject);
						System.out.println("reasult=="+result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// setData keeps the Bundle itself, so the item put afterwards still reaches the
				// receiver.
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("info", "上传成功");
				message.setData(bundle);
				bundle.putString("item", params[2]);
				handler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putString("info", "上传失败");
				message.setData(bundle);
				handler.sendMessage(message);
				bundle.putString("item", params[2]);
				if (null != view) {
					publishProgress("1");
				} else {
					publishProgress("2");
				}
			}
			// Set after either outcome once params were valid, but not when params were missing.
			isget = true;
		} else {
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("info", "上传失败");
			message.setData(bundle);
			handler.sendMessage(message);
			if (null != view) {
				publishProgress("1");
			} else {
				publishProgress("2");
			}
		}

		return "";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (null != view)
			view.setVisibility(View.VISIBLE);
		if (showprogress != null) {
			showprogress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (showprogress != null) {
			showprogress.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// Only "1" hides the view, so it must be sent only when a view was given.
		String error = values[0];

		if ("1".equals(error)) {
			view.setVisibility(View.GONE);
		}
		// Runs for both "1" and "2", so every branch of doInBackground clears the application's
		// file task.
		ChApplication.getApplication().setFileTask(null);

	}

	// 根据图像路径获取缩略图，宽高参数未使用
	private Bitmap getImageThumbnail(String imagePath, int width, int height) {
		Bitmap bitmap = null;
		bitmap = BitmapAction.getBitmapFromFile(imagePath,1000);
		return bitmap;
	}

}
