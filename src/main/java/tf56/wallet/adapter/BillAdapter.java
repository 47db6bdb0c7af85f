/*
 * Binds bill rows (time, count, name, type and status) from IBill items into list items, and looks
 * up party info for rows that have no name yet. getView fills a recycled row through ViewHolder
 * and, when an item's name is null, calls queryPartyInfoById. That method posts one
 * ACTION_PartyInfoQuery per party id and records it in partyInfoRequestMap. The shared callback
 * parses the reply, stores the PartyInfoEntity on the wallet user, clears the pending entry and
 * refreshes the list on the UI thread so the rows are bound again.
 */
package tf56.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class BillAdapter <B extends BillAdapter.IBill> extends BasicAdapter<BillAdapter.IBill> {
	/**
	 * Row data contract; a null getBillName is the signal that party info for getBillPartyId still
	 * has to be fetched.
	 */
	public interface IBill {
		String getBillTime();
		String getBillCount();
		String getBillName();
		String getBillType();
		String getBillPartyId();
		String getBillStatus();
	}
	
	/**
	 * Party ids with a query in flight. It is read by getView and written by the response
	 * callback, and an entry is removed only after a reply parses to a non-null entity.
	 */
	private Map<String, ActionRequest> partyInfoRequestMap = new ConcurrentHashMap<String, TFWalletAction.ActionRequest>();
	
	/**
	 * Acts only on ACTION_PartyInfoQuery replies. A network error or an exception result causes no
	 * refresh, and its id stays in the map, so this adapter does not post that id again.
	 */
	private  ActionRequestCallback actionRequestCallback =  new ActionRequestCallback() {
		@Override
		public void onActionResponse(ActionResponse response) {
			ActionType actionType = response.getActionRequest().getActionType();
			switch (actionType) {
			case ACTION_PartyInfoQuery:{
				if (!response.isNetException()) {
					// The id is read back from the original request's map, because the response
					// carries the request that produced it.
					String partyId = response.getActionRequest().getRequestMap().get("partyid");
					BaseResult baseResult = new BaseResult(response.getData());
					if(!baseResult.isException){
			    		@SuppressWarnings("unchecked")
						PartyInfoEntity partyInfoEntity = (PartyInfoEntity) new PartyInfoEntity().parseJsonObject(baseResult.getCount(),baseResult.getData());
						if (partyInfoEntity != null) {
							// Stores the entity only while the id is still pending, so a second
							// reply for the same id is not stored again.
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
		// Posting happens only when no request for this id is pending, so repeated getView calls
		// for unnamed rows send one query per id.
		if(!partyInfoRequestMap.containsKey(partyid)){
			TFWalletAction.getInstance().postActionRequest(actionRequest, actionRequestCallback);
			partyInfoRequestMap.put(partyid, actionRequest);
		}
	}
	
	private Context context;
	
	public BillAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.wt_item_bill, null);
			holder.initView(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// Binds first, so an unnamed row shows an empty name until the refresh after the lookup
		// rebinds it.
		holder.setData(dataset.get(position));
		if (dataset.get(position).getBillName() == null) {
			queryPartyInfoById(dataset.get(position).getBillPartyId());
		}
		return view;
	}

	
	private static class ViewHolder{
		private TextView bill_count;
		private TextView bill_name;
		private TextView bill_time;
		private TextView bill_type;
		private TextView tvStatus;
		public void initView(View view) {
			bill_count = (TextView) view.findViewById(R.id.bill_count);
			bill_name = (TextView) view.findViewById(R.id.bill_name);
			bill_time = (TextView) view.findViewById(R.id.bill_timestamp);
			bill_type = (TextView) view.findViewById(R.id.bill_type);
			tvStatus = (TextView)view.findViewById(R.id.typeStatus);
		}
		public void setData(IBill bill) {
			bill_time.setText(bill.getBillTime());
			// A null name is shown as an empty string rather than passed to setText.
			bill_name.setText(bill.getBillName() != null ? bill.getBillName():"");
			bill_count.setText(bill.getBillCount());
			bill_type.setText(bill.getBillType());
			tvStatus.setText((bill.getBillStatus()));
		}
		
	}

}
