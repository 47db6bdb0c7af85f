/*
 * Lets a driver rate a shipper and add a short comment for one entry of a VehicleAdapter, then
 * sends the evaluation to the server. The rating bar stores its value in a field, and the submit
 * click reads that field, the typed comment and the entry at the given position. It then shows a
 * loading box and queues the request. The response callback marks the entry as evaluated and
 * closes the dialog on success, shows the server message or forces a new login on failure, and
 * always hides the loading box in onComplete. Clicks go through onClickAround, which drops quick
 * repeats on the same view, before onClickBody acts on them.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.android.adapter.VehicleAdapter;
import com.bradeno.common.text.LengthLimitWatcher;
import com.bradeno.common.util.AppUtil2;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

public class EvaluateDialog extends BaseDialog implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;
    private View rootView;
    private BaseDialog dialog;
    private EditText contentInput;

    /**
     * Stays 0 until the user moves the rating bar, and submit is refused while it is 0.
     */
    private float rating;
    private Activity activity;

    /**
     * Index into adapter of the entry being rated; it is read again when the response arrives, so
     * the adapter must still hold that entry then.
     */
    private int position;
    private VehicleAdapter adapter;

    static {
        initJoinPoints();
    }

    public EvaluateDialog(Activity activity, VehicleAdapter adapter, int position) {
        super(activity);
        this.position = position;
        this.activity = activity;
        this.adapter = adapter;

        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_evaluate, null);
        dialog = new BaseDialog.BaseDialogBuilder(activity).setGravity(Gravity.CENTER_HORIZONTAL).setView(rootView).build(50);

        bindViews(rootView);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EvaluateDialog.java", EvaluateDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.EvaluateDialog", "android.view.View", "v", "", "void"),
                70);
    }

    private void bindViews(View rootView) { /// 获取控件
        RatingBar rbEvaluate = (RatingBar) rootView.findViewById(R.id.rbEvaluate);
        contentInput = (EditText) rootView.findViewById(R.id.etEvaluationContent);
        TextView tvNum = (TextView) rootView.findViewById(R.id.tvEvaluateNum);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvEvaluateCancel);
        TextView tvSubmit = (TextView) rootView.findViewById(R.id.tvEvaluateSubmit);

        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // LengthLimitWatcher is given the input, a limit of 40 and tvNum, the view it can use to
        // show the count.
        contentInput.addTextChangedListener(new LengthLimitWatcher(activity, contentInput, 40, tvNum));

        rbEvaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only the latest value is kept; fromUser is not checked, so changes made in code
                // are stored too.
                EvaluateDialog.this.rating = rating;
            }
        });

    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(EvaluateDialog evaluateDialog, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.tvEvaluateCancel:
                evaluateDialog.dialog.dismiss();
                break;

            case R.id.tvEvaluateSubmit:
                // A 0 rating shows a toast and leaves the dialog open without any request.
                if (evaluateDialog.rating == 0) {
                    ToastUtils.showToast("您还没有给货主评分！");
                    break;
                }

                // The loading box shown here is hidden only in the callback's onComplete.
                LoadingBoxDialog.show(evaluateDialog.activity);
                // The comment is trimmed and made non-null, and the rating is sent as an integer
                // out of 100: 3.5 stars gives 3.5 × 20 = 70, and 5 stars gives 100.
                evaluateDialog.submitEvaluation(evaluateDialog.adapter.getEntry(evaluateDialog.position).getTaxiId(),
                        AppPreferences.getString("partyid", ""), evaluateDialog.adapter
                        .getEntry(evaluateDialog.position).getGoodsOrderId(),
                        StringUtils.nullToEmpty(evaluateDialog.contentInput.getText().toString().trim()),
                        String.valueOf((int) (evaluateDialog.rating * 20)));

                break;

            default:
                break;
        }
    }

    // Runs the click unless it repeats the last clicked view too quickly
    private static final void onClickAround(EvaluateDialog evaluateDialog, View v, JoinPoint joinPoint,
                                            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The body runs when the view differs from the last clicked one, when the skip flag is
        // set, or when isFastClick reports false; a quick second tap on submit on the same view is
        // dropped, so the request is not sent twice.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isClickCheckSkipped()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(evaluateDialog, v, proceedingJoinPoint);
                // Only set after the body returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setClickCheckSkipped(false);
        }
        // Recorded even for dropped clicks, so each new click is compared with this view.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    /**
     * 提交评价
     */
    private void submitEvaluation(String taxiId,
                                  String partyId,
                                  String goodsOrderId,
                                  String content,
                                  String appraisalLevel) {
        // The session token is read from AppPreferences on every submit, with an empty string when
        // none is stored.
        final Call<ApiResponse<String>> call = ApiClient
                .create(com.draleno.module.rpc.EhuodiApi.class)
                .insertGoodsTaxiEvaluationByDriver(
                        taxiId,
                        partyId,
                        goodsOrderId,
                        content,
                        appraisalLevel,
                        AppPreferences.getString("app_stoken", ""));
        call.enqueue(new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onResult(final ApiResponse<String> response) {

                // A failed response with an empty message falls through both branches: the dialog
                // stays open and nothing is shown beyond hiding the loading box.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    // This exact message makes AppUtil2 log the user out and go to the login
                    // screen instead of showing a toast.
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {

                    // 正常
                    if (adapter != null) {
                        // Updates the local entry and redraws the list, so the new state shows
                        // without reloading data.
                        adapter.getEntry(position).setEvaluationStatus("已评价");
                        adapter.notifyDataSetChanged();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean isNetworkAvailable) {
                super.onComplete(call, isNetworkAvailable);
                // Runs after the parent's handling and hides the loading box whatever the result
                // was.
                LoadingBoxDialog.dismiss();
            }
        });
    }

}
