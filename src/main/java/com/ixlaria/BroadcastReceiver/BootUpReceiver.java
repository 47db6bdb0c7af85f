/*
 * Starts ServierA whenever this receiver gets a broadcast, but only if the party id, operator id
 * and password kept in SaveData are all non-empty. The intent it sends carries no extras.
 */
package com.ixlaria.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixlaria.service.ServierA;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;
import com.ixlaria.xmpp.MessageApi;

public class BootUpReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		@SuppressWarnings("unused")
		MessageApi messageapi = new MessageApi();
		String partyid = SaveData.getString("partyid", "");
		String operatorid = SaveData.getString("operatorid", "");
		String password = SaveData.getString("passWord", "");
		try {
			// The MD5 step runs only on a non-empty password. If it throws, the stored password is
			// kept, so the check below still sees it as non-empty.
			if (!TextUtils.isEmpty(password)) {
				password = MD5.md5(password);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//如果用户ID，操作ID，和密码不为空执行服务
		if (!TextUtils.isEmpty(partyid)&&!TextUtils.isEmpty(operatorid)&&!TextUtils.isEmpty(password)) {
			Intent se=new Intent(context,ServierA.class);
			
			context.startService(se);
		}
	}

}
