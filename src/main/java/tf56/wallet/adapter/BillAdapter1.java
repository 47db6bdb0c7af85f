/*
 * Feeds a pinned-header list with bills grouped into sections, where each SectionBillEntity holds
 * one section's header entity and its bill list. The section counts and item lookups index
 * straight into dataset, so setDataset must be called before the list asks for any count.
 * getItemView binds an IBill row and, when its name is null, posts a deduplicated party-info
 * query; the callback stores the result on the wallet user and refreshes on the UI thread. Section
 * headers are hidden for empty sections or when their entity asks for it, and tapping a header
 * opens MonthFragment for that section's month.
 */
package tf56.wallet.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tf56.wallet.R;
import tf56.wallet.adapter.BillAdapter.IBill;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.component.PinnedHeaderListView.SectionedBaseAdapter;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.PartyInfoEntity;
import tf56.wallet.entity.SectionBillEntity;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.fragment.MonthFragment;

public class BillAdapter1  extends  SectionedBaseAdapter {
	protected List<SectionBillEntity> dataset;
	/**
	 * Pending party-info queries keyed by party id. It is shared between getItemView, which adds
	 * to it, and the response callback, which removes an entry after a successful parse.
	 */
	private Map<String, ActionRequest> partyInfoRequestMap = new ConcurrentHashMap<String, TFWalletAction.ActionRequest>();
	protected int headerCount = 0;
	
	
	/**
	 * Ignores every reply except ACTION_PartyInfoQuery. Network errors and exception results leave
	 * the id in the map, so it is not posted again by this adapter.
	 */
	private  ActionRequestCallback actionRequestCallback =  new ActionRequestCallback() {
		@Override
		public void onActionResponse(ActionResponse response) {
			ActionType actionType = response.getActionRequest().getActionType();
			switch (actionType) {
			case ACTION_PartyInfoQuery:{
				if (!response.isNetException()) {
					final String partyId = response.getActionRequest().getRequestMap().get("partyid");
					BaseResult baseResult = new BaseResult(response.getData());
					if(!baseResult.isException){
			    		@SuppressWarnings("unchecked")
						PartyInfoEntity partyInfoEntity = (PartyInfoEntity) new PartyInfoEntity().parseJsonObject(baseResult.getCount(),baseResult.getData());
						if (partyInfoEntity != null) {
							if (partyInfoRequestMap.containsKey(partyId)){
								partyInfoRequestMap.remove(partyId);
								WalletEntity.getUser().putPattyInfo(partyId, partyInfoEntity);
							}
						}
						// context is typed as Activity here, so no cast is needed to switch to the
						// UI thread for notifyDataSetChanged.
						context.runOnUiThread(new Runnable() {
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
		// A second call for an id that is still pending builds a request but never posts it.
		if(!partyInfoRequestMap.containsKey(partyid)){
			TFWalletAction.getInstance().postActionRequest(actionRequest, actionRequestCallback);
			partyInfoRequestMap.put(partyid, actionRequest);
		}
	}


	
	
	@Override
	public int getCountForSection(int section) {
		// Throws if dataset has not been set or if section is out of range; no bounds check is
		// done here.
		return dataset.get(section).getBillEntities().size();
	}
	
	

	@Override
	public Object getItem(int section, int position) {
		// The returned bill is later cast to IBill, so every entity in getBillEntities must
		// implement IBill.
		return dataset.get(section).getBillEntities().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Returns the index within the section, so ids repeat across sections; for example, the
		// first row of sections 0 and 1 both get 0.
		return position;
	}

	private Activity context;
	public BillAdapter1(Activity context) {
		this.context=context;
	}
	
	@Override
	public int getSectionCount() {
		return dataset.size();
	}

	@Override
	public View getItemView(int section, int position, View view,
			ViewGroup parent) {
		ViewHolder holder = null;
		if(view==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.wt_item_bill, null);
			holder.initView(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// The name text uses TextUtils.isEmpty, but the lookup below fires only for a null name;
		// an empty name is shown blank and never queried.
		holder.setData((IBill)getItem(section, position));
		IBill item = (IBill) getItem(section, position);
		if(item != null){
			if(item.getBillName()==null){
				queryPartyInfoById(((IBill) getItem(section, position)).getBillPartyId());
			}
		}
		return view;
	}
	
	
	@Override
	public View getSectionHeaderView(int section, View view, ViewGroup parent) {
		SectionHeaderViewHodler headerViewHodler = null ;
		if(view == null){
			headerViewHodler = new SectionHeaderViewHodler();
			// Inflated against the parent without attaching, so the header keeps its layout params
			// while the list stays in charge of adding it.
			view = LayoutInflater.from(context).inflate(R.layout.wt_view_section_header, parent, false);
			view.setTag(headerViewHodler);
			headerViewHodler.initView(view);
		}else{
			headerViewHodler = (SectionHeaderViewHodler) view.getTag();
		}
		// This guards only the bind; the count and visibility checks below still index dataset
		// with section.
		if(section < dataset.size()){
			headerViewHodler.setData(dataset.get(section).getSectionEntity());
		}
		// Priority order: an empty section always hides its header, and otherwise the section
		// entity's hideSectionHeader flag decides.
		if(getCountForSection(section) == 0){	
			view.setVisibility(View.GONE);
		}else{	
			if (dataset.get(section).getSectionEntity().hideSectionHeader()) {
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
			}
		}
		
		 //条目header监听
		 view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch event on the header. Only ACTION_UP launches
				// the month screen, with the section month under "mTime" and request code 1.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Bundle bundle = new Bundle();
					bundle.putString("mTime",dataset.get(section).getSectionEntity().getMonth());
					WalletMainActivity.launchForResult(context, MonthFragment.class, bundle, 1);
				}
				return true;
			}
		});
		 
		return view;
	}

	private static class SectionHeaderViewHodler{
		
		public void initView(View view) {
			
		}

		public void setData(SectionBillEntity.SectionEntity sectionEntity) {
		}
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
			bill_name.setText(!TextUtils.isEmpty(bill.getBillName()) ? bill.getBillName():"");
			bill_count.setText(bill.getBillCount());
			bill_type.setText(bill.getBillType());
			tvStatus.setText((bill.getBillStatus()));
		}
		
	}
	
	@Override
	public int getPositionInSectionForPosition(int position) {
		return super.getPositionInSectionForPosition(position);
	}
	public void setDataset(List<SectionBillEntity> dataset) {
		this.dataset = dataset;
	}
	
	@Override
	public int getSectionHeaderViewType(int section) {
		// Every header shares view type 0, which is why a recycled header can be reused for any
		// section.
		return 0;
	}

}
