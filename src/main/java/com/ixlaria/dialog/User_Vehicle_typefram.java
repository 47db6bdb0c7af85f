/*
 * Lets the user choose a vehicle type and, for the first two types, a length, then hands the
 * resulting label and this fragment's tag to the hosting Registration02 through doPrositive. The
 * title is read from the Bundle that newInstance stores as arguments. Picking type 0 or 1
 * dismisses the list and opens a second list of lengths; types 2 and 3 report the type name
 * directly. Every path casts the host activity to Registration02, so this fragment only works
 * inside that activity.
 */
package com.ixlaria.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixlaria.activity.Registration02;

public class User_Vehicle_typefram extends DialogFragment{

	/**
	 * Assigned in the first list's click handler before the length list opens; the length handlers
	 * depend on it being set.
	 */
	Activity activity;
	/**
	 * Entries 0 and 1 are overwritten in place with a length prefix when a length is picked, and
	 * the change lasts for the life of this instance.
	 */
	private final String[] vehicle_type = { "栏板车", "厢式货车","小面", "中面" };
	/**
	 * Row order of the length list; each handler indexes it with the tapped row.
	 */
	private final String[] chechang={
				"3.0米以下",
				"3.2米",
				"3.6米",
				"4.2米",
				"4.8米",
				"5.0米",
				"5.2米",
				"5.8米",
				"6.2米",
				"6.8米",
				"7米以上"
		};

	/**
	 * Last tapped type row; the length handlers use it to choose which vehicle_type entry to
	 * report.
	 */
	private int selectedIndex = 0;
	/**
	 * Passing the title through arguments lets it survive when the system recreates the fragment.
	 */
	public static User_Vehicle_typefram newInstance(String title){
		User_Vehicle_typefram dialogFrmer=new User_Vehicle_typefram();
		Bundle bundle=new Bundle();
		bundle.putString("title", title);
		dialogFrmer.setArguments(bundle);
		return dialogFrmer;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments() is null unless the fragment came from newInstance, which would throw
		// here.
		String title=getArguments().getString("title");
		return new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setSingleChoiceItems(vehicle_type,0,new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Throws ClassCastException if the host is any other activity.
				activity = (Registration02) getActivity();
				selectedIndex = which;
				// Only cases 2 and 3 send this value.
				String selectSexString = vehicle_type[selectedIndex];
				switch (which) {
				case 0:
					dialog.dismiss();
					// The length list is a separate AlertDialog on the activity, since this
					// fragment's dialog has just been dismissed.
					new AlertDialog.Builder(getActivity())
					.setTitle("选择车长")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(chechang, 0 , new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								// Rows 0 and 10 report fixed labels; rows 1 to 9 prepend
								// chechang[which] to vehicle_type[0] and report that entry via
								// selectedIndex, which is 0 here. Example: row 3 reports
								// chechang[3] followed by the old vehicle_type[0].
								String selectSexString="3米栏板车";
								((Registration02)activity).doPrositive(selectSexString, getTag());
								break;
							case 1:
								vehicle_type[0]=chechang[1]+vehicle_type[0];
								String selectSexString1=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString1, getTag());
								break;
							case 2:
								vehicle_type[0]=chechang[2]+vehicle_type[0];
								String selectSexString2=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString2, getTag());
								break;
							case 3:
								vehicle_type[0]=chechang[3]+vehicle_type[0];
								String selectSexString3=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString3, getTag());
								break;
							case 4:
								vehicle_type[0]=chechang[4]+vehicle_type[0];
								String selectSexString4=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString4, getTag());
								break;
							case 5:
								vehicle_type[0]=chechang[5]+vehicle_type[0];
								String selectSexString5=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString5, getTag());
								break;
							case 6:
								vehicle_type[0]=chechang[6]+vehicle_type[0];
								String selectSexString6=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString6, getTag());
								break;
							case 7:
								vehicle_type[0]=chechang[7]+vehicle_type[0];
								String selectSexString7=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString7, getTag());
								break;
							case 8:
								vehicle_type[0]=chechang[8]+vehicle_type[0];
								String selectSexString8=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString8, getTag());
								break;
							case 9:
								vehicle_type[0]=chechang[9]+vehicle_type[0];
								String selectSexString9=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString9, getTag());
								break;
							case 10:
								vehicle_type[0]=chechang[10]+vehicle_type[0];
								String selectSexString10="7米栏板车";
								((Registration02)activity).doPrositive(selectSexString10, getTag());
								break;

							}
							// Closes the length list after any row has been reported.
							dialog.dismiss();
						}
					})
					.show();
					break;
				case 1:
					dialog.dismiss();
					new AlertDialog.Builder(getActivity())
					.setTitle("选择车长")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(chechang, 0 , new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								// Same pattern for type 1: rows 1 to 9 report chechang[which] plus
								// vehicle_type[1], and rows 0 and 10 report fixed labels.
								vehicle_type[1]=chechang[0]+vehicle_type[1];
								String selectSexString=	"3米厢式货车";
								((Registration02)activity).doPrositive(selectSexString, getTag());
								break;
							case 1:
								vehicle_type[1]=chechang[1]+vehicle_type[1];
								String selectSexString1=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString1, getTag());
								break;
							case 2:
								vehicle_type[1]=chechang[2]+vehicle_type[1];
								String selectSexString2=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString2, getTag());
								break;
							case 3:
								vehicle_type[1]=chechang[3]+vehicle_type[1];
								String selectSexString3=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString3, getTag());
								break;
							case 4:
								vehicle_type[1]=chechang[4]+vehicle_type[1];
								String selectSexString4=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString4, getTag());
								break;
							case 5:
								vehicle_type[1]=chechang[5]+vehicle_type[1];
								String selectSexString5=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString5, getTag());
								break;
							case 6:
								vehicle_type[1]=chechang[6]+vehicle_type[1];
								String selectSexString6=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString6, getTag());
								break;
							case 7:
								vehicle_type[1]=chechang[7]+vehicle_type[1];
								String selectSexString7=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString7, getTag());
								break;
							case 8:
								vehicle_type[1]=chechang[8]+vehicle_type[1];
								String selectSexString8=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString8, getTag());
								break;
							case 9:
								vehicle_type[1]=chechang[9]+vehicle_type[1];
								String selectSexString9=vehicle_type[selectedIndex];
								((Registration02)activity).doPrositive(selectSexString9, getTag());
								break;
							case 10:
								vehicle_type[1]=chechang[10]+vehicle_type[1];
								String selectSexString10="7米厢式货车";
								((Registration02)activity).doPrositive(selectSexString10, getTag());
								break;
							}
							dialog.dismiss();
						}
					})
					.show();
					break;
				// Types 2 and 3 take no length and report the plain type name.
				case 2:
					dialog.dismiss();
					((Registration02)activity).doPrositive(selectSexString, getTag());
				break;
				case 3:
					dialog.dismiss();
					((Registration02)activity).doPrositive(selectSexString, getTag());
				break;
				}

			}
		}).create();
	}
}
