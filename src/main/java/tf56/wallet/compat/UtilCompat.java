/*
 * Gives one entry point for utility work such as caching, JSON reading, logging, device info,
 * hashing, text watching and a progress dialog. Almost every method forwards to an SDK utility
 * class. The exception is the progress dialog, which lives in one ProcessDlgAction owned by each
 * UtilCompat, so show, message and dismiss all act on the same dialog. The shared instance comes
 * from a lazy holder class. The dialog methods catch their own exceptions, so dialog failures
 * never reach the caller.
 */
package tf56.wallet.compat;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import tf56.wallet.compat.global.SaveDataGlobal;
import tf56.wallet.compat.utils.ApkVersionUtil;
import tf56.wallet.compat.utils.AppUtil;
import tf56.wallet.compat.utils.CommonViewHolder;
import tf56.wallet.compat.utils.JsonUtil;
import tf56.wallet.compat.utils.LogUtil;
import tf56.wallet.compat.utils.MD5;
import tf56.wallet.compat.utils.MyTextWatcher;
import tf56.wallet.compat.utils.ProcessDlgAction;
import tf56.wallet.compat.utils.RegexUtil;
import tf56.wallet.compat.utils.Trans2PinYin;
import tf56.wallet.compat.utils.WLog;

/*
 * @description:工具类适配，默认委托给SDK自带的工具类实现。
 */
public class UtilCompat {
    /**
     * Per-instance dialog helper; callers using instance() therefore share a single dialog.
     */
    private ProcessDlgAction processDlgAction = new ProcessDlgAction();
    
    /**
     * The nested Instance class is initialized on the first call here, and the JVM runs class
     * initialization once and thread-safely, so every caller gets the same object.
     */
    public static UtilCompat instance(){
    	return Instance.compat;
    }
    
    // Lazy holder 模式提供共享实例
    static class Instance {
        static UtilCompat compat = new UtilCompat();
    }
    /*
     * @description:缓存复活
     * @param context
     */
    public void CacheOpen(Context context){
    	SaveDataGlobal.open(context);
    }
    /*
     * @description:读取缓存对象
     * @param key
     */
    public Object CacheReadObj(String key){
    	return SaveDataGlobal.readObject(key);
    }
    /*
     * @description:保存缓存对象
     * @param key
     * @param obj
     */
    public void CacheSaveObj(String key, Object obj){
    	SaveDataGlobal.saveObject(key, obj);
    }
    
    /*
     * @description:按id获取子View
     * @param mView
     * @param childId
     */
	public <T extends View> T CommonViewGet(View mView, int childId){
    	return CommonViewHolder.get(mView, childId);
    }
    /*
     * @description:汉字转拼音
     * @param content
     */
    public String HanZi2Pinyin(String content){
    	return Trans2PinYin.trans2PinYin(content);
    }
    
    /*
     * @description:代替Log.e(tag,"")
     * @param str
     */
    public void LogE(String str){
    	WLog.e(str); 
    }
    /*
     * @description:代替Log.e(tag,"")
     * @param tag
     * @param msg
     */
    public void LogE(String tag, String msg){
    	LogUtil.e(tag, msg);
    }
    /*
     * @description:代替TextWatcher
     * @param text
     * @param callback
     */
    public TextWatcher buildTextWatcher(String text, final MyTextWatcherCallback callback){
    	// Adapts the caller's callback to MyTextWatcher's own callback type, so callers depend
    	// only on the interface declared here. A null callback is allowed, and its events are then
    	// dropped.
    	TextWatcher watcher = new MyTextWatcher(text, new MyTextWatcher.MyTextWatcherCallback() {
			
			@Override
			public void onTextChanged(String start, String count) {
				if(callback!=null)
					callback.onTextChanged(start, count);
			}
		});
    	return watcher;
    }
    /**
     * Mirrors MyTextWatcher's callback signature; the two values arrive as strings, not ints.
     */
    public static interface MyTextWatcherCallback{
    	public void onTextChanged(String start, String count);
    }
    
    /*
     * @description:身份证的验证
     * @param content
     */
    public boolean checkIdCard(String content){
    	return RegexUtil.checkIDCard(content);
    }
    
    /*
     * @description:返回JsonObject
     * @param content
     */
    public JSONObject converToJsonObject(String content){
    	return JsonUtil.convertJsonObj(content);
    }
    
    /*
     * @description:返回JsonObject
     * @param array
     * @param pos
     */
    public JSONObject converToJsonObject(JSONArray array, int pos){
    	return JsonUtil.convertJsonObj(array, pos);
    }
    /*
     * @description:dismiss processDlg
     */
    public void dismissProgress(){
    	// Any exception from dismissing is swallowed without logging, so calling this with no
    	// dialog showing has no visible effect.
    	try{
    		processDlgAction.dismissDialog();
    	}catch(Exception e){
    		
    	}
	}
    /*
     * @description:获得版本名称
     * @param context
     */
    public String getApkversion(Context context){
    	return ApkVersionUtil.getApkVerion(context);
    }
    /*
     * @description:返回manifest下的meta-data对应的值
     * @param context
     * @param metakey
     */
    public String getAppMetaData(Context context, String metakey){
    	return AppUtil.getAppMetaData(context, metakey);
    }
    /*
     * @description:从jsonObject中获取string
     * @param mParent
     * @param mKey
     */
    public String getJsonstr(JSONObject mParent, String mKey) {
    	return JsonUtil.getStr(mParent, mKey);
    }
    /*
     * @description:获得本机IP
     */
    public String getLocalIpAddress(){
    	return AppUtil.getLocalAddressIp();
    }
    /*
     * @description:获得MAC地址
     * @param context
     */
    public String getMacAddress(Context context){
    	return AppUtil.getMacAddress(context);
    }
    /*
     * @description:实现MD5
     * @param code
     */
    public String getMd5(String code){
    	return MD5.getMD5(code);
    }
    /*
     * @description:获得应用的包名
     * @param context
     */
    public String getPacketName(Context context){
    	return ApkVersionUtil.getPackagesName(context);
    }
    /*
     * @description:返回IMEI号
     * @param context
     */
    public String getPhoneIMEI(Context context){
    	return AppUtil.getPhoneIMEI(context);
    }
    /*
     * @description:获得当前手机的型号
     */
    public String getPhoneModel(){
    	return AppUtil.getPhoneModel();
    }
    /*
     * @description:返回手机序列号
     */
    public String getSerialNumber(){
    	return AppUtil.getSerialNumber();
    }
    /*
     * @description:配置Dialog信息
     * @param utilCompatConfig
     */
    public void setConfig(UtilCompatConfig utilCompatConfig){
    	// Copies the three resource ids into the dialog helper. A null config throws here, and any
    	// id whose setter was never called is passed as 0.
    	processDlgAction.setConfig(utilCompatConfig.getDialogLayId(), utilCompatConfig.getStyleId(), utilCompatConfig.getProgressTvId());
    }
    /*
     * @description:设置Dialog文字
     * @param msg
     */
    public void setProgressMessage(String msg){
    	// Exceptions are swallowed here as well, so the call does nothing visible if no dialog can
    	// take the message.
    	try{
    		processDlgAction.setMessage(msg);
    	}catch(Exception e){
    		
    	}
    }
    /*
     * @description:显示ActionProcessDlg
     * @param mContext
     * @param msg
     * @param listener
     */
    public void showProcessDlgAction(Context mContext, String msg, final onProcessDialogListener listener){
    	try{
    		// Any dialog already showing is dismissed first, so the helper shows at most one at a
    		// time.
    		if(processDlgAction!=null)
    			processDlgAction.dismissDialog();
    		// Adapter that forwards cancellation to the caller's listener; a null listener is
    		// ignored.
    		processDlgAction.showDialog(mContext, msg, new ProcessDlgAction.onProcessDialogListener() {
				
				@Override
				public void onCancelled() {
					if(listener!=null)
						listener.onCancelled();
				}
			});
    	}catch(Exception e){
    		// The failure is only printed and not rethrown, so the caller gets no sign that the
    		// dialog did not appear.
    		e.printStackTrace();
    	}
	}
    
    /*
     * @description:Dialog消失触发的接口
     */
    public static interface onProcessDialogListener{
    	public void onCancelled();
    }
    
    /**
     * Plain holder for the dialog's layout, style and text-view resource ids; it is read only by
     * setConfig, and fields left unset stay 0.
     */
    public static class UtilCompatConfig{
    	private int dialogLayId;
    	private int progressTvId;
    	private int styleId;
    	
		public int getDialogLayId() {
			return dialogLayId;
		}
		public int getProgressTvId() {
			return progressTvId;
		}
		public int getStyleId() {
			return styleId;
		}
		
		public void setDialogLayId(int dialogLayId) {
			this.dialogLayId = dialogLayId;
		}
		public void setProgressTvId(int progressTvId) {
			this.progressTvId = progressTvId;
		}
		public void setStyleId(int styleId) {
			this.styleId = styleId;
		}
    	
    }
}
