/*
 * Opens an info window for a tapped driver marker. Each marker carries its driver's list index as
 * its z-index, so the loop picks the driver whose index matches and skips the current user's own
 * entry. It inflates a window with the name, the distance and a call button. It then animates the
 * map to the marker and hands the window to a map status listener that shows it once the animation
 * ends.
 */
package com.bradeno.android.activity.minicarsteam;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.DimensionUtils;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;

class MinicarMapActivity$2 implements BaiduMap.OnMarkerClickListener {
    final MinicarMapActivity activity;

    MinicarMapActivity$2(MinicarMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Consumed by the map status listener, which shows the window only while this flag is set.
        this.activity.pendingInfoWindow = true;
        if (this.activity.drivers != null && this.activity.drivers.size() > 0) {
            for (int i = 0; i < this.activity.drivers.size(); ++i) {
                // Matches when the marker's z-index equals i and the driver's partyId is empty or
                // differs from the saved "partyid" preference. For example, a marker with z-index
                // 2 opens drivers.get(2) unless that driver's partyId equals the stored one.
                if ((TextUtils.isEmpty(((DriverInfo) this.activity.drivers.get(i)).getPartyId()) || !AppPreferences.getString("partyid", "").equals(((DriverInfo) this.activity.drivers.get(i)).getPartyId())) && marker.getZIndex() == i) {

                    double longitude = marker.getPosition().longitude;
                    double latitude = marker.getPosition().latitude;
                    final View view = LayoutInflater.from(this.activity).inflate(R.layout.driver_map_window, null);
                    TextView driverName = (TextView) view.findViewById(R.id.tv_driver_name);
                    TextView driverDistance = (TextView) view.findViewById(R.id.tv_driver_distance);
                    ImageView callBtn = (ImageView) view.findViewById(R.id.iv_driver_map_call);
                    callBtn.setBackgroundResource(R.drawable.bg_minicar_orange_circle);
                    callBtn.setImageResource(R.drawable.telephone_btn);
                    // The call listener keeps the index, not the phone number, and looks the
                    // number up when tapped.
                    callBtn.setOnClickListener(new MinicarMapActivity$2$1(this, i));
                    driverName.setText(((DriverInfo) this.activity.drivers.get(i)).getRealName());
                    String distanceText = "距您" + ((DriverInfo) this.activity.drivers.get(i)).getDistance() + "公里";
                    SpannableString coloredText = new SpannableString(distanceText);
                    // Positions 2 to length - 2 skip the two-character prefix and suffix, so only
                    // the distance is colored. For a distance of 3.5 the text has length 7 and the
                    // span covers 2 to 5, which is "3.5". Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                    coloredText.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.theme_color)), 2, distanceText.length() - 2, 33);
                    // Copying the colored text keeps its color span, so the size span is added on
                    // top of it.
                    SpannableString sizedText = new SpannableString(coloredText);
                    sizedText.setSpan(new AbsoluteSizeSpan(DimensionUtils.dipToPx(this.activity, 16.0F)), 2, distanceText.length() - 2, 33);
                    driverDistance.setText(sizedText);
                    final LatLng position = new LatLng(latitude, longitude);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(position);
                    MinicarMapActivity.baiduMap.animateMapStatus(update);
                    // Replaces any earlier status listener. The window appears only when this
                    // animation finishes.
                    MinicarMapActivity.baiduMap.setOnMapStatusChangeListener(new MinicarMapActivity$2$2(this, view, position));
                }
            }

            // The click is consumed in every case, even when no driver matches.
            return true;
        } else {
            return true;
        }
    }
}
