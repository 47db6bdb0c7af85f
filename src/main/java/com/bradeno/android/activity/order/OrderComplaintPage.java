/*
 * Lets a user pick a complaint reason for a trade, optionally type a description, and submit it.
 * On success it opens OrderComplaintProcess for the same trade after a short delay. onCreate
 * inflates the layout, then initViews looks up the widgets and initListeners wires clicks, the
 * radio group and the text limit, in that order, because the listeners use the looked-up views.
 * The radio listener keeps the checked id in selectedReason; the submit branch of performClick
 * validates it, and getReasonText turns it into the text that submitComplaint sends. Each click
 * passes through aroundClick, which logs it with ViewEventAspect and can drop a repeated click on
 * the same view.
 */
package com.bradeno.android.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.common.text.TextLimitWatcher;
import com.bradeno.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class OrderComplaintPage extends BaseActivity implements View.OnClickListener {
    /**
     * Static join point descriptions, filled once by initJoinPoints from the static initialiser,
     * so they are set before onCreate or onClick builds a runtime join point from them.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private ImageView backButton;
    private TextView submitButton;
    private TextView descLengthView;
    private RadioGroup optionGroup;
    private EditText descEdit;
    /**
     * Checked radio id from complaint_option; 0 means no reason has been picked yet, and the
     * submit branch rejects it.
     */
    private int selectedReason = 0;
    private static final Logger log = LoggerFactory.getLogger(OrderComplaintPage.class);

    /**
     * Read from the tradenumber intent extra in initListeners; null if the extra is absent; passed
     * to both the request and the next page.
     */
    private String tradeNumber;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            // The open event is logged before super.onCreate runs.
            final JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(OrderComplaintPage.onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            super.onCreate(savedInstanceState);
            // The layout must be set before initViews, since findViewById searches it.
            setContentView(R.layout.order_complaint_page);
            initViews();
            initListeners();
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked or not, leave onCreate unchanged without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    // Builds the static join points describing onCreate and onClick
    private static void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OrderComplaintPage.java", OrderComplaintPage.class);
        // The "4" and "1" strings are modifier flags in java.lang.reflect.Modifier terms, matching
        // protected onCreate and public onClick.
        OrderComplaintPage.onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.order.OrderComplaintPage", "android.os.Bundle", "savedInstanceState", "", "void"), 49);
        OrderComplaintPage.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderComplaintPage", "android.view.View", "v", "", "void"), 97);
    }

    private static final void performClick(final OrderComplaintPage orderComplaintPage, final View view, final JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.go_back: {
                // 0 is Activity.RESULT_CANCELED, so the caller sees that no complaint was filed.
                orderComplaintPage.setResult(0);
                orderComplaintPage.finish();
                break;
            }
            case R.id.z_skip: {
                // The text is trimmed, so whitespace-only input counts as empty. It is read even
                // while the box is hidden, so a description typed before switching away from
                // others8 is still sent.
                final String trim = orderComplaintPage.descEdit.getText().toString().trim();
                // No radio button has been checked since the page opened.
                if (orderComplaintPage.selectedReason == 0) {
                    ToastUtils.showToast("请选择投诉原因");
                    break;
                }
                // Only the others8 reason requires a description.
                if (orderComplaintPage.selectedReason == R.id.others8 && TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast("请填写投诉意见");
                    break;
                }
                // The loading dialog stays up until a callback in submitComplaint dismisses it.
                LoadingBoxDialog.show(orderComplaintPage);
                log.info("complaint in z_skip onclick");
                orderComplaintPage.submitComplaint(orderComplaintPage.tradeNumber, orderComplaintPage.getReasonText(orderComplaintPage.selectedReason), trim);
                break;
            }
        }
    }

    // Around advice for onClick: a repeated click on the same target may be skipped by the aspect
    private static final void aroundClick(final OrderComplaintPage orderComplaintPage, final View view, final JoinPoint joinPoint, final ViewEventAspect viewEventAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        final Object[] args = proceedingJoinPoint.getArgs();
        final Object o = (args.length == 0) ? null : args[0];
        // The click runs when it targets a different view than the last one, when the aspect's
        // suppressed flag is set, or when isDebounced reports false. Otherwise a repeat on the
        // same view is dropped.
        if (o != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                performClick(orderComplaintPage, view, proceedingJoinPoint);
                // The click time is stored only if performClick threw nothing. A thrown error is
                // printed and swallowed, so a failing click does not crash the page.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
            // The suppressed flag is cleared after every click that was let through, whether or
            // not it threw.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even for a skipped click, so the next comparison is made against
        // this view.
        ViewEventAspect.setLastClickTarget(o);
    }

    /**
     * Maps the checked radio id held in selectedReason to the reason text sent to the server; the
     * argument n is not read. An id matching no case keeps the initial string, which is the same
     * one returned for attitude_bad7.
     */
    public String getReasonText(final int n) {
        String s = "装卸货地与系统标记位置不一样";
        switch (this.selectedReason) {
            case R.id.place_wrong1: {
                s = "货主放空";
                break;
            }
            case R.id.goods_overweight2: {
                s = "举报刷单";
                break;
            }
            case R.id.wait_longtime3: {
                s = "货主态度恶劣";
                break;
            }
            case R.id.attitude_bad4: {
                s = "货主货物超重";
                break;
            }
            case R.id.attitude_bad5: {
                s = "等待装卸时间过长";
                break;
            }
            case R.id.attitude_bad6: {
                s = "过桥费、停车费等纠纷";
                break;
            }
            case R.id.attitude_bad7: {
                s = "装卸货地与系统标记位置不一样";
                break;
            }
            case R.id.others8: {
                s = "其他";
                break;
            }
        }
        return s;
    }

    /**
     * Shows the back arrow and relabels z_skip as the submit button; must run before
     * initListeners, which attaches listeners to these views.
     */
    public void initViews() {
        ((TextView)this.findViewById(tf56.wallet.R.id.title)).setText("投诉");
        this.backButton = (ImageView)this.findViewById(R.id.go_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.submitButton = (TextView)this.findViewById(R.id.z_skip);
        this.descLengthView = (TextView)this.findViewById(R.id.complaint_desc_length);
        this.submitButton.setText("提交");
        this.submitButton.setVisibility(View.VISIBLE);
        this.optionGroup = (RadioGroup)this.findViewById(R.id.complaint_option);
        this.descEdit = (EditText)this.findViewById(R.id.complaint_desc_edit);
    }

    /**
     * Sends trade number s, reason text s2 and description s3 together with the stored app_stoken
     * preference. The call is enqueued, so this method returns at once and the callback runs
     * later.
     */
    public void submitComplaint(final String s, final String s2, final String s3) {
        final ApiCallback<ApiResponse<String>> apiCallback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onSuccess(final ApiResponse<String> apiResponse) {
                // Success needs both a non-failed flag and non-null data; in any other case the
                // server message is shown as a toast.
                if (!apiResponse.isFailed() && apiResponse.getData() != null) {
                    LoadingBoxDialog.dismiss();
                    ToastUtils.showToast("提交成功");
                    final Intent intent = new Intent(OrderComplaintPage.this, OrderComplaintProcess.class);
                    intent.putExtra("tradenumber", s);
                    intent.putExtra("processstatus", "process");
                    log.info("complaint in onResponse");
                    // Handler() binds to the looper of the thread running onSuccess, and the
                    // runnable runs there after 3000 ms, which leaves time for the success toast
                    // before this page closes.
                    final Handler handler = new Handler();
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 1 is Activity.RESULT_FIRST_USER, distinct from the 0 set on the back
                            // path.
                            OrderComplaintPage.this.setResult(1);
                            OrderComplaintPage.this.startActivity(intent);
                            OrderComplaintPage.this.finish();
                        }
                    };
                    handler.postDelayed(runnable, 3000L);
                }
                else {
                    ToastUtils.showToast(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(final Call<ApiResponse<String>> call, final boolean b) {
                // The base callback's failure handling runs first, then the loading dialog opened
                // in performClick is closed.
                super.onFailure(call, b);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).ComplaintRequestSuccessAndError(s, s2, s3, AppPreferences.getString("app_stoken", "")).enqueue(apiCallback);
    }

    public void initListeners() {
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.tradeNumber = this.getIntent().getStringExtra("tradenumber");
        this.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // selectedReason receives the checked button id. The description box and its counter
            // are shown only for others8 and hidden otherwise, without clearing the typed text.
            public void onCheckedChanged(final RadioGroup radioGroup, final int selectedReason) {
                OrderComplaintPage.this.selectedReason = selectedReason;
                if (selectedReason == R.id.others8) {
                    OrderComplaintPage.this.descEdit.setVisibility(View.VISIBLE);
                    OrderComplaintPage.this.descLengthView.setVisibility(View.VISIBLE);
                }
                else {
                    OrderComplaintPage.this.descEdit.setVisibility(View.GONE);
                    OrderComplaintPage.this.descLengthView.setVisibility(View.GONE);
                }
            }
        });
        // Uses a limit of 50 and shows the counter in descLengthView next to the box.
        this.descEdit.addTextChangedListener(new TextLimitWatcher(this, this.descEdit, 50, this.descLengthView));
    }

    @Override
    public void onClick(final View view) {
        // The clicked view is the only argument, so aroundClick reads it back as args[0].
        final JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(OrderComplaintPage.onClickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...); the method
        // never returns.
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
