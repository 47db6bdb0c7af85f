/*
 * Shows the progress or outcome of a complaint for one trade. initViews reads the tradenumber and
 * processstatus extras and fills the status texts and picture for either the in-progress case or
 * the handled case. bindEvents then wires the back button, shows the loading dialog and calls
 * loadResult. loadResult fetches the complaint record and fills the result text, then shows either
 * the complaint's free-text content or its type. processStatus is shared by initViews and the
 * callback, so both pick the same branch.
 */
package com.bradeno.android.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ComplaintInfo;
import com.bradeno.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class OrderComplaintProcess extends BaseActivity {
    /**
     * Filled by initJoinPoints from the static initialiser before any onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private TextView selectView;
    private TextView resultView;
    private TextView promptView;
    private TextView statusView;
    private TextView pictureView;
    private TextView reasonView;
    private ImageView backButton;
    /**
     * Last complaint record received by loadResult; null until the first successful response.
     */
    private ComplaintInfo complaintResult;
    /**
     * Copied from the processstatus extra; OrderComplaintPage passes "process" right after a
     * submission.
     */
    private String processStatus;
    private String tradeNumber;
    private static final Logger log = LoggerFactory.getLogger(OrderComplaintProcess.class);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            final JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(OrderComplaintProcess.onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.order_complaint_process);
            // initViews must come before bindEvents, which uses the backButton and tradeNumber set
            // there.
            initViews();
            bindEvents();
        } catch (Throwable throwable) {
            // Any Throwable leaves onCreate unchanged, even a checked one.
            throw rethrow(throwable);
        }
    }

    // Builds the static join point describing onCreate
    private static void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OrderComplaintProcess.java", OrderComplaintProcess.class);
        OrderComplaintProcess.onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.order.OrderComplaintProcess", "android.os.Bundle", "savedInstanceState", "", "void"), 44);
    }

    private void initViews() {
        ((TextView)this.findViewById(tf56.wallet.R.id.title)).setText("\u6295\u8bc9");
        this.backButton = (ImageView)this.findViewById(R.id.go_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.tradeNumber = this.getIntent().getStringExtra("tradenumber");
        this.processStatus = this.getIntent().getStringExtra("processstatus");
        this.resultView = (TextView)this.findViewById(R.id.process_result);
        this.promptView = (TextView)this.findViewById(R.id.complaint_prompt);
        this.pictureView = (TextView)this.findViewById(R.id.complaint_picture);
        this.statusView = (TextView)this.findViewById(R.id.complaint_status);
        this.reasonView = (TextView)this.findViewById(R.id.tv_complaint_reason);
        this.selectView = (TextView)this.findViewById(R.id.tv_complaint_select);
        OrderComplaintProcess.log.info("OrderComplaintPorcess in onCreate");
        // processStatus must be non-null here, since equals is called on it. Any value other than
        // "process" selects the handled layout.
        if (this.processStatus.equals("process")) {
            this.pictureView.setBackgroundResource(R.drawable.tf_sign_kefu);
            this.statusView.setText("\u5df2\u63d0\u4ea4");
            this.resultView.setText("\u6b63\u5728\u5904\u7406\u4e2d");
            this.promptView.setText("\u60a8\u7684\u53cd\u9988\u5df2\u7ecf\u9012\u4ea4\u5e73\u53f0\uff0c\u5de5\u4f5c\u4eba\u5458\u6b63\u5728\u52a0\u6025\u5904\u7406\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
        }
        else {
            this.pictureView.setBackgroundResource(R.drawable.tf_sign_success);
            this.statusView.setText("\u5df2\u5904\u7406");
            this.resultView.setText("\u5904\u7406\u5185\u5bb9");
            this.promptView.setText("\u5982\u679c\u60a8\u5bf9\u7533\u8bc9\u7ed3\u679c\u4e0d\u6ee1\u610f\uff0c\u8bf7\u81f4\u7535\u4e0b\u65b9\u5ba2\u670d\u3002");
        }
    }

    private void bindEvents() {
        this.backButton.setOnClickListener(new OrderComplaintProcess$1(this));
        // The dialog is dismissed in the failure callback of loadResult.
        LoadingBoxDialog.show(this);
        this.loadResult(this.tradeNumber);
    }

    public void loadResult(final String s) {
        final ApiCallback<ApiResponse<ComplaintInfo>> apiCallback = new ApiCallback<ApiResponse<ComplaintInfo>>(this) {
            @Override
            public void onSuccess(final ApiResponse<ComplaintInfo> apiResponse) {
                // A failed response with an empty message, or a successful one with null data,
                // leaves the screen as initViews set it.
                if (apiResponse.isFailed() && !TextUtils.isEmpty(apiResponse.getMessage())) {
                    ToastUtils.showToast(apiResponse.getMessage());
                }
                else if (!apiResponse.isFailed() && apiResponse.getData() != null) {
                    OrderComplaintProcess.this.complaintResult = apiResponse.getData();
                    // nullToEmpty turns missing fields into strings, so the equals checks below
                    // never run on null.
                    final String nullToEmpty = StringUtils.nullToEmpty(OrderComplaintProcess.this.complaintResult.getComplaintType());
                    final String nullToEmpty2 = StringUtils.nullToEmpty(OrderComplaintProcess.this.complaintResult.getProcessResult());
                    // Either of two fixed type strings takes the free-text branch: the complaint
                    // content goes into reasonView, and both reason views are made visible.
                    if (nullToEmpty.equals("\u5176\u4ed6") || nullToEmpty.equals("\u5176\u5b83")) {
                        // While in progress, the result keeps the same fixed in-progress text that
                        // initViews sets; otherwise the server's processResult replaces it.
                        if (OrderComplaintProcess.this.processStatus.equals("process")) {
                            OrderComplaintProcess.this.resultView.setText("\u6b63\u5728\u5904\u7406\u4e2d");
                        }
                        else {
                            OrderComplaintProcess.this.resultView.setText(nullToEmpty2);
                        }
                        final String nullToEmpty3 = StringUtils.nullToEmpty(OrderComplaintProcess.this.complaintResult.getComplaintContent());
                        OrderComplaintProcess.this.reasonView.setVisibility(View.VISIBLE);
                        OrderComplaintProcess.this.selectView.setVisibility(View.VISIBLE);
                        OrderComplaintProcess.this.reasonView.setText(nullToEmpty3);
                    }
                    else {
                        if (OrderComplaintProcess.this.processStatus.equals("process")) {
                            OrderComplaintProcess.this.resultView.setText("\u6b63\u5728\u5904\u7406\u4e2d");
                        }
                        else {
                            OrderComplaintProcess.this.resultView.setText(nullToEmpty2);
                        }
                        // Any other type is shown as the selected reason itself, in a grey box.
                        // setPadding takes pixels, so 16, 14, 24, 16 are left, top, right and
                        // bottom in px.
                        OrderComplaintProcess.this.selectView.setText(nullToEmpty);
                        OrderComplaintProcess.this.selectView.setVisibility(View.VISIBLE);
                        OrderComplaintProcess.this.selectView.setBackgroundResource(R.drawable.app_bg_gray);
                        OrderComplaintProcess.this.selectView.setPadding(16, 14, 24, 16);
                    }
                }
            }

            @Override
            public void onFailure(final Call<ApiResponse<ComplaintInfo>> call, final boolean b) {
                super.onFailure(call, b);
                LoadingBoxDialog.dismiss();
            }
        };
        // Sends the trade number with the stored app_stoken preference; the callback runs later,
        // once the call completes.
        ApiClient.create(EhuodiApi.class).OrderComplaintReturnResult(s, AppPreferences.getString("app_stoken", "")).enqueue(apiCallback);
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
