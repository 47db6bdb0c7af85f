/*
 * Shows a single-choice dialog of four vehicle types and reports the chosen text back to the host
 * activity. Picking either of the first two types dismisses the list and opens a second list of
 * lengths. The picked length text is prefixed onto that type's entry in vehicle_type, and the
 * result goes to ReleaseEmpty.doPrositive together with this fragment's tag. The other two types
 * are reported as their plain names. The host must be a ReleaseEmpty, and the title must be passed
 * through newInstance.
 */
package com.ixlaria.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixlaria.activity.ReleaseEmpty;

public class Vehicle_info extends DialogFragment {
	/**
	 * Host activity, set only when an item of the first list is clicked; the length-list handlers
	 * read it later, so they rely on that first click having run.
	 */
	Activity activity;
	/**
	 * Item labels for the first list. Entries 0 and 1 are overwritten by the length handlers, and
	 * the changed text stays in this instance's array afterwards.
	 */
	private final String[] vehicle_type = { "栏板车", "厢式货车",
			"小面", "中面" };
	/**
	 * Length labels for the second list, indexed 0 to 10 to match the cases of both length
	 * handlers.
	 */
	private final String[] chechang = { "3.0米以下", "3.2米", "3.6米", "4.2米",
			"4.8米", "5.0米", "5.2米", "5.8米", "6.2米", "6.8米", "7米以上" };

	/**
	 * Stores the title under the "title" argument key; a fragment built any other way has null
	 * arguments, so onCreateDialog would fail reading the title.
	 */
	public static Vehicle_info newInstance(String title) {
		Vehicle_info dialogFrmer = new Vehicle_info();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);

		dialogFrmer.setArguments(bundle);
		return dialogFrmer;
	}

	/**
	 * Index picked in the first list. The length handlers read vehicle_type[selectedIndex], so it
	 * is 0 in the first branch and 1 in the second.
	 */
	private int selectedIndex = 0;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		// Index 0 starts checked, but nothing is reported until an item is clicked, since the
		// dialog has no buttons.
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setSingleChoiceItems(vehicle_type, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The cast throws a ClassCastException if the host is not a
								// ReleaseEmpty.
								activity = (ReleaseEmpty) getActivity();
								selectedIndex = which;
								// The name as it stands now; only types 2 and 3 report it
								// directly, while the first two branches build their own text.
								String selectSexString = vehicle_type[selectedIndex];
								switch (which) {
								case 0:
									// trucks additionally need a length selection
									dialog.dismiss();
									// Second list for the first type. The first list is dismissed
									// before it appears, and the report uses the same activity and
									// tag.
									new AlertDialog.Builder(getActivity())
											.setTitle("选择车长")
											.setIcon(android.R.drawable.ic_dialog_info)
											.setSingleChoiceItems(
													chechang,
													0,
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															String selectSexString;
															switch (which) {
															// The shortest length is reported as a fixed label
															// and leaves vehicle_type[0] unchanged.
															case 0:
																selectSexString = "3米栏板车";
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 1:
																// Example: length index 1 turns entry 0 into
																// chechang[1] followed by the type name, "3.2米栏板车",
																// which the next line reads back through
																// selectedIndex.
																vehicle_type[0] =chechang[1] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 2:
																vehicle_type[0] =chechang[2] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 3:
																vehicle_type[0] =chechang[3] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 4:
																vehicle_type[0] =chechang[4] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 5:
																vehicle_type[0] =chechang[5] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 6:
																vehicle_type[0] =chechang[6] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 7:
																vehicle_type[0] =chechang[7] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 8:
																vehicle_type[0] =chechang[8] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 9:
																vehicle_type[0] =chechang[9] + vehicle_type[0];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 10:
																vehicle_type[0] =chechang[10] + vehicle_type[0];
																// Entry 0 is still prefixed here, yet the report
																// uses a fixed label rather than the combined text.
																selectSexString = "7米栏板车";
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															}
															// Closes the length list after the report, whatever
															// length was picked.
															dialog.dismiss();
														}
													}).show();
									break;
								case 1:
									dialog.dismiss();
									// Same flow as the first type, but it edits and reads entry 1
									// of vehicle_type.
									new AlertDialog.Builder(getActivity())
											.setTitle("选择车长")
											.setIcon(android.R.drawable.ic_dialog_info)
											.setSingleChoiceItems(
													chechang,
													0,
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															String selectSexString;
															switch (which) {
															case 0:
																// Unlike the first branch, the shortest length here
																// still prefixes entry 1, while the report uses a
																// fixed label.
																vehicle_type[1] = chechang[0]
																		+ vehicle_type[1];
																selectSexString = "3米厢式货车";
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 1:
																vehicle_type[1] = chechang[1]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 2:
																vehicle_type[1] = chechang[2]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 3:
																// Example: length index 3 makes entry 1 "3.6米厢式货车".
																// Because selectedIndex is 1 in this branch, the
																// next line reads that combined text.
																vehicle_type[1] = chechang[3]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 4:
																vehicle_type[1] = chechang[4]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 5:
																vehicle_type[1] = chechang[5]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 6:
																vehicle_type[1] = chechang[6]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 7:
																vehicle_type[1] = chechang[7]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 8:
																vehicle_type[1] = chechang[8]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 9:
																vehicle_type[1] = chechang[9]
																		+ vehicle_type[1];
																selectSexString = vehicle_type[selectedIndex];
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															case 10:
																// As in the first branch, the longest length
																// prefixes the entry but reports a fixed label.
																vehicle_type[1] = chechang[10]
																		+ vehicle_type[1];
																selectSexString = "7米厢式货车";
																((ReleaseEmpty) activity)
																		.doPrositive(selectSexString,
																				getTag());
																break;
															}
															// Closes this length list once the chosen text has
															// been passed on.
															dialog.dismiss();
														}
													}).show();
									break;
								case 2:
									// Types 2 and 3 need no length, so the plain name is reported
									// right after the list closes.
									dialog.dismiss();
									((ReleaseEmpty) activity).doPrositive(
											selectSexString, getTag());
									break;
								case 3:
									dialog.dismiss();
									((ReleaseEmpty) activity).doPrositive(
											selectSexString, getTag());
									break;

								}
							}
						}).create();
	}
}
