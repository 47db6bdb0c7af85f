/*
 * Builds EhuodiApi calls through ApiClient, adding the party id and app_stoken kept in
 * AppPreferences, or empty strings when they are missing. Each constructor binds one screen and
 * sets only its field, so loadFullList works only on an instance built for
 * OutOfOrderFullListFragment and loadLessList(String) only on one built for
 * OutOfOrderLessListFragment. Methods that take a Callback just enqueue the call and leave the
 * reply to the caller; the two list loaders build their own ApiCallback that writes the page
 * straight into the fragment's public fields and views.
 */
package com.bradeno.android.activity.outofservicetrain;

import android.text.TextUtils;
import android.view.View;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeSummary;
import com.draleno.module.rpc.response.ehuodiapi.OrderBrief;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class OutOfOrderRequester {

	/**
	 * Exactly one of these five fields is set, by whichever constructor was used; the rest stay
	 * null.
	 */
	private OutOfOrderQuantityFull fullQuantityActivity;
	private OutOfOrderQuantityLess lessQuantityActivity;
	private OutOfOrderMapActivity mapActivity;
	private OutOfOrderFullListFragment fullFragment;
	private OutOfOrderLessListFragment lessFragment;


	public OutOfOrderRequester(OutOfOrderMapActivity _mapActivity) {
		mapActivity = _mapActivity;
	}

	public OutOfOrderRequester(OutOfOrderQuantityFull _fullQuantity) {
		fullQuantityActivity = _fullQuantity;
	}

	public OutOfOrderRequester(OutOfOrderQuantityLess _lessQuantityActivity) {
		lessQuantityActivity = _lessQuantityActivity;
	}

	public OutOfOrderRequester(OutOfOrderFullListFragment _fullFragment) {
		fullFragment = _fullFragment;
	}

	public OutOfOrderRequester(OutOfOrderLessListFragment _lessFragment) {
		lessFragment = _lessFragment;
	}

	/**
	 * Sends the fixed flag "1" after the stored party id and token; enqueue returns at once and
	 * the callback runs later.
	 */
	public void pdUpdateByGrabOrder(String tradeId, Callback callback) {

		ApiClient.create(EhuodiApi.class)
		.pdUpdateByGrabOrder(tradeId, AppPreferences.getString("partyid", ""),
				AppPreferences.getString("app_stoken", ""), "1").enqueue(callback);
	}

	/** OutOfOrderQuantityLess grabs a part-load offer under this name. */
	public void updatePdGrabOrder(String tradeId, Callback callback) { pdUpdateByGrabOrder(tradeId, callback); }

	/** OutOfOrderMapActivity grabs a part-load offer under this name. */
	public void loadLessList(String tradeId, Callback callback) { pdUpdateByGrabOrder(tradeId, callback); }

	/**
	 * Title is passed before tradeId, and the stored imei, longitude and latitude travel with the
	 * caller's values.
	 */
	public void grabOrder(String tradeId, String title, String plateNumber,
			String load_type, Callback callback, String quantity_in, String tradesourcetype) {
		EhuodiApi service = ApiClient.create(EhuodiApi.class);
		service.updateBygrabOrder_v4_0_0(
				title, tradeId, plateNumber,
				AppPreferences.getString("imei", ""), 
				AppPreferences.getString("longitude", ""),
				AppPreferences.getString("latitude", ""),
				load_type, quantity_in, tradesourcetype).enqueue(callback);
	}

	public void loadFullQuantity(String partyID,Callback callback, String tradesourcetype){
		// The partyID argument is sent alongside the stored party id from preferences, not in
		// place of it.
		ApiClient.create(EhuodiApi.class).selectOutOfOrderFullQuantityInterface(partyID,  AppPreferences.getString("partyid", ""),
				AppPreferences.getString("app_stoken", ""),tradesourcetype).enqueue(callback);
	}

	public void loadLessQuantity(String partyID, Callback callback) {
		// "GCJ02" names the coordinate system requested for the returned positions.
		ApiClient.create(EhuodiApi.class).selectOutOfOrderLessQuantityInterface(partyID,
				AppPreferences.getString("app_stoken", ""), "GCJ02",
				AppPreferences.getString("partyid", "")).enqueue(callback);
	}

	public void shareGoodsToTeam(Callback callback, String partyID) {
		ApiClient.create(EhuodiApi.class).shareGoodsToTeamInterface(partyID, AppPreferences.getString("app_stoken", "")).enqueue(callback);
	}
	
	/**
	 * Same flow as loadLessList below, on the full-load fragment's fields isRefreshing, dataList,
	 * emptyLayout, isLoadingDone and isFinished.
	 */
	public void loadFullList(final String off_Set) {
		ApiCallback<ApiResponse<List<OrderBrief>>> myResponse = new ApiCallback<ApiResponse<List<OrderBrief>>>(this.fullFragment.getActivity()) {
			@Override
			public void onResult(ApiResponse<List<OrderBrief>> response) {
				// A failure whose message is empty is ignored; "authorityFailure" logs out to the
				// login screen, any other message is toasted.
				if (response.isFailed()
						&& !TextUtils.isEmpty(response.getMessage())) {
					if(response.getMessage().equals("authorityFailure")){
						AppUtil2.logoutAndGoToLogin(fullFragment.getActivity(),"权限失效，请重新登录！");
					}else{
						ToastUtils.showToast(response.getMessage());
					}
				} else if(!response.isFailed()){
					if(response.getData() == null)return;
					List<OrderBrief> busInfos = response.getData();

					// Old rows are cleared only when the new page arrives, so the list is not
					// blank during the request; an empty first page shows the empty layout and
					// turns off pull-load.
					if(fullFragment.isRefreshing) {
						fullFragment.dataList.clear();
						fullFragment.isRefreshing = false;
						if(busInfos.size() == 0) {
							fullFragment.emptyLayout.setVisibility(View.VISIBLE);	
							fullFragment.listView.setPullLoadEnable(false);
						} else {
							fullFragment.emptyLayout.setVisibility(View.GONE);
						}
					}
					// An empty page marks the list exhausted and turns load-more off, while still
					// refreshing the adapter for a cleared list.
					if(busInfos.size() == 0) {
						fullFragment.isLoadingDone = true;
						fullFragment.listView.footerView.resetState();
						fullFragment.listView.loadMoreEnabled = false;
						fullFragment.adapter.notifyDataSetChanged();	
						return;
					} else {

						// Pages hold up to 5 rows, so a short page is the last: 3 rows turn
						// load-more off, 5 leave it on.
						if(busInfos.size() < 5) {
							fullFragment.listView.loadMoreEnabled = false;
						} else {
							fullFragment.listView.loadMoreEnabled = true;	
						}
						fullFragment.dataList.addAll(busInfos);
						fullFragment.adapter.notifyDataSetChanged();	
					}
				}


			}

			@Override
			public void onComplete(Call<ApiResponse<List<OrderBrief>>> r1,
					boolean isHttpError) {
				super.onComplete(r1, isHttpError);
				// onComplete follows both success and HTTP error, so the flag and the header and
				// footer are reset either way.
				fullFragment.isFinished = false;
				fullFragment.listView.footerView.resetState();
				fullFragment.listView.stopRefresh();
			}

		};
		Call<ApiResponse<List<OrderBrief>>> call;

		// Outside a refresh the call is skipped when the list is empty or its size is not a
		// multiple of the adapter's count; for example 7 rows with a count of 5 gives 7 % 5 = 2
		// and returns.
		if (!fullFragment.isRefreshing && (fullFragment.dataList.size() == 0 || fullFragment.dataList.size() % fullFragment.adapter.getCount() != 0)) {
			return;
		}
		call = ApiClient.create(EhuodiApi.class).selectOutOfOrderFullListInterface(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""), String.valueOf(off_Set), String.valueOf(5));

		// Marks the request in flight; onComplete clears it.
		fullFragment.isFinished = true;
		call.enqueue(myResponse);
	}

	/**
	 * Loads one page of up to 5 rows at the given offset into lessFragment; it is driven by the
	 * fragment's onRefresh and onLoadMore.
	 */
	public void loadLessList(final String off_Set){
		ApiCallback<ApiResponse<List<MergeTradeSummary>>> myResponse = new ApiCallback<ApiResponse<List<MergeTradeSummary>>>(this.lessFragment.getActivity()) {
			@Override
			public void onResult(ApiResponse<List<MergeTradeSummary>> response) {
				if (response.isFailed()
						&& !TextUtils.isEmpty(response.getMessage())) {
					if(response.getMessage().equals("authorityFailure")){
						AppUtil2.logoutAndGoToLogin(lessFragment.getActivity(),"权限失效，请重新登录！");
					}else{
						ToastUtils.showToast(response.getMessage());
					}
				} else if(!response.isFailed()){
					if(response.getData() == null)return;
					List<MergeTradeSummary> busInfos = response.getData();

					// refreshing is cleared here so that later pages append instead of replacing.
					if(lessFragment.refreshing) {
						lessFragment.orders.clear();
						lessFragment.refreshing = false;
						if(busInfos.size() == 0) {
							lessFragment.emptyView.setVisibility(View.VISIBLE);	
							lessFragment.listView.setPullLoadEnable(false);
						} else {
							lessFragment.emptyView.setVisibility(View.GONE);
						}
					}
					// noMoreData makes the fragment's onLoadMore stop requesting and only reset
					// the footer.
					if(busInfos.size() == 0) {
						lessFragment.noMoreData = true;
						lessFragment.listView.footerView.resetState();
						lessFragment.listView.loadMoreEnabled = false;
						lessFragment.adapter.notifyDataSetChanged();	
						return;
					} else {
						// Same page-size rule as the full list: fewer than 5 rows disables
						// load-more.
						if(busInfos.size() < 5) {
							lessFragment.listView.loadMoreEnabled = false;
						} else {
							lessFragment.listView.loadMoreEnabled = true;	
						}
						lessFragment.orders.addAll(busInfos);
						lessFragment.adapter.notifyDataSetChanged();	
					}
				}


			}

			@Override
			public void onComplete(Call<ApiResponse<List<MergeTradeSummary>>> r1,
					boolean isHttpError) {
				super.onComplete(r1, isHttpError);
				// Clearing loadingMore here, after success or HTTP error, lets the next refresh or
				// load-more proceed.
				lessFragment.loadingMore = false;
				lessFragment.listView.footerView.resetState();
				lessFragment.listView.stopRefresh();
			}

		};
		Call<ApiResponse<List<MergeTradeSummary>>> call;
		// Guard identical to loadFullList's: a refresh always passes, a load-more needs a
		// non-empty list whose size divides evenly by the adapter's count.
		if (!lessFragment.refreshing && (lessFragment.orders.size() == 0
				|| lessFragment.orders.size() % lessFragment.adapter.getCount() != 0)) {
			return;
		}
		call = ApiClient.create(EhuodiApi.class).selectOutOfOrderLessListInterface(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""), String.valueOf(off_Set), String.valueOf(5));
		// Set only after the guard passes, so a skipped call leaves loadingMore false.
		lessFragment.loadingMore = true;
		call.enqueue(myResponse);
	}

}
