/*
 * Watches for content changes, reads the newest inbox SMS, and passes a verification code to a
 * Handler. onChange re-queries the inbox newest first and takes the first row's body. It reads a
 * four-character sender tag after the first 【 and four characters after the first full-width
 * colon. When the tag equals a fixed sender name, it sets PublicParameter.iszhuceyanzheng and
 * sends a what=3 message whose obj is the code. The Handler is also given to ContentObserver, so
 * onChange runs on that Handler's thread.
 */
package com.bradeno.common.biz;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradeno.common.util.PublicParameter;

/**
 * @className: MyContentObserver.java
 * @description: 监听短信
 */
public class MyContentObserver extends ContentObserver {


   /**
    * The activity is needed for managedQuery, and the handler receives the extracted code.
    */
   private Activity activity = null;
   /**
    * Kept as a field, and reassigned on every change notification.
    */
   private Cursor cursor = null;
   private Handler handler = null;

   public MyContentObserver(Activity activity, Handler handler) {
      super(handler);
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void onChange(boolean selfChange) {
      super.onChange(selfChange);
     try {
		// managedQuery ties the cursor to the activity's lifecycle. The manual close below is done
		// only before Ice Cream Sandwich.
		cursor = activity.managedQuery(Uri.parse("content://sms/inbox"),
		               new String[] { "_id", "address", "body", "read" }, null, null,
		               "date desc");
		         if (cursor != null && cursor.getCount() > 0) {
		            ContentValues values = new ContentValues();
		            values.put("read", "1");
		            // Moves to the first row, which is the most recent message because of the
		            // "date desc" ordering.
		            cursor.moveToNext();

		            int smsbodyColumn = cursor.getColumnIndex("body");
		            String sms = cursor.getString(smsbodyColumn);
		            int i=sms.length()-5;
		            // If 【 is missing, indexOf returns -1, so this reads the first four
		            // characters. Any index error is swallowed by the empty catch below.
		            String type=sms.substring(TextUtils.indexOf(sms, "【")+1,TextUtils.indexOf(sms, "【")+5);
		          
		            int start=TextUtils.indexOf(sms, "：");
		            // Takes exactly four characters after the colon, so only a four-character code
		            // reaches the handler.
		            String num=sms.substring(start+1,start+5);
		            
		           
		            if(type.equals("传化物流")){
		            	 PublicParameter.iszhuceyanzheng=true;
		            	 Message mes = new Message();
		        		mes.what = 3;
		        		mes.obj=num;
		        		handler.sendMessage(mes);
		            }
		         }
		         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		            cursor.close();
		         }
	} catch (Exception e) {
	}

   }
   /**
    * Reads the tag from the four characters before the final character instead of after 【, and
    * does not set PublicParameter.iszhuceyanzheng.
    */
   public void subStr(String sms) {
     String type=sms.substring(sms.length()-5,sms.length()-1);
     
     int start=TextUtils.indexOf(sms, "：");
     String num=sms.substring(start+1,start+5);
     if(type.equals("传化物流")){
    	 Message mes = new Message();
 		mes.what = 3;
 		mes.obj=num;
 		handler.sendMessage(mes);
     }
    
}

}
