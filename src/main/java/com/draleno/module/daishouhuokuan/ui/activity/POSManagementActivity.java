/*
 * Shows the cached POS number at once, then refreshes it from the server by party id and token and
 * caches the posinfoid and posnumber it returns. The unbind button deletes by that cached
 * posinfoid; on success it clears both keys and closes the screen, so unbinding relies on an
 * earlier successful load. The search button asks BluetoothManagerPresenter for devices and lists
 * them through an adapter that shares the devices list.
 */
package com.draleno.module.daishouhuokuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.daishouhuokuan.R;
import com.draleno.module.daishouhuokuan.presenter.BluetoothManagerPresenter;
import com.draleno.module.daishouhuokuan.ui.adapter.DeviceListAdapter;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PosInfo;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's bound POS terminal: its number, unbinding it, and the search for its Bluetooth card
 * reader.
 */
public class POSManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView posNumberView;
    private TextView noReaderView;
    /**
     * The adapter holds this same list, so search results are copied into it rather than replacing
     * the reference.
     */
    private final List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    private DeviceListAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_management);
        posNumberView = (TextView) findViewById(R.id.tvPosNumber);
        noReaderView = (TextView) findViewById(R.id.tvNoReader);
        deviceAdapter = new DeviceListAdapter(this, devices);
        ((ListView) findViewById(R.id.lvDevices)).setAdapter(deviceAdapter);
        ((Button) findViewById(R.id.btnSearchPos)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnUnbindPos)).setOnClickListener(this);
        // Shows an empty number until the server reply in loadPos replaces it.
        posNumberView.setText(AppPreferences.getString("posnumber", ""));
        loadPos();
    }

    private void loadPos() {
        ApiClient.create(EhuodiApi.class).selectByPartyId(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", "")).enqueue(new ApiCallback<ApiResponse<PosInfo>>(this) {
            @Override
            public void onSuccess(ApiResponse<PosInfo> response) {
                // A failed reply or null data leaves the cache and the view as they were, with no
                // message.
                if (!response.isFailed() && response.getData() != null) {
                    AppPreferences.putString("posinfoid", response.getData().getPosInfoId());
                    AppPreferences.putString("posnumber", response.getData().getPosNumber());
                    posNumberView.setText(response.getData().getPosNumber());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearchPos) {
            noReaderView.setVisibility(View.GONE);
            BluetoothManagerPresenter.searchDevices(this, new BluetoothManagerPresenter.SearchCallback() {
                @Override
                public void onSearchFinished(List<DeviceInfo> found) {
                    // Clear before addAll so each search replaces earlier results instead of
                    // appending duplicates.
                    devices.clear();
                    devices.addAll(found);
                    deviceAdapter.notifyDataSetChanged();
                    // E.g. zero devices found makes the no-reader label visible; any device found
                    // hides it.
                    noReaderView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        } else if (v.getId() == R.id.btnUnbindPos) {
            // If posinfoid was never cached, an empty id is sent.
            ApiClient.create(EhuodiApi.class).deleteById(AppPreferences.getString("posinfoid", ""),
                    AppPreferences.getString("app_stoken", "")).enqueue(new ApiCallback<ApiResponse<String>>(this) {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    // On failure the server message is shown and the cached values stay, so the
                    // screen remains open.
                    if (response.isFailed()) {
                        ToastUtils.showToast(response.getMessage());
                        return;
                    }
                    // Removing both keys means the next visit shows an empty number until loadPos
                    // succeeds.
                    AppPreferences.remove("posinfoid");
                    AppPreferences.remove("posnumber");
                    ToastUtils.showToast("解绑成功");
                    finish();
                }
            });
        }
    }
}
