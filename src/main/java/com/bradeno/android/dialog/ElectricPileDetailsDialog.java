/*
 * Bottom sheet showing one charging station's details, with a details panel that follows vertical
 * drags. The constructor builds a cancelable inner dialog and converts a 190 dp peek height to
 * pixels for the WipeUpLinearLayout. It then wires a touch listener on the content area, the
 * navigation listener and the station text fields. During a drag the panel grows with each upward
 * step through setDetailsHeight, and at the end of the gesture the total movement since the down
 * event decides whether it expands or collapses. show and cancel both act on the inner dialog.
 */
package com.bradeno.android.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.rpc.response.ehuodiapi.GetStationDetailById;
import com.bradeno.android.activity.huiLianChargingPile.ChargingPileActivity;
import com.bradeno.manager.ui.customUI.WipeUpLinearLayout;

/**
 * 文件描述：充电站详情
 */
public class ElectricPileDetailsDialog extends BaseDialog {
    private View contentView;
    private BaseDialog dialog;
    private WipeUpLinearLayout detailsLayout;
    private int peekHeight;
    /**
     * Raw y of the previous event, used for per-move deltas. It is set to -1 when a gesture ends
     * so the next event reseeds it.
     */
    private float lastY;
    /**
     * Raw y where the gesture started, used to find the gesture's direction when it ends.
     */
    private float downY;

    GetStationDetailById station;

    public ElectricPileDetailsDialog(ChargingPileActivity context, GetStationDetailById station) {
        super(context);
        this.station = station;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_electric_pile_details, null);
        dialog = new BaseDialogBuilder(context)
                .setContentView(contentView)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .build(0)
        ;
        peekHeight = ScreenUtils.dpToPx(context, 190.0F);
        setupViews(contentView, context);
    }

    private void setupViews(View view, ChargingPileActivity context) {
        detailsLayout = (WipeUpLinearLayout) view.findViewById(R.id.layForMoreDetails);
        detailsLayout.setHeightLinearLayout(peekHeight);

        view.findViewById(R.id.layContext).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // After a gesture ends lastY is -1, so an event arriving without a fresh
                // ACTION_DOWN measures from its own position rather than a stale one.
                if (lastY == -1) {
                    lastY = motionEvent.getRawY();
                }

                if (downY == -1) {
                    downY = motionEvent.getRawY();
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = motionEvent.getRawY();
                        downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Screen y grows downward, so a negative step is an upward drag. Example:
                        // moving from 800 to 770 gives -30, and the panel grows by 30 px over its
                        // current height. Downward steps do not shrink the panel here.
                        float mov = motionEvent.getRawY() - lastY;
                        lastY = motionEvent.getRawY();
                        if (mov < 0) {
                            setDetailsHeight((int) Math.abs(mov) + detailsLayout.getHeight());
                        }

                        break;
                    default:
                        // Any other action, such as up or cancel, ends the gesture. Example: down
                        // at 800 and up at 700 gives movup -100, so the panel expands. An up at
                        // 850 gives +50, so the panel collapses if it has any height. Zero
                        // movement leaves it as it is.
                        float movup = motionEvent.getRawY() - downY;
                        lastY = -1;


                        if (movup < 0) {
                            detailsLayout.expand();
                        } else if (movup > 0) {
                            if (detailsLayout.getHeight() > 0) {
                                detailsLayout.collapse();
                            }
                        }
                        break;
                }
                // Returning true consumes every event, so the listener keeps receiving the move
                // and up events of the same gesture.
                return true;
            }
        });
        // The listener receives this dialog for the station data and the activity for navigation.
        view.findViewById(R.id.imgPowerStationNavigation).setOnClickListener(new ElectricPileDetailsDialog$2(this, context));
        bindStationInfo(view);
    }

    private void bindStationInfo(View view) {
        TextView tvPowerStationAddress = (TextView) view.findViewById(R.id.tvPowerStationAddress);
        TextView tvPlantTheEntire = (TextView) view.findViewById(R.id.tvPlantTheEntire);
        TextView tvParkingFee = (TextView) view.findViewById(R.id.tvParkingFee);
        TextView tvBusinessHours = (TextView) view.findViewById(R.id.tvBusinessHours);
        TextView tvChargingPriceSlowFilling = (TextView) view.findViewById(R.id.tvChargingPriceSlowFilling);
        TextView tvChargingPriceQuickCharge = (TextView) view.findViewById(R.id.tvChargingPriceQuickCharge);
        TextView tvElectricPileNumber = (TextView) view.findViewById(R.id.tvElectricPileNumber);
        TextView tvQuickCharge = (TextView) view.findViewById(R.id.tvQuickCharge);
        TextView tvVoltage = (TextView) view.findViewById(R.id.tvVoltage);
        TextView tvPower = (TextView) view.findViewById(R.id.tvPower);
        tvVoltage.setText(station.getRatedVoltage());
        tvPower.setText(station.getRatedPower());
        // Pile counts and distance go through nullToDefault and are then concatenated into text,
        // so setText gets a string rather than a number.
        tvQuickCharge.setText(StringUtils.nullToDefault(station.getFastElectricPileNumber(), "") + "");
        tvPowerStationAddress.setText(station.getPowerStationName());
        tvPlantTheEntire.setText(StringUtils.nullToDefault(station.getDistance(), "") + "");
        tvParkingFee.setText(station.getParkingFeeN());
        tvBusinessHours.setText(station.getBusinessTimeN());
        tvChargingPriceSlowFilling.setText(station.getSlowFeeN());
        tvChargingPriceQuickCharge.setText(station.getFastFeeN());
        tvElectricPileNumber.setText(StringUtils.nullToDefault(station.getSlowElectricPileNumber(), "") + "");
    }

    public void setDetailsHeight(int newHeight) {
        // Negative heights are clamped to 0. The layout params are cast to LinearLayout's, so the
        // panel must sit inside a LinearLayout.
        if (newHeight < 0) newHeight = 0;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailsLayout.getLayoutParams();
        params.height = newHeight;
        detailsLayout.setLayoutParams(params);
    }

    @Override
    public void cancel() {
        // Any exception from the dismiss is swallowed, so cancel always returns without throwing.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        dialog.show();
    }

}
