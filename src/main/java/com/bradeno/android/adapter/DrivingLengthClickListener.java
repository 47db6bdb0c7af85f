/*
 * Handles a tap on a length row. It looks up the length key for the adapter's car type and the
 * tapped position in the dialog's label arrays, and the maximum and minimum lengths where those
 * arrays exist. It passes these values to the dialog's activity and then closes the dialog.
 */
package com.bradeno.android.adapter;

import android.view.View;

class DrivingLengthClickListener implements android.view.View.OnClickListener {

  final DrivingLengthAdapter adapter;
  final int position;

  DrivingLengthClickListener(DrivingLengthAdapter as, int position) {
    adapter = as;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Each value stays an empty string unless a branch below sets it. So long-term orders, types
    // that have only keys, and any unmatched car type send an empty max and min.
    String carLengthKey = "";
    String carLengthMax = "";
    String carLengthMin = "";
    // position indexes every array read below, so each of those arrays needs at least as many
    // entries as the adapter's lengths.
    if ("栏板车".equals(adapter.carType)) {
      // Long-term choices use a separate key table and carry no length range.
      if (adapter.dialog.isLongTerm) {
        carLengthKey = adapter.dialog.labels.fenceTruckLongTermKeys[position];
      } else {
        carLengthKey = adapter.dialog.labels.fenceTruckKeys[position];
        carLengthMax = adapter.dialog.labels.fenceTruckMaxLengths[position];
        carLengthMin = adapter.dialog.labels.fenceTruckMinLengths[position];
      }
    } else if ("厢式货车".equals(adapter.carType)) {
      if (adapter.dialog.isLongTerm) {
        carLengthKey = adapter.dialog.labels.boxTruckLongTermKeys[position];
      } else {
        carLengthKey = adapter.dialog.labels.boxTruckKeys[position];
        carLengthMax = adapter.dialog.labels.boxTruckMaxLengths[position];
        carLengthMin = adapter.dialog.labels.boxTruckMinLengths[position];
      }
    } else if ("高栏车".equals(adapter.carType)) {
      if (adapter.dialog.isLongTerm) {
        carLengthKey = adapter.dialog.labels.highRailTruckLongTermKeys[position];
      } else {
        carLengthKey = adapter.dialog.labels.highRailTruckKeys[position];
        carLengthMax = adapter.dialog.labels.highRailTruckMaxLengths[position];
        carLengthMin = adapter.dialog.labels.highRailTruckMinLengths[position];
      }
    } else if ("三轮车".equals(adapter.carType)) {
      carLengthKey = adapter.dialog.labels.tricycleKeys[position];
      carLengthMax = adapter.dialog.labels.tricycleMaxLengths[position];
      carLengthMin = adapter.dialog.labels.tricycleMinLengths[position];
    } else if ("冷藏车".equals(adapter.carType)) {
      carLengthKey = adapter.dialog.labels.refrigeratedTruckKeys[position];
    } else if ("挂车".equals(adapter.carType)) {
      carLengthKey = adapter.dialog.labels.trailerKeys[position];
    } else if ("高低板车".equals(adapter.carType)) {
      carLengthKey = adapter.dialog.labels.lowboyTruckKeys[position];
    } else if ("平板车".equals(adapter.carType)) {
      carLengthKey = adapter.dialog.labels.flatbedTruckKeys[position];
    } else if ("面包车".equals(adapter.carType)) {
      carLengthKey = adapter.dialog.labels.vanKeys[position];
      carLengthMax = adapter.dialog.labels.vanMaxLengths[position];
      carLengthMin = adapter.dialog.labels.vanMinLengths[position];
      // Positions 0, 1 and 2 replace the van type with its size name before it is reported; for
      // example, position 1 sends 中面. The new value stays on the adapter, so a later bind or click
      // on it no longer takes the 面包车 branches.
      if (position == 0) {
        adapter.carType = "小面";
      } else if (position == 1) {
        adapter.carType = "中面";
      } else if (position == 2) {
        adapter.carType = "大面";
      }
    }
    adapter.dialog.activity.onCarLengthSelected(adapter.carType, carLengthKey, carLengthMax, carLengthMin,
            adapter.dialog.isLongTerm);
    // The dialog is closed only after the activity has received the selection.
    adapter.dialog.cancel();
  }
}
