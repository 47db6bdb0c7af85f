/*
 * Checks the wallet settings, then fetches the wallet's main data in the background and copies its
 * fields into the shared user entity. Any failure is reported through the init callback. start()
 * checks the settings first; only if they pass does it run TaskCheckData. That task posts every
 * request in its list and then blocks in doInBackground until onActionResponse has stored one
 * response per request. It then parses the result, and onPostExecute hands the outcome and the raw
 * response data to the callback. The setting is held in a static field, so it is shared by all
 * instances, and the last two-argument constructor call sets it.
 */
package tf56.wallet.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWallet.TFWalletInitCallback;
import tf56.wallet.api.TFWallet.TFWalletSetting;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.entity.AppMenuConfigEntity;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.entity.BaseResult;

public class TaskWalletInit1{
	/**
	 * Static, so every instance reads the same value; the no-argument constructor leaves whatever
	 * an earlier call stored.
	 */
	private static TFWalletSetting setting;
	private TFWalletInitCallback initCallback;

	public TaskWalletInit1(){
		
	}
	
	public TaskWalletInit1(TFWalletSetting setting , TFWalletInitCallback callback){
		initCallback = callback;
		TaskWalletInit1.setting = setting;
	}
	
	public void start(){
		// The checks run in the order appId, key, login result, and only the first failing one is
		// reported; an empty string counts as missing, and no background task is started on
		// failure.
		if(setting.getAppId()==null || setting.getAppId().equals("")){
			if(initCallback != null)
				initCallback.onInitResult(false, "没有有效的appId", null);
		}else if(setting.getKey()==null || setting.getKey().equals("")){
			if(initCallback != null)
				initCallback.onInitResult(false, "没有有效的Key", null);
		}else if(setting.getLoginResult()==null){
			if(initCallback != null)
				initCallback.onInitResult(false, "没有有效的用户登录信息", null);
		}else{
			//Data Check
			new TaskCheckData().execute();
		}
	}
	
	/**
	 * Runs the wait-for-responses handshake. The lock object, the response map and the request
	 * list together decide when the background thread may continue.
	 */
	private class TaskCheckData extends AsyncTask<Void, Void, BaseResult> implements ActionRequestCallback{
		private Object signle = new Object();
		/**
		 * Keyed by action type, so a second response of the same type replaces the first instead
		 * of raising the count the wait loop compares against.
		 */
		private Map<ActionType, ActionResponse> responseMap = new HashMap<ActionType, ActionResponse>();
		/**
		 * Built in an instance initializer of an anonymous ArrayList subclass; it holds the single
		 * WalletMain request, so the wait ends after one stored response.
		 */
		private List<ActionRequest> requestList = new ArrayList<ActionRequest>(){{
			ActionRequest initReq = new ActionRequest();
			initReq.setActionType(ActionType.ACTION_WalletMain);
			add(initReq);
		}};
		
		@Override
		protected BaseResult doInBackground(Void... params) {
			// Each request gets this task as its callback, which is how responses reach
			// onActionResponse.
			for(ActionRequest req : requestList)
				TFWalletAction.getInstance().postActionRequest(req, this);
			// Waits until every request has its response, also when they came before the wait. An
			// interrupt only prints a stack trace, and execution then falls through to the map lookup.
			synchronized (signle) {
				try {
					while (responseMap.size() < requestList.size())
						signle.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// When the result is false, none of the user fields below are touched and this
			// BaseResult is returned unchanged.
			BaseResult baseResult = new BaseResult(responseMap.get(ActionType.ACTION_WalletMain).getData());
			if(baseResult.getResult()){
				JSONObject jsonObj = TFWallet.getInstance().getUtilCompat().converToJsonObject(baseResult.getData());
				String retjson =TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj,"partyjson");
				// The bind flag is true only when the nested value is exactly "1". For example "1"
				// gives true, while "0", an absent key, an unparsable partyjson or a missing
				// partyjson all give false.
				if(retjson != null){
					JSONObject retObj = TFWallet.getInstance().getUtilCompat().converToJsonObject(retjson);
					boolean mobilenumberisactive = false;
					if(retObj != null){
						String isbinding =TFWallet.getInstance().getUtilCompat().getJsonstr(retObj,"mobilenumberisactive");
						if("1".equals(isbinding))
							mobilenumberisactive = true;
						else
							mobilenumberisactive = false;
					}
					WalletEntity.getUser().setBindMobileNum(mobilenumberisactive);
				}else
					WalletEntity.getUser().setBindMobileNum(false);
				
				// Copied as a string; an absent key stores null, clearing any earlier amount.
				String useableAmount =TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj,"usableamount");
				if(useableAmount != null)
					WalletEntity.getUser().setUseAbleAmount(useableAmount);
				else
					WalletEntity.getUser().setUseAbleAmount(null);
				
				
				boolean isbusinesspermission;
				String result =TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj,"isbusinesspermission");
				// Exact match on "true": "TRUE", "1" or an absent key all give false; the same
				// rule is used for issettradepwd below.
				if("true".equals(result))
					isbusinesspermission = true;
				else
					isbusinesspermission = false;
				WalletEntity.getUser().setHasBusinessPermission(isbusinesspermission);
				
				
				boolean issettradepwd;
				String result2 =TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj,"issettradepwd");
				if("true".equals(result2))
					issettradepwd = true;
				else
					issettradepwd = false;
				WalletEntity.getUser().setIsSetTradPwd(issettradepwd);

				
				String appidjson = TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj,"appidjson");
				// An absent appidjson stores null rather than an empty list; the bank card list
				// below follows the same rule.
				if(appidjson != null){
					List<AppMenuConfigEntity> entities = new AppMenuConfigEntity().parseJsonArray(appidjson);
					WalletEntity.getUser().setMenuConfigEntities(entities);
				}else
					WalletEntity.getUser().setMenuConfigEntities(null);
				
				
				String bankJson = TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj,"partybankaccountjson");
				if(bankJson != null){
					List<BankCardEntity> cardEntities = new BankCardEntity().parseJsonArray(bankJson);
					WalletEntity.getUser().setBankCards(cardEntities);
				}else 
					WalletEntity.getUser().setBankCards(null);
				
				//update accountStatus
				String accountStatus =TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj,"accountstatus");
				// Unlike the other fields, an empty or absent status leaves the previously stored
				// status in place.
				if(!TextUtils.isEmpty(accountStatus))
					WalletEntity.getUser().setAccountStatus(accountStatus);
				
				
				String partyaccountjson = TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObj, "partyaccountjson");
				// When partyaccountjson is absent, limitnumber and reasoncode keep their earlier
				// values.
				if (partyaccountjson != null) {
					JSONObject partyAccountJson = TFWallet.getInstance().getUtilCompat()
							.converToJsonObject(partyaccountjson);
					String limitnumber = TFWallet.getInstance().getUtilCompat().getJsonstr(partyAccountJson,
							"limitnumber");
					String reasoncode = TFWallet.getInstance().getUtilCompat().getJsonstr(partyAccountJson,
							"reasoncode");
					WalletEntity.getUser().setLimitnumber(limitnumber);
					WalletEntity.getUser().setReasoncode(reasoncode);
				}
			}
			return baseResult;
		}

		@Override
		public void onActionResponse(ActionResponse response) {
			ActionType actionType = response.getActionRequest().getActionType();
			switch(actionType){
			// Only WalletMain responses are stored; any other type is ignored and does not count
			// toward completion.
			case ACTION_WalletMain:
				responseMap.put(actionType, response);
				break;
			}
			// Notifies only once the map is full, and notify must be called while holding the
			// lock.
			if(responseMap.size()==requestList.size()){
				synchronized (signle) {
					signle.notify();
				}
			}
		}
		
		@Override
		protected void onPostExecute(BaseResult result) {
			// Runs on the UI thread after doInBackground. The message is "success" when the result
			// is true and the server message otherwise; the third argument is the raw WalletMain
			// response data.
			if(initCallback != null)
				initCallback.onInitResult(result.getResult(), result.getResult()?"success":result.getMsg(), responseMap.get(ActionType.ACTION_WalletMain).getData());
		}
		
	}
	
}
