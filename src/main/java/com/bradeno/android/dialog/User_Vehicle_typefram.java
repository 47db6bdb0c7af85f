/*
 * Lets the user pick a vehicle type and, for the first three types, a length, then reports the
 * text to the host Activity through doPrositive along with this fragment's tag. newInstance stores
 * a title and a source label. The label must be one of three fixed values, because it picks the
 * class that getActivity() is cast to: a mismatched host throws ClassCastException, and an unknown
 * label sends nothing. The type dialog sets the activity field before the length dialog opens, and
 * the length dialog's click handler reads it.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bradeno.android.activity.findGoods.ReleaseEmpty;
import com.bradeno.android.activity.myCenter.Vehicle_information;
import com.bradeno.android.activity.registerLogin.VehicleInformation;

public class User_Vehicle_typefram extends DialogFragment {
	private final String[] vehicle_type = { "栏板车", "厢式货车", "高栏车", "小面",
			"中面", "三轮车" };
	private final String[] lorries =  {"2.5米", "3.2米", "3.6米", "4.2米", "4.8米", "5.2米", "6.2米", "6.8米"};

	private final String[] sidedtruck =  {"2.5米", "3.2米", "3.6米", "4.2米", "4.8米", "5.2米", "6.2米", "6.8米"};

	private final String[] van =  {"2.5米", "3.2米", "3.6米", "4.2米", "4.8米", "5.2米", "6.2米", "6.8米"};

	/**
	 * Records the last type index tapped; the list itself always opens with item 0 checked.
	 */
	private int selectedIndex = 0;
	private Activity activity;
	private String mActivity = "";
	/**
	 * 创建一个实例
	 * 
	 * @param title 标题
	 * @param mactivity 来源页面名字
	 */
	public static User_Vehicle_typefram newInstance(String title,
			String mactivity) {
		User_Vehicle_typefram dialogFrmer = new User_Vehicle_typefram();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("mactivity", mactivity);
		dialogFrmer.setArguments(bundle);
		return dialogFrmer;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		// The arguments must come from newInstance; a missing "mactivity" key leaves mActivity
		// null, and the first equals in the click handler then throws NullPointerException.
		mActivity = getArguments().getString("mactivity");
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setSingleChoiceItems(vehicle_type, 0, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								if(mActivity.equals("注册")){
									activity = (VehicleInformation) getActivity();
								}else if(mActivity.equals("车辆")){
									activity = (Vehicle_information) getActivity();
								}else if(mActivity.equals("完善")){
									activity = (ReleaseEmpty) getActivity();
								}

								selectedIndex = which;

								String selectSexString = vehicle_type[selectedIndex];

								// The type dialog closes before any length dialog opens, so the
								// two never show together.
								dialog.dismiss();// 隐藏对话框
								switch (which) {
									case 0:
										getcarlongandtype(selectSexString, lorries);
										break;
									case 1:
										getcarlongandtype(selectSexString, van);
										break;
									case 2:
										getcarlongandtype(selectSexString, sidedtruck);
										break;
									// Indices 3 to 5 have no length list, so they report the type
									// name alone.
									case 3:
									case 4:
									case 5:
										if(mActivity.equals("注册")){
											((VehicleInformation) activity).doPrositive(selectSexString, getTag());
										}else if(mActivity.equals("车辆")){
											((Vehicle_information) activity).doPrositive(selectSexString, getTag());	

										}else if(mActivity.equals("完善")){
											((ReleaseEmpty) activity).doPrositive(selectSexString, getTag());	

										}
										break;
									default:
										break;
								}

							}

						}).create();
	}

	private void getcarlongandtype(final String selectSexString, final String[] data) {
		new AlertDialog.Builder(getActivity())
				.setTitle("选择车长")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(data, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Example: type index 0 and then length index 3 give "4.2米栏板车".
								String msg = data[which] + selectSexString;
								if(mActivity.equals("注册")){
									((VehicleInformation) activity).doPrositive(msg, getTag());
								}else if(mActivity.equals("车辆")){
									((Vehicle_information) activity).doPrositive(msg, getTag());

								}else if(mActivity.equals("完善")){
									((ReleaseEmpty) activity).doPrositive(msg, getTag());

								}

								dialog.dismiss();

							}
						}).show();
	}
}
