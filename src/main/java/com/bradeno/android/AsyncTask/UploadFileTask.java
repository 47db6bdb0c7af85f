/*
 * Uploads one image as a multipart POST to updateimg, with params[0] used as party and table id,
 * params[1] as the file path and params[2] as the key name. The image is the Bitmap given to the
 * constructor or, if none was given, one loaded from the path; either way it is rotated by the
 * path's camera orientation and sent as PNG. After a 200 reply, insertTable posts an apply record
 * for the same key and party and reports its message to the handler as what 3. doInBackground
 * returns the HTTP code, which onPostExecute turns into a toast before clearing
 * PublicParameter.uploadPictures.
 */
package com.bradeno.android.AsyncTask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.util.BitmapAction;
import com.bradeno.common.util.L;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.PictureManageUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UploadFileTask extends AsyncTask<String, String, Integer>
{
	private String bounDary = "*****";
	private String PREFIX = "--"; // 前缀
	private String LINE_END = "\r\n"; // 分割线
	private LinearLayout showProgress;
	/**
	 * When given, this view is shown in onPreExecute and hidden in onPostExecute.
	 */
	private View view;
	/**
	 * When set, this image is sent instead of one read from photoPath, but the rotation is still
	 * read from photoPath.
	 */
	private Bitmap bitmap;
	/**
	 * Optional; insertTable only sends messages when it is non-null.
	 */
	private Handler handler;

	public UploadFileTask()
	{
	};

	public UploadFileTask(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public UploadFileTask(Bitmap bitmap, Handler handler)
	{
		this.bitmap = bitmap;
		this.handler = handler;
	}

	public UploadFileTask(View view)
	{
		this.view = view;
	}

	public UploadFileTask(View view, Handler handler)
	{
		this.view = view;
		this.handler = handler;
	}

	public UploadFileTask(Handler handler)
	{
		this.handler = handler;
	}

	private int upImage(String partyid, String photoPath, String keyType)
	{
		// Stays 0 if connecting or writing throws, so onPostExecute reports failure; otherwise it
		// holds the HTTP code.
		int res = 0;
		try
		{
			// partyid fills both tableid and partyid, and tablename is fixed. For party 42 and key
			// idcard the query is ?tablename=party&tableid=42&keyname=idcard&partyid=42.
			URL url = new URL(InterfaceAddress.updateimg
					+ String.format("?tablename=party&tableid=%s&keyname=%s&partyid=%s", partyid, keyType, partyid));
			HttpURLConnection con;
			con = (HttpURLConnection) url.openConnection();
			// 20 * 60 * 1000 ms gives 20-minute read and connect timeouts.
			con.setReadTimeout(20 * 60 * 1000);
			con.setConnectTimeout(20 * 60 * 1000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST"); // Post方式
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;bounDary=" + bounDary);
			con.connect();
			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			File photoFile = new File(photoPath);
			if (photoFile != null)
			{
				// Part header: the delimiter, the disposition for field file1, a content type, and
				// a blank line before the bytes.
				dos.writeBytes(PREFIX + bounDary + LINE_END);
				dos.writeBytes(
						"Content-Disposition: form-data; name=\"file1\";filename=\"" + photoFile.getName() + "\""
								+ LINE_END);
				dos.writeBytes("Content-Type: application/octet-stream;charset=UTF-8" + LINE_END);
				dos.writeBytes(LINE_END);
				Bitmap bitmap1;
				Bitmap newbitmap;
				int rotate;
				if (bitmap == null)
				{
					bitmap1 = getImageThumbnail(photoPath);
					// 转个正
					rotate = PictureManageUtil.getCameraPhotoOrientation(photoPath);
					newbitmap = PictureManageUtil.rotateBitmap(bitmap1, rotate);
					newbitmap.compress(Bitmap.CompressFormat.PNG, 100, dos);
				} else
				{
					// 转个正
					rotate = PictureManageUtil.getCameraPhotoOrientation(photoPath);
					newbitmap = PictureManageUtil.rotateBitmap(bitmap, rotate);
					newbitmap.compress(Bitmap.CompressFormat.PNG, 100, dos);
				}

				dos.write(LINE_END.getBytes());
				// The closing delimiter ends the multipart body.
				byte[] end_date = (PREFIX + bounDary + PREFIX + LINE_END).getBytes();
				dos.write(end_date);
				dos.flush();
				dos.close();
				// A non-200 code is returned as it is and skips insertTable.
				res = con.getResponseCode();
				if (res == 200)
				{
					InputStreamReader isr = new InputStreamReader(con.getInputStream());
					BufferedReader buffer = new BufferedReader(isr);
					StringBuffer b = new StringBuffer();
					String inputLine = null;
					while ((inputLine = buffer.readLine()) != null)
					{
						b.append(inputLine).append("\n");
					}
					buffer.close();
					isr.close();
					con.disconnect();
					// An empty body gets an error JSON appended, but that is only logged; the
					// outcome depends on res alone.
					if (!StringTools.isnotString(b.toString()))
					{
						String msg = "后台异常没有数据返回,请重新加载...";
						String dd = "{result:'error',data:0,msg:'" + msg + "'}";
						b.append(dd);
					}
					L.i("rs", b.toString());
					// insertTable runs synchronously on this background thread before the code is
					// returned.
					insertTable(keyType, partyid);
					return res;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return res;
	}

	private void insertTable(String keyType, String partyid)
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("partyid", partyid);
			jsonObject.put("item", keyType);
			// Runs only after a successful upload; the reply is passed through iserrot before it
			// is parsed.
			String result = OKHttpClientUtil.postHttpClientRequest(InterfaceAddress.insertBusinessPermissionApply,
					jsonObject);
			if (StringTools.isnotString(result))
			{
				JSONObject jt = new JSONObject(StringTools.iserrot(result));
				String msg = jt.getString("msg");
				if(jt.getString("result").equals("success"))
				{
					// 插入成功 is replaced by 上传成功 only when result is success; any other message is
					// passed on unchanged.
					if (msg.equals("插入成功"))
					{
						msg = "上传成功";
					}
				}
				// A blank reply or a parse error sends no message to the handler.
				if (handler != null)
				{
					Message message = handler.obtainMessage(3);
					Bundle bundle = new Bundle();
					bundle.putString("info", msg);
					bundle.putString("item", keyType);
					message.setData(bundle);
					handler.sendMessage(message);
				}

			}
			L.i("result", result);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected Integer doInBackground(String... params)
	{
		// Expects three arguments, in the order party id, file path, key name.
		return upImage(params[0], params[1], params[2]);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (view != null)
		{
			view.setVisibility(android.view.View.VISIBLE);
		}
		if (showProgress != null)
		{
			showProgress.setVisibility(android.view.View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(Integer res)
	{
		super.onPostExecute(res);

		if (showProgress != null)
		{
			showProgress.setVisibility(android.view.View.GONE);
		}
		if (view != null)
		{
			view.setVisibility(android.view.View.GONE);
		}
		// Only the HTTP code decides the toast; insertTable's outcome reaches the handler
		// separately.
		if (res == 200)
		{
			ToastShow.show("上传成功");
		} else
		{
			ToastShow.show("上传失败");
		}
		// Cleared whatever the outcome once the task has finished.
		PublicParameter.uploadPictures = false;
	}

	private Bitmap getImageThumbnail(String imagePath)
	{
		return BitmapAction.getBitmapFromFile(imagePath, 1000);
	}
}
