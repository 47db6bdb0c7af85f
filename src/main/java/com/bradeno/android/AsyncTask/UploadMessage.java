/*
 * Uploads the message types of records stored since the last successful upload, then remembers the
 * upload day. doInBackground opens XMPPDatabase and queries records for the saved partyid, from
 * the saved uploadInformationTime up to a bound computed by CompareDate. It wraps them in a JSON
 * body and posts it with sendJsonRequest. A success result, or an empty query, writes the current
 * day back to uploadInformationTime, so that value ties one run to the next, and onPostExecute
 * then clears Global.uploadMessage.
 */
package com.bradeno.android.AsyncTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.bradeno.android.dba.XMPPDatabase;
import com.bradeno.common.biz.CompareDate;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.transxmpp.RecordInfo;
import com.bradeno.common.util.L;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadMessage extends AsyncTask<Void, Void, Void> {
    private Context context;
    public UploadMessage(Context context) {
        this.context=context;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Clears the shared Global.uploadMessage reference once the background work ends, whether
        // or not the upload succeeded.
        Global.uploadMessage=null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try{

            XMPPDatabase.getInstance(context).open();
            // The stored upload time is the lower bound of the record query; until one has been
            // saved, the empty default is passed to getsSection.
            String lastTime= SaveData.getString("uploadInformationTime","");
            List<RecordInfo> recordInfoList= XMPPDatabase.getInstance(context).getsSection(SaveData.getString("partyid",""),
                    lastTime, CompareDate.timeSubtraction(CompareDate.getDay(),-1));
            // With no records in the range the time is still advanced, so the next run starts from
            // the current day.
            if(recordInfoList.size()>0){
                Iterator<RecordInfo> it=recordInfoList.iterator();
                JSONObject jt=new JSONObject();//存放所需要的参数
                jt.put("partyid", SaveData.getString("partyid",""));//用户partyid
                JSONArray locationJsonarray=new JSONArray();
                while (it.hasNext()){
                    RecordInfo record=it.next();
                    JSONObject ja=new JSONObject();
                    // Each entry carries only the record's message type under the key msgid,
                    // giving a body shaped like {partyid, msgs:[{msgid}, ...]}.
                    ja.put("msgid",record.getMessagetype());
                    locationJsonarray.put(ja);
                }
                jt.put("msgs",locationJsonarray);
                String path= InterfaceAddress.saveSmsSendInfo;
                String value=sendJsonRequest(path,jt);
                if (StringTools.isnotString(value)) {
                    JSONObject jts = new JSONObject(StringTools.iserrot(value));
                    if (!jts.isNull("result")) {
                        String rs = StringTools.getstring(jts.getString("result"));
                        if (StringTools.isnotString(rs)) {
                            // The time is advanced only on a success result; an error body, a
                            // missing result or any exception leaves it unchanged, so the same
                            // range is queried again on the next run.
                            if (rs.equals("success")) {
                                SaveData.putString("uploadInformationTime", CompareDate.getDay());
                            }
                        }
                    }
                }

            }else{
                SaveData.putString("uploadInformationTime", CompareDate.getDay());
            }
        }catch (Exception e){
            // Every failure in the run is only printed; the task still completes normally and
            // onPostExecute runs.
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
    }
    /**
     * Posts the JSON text as the request body and returns the whole response decoded as UTF-8;
     * failures do not throw but come back as a JSON-like error string.
     */
    public static String sendJsonRequest(String path, JSONObject arguments) {
        String string = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(path)
                    .openConnection();
            // Both connect and read give up after 5000 ms, which surfaces as an IOException
            // handled below.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type","text/xml;charset=UTF-8");
            conn.connect();
            OutputStream os = conn.getOutputStream();
            L.i("上传位置  Request--->" + arguments.toString());
            os.write((arguments.toString()).getBytes());
            os.flush();
            os.close();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies the response in 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = is.read(b, 0, b.length)) != -1;) {
                baos.write(b, 0, n);
            }
            string = new String(baos.toByteArray(), "UTF-8");
            baos.flush();
            baos.close();
        } catch (IOException e) {
            if (e != null) {
                L.e("JsonClientResponse", e.toString());

            }
            // The error body uses single quotes, which org.json's lenient parser accepts; status
            // and code 600 mark an I/O failure and result holds the exception message, so a caller
            // checking for success sees a failure.
            string = "{'status':'600','code':'600','result':'" + e.getMessage()
                    + "'}";
        } catch (Exception e) {
            L.e("JsonClientResponse", e.toString());
            // Any other exception yields code 601 with a fixed server-error message.
            string = "{'status':'601','code':'601','result':'服务器未知错误！'}"; //服务器未知错误！
        }
        L.i("上传位置  response--->" + string);
        return string;
    }
}
