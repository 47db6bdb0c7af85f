/*
 * Uploads queued location records from the local database to the server one at a time, running off
 * the main thread as an AsyncTask. doInBackground reads the saved partyid and, when it is
 * non-empty, hands it to locationUpdate. locationUpdate loops: it fetches a record, builds a JSON
 * body, posts it through sendJsonRequest, and deletes the record only after the server reports
 * success. onPostExecute clears the shared Global.loactionUpage reference once the background work
 * finishes.
 */
package com.bradeno.android.baseAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.bradeno.android.dba.ErrorHelp;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.L;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.location.Locationentry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传位置信息
 * 
 */
public class LoactionUpage extends AsyncTask<Void, Void, Void>
{
  /**
   * Shared by all instances and used only to timestamp error reports.
   */
  private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  /**
   * Null when the no-argument constructor is used; it is passed to ErrorHelp.saveerror when an
   * upload is rejected.
   */
  private Context ct;

  public LoactionUpage()
  {
  }

  public LoactionUpage(Context ct)
  {
    this.ct = ct;
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    try
    {
      // Without a stored partyid nothing is uploaded. Exceptions from the upload, including
      // JSONException, are only printed.
      String partyid = SaveData.getString("partyid", "");
      if (StringTools.isnotString(partyid))
      {
        locationUpdate(partyid);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result)
  {

    super.onPostExecute(result);
    Global.loactionUpage = null;
  }

  @Override
  protected void onCancelled()
  {

    super.onCancelled();

  }

  @SuppressLint("NewApi")
  @Override
  protected void onCancelled(Void result)
  {

    super.onCancelled(result);
  }

  /**
   * 上传位置信息到服务器端
   */
  public boolean locationUpdate(String partyid) throws JSONException
  {
    // One request object is reused across iterations. partyid, deviceid and locationinfo are
    // overwritten for each record, while count stays "1" because each request carries exactly one
    // record.
    JSONObject js1 = new JSONObject();
    js1.put("count", "1");
    // Every exit returns false. The loop ends when the queue is empty, a record is discarded, the
    // reply is empty, unparsable or not a success, or no records remain after a delete.
    while (true)
    {
      // 每次上传一条数据，成功后删除并继续上传下一条
      JSONArray locationJsonarray = new JSONArray();
      Locationentry lo = Global.database.getLocationentry();
      if (lo == null)
      {
        return false;
      } else
      {
        // A record whose latitude or longitude text is exactly "4.9E-324" is deleted without being
        // sent, and the loop stops here instead of moving on to the next record.
        if (lo.getLatitude().equals("4.9E-324") || lo.getLongitude().equals("4.9E-324"))
        {
          Global.database.deleteRecordById(Integer.parseInt(lo.getGid()));
          return false;
        }
        JSONObject locationjson = new JSONObject();
        // The record's own partyid wins; the saved one is only a fallback.
        if (StringTools.isnotString(lo.getPartyId()))
        {
          js1.put("partyid", lo.getPartyId());
        } else
        {
          js1.put("partyid", partyid);
        }
        locationjson.put("latitude", lo.getLatitude());
        locationjson.put("longitude", lo.getLongitude());
        locationjson.put("realtime", lo.getDatetime());
        // An empty locType counts as "0". For example, "61" becomes "GPS", "161" becomes "GSM", ""
        // becomes "0" and "66" stays "66". A non-numeric value throws NumberFormatException out of
        // this method.
        if (Integer.parseInt(StringTools.isnotString(lo.getLocType()) ? lo.getLocType() : "0") == 61)
        {
          js1.put("deviceid", "GPS");
        } else if (Integer.parseInt(StringTools.isnotString(lo.getLocType()) ? lo.getLocType() : "0") == 161)
        {
          js1.put("deviceid", "GSM");
        } else
        {
          js1.put("deviceid", Integer.parseInt(StringTools.isnotString(lo.getLocType()) ? lo.getLocType() : "0") + "");
        }
        locationJsonarray.put(locationjson);
      }
      js1.put("locationinfo", locationJsonarray);
      String value = sendJsonRequest(InterfaceAddress.GEXTRANET, js1);
      if (StringTools.isnotString(value))
      {
        try
        {
          JSONObject jt = new JSONObject(StringTools.iserrot(value));
          if (jt.has("msg"))
          {
            String suess = jt.getString("msg");
            // Either reply text counts as success. Any other msg is logged with the full request
            // and response through ErrorHelp, and the remaining records stay queued.
            if (suess.equalsIgnoreCase("ok") || suess.equals("上传成功"))
            {
              // 上传成功，删除本地已上传的数据
              boolean chenggong = Global.database.deleteRecordById(Integer.parseInt(lo.getGid()));
              L.i("删除当前的轨迹数据", chenggong + "");
              int count = Global.database.getall();
              // Stops once the local table is empty; otherwise the loop picks the next record.
              if (count == 0)
              {
                return false;
              }
            } else
            {
              String time = formatter.format(new Date());
              StringBuffer sb = new StringBuffer();
              sb.append(SaveData.getString("realname", "") + "司机" + time + "上传");
              sb.append("参数=" + js1.toString() + "出错,原因是:" + jt.toString());
              ErrorHelp.saveerror(ct, sb.toString());
              return false;
            }

          } else
          {
            L.e("轨迹返回异常", jt.toString());
            return false;
          }
        } catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
        L.i("上传行驶轨迹", value);
      } else
      {
        return false;
      }
    }
  }

  /**
   * 根据地址发送请求
   */
  public static String sendJsonRequest(String url, JSONObject js)
  {
    HttpURLConnection connection = null;
    InputStream is = null;
    ByteArrayOutputStream baos = null;
    String responseString = "{}";
    try
    {
      URL urlObj = new URL(url);
      connection = (HttpURLConnection) urlObj.openConnection();
      // Both connect and read give up after five seconds, which surfaces as an IOException.
      connection.setConnectTimeout(5 * 1000);
      connection.setReadTimeout(5 * 1000);
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
      connection.connect();
      OutputStream os = connection.getOutputStream();
      L.i("上传位置  Request--->" + js.toString());
      // The body bytes use the platform default charset; the reply is decoded as UTF-8 below.
      os.write(js.toString().getBytes());
      os.flush();
      os.close();
      is = connection.getInputStream();
      baos = new ByteArrayOutputStream();
      int count = 0;
      byte[] bts = new byte[4096];
      // Copies the reply in 4096-byte chunks until end of stream.
      while ((count = is.read(bts, 0, 4096)) != -1)
      {
        baos.write(bts, 0, count);
      }
      responseString = new String(baos.toByteArray(), "UTF-8");
      baos.flush();
      baos.close();
    } catch (IOException e)
    {
      if (e != null)
      {
        L.e("JsonClientResponse", e.toString());
      }
      // Failures are returned as a JSON-like string with no msg key. Status 600 marks I/O errors
      // and carries the exception message; 601 marks anything else.
      responseString = "{'status':'600','code':'600','result':'" + e.getMessage() + "'}";
    } catch (Exception e)
    {
      L.e("JsonClientResponse", e.toString());
      responseString = "{'status':'601','code':'601','result':'服务器未知错误！'}";
    }
    L.i("上传位置  response--->" + responseString);
    return responseString;
  }
}
