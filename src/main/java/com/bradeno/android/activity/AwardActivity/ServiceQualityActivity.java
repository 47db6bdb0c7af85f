/*
 * Shows a driver's service score screen. onCreate builds a ProgressHandler, looks up every view,
 * binds click listeners and then requests the score detail. The success callback fills the round
 * gauge, the rank icons, the score labels and the rights text. It also starts three progress-bar
 * animations. Each animation works as a loop between animateProgress, which posts a delayed
 * message, and ProgressHandler, which moves the bar one step and asks for the next, stopping at
 * the matching oneProcessMax, twoProcessMax or threeProcessMax. Clicks toggle the source list,
 * open web pages through SchemeWebManager, go to HomePage or finish the screen.
 */
package com.bradeno.android.activity.AwardActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.common.utils.ui.customUi.RoundIndicatorView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverScoreDetail;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.exploration.SchemeWebManager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * @Description: 服务分
 */
public class ServiceQualityActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Bundle key that ProgressHandler reads the step from; animateProgress writes the literal
     * "position", which is the same text, so the two must be changed together.
     */
    private static final String POSITION_KEY = "position";
    /**
     * The three process keys tell animateProgress which message code to use, and through that
     * which bar ProgressHandler moves and which max field it checks.
     */
    private static final String ONE_PROCESS_KEY = "oneprocess";
    private static final String TWO_PROCESS_KEY = "twoprocess";
    private static final String THREE_PROCESS_KEY = "threeprocess";
    private RoundIndicatorView gradeIndicator;
    private LinearLayout gradeParentLayout;
    private RelativeLayout moreComeLayout;
    private ImageView upDownIcon;
    private RelativeLayout manualLayout;
    private RelativeLayout cashLayout;
    private RelativeLayout chetieLayout;
    private TextView moreGradeLabel;
    private TextView timeText;
    /**
     * Created in onCreate before loadServiceGrade runs; animateProgress uses it without a null
     * check, so any animation started earlier would fail.
     */
    ProgressHandler handler;
    private ProgressBar progress311Bar;
    private ProgressBar activeProgressBar;
    private ProgressBar freightProgressBar;
    /**
     * The server sends dates in serverDateFormat; the success callback parses with it and
     * re-formats with displayDateFormat for the time label.
     */
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextView cashLabel;
    private ImageView goLabel;
    private TextView chetieLabel;
    private ImageView goLabelTwo;
    private TextView bookLabel;
    private ImageView goLabelThree;
    private TextView quanyiLabel;
    /**
     * Stays "0" until a score detail arrives; the callback sets it from the caution money, and the
     * deposit click passes it as the "isopen" extra.
     */
    public String openState = "0";
    private ScrollView parentScrollView;
    private ImageView backIcon;
    private TextView fuwuOwnerText;
    private TextView yunfeiPriceText;
    private TextView orderCountText;
    private LinearLayout zaizhanshengLayout;
    private TextView exceedText;
    private TextView imaginaryLineText;
    private RelativeLayout currentRankLayout;
    private TextView currentPointLabel;
    private TextView hasJinjieView;
    private TextView currentRankText;
    private LinearLayout parentLayout;
    private TextView currentRightsText;
    private RelativeLayout jinjieParentLayout;
    private TextView jinjiePointLabel;
    private TextView jinjiePaimingLabel;
    private ImageView jinjiePaimingIcon;
    private TextView jinjieRightsText;
    private ScrollView noneScrollView;
    private Button goHomeButton;
    private ImageView noneImageView;
    private ImageView nowPaimingIcon;
    /**
     * 接单进度条当前最大值
     */
    private int oneProcessMax = 1;

    /**
     * 活跃城市进度条当前最大值
     */
    private int twoProcessMax = 1;

    /**
     * 运费达标进度条当前最大值
     */
    private int threeProcessMax = 1;
    private LinearLayout placeholderLayout;
    private LinearLayout explainLayout;

    /**
     * 驱动进度条动画的Handler，弱引用持有Activity
     */
    private class ProgressHandler extends Handler {
        /**
         * Holds the activity weakly, so messages still queued after the screen is gone do not keep
         * it in memory.
         */
        public WeakReference<Activity> activityRef;

        public ProgressHandler(Activity activity) {

            activityRef = new WeakReference<Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity is no longer reachable, the message is dropped and no next step is
            // scheduled, which ends the animation chain.
            if (activityRef.get() != null) {


                // 291 is 0x123, the code animateProgress uses for ONE_PROCESS_KEY; 4660 and 74565
                // below are 0x1234 and 0x12345 for the other two keys.
                if (msg.what == 291) {

                    Bundle b = msg.getData();
                    Integer position = b.getInt(POSITION_KEY);
                    // Steps run from 1 up to the max inclusive, e.g. with oneProcessMax 50 the bar
                    // is set to 1, 2, … 50, and the message carrying 51 does nothing, so the chain
                    // stops.
                    if (position <= oneProcessMax) {
                        progress311Bar.setProgress(position);

                        // Asks for the next step; positions above 1 are posted after 15 ms, so a
                        // bar of 50 steps fills in about 750 ms after the first 1500 ms delay.
                        animateProgress(position + 1, ONE_PROCESS_KEY);


                    }


                } else if (msg.what == 4660) {

                    Bundle b = msg.getData();
                    Integer position = b.getInt(POSITION_KEY);
                    if (position <= twoProcessMax) {
                        activeProgressBar.setProgress(position);

                        animateProgress(position + 1, TWO_PROCESS_KEY);

                    }


                } else if (msg.what == 74565) {
                    Bundle b = msg.getData();
                    Integer position = b.getInt(POSITION_KEY);
                    if (position <= threeProcessMax) {
                        freightProgressBar.setProgress(position);

                        animateProgress(position + 1, THREE_PROCESS_KEY);

                    }

                }
            }
        }
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // The title id comes from a different R class than the other views, so the title view is
        // defined by that module's layout.
        TextView title = (TextView) findViewById(tf56.wallet.R.id.title);
        title.setText("服务分");
        backIcon = (ImageView) findViewById(R.id.go_back);
        backIcon.setVisibility(View.VISIBLE);
        noneImageView = (ImageView) findViewById(R.id.im_service_none_picture);
        // The empty-state picture is set here even though its container only becomes visible when
        // the response has no data.
        noneImageView.setBackgroundResource(R.drawable.ic_service_none_grade);
        goHomeButton = (Button) findViewById(R.id.btn_service_go_home);
        fuwuOwnerText = (TextView) findViewById(R.id.tv_service_fuwu_owner);
        yunfeiPriceText = (TextView) findViewById(R.id.tv_service_yunfei_jiage);
        orderCountText = (TextView) findViewById(R.id.tv_service_order_count);
        parentLayout = (LinearLayout) findViewById(R.id.ly_service_parent);
        nowPaimingIcon = (ImageView) findViewById(R.id.iv_service_now_paimingicon);
        upDownIcon = (ImageView) findViewById(R.id.iv_service_up_and_down);
        // Starts with the down arrow, matching a collapsed source list; onClick flips the arrow
        // from the list's current visibility.
        upDownIcon.setBackgroundResource(R.drawable.ic_service_deposit_more_down);
        explainLayout = (LinearLayout) findViewById(R.id.ln_enter_service_quality_explain);
        gradeIndicator = (RoundIndicatorView) findViewById(R.id.riv_service_grade_block);
        timeText = (TextView) findViewById(R.id.tv_service_quality_time);
        progress311Bar = (ProgressBar) findViewById(R.id.pb_service_quality_311);
        activeProgressBar = (ProgressBar) findViewById(R.id.pb_service_quality_active);
        freightProgressBar = (ProgressBar) findViewById(R.id.pb_service_quality_freight);
        manualLayout = (RelativeLayout) findViewById(R.id.rl_service_come_shouce);
        cashLayout = (RelativeLayout) findViewById(R.id.rl_service_come_cash);
        chetieLayout = (RelativeLayout) findViewById(R.id.rl_service_come_chetie);
        moreGradeLabel = (TextView) findViewById(R.id.tv_service_quality_more_grade_label);
        cashLabel = (TextView) findViewById(R.id.tv_service_quality_cash_label);
        goLabel = (ImageView) findViewById(R.id.im_service_quality_go_label);
        chetieLabel = (TextView) findViewById(R.id.tv_service_quality_chetie_label);
        goLabelTwo = (ImageView) findViewById(R.id.im_service_quality_go2_label);
        bookLabel = (TextView) findViewById(R.id.tv_service_quality_book_label);
        goLabelThree = (ImageView) findViewById(R.id.im_service_quality_go3_label);
        quanyiLabel = (TextView) findViewById(R.id.tv_label_quanyi);
        zaizhanshengLayout = (LinearLayout) findViewById(R.id.ly_service_zaizhansheng);
        exceedText = (TextView) findViewById(R.id.tv_service_exceed);
        imaginaryLineText = (TextView) findViewById(R.id.view_imaginary_line);
        currentRankLayout = (RelativeLayout) findViewById(R.id.rl_dangqianpaiming_label);
        currentPointLabel = (TextView) findViewById(R.id.view_dangqian_point_label);
        hasJinjieView = (TextView) findViewById(R.id.view_have_jinjie);
        currentRankText = (TextView) findViewById(R.id.tv_service_now_paiming);
        currentRightsText = (TextView) findViewById(R.id.tv_service_muqian_desc);
        jinjieParentLayout = (RelativeLayout) findViewById(R.id.rl_service_jinjie_parent);
        jinjiePointLabel = (TextView) findViewById(R.id.view_jinjie_point_label);
        jinjiePaimingLabel = (TextView) findViewById(R.id.tv_jinjie_paiming_label);
        jinjiePaimingIcon = (ImageView) findViewById(R.id.tv_service_jinjie_paiming);
        jinjieRightsText = (TextView) findViewById(R.id.tv_jinjiequanxian);
        noneScrollView = (ScrollView) findViewById(R.id.fl_service_none);
        gradeParentLayout = (LinearLayout) findViewById(R.id.ly_service_grade_parent);
        moreComeLayout = (RelativeLayout) findViewById(R.id.rl_service_more_come);
        parentScrollView = (ScrollView) findViewById(R.id.sv_service_parent);
    }

    /**
     * 分数改变动画
     *
     * @param position   进度
     * @param processKey 进度条标识
     */
    public void animateProgress(final int position, final String processKey) {
        // The first step waits 1500 ms so the animation starts after the screen appears; every
        // later step waits 15 ms.
        if (position == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    if (ONE_PROCESS_KEY.equals(processKey)) {
                        // Message codes must match the three cases in ProgressHandler; an unknown
                        // key leaves what at 0, which the handler ignores.
                        msg.what = 0x123;
                    } else if (TWO_PROCESS_KEY.equals(processKey)) {
                        msg.what = 0x1234;
                    } else if (THREE_PROCESS_KEY.equals(processKey)) {
                        msg.what = 0x12345;
                    }

                    Bundle bu = new Bundle();
                    // Written with the literal "position", which equals POSITION_KEY read in
                    // ProgressHandler.
                    bu.putInt("position", position);
                    msg.setData(bu);
                    // Posting the Runnable and then sending a message means the step runs on the
                    // handler's thread after the delay, not right away.
                    handler.sendMessage(msg);
                }
            }, 1500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    if (ONE_PROCESS_KEY.equals(processKey)) {
                        msg.what = 0x123;
                    } else if (TWO_PROCESS_KEY.equals(processKey)) {
                        msg.what = 0x1234;
                    } else if (THREE_PROCESS_KEY.equals(processKey)) {
                        msg.what = 0x12345;
                    }
                    Bundle bu = new Bundle();
                    bu.putInt("position", position);
                    msg.setData(bu);
                    handler.sendMessage(msg);
                }
            }, 15);

        }
    }

    /**
     * 显示当前排名和权益的方法
     */
    public void showRankAndRights(String rank, String rights) {
        // Hides the advance section and its separator so only the current rank and rights stay
        // visible.
        zaizhanshengLayout.setVisibility(View.GONE);
        imaginaryLineText.setVisibility(View.GONE);
        jinjieParentLayout.setVisibility(View.GONE);
        currentPointLabel.setBackgroundResource(R.color.font_color_qianjuhong);
        String currentRank = "当前排名：";
        SpannableStringBuilder currentRankbuilder = new SpannableStringBuilder(currentRank);
        ForegroundColorSpan currentRankspan = new ForegroundColorSpan(Color.parseColor("#666666"));
        // The span colors the whole prefix text.
        currentRankbuilder.setSpan(currentRankspan, 0, currentRank.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        currentRankText.setText(currentRankbuilder);

        String currentRightsString = "目前权益：" + rights;
        SpannableStringBuilder currentRightsbuilder = new SpannableStringBuilder(currentRightsString);
        ForegroundColorSpan currentRightsspan = new ForegroundColorSpan(Color.parseColor("#666666"));
        ForegroundColorSpan currentRightsspan1 = new ForegroundColorSpan(Color.parseColor("#666666"));
        // The end index uses the length of "当前排名：", which has the same five characters as the
        // "目前权益：" prefix, so the first span covers exactly the rights prefix.
        currentRightsbuilder.setSpan(currentRightsspan, 0, currentRank.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The second span colors the rights text after the prefix, up to the end of the string.
        currentRightsbuilder.setSpan(currentRightsspan1, currentRank.length(), currentRightsString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        currentRightsText.setText(currentRightsbuilder);
        hasJinjieView.setVisibility(View.GONE);
    }


    /**
     * 为控件设置监听
     */
    public void bindClickListeners() {
        // All listeners go to onClick, which dispatches on the view id.
        backIcon.setOnClickListener(this);
        //更多渠道来源
        moreComeLayout.setOnClickListener(this);
        //来源手册
        manualLayout.setOnClickListener(this);
        //来源保证金
        cashLayout.setOnClickListener(this);
        //来源车贴
        chetieLayout.setOnClickListener(this);

        goHomeButton.setOnClickListener(this);

        explainLayout.setOnClickListener(this);

    }

    /**
     * 获取相关数据和展示
     */
    public void loadServiceGrade() {
        // The callback is built with this activity; the base class's onSuccess and onFailure are
        // called first in each override.
        ApiCallback<ApiResponse<DriverScoreDetail>> callback = new ApiCallback<ApiResponse<DriverScoreDetail>>(this) {
            @Override
            public void onSuccess(ApiResponse<DriverScoreDetail> response) {
                super.onSuccess(response);
                // Only a non-failed response with data fills the screen; the else branch handles
                // the empty case.
                if (!response.isFailed() && response.getData() != null) {
                    // 服务分success
                    DriverScoreDetail driverScoreDetail = response.getData();
                    DriverScoreDetail.CurrentScoreLevel currentScoreLevel = driverScoreDetail.getNowScoreLevel();
                    DriverScoreDetail.AdvanceScoreLevel advanceScoreLevel = driverScoreDetail.getAdvanceScoreLevel();
                    // Caution money below 500 gives openState "0", e.g. "499.9" gives "0" and
                    // "500" gives "1"; a null or non-numeric value throws here.
                    if (Double.parseDouble(driverScoreDetail.getCautionMoney()) < 500) {
                        openState = "0";
                    } else {
                        openState = "1";
                    }
                    // The interest score goes to the gauge only when present, and it must be an
                    // integer string because it goes through Integer.parseInt.
                    if (!TextUtils.isEmpty(driverScoreDetail.getInterestScore())) {
                        gradeIndicator.setWeekty(Integer.parseInt(driverScoreDetail.getInterestScore()));
                    }
                    // Equity levels "1" to "4" pick the current rank icon; any other value leaves
                    // the icon as it was.
                    if ("1".equals(currentScoreLevel.getEquityLevel())) {
                        nowPaimingIcon.setBackgroundResource(R.drawable.ic_service_putong_driver1);
                    } else if ("2".equals(currentScoreLevel.getEquityLevel())) {
                        nowPaimingIcon.setBackgroundResource(R.drawable.ic_service_baiyin_driver1);
                    } else if ("3".equals(currentScoreLevel.getEquityLevel())) {
                        nowPaimingIcon.setBackgroundResource(R.drawable.ic_service_huangjin_driver1);
                    } else if ("4".equals(currentScoreLevel.getEquityLevel())) {
                        nowPaimingIcon.setBackgroundResource(R.drawable.ic_service_bojin_driver1);
                    }
                    if (!TextUtils.isEmpty(driverScoreDetail.getServiceTotalScore())) {
                        // The total score is truncated toward zero, e.g. "87.6" animates the gauge
                        // to 87; an empty value shows 0.
                        int maxData = (int) Double.parseDouble(driverScoreDetail.getServiceTotalScore());
                        gradeIndicator.setCurrentNumAnim(maxData);
                    } else {
                        gradeIndicator.setCurrentNumAnim(0);
                    }

                    // A null or empty create date, or one that fails to parse, clears the time
                    // label instead of showing "截止到".
                    if (!"".equals(StringUtils.nullToEmpty(driverScoreDetail.getCreateDate()))) {
                        Date time = null;
                        try {
                            time = serverDateFormat.parse(driverScoreDetail.getCreateDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (time != null) {
                            String str = displayDateFormat.format(time);
                            timeText.setText("截止到" + str);
                        } else {
                            timeText.setText("");
                        }
                    } else {
                        timeText.setText("");
                    }
                    if (!TextUtils.isEmpty(driverScoreDetail.getReceiveOrderCntScore()) && !TextUtils.isEmpty(driverScoreDetail.getReceiveOrderCntTotalScore())) {
                        // Percentage of the order score against its total, e.g. 15 of 30 gives
                        // 50.0.
                        double oneScore311 = Double.parseDouble(driverScoreDetail.getReceiveOrderCntScore()) * 100 / Double.parseDouble(driverScoreDetail.getReceiveOrderCntTotalScore());
                        // At 1% or less the bar is set straight to 1 with no animation, and
                        // oneProcessMax keeps its old value.
                        if (oneScore311 <= 1) {
                            progress311Bar.setProgress(1);
                        } else {
                            int totalData = (int) Double.parseDouble(driverScoreDetail.getReceiveOrderCntTotalScore());
                            // With a non-zero total, the score is cut to an int before
                            // multiplying, e.g. "15.5" of "30" gives (15 × 100) / 30 = 50. With a
                            // zero total, the double percentage capped at the bar's max is used
                            // instead.
                            int maxData = totalData == 0 ? Math.min((int) oneScore311, progress311Bar.getMax()) : ((int) Double.parseDouble(driverScoreDetail.getReceiveOrderCntScore()) * 100) / totalData;
                            oneProcessMax = maxData;
                            // Starts the order-count animation; the handler steps up to the new
                            // oneProcessMax.
                            animateProgress(1, ONE_PROCESS_KEY);
                        }

                    } else {
                        progress311Bar.setProgress(0);
                    }
                    if (!TextUtils.isEmpty(driverScoreDetail.getServiceShipperCntScore()) && !TextUtils.isEmpty(driverScoreDetail.getServiceShipperCntTotalScore())) {
                        double twoScore311 = Double.parseDouble(driverScoreDetail.getServiceShipperCntScore()) * 100 / Double.parseDouble(driverScoreDetail.getServiceShipperCntTotalScore());
                        // The active-city percentage is capped at the bar's max, e.g. 8 of 10
                        // gives 80. A percentage of 0 leaves no step to run, since step 1 is
                        // already above the max.
                        int maxData = Math.min((int) twoScore311, activeProgressBar.getMax());
                        twoProcessMax = maxData;
                        animateProgress(1, TWO_PROCESS_KEY);
                    } else {
                        activeProgressBar.setProgress(0);
                    }

                    if (!TextUtils.isEmpty(driverScoreDetail.getCostFeeScore()) && !TextUtils.isEmpty(driverScoreDetail.getCostFeeTotalScore())) {
                        int totalData = (int) Double.parseDouble(driverScoreDetail.getCostFeeTotalScore());
                        // Same rule as the order-count bar: a zero total uses the capped double
                        // percentage, otherwise the truncated score × 100 divided by the truncated
                        // total.
                        int maxData = totalData == 0 ? Math.min((int) (Double.parseDouble(driverScoreDetail.getCostFeeScore()) * 100 / Double.parseDouble(driverScoreDetail.getCostFeeTotalScore())), freightProgressBar.getMax()) : ((int) Double.parseDouble(driverScoreDetail.getCostFeeScore()) * 100) / totalData;
                        threeProcessMax = maxData;
                        animateProgress(1, THREE_PROCESS_KEY);
                    } else {
                        freightProgressBar.setProgress(0);
                    }
                    //目前权益
                    if (!"".equals(StringUtils.nullToEmpty(currentScoreLevel.getLevelDesc()))) {
                        // Plain text here; when there is no advance level, showRankAndRights below
                        // replaces it with the colored version.
                        currentRightsText.setText("目前权益：" + currentScoreLevel.getLevelDesc());
                    } else {
                        currentRightsText.setText("");
                    }

                    if (!TextUtils.isEmpty(driverScoreDetail.getServiceShipperCntScore())) {
                        // Each score label shows the raw score text in brackets, or "(0分)" when it
                        // is empty.
                        fuwuOwnerText.setText("(" + driverScoreDetail.getServiceShipperCntScore() + "分)");
                    } else {
                        fuwuOwnerText.setText("(0分)");
                    }
                    if (!TextUtils.isEmpty(driverScoreDetail.getCostFeeScore())) {
                        yunfeiPriceText.setText("(" + driverScoreDetail.getCostFeeScore() + "分)");
                    } else {
                        yunfeiPriceText.setText("(0分)");
                    }
                    if (!TextUtils.isEmpty(driverScoreDetail.getReceiveOrderCntScore())) {
                        orderCountText.setText("(" + driverScoreDetail.getReceiveOrderCntScore() + "分)");
                    } else {
                        orderCountText.setText("(0分)");
                    }


                    // With an advance level, the advance icon, the points gap and the advance
                    // rights are filled in; without one, the screen switches to the current rank
                    // and rights only.
                    if (advanceScoreLevel != null) {
                        //进阶权益
                        if ("1".equals(advanceScoreLevel.getEquityLevel())) {
                            // Uses the same level-to-icon mapping as the current rank icon above.
                            jinjiePaimingIcon.setBackgroundResource(R.drawable.ic_service_putong_driver1);
                        } else if ("2".equals(advanceScoreLevel.getEquityLevel())) {
                            jinjiePaimingIcon.setBackgroundResource(R.drawable.ic_service_baiyin_driver1);
                        } else if ("3".equals(advanceScoreLevel.getEquityLevel())) {
                            jinjiePaimingIcon.setBackgroundResource(R.drawable.ic_service_huangjin_driver1);
                        } else if ("4".equals(advanceScoreLevel.getEquityLevel())) {
                            jinjiePaimingIcon.setBackgroundResource(R.drawable.ic_service_bojin_driver1);
                        }
                        // Gap to the next level is the advance start score minus the interest
                        // score, both truncated, e.g. start "80" and interest "65" shows "15%". A
                        // missing interest score counts as 0.
                        int nextNum = (int) Double.parseDouble(advanceScoreLevel.getScoreStart());
                        int nowNum = TextUtils.isEmpty(driverScoreDetail.getInterestScore()) ? 0 : (int) Double.parseDouble(driverScoreDetail.getInterestScore());
                        int exceedNum = nextNum - nowNum;
                        exceedText.setText(String.valueOf(exceedNum) + "%");


                        if (!"".equals(StringUtils.nullToEmpty(advanceScoreLevel.getLevelDesc()))) {
                            String jinjiequanyiText = "进阶权益：" + advanceScoreLevel.getLevelDesc();
                            SpannableStringBuilder jinjiequanyibuilder = new SpannableStringBuilder(jinjiequanyiText);
                            ForegroundColorSpan jinjiequanyispan = new ForegroundColorSpan(Color.parseColor("#666666"));
                            ForegroundColorSpan jinjiequanyispan1 = new ForegroundColorSpan(Color.parseColor("#666666"));
                            // The prefix span covers "进阶权益：" and the second span covers the
                            // description after it.
                            jinjiequanyibuilder.setSpan(jinjiequanyispan, 0, "进阶权益：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            jinjiequanyibuilder.setSpan(jinjiequanyispan1, "进阶权益：".length(), jinjiequanyiText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            jinjieRightsText.setText(jinjiequanyibuilder);
                        } else {
                            // An empty advance description clears the text rather than showing
                            // only the prefix.
                            jinjieRightsText.setText("");
                        }


                    } else {
                        // Passes the current level description as the rights text shown after the
                        // "目前权益：" prefix.
                        showRankAndRights(driverScoreDetail.getInterestScore() + "%", currentScoreLevel.getLevelDesc());
                    }

                } else {
                    // Only a missing payload switches to the empty view with the go-home button; a
                    // failed response that still has data leaves the screen unchanged.
                    if (response.getData() == null) {
                        noneScrollView.setVisibility(View.VISIBLE);
                        parentScrollView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DriverScoreDetail>> call, boolean canceled) {
                super.onFailure(call, canceled);
                try {
                    // Closes the loading dialog on request failure; any exception from the dismiss
                    // is printed and ignored.
                    LoadingBoxDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        // The request sends the stored "partyid" and "app_stoken" values, or empty strings when
        // they are not saved, and runs asynchronously into the callback above.
        ApiClient.create(EhuodiApi.class).selectServiceQualityGradeInterface(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.rl_service_more_come:

                // Toggles the source list from its current visibility and swaps the arrow to
                // match.
                if (gradeParentLayout.getVisibility() == View.VISIBLE) {
                    gradeParentLayout.setVisibility(View.GONE);
                    upDownIcon.setBackgroundResource(R.drawable.ic_service_deposit_more_down);
                } else {
                    gradeParentLayout.setVisibility(View.VISIBLE);
                    upDownIcon.setBackgroundResource(R.drawable.ic_service_deposit_more_up);
                }
                // Each click on a source entry reports its own event code before or after opening
                // its page.
                LogManager.reportEvent(ServiceQualityActivity.this, "P041701");
                break;
            case R.id.rl_service_come_cash:
                Intent bial = new Intent(ServiceQualityActivity.this, SchemeWebManager.class);
                // The deposit page gets openState, which reflects the last loaded caution money,
                // or "0" if no score detail has arrived yet.
                bial.putExtra("isopen", openState);
                bial.putExtra("webViewType", H5Url.bailRead);
                startActivity(bial);
                LogManager.reportEvent(ServiceQualityActivity.this, "P041702");
                break;
            case R.id.rl_service_come_chetie:
                Intent chetie = new Intent(ServiceQualityActivity.this, SchemeWebManager.class);
                chetie.putExtra("webViewType", H5Url.chetie);
                startActivity(chetie);
                LogManager.reportEvent(ServiceQualityActivity.this, "P041703");
                break;
            case R.id.rl_service_come_shouce:
                Intent sce = new Intent(ServiceQualityActivity.this, SchemeWebManager.class);
                sce.putExtra("webViewType", H5Url.sop);
                startActivity(sce);
                LogManager.reportEvent(ServiceQualityActivity.this, "P041704");
                break;
            case R.id.btn_service_go_home:
                Intent intent1 = new Intent(ServiceQualityActivity.this, HomePage.class);
                Bundle b1 = new Bundle();
                // HomePage is opened with the "找货" tag and a "StatusBar" flag; this screen is not
                // finished, so it stays in the back stack.
                b1.putString("tag", "找货");
                intent1.putExtras(b1);
                intent1.putExtra("StatusBar", "1");

                startActivity(intent1);
                break;
            case R.id.ln_enter_service_quality_explain:
                Intent si = new Intent(ServiceQualityActivity.this, SchemeWebManager.class);
                si.putExtra("webViewType", H5Url.servicePoint);
                startActivity(si);
                LogManager.reportEvent(ServiceQualityActivity.this, "P041705");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_quality);
        // The handler must exist before loadServiceGrade, because the response callback starts
        // animations through it.
        handler = new ProgressHandler(this);
        //初始化数据
        initViews();
        //事件绑定
        bindClickListeners();

        // Requested last, so every view and listener is ready when the callback fills them in.
        loadServiceGrade();


    }
}
