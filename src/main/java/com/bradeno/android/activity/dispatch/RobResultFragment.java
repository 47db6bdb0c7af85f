/*
 * Shows the outcome of an order grab, push or refusal as a result panel. newInstance packs a
 * result code, a reason and an order type into the arguments, onCreate reads them back, and
 * onCreateView picks the refusal layout for RESULT_REFUSE and the general result layout otherwise.
 * onViewCreated then either binds the result views and fills them by code through showResult, or
 * binds the refusal-reason choices. The close icon is the shared exit: inside
 * SupplyBombFrameActivity it stops speech, opens the order tab of HomePage after a success, and
 * finishes the activity. Page start and end are reported to analytics on resume and pause.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.myCenter.DriverStateDetectionActivity;
import com.draleno.module.majorclient.ui.view.WordLimitWatcher;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.manager.speech.ManagerHelper;
import com.umeng.analytics.MobclickAgent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抢单结果页
 */
public class RobResultFragment extends Fragment implements View.OnClickListener {

    /**
     * 抢单成功
     */
    public static final int RESULT_ROB_SUCCESS = 1;
    /**
     * 抢单失败
     */
    public static final int RESULT_ROB_FAILURE = 2;
    /**
     * 成功推单
     */
    public static final int RESULT_ACCEPT_SUCCESS = 3;
    /**
     * 推单失败
     */
    public static final int RESULT_ACCEPT_FAILURE = 4;
    /**
     * 拒单
     */
    public static final int RESULT_REFUSE = 5;
    /**
     * 无货
     */
    public static final int RESULT_NO_ORDER = 6;
    /**
     * 抢单失败（信号弱）
     */
    public static final int RESULT_ROB_WEAK_SIGNAL = 7;
    /**
     * No case in showResult handles this value, so it leaves the inflated result layout unchanged
     * apart from the close listener.
     */
    public static final int RESULT_CODE_8 = 8;
    /**
     * 抢订单失败
     */
    public static final int RESULT_ORDERS_FAILURE = 9;

    // the fragment initialization parameters
    private static final String ARG_RESULT_CODE = "param1";
    /**
     * newInstance writes and onCreate reads these keys, so the two must stay in step when
     * arguments change.
     */
    private static final String ARG_REASON = "param2";
    private static final String ARG_ORDER_TYPE = "param3";

    /**
     * Stays 0 when no arguments were set; 0 matches no result constant, so the general layout is
     * inflated and showResult changes nothing but the close listener.
     */
    private int resultCode;
    private String reason;
    /**
     * -1 until arguments are read; onClick maps only 0 and 1 to an order tab.
     */
    private int orderType = -1;

    private TextView titleView;
    private TextView failureReasonView; // 失败原因
    private ImageView closeImage; //关闭
    private ImageView resultImage; //图标
    private View robSuccessLayout;
    private View robFailureLayout;
    private View acceptFailureLayout;
    private View drawFailureLayout;

    private TextView failureReasonInfoView;
    /**
     * These choices, the free-text box, its counter and the scroll view are bound only by
     * initOtherReasonViews, so they stay null unless the result code is RESULT_REFUSE.
     */
    public RadioButton supplySuitableButton;//提供合适车辆
    public RadioButton modelsMatchButton;//车型不匹配
    public RadioButton failOperateTimeButton;//不符合运营时间
    public RadioButton didMessageButton;//已联系发货人
    public RadioButton limitedDistributionButton;//区域受限配送
    /**
     * Bound only in initViews, so it stays null in the refusal layout.
     */
    public TextView detectionButton;//检测
    public RadioButton otherButton;//其他原因
    public EditText otherReasonsEdit;
    private TextView numView;
    public ScrollView scrollView;

    private static final Logger LOG = LoggerFactory.getLogger(RobResultFragment.class.getSimpleName());

    /**
     * The framework re-creates fragments through the no-arg constructor, so the values travel in
     * the arguments bundle and come back after restoration.
     */
    public static RobResultFragment newInstance(int resultCode, String reason, int orderType) {
        RobResultFragment fragment = new RobResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RESULT_CODE, resultCode);
        args.putString(ARG_REASON, reason);
        args.putInt(ARG_ORDER_TYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults.
        if (getArguments() != null) {
            resultCode = getArguments().getInt(ARG_RESULT_CODE);
            reason = getArguments().getString(ARG_REASON);
            orderType = getArguments().getInt(ARG_ORDER_TYPE);
        }
    }

    /**
     * RESULT_REFUSE gets the to_single layout with reason choices; every other code, including
     * unknown ones, gets fragment_rob_result.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return resultCode != RESULT_REFUSE ? inflater.inflate(R.layout.fragment_rob_result, container, false) : inflater.inflate(R.layout.to_single, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and listeners attached for every new view, also after the fragment is
        // restored from saved state.
        LOG.info("mResultCode=={}", resultCode);
        // This test must mirror onCreateView so that each init method runs on the layout inflated
        // for the same code.
        if (resultCode != RESULT_REFUSE) {
            initViews(view);
            showResult(resultCode);
        } else {
            initOtherReasonViews(view);
        }
    }

    /**
     * Sets the close listener first, then picks the title, the icon and the one section to reveal
     * by result code.
     */
    private void showResult(int resultCode) {
        closeImage.setOnClickListener(this);
        switch (resultCode) {
            // Rob success and accept success share icon and layout and differ only in title;
            // onClick treats both as success.
            case RESULT_ROB_SUCCESS:
                titleView.setText(R.string.success_rob);
                resultImage.setImageResource(R.drawable.t_f_success);
                robSuccessLayout.setVisibility(View.VISIBLE);
                break;
            case RESULT_ROB_FAILURE:
                titleView.setText(R.string.failure_rob);
                resultImage.setImageResource(R.drawable.tf_fail_cancel);
                robFailureLayout.setVisibility(View.VISIBLE);
                break;
            case RESULT_ACCEPT_SUCCESS:
                titleView.setText(R.string.success_accept);
                resultImage.setImageResource(R.drawable.t_f_success);
                robSuccessLayout.setVisibility(View.VISIBLE);
                break;
            // Accept failure and the weak-signal rob failure share the weak-signal icon and
            // acceptFailureLayout, differing only in title.
            case RESULT_ACCEPT_FAILURE:
                titleView.setText(R.string.failure_accept);
                resultImage.setImageResource(R.drawable.tf_fail_weak_signal);
                acceptFailureLayout.setVisibility(View.VISIBLE);
                break;
            case RESULT_REFUSE:
                titleView.setText(String.format(getString(R.string.refuse), reason));
                resultImage.setImageResource(R.drawable.t_f_decline);
                robFailureLayout.setVisibility(View.VISIBLE);
                failureReasonView.setText(R.string.refuse_desc);
                break;
            case RESULT_NO_ORDER:
                // The only case that reveals drawFailureLayout.
                titleView.setText("附近暂无货源");
                resultImage.setImageResource(R.drawable.ic_no_order);
                drawFailureLayout.setVisibility(View.VISIBLE);
                break;
            case RESULT_ROB_WEAK_SIGNAL:
                titleView.setText(R.string.failure_rob);
                resultImage.setImageResource(R.drawable.tf_fail_weak_signal);
                acceptFailureLayout.setVisibility(View.VISIBLE);
                break;
            // Reuses robFailureLayout, sets its own reason text and hides the extra reason info
            // line.
            case RESULT_ORDERS_FAILURE:
                titleView.setText(R.string.fail_grab_orders);
                resultImage.setImageResource(R.drawable.t_f_fail);
                failureReasonView.setText(R.string.failure_rob_orders_reason);
                robFailureLayout.setVisibility(View.VISIBLE);
                failureReasonInfoView.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * 关联控件
     *
     * @param view the rootview
     */
    private void initViews(View view) {
        // Binds the general result layout; showResult reads the fields set here, so this must run
        // before it.
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        failureReasonView = (TextView) view.findViewById(R.id.tvRobFailureReason);
        robSuccessLayout = view.findViewById(R.id.layRobSuccess);
        robFailureLayout = view.findViewById(R.id.layRobFailure);
        acceptFailureLayout = view.findViewById(R.id.layAcceptFailure);
        drawFailureLayout = view.findViewById(R.id.layDrawFailure);
        closeImage = (ImageView) view.findViewById(R.id.imgClose);
        resultImage = (ImageView) view.findViewById(R.id.imgResult);
        failureReasonInfoView = (TextView) view.findViewById(R.id.tvRobFailureReasonInfo);
        detectionButton = (TextView) view.findViewById(R.id.btn_rob_result_jiance);
        // Opens the driver state detection screen, passing "false" under issettingactivity as a
        // string extra, not a boolean.
        detectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getActivity(),DriverStateDetectionActivity.class);
                in.putExtra("issettingactivity","false");
                startActivity(in);
            }
        });
    }

    /**
     * 初始化其他原因视图控件
     *
     * @param view
     */
    private void initOtherReasonViews(View view) {
        // Binds the refusal layout and reuses titleView, resultImage and closeImage, the same
        // fields the general layout fills.
        supplySuitableButton = (RadioButton) view.findViewById(R.id.rbSupplySuitable);
        modelsMatchButton = (RadioButton) view.findViewById(R.id.rbModelsMatch);
        failOperateTimeButton = (RadioButton) view.findViewById(R.id.rbFailOperateTime);
        didMessageButton = (RadioButton) view.findViewById(R.id.rbDidMessage);
        limitedDistributionButton = (RadioButton) view.findViewById(R.id.rbLimitedDistribution);
        otherButton = (RadioButton) view.findViewById(R.id.rbOther);
        otherReasonsEdit = (EditText) view.findViewById(R.id.edOtherReasons);
        numView = (TextView) view.findViewById(R.id.tvNum);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        resultImage = (ImageView) view.findViewById(R.id.imgResult);
        closeImage = (ImageView) view.findViewById(R.id.imgClose);
        closeImage.setOnClickListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.svScrollView);
        //添加文本监听器（内容长度监听）
        otherReasonsEdit.addTextChangedListener(new WordLimitWatcher(getActivity(), otherReasonsEdit, 30, numView));
        titleView.setText(String.format(getString(R.string.refuse), reason));
        // The free-text box and its counter are shown only while the "other" choice is checked.
        otherButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    otherReasonsEdit.setVisibility(View.VISIBLE);
                    numView.setVisibility(View.VISIBLE);
                    // Posting the scroll lets the layout take in the newly visible box first, so
                    // fullScroll reaches the real bottom.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    otherReasonsEdit.setVisibility(View.GONE);
                    numView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(final View view) {
        // Only imgClose is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.imgClose:
                LOG.info("司机关闭弹框");
                // Outside SupplyBombFrameActivity a close tap only logs and leaves the screen
                // open.
                if (getActivity() instanceof SupplyBombFrameActivity) {
                    ManagerHelper.getInstance(getActivity()).speaker.stopSpeaking();
                    // After a success the home page opens on the order tab; orderType 0 maps to 0
                    // and 1 maps to 2, while any other value, including the default -1, sends no
                    // orderType.
                    if (resultCode == RESULT_ROB_SUCCESS || resultCode == RESULT_ACCEPT_SUCCESS) { // 抢单或推单成功
                        Intent intent = new Intent(getActivity(), HomePage.class);
                        intent.putExtra("StatusBar", true);
                        Bundle bd = new Bundle();
                        bd.putString("tag", "订单");
                        if (orderType == 0) {
                            bd.putInt("orderType", 0);
                        } else if (orderType == 1) {
                            bd.putInt("orderType", 2);
                        }
                        intent.putExtras(bd);
                        AppUtil2.startActivity(getActivity(), intent);
                    }
                    // Runs for every close inside SupplyBombFrameActivity, after the home page
                    // intent has been started on success.
                    getActivity().finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("RobResultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RobResultFragment");
    }
}
