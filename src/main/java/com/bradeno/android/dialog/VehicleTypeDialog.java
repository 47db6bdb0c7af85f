/*
 * Lists vehicle types in a system dialog. On a tap, it passes the chosen type, with its length,
 * width and height, to the vehicle information screen. The activity given must be that screen,
 * because the pick is sent to it through a cast.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bradeno.android.activity.registerLogin.VehicleInformation;
import com.bradeno.android.adapter.VehicleInformationAdapter;

/**
 * 车辆类型选择框：选中的车型和它的车长、车宽、车高交给车辆信息页 (VehicleInformation.setVehicleInfo)。
 */
public class VehicleTypeDialog {

    private Activity activity;
    private VehicleTypeOptions options;

    public VehicleTypeDialog(Activity activity) {
        this.activity = activity;
        options = new VehicleTypeOptions(activity);
    }

    public void open() {
        final String[] types = options.allCarTypeFollowing;
        new AlertDialog.Builder(activity)
                .setTitle("车辆类型")
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // sizeOf returns the three sizes in order (length, width, height), which
                        // are read as size[0] to size[2].
                        String[] size = VehicleInformationAdapter.sizeOf(options, false, types[which]);
                        ((VehicleInformation) activity).setVehicleInfo(types[which], size[0], size[1], size[2], false);
                        dialog.dismiss();
                    }
                }).show();
    }
}
