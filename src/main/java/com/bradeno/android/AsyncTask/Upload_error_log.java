/*
 * Sends stored error logs to the server one at a time. doInBackground opens the shared
 * Global.errorDatabase on demand, then repeatedly takes one ErrorLog, posts it as JSON with
 * OKHttpClientUtil and deletes it. It stops when the table is empty, a response is empty or the
 * server reports anything but success. onPostExecute clears Global.error_log when the work ends.
 */
package com.bradeno.android.AsyncTask;

import android.os.AsyncTask;

import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dba.ErrorDatabase;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.L;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.entry.ErrorLog;

import org.json.JSONObject;

/*
上传日志
 */

public class Upload_error_log extends AsyncTask<String, Void, Void> {

    public Upload_error_log(){

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Global.error_log=null;
    }

    @Override
    protected Void doInBackground(String... strings) {

        try {
            // The database is opened only when it is created here; an existing
            // Global.errorDatabase is reused without calling open again.
            if(Global.errorDatabase==null){
                Global.errorDatabase=new ErrorDatabase(ChApplication.getContext());
                Global.errorDatabase.open();
            }
            while (true){
                // One pending log is fetched per pass; null means nothing is left and ends the
                // loop.
                ErrorLog er=Global.errorDatabase.getErrorlog();
                if(er==null){
                    break;
                }
                JSONObject jt=new JSONObject();//存放所需要的参数
                jt.put("partyid", er.getPartyId());//用户partyid
                jt.put("operationsystem", er.getOperationSystem());//操作系统 android
                jt.put("phonemodelnumber", er.getPhoneModelNumber());//手机型号
                jt.put("ehuodiversion", er.getEhuodiVersion());//e货嘀的版本号
                jt.put("interfacesite","not");//接口地址
                jt.put("interfaceparam","not");//接口参数
                jt.put("exceptiondata",er.getExceptionData());//异常数据
                // Exception text longer than 2000 characters is replaced by its first 2000
                // characters; shorter text is sent whole.
                if(StringTools.isnotString(er.getExceptionData().toString())&&er.getExceptionData().toString().length()>2000){
                    jt.put("exceptiondata",er.getExceptionData().toString().subSequence(0,2000));//异常数据
                }
                String path= InterfaceAddress.insertAppExceptionLog;
                String value=OKHttpClientUtil.postHttpClientRequest(path,jt);
                if (StringTools.isnotString(value)) {
                    JSONObject jts = new JSONObject(StringTools.iserrot(value));
                    String rs = jts.getString("result");
                    if (rs.equals("success")) {
                        // On success the row is deleted by its id and the loop goes on to the next
                        // log.
                        boolean chenggong=Global.errorDatabase.deleteErrorById(Integer.parseInt(er.getEid()));
                        L.i("删除所有的错误日志数据",""+chenggong);

                    }else{
                        // A non-success result still deletes the row but stops the loop, so the
                        // remaining logs wait for a later run.
                        Global.errorDatabase.deleteErrorById(Integer.parseInt(er.getEid()));
                        break;
                    }
                }else{
                    // An empty response ends the loop and keeps the row for a later run.
                    break;
                }
                // After a successful delete the loop also ends once the table count reaches zero.
                int count=Global.errorDatabase.geterrorall();
                if(count==0){
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    return null;

    }

}
