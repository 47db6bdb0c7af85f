/*
 * Shows a charge in progress and lets the user stop it. The view fields and the two extras are
 * filled by the ChargingStartActivity_ subclass, which calls init once the views are bound; init
 * stores the context and runs initData, which fills the text views from the OrderDetail2 extra and
 * sets the orderId and connectorId later sent to queryStopCharge. The stop button opens a
 * ConfirmDialog2, and rightOnClickEvent, its listener callback, calls stopCharge. A successful
 * reply opens ChargingEndActivity_ with the returned detail and finishes this screen.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.bradeno.common.util.ToastUtils;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@EActivity(
        value = R.layout.activity_charging_start
)
public class ChargingStartActivity extends BaseActivity implements ConfirmDialog2.ConfirmDialogListener {

    /**
     * Static descriptor for onDestroy, built once in the static block and used to log the screen
     * closing.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Created in the static block, so it exists before any instance method logs.
     */
    private static Logger logger;
    @ViewById
    TextView tvOrderNumber;
    @ViewById
    TextView tvPowerStationName;
    @ViewById
    TextView tvVoltageUpperLimits;
    @ViewById
    TextView tvElectricCurrent;
    @ViewById
    TextView tvPower;
    @ViewById
    Button btnStopCharging;
    @Extra(
            value = "mChargeEquipBusinessPolicyEntry"
    )
    OrderDetail2 chargeEquipPolicyEntry;
    /**
     * Starts as the mConnectorID extra, but initData overwrites it with the connector's id
     * whenever chargeEquipPolicyEntry is present.
     */
    @Extra(
            value = "mConnectorID"
    )
    String connectorId;
    ConfirmDialog2 stopChargingDialog;
    /**
     * Set only in initData; it stays null when no entry was passed, and rightOnClickEvent passes
     * it to stopCharge as it is.
     */
    private String orderId;
    private Context context;

    private void stopCharge(String orderId, String connectorId) {
        // Bound to this activity; onResult handles the API reply and onFinish closes the loading
        // dialog.
        ApiCallback<ApiResponse<OrderDetail2>> callback = new ApiCallback<ApiResponse<OrderDetail2>>(this) {
            @Override
            public void onResult(ApiResponse<OrderDetail2> response) {
                OrderDetail2 orderDetail;
                // Three outcomes: success with data opens the end screen and finishes this one, a
                // failure shows its message when that message is not empty, and success without
                // data changes nothing.
                if (!response.isFailed() && response.getData() != null) {
                    orderDetail = response.getData();
                    ChargingEndActivity_.builder(ChargingStartActivity.this).setOrderDetail(orderDetail).start();
                    ChargingStartActivity.this.finish();
                } else if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<OrderDetail2>> call, boolean b) {
                // Runs the base handling first, then dismisses the loading dialog shown in
                // stopCharge.
                super.onFinish(call, b);
                LoadingBoxDialog.dismiss();
            }
        };
        // The dialog is shown before enqueue so it covers the whole request; the session token is
        // read from AppPreferences key app_stoken, with an empty string if it is unset.
        LoadingBoxDialog.show(this);
        ApiClient.create(EhuodiApi.class).queryStopCharge(orderId, connectorId, AppPreferences.getString("app_stoken","")).enqueue(callback);
    }

    private void initData()
    {
        // Without an entry the views keep their layout text. The entry must carry a connector,
        // since getConnector() is dereferenced with no check.
        if(chargeEquipPolicyEntry != null) {
            // Units are appended to the raw values, so a voltage of 220 shows as 220V and a power
            // of 7 as 7KW.
            tvVoltageUpperLimits.setText(chargeEquipPolicyEntry.getConnector().getVoltage() + "V");
            tvElectricCurrent.setText(chargeEquipPolicyEntry.getConnector().getCurrent() + "A");
            tvPower.setText(chargeEquipPolicyEntry.getConnector().getPower() + "KW");
            tvPowerStationName.setText(chargeEquipPolicyEntry.getConnector().getStationName());
            tvOrderNumber.setText(chargeEquipPolicyEntry.getOrderNumber());
            orderId = chargeEquipPolicyEntry.getOrderNumber();
            connectorId = chargeEquipPolicyEntry.getConnector().getConnectorId();
            logger.info("ChargingStartActivity initData mOrderIdStr："+orderId+",mConnectorID:"+connectorId);
        }
    }

    static {
        initJoinPoints();

        logger = LoggerFactory.getLogger("ChargingStartActivity");
    }

    @org.androidannotations.annotations.AfterViews
    void init() {
        // Kept for building the ConfirmDialog2 on the first stop click.
        context = this;
        initData();
    }

    @Click(value = R.id.btnStopCharging)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnStopCharging:
                logger.info("jump StopCharging dialog");
                // Built on the first click and reused afterwards, so repeated clicks show the same
                // dialog instance.
                if (stopChargingDialog == null)
                    stopChargingDialog = new ConfirmDialog2(context,"充电未完成，确定要结束了吗？", "结束充电", "继续充电", true);
                stopChargingDialog.show();
                break;
        }
    }

    @Override
    public void rightOnClickEvent() {
        //to stop charge
        logger.info("ChargingStartActivity rigthOnclickEvent mOrderIdStr："+orderId+",mConnectorID:"+connectorId);
        // Sends the ids that initData set from the passed entry.
        stopCharge(orderId, connectorId);
    }

    @Override
    protected void onDestroy() {
        // Logs the screen closing through ViewEventAspect before the base onDestroy runs.
        JoinPoint destroyJoinPoint = Factory.makeJP(joinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(destroyJoinPoint);
        super.onDestroy();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChargingStartActivity.java", ChargingStartActivity.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.huiLianChargingPile.ChargingStartActivity", "", "", "", "void"), 92);
    }

}
