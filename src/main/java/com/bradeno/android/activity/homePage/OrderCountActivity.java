/*
 * Shows trade statistics as cards in a scrolling gallery. onCreate binds the views, shows a
 * loading dialog and calls loadOrderCount for a date range ending at the current time. On a
 * successful response, the callback refills the shared orders list, installs a new adapter,
 * selects the last card and attaches the selection listener. onFinish dismisses the dialog. An
 * "authorityFailure" message logs the user out, and any other error message is shown as a toast.
 * Selecting a card enlarges it vertically and shrinks the other visible cards.
 */
package com.bradeno.android.activity.homePage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TradeStatistics;
import com.bradeno.android.adapter.OrderCountAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.GalleryView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderCountActivity extends BaseActivity {
    TextView titleView;
    ImageView backButton;

    GalleryView gallery;
    /**
     * The list backing the adapter: it is cleared and refilled in place on each successful load,
     * never replaced.
     */
    private List<TradeStatistics> orders = new ArrayList<>();
    private OrderCountAdapter adapter;
    /**
     * Cleared the first time onItemSelected reaches a child other than the selected view; while it
     * is true, that child is not shrunk.
     */
    private boolean firstSelection = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_statistics);
        titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        backButton = (ImageView) findViewById(R.id.go_back);
        gallery = (GalleryView) findViewById(R.id.gyGallery);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText("订单数");
        backButton.setVisibility(View.VISIBLE);
        // Dismissed in the callback's onFinish, which dismisses it whatever the value of
        // wasSuccess.
        LoadingBoxDialog.show(this);
        // The start is the current date-time passed through DateUtils.addMonths with -1, and the
        // end is the current date-time; both strings go to the API unchanged.
        String beginTime = DateUtils.addMonths(DateUtils.getNowDateTime(), -1);
        String endTime = DateUtils.getNowDateTime();
        loadOrderCount(beginTime, endTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking session that onResume starts under the same page name.
        MobclickAgent.onPageEnd("OrderCountActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderCountActivity");
    }


    private void handleErrorMessage(Activity activity, String errorMessage) {
        // The caller passes only non-empty messages, so equals runs on a non-null string.
        if (errorMessage.equals("authorityFailure")) {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        } else {
            ToastUtils.showToast(errorMessage);
        }
    }

    public void loadOrderCount(String startTime, String endTime) {
        final ApiCallback<ApiResponse<List<TradeStatistics>>> callback = new ApiCallback<ApiResponse<List<TradeStatistics>>>(this) {
            @Override
            public void onSuccess(@NonNull ApiResponse<List<TradeStatistics>> response) {
                super.onSuccess(response);
                if (!response.isFailed() && response.getData() != null) {
                    // Clearing first stops a repeated load from appending duplicate entries.
                    if(orders.size()>0){
                        orders.clear();
                    }
                    List<TradeStatistics> trades = response.getData();
                    // An empty result leaves orders cleared but does not replace the adapter or
                    // listener.
                    if (trades.size() > 0) {
                        orders.addAll(trades);
                        adapter = new OrderCountAdapter(OrderCountActivity.this, orders);
                        gallery.setAdapter(adapter);
                        // Selects the newest entry, which is the last position: with 5 trades,
                        // position 4.
                        gallery.setSelection(trades.size() - 1);
                        gallery.setOnItemSelectedListener(itemSelectedListener);
                    }
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    handleErrorMessage(OrderCountActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<TradeStatistics>>> call, boolean wasSuccess) {
                super.onFinish(call, wasSuccess);
                LoadingBoxDialog.dismiss();

            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        // The session token is read from preferences under "app_stoken", with an empty string when
        // it is absent.
        Call<ApiResponse<List<TradeStatistics>>> call = api.selectOrderCountInterface(startTime, endTime, AppPreferences.getString("app_stoken", ""));
        // Runs asynchronously; Retrofit's Android default delivers the callbacks on the main
        // thread, so they can touch views.
        call.enqueue(callback);
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The newly selected card scales from 0.9 to 1.02 of its height over 200 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.9F, 1.02F);
            objectAnimator.setDuration(200);
            objectAnimator.start();
            // getChildCount covers only the children currently attached to the gallery, so cards
            // that are off-screen are not animated.
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) != view) {
                    // the other items are shrunk back on every selection except the initial one
                    if (!firstSelection) {
                        // This reverses the selection animation, taking the card from 1.02 back to
                        // 0.9 over 200 ms.
                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(parent.getChildAt(i), "scaleY", 1.02F, 0.9F);
                        objectAnimator1.setDuration(200);
                        objectAnimator1.start();
                    }
                    firstSelection = false;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
