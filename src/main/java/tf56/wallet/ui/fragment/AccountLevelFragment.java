/*
 * Shows the user's account level, the amount left under that level's limit, and the maximum amount
 * for each level. Once the view exists, initView binds the widgets and a TaskCheckData task posts
 * three wallet actions. The task blocks its background thread until all three callbacks have
 * arrived, then parses each successful reply into one of three fields shared with the UI thread.
 * onPostExecute then fills the views from whichever fields were set. The task starts in
 * onViewCreated and is cancelled in onDestroyView, so onPostExecute does not run once cancelled.
 */
package tf56.wallet.ui.fragment;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.AccountLevel;
import tf56.wallet.entity.AccountValidateInfo;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.PartyLevelLimitDetailInfo;
import tf56.wallet.entity.PartyLevelLimitInfo;
import tf56.wallet.global.H5URL;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.compat.utils.JsonUtil;

public class AccountLevelFragment extends BaseFragment implements View.OnClickListener {
    private ImageView gradeImg;
    private TextView gradeLimitTv;
    private TextView gradeLimit1Tv;
    private TextView gradeLimit2Tv;
    private TextView gradeLimit3Tv;
    private TextView upgradeTv;
    private TextView gradeDesTV;
    private View rootView;
    /**
     * Kept so onDestroyView can cancel the running load.
     */
    private TaskCheckData task;

    private void initView() {
        gradeImg = (ImageView) rootView.findViewById(R.id.img_grade);
        gradeLimitTv = (TextView) rootView.findViewById(R.id.tv_grade_limit);
        gradeLimit1Tv = (TextView) rootView.findViewById(R.id.tv_grade1_limit);
        gradeLimit2Tv = (TextView) rootView.findViewById(R.id.tv_grade2_limit);
        gradeLimit3Tv = (TextView) rootView.findViewById(R.id.tv_grade3_limit);
        upgradeTv = (TextView) rootView.findViewById(R.id.tv_upgrade);
        gradeDesTV = (TextView) rootView.findViewById(R.id.tv_grade_des);

        // Underlines the upgrade text so it reads as a link; anti-aliasing keeps the underlined
        // glyphs smooth.
        upgradeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        upgradeTv.getPaint().setAntiAlias(true);
        upgradeTv.setOnClickListener(this);
        rootView.findViewById(R.id.layout_help).setOnClickListener(this);
    }

	/**
	 * These three are written on the background thread in doInBackground and read in onPostExecute
	 * on the UI thread; each stays null when its action did not reply or reported failure.
	 */
	private PartyLevelLimitInfo mLimitInfo;
	private AccountValidateInfo mLevelInfo;
	private List<PartyLevelLimitDetailInfo> mLevelListInfo;

	private void setLevelInfoUI () {
		// The level text "三类" hides the description and the upgrade link and shows the grade-3
		// image and tag, without consulting getAccountLevel.
		if (mLevelInfo.getLevel().equals("三类")) {
			gradeDesTV.setVisibility(View.GONE);
			upgradeTv.setVisibility(View.GONE);
			gradeImg.setImageResource(R.drawable.account_grade3_img);
			rootView.findViewById(R.id.tv_tag3).setVisibility(View.VISIBLE);
		}else {
			// For any other level text, the enum picks the image and tag; when it is null, neither
			// changes, but the description below is still filled.
			if (mLevelInfo.getAccountLevel() != null) {
				AccountLevel level = mLevelInfo.getAccountLevel();
				String string = gradeLimitTv.getText().toString();
				switch (level) {
					case Level1:
						gradeImg.setImageResource(R.drawable.account_grade1_img);
						rootView.findViewById(R.id.tv_tag1).setVisibility(View.VISIBLE);
						break;
					case Level2:
						gradeImg.setImageResource(R.drawable.account_grade2_img);
						rootView.findViewById(R.id.tv_tag2).setVisibility(View.VISIBLE);
						break;
					case Level3:
						gradeImg.setImageResource(R.drawable.account_grade3_img);
						rootView.findViewById(R.id.tv_tag3).setVisibility(View.VISIBLE);
						break;
				}
			}
			// The format receives score, needAuth and the level string in that order, so the
			// placeholders in upgrade_info must follow that order.
			gradeDesTV.setText(String.format(getString(R.string.upgrade_info), mLevelInfo.getScore(), mLevelInfo.getNeedAuth(), mLevelInfo.getLevelString()));
		}
	}

	/**
	 * Each detail entry writes its maximum amount into the TextView for its level; a later entry
	 * with the same level overwrites an earlier one, and an empty list leaves the layout's default
	 * texts.
	 */
	private void setLevelListUI () {
		if (mLevelListInfo.size() > 0) {
			for (int i = 0; i < mLevelListInfo.size(); i++) {
				AccountLevel level = mLevelListInfo.get(i).getLevel();
				String s = mLevelListInfo.get(i).getPartylimitmaxamount();
				switch (level) {
					case Level1:
						gradeLimit1Tv.setText(String.format(getString(R.string.grade1_limit) ,s));
						break;
					case Level2:
						gradeLimit2Tv.setText(String.format(getString(R.string.grade2_limit) ,s));
						break;
					case Level3:
						gradeLimit3Tv.setText(String.format(getString(R.string.grade3_limit) ,s));
						break;
				}
			}
		}
	}

	/**
	 * Runs only when mLimitInfo is set; it picks the format from the remaining amount and the
	 * level text.
	 */
	private void setLimitInfoUI () {
		if (mLevelInfo != null) {
			// Example: remainamount "500.00" with level "二类" falls to grade_balance with "500.00",
			// with level "一类" to grade_balance_year, and an empty remainamount shows "0.00"
			// whatever the level.
			if (TextUtils.isEmpty(mLimitInfo.getRemainamount())) {
				// 金额为空时显示 0.00
				gradeLimitTv.setText(Html.fromHtml(String.format(getString(R.string.grade_balance), "0.00")));
			} else {
				if (mLevelInfo.getLevel().equals("一类")) {
					// Html.fromHtml lets the format resources carry markup around the amount.
					gradeLimitTv.setText(Html.fromHtml(String.format(getString(R.string.grade_balance_year), mLimitInfo.getRemainamount())));
				} else {
					gradeLimitTv.setText(Html.fromHtml(String.format(getString(R.string.grade_balance), mLimitInfo.getRemainamount())));
				}
			}
		} else {
			gradeLimitTv.setText(Html.fromHtml(String.format(getString(R.string.grade_balance), "0.00")));
		}
	}

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_upgrade) {
            // The upgrade link leads to the authentication screen with empty arguments.
            WalletMainActivity.launch(getActivity(), AuthenticationFragment.class, new Bundle());
        }
        if (view.getId() == R.id.layout_help) {// 使用帮助
            // Release builds open the production help page; debug builds open the test one.
            if (!TFWallet.getInstance().isDebug()) {
                H5WebViewFragment.startUrl(getActivity(), H5URL.ZHDJ_HELP, "使用帮助");
            } else {
                H5WebViewFragment.startUrl(getActivity(), H5URL.ZHDJ_HELP_TEST, "使用帮助");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because initView and setTopBar look their views up from it.
        rootView = inflater.inflate(R.layout.fragment_account_level, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the task starts, so they exist when onPostExecute fills them.
        initView();

        (task = new TaskCheckData()).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) interrupts the background thread if it is still waiting; the
        // InterruptedException is caught there, and AsyncTask then skips onPostExecute.
        task.cancel(true);
    }

    @Override
    protected void setTopBar() {
        super.setTopBar();
        // Relies on rootView already being inflated by onCreateView.
        TopBarView topbar = (TopBarView) rootView.findViewById(R.id.topbar);
        topbar.setCenterText("账户等级");
        topbar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

	private class TaskCheckData extends AsyncTask<Void, Void, BaseResult> implements TFWalletAction.ActionRequestCallback {
		/**
		 * Monitor shared by doInBackground, which waits on it, and onActionResponse, which
		 * notifies it.
		 */
		private Object signle = new Object();
		/**
		 * Keyed by action type, so a repeated callback for one type overwrites its entry and is
		 * counted once.
		 */
		private Map<TFWalletAction.ActionType, TFWalletAction.ActionResponse> responseMap = new HashMap<>();
		/**
		 * Holds the three requests; its size is the number of distinct replies the wait loop and
		 * the notify check require.
		 */
		private List<TFWalletAction.ActionRequest> requestList = new ArrayList<TFWalletAction.ActionRequest>() {{
			TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
			request.setActionType(TFWalletAction.ActionType.ACTION_select_Account_Validate_Info);
			add(request);

			request = new TFWalletAction.ActionRequest();
			request.setActionType(TFWalletAction.ActionType.ACTION_get_Party_Level_Limit_Detail_Info);
			add(request);

			request = new TFWalletAction.ActionRequest();
			request.setActionType(TFWalletAction.ActionType.ACTION_get_Party_Level_Limit_Info);
			add(request);
		}};

		@Override
		protected BaseResult doInBackground(Void... voids) {
			// All requests are posted before waiting, so the three actions can be in flight at the
			// same time.
			for(TFWalletAction.ActionRequest request : requestList) {
				TFWalletAction.getInstance().postActionRequest(request, this);
			}
			synchronized(signle) {
				try {
					// Wakes only when onActionResponse has stored one response per request, also when
					// they came before the wait; if any action never calls back, this thread waits
					// forever and the progress stays shown.
					while (responseMap.size() < requestList.size())
						signle.wait();
				} catch (InterruptedException e) {
					// On interrupt the loop is left early, and the code below parses only the
					// replies that arrived.
					e.printStackTrace();
				}
			}
			// Ends up as the reply of the last block that found a response; onPostExecute does not
			// read it.
			BaseResult result = null;
			{// 获取等级信息
				if (responseMap.containsKey(TFWalletAction.ActionType.ACTION_select_Account_Validate_Info)) {
					// The reply data is wrapped in BaseResult, and only a successful result is
					// parsed.
					result = new BaseResult(responseMap.get(TFWalletAction.ActionType.ACTION_select_Account_Validate_Info).getData());
					if (result.getResult()) {
						JSONObject object = TFWallet.getInstance().getUtilCompat().converToJsonObject(result.getData());
						AccountValidateInfo info = new AccountValidateInfo();
						info.setLevel(JsonUtil.getStr(object, "level"));
						info.setScore(JsonUtil.getStr(object, "score"));
						info.setNeedAuth(JsonUtil.getStr(object, "needAuth"));
						mLevelInfo = info;
					}
				}
			}
			{ // 获取等级金额
				if(responseMap.containsKey(TFWalletAction.ActionType.ACTION_get_Party_Level_Limit_Info)){
					result = new BaseResult(responseMap.get(TFWalletAction.ActionType.ACTION_get_Party_Level_Limit_Info).getData());
					if(result.getResult()){
						// The five fields are read by name from the reply object; setLimitInfoUI
						// uses only remainamount.
						JSONObject object = TFWallet.getInstance().getUtilCompat().converToJsonObject(result.getData());
						PartyLevelLimitInfo info = new PartyLevelLimitInfo();
						info.setPartyid(JsonUtil.getStr(object, "partyid"));
						info.setPartylevel(JsonUtil.getStr(object, "partylevel"));
						info.setPartylimitmaxamount(JsonUtil.getStr(object, "partylimitmaxamount"));
						info.setUsedamount(JsonUtil.getStr(object, "usedamount"));
						info.setRemainamount(JsonUtil.getStr(object, "remainamount"));
						mLimitInfo = info;
					}
				}
			}
			{//账户等级详情
				if(responseMap.containsKey(TFWalletAction.ActionType.ACTION_get_Party_Level_Limit_Detail_Info)){
					result = new BaseResult(responseMap.get(TFWalletAction.ActionType.ACTION_get_Party_Level_Limit_Detail_Info).getData());
					if(result.getResult()){
						// If the array cannot be built from the data, list stays null,
						// mLevelListInfo becomes null and the level list is skipped; if a later
						// element fails, the entries parsed so far are kept.
						List<PartyLevelLimitDetailInfo> list = null;
						try {
							JSONArray array = new JSONArray(result.getData());
							list = new ArrayList<>();
							for(int i = 0; i < array.length(); ++i){
								JSONObject object = JsonUtil.convertJsonObj(array, i);
								PartyLevelLimitDetailInfo info = new PartyLevelLimitDetailInfo();
								info.setPartylevel(JsonUtil.getStr(object, "partylevel"));
								info.setPartylimitmaxamount(JsonUtil.getStr(object, "partylimitmaxamount"));
								list.add(info);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mLevelListInfo = list;
					}
				}
			}
			return result;
		}

		@Override
		public void onActionResponse(TFWalletAction.ActionResponse response) {
			// Replies whose type is not one of the three requested are neither stored nor counted.
			TFWalletAction.ActionType actionType = response.getActionRequest().getActionType();
			switch (actionType) {
				case ACTION_select_Account_Validate_Info:
				case ACTION_get_Party_Level_Limit_Detail_Info:
				case ACTION_get_Party_Level_Limit_Info:
					responseMap.put(actionType, response);
					break;
			}
			// Notifies only when the third distinct type arrives; if the waiter has not started
			// yet, its while check sees the full map and does not wait.
			if(responseMap.size() == requestList.size()) {
				synchronized(signle) {
					signle.notify();
				}
			}
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			// Pairs with showProgress in onPreExecute, which runs before the requests are posted.
			hideProgress();
			// Each section is drawn only when its field was parsed: detail list first, then
			// remaining amount, then level.
			if (mLevelListInfo != null) { // 等级详情
				setLevelListUI();
			}
			if (mLimitInfo != null) { // 限制信息
				setLimitInfoUI();
			}
			if (mLevelInfo != null) {  // 等级信息
				setLevelInfoUI();
			}
		}

		@Override
		protected void onPreExecute() {
			showProgress("处理中...");
		}
	}
}
