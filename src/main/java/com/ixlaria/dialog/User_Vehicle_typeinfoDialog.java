/*
 * Shows a two-step picker for a vehicle type and, for the first two types, a length, then reports
 * the chosen label to the host activity. newInstance puts the title in the arguments and the two
 * preselected values in static fields. onCreateDialog reads those statics, finds their indexes,
 * and builds the first single-choice list. Picking type 0 or 1 dismisses that list and opens a
 * second list over chechang, whose pick puts the length in front of the type entry before a label
 * goes to doPrositive; types 2 and 3 report at once. The host must be a Vehicle_information, since
 * every report casts to it.
 */
package com.ixlaria.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixlaria.activity.Vehicle_information;

public class User_Vehicle_typeinfoDialog extends DialogFragment {

	/**
	 * The contents can change even though the array is final: the length lists overwrite entries 0
	 * and 1 for the life of this instance, so a second pick on the same instance puts another
	 * length in front of text that already has one.
	 */
	private final String[] vehicle_type = { "栏板车", "厢式货车", "小面", "中面" };
	/**
	 * Static, so all instances share it; the latest newInstance call decides what any dialog
	 * created afterwards preselects.
	 */
	private static String d_1;
	private static String d_2;
	/**
	 * Index into vehicle_type or chechang, set on each onCreateDialog; it is 0 when the stored
	 * value has no exact match.
	 */
	private int itemChecked_1;
	private int itemChecked_2;
	private final String[] chechang = { "3.0米以下","3.2米","3.6米","4.2米","4.8米","5.0米","5.2米","5.8米","6.2米","6.8米","7米以上"  };
	// 选项是否被选中的标记位，默认第一项被选中
	private int selectedIndex = 0 ;
	/**
	 * Set inside the first list's click handler and read later by the length list's handlers,
	 * which cast it to Vehicle_information.
	 */
	Activity activity;
	/**
	 * Only the title goes into the Bundle; the two default items go into static fields and are not
	 * kept with the fragment's arguments.
	 */
	public static User_Vehicle_typeinfoDialog newInstance(String title,String deitem_1,String deitem_2) {
		User_Vehicle_typeinfoDialog dialogFrmer = new User_Vehicle_typeinfoDialog();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		dialogFrmer.setArguments(bundle);
		d_1 = deitem_1;
		d_2 = deitem_2;
		return dialogFrmer;
	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// The lookup happens here rather than in newInstance, so it uses whatever d_1 and d_2 hold
		// when the dialog is built. Example: d_1 = "厢式货车" gives index 1, so that row starts
		// checked; a null or unknown value gives 0 because equals returns false for every entry.
		itemChecked_1 = getitemchecked_1(d_1);
		itemChecked_2 = getitemchecked_2(d_2);
		String title = getArguments().getString("title");
		AlertDialog Vehicle_type = new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setSingleChoiceItems(vehicle_type, itemChecked_1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Throws ClassCastException if the hosting activity is of any
								// other type.
								activity = (Vehicle_information) getActivity();
								// 更改被选中的索引
								selectedIndex = which;
								// Read before the switch, so types 2 and 3 report their entry
								// unchanged.
								String selectSexString = vehicle_type[selectedIndex];
								switch (which) {
								case 0:
									// The first list closes before the length list opens; the
									// length list is a plain AlertDialog that this fragment does
									// not manage.
									dialog.dismiss();
									new AlertDialog.Builder(getActivity())
									.setTitle("选择车长")
											.setIcon(android.R.drawable.ic_dialog_info)
											.setSingleChoiceItems(chechang, itemChecked_2,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
															
															// Each case rebuilds the chosen type's entry with
															// the picked length in front and reports it.
															// Example: type 0 then length index 2 makes
															// vehicle_type[0] "3.6米栏板车", and because
															// selectedIndex is 0, that string is sent.
															switch (which) {
															case 0:
																vehicle_type[0] =  chechang[0] + vehicle_type[0];
																// Cases 0 and 10 send a fixed label instead of the
																// rebuilt entry, though the entry is still updated.
																String selectSexString = "3米栏板车";
																((Vehicle_information) activity).doPrositive(selectSexString, getTag());
																break;
															case 1:
																vehicle_type[0] =  chechang[1] + vehicle_type[0];
																String selectSexString2 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString2, getTag());
																break;
															case 2:
																vehicle_type[0] =  chechang[2] + vehicle_type[0];
																String selectSexString3 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString3, getTag());
																break;
															case 3:
																vehicle_type[0] =  chechang[3] + vehicle_type[0];
																String selectSexString4 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString4, getTag());
																break;
															case 4:
																vehicle_type[0] =  chechang[4] + vehicle_type[0];
																String selectSexString5 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString5, getTag());
																break;
															case 5:
																vehicle_type[0] =  chechang[5] + vehicle_type[0];
																String selectSexString6 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString6, getTag());
																break;
															case 6:
																vehicle_type[0] =  chechang[6] + vehicle_type[0];
																String selectSexString7 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString7, getTag());
																break;
															case 7:
																vehicle_type[0] =  chechang[7] + vehicle_type[0];
																String selectSexString8 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString8, getTag());
																break;
															case 8:
																vehicle_type[0] =  chechang[8] + vehicle_type[0];
																String selectSexString9 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString9, getTag());
																break;
															case 9:
																vehicle_type[0] =  chechang[9] + vehicle_type[0];
																String selectSexString10 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString10, getTag());
																break;
															case 10:
																vehicle_type[0] =  chechang[10] + vehicle_type[0];
																String selectSexString11 = "7米栏板车";
																((Vehicle_information) activity).doPrositive(selectSexString11, getTag());
																break;
															}
															// Runs after any case, so the length list closes
															// once the label has been reported.
															dialog.dismiss();
														}
													}).show();
									break;
								case 1:
									dialog.dismiss();
									new AlertDialog.Builder(getActivity())
									.setTitle("选择车长")
											.setIcon(android.R.drawable.ic_dialog_info)
											.setSingleChoiceItems(chechang, itemChecked_2,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
															
															// Same scheme as the type 0 list, but writes into
															// vehicle_type[1]; selectedIndex is 1 here, so
															// vehicle_type[selectedIndex] reads the entry just
															// rebuilt.
															switch (which) {
															case 0:
																vehicle_type[1] =  chechang[0] + vehicle_type[1];
																String selectSexString = "3米厢式货车";
																((Vehicle_information) activity).doPrositive(selectSexString, getTag());
																break;
															case 1:
																vehicle_type[1] =  chechang[1] + vehicle_type[1];
																String selectSexString2 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString2, getTag());
																break;
															case 2:
																vehicle_type[1] =  chechang[2] + vehicle_type[1];
																String selectSexString3 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString3, getTag());
																break;
															case 3:
																vehicle_type[1] =  chechang[3] + vehicle_type[1];
																String selectSexString4 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString4, getTag());
																break;
															case 4:
																vehicle_type[1] =  chechang[4] + vehicle_type[1];
																String selectSexString5 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString5, getTag());
																break;
															case 5:
																vehicle_type[1] =  chechang[5] + vehicle_type[1];
																String selectSexString6 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString6, getTag());
																break;
															case 6:
																vehicle_type[1] =  chechang[6] + vehicle_type[1];
																String selectSexString7 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString7, getTag());
																break;
															case 7:
																vehicle_type[1] =  chechang[7] + vehicle_type[1];
																String selectSexString8 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString8, getTag());
																break;
															case 8:
																vehicle_type[1] =  chechang[8] + vehicle_type[1];
																String selectSexString9 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString9, getTag());
																break;
															case 9:
																vehicle_type[1] =  chechang[9] + vehicle_type[1];
																String selectSexString10 = vehicle_type[selectedIndex];
																((Vehicle_information) activity).doPrositive(selectSexString10, getTag());
																break;
															case 10:
																vehicle_type[1] =  chechang[10] + vehicle_type[1];
																String selectSexString11 = "7米厢式货车";
																((Vehicle_information) activity).doPrositive(selectSexString11, getTag());
																break;
															}
															
															dialog.dismiss();
														}
													}).show();
									break;
								// These types have no length step; the label read above goes
								// straight to doPrositive with this fragment's tag.
								case 2:
									dialog.dismiss();
									((Vehicle_information) activity).doPrositive(selectSexString, getTag());
									break;
								case 3:
									dialog.dismiss();
									((Vehicle_information) activity).doPrositive(selectSexString, getTag());
									break;
								}
								
							}

						}).create();
		// Touching outside closes the first list without any doPrositive call.
		Vehicle_type.setCanceledOnTouchOutside(true);
		return Vehicle_type;
	}

	// 获得getitemchecked因子的位置
	private int getitemchecked_1(String deitem_1) {
		// Linear scan with an exact string match; the first matching index wins.
		for (int i = 0; i < vehicle_type.length; i++) {
			String element = vehicle_type[i];
			if (element.equals(deitem_1)) {
				return i;
			}
		}
		return 0;
	}
	// 获得getitemchecked因子的位置
	private int getitemchecked_2(String deitem_2) {
		// Same exact-match scan over chechang; a value not spelled exactly like an entry falls
		// back to index 0, the first length.
		for (int i = 0; i < chechang.length; i++) {
			String element = chechang[i];
			if (element.equals(deitem_2)) {
				return i;
			}
		}
		return 0;
	}

}
