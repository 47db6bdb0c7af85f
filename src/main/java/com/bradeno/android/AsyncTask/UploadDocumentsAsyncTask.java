/*
 * Uploads every photo in the constructor's SparseArray to uploadTradeImage, one multipart POST per
 * photo, tagged with the trade number in params[0]. Each photo is loaded through
 * getImageThumbnail, rotated by its camera orientation and sent as PNG. From the second photo on,
 * a dialog shows the photo's number. upImage returns the last reply, or an error JSON unless every
 * photo got a 200 reply. onPostExecute turns the reply's result field into a toast, then sends
 * handler what 3 with a success flag.
 */
package com.bradeno.android.AsyncTask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;

import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.BitmapAction;
import com.bradeno.common.util.L;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.PictureManageUtil;
import com.bradeno.manager.entry.PohtoFile;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UploadDocumentsAsyncTask extends AsyncTask<String, Integer, String>
{
	private Handler handler;
	/**
	 * Each value must be a PohtoFile, because upImage casts it.
	 */
	private SparseArray<Parcelable> map;
	/**
	 * The same boundary goes in the Content-Type header and in every delimiter line of the body.
	 */
	private String boundary = "*****";
	private String PREFIX = "--"; // 前缀
	private String LINE_END = "\r\n"; // 分割线
	public boolean isget = false;

	public UploadDocumentsAsyncTask()
	{
	}

	public UploadDocumentsAsyncTask(Handler handler, SparseArray<Parcelable> map)
	{
		this.handler = handler;
		this.map = map;
	}

	private String upImage(String tradenumber)
	{
		String rs = "";
		int index = 0;
		try
		{
			for (int i = 0; i < map.size(); i++)
			{
				// The first photo publishes no progress, so with 3 photos the dialog shows photo 2
				// and then photo 3.
				if (i != 0)
				{
					publishProgress(i + 1);
				}
				// keyAt walks the array by index, so gaps between keys do not matter.
				PohtoFile imgurl = (PohtoFile) map.get(map.keyAt(i));
				String path = InterfaceAddress.uploadTradeImage;
				URL url = new URL(path + String.format("?tradenumber=%s", tradenumber));
				HttpURLConnection con;
				con = (HttpURLConnection) url.openConnection();
				// Both timeouts are 20 * 60 * 1000 = 1,200,000 ms, or 20 minutes.
				con.setReadTimeout(20 * 60 * 1000);
				con.setConnectTimeout(20 * 60 * 1000);
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestMethod("POST"); // Post方式
				con.setRequestProperty("Connection", "Keep-Alive");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				con.connect();
				DataOutputStream dos = new DataOutputStream(con.getOutputStream());
				File photoFile = new File(imgurl.getStringfile());
				if (photoFile != null)
				{
					// Part header: the delimiter, a disposition naming field file1 with the file's
					// name, a content type, then a blank line before the image bytes.
					dos.writeBytes(PREFIX + boundary + LINE_END);
					dos.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + photoFile.getName()
							+ "\"" + LINE_END);
					dos.writeBytes("Content-Type: application/octet-stream;charset=UTF-8" + LINE_END);
					dos.writeBytes(LINE_END);
					Bitmap bitmap = getImageThumbnail(imgurl.getStringfile());
					int rotate = PictureManageUtil.getCameraPhotoOrientation(imgurl.getStringfile());
					Bitmap newbitmap = PictureManageUtil.rotateBitmap(bitmap, rotate);
					// The rotated image is encoded as PNG at quality 100 straight into the request
					// body.
					newbitmap.compress(Bitmap.CompressFormat.PNG, 100, dos);
					dos.write(LINE_END.getBytes());
					// The closing delimiter wraps the boundary in -- on both sides, which ends the
					// multipart body.
					byte[] end_date = (PREFIX + boundary + PREFIX + LINE_END).getBytes();
					dos.write(end_date);
					dos.flush();
					dos.close();
					// getResponseCode waits for the server's answer after the body stream is
					// closed.
					int res = con.getResponseCode();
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
						// An empty 200 body is replaced with an error JSON so that a result field
						// can still be read.
						if (!StringTools.isnotString(b.toString()))
						{
							String msg = "后台异常没有数据返回,请重新加载...";
							String dd = "{result:'error',data:0,msg:'" + msg + "'}";
							b.append(dd);
						}
						// Only the latest photo's reply is kept; earlier replies are overwritten.
						rs = b.toString();
						L.i("rs", b.toString());
						// Counted once the photo's reply is read, so it reaches map.size() only if
						// every photo got a 200 reply; an exception or a non-200 reply leaves it short.
						index++;
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any abort mid-loop or non-200 reply replaces the result with an error JSON so
		// onPostExecute reports failure.
		if (index != map.size())
		{
			String msg = "上传失败";
			String dd = "{result:'error',data:0,msg:'" + msg + "'}";
			rs = dd;
		}
		return rs;
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
		// values[0] is the 1-based photo number published by upImage.
		PublicDialog.showorderDilog(null, "正在上传第" + values[0] + "张单据...");
	}

	@Override
	protected String doInBackground(String... params)
	{
		return upImage(params[0]);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String res)
	{
		super.onPostExecute(res);
		boolean rs = false;
		try
		{
			// A blank result skips parsing, so rs stays false.
			if (StringTools.isnotString(res))
			{
				// org.json accepts the single-quoted, unquoted-key error strings built in upImage;
				// a missing result field throws and leaves rs false.
				JSONObject jss = new JSONObject(StringTools.iserrot(res));
				if (jss.getString("result").equals("success"))
				{
					rs = true;
					ToastShow.show("上传成功");
				} else
				{
					ToastShow.show("上传失败");
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// what 3 is sent whatever the outcome, and the bundle's success flag tells the two apart.
		Message message = handler.obtainMessage(3);
		Bundle bundle = new Bundle();
		bundle.putBoolean("success", rs);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	private Bitmap getImageThumbnail(String imagePath)
	{
		return BitmapAction.getBitmapFromFile(imagePath, 1000);
	}
}
