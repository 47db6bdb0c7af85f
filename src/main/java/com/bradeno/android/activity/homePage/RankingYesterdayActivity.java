/*
 * Shows a read-only list of ranking rows, fetched once when the screen is created with the stored
 * party id and token, and rendered as plain text lines. The callback rewrites the row list in
 * place and refreshes the adapter built on it.
 */
package com.bradeno.android.activity.homePage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.RankEntry;
import com.draleno.module.rpc.response.ehuodiapi.RankListData;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 昨日排名：首页排名入口打开，列出排名、姓名和交易量
 */
public class RankingYesterdayActivity extends BaseActivity {

	private ArrayAdapter<String> adapter;
	/**
	 * The ArrayAdapter wraps this exact list, so the callback must change it in place and not
	 * replace it.
	 */
	private List<String> rows = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_yesterday);
		((TextView) findViewById(tf56.wallet.R.id.title)).setText("昨日排名");
		findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		((ListView) findViewById(R.id.lvRankList)).setAdapter(adapter);
		// Called after the adapter is set, so the callback always has an adapter to refresh.
		loadRankList();
	}

	private void loadRankList() {
		ApiCallback<ApiResponse<RankListData>> callback = new ApiCallback<ApiResponse<RankListData>>(this) {
			@Override
			public void onResponse(ApiResponse<RankListData> response) {
				// A failure or missing data keeps the rows already shown, and the toast appears
				// only when the message is non-empty.
				if (response.isFailed() || response.getData() == null) {
					if (!TextUtils.isEmpty(response.getMessage())) {
						ToastUtils.showToast(response.getMessage());
					}
					return;
				}
				// Cleared before filling, so each response replaces the rows instead of appending
				// to them.
				rows.clear();
				List<RankEntry> list = response.getData().getRankList();
				if (list != null) {
					for (RankEntry entry : list) {
						// Rank, name and amount are joined with two spaces, and a null part
						// becomes empty, e.g. rank "1", name null and amount "50" give "1    50".
						rows.add(StringUtils.nullToEmpty(entry.getRank()) + "  " + StringUtils.nullToEmpty(entry.getRealName())
								+ "  " + StringUtils.nullToEmpty(entry.getAmount()));
					}
				}
				adapter.notifyDataSetChanged();
			}
		};
		// Missing preferences are sent as empty strings.
		ApiClient.create(EhuodiApi.class).selectRankList(AppPreferences.getString("partyid", ""),
				AppPreferences.getString("app_stoken", "")).enqueue(callback);
	}
}
