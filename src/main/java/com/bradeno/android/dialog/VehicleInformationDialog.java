/*
 * Shows a bottom-anchored vehicle chooser with two tabs that fill one ListView from different
 * string arrays held by a VehicleTypeOptions loaded from the activity. The constructor loads the
 * options, inflates the view, and builds the inner dialog with a back-key handler. Only then does
 * it bind views, so the list starts on the allCarTypeFollowing array with largeSelected false.
 * Each tab click sets largeSelected, swaps the adapter's array, refreshes the list and flips three
 * divider views. showDialog and cancel both act on the inner dialog, not on this instance.
 */
package com.bradeno.android.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.registerLogin.VehicleInformationActivity;
import com.bradeno.android.adapter.VehicleInformationAdapter;

/**
 * 车辆信息选择Dialog
 */
public class VehicleInformationDialog extends BaseDialog {
    private FrameLayout mediumSmallCarFrame;
    private FrameLayout largeVehicleFrame;
    View mediumSmallCarLine;
    View largeVehicleLine;
    View largeHorizontalLine;
    private View otherVehicleLine;
    private ListView listView;

    VehicleInformationAdapter adapter;
    /**
     * Tracks the active tab: false after the mediumSmallCar frame is tapped, true after the
     * largeVehicle frame. It is public, so code holding this dialog can read it.
     */
    public boolean largeSelected = false;

    public VehicleTypeOptions options;

    public VehicleInformationActivity activity;

    private BaseDialog dialog;
    private View contentView;


    public VehicleInformationDialog(VehicleInformationActivity activity) {
        super(activity);
        options = new VehicleTypeOptions(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_vehicle_information, null);
        dialog = new BaseDialog.BaseDialogBuilder(activity)
                .setGravity(Gravity.BOTTOM)
                .setView(contentView)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key-down of back is handled, closing the dialog through
                        // cancel(). Returning true consumes it, while the key-up and every other
                        // key fall through as unhandled.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                                KeyEvent.ACTION_DOWN) {
                            cancel();
                            return true;
                        }
                        return false;
                    }
                })
                .setCancelable(false)
                .createWithAnimation(0, R.style.dialogWindowAnim);
        bindViews(contentView);

    }

    private void bindViews(View view) {
        mediumSmallCarFrame = (FrameLayout) view.findViewById(R.id.flMediumSmallCar);
        largeVehicleFrame = (FrameLayout) view.findViewById(R.id.flLargeVehicle);
        mediumSmallCarLine = view.findViewById(R.id.viewMediumSmallCarLine);
        largeVehicleLine = view.findViewById(R.id.viewLargeVehicleLine);
        largeHorizontalLine = view.findViewById(R.id.viewLargeHorizontalLine);
        otherVehicleLine = view.findViewById(R.id.viewOtherVehicleLine);
        listView = (ListView) view.findViewById(R.id.lvListView);
        // The adapter is given this dialog itself, through which the public fields options,
        // activity and largeSelected are reachable.
        adapter = new VehicleInformationAdapter(VehicleInformationDialog.this);
        // Starts on the same array the mediumSmallCar tab loads, matching largeSelected's initial
        // false.
        adapter.setCargoTypes(options.allCarTypeFollowing);
        listView.setAdapter(adapter);
        mediumSmallCarFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                largeSelected = false;
                adapter.setCargoTypes(options.allCarTypeFollowing);
                // Redraws the ListView after the adapter's array is swapped.
                adapter.notifyDataSetChanged();
                // These three divider states are the exact inverse of those set by the
                // large-vehicle tab.
                mediumSmallCarLine.setVisibility(View.GONE);
                largeVehicleLine.setVisibility(View.VISIBLE);
                largeHorizontalLine.setVisibility(View.GONE);
            }
        });
        largeVehicleFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                largeSelected = true;
                adapter.setCargoTypes(options.allCarTypeAbove);
                adapter.notifyDataSetChanged();
                // Inverse of the medium/small tab: mediumSmallCarLine shown, largeVehicleLine
                // hidden, largeHorizontalLine shown.
                mediumSmallCarLine.setVisibility(View.VISIBLE);
                largeVehicleLine.setVisibility(View.GONE);
                largeHorizontalLine.setVisibility(View.VISIBLE);
            }
        });

    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void cancel() {
        // Dismisses the inner dialog built in the constructor; nothing happens if it was never
        // assigned.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
