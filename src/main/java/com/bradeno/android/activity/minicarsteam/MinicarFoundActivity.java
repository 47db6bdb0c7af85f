/*
 * Screen for creating or editing a team: name, description and a vehicle head image. initUi runs
 * after view injection. It builds the grid items, attaches the watchers and the input filter, and
 * in edit mode pre-fills the form from minicarInfo. onSubmitClicked validates the name and calls
 * createTeam when minicarInfo is null, otherwise updateTeamInfo2. Each callback shows the result
 * and closes the loading dialog in onFinish. selectedIndex is shared with the popup listeners
 * MinicarFoundActivity$5 and $6 and holds a 1-based vehicle choice.
 */
package com.bradeno.android.activity.minicarsteam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TeamSummary;
import com.bradeno.android.adapter.MinicarSimpleAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@SuppressWarnings("deprecation")
@EActivity(value = R.layout.activity_minicar_found)
public class MinicarFoundActivity extends BaseActivity {

	private static Logger logger = LoggerFactory.getLogger("MinicarFound");
	
	
	private Context context;
	/**
	 * One map per vehicle with keys imageItem and textItem, which the grid adapter binds to its
	 * image and text views.
	 */
	private List<Map<String, Object>> headPortraitItems = new ArrayList<Map<String, Object>>();
	private Map<String, Object> itemMap;
	private GridView headPortraitGrid;
	private View headPortraitView;
	/**
	 * Package-private so the popup listener classes can dismiss it; replaced each time the popup
	 * is opened.
	 */
	PopupWindow headPortraitPopup;
	private TextView cancelView;

	int selectedIndex = 0; // 默认没选择，传到后台就是0
	
	/**
	 * Parallel to vehicleNames: initUi indexes both with the same i, so the two arrays must keep
	 * equal length and order.
	 */
	private int[] vehicleImageIds = new int[] { 
			R.drawable.vehicle_xiangshi,
			R.drawable.vehicle_mianbao,
			R.drawable.vehicle_lanban,
			R.drawable.vehicle_gaolan,
			R.drawable.vehicle_sanlun,
			R.drawable.vehicle_zhongba,
			R.drawable.vehicle_lengcangche
		};
	
		private String[] vehicleNames = new String[] { "厢式货车", "面包车", "栏板车",
				"高栏车", "三轮车", "中巴车", "冷藏车" };

	/**
	 * Null means create mode and non-null means edit mode; this choice drives both initUi and
	 * onSubmitClicked.
	 */
	@Extra(value = "minicarInfoEntry")
	TeamSummary minicarInfo;

	/**
	 * Used only by the update request; the create request does not send a team id.
	 */
	@Extra(value = "minicarteamid")
	String teamId;

	@ViewById(value = R.id.minicarName)
	EditText nameEdit;
	@ViewById(value = R.id.minicarDescribe)
	EditText describeEdit;

	@ViewById(value = R.id.imgHeadPortrait)
	ImageView headPortraitImage;

	@ViewById(value = R.id.btnSubmit)
	Button submitButton;

	@ViewById(value = R.id.minicarDescribeNum)
	TextView describeNumView;

	@ViewById(value = R.id.scrollView)
	ScrollView scrollView;

	@ViewById(value = tf56.wallet.R.id.title)
	TextView titleView;

	@ViewById(value = R.id.go_back)
	ImageView backButton;
	
	@ViewById(value = R.id.flTitleBg)
	FrameLayout titleBgLayout;
	
	
	private MiniCarTeamApi teamApi;

	private final static int DESCRIBE_MAX_LENGTH = 50;

	@AfterViews
	void initUi() {
		context = this;
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.top_white_icon);
		titleBgLayout.setBackgroundResource(R.drawable.common_title_bg);
		titleView.setText("微车队");
		titleView.setTextColor(getResources().getColor(R.color.White));
		teamApi = new MiniCarTeamApi();
		// Fills headPortraitItems in order, so add(i, ...) always appends.
		for (int i = 0; i < vehicleImageIds.length; i++) {
			itemMap = new HashMap<String, Object>();
			itemMap.put("imageItem", vehicleImageIds[i]);
			itemMap.put("textItem", vehicleNames[i]);
			headPortraitItems.add(i, itemMap);
		}
		nameEdit.addTextChangedListener(nameWatcher);
		describeEdit.addTextChangedListener(describeWatcher);
		describeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Scrolls to 30 pixels below the submit button while the description has
					// focus, and back to the top when focus leaves.
					scrollView.smoothScrollTo(0, submitButton.getBottom() + 30);
				} else {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			}
		});
		describeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes Enter key events so the description gets no line break; IME actions
				// that arrive with a null event pass through.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		describeEdit.setFilters(new InputFilter[] { emojiFilter });

		if (minicarInfo == null) {
			// 不可以点击提交按钮
			submitButton.setClickable(false);
			describeNumView.setText("0/50");
		} else {
			nameEdit.setText(minicarInfo.getTeamName());
			// Assumes getTeamName() is non-null; the cursor is placed at the end of the pre-filled
			// name.
			nameEdit.setSelection(minicarInfo.getTeamName().length());
			if ("".equals(minicarInfo.getDescription())) {
				describeEdit.setHint("描述车队特点，如我们来自山西，一起装逼一起飞...");
			} else {
				describeEdit.setText(minicarInfo.getDescription());
			}
			updateCountText();

			// 更新头像下标  注：服务端和客户端的对应的下标差1
			selectedIndex = Integer.parseInt(minicarInfo.getTeamImage());
			updateHeadPortrait(selectedIndex-1);
		}

	}

	@Click(value = R.id.go_back)
	public void onBackClicked() {
		finish();
	}

	/**
	 * Rejects a whole insertion if any character in it matches the pattern: returning "" drops the
	 * typed or pasted text, while null keeps it unchanged.
	 */
	InputFilter emojiFilter = new InputFilter() {
		Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {
				ToastUtils.showToast("不支持输入表情");
				return "";
			}
			return null;
		}
	};

	@Click(value = R.id.btnSubmit)
	public void onSubmitClicked() {
		// 微车队名字
		String minicarName = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(minicarName)) {
			ToastUtils.showToast("请填写车队名");
			return;
		}
		// 判断是不是数字与字母
		if (!AppUtil2.isAlphaNumOrChinese(minicarName)) {
			ToastUtils.showToast("请输入中文，英文或数字");
			return;
		}
		int nameLen = minicarName.length();
		if (nameLen < 2 || nameLen > 10) {
			ToastUtils.showToast("车队名需2-10个字");
			return;
		}
		String minicarDescribe = describeEdit.getText().toString().trim();
		LogManager.reportEvent(this, "A031204");

		// The dialog is dismissed in both callbacks' onFinish, whatever the outcome.
		LoadingBoxDialog.show(this);

		if (minicarInfo == null) {

			// 新增
			teamApi.createTeam(createCallback, selectedIndex, minicarName, minicarDescribe);

		} else {

			// The local object takes the new values before the request returns, so it keeps them
			// even if the update fails.
			minicarInfo.setTeamName(minicarName);
			minicarInfo.setTeamImage(selectedIndex + "");
			minicarInfo.setDescription(minicarDescribe);

			teamApi.updateTeamInfo2(updateCallback, teamId, minicarName, selectedIndex, minicarDescribe);
		}
	}

	retrofit2.Callback<ApiResponse<String>> createCallback = new ApiCallback<ApiResponse<String>>(this) {

		@Override
		public void onResult(ApiResponse<String> response) {
			// A failure with an empty message does nothing beyond closing the dialog; otherwise it
			// logs the user out on authorityFailure, treats the codeJoinSuccess error code as
			// "already created", or shows the message.
			if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
				if (response.getMessage().equals("authorityFailure")) {
					AppUtil2.logoutAndGoToLogin(context, "权限失效，请重新登录！");
				} else if (MiniCarTeamConfig.getInstance().codeJoinSuccess.equals(response.getErrorCode())) {
					// 已创建，不可以点击提交按钮
					submitButton.setBackgroundResource(R.drawable.selector_big_bg_gray);
					submitButton.setClickable(false);
					ToastUtils.showToast(response.getMessage());

					// After 3000 ms the form closes and the team home screen opens; the submit
					// button stays disabled meanwhile.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							finish();
							Intent intent = new Intent(MinicarFoundActivity.this, MinicarHomeActivity_.class);
							AppUtil2.startActivity(MinicarFoundActivity.this, intent);
						}
					}, 3000);

				} else {
					ToastUtils.showToast(response.getMessage());
				}

			} else if (!response.isFailed()) {
				ToastUtils.showToast(response.getMessage());
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Create success returns 3301 and update success returns 3302, so the
						// caller can tell the two outcomes apart.
						setResult(3301);
						Intent intent = new Intent(MinicarFoundActivity.this, MinicarHomeActivity_.class);
						// 注：此时为第一次进来
						intent.putExtra(MiniCarTeamConfig.getInstance().idTypeKey, MiniCarTeamConfig.getInstance().stateFirstEntry);
						AppUtil2.startActivity(MinicarFoundActivity.this, intent);
						// 跳转到首页
						finish();
					}
				}, 3000);
			}
		}

		@Override
		public void onFinish(Call<ApiResponse<String>> call, boolean isCanceled) {
			super.onFinish(call, isCanceled);
			// Runs after super.onFinish for both successful and failed calls.
			LoadingBoxDialog.dismiss();
		}
	};

	retrofit2.Callback<ApiResponse<String>> updateCallback = new ApiCallback<ApiResponse<String>>(this) {

		@Override
		public void onResult(ApiResponse<String> response) {
			if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
				if (response.getMessage().equals("authorityFailure")) {// 权限失效
					AppUtil2.logoutAndGoToLogin(context, "权限失效，请重新登录！");
				} else {
					ToastUtils.showToast(response.getMessage());
				}
			} else if (!response.isFailed()) {
				ToastUtils.showToast(response.getMessage());
				setResult(3302);
				finish();
			}
		}

		@Override
		public void onFinish(Call<ApiResponse<String>> call, boolean isCanceled) {
			super.onFinish(call, isCanceled);
			LoadingBoxDialog.dismiss();
		}
	};

	/**
	 * idex is 0-based and -1 selects the default image; values outside -1..6 throw
	 * ArrayIndexOutOfBoundsException. The background comes from selectedIndex instead, so callers
	 * set selectedIndex to idex+1 first; for example idex 4 with selectedIndex 5 gives the
	 * tricycle image and background.
	 */
	private void updateHeadPortrait(int idex) {
		if (idex == -1) {
			headPortraitImage.setImageResource(R.drawable.vehicle_default);
		} else {
			headPortraitImage.setImageResource(vehicleImageIds[idex]);
		}
		
		switch (selectedIndex) {
		case 0://默认
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_default);
			break;
		case 1://厢式货车
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_xiangshi);
			break;
		case 2://面包车
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_mianbao);
			break;
		case 3://栏板车
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_lanban);
			break;
		case 4://高栏车
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_gaolan);
			break;
		case 5://三轮车
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_sanlun);
			break;
		case 6://中巴车
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_zhongba);
			break;
		case 7://冷藏车
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_lengcang);
			break;

		// Any selectedIndex outside 0..7 falls back to the default background.
		default:
			headPortraitImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_default);
			break;
		}
	}

	// 供头像列表的点击监听类调用私有的 updateHeadPortrait
	static void callUpdateHeadPortrait(MinicarFoundActivity activity, int index) {
		activity.updateHeadPortrait(index);
	}

	private TextWatcher nameWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@SuppressLint("InlinedApi")
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// 可以点击提交按钮
			submitButton.setBackgroundResource(R.drawable.selector_cash_deposit_btn_back);
			// Any name edit re-enables submit, undoing the disabled state set in create mode or
			// after "already created".
			submitButton.setClickable(true);

			String original = nameEdit.getText().toString();
			String noneSpecial = AppUtil2.stripSpecialChars(original.toString());
			if (!original.equals(noneSpecial)) {
				// setText re-enters onTextChanged; the second pass finds nothing to strip, so the
				// recursion stops.
				nameEdit.setText(noneSpecial);
				nameEdit.setSelection(noneSpecial.length());
			}
			// For example, pasting 12 allowed characters shows the toast, keeps the first 10 and
			// places the cursor at the end.
			if (noneSpecial.length() > 10) {
				ToastUtils.showToast("车队名需2-10个字");
				nameEdit.setText(noneSpecial.substring(0, 10));
				nameEdit.setSelection(10);
			}
		}
	};

	/**
	 * 描述输入框监听，超过50字时删去光标前多出的字
	 */
	private TextWatcher describeWatcher = new TextWatcher() {
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@SuppressLint("InlinedApi")
		@Override
		public void afterTextChanged(Editable s) {

			// 可以点击提交按钮
			submitButton.setBackgroundResource(R.drawable.selector_cash_deposit_btn_back);
			submitButton.setClickable(true);

			selectionStart = describeEdit.getSelectionStart();
			selectionEnd = describeEdit.getSelectionEnd();
			// The watcher is detached so that setText below does not re-run afterTextChanged; it
			// is re-attached afterwards.
			describeEdit.removeTextChangedListener(describeWatcher);
			// Deletes the character before the cursor until the count is at most 50; with the
			// cursor at the end of 52 characters, two are removed and the cursor ends at 50, with
			// one toast per deletion.
			while (countChars(s.toString()) > DESCRIBE_MAX_LENGTH) {
				s.delete(selectionStart - 1, selectionEnd);
				selectionStart--;
				selectionEnd--;
				ToastUtils.showToast("请勿超过" + DESCRIBE_MAX_LENGTH + "字");
			}
			describeEdit.setText(s);
			// Restores the cursor moved back by the number of deleted characters.
			describeEdit.setSelection(selectionStart);
			describeEdit.addTextChangedListener(describeWatcher);
			updateCountText();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * Every char adds exactly 1, so the result equals s.length(); a surrogate pair counts as 2.
	 */
	private long countChars(CharSequence s) {
		double charLength = 0;
		int half = 0;
		for (int i = 0; i < s.length(); i++) {
			s.charAt(i);
			half = 1;
			charLength += half;
		}
		return Math.round(charLength);
	}

	private void updateCountText() {
		// Produces text such as "12/50".
		String text = getDescribeLength() + "/" + DESCRIBE_MAX_LENGTH;
		describeNumView.setText(text);
	}

	private long getDescribeLength() {
		return countChars(describeEdit.getText().toString());
	}

	/**
	 * 点击修改头像
	 */
	@SuppressLint("InflateParams")
	@Click(value = R.id.imgHeadPortrait)
	void showHeadPortraitPopup() {
		MinicarSimpleAdapter adapter;
		// A new popup and grid are built on every tap, and headPortraitPopup is reassigned to the
		// newest one.
		headPortraitView = LayoutInflater.from(this).inflate(R.layout.dialog_minicar_headportrait, null);
		headPortraitPopup = new PopupWindow(headPortraitView);
		headPortraitPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		headPortraitPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		headPortraitPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		headPortraitPopup.setOutsideTouchable(true);

		cancelView = (TextView) headPortraitView.findViewById(R.id.headPortraitCancel);
		cancelView.setOnClickListener(new MinicarFoundActivity$5(this));

		headPortraitGrid = (GridView) headPortraitView.findViewById(R.id.headPortraitGridView);
		// The key array and the id array pair up by position: imageItem goes to image_item and
		// textItem to text_item.
		adapter = new MinicarSimpleAdapter(this, headPortraitItems, R.layout.item_minicar_headportrait, new String[] { "imageItem", "textItem" }, new int[] {
				R.id.image_item, R.id.text_item });
		headPortraitGrid.setAdapter(adapter);

		headPortraitGrid.setOnItemClickListener(new MinicarFoundActivity$6(this));
		// Uses backButton only to find the window token; the full-screen popup is centered in it.
		headPortraitPopup.showAtLocation(backButton, Gravity.CENTER, -1, -1);
	}

}
