/*
 * Shows a trip's mileage, name and completed count, and lets the user record extra work through a
 * supplement dialog. On completion it submits that work and closes both itself and any tracked
 * CompleteDischargeActivity_ screens. The dialog's views are held in fields that
 * showSupplementDialog reassigns on every opening, while extraWorkMap keeps the saved choices
 * between openings. The listener classes WorkVerifyActivity$4 to $7 read and write those fields
 * and that map directly. onCompleteClick turns the map into a JSON list for submitExtraInfo, which
 * posts it asynchronously while the activity finishes.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclient.ui.view.WordLimitWatcher;
import com.draleno.module.majorclient.util.ToastHelper;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;
import com.draleno.module.rpc.response.ehuodiapi.ExtraWorkDtoList;
import com.draleno.module.rpc.response.ehuodiapi.SelectTransportInfoByTradeNumberEntry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 工作量核实界面
 */
@EActivity(resName = "dialog_work_verify")
public class WorkVerifyActivity extends BaseActivity {
    private Logger logger = LoggerFactory.getLogger(WorkVerifyActivity.class.getSimpleName());
    /**
     * AndroidAnnotations fills this from the launching intent and keeps it in saved instance
     * state; submitExtraInfo sends it as the trade number.
     */
    @InstanceState
    @Extra
    String tradeNumber;
    /**
     * May be null; showTransportInfo then leaves the three text views as the layout defines them.
     */
    @InstanceState
    @Extra
    SelectTransportInfoByTradeNumberEntry transportInfo;
    @ViewById
    TextView tvMileage, tvTransportName, tvCount, tvStatus;
    @ViewById
    TopTitleView topTitleView;

    private Button btnSubmit;
    /**
     * These three stay null until showSupplementDialog first runs, which is why updateStatusText
     * checks etExtraWork for null. Each later opening replaces them with views from a newly
     * inflated layout.
     */
    TextView tvCallBack;
    TextView tvDistanceService;
    EditText etExtraWork;

    //需要提交的额外工作量
    @InstanceState
    HashMap<String, String> extraWorkMap = new HashMap<>();

    //完成运单，关闭相关界面
    private void finishCompleteDischargeActivities() {
        // Finishes every tracked instance; an empty set does nothing.
        Set<Activity> activities = ActivityTracker.getInstance().getActivitiesByClass(CompleteDischargeActivity_.class);
        if (activities.size() > 0) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
    }

    @AfterViews
    void showTransportInfo() {
        // Makes the window fill its parent in both width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (transportInfo != null) {
            if (!TextUtils.isEmpty(transportInfo.getDistance())) {
                tvMileage.setText(transportInfo.getDistance() + "公里");
            }
            if (!TextUtils.isEmpty(transportInfo.getTransportName())) {
                tvTransportName.setText(transportInfo.getTransportName());
            }
            if (!TextUtils.isEmpty(transportInfo.getTotalCount())) {
                // Shown only when the total count is non-empty. For example, completed "3" and
                // total "5" gives "3/5个".
                tvCount.setText(transportInfo.getCompletedCount() + "/" + transportInfo.getTotalCount() + "个");
            }
        }
    }

    @Click
    void onCompleteClick() {
        List<ExtraWorkDtoList> extraWorkDtoLists = new ArrayList<>();
        // Each option needs a non-empty map value, not just the key. The first two entries carry
        // fixed descriptions, so their saved text only decides whether they are included, while
        // the free text becomes the type 3 description. For example, a set callBack plus extraWork
        // "moved shelves" gives two entries, of types 1 and 3.
        if (extraWorkMap.containsKey("callBack") && !TextUtils.isEmpty(extraWorkMap.get("callBack"))) {
            ExtraWorkDtoList e = new ExtraWorkDtoList();
            e.setType(1);
            e.setDescription("超长时间服务");
            extraWorkDtoLists.add(e);
        }

        if (extraWorkMap.containsKey("distanceService") && !TextUtils.isEmpty(extraWorkMap.get("distanceService"))) {
            ExtraWorkDtoList e = new ExtraWorkDtoList();
            e.setType(2);
            e.setDescription("超距离服务");
            extraWorkDtoLists.add(e);
        }
        if (extraWorkMap.containsKey("extraWork") && !TextUtils.isEmpty(extraWorkMap.get("extraWork"))) {
            ExtraWorkDtoList e = new ExtraWorkDtoList();
            e.setType(3);
            e.setDescription(extraWorkMap.get("extraWork"));
            extraWorkDtoLists.add(e);
        }
        // Nothing is sent when no option is set; the toast and finish below happen either way.
        if (extraWorkDtoLists.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(extraWorkDtoLists);
            submitExtraInfo(tradeNumber, json);
        }

        ToastHelper.showImageToast(WorkVerifyActivity.this, "运单完成", Toast.LENGTH_SHORT);
        // The activity finishes right away without waiting for the request. The discharge screens
        // close half a second later through a Handler on the current thread's looper.
        finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishCompleteDischargeActivities();
            }
        }, 500);
    }

    @Click
    void onSupplementClick() {
        showSupplementDialog();
    }

    //填写补录信息
    private void showSupplementDialog() {
        // A fresh layout is inflated with no parent on each call. The saved choices from
        // extraWorkMap are then applied on top of the layout's defaults.
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutResource.dialog_workload_supplement, null);
        tvCallBack = (TextView) view.findViewById(AppResources.IdResource.tvCallBack);
        btnSubmit = (Button) view.findViewById(AppResources.IdResource.btnSubmit);
        // Applies the selected look only to saved options. Otherwise the tag stays as the layout
        // sets it, and that tag is what the toggle listeners and updateStatusText read.
        if (extraWorkMap.containsKey("callBack") && !TextUtils.isEmpty(extraWorkMap.get("callBack"))) {
            tvCallBack.setTag("2");
            tvCallBack.setBackgroundResource(AppResources.DrawableResource.app_bg_supplement_red);
            tvCallBack.setTextColor(Color.parseColor("#e62828"));
        }

        tvDistanceService = (TextView) view.findViewById(AppResources.IdResource.tvDistanceService);
        final TextView tvNumber = (TextView) view.findViewById(AppResources.IdResource.tvNumber);

        etExtraWork = (EditText) view.findViewById(AppResources.IdResource.etExtraWork);
        // Focus and the soft keyboard are requested half a second later, after this method has
        // shown the dialog. Any exception there is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (etExtraWork != null) {
                        etExtraWork.setFocusable(true);
                        etExtraWork.setFocusableInTouchMode(true);
                        etExtraWork.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etExtraWork, 0);
                    }
                } catch (Exception e) {

                }
            }
        }, 500);

        if (extraWorkMap.containsKey("distanceService") && !TextUtils.isEmpty(extraWorkMap.get("distanceService"))) {
            tvDistanceService.setTag("2");
            tvDistanceService.setBackgroundResource(AppResources.DrawableResource.app_bg_supplement_red);
            tvDistanceService.setTextColor(Color.parseColor("#e62828"));
        }
        //限制输入300字以内
        etExtraWork.addTextChangedListener(new WordLimitWatcher(this, etExtraWork, 300, tvNumber, "请输入300字以内"));
        // The length watcher is attached first, so setting the saved text here also passes through
        // it.
        if (extraWorkMap.containsKey("extraWork") && !TextUtils.isEmpty(extraWorkMap.get("extraWork"))) {
            etExtraWork.setText(extraWorkMap.get("extraWork"));
        }

        etExtraWork.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes editor actions that come with an Enter key event, so Enter has no
                // effect. Actions with a null event fall through to the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Created before the listeners so the submit and close listeners can hold it and dismiss
        // it.
        final Dialog dialog = DialogHelper.createDialog(this, view);
        btnSubmit.setOnClickListener(new WorkVerifyActivity$4(this, dialog));
        tvCallBack.setOnClickListener(new WorkVerifyActivity$5(this));
        tvDistanceService.setOnClickListener(new WorkVerifyActivity$6(this));

        view.findViewById(AppResources.IdResource.imgClose).setOnClickListener(new WorkVerifyActivity$7(this, dialog));

        dialog.show();
    }

    //根据补录选项和输入内容，更新填写状态
    final void updateStatusText() {
        if (etExtraWork != null) {
            // The status is blank only when both options are tagged "1" and the text trims to
            // empty; any other case shows 已填写. A tag other than "1" counts as filled.
            if (TextUtils.equals(tvCallBack.getTag().toString(), "1")
                    && TextUtils.equals(tvDistanceService.getTag().toString(), "1")
                    && TextUtils.isEmpty(etExtraWork.getText().toString().trim())) {
                tvStatus.setText("");
            } else {
                tvStatus.setText("已填写");
            }
        }
    }

    /**
     * Only the first down event of the back key is consumed. Its up event, its repeats and all
     * other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //过滤按键动作
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // 拦截返回
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void submitExtraInfo(String tradeNumber, String params) {
        // The callback is bound to this activity. onFinish runs the base handling, then dismisses
        // LoadingBoxDialog whether the call failed or not.
        ApiCallback<ApiResponse<EmptyRecord>> callback =
                new ApiCallback<ApiResponse<EmptyRecord>>(this) {
                    @Override
                    public void onSuccess(ApiResponse<EmptyRecord> response) {
                        // A failed response shows the server message; a successful one triggers
                        // nothing further.
                        if (response.isFailed()) {
                            ToastUtils.showToast(response.getMessage());
                        } else {
                            if (!response.isFailed()) {

                            }
                        }
                    }

                    @Override
                    public void onFinish(Call<ApiResponse<EmptyRecord>> call, boolean fail) {
                        super.onFinish(call, fail);
                        LoadingBoxDialog.dismiss();
                    }
                };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        // Reads the token stored under "app_stoken", falling back to the given default when none
        // is stored.
        String token = AppPreferences.getString("app_stoken", "");
        // enqueue returns at once; the result arrives later through the callback, possibly after
        // this activity has finished.
        api.insertExtraInfo(tradeNumber, params, token).enqueue(callback);
    }

}
