/*
 * Shows a driver's statistics in a horizontally scrolling gallery. onCreate binds the views, shows
 * a loading dialog and requests the statistics for the month up to now. The callback refills the
 * shared list, builds a new adapter, selects the newest entry and attaches the selection listener.
 * The listener enlarges the selected item and shrinks the others. The dialog is closed when the
 * request finishes. Page-view analytics start in onResume and end in onPause.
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
import com.draleno.module.rpc.response.ehuodiapi.DriverStatistics;
import com.bradeno.android.adapter.IndexStatisticsAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.GalleryView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class IndexStatistics extends BaseActivity {

    TextView titleView;
    ImageView backButton;
    GalleryView gallery;
    private IndexStatisticsAdapter statisticsAdapter;
    private List<DriverStatistics> weekStatList = new ArrayList<>();
    /**
     * Cleared after the first non-selected child is visited, so only that one child skips the
     * shrink animation.
     */
    private boolean firstSelection = true;

    /**
     * Only the exact message "authorityFailure" logs the user out and opens login; any other text
     * is shown as a toast. The message must not be null, because equals is called on it.
     */
    private void showStatisticsError(Activity activity, String message) {
        if (message.equals("authorityFailure")) {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        } else {
            ToastUtils.showToast(message);
        }
    }


    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected item grows vertically from 0.90 to 1.02 over 200 ms, while the other
            // visible children run the reverse animation.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", 0.90f, 1.02f);
            objectAnimator1.setDuration(200);
            objectAnimator1.start();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) != view) {
                    if (!firstSelection) {
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(parent.getChildAt(i), "scaleY", 1.02f, 0.90f);
                        objectAnimator2.setDuration(200);
                        objectAnimator2.start();
                    }
                    firstSelection = false;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * The time bounds go straight to the API, together with the stored party id and token, which
     * are empty strings if unset.
     */
    public void loadWeekStatistics(String startTime, String endTime) {
        ApiCallback<ApiResponse<List<DriverStatistics>>> callback = new ApiCallback<ApiResponse<List<DriverStatistics>>>(this) {
            @Override
            public void onSuccess(@NonNull ApiResponse<List<DriverStatistics>> response) {
                super.onSuccess(response);
                if (!response.isFailed() && response.getData() != null) {
                    // The list is cleared before refilling so that repeated loads do not append
                    // duplicates.
                    if (weekStatList.size() > 0) {
                        weekStatList.clear();
                    }
                    List<DriverStatistics> list = response.getData();
                    // An empty result leaves weekStatList cleared and does not rebuild the
                    // adapter.
                    if (list.size() > 0) {
                        weekStatList.addAll(list);
                        statisticsAdapter = new IndexStatisticsAdapter(IndexStatistics.this, weekStatList);
                        gallery.setAdapter(statisticsAdapter);
                        // Selects the last entry; for example, with 5 entries this is position 4.
                        gallery.setSelection(list.size() - 1);//设置显示的默认项
                        gallery.setOnItemSelectedListener(itemSelectedListener);
                    }
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    showStatisticsError(IndexStatistics.this, response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<DriverStatistics>>> call, boolean success) {
                // Runs on success and on failure, so the dialog opened in onCreate is always
                // closed here.
                super.onFinish(call, success);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectDataOfWeekStaticInfo(AppPreferences.getString("partyid", ""), startTime, endTime, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_statistics);
        // The title id comes from another package's R class, not this app's.
        titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        backButton = (ImageView) findViewById(R.id.go_back);
        gallery = (GalleryView) findViewById(R.id.gyGallery);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText("指标数据统计");
        backButton.setVisibility(View.VISIBLE);
        LoadingBoxDialog.show(this);
        // The range runs from one month before now up to now, both as strings from DateUtils.
        loadWeekStatistics(DateUtils.addMonths(DateUtils.getNowDateTime(), -1), DateUtils.getNowDateTime());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-view tracking begun in onResume, under the same page name.
        MobclickAgent.onPageEnd("IndexStatistics");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IndexStatistics");
    }
}
