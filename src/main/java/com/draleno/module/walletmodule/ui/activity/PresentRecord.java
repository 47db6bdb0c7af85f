/*
 * Shows a user's withdrawal records as a paged list, fetched ten at a time from the wallet API
 * with a signed request. The first load and each pull-to-refresh reset the offset to zero and
 * replace the list. Scrolling to the last row advances the offset by ten and appends the next
 * page. The scroll listener, the refresh handler and the request callback share the flags loading,
 * refreshing, noMoreData and footerShown, and the callback's onComplete resets them after every
 * request. Lifecycle, click and row-binding methods first pass a join point to ViewEventAspect for
 * logging, and clicks go through a filter that drops fast repeats.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.rpc.response.finance.WithdrawApply;
import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

public class PresentRecord extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	// 钱包：提现记录页
	private List<WithdrawApply> recordList = new ArrayList<WithdrawApply>();
	private ListView listView;
	private AppAdapter adapter;

	/**
	 * Skip count sent with the next request; it moves in steps of ten to match the fixed page
	 * size, so the third page is requested with 20.
	 */
	private int pageOffset = 0;
	/**
	 * Set when a refresh starts and cleared by the first successful response, which then empties
	 * recordList before adding the new page.
	 */
	public boolean refreshing = false;

	private ImageView goBackButton;
	private FrameLayout noDataView;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
	private DecimalFormat amountFormat = new DecimalFormat("######0.00");

	private SwipeRefreshLayout swipeRefreshLayout;
	private View footerView;
	/**
	 * footerShown keeps the loading footer from being added twice, noMoreData stops scroll paging
	 * after an empty page, and loading blocks new requests while one is in flight.
	 */
	private boolean footerShown = false, noMoreData = false, loading = false;
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// With 10 records, reaching position 9 when scrolling stops requests offset 10; the
			// footer sits at position 10, so this compares against the last record, not the
			// footer.
			if (view.getLastVisiblePosition() == recordList.size() - 1 && !loading && !noMoreData) {
				if (!footerShown) {
					footerShown = true;
					listView.addFooterView(footerView);
				}
				pageOffset += 10;
				loadPage(String.valueOf(pageOffset));
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
		}
	};

	/**
	 * Binds the views and wires the refresh, scroll and back-button listeners, then starts the
	 * first load through onRefresh, so the list stays empty until the delayed request returns.
	 */
	private void initViews() {
		goBackButton = ((ImageView) findViewById(WalletResources.ViewIds.go_back));
		goBackButton.setVisibility(View.VISIBLE);
		goBackButton.setOnClickListener(this);
		((TextView) findViewById(WalletResources.ViewIds.title)).setText("");

		noDataView = (FrameLayout) findViewById(WalletResources.ViewIds.d_nodata);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(WalletResources.ViewIds.swipe_refresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(
                WalletResources.ColorIds.red,
                WalletResources.ColorIds.holo_green_light,
                WalletResources.ColorIds.holo_blue_bright,
                WalletResources.ColorIds.holo_orange_light);
		swipeRefreshLayout.setProgressViewOffset(true, 0, 50);
		swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

		listView = (ListView) findViewById(WalletResources.ViewIds.listview);

		adapter = new AppAdapter();
		footerView = View.inflate(this, WalletResources.LayoutIds.bottomviewlayoutw, null);
		listView.setOnScrollListener(scrollListener);
		// Adding the footer before setAdapter and removing it right after lets the ListView accept
		// footers added later, which older platform versions require; the scroll listener relies
		// on this when it shows the footer.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);

		goBackButton = ((ImageView) findViewById(WalletResources.ViewIds.go_back));
		goBackButton.setVisibility(View.VISIBLE);

		onRefresh();
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		onClickAround(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Runs only when the click filter lets it through; the back button closes the activity, and
	 * other views are only logged.
	 */
	private static final void onClickBody(PresentRecord record, View v, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(joinPoint);
		if (v.getId() == WalletResources.ViewIds.go_back) {
			record.finish();
		}
	}

	private static final void onClickAround(PresentRecord record, View v, JoinPoint joinPoint,
			ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("", "aroundViewClick");
		// The clicked view is the join point's first argument and is compared with the last
		// clicked view to spot repeats.
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// Ignores a fast repeated click on the same view unless a click is forced
		if (target != ViewEventAspect.getLastClickView() || ViewEventAspect.isForceClick()
				|| !ViewEventAspect.isFastClick()) {
			try {
				onClickBody(record, v, proceedingJoinPoint);
				// The click time is only recorded when the body finishes without throwing; a
				// throwable is printed and swallowed, so a failing click never reaches the
				// framework.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			ViewEventAspect.setForceClick(false);
		}
		// Recorded even for a dropped click, so a run of fast clicks on one view keeps being
		// filtered.
		ViewEventAspect.setLastClickView(target);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// The open event is logged before super.onCreate; any throwable, checked or not,
			// leaves through rethrow unchanged.
			JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
			ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(WalletResources.LayoutIds.presentrecord);
			initViews();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
			ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(joinPoint);
			super.onDestroy();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name, so the analytics page span
		// covers the time in the foreground.
		MobclickAgent.onPageEnd("PresentRecord");
	}

	@Override
	public void onRefresh() {
		// The spinner shows at once, but the request starts a second later; if a page is still
		// loading then, the refresh is dropped and the spinner hidden.
		swipeRefreshLayout.setRefreshing(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!loading) {
					pageOffset = 0;
					refreshing = true;
					noMoreData = false;
					loadPage(String.valueOf(pageOffset));
				} else {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		}, 1000);
	}

	@Override
	public void onResume() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
			ViewEventAspect.newInstance().logFragmentOpenOnResume(joinPoint);
			super.onResume();
			MobclickAgent.onPageStart("PresentRecord");
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Builds the signed parameter set for one page. The map carries the same keys and values that
	 * requestRecords sends, so the signature matches the request. The page size here must stay
	 * equal to the step of ten used for pageOffset.
	 */
	private void loadPage(String skipCount) {
		Date date = new Date();
		String timestamp = dateFormat.format(date);
		String clientdfp = AppPreferences.getString("sp_frms_fingerprint", "");
		Map map = new HashMap();
		map.put("appid", "");
		map.put("timestamp", timestamp);
		map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
		map.put("partyid", AppPreferences.getString("partyid", ""));
		map.put("pageSize", "10");
		map.put("skipCount", skipCount);
		map.put("clientdfp", clientdfp);
		map.put("sourcecode", "");
		map.put("terminal", "Android");
		String signKey = SignUtils.signKey;
		// The signature covers every entry of the map, using SignUtils.signKey; changing a request
		// value without changing the map would send a signature over different data.
		String sign = SignUtils.sign(map, signKey);
		requestRecords(timestamp, sign, skipCount, "10", clientdfp,
                "", "Android");
	}

	public void requestRecords(String timestamp, String sign, final String skipCount,
                               String pageSize, String clientdfp, String sourceCode, String terminal) {
		@SuppressWarnings("all")
		ApiCallback<StatusResponse<List<WithdrawApply>>> apiCallback
                = new ApiCallback<StatusResponse<List<WithdrawApply>>>(this) {
			// Set per request; it stays false on any failure or null data, which makes onComplete
			// roll back pageOffset.
			boolean loaded = false;

			@Override
			public void onSuccess(StatusResponse<List<WithdrawApply>> response) {
				// A failed response with a message shows either a fixed toast for authorityFailure
				// or the message itself; a failed response without a message changes nothing here.
				if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
					if (response.getMessage().equals("authorityFailure")) {
						ToastUtil.show("");
					} else {
						int skip = Integer.parseInt(skipCount);
						if (StringUtils.nullToEmpty(response.getMessage()).equals("") && skip == 0) {
							noMoreData = true;
							noDataView.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.show(response.getMessage());
						}
					}
				} else if (!response.isFailed() && response.getData() != null) {
					loaded = true;
					List<WithdrawApply> respList = response.getData();
					// A refresh replaces the list, and the no-data view follows whether this first
					// page is empty.
					if (refreshing) {
						recordList.clear();
						refreshing = false;
						if(respList.size()!=0){
							noDataView.setVisibility(View.GONE);
						}else{
							noDataView.setVisibility(View.VISIBLE);
						}
					}
					// An empty page marks the end, so the scroll listener stops asking for more.
					if (respList.size() == 0) {
						noMoreData = true;
						adapter.notifyDataSetChanged();
					} else {
						// When more than one record arrives, the final one is left out before
						// appending; a single record is appended as is.
						if (respList.size() > 1)
							respList.remove(respList.size() - 1);
						recordList.addAll(respList);
						adapter.notifyDataSetChanged();
					}

				}
			}


			@Override
			public void onComplete(Call<StatusResponse<List<WithdrawApply>>> call, boolean noInternetConn) {
				super.onComplete(call, noInternetConn);
				// A page that did not load gives back its offset, so the next scroll requests it again.
				if (!loaded && pageOffset > 0) {
					pageOffset = pageOffset - 10;
				}
				// Runs after success and failure alike, so the footer, the spinner and the loading
				// flag are always reset, allowing the next scroll or refresh.
				listView.removeFooterView(footerView);
				swipeRefreshLayout.setRefreshing(false);
				footerShown = false;
				loading = false;
			}


		};
		// adapter.getCount() is recordList.size(), so the remainder is zero for any non-empty
		// list. A request therefore goes out during a refresh or whenever the list already holds
		// records, e.g. 18 % 18 = 0.
		if (refreshing || (recordList.size() != 0 && recordList.size() % adapter.getCount() == 0)) {
			// loading is set before enqueue so a scroll during the request cannot start a second
			// one; onComplete clears it.
			loading = true;
			Call<StatusResponse<List<WithdrawApply>>> call = ApiClient
					.create(MyWalletApi.class)
					.selectAccountWithdrawOrderList("", timestamp, sign,
                            AppPreferences.getString("app_stoken", ""),
                            AppPreferences.getString("partyid", ""), pageSize, skipCount,
                            clientdfp, sourceCode, terminal);
			call.enqueue(apiCallback);
		}
	}

	/**
	 * Reads the enclosing activity's recordList by position; item ids are simply positions.
	 */
	class AppAdapter extends BaseAdapter {

		public WithdrawApply getRecordAt(int position) {
			return recordList.get(position);
		}

		@Override
		public int getCount() {
			return recordList.size();
		}

		@Override
		public Object getItem(int position) {
			return getRecordAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView dateView;
			public TextView amountView;
			public TextView statusView;

			/**
			 * Finds the three text views of a row and stores itself as the row's tag, which
			 * getView reads back for recycled rows.
			 */
			public ViewHolder(View view) {

				dateView = ((TextView) view.findViewById(WalletResources.ViewIds.tvDate));
				statusView = ((TextView) view.findViewById(WalletResources.ViewIds.tvInTreatment));
				amountView = ((TextView) view.findViewById(WalletResources.ViewIds.tvAmountMoney));
				view.setTag(this);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				JoinPoint joinPoint =
						Factory.makeJP(getViewJoinPoint, this, this, new Object[] {
								Conversions.intObject(position), convertView, parent});

				ViewEventAspect aspect = ViewEventAspect.newInstance();

				aspect.logAdapterGetView(joinPoint);

				// Only a new row is inflated and given a holder; a recycled convertView already
				// carries one in its tag.
				if (convertView == null) {
					convertView =
	                        View.inflate(PresentRecord.this.getApplicationContext(),
	                                WalletResources.LayoutIds.presentrecord_item, null);
					new ViewHolder(convertView);
				}
				// Binding is skipped for a position past the end of recordList, leaving the row's
				// old texts.
				if (getCount() > position) {
					WithdrawApply record = getRecordAt(position);
					ViewHolder holder = ((ViewHolder) convertView.getTag());

					// Cuts the last three characters, counted on the trimmed length, e.g.
					// "10:15:30" becomes "10:15"; an input shorter than three characters after
					// trimming makes substring throw.
					String date =
							!TextUtils.isEmpty(record.getInputDate()) ? record.getInputDate().substring(
									0, record.getInputDate().trim().length() - 3) : "";

					String status = !TextUtils.isEmpty(record.getStatus()) ? record.getStatus() : "";
					String amount = "";
					String account = "0.0";
					// Amounts go through Float first, then amountFormat gives two decimals, so
					// "12.5" shows as 12.50. When amount is empty, amountCount is shown instead,
					// and with both empty the default 0.0 shows as 0.00. A value that is not a
					// number throws NumberFormatException, which rethrow passes on.
					if (!TextUtils.isEmpty(record.getAmount())) {
						amount = String.valueOf(Float.parseFloat(record.getAmount()));
					}
					if (!TextUtils.isEmpty(record.getAmountCount())) {
						account = String.valueOf(Float.parseFloat(record.getAmountCount()));
					}
					holder.dateView.setText(date);
					holder.statusView.setText(status);
					if (!TextUtils.isEmpty(amount)) {
						holder.amountView.setText(""
								+ amountFormat.format(Double.parseDouble(amount)));
					} else {
						holder.amountView.setText(""
								+ amountFormat.format(Double.parseDouble(account)));
					}

				}
				return convertView;
			} catch (Throwable t) {
				throw rethrow(t);
			}
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown as is; the
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}

	private static JoinPoint.StaticPart onResumeJoinPoint = null;
	private static JoinPoint.StaticPart onCreateJoinPoint = null;
	private static JoinPoint.StaticPart onDestroyJoinPoint = null;
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	private static JoinPoint.StaticPart getViewJoinPoint = null;

	static {
		// Runs once when the class loads, before any lifecycle or click method reads the static
		// parts.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// Each static part names the class, method, parameter types and return type that
		// ViewEventAspect receives in its join point. getView's part is built with a second
		// Factory tied to AppAdapter, because that method belongs to the inner class.
		Factory factory = new Factory("PresentRecord.java", PresentRecord.class);
		onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.draleno.module.walletmodule.ui.activity.PresentRecord", "", "", "", "void"), 69);
		onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.PresentRecord", "android.os.Bundle", "savedInstanceState", "", "void"), 81);
		onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.draleno.module.walletmodule.ui.activity.PresentRecord", "", "", "", "void"), 90);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.PresentRecord", "android.view.View", "", "", "void"), 245);

		Factory adapterFactory = new Factory("PresentRecord.java", AppAdapter.class);
		getViewJoinPoint =
				adapterFactory.makeSJP("method-execution",
                adapterFactory.makeMethodSig("1", "getView", "com.draleno.module.walletmodule.ui.activity.PresentRecord$AppAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
				182);
	}
}
