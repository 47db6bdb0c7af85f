/*
 * Lists accounts recently transferred to, showing each account's masked number and masked real
 * name from AccountListAdapter.IAccountList items. When an item's real name is null, getView posts
 * a party-info query for its party id, deduplicated through partyInfoRequestMap. The response
 * callback stores a parsed PartyInfoEntity on the wallet user, removes the pending entry and
 * refreshes the list on the UI thread. The constructor's context must be an Activity, because the
 * callback casts it to switch threads.
 */
package tf56.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.PartyInfoEntity;

public class LatestTransToAdapter <T extends AccountListAdapter.IAccountList> extends BasicAdapter<AccountListAdapter.IAccountList>{
	private Context context;
	/**
	 * Party ids with a query still pending. getView adds entries and the callback removes them,
	 * and the ConcurrentHashMap is used because the two may run on different threads.
	 */
	private Map<String, ActionRequest> partyInfoRequestMap = new ConcurrentHashMap<String, TFWalletAction.ActionRequest>();
	
	public LatestTransToAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Handles only ACTION_PartyInfoQuery replies; every other action type falls through to default
	 * and is ignored.
	 */
	private  ActionRequestCallback actionRequestCallback =  new ActionRequestCallback() {
		
		@Override
		public void onActionResponse(ActionResponse response) {
			ActionType actionType = response.getActionRequest().getActionType();
			switch (actionType) {
			case ACTION_PartyInfoQuery:{
				if (!response.isNetException()) {
					String partyId = response.getActionRequest().getRequestMap().get("partyid");
					BaseResult baseResult = new BaseResult(response.getData());
					//查询成功
					if(!baseResult.isException&&baseResult.getResult()){
						@SuppressWarnings("unchecked")

						PartyInfoEntity partyInfoEntity = (PartyInfoEntity) new PartyInfoEntity().parseJsonObject(baseResult.getCount(),baseResult.getData());
						if (partyInfoEntity != null) {
							// The entity is stored only if the id is still pending; an id whose
							// reply failed stays in the map and is not queried again.
							if (partyInfoRequestMap.containsKey(partyId)){
								partyInfoRequestMap.remove(partyId);
								WalletEntity.getUser().putPattyInfo(partyId, partyInfoEntity);
							}
						}
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								notifyDataSetChanged();
							}
						});
					}
				}
				;break;
			}
			default:
				break;
			}
		}
	};
	
	private void queryPartyInfoById(String partyid) {
		ActionRequest actionRequest = new ActionRequest();
    	actionRequest.setActionType(ActionType.ACTION_PartyInfoQuery);
    	Map<String , String> requestMap = new HashMap<String, String>();
    	requestMap.put("partyid", partyid);
		actionRequest.setRequestMap(requestMap);
		// Builds the request every time but posts it only for ids not already pending.
		if(!partyInfoRequestMap.containsKey(partyid)){
			TFWalletAction.getInstance().postActionRequest(actionRequest, actionRequestCallback);
			partyInfoRequestMap.put(partyid, actionRequest);
		}
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.wt_item_latest_transto_account, parent, false);
			holder.initView(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// The lookup is keyed on getRealName, while the row shows getRealNameHide; a row is
		// queried only when the unmasked name is null.
		if(dataset.get(position).getRealName()==null){
			queryPartyInfoById(dataset.get(position).getPartyId());
		}
		
		holder.setData((AccountListAdapter.IAccountList)getItem(position));
		return view;
	}
	
	private static class ViewHolder{
		private TextView tv_name;
		private TextView tv_no;
		private ImageView iv_avatar;
		
		public void initView(View view) {
			this.iv_avatar = (ImageView)view.findViewById(R.id.iv_avatar);
			this.tv_name = (TextView)view.findViewById(R.id.tv_name);
			this.tv_no = (TextView) view.findViewById(R.id.tv_no);
		}
		public void setData(AccountListAdapter.IAccountList myAccount) {
			tv_no.setText(myAccount.getaccountNumberHide());
			// A null masked name is shown as an empty string; the account number is passed to
			// setText unchanged.
			tv_name.setText(myAccount.getRealNameHide() != null ? myAccount.getRealNameHide(): "") ;
		}
	}

}
