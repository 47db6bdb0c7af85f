/*
 * Shows a bottom-sheet dialog where the user sets push preferences: two paid service checkboxes, a
 * dispatch mode picked on a SlideOption, and a frequent route with start and end addresses.
 * Settings arrive as a comma-separated code string plus a tag string through the arguments Bundle,
 * and loadData turns them into checkbox, mode and address state. Address rows open
 * LocationSearchActivity, and onActivityResult writes the picked address back. submit rebuilds the
 * code string from the current widgets and passes it, with the route, to
 * FirstPageLogic.savePushConfig when the host is a HomePage showing a FirstPageFragment.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.BaseDialogFragment;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.FrequentRouteItem;
import com.draleno.module.rpc.response.ehuodiapi.PartyAddress;
import com.midario.LogManager;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.homePage.FirstPageFragment;
import com.bradeno.android.activity.homePage.FirstPageLogic;
import com.bradeno.android.activity.homePage.LocationSearchActivity;
import com.bradeno.common.model.Stage;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.SlideOption;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionMode extends BaseDialogFragment implements
		View.OnClickListener,
		SlideOption.OnModeChangeListener
{

	/**
	 * Logger name is a fixed string rather than the class, so log filters must match
	 * "ConnectionMode" literally.
	 */
	private static Logger logger = LoggerFactory.getLogger("ConnectionMode");

	/**
	 * Tag codes the user owns, searched by substring: "5" unlocks the owner checkbox and "3"
	 * unlocks the driver checkbox.
	 */
	private String tagsId = "";

	/**
	 * Intent extra keys shared with LocationSearchActivity; modeTypeKey is also read back from the
	 * result intent to tell start from end.
	 */
	private String modeTypeKey = "mode_type";
	private String modeAddressKey = "mode_address";

	private TextView realTimeText;
	private TextView makeAppointmentText;
	private TextView wholeText;
	private SlideOption slideOption;
	private Button determineButton;
	private ImageView cancelImage;
	private CheckBox ownerCheckBox;
	private CheckBox driverCheckBox;

	private LinearLayout driverLayout;
	private LinearLayout ownerLayout;

	private BaseDialog dialog;
	private TextView startAddressView;
	private TextView endAddressView;
	private ImageView exchangeIcon;		//常运路线地址对调图标
	/**
	 * Code string such as "1,2,3,4": "1" is the owner service, "2" the driver service, and "3"/"4"
	 * select the mode.
	 */
	private String pushConfig;
	private int defaultMode = 3;		// 默认模式，1：随叫随到，2：预约发车，3：全部
	private boolean ownerSelected = false;
	private boolean driverSelected = false;
	/**
	 * Live mode chosen on the slider (1, 2 or 3); submit encodes this, not defaultMode.
	 */
	private int mode = 3;

	/**
	 * Route being edited; stays null until arguments supply one or an address is picked or
	 * submitted.
	 */
	private FrequentRouteItem oftenLine;
	/**
	 * Public because code outside this class reads or replaces these; exchangeAddress swaps the
	 * references instead of copying fields.
	 */
	public PartyAddress startAddress;
	public PartyAddress endAddress;

	/**
	 * Must be called before the fragment is shown, because onCreateDialog reads these same three
	 * keys back through restoreState.
	 */
	public void initArguments(String pushConfig, String tagsId, FrequentRouteItem oftenLine)
	{
		Bundle bundle = new Bundle();
		bundle.putString("pushconfig", pushConfig);
		bundle.putString("tagsid", tagsId);
		bundle.putSerializable("mDriveroftenline", oftenLine);
		setArguments(bundle);
	}

	public void setParams(String pushConfig, String tagsId, FrequentRouteItem oftenLine)
	{
		initArguments(pushConfig, tagsId, oftenLine);
	}

	/**
	 * Saves under the same keys as initArguments so restoreState handles both sources alike after
	 * recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("pushconfig", this.pushConfig);
		outState.putString("tagsid", this.tagsId);
		outState.putSerializable("mDriveroftenline", oftenLine);
	}

	/**
	 * A value that is missing or of another type leaves oftenLine unchanged rather than clearing
	 * it.
	 */
	public void restoreState(Bundle bundle)
	{
		this.pushConfig = bundle.getString("pushconfig");
		this.tagsId = bundle.getString("tagsid");

		Serializable object = bundle.getSerializable("mDriveroftenline");

		if ((object != null) && (object instanceof FrequentRouteItem))
		{
			this.oftenLine = ((FrequentRouteItem) object);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// Saved state wins over the arguments, so values restored after recreation replace the
		// original initArguments values.
		if (savedInstanceState != null)
		{
			restoreState(savedInstanceState);
		}
		else
		{
			restoreState(getArguments());
		}

		LayoutInflater lif = getActivity().getLayoutInflater();
		View v = lif.inflate(R.layout.connection_mode, null);

		// Not cancelable by back or outside touch; the cancel image is the only dismiss path wired
		// here.
		this.dialog = new BaseDialog.BaseDialogBuilder(getActivity()).setView(v).setGravity(Gravity.BOTTOM)
				.setCancelable(false).setAnimations(0, R.style.dialogWindowAnim);

		setCancelable(false);

		// initViews must run after restoreState, since it passes the restored pushConfig and
		// tagsId on to loadData.
		initViews(v, this.pushConfig, this.tagsId);

		return this.dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Finds and wires every widget, then calls loadData last because loadData sets checkboxes,
	 * slider and address views that must already be bound. Any exception is printed and swallowed,
	 * leaving the dialog partly set up.
	 */
	private void initViews(View v, String confg, String tagsId)
	{
		try
		{
			this.realTimeText = (TextView) v.findViewById(R.id.realTime);
			this.makeAppointmentText = (TextView) v.findViewById(R.id.makeAppointment);
			this.slideOption = (SlideOption) v.findViewById(R.id.slideOption);
			this.wholeText = (TextView) v.findViewById(R.id.whole);
			this.slideOption.setPointingInterface(this);
			this.determineButton = (Button) v.findViewById(R.id.determine);
			this.cancelImage = (ImageView) v.findViewById(R.id.cancle);
			this.ownerCheckBox = ((CheckBox) v.findViewById(R.id.cbOwner));
			this.driverCheckBox = ((CheckBox) v.findViewById(R.id.cbDrver));
			this.driverLayout = ((LinearLayout) v.findViewById(R.id.llcbDrver));
			this.ownerLayout = ((LinearLayout) v.findViewById(R.id.llcbOwner));
			// The listener is attached before loadData runs, so its setChecked(true) calls also
			// reach the tag check.
			this.ownerCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
			this.driverCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
			this.driverLayout.setOnClickListener(this);
			this.ownerLayout.setOnClickListener(this);
			this.determineButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MobclickAgent.onEvent(ConnectionMode.this.getActivity(), "A010307");
					ConnectionMode.this.submit();
				}
			});
			this.tagsId = StringUtils.nullToEmpty(tagsId);
			this.cancelImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MobclickAgent.onEvent(ConnectionMode.this.getActivity(), "A010306");
					ConnectionMode.this.cancel();
				}
			});
			// 初始化常运路线
			logger.info("常运路线");
			this.startAddressView = ((TextView) v.findViewById(R.id.start_address));
			this.endAddressView = ((TextView) v.findViewById(R.id.end_address));
			this.startAddressView.setOnClickListener(this);
			this.endAddressView.setOnClickListener(this);
			// Fresh empty addresses so that submit and exchangeAddress never see null, even when
			// no route is loaded.
			this.startAddress = new PartyAddress();
			this.endAddress = new PartyAddress();

			this.exchangeIcon = ((ImageView) v.findViewById(R.id.exchange_icon));
			this.exchangeIcon.setOnClickListener(new ExchangeAddressClickListener(this));

			loadData(confg, tagsId, oftenLine);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 初始化数据
	public void loadData(String confg, String tagsId, FrequentRouteItem oftenLine)
	{
		this.pushConfig = StringUtils.nullToEmpty(confg);
		confg = this.pushConfig;
		this.tagsId = StringUtils.nullToEmpty(tagsId);
		this.oftenLine = oftenLine;
		// The checks below search the null-safe copy, so a null confg is treated as empty.
		if (confg.indexOf("1") != -1)
		{
			this.ownerSelected = true;
			// This fires checkedChangeListener; if tagsId lacks "5" the purchase prompt opens and
			// the box is unchecked again.
			this.ownerCheckBox.setChecked(true);
		}

		if (confg.indexOf("2") != -1)
		{
			this.driverSelected = true;
			this.driverCheckBox.setChecked(true);
		}

		if ((confg.indexOf("3") != -1) && (confg.indexOf("4") == -1))
		{
			this.defaultMode = 1;
			this.mode = 1;
			this.slideOption.setMode(1);
			// Called directly so the label colours match the slider, which also reports a mode
			// analytics event during loading.
			onModeChanged(1);
		}

		if ((confg.indexOf("4") != -1) && (confg.indexOf("3") == -1))
		{
			this.defaultMode = 2;
			this.mode = 2;
			this.slideOption.setMode(2);
			onModeChanged(2);
		}

		if (oftenLine == null)
		{
			// With no saved route, the start defaults to the last stored location; lat and X both
			// take latitude, lng and Y both take longitude.
			startAddress.setLat(AppPreferences.getString("latitude", null));
			startAddress.setX(AppPreferences.getString("latitude", null));
			startAddress.setLng(AppPreferences.getString("longitude", null));
			startAddress.setY(AppPreferences.getString("longitude", null));
			String address = AppPreferences.getString("getAddrStr", null);
			if(address != null) {
				// Keeps the text after the first "市". Example: "杭州市西湖路" becomes "西湖路". With no
				// "市", indexOf gives -1, so the start index is 0 and the whole string is kept.
				address = address.substring(address.indexOf("市") + 1 ,address.length());
			}
			startAddress.setName(address);

			if (CommonUtils.isNotBlank(startAddress.getName())) {
				startAddressView.setText(startAddress.getName());
			}
		} else {
			// A saved route fills both ends and uses the address text as both name and note.
			startAddress.setLat(oftenLine.getStartLatitude());
			startAddress.setX(oftenLine.getStartLatitude());
			startAddress.setLng(oftenLine.getStartLongitude());
			startAddress.setY(oftenLine.getStartLongitude());
			startAddress.setName(oftenLine.getStartAddress());
			startAddress.setNote(oftenLine.getStartAddress());

			endAddress.setLat(oftenLine.getEndLatitude());
			endAddress.setX(oftenLine.getEndLatitude());
			endAddress.setLng(oftenLine.getEndLongitude());
			endAddress.setY(oftenLine.getEndLongitude());
			endAddress.setName(oftenLine.getEndAddress());
			endAddress.setNote(oftenLine.getEndAddress());

			if (CommonUtils.isNotBlank(startAddress.getName())) {
				startAddressView.setText(startAddress.getName());
			}
			if (CommonUtils.isNotBlank(endAddress.getName())) {
				endAddressView.setText(endAddress.getName());
			}
		}
	}

	public void showDialog()
	{
		this.dialog.show();
	}

	public void hideDialog()
	{
		// hide keeps the dialog instance for a later showDialog, whereas cancel dismisses it.
		if ((dialog != null) && (this.dialog.isShowing()))
		{
			this.dialog.hide();
		}
	}

	public void cancel()
	{
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
	}

	// 服务类型
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			switch (buttonView.getId())
			{
				case R.id.cbOwner:
					MobclickAgent.onEvent(ConnectionMode.this.getActivity(), "A010305");
					if ((isChecked) && (ConnectionMode.this.tagsId.indexOf("5") == -1))
					{
						ConnectionMode.this.showBoundCityDialog(ConnectionMode.this.ownerCheckBox, "您尚未拥有承运回单订单资格请到“我的”－“服务市场”进行订购", "回单服务");
						return;
					}
					break;
				case R.id.cbDrver:
					MobclickAgent.onEvent(ConnectionMode.this.getActivity(), "A010304");
					if ((isChecked) && (ConnectionMode.this.tagsId.indexOf("3") == -1))
					{
						ConnectionMode.this.showBoundCityDialog(ConnectionMode.this.driverCheckBox, "您尚未拥有承运代收货款订单资格请到“我的”－“服务市场”进行订购", "代收货款");
						return;
					}
					break;
			}
		}
	};

	// 未购买的服务类型提示现实
	private void showBoundCityDialog(final CheckBox checkBox, String msg, String title)
	{
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.bound_city_pop, null);
		TextView determine = (TextView) v.findViewById(R.id.tvDetermine);
		TextView cancle = (TextView) v.findViewById(R.id.tvCancle);
		TextView context = (TextView) v.findViewById(R.id.tvContext);
		TextView titleView = (TextView) v.findViewById(R.id.tv_bound_title);
		context.setText(msg);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		final Dialog dlg = DialogHelper.createDialog(getActivity(), v);
		if (dlg != null)
		{
			determine.setText("订购");
			cancle.setText("知道了");
			checkBox.setChecked(false);
			determine.setOnClickListener(new BoundCityOrderClickListener(this, dlg));
			cancle.setOnClickListener(new BoundCityCancelClickListener(this, checkBox, dlg));
			dlg.show();
		}
	}

	/**
	 * Address rows start LocationSearchActivity with request code 1, the Stage and the current
	 * address. Service rows toggle their checkbox, but checking without the needed tag opens the
	 * prompt instead of calling setChecked.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.start_address:
				LogManager.reportEvent(getActivity(), "A010317");
				intent.setClass(ConnectionMode.this.getActivity(), LocationSearchActivity.class);
				intent.putExtra(this.modeTypeKey, Stage.Start);
				intent.putExtra(this.modeAddressKey, this.startAddress);

				logger.info("location onClick:x{},y{}", this.startAddress.getX(), this.startAddress.getY());

				startActivityForResult(intent, 1);
				break;
			case R.id.llcbDrver:
				if ((ConnectionMode.this.driverCheckBox.isChecked()) )
				{
					ConnectionMode.this.driverCheckBox.setChecked(false);
				}
				else {
					if (ConnectionMode.this.tagsId.indexOf("3") == -1)
					{
						ConnectionMode.this.showBoundCityDialog(ConnectionMode.this.driverCheckBox, "您尚未拥有承运代收货款订单资格请到“我的”－“服务市场”进行订购", "代收货款");
					}
					else
					{
						ConnectionMode.this.driverCheckBox.setChecked(true);
					}
				}
				break;
			case R.id.llcbOwner:
				if ((ConnectionMode.this.ownerCheckBox.isChecked()))
				{
					ConnectionMode.this.ownerCheckBox.setChecked(false);
				}
				else {
					if (ConnectionMode.this.tagsId.indexOf("5") == -1)
					{
						ConnectionMode.this.showBoundCityDialog(ConnectionMode.this.ownerCheckBox, "您尚未拥有承运回单订单资格请到“我的”－“服务市场”进行订购", "回单服务");
					}
					else
					{
						ConnectionMode.this.ownerCheckBox.setChecked(true);
					}
				}
				break;
			case R.id.end_address:
				LogManager.reportEvent(getActivity(), "A010318");
				intent.setClass(ConnectionMode.this.getActivity(), LocationSearchActivity.class);
				intent.putExtra(this.modeTypeKey, Stage.End);
				intent.putExtra(this.modeAddressKey, this.endAddress);
				startActivityForResult(intent, 1);
				break;
		}
	}

	/**
	 * Stores the mode and highlights the matching label. Values outside 1 to 3 are stored but
	 * change no colours.
	 */
	@Override
	public void onModeChanged(int mode)
	{
		this.mode = mode;
		switch (mode)
		{
			case 1:
				LogManager.reportEvent(getActivity(), "A010301");
				// White for the selected option and black for the others.
				this.realTimeText.setTextColor(Color.WHITE);
				this.makeAppointmentText.setTextColor(Color.BLACK);
				this.wholeText.setTextColor(Color.BLACK);
				break;
			case 2:
				MobclickAgent.onEvent(getActivity(), "A010302");
				this.realTimeText.setTextColor(Color.BLACK);
				this.makeAppointmentText.setTextColor(Color.WHITE);
				this.wholeText.setTextColor(Color.BLACK);
				break;
			case 3:
				MobclickAgent.onEvent(getActivity(), "A010303");
				this.realTimeText.setTextColor(Color.BLACK);
				this.makeAppointmentText.setTextColor(Color.BLACK);
				this.wholeText.setTextColor(Color.WHITE);
				break;
		}
	}

	private final int typeCode = 1;

	/**
	 * At least one address must have a non-empty name. The code string is built from the
	 * checkboxes and then the mode. Example: owner checked with mode 2 gives "1,4,", and mode 3
	 * alone gives "3,4" with no trailing comma.
	 */
	final void submit()
	{
		if (((this.startAddress.getName() == null) || ("".equals(this.startAddress.getName())))
				&& ((this.endAddress.getName() == null) || ("".equals(this.endAddress.getName()))))
		{
			ToastUtils.showToast("请至少输入一个常运地址");
			return;
		}
		StringBuffer tempPush = new StringBuffer();
		if (this.ownerCheckBox.isChecked())
		{
			tempPush.append("1,");
		}
		if (this.driverCheckBox.isChecked())
		{
			tempPush.append("2,");
		}
		if (this.mode == 1)
		{
			tempPush.append("3,");
		}
		else if (this.mode == 2)
		{
			tempPush.append("4,");
		}
		else if (this.mode == 3)
		{
			tempPush.append("3,4");
		}

		// An address with a blank name is written as nulls, so a one-ended route clears the other
		// end's coordinates.
		if (this.oftenLine == null) {
			this.oftenLine = new FrequentRouteItem();
		}

		if ((this.startAddress.getName() != null) && (!"".equals(this.startAddress.getName())))
		{
			// X and Y are stored as latitude and longitude, matching how loadData fills X from
			// latitude and Y from longitude.
			this.oftenLine.setStartLatitude(this.startAddress.getX());//lat
			this.oftenLine.setStartLongitude(this.startAddress.getY()); //lng get
			this.oftenLine.setStartAddress(this.startAddress.getName()); //getname
		}
		else {
			this.oftenLine.setStartAddress(null);
			this.oftenLine.setStartLatitude(null);
			this.oftenLine.setStartLongitude(null);
		}


		if ((this.endAddress.getName() != null) && (!"".equals(this.endAddress.getName())))
		{
			this.oftenLine.setEndLatitude(this.endAddress.getX()); //lat
			this.oftenLine.setEndLongitude(this.endAddress.getY()); //lng get
			this.oftenLine.setEndAddress(this.endAddress.getName()); //getname
		}
		else {
			this.oftenLine.setEndAddress(null);
			this.oftenLine.setEndLatitude(null);
			this.oftenLine.setEndLongitude(null);
		}
		// The loading box is shown before the host check and is not closed here; savePushConfig
		// receives this fragment.
		LoadingBoxDialog.show(getActivity());


		if ((getActivity() instanceof HomePage))
		{
			HomePage homeAct = (HomePage) getActivity();
			if ((homeAct.currentFragment instanceof FirstPageFragment))
			{

				new FirstPageLogic((FirstPageFragment) homeAct.currentFragment).savePushConfig(this, tempPush.toString(), this.oftenLine);
			}
		}
	}

	/**
	 * 起始地与目的地对调
	 *
	 */
	public void exchangeAddress() {
		logger.info("常运路线 exChangeAddress");
		PartyAddress address = endAddress;
		endAddress = startAddress;
		startAddress = address;
		if (CommonUtils.isNotBlank(startAddress.getName())) {
			startAddressView.setText(startAddress.getName());
		}
		else {
			startAddressView.setText("");
		}
		if (CommonUtils.isNotBlank(endAddress.getName())) {
			endAddressView.setText(endAddress.getName());
		}
		else {
			endAddressView.setText("");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 1))
		{
			// Relies on LocationSearchActivity returning the picked address under "result" and
			// echoing the Stage under modeTypeKey.
			PartyAddress address = (PartyAddress) data.getExtras().getSerializable("result");
			Stage type = (Stage) data.getExtras().getSerializable(this.modeTypeKey);

			if (type == Stage.Start)
			{
				this.startAddress = address;
				if (CommonUtils.isNotBlank(startAddress.getName())) {
					startAddressView.setText(startAddress.getName());

					// A new route is left empty here; submit later copies the name and coordinates
					// from startAddress. An existing route is updated at once.
					if (oftenLine == null)
					{
						oftenLine = new FrequentRouteItem();
					}
					else {
						oftenLine.setStartLatitude(startAddress.getX());
						oftenLine.setStartLongitude(startAddress.getY());
						oftenLine.setStartAddress(startAddress.getName());
					}
				}
				else {
					startAddressView.setText("");
				}

			}
			// Checked separately rather than as else, so a Stage that is neither Start nor End
			// changes nothing.
			if (type == Stage.End)
			{
				this.endAddress = address;
				if (CommonUtils.isNotBlank(endAddress.getName())) {
					endAddressView.setText(endAddress.getName());

					if (oftenLine == null)
					{
						oftenLine = new FrequentRouteItem();
					}
					else {
						oftenLine.setEndLatitude(endAddress.getX());
						oftenLine.setEndLongitude(endAddress.getY());
						oftenLine.setEndAddress(endAddress.getName());
					}
				}
				else {
					endAddressView.setText("");
				}

			}
		}
	}

}
