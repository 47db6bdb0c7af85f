/*
 * Shows the party's list of CarTeamInfo records, fetched ten at a time from selectListBypartyId
 * using the stored party id and session token. onCreate finds the views, binds the adapter to
 * teamList and calls onRefresh. Pull-to-refresh and load-more both wait one second through a
 * Handler before calling loadTeamList with an offset. The callback clears the list on a refresh,
 * appends each non-empty page, switches the status layout between content and empty, and marks the
 * end of data when a page comes back empty. The loading, refreshing and noMoreData flags
 * coordinate the listeners with the callback.
 */
package com.bradeno.android.activity.myCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CarTeamInfo;
import com.draleno.module.view.MultipleStatusLayout;
import com.bradeno.android.activity.homePage.SigningInvite_;
import com.bradeno.android.adapter.CooperationOwnerAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.DataCache;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** * 合作货主
*/
@SuppressLint("HandlerLeak")
public class Cooperation_owner extends BaseActivity implements XCarListView.XCarListViewListener {

	Context context;

	TextView titleView;
	
	ImageView backButton;	

	XCarListView listView;
	
	MultipleStatusLayout statusLayout;
	

	private CooperationOwnerAdapter adapter;

	private List<CarTeamInfo> teamList = new ArrayList<CarTeamInfo>();

	/**
	 * Offset of the last page that loaded successfully; load-more asks for this value plus 10.
	 */
	private int skipCount = 0;
	private String partyId = "";

	/**
	 * onRefresh sets this flag so that the next successful result replaces the list instead of
	 * appending to it. The callback clears it.
	 */
	public boolean refreshing = false;
	private boolean noMoreData = false;
	/**
	 * True from enqueue until onFinish. Both listeners skip their request while it is set.
	 */
	private boolean loading = false;

	
	/**
	 * Must run after onCreate has found the views, because it uses them. The adapter is given
	 * teamList, and the callback later changes that list and calls notifyDataSetChanged.
	 */
	private void afterSetContentView() {
		titleView.setText("合作货主");
		listView.headerView.reset();
		listView.setXListViewListener(this);
		
		adapter = new CooperationOwnerAdapter(this, teamList);
		listView.setAdapter(adapter);
		backButton.setVisibility(View.VISIBLE);
		
	}

	
	/**
	 * 空状态页中按钮的点击处理
	 */
	private void showEmptyView(){
		// 2 为空状态页
		statusLayout.getStatusView(2)
				.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			
            @Override
			public void onClick(View v) {
				// 有缓存数据时弹窗，否则打开签约页
				if (null != DataCache.get(DataCache.AUDIT_KEY, true)) {
					new PublicAuditShellsImgDialog(context, DataCache.get(DataCache.AUDIT_KEY, true))
							.show();
				}else{
					Intent intent = new Intent(context, SigningInvite_.class);
					AppUtil2.startActivity(context, intent);
				}
			}
		});
	}
	

	/**
	 * 加载列表
	 * 
	 * @param skip
	 */
	public void loadTeamList(final String skip) {
        ApiCallback<ApiResponse<List<CarTeamInfo>>> cb = new ApiCallback<ApiResponse<List<CarTeamInfo>>>(
                this) {

            @Override
            public void onResult(ApiResponse<List<CarTeamInfo>> result) {
                // A failure with an empty message shows nothing, and a success with null data
                // changes nothing.
                if (result.isFailed()
                        && !TextUtils.isEmpty(result.getMessage())) {
                    // This message ends the session and sends the user back to login. Any other
                    // failure message is shown as a toast.
                    if (result.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(Cooperation_owner.this,
                        		"权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(result.getMessage());
                    }
                } else if (!result.isFailed() && result.getData() != null) {
                    skipCount = Integer.parseInt(skip);
                    List<CarTeamInfo> AList = result.getData();

                    // Only the first page of a refresh decides between the empty and content
                    // states; later pages never switch them.
                    if (refreshing) {
                        teamList.clear();
                        refreshing = false;
                        if (AList.size() == 0) {
                        	statusLayout.showEmpty();
                        	showEmptyView();
    					} else {
    						statusLayout.showContent();
    					}
                    }
                    // An empty page stops further load-more requests until the next refresh.
                    if (AList.size() == 0) {
                        noMoreData = true;
                        listView.footerView.stopLoading();
                        adapter.notifyDataSetChanged();
                    } else {
                        teamList.addAll(AList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<CarTeamInfo>>> call,
                    boolean result) {
                super.onFinish(call, result);
                // Clearing loading lets the next refresh or load-more start. Both the footer and
                // header indicators are stopped here.
                loading = false;
                listView.footerView.stopLoading();
                listView.stopRefresh();
            }
        };
		
		// A refresh always sends a request. Otherwise a request goes out only when the list
		// already has rows and its size is an exact multiple of adapter.getCount(). When neither
		// holds, nothing is sent and loading stays false.
		if (refreshing || (teamList.size() != 0 && teamList.size() % adapter.getCount() == 0)) {
			Call<ApiResponse<List<CarTeamInfo>>> call = ApiClient.create(
					EhuodiApi.class).selectListBypartyId(AppPreferences.getString("partyid", ""), skip, "10",
							AppPreferences.getString("app_stoken", ""));
			loading = true;
			call.enqueue(cb);
		}

	}

	@Override
	public void onRefresh() {
		// The request starts one second after the pull. If one is already running, only the header
		// indicator is stopped.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!loading) {
					skipCount = 0;
					refreshing = true;
					noMoreData = false;
					Bundle bundle=new Bundle();
					bundle.putString("skipCount", String.valueOf(skipCount));
					loadTeamList(String.valueOf(skipCount));
				} else {
					listView.stopRefresh();
				}
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (noMoreData) {
					listView.footerView.stopLoading();
				}
				if (!loading && !noMoreData) {
					// The next offset is requested, e.g. 10 on the second page; skipCount
					// advances only after a successful result.
					loadTeamList(String.valueOf(skipCount + 10));
				}
			}
		}, 1000);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooperation_owner);
		context = this;
		titleView = (TextView) findViewById(tf56.wallet.R.id.title);
		backButton = (ImageView) findViewById(R.id.go_back);
		listView = (XCarListView) findViewById(R.id.lvListView);
		statusLayout = (MultipleStatusLayout) findViewById(R.id.multiStateLayout);
		// 点击返回
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		partyId = AppPreferences.getString("partyid", "");
		afterSetContentView();
		// Loads the first page after the same one-second delay as a manual pull.
		onRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the analytics page time covers each period the
		// screen is visible.
		MobclickAgent.onPageEnd("Cooperation_owner");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Cooperation_owner");
	}

}
