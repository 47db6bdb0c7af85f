/*
 * Lazily created singleton that holds the push server settings and starts the connection. Host and
 * port come from InterfaceAddress, and domain is also used by the ping task as its target.
 * startXmpp reads saved credentials and passes the password through MD5.md5. It then replaces
 * Global.xmpphandler and, only when the operator id passes StringTools.isnotString, logs in on a
 * background AsyncTask. loginOut forwards to whatever handler is current.
 */
package com.bradeno.common.transxmpp;

import android.content.Context;
import android.os.AsyncTask;

import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;

public class XmppHelp {
	//私有的静态变量
	private static volatile XmppHelp instance;
	
	public String host = InterfaceAddress.host;
	public String domain = "im.messaging.example";
	public String mucdomain = "conference.im.messaging.example";
	public int port =  InterfaceAddress.port;
	
	private String operatorId;
	private String password;
	
	//受保护的构造函数
	protected XmppHelp(){
	}
	
	//外内调用用public static修饰方法，外内不可以直接创建对象，调用方法
    public static XmppHelp getInstance(){
		// Double-checked locking; the volatile field ensures other threads see a fully constructed
		// instance.
		if(instance==null){   //Single Checked
			synchronized(XmppHelp.class){
				if(instance==null){  //Double Checked Locking					
					instance=new XmppHelp();
				}
			}
		}
		return instance;
	}
	
    public void startXmpp(Context ct){
    	operatorId = SaveData.getString("operatorid", "");
		password = MD5.md5(SaveData.getString("passWord", ""));
		// The handler is replaced even when no operator id is saved, so later reconnect checks can
		// reload credentials.
		Global.xmpphandler = new XmppHandler(host, port, domain, operatorId,password,ct);
		
		if (StringTools.isnotString(operatorId)) {
			new StartXmppAsy().execute(operatorId,password);
		}
    }
    
    public void loginOut(){
    	if(Global.xmpphandler != null){
			Global.xmpphandler.loginOut();
		}
    }
    
    private static class StartXmppAsy extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			try {
				// params[0] is the operator id and params[1] the hashed password;
				// Global.xmpphandler is read when the task runs.
				Global.xmpphandler.xmpplogin(params[0], params[1], "1021111");
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}
}
