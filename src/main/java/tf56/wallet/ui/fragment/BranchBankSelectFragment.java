/*
 * Lets the user pick a bank branch and returns its name to the calling activity under
 * branchBankName. The page type argument selects one of two modes: a searchable list whose keyword
 * edits trigger a debounced server query, or a free-text entry with a confirm button. When a
 * search finds nothing, the empty view opens a second instance in free-text mode, seeded with the
 * typed keyword. That instance's returned text is relayed by onActivityResult, so both paths
 * finish with the same result key. The mode is read in onCreateView, before onViewCreated relies
 * on it.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.BranchSelAdapter;
import tf56.wallet.adapter.BranchSelAdapter.IBranchSelItem;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.compat.UtilCompat;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.BranchBankEntity;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class BranchBankSelectFragment extends BaseFragment implements UtilCompat.MyTextWatcherCallback {
	/**
	 * Argument key for the page mode. When the key is absent or null, the page opens in list mode.
	 */
	private final String TAG_PageType = "TAG_PageType";
	/**
	 * Request code for the nested free-text instance, checked in onActivityResult.
	 */
	private final int RequestCodeCustomName = 1001;
	private View layout;
	private ListView listView = null;
	private EditText evKeyword = null;
	private BranchSelAdapter adapter = null;
	/**
	 * Runs the debounced search. Each keystroke removes the pending post before scheduling a new
	 * one.
	 */
	private Handler handler = new Handler();
	/**
	 * Query parameters sent by queryBranchBank. Province, city and bank name stay empty strings
	 * unless both the bank name and address arguments are given, and text holds the latest
	 * keyword.
	 */
	private String province = "";
	private String city = "";
	private String bankName = "";
	private String text = "";
	/**
	 * Shared with the adapter as its dataset, and replaced wholesale by each search result.
	 */
	private List<IBranchSelItem> entities = new ArrayList<IBranchSelItem>();
	private BranchSelType pageType = BranchSelType.PAGE_TYPE_One;
	private String customBranchBankName = "";
	private Button submit;

	public BranchBankSelectFragment() {
	}

	public static enum BranchSelType implements Serializable {
		PAGE_TYPE_One, PAGE_TYPE_Two
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The mode and the prefilled keyword are read here because the layout chosen depends on
		// the mode.
		if (getArguments() != null && getArguments().getSerializable(TAG_PageType) != null) {
			pageType = (BranchSelType) getArguments().getSerializable(TAG_PageType);
			if (getArguments().containsKey("keyword")) {
				customBranchBankName = getArguments().getString("keyword");
			}
		}
		if (pageType == BranchSelType.PAGE_TYPE_Two) {
			return inflater.inflate(R.layout.wt_fragment_branchebank_sel2, container, false);
		} else {
			return inflater.inflate(R.layout.wt_fragment_branchebank_sel, container, false);
		}
	}

	/**
	 * Confirm in free-text mode: returns the trimmed name under the text key, which the list-mode
	 * instance relays in onActivityResult.
	 */
	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.submit) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("text", customBranchBankName);
				intent.putExtras(bundle);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Turns the nested instance's text extra into branchBankName and closes this screen too,
		// so the original caller receives a single result.
		if (requestCode == RequestCodeCustomName && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("branchBankName", data.getStringExtra("text"));
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}


	@Override
	public void onViewCreated(View arg0, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(arg0, savedInstanceState);
		layout = arg0;
		if (getArguments() != null) {
			String address = getArguments().getString("address");
			String bankName = getArguments().getString("bankName");
			if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(address)) {
				this.bankName = bankName;
				// The address is split on hyphens into province and city, so a value like A-B
				// gives province A and city B. At least two parts are needed here.
				String[] segs = address.split("-");
				this.province = segs[0];
				this.city = segs[1];
			}
		}
		TopBarView topBarView = (TopBarView) TFWallet.getInstance().getUtilCompat().CommonViewGet(arg0, R.id.topbar);
		topBarView.setCenterText("选择支行");
		topBarView.setDrawLine(false);
		// List mode wires up the list, its divider and the keyword watcher, then queries at once
		// with an empty keyword.
		if (pageType == BranchSelType.PAGE_TYPE_One) {
			listView = (ListView) TFWallet.getInstance().getUtilCompat().CommonViewGet(arg0, R.id.listview);
			adapter = new BranchSelAdapter(getActivity());
			adapter.setDataset(entities);
			listView.setAdapter(adapter);
			ShapeDrawable drawable = new ShapeDrawable(new RectShape());
			drawable.getPaint().setColor(getResources().getColor(R.color.wt_listview_divide));
			// The divider is a flat rectangle whose height is the separator dimension.
			drawable.setIntrinsicHeight(getResources().getDimensionPixelOffset(R.dimen.wt_view_separator_line_height));
			listView.setDivider(drawable);
			listView.setHeaderDividersEnabled(true);
			listView.setOnItemClickListener(onItemClickListener);
			evKeyword = (EditText) TFWallet.getInstance().getUtilCompat().CommonViewGet(arg0, R.id.tvKeyword);
			evKeyword.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher("keyword", this));
			queryBranchBank();
		} else if (pageType == BranchSelType.PAGE_TYPE_Two) {
			evKeyword = (EditText) TFWallet.getInstance().getUtilCompat().CommonViewGet(arg0, R.id.tvKeyword);
			evKeyword.setText(customBranchBankName);
			evKeyword.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher("customBranchBank", this));
			submit = (Button) TFWallet.getInstance().getUtilCompat().CommonViewGet(arg0, R.id.submit);
			// Called by hand so the submit button's enabled state matches the prefilled keyword
			// before any typing.
			onTextChanged("customBranchBank", evKeyword.getText().toString());
			submit.setText("确定");
			submit.setOnClickListener(onClickListener);
		}

	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			queryBranchBank();
		}
	};

	/**
	 * Receives edits from both watchers; the field name tells which one fired.
	 */
	@Override
	public void onTextChanged(String field, String text) {
		if (pageType == BranchSelType.PAGE_TYPE_One) {
			this.text = text;
			// Hides the empty view while the user edits, so the custom-entry link appears only for
			// the latest result.
			showEmpty(false);
			// Debounce the query while the user is still typing
			handler.removeCallbacks(runnable);
			// Each edit cancels the pending query and schedules a new one 500 ms later. Typing
			// three characters 200 ms apart sends a single query, 500 ms after the last one.
			handler.postDelayed(runnable, 500);
		} else if (pageType == BranchSelType.PAGE_TYPE_Two) {
			if (field.equals("customBranchBank")) {
				// Stored trimmed. If trimming changed the text, setText fires this watcher again
				// with the trimmed value, which then matches and stops the loop.
				this.customBranchBankName = text.trim();
				if (!TextUtils.equals(this.customBranchBankName, text)) {
					evKeyword.setText(this.customBranchBankName);
				}
			}
			// Submit stays disabled for blank or whitespace-only input.
			submit.setEnabled(!TextUtils.isEmpty(this.customBranchBankName));
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Intent intent = new Intent();
			// An out-of-range position still finishes with RESULT_OK, but without a branchBankName
			// extra.
			if (entities != null && entities.size() > position) {
				intent.putExtra("branchBankName", entities.get(position).getLabel());
			}
			// Skips setting a result when the activity is gone or already finishing.
			if (getActivity() != null && !getActivity().isFinishing()) {
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
	};

	/**
	 * The goCustom link's listener reads the text field when clicked, so the nested instance is
	 * seeded with the keyword current at that moment.
	 */
	private void showEmpty(boolean isEmpty) {
		if (isEmpty) {
			((ViewGroup) layout.findViewById(R.id.error_layout)).setVisibility(View.VISIBLE);
			((ViewGroup) layout.findViewById(R.id.error_layout)).findViewById(R.id.goCustom).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(TAG_PageType, BranchSelType.PAGE_TYPE_Two);
					bundle.putString("keyword", text);
					WalletMainActivity.launchForResult(BranchBankSelectFragment.this, BranchBankSelectFragment.class, bundle, RequestCodeCustomName);
				}
			});
		} else {
			((ViewGroup) layout.findViewById(R.id.error_layout)).setVisibility(View.GONE);
		}
	}

	/**
	 * Only branch queries are handled; every other action type falls through to default.
	 */
	TFWalletAction.ActionRequestCallback callback = new ActionRequestCallback() {
		@Override
		public void onActionResponse(ActionResponse response) {
			ActionType actionType = response.getActionRequest().getActionType();
			switch (actionType) {
				case ACTION_BranchBankQuery:
					hideProgress();
					if (!response.isNetException()) {
						BaseResult result = new BaseResult(response.getData());
						if (!result.isException) {
							if (result.getResult()) {
								final List<BranchBankEntity> data = new BranchBankEntity().parseJsonArray(result.getData());
								runOnUIThread(new Runnable() {
									@Override
									public void run() {
										// Results replace the list. A null parse gives an empty
										// list, which shows the empty view.
										entities.clear();
										if (data != null) {
											entities.addAll(data);
										}
										adapter.notifyDataSetChanged();
										showEmpty(entities.size() == 0);
									}
								});

							} else {
								// On a failed result the old rows stay and only a toast is shown.
								showToast((result.getMsg() != null && !result.getMsg().equals("")) ? result.getMsg() : "设置失败");
							}
						} else {
							showServerError();
						}
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Sends province, city, keyword and head-office bank name. The response goes to callback,
	 * which hides the progress dialog.
	 */
	private void queryBranchBank() {
		showProgress("处理中...");
		ActionRequest request = new ActionRequest();
		request.setActionType(ActionType.ACTION_BranchBankQuery);
		Map<String, String> RequestMap = new HashMap<String, String>();
		RequestMap.put("province", province);
		RequestMap.put("city", city);
		RequestMap.put("text", text);
		RequestMap.put("headquartersname", bankName);
		request.setRequestMap(RequestMap);
		TFWalletAction.getInstance().postActionRequest(request, callback);
	}

}
