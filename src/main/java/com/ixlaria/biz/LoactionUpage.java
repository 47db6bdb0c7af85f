/*
 * Uploads the stored driving track to a location server and clears it once the server accepts it.
 * doInBackground reads the saved party id, operator id and phone number from SaveData, loads every
 * Locationentry from the application database and passes them to locationUpdate, which builds the
 * JSON body and sends it through sendJsonRequest. Any exception along that path is caught and
 * printed, so the task ends without a result either way. Records are deleted only when the reply's
 * msg is "ok", so a failed upload leaves them for the next run.
 */
package com.ixlaria.biz;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bradeno.android.core.ChApplication;
import com.bradeno.manager.location.Locationentry;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.L;
import com.bradeno.common.util.SaveData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoactionUpage extends AsyncTask<Void, Void, Void> {
    private Context ct;
    public LoactionUpage(Context ct){
        this.ct=ct;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try{
            String partyid = SaveData.getString("partyid", "");
            String operatorid = SaveData.getString("operatorid", "");
            String mobileNumber = SaveData.getString("iphoneAndUserName", "");
            List<Locationentry> locationlist = ChApplication.getApplication().database.getRecord();
            this.locationUpdate(partyid, operatorid, locationlist, mobileNumber);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    /**
     * 行驶轨迹上传接口
     * @param partyid
     * @param opeerationid
     * @param locationlist
     * @param mobileNumber
     * @return
     * @throws JSONException
     */
    public boolean locationUpdate(String partyid, String opeerationid, List<Locationentry> locationlist,String mobileNumber) throws JSONException {

        boolean isUpload=true;

        // Both ids are required; without them nothing is sent and the database is left as is.
        if (TextUtils.isEmpty(partyid) || TextUtils.isEmpty(opeerationid)) {
            return false;
        }
        L.i("GPS Upload Start");
        // Without a saved phone number the telephony device id is used as deviceid; if that is
        // empty too, the body is still built but not sent.
        if(TextUtils.isEmpty(mobileNumber)){
            TelephonyManager telephonyManager=(TelephonyManager)ct.getSystemService(Context.TELEPHONY_SERVICE);
            mobileNumber=telephonyManager.getDeviceId();
        }
        //设备id为空时中断数据的上传
        if (TextUtils.isEmpty(mobileNumber)) {
            isUpload = false;
        }
        JSONObject js1 = new JSONObject();
        js1.put("partyid", partyid);
        js1.put("deviceid",mobileNumber);
        // count is the full list size, set before the loop checks any entry.
        js1.put("count", locationlist.size());
        JSONArray locationJsonarray = new JSONArray();
        for (int i = 0; i < locationlist.size(); i++) {
            //检查数组中的数据，如果有为空的将不会向服务器上传。
            if(TextUtils.isEmpty(locationlist.get(i).getLatitude())||TextUtils.isEmpty(locationlist.get(i).getLongitude())){
                // One entry with an empty latitude or longitude stops the loop and cancels the
                // whole upload, so no partial batch is sent and the stored records remain.
                isUpload=false;
                break;
            }
            JSONObject locationjson = new JSONObject();
            locationjson.put("latitude", locationlist.get(i).getLatitude());
            locationjson.put("longitude", locationlist.get(i).getLongitude());
            locationjson.put("realtime", locationlist.get(i).getDatetime());
            locationJsonarray.put(locationjson);
            // A location type of 61 sets deviceid to "GPS" and 161 sets it to "GSM"; other values,
            // or a type that isnotString rejects (read as "0"), leave it alone. The last matching
            // entry in the list wins over earlier ones and over the phone number.
            if (Integer.parseInt(JSONStrMap.isnotString(locationlist.get(i).getLocType()) ? locationlist.get(i).getLocType() : "0") == 61) {
                js1.put("deviceid", "GPS");
            } else if (Integer.parseInt(JSONStrMap.isnotString(locationlist.get(i).getLocType()) ? locationlist.get(i).getLocType() : "0") == 161) {
                js1.put("deviceid", "GSM");

            }

        }
        js1.put("locationinfo", locationJsonarray);
        if(isUpload){
        L.i("js", js1.toString());
        String value = sendJsonRequest("http://lbs.example:5684/lbsExchange/lbsmemcachecs/insertappnew", js1);
        // The reply goes through JSONStrMap.iserrot before parsing; a parse failure or a missing
        // msg is caught and leaves the records in place.
        if(JSONStrMap.isnotString(value)){
            try {
                String iserrot=JSONStrMap.iserrot(value);
                JSONObject js = new JSONObject(iserrot);
                String perMessage = js.getString("msg");
                // The msg comparison ignores case, so "OK" also triggers deletion.
                if(perMessage.equalsIgnoreCase("ok")){
                    boolean chenggong=ChApplication.getApplication().database.deletAll();
                    L.i("删除所有的轨迹数据", chenggong+"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        L.i("上传行驶轨迹", value);

        }
        return false;
    }



    /**
     * 上传行驶轨迹 上传GPS位置~
     *
     * @param url
     * @param js
     * @return
     */
    public static String sendJsonRequest(String url, JSONObject js) {
        String response_Json = "";
        try {
            //声明URL对象，作为连接的引用
            URL surl = new URL(url);
            //声明Http连接对象，作为与服务器连接的引用
            HttpURLConnection urlConn = (HttpURLConnection)surl.openConnection();
            //设置连接超时
            urlConn.setConnectTimeout(5000);
            //设置读取超时
            urlConn.setReadTimeout(5000);
            //进行初始化设置
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);

            urlConn.setRequestMethod("POST");
            urlConn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            //连接服务器
            urlConn.connect();
            OutputStream os = urlConn.getOutputStream();
            //把Json字符串写入流中
            L.i("上传位置  Request--->" + js.toString());
            os.write(js.toString().getBytes());
            os.flush();
            os.close();

            InputStream responseStream = urlConn.getInputStream();
            //定义输出对流对象
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //定义从输入流中读入数据的buffer
            byte[] bts = new byte[4096];
            // Reads the reply in 4096-byte chunks until read returns -1, then decodes the gathered
            // bytes as UTF-8 at once, so multi-byte characters split across chunks stay intact.
            while (true) {
                //从输入流中读入内容，如果输入流已经读完，退出
                int count = responseStream.read(bts, 0, 4096);
                if (count == -1) {
                    break;
                }
                //把返回的内容写入输出流
                baos.write(bts, 0, count);
            }
            //输入流结束后，获取返回的字符串
            response_Json = new String(baos.toByteArray(), "UTF-8");

            baos.flush();
            baos.close();
        } catch (IOException e) {
            if (e != null)
                L.e("JsonClientResponse", e.toString());
            // Errors are returned rather than thrown: an IOException gives a single-quoted
            // JSON-like string with status and code 600 and the exception message as result, and
            // any other exception gives 601.
            response_Json = "{'status':'600','code':'600','result':'" + e.getMessage() + "'}";
        } catch (Exception e) {
            L.e("JsonClientResponse", e.toString());
            response_Json = "{'status':'601','code':'601','result':'服务器未知错误！'}";
        }
        L.i("上传位置  response--->" + response_Json);
        return response_Json;
    }

}
