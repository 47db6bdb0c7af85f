/*
 * Searches car teams by name and lets the user apply to join one. A search action or pull refresh
 * calls reloadSearch, which after one second requests offset 0 in pages of 10. loadMore requests
 * the following offsets, and carListCallback replaces or appends rows and sets the footer and
 * load-more state. The flags loading, refreshing and noMoreData are shared by these paths, and
 * loading blocks overlapping requests until onFinish clears it. onApply remembers the chosen row
 * so applyCallback can update its status or move on to the team home page.
 */
package com.bradeno.android.activity.minicarsteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam2;
import com.bradeno.android.adapter.MinicarRecommendAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Serves as the adapter's join callback, the list's refresh and load-more listener, and the click
 * handler for the clear and back views.
 */
public class MinicarUnorganizedActivity extends BaseActivity implements
		MinicarRecommendAdapter.JoinCallback, XCarListView.XCarListViewListener,
		View.OnClickListener {
	private EditText searchEditText;
	private RelativeLayout noResultLayout;
	private TextView goBackView;
	private ImageView clearButton;
	MinicarRecommendAdapter adapter;
	private XCarListView carListView;
	/**
	 * Sends the list and apply requests, whose results come back through carListCallback and
	 * applyCallback.
	 */
	private MiniCarTeamApi presenter;
	private View footerView;
	/**
	 * The offset of the last requested page, sent to the server as a string.
	 */
	private int pageOffset = 0;
	/**
	 * Set by reloadSearch and cleared only by a successful result, so after a failed reload it
	 * stays true and loadMore's refreshing check lets it fetch.
	 */
	public boolean refreshing = false;
	private boolean noMoreData = false;
	private boolean loading = false;
	/**
	 * Tracks whether footerView is attached to the list, so it is added or removed at most once.
	 */
	private boolean footerAdded = false;
	private int selectedPosition = -1;
	List<MicroCarTeam2> dataList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minicar_search);
		presenter = new MiniCarTeamApi();
		initViews();
		initAdapter();
	}

	private void initViews() {
		clearButton = (ImageView) findViewById(R.id.iv_search_clear);
		goBackView = (TextView) findViewById(R.id.tv_search_go_back);
		carListView = (XCarListView) findViewById(R.id.xl_search_listView);
		carListView.setXListViewListener(this);
		// Pull-to-refresh is turned off here and is only enabled again after a 3301 result.
		carListView.setmEnablePullRefresh(false);//屏蔽下拉刷新
		noResultLayout = (RelativeLayout) findViewById(R.id.rl_search_none_result);
		searchEditText = (EditText) findViewById(R.id.et_search_car_team);
		searchEditText.addTextChangedListener(searchWatcher);
		// Inflated once with no parent and reused, so removeFooterView gets the same view instance
		// that was added.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.item_listview_bottom, null);
		clearButton.setOnClickListener(this);
		goBackView.setOnClickListener(this);
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.iv_search_clear:
			searchEditText.setText("");
			break;

		case R.id.tv_search_go_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void initAdapter() {
		adapter = new MinicarRecommendAdapter(dataList, this);
		carListView.setAdapter(adapter);
		searchEditText.setOnEditorActionListener(editorActionListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3301 closes this screen, while request code 3301 reloads the search; both
		// checks may apply to the same result.
		if (resultCode == 3301) {
			this.finish();
		}
		if (requestCode == 3301) {
			// The header is hidden and pull refresh is enabled at once, while the reload itself
			// starts a second later.
			reloadSearch();
			carListView.listHeader.hide();
			carListView.pullRefreshEnabled = true;
		}
	}

	@Override
	public void onApply(String teamId, int position) {
		// The position is kept so the apply result can update that row; -1 means no row has been
		// chosen.
		selectedPosition = position;
		// A second apply before the first result overwrites selectedPosition, so the result
		// updates the row tapped last.
		presenter.applyToCarTeam(applyCallback, teamId);
	}

	private retrofit2.Callback<ApiResponse<String>> applyCallback = new ApiCallback<ApiResponse<String>>(
			this) {

		@Override
		public void onResult(@NonNull ApiResponse<String> arv) {
			super.onResult(arv);
			// Error responses with a message are shown as a toast, and then their code decides
			// what happens next.
			if (!TextUtils.isEmpty(arv.getMessage()) && arv.isError()) {
				ToastUtils.showToast(arv.getMessage());
				// 申请加入车队成功后
				if (MiniCarTeamConfig.getInstance().codeJoinSuccess
						.equals(arv.getCode())) {
					final Intent intent = new Intent(MinicarUnorganizedActivity.this,MinicarHomeActivity_.class);
					// The move to the team home page waits 3 seconds, so the toast can be read
					// first; result 3301 is set before this screen finishes.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// 跳转到车队首页
							setResult(3301);
							startActivity(intent);
							MinicarUnorganizedActivity.this.finish();
						}

					}, 3000L);
				}
				// 车队人满
				else if (MiniCarTeamConfig.getInstance().codeApplyTeamFull
						.equals(arv.getCode())) {
					// When the team is full, the chosen row is set to status "3" with 10 members,
					// so the list shows it as full without a reload.
					if (selectedPosition != -1) {
						dataList.get(selectedPosition).setStatus("3");
						dataList.get(selectedPosition).setTeamMemberSum(10);
						adapter.notifyDataSetChanged();
					}
				}
			}
			// A response without an error marks the chosen row with status "2".
			if(!arv.isError()){
				
				ToastUtils.showToast(arv.getMessage());
				// 申请加入车队成功后
				if (selectedPosition != -1) {
					// The status changes only when a row was recorded by onApply.
					dataList.get(selectedPosition).setStatus("2");
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFinish(Call<ApiResponse<String>> call, boolean hideDialog) {
			super.onFinish(call, hideDialog);
			// The loading dialog is dismissed after every apply request, whether it succeeded or
			// failed.
			LoadingBoxDialog.dismiss();
		}

	};

	@Override
	public void onRefresh() {
		// Pull refresh reuses reloadSearch, so it gets the same one-second delay and the same
		// check on the loading flag.
		reloadSearch();
	}

	// 重新加载搜索
	public void reloadSearch() {
		// The request runs one second after the call, not at once.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// While a load is in flight, the timer only stops the refresh indicator and never
				// starts a second request.
				if (!loading) {
					// A reload restarts from offset 0 and sets refreshing, so the result handler
					// clears the old rows before adding new ones.
					pageOffset = 0;
					refreshing = true;
					noMoreData = false;
					loading = true;
					// The first page is requested with the trimmed search text, offset "0", page
					// size "10" and an empty last argument.
					presenter.getRecommendCarList(carListCallback,
							searchEditText.getText().toString().trim(),
							String.valueOf(pageOffset),
							"10",
							"");
				} else {
					carListView.stopRefresh();
				}
			}

		}, 1000L);

	}

	// 加载更多
	@Override
	public void loadMore() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Once the last page has been seen, the footer is reset and no further request is
				// made.
				if (noMoreData) {
					carListView.listFooter.reset();
				}
				if (!loading && !noMoreData) {
					// Each page holds 10 items, so the offset moves by the page size: 0, 10, 20,
					// and so on.
					pageOffset += 10;
					// Only pages past the first are fetched here, and only while a refresh is
					// pending or the current list length is an exact multiple of the adapter
					// count; an empty list never fetches.
					if (refreshing
							|| (dataList.size() != 0 && dataList.size()
									% adapter.getCount() == 0)) {
						// Example: after a first page of 10 rows the offset moves to 10 and the
						// next call moves it to 20.
						loading = true;
						presenter
								.getRecommendCarList(carListCallback, searchEditText.getText().toString().trim(),
										String.valueOf(pageOffset),
										"10",
										"");
					}

				}
			}

		}, 1000L);

	}

	retrofit2.Callback<ApiResponse<List<MicroCarTeam2>>> carListCallback = new ApiCallback<ApiResponse<List<MicroCarTeam2>>>(
			this) {

		@Override
		public void onResult(@NonNull ApiResponse<List<MicroCarTeam2>> arv) {
			super.onResult(arv);
			if (arv.isError() && !TextUtils.isEmpty(arv.getMessage())) {
				// The "authorityFailure" message logs the user out and returns to login, while any
				// other error message is shown as a toast.
				if (arv.getMessage().equals("authorityFailure")) {
					AppUtil2.logoutAndGoToLogin(MinicarUnorganizedActivity.this,
							"\u6743\u9650\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");

				} else {
					ToastUtils.showToast(arv.getMessage());
				}
			} else {
				// An error without a message, or missing data, changes nothing here, and onFinish
				// still resets the flags.
				if (arv.isError() || arv.getData() == null) {
					return;
				} else {
					List<MicroCarTeam2> carList = arv.getData();
					// Only the first page of a reload replaces the list and decides between the
					// result list and the no-result view; later pages are appended.
					if (refreshing) {
						dataList.clear();
						refreshing = false;
						if (carList.size() == 0) {
							noResultLayout.setVisibility(View.VISIBLE);
							carListView.setVisibility(View.GONE);
							// An empty first page also turns off pull-to-load, so the hidden list
							// cannot ask for more.
							carListView.setPullLoadEnable(false);
						} else {
							carListView.setVisibility(View.VISIBLE);
							noResultLayout.setVisibility(View.GONE);
						}
					}

					// An empty page marks the end of the data, so loadMore stops asking for pages.
					if (carList.size() == 0) {
						noMoreData = true;
						carListView.listFooter.reset();
						adapter.notifyDataSetChanged();
						carListView.canLoadMore = false;
					} else {
						// A page shorter than 10 rows is taken as the last page; the footer is
						// added once, and footerAdded guards against adding it twice.
						if (carList.size() < 10) {
							carListView.canLoadMore = false;
							if (!footerAdded) {
								carListView.addFooterView(footerView); // 暂无车队 footer
								footerAdded = true;
							}

						} else {
							// A full page may have more behind it, so the footer is removed and
							// loading more is allowed again.
							carListView.canLoadMore = true;
							if (footerAdded) {
								carListView.removeFooterView(footerView); // 暂无车队 footer
								footerAdded = false;
							}
						}
						// Rows are appended after the footer state is decided; e.g. a reload that
						// returns 7 rows clears the list, turns off load more, adds the footer and
						// shows the 7 rows.
						dataList.addAll(carList);
						adapter.notifyDataSetChanged();
					}

				}
			}
		}

		@Override
		public void onFinish(Call<ApiResponse<List<MicroCarTeam2>>> call,
				boolean hideDialog) {
			super.onFinish(call, hideDialog);
			LoadingBoxDialog.dismiss();
			// The loading flag is cleared here, after success and failure alike, so reloadSearch
			// and loadMore can request again.
			loading = false;
			// The footer and refresh indicator are reset after every list request, so neither
			// stays spinning after a failure.
			carListView.listFooter.reset();
			carListView.stopRefresh();
			// 隐藏软键盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	};

	TextWatcher searchWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			// Clearing the search text empties the list, hides the no-result view and removes the
			// footer, so nothing from the last search stays on screen.
			if (searchEditText.getText().toString().length() == 0) {
				clearButton.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.GONE);
				dataList.clear();
				adapter.notifyDataSetChanged();
				if (footerAdded) {
					carListView.removeFooterView(footerView);
					footerAdded = false;
				}
			} else {
				// Typing only shows the clear button, and a search runs only from the editor's
				// search action.
				clearButton.setVisibility(View.VISIBLE);
			}
		}
	};

	android.widget.TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// A blank or whitespace-only name is refused with a toast and the action is
				// consumed; no search runs.
				if (TextUtils.isEmpty(searchEditText.getText().toString()
						.trim())) {
					com.draleno.module.majorclientSupport.ToastUtils
							.showToast("\u8f66\u961f\u540d\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
					return true;
				}
				// The dialog shown here is dismissed by carListCallback's onFinish once the
				// delayed request completes.
				LoadingBoxDialog.show(MinicarUnorganizedActivity.this);
				reloadSearch();
			}
			// After a search starts, false is returned, so the editor's default action handling
			// still runs.
			return false;
		}

	};
	
	
}
