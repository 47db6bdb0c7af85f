/*
 * Runs one cash-on-delivery collection: onCreate shows the amount and calls preOrder, which asks
 * the server for a collection order for the trade and stores its payment number. Depending on
 * isPos, it then either draws the returned payment address as a QR code or searches Bluetooth
 * readers. The check-paid button asks the server whether that payment number is paid and, if it
 * is, finishes with RESULT_OK; the button does nothing until preOrder has succeeded.
 */
package com.draleno.module.daishouhuokuan.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.daishouhuokuan.R;
import com.draleno.module.daishouhuokuan.presenter.BluetoothManagerPresenter;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PreOrderEntry;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.List;

/**
 * Collecting the amount due on delivery: a collection order is made for the trade, then the shipper
 * pays by scanning its code, or by card on the POS terminal's Bluetooth reader. The screen closes
 * with RESULT_OK once the server reports the order paid.
 */
public class LargeCustomerScanningCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown after "¥" and sent to preOrder as is.
     */
    String amount;
    /**
     * Sent as "pos" or "scan" and decides whether a successful pre-order searches readers or shows
     * a code.
     */
    boolean isPos;
    String routeType;
    /**
     * tradeNumber and tradeWaypointId identify the trade the collection order is made for.
     */
    String tradeNumber;
    String tradeWaypointId;
    /**
     * Set from the pre-order's daTradeNumber; it stays null until then, which keeps the check
     * button inert.
     */
    private String payNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_customer_scanning_code);
        ((TextView) findViewById(R.id.tvCollectAmount)).setText("¥" + amount);
        findViewById(R.id.btnCheckPaid).setOnClickListener(this);
        preOrder();
    }

    private void preOrder() {
        // Every request carries the stored app_stoken, or an empty string if none is stored.
        ApiClient.create(EhuodiApi.class).preOrder(tradeNumber, tradeWaypointId, amount, isPos ? "pos" : "scan",
                AppPreferences.getString("app_stoken", "")).enqueue(new ApiCallback<ApiResponse<PreOrderEntry>>(this) {
            @Override
            public void onSuccess(ApiResponse<PreOrderEntry> response) {
                // A failed reply or missing data shows the server's message and leaves payNumber
                // null, so nothing further happens on this screen.
                if (response.isFailed() || response.getData() == null) {
                    ToastUtils.showToast(response.getMessage());
                    return;
                }
                // Stored before the branch so the paid check works for both ways of paying.
                payNumber = response.getData().getDaTradeNumber();
                if (isPos) {
                    searchReader();
                } else {
                    showCode(response.getData().getDsUrl());
                }
            }
        });
    }

    private void searchReader() {
        BluetoothManagerPresenter.searchDevices(this, new BluetoothManagerPresenter.SearchCallback() {
            @Override
            public void onSearchFinished(List<DeviceInfo> devices) {
                // Only an empty result changes the screen, by showing the no-reader message.
                if (devices.isEmpty()) {
                    findViewById(R.id.tvNoReader).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showCode(String content) {
        try {
            // The matrix is encoded at 400 by 400 pixels and copied one pixel at a time, 160,000
            // setPixel calls in all.
            int size = 400;
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 is enough for pure black and white with no transparency.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.imgQrCode)).setImageBitmap(bitmap);
        } catch (Exception e) {
            // An encoding failure is only printed, and the image view keeps what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a fresh query once payNumber is known.
        if (v.getId() == R.id.btnCheckPaid && payNumber != null) {
            ApiClient.create(EhuodiApi.class).selectDelegateAmountTrade(payNumber, AppPreferences.getString("app_stoken", ""))
                    .enqueue(new ApiCallback<ApiResponse<Boolean>>(this) {
                        @Override
                        public void onSuccess(ApiResponse<Boolean> response) {
                            // Only an explicit TRUE counts as paid; a failure, null or false shows
                            // "未支付" (not paid) and keeps the screen open.
                            if (!response.isFailed() && Boolean.TRUE.equals(response.getData())) {
                                ToastUtils.showToast("收款成功");
                                // RESULT_OK tells the calling screen that the amount was
                                // collected.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showToast("未支付");
                            }
                        }
                    });
        }
    }
}
