/*
 * Shows a driver's grade statistics for one Monday-to-Sunday week, namely score, on-time rate,
 * order counts and amounts, and lets the user step back and forward a week at a time. On creation,
 * initCurrentWeek works out the current week, shows its range and requests its stats. The left and
 * right arrows move the shared calendar by whole weeks and request again. Every request goes
 * through loadGradeData, which sends the range to the remote API and fills the text views in its
 * asynchronous callback. Clicks first pass through invokeClickAdvice, which drops quick repeat
 * taps on the same view before handleViewClick runs.
 */
package com.bradeno.android.activity.AwardActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.draleno.module.rpc.response.ehuodiapi.DriverStats;
import com.bradeno.common.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class CarloadGradeSelect extends BaseActivity implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(CarloadGradeSelect.class.getSimpleName());

    ImageView backButton;  //回退键
    ImageView leftButton; //向左键
    ImageView rightButton; //向右键

    TextView evaluateText; //评价
    TextView percentageText; //准点运输率
    TextView weekText; //周数
    TextView dateText; //时间起止段
    TextView sumMoneyText; //总获得金额
    TextView paiMoneyText;  //派单获得金额
    TextView qiangMoneyText; //抢单获得金额
    TextView diaoMoneyText; //调单获得金额
    TextView sumOrderText; //总派单量
    TextView paiOrderText; //派单量
    TextView qiangOrderText; //抢收单量
    TextView diaoOrderText; //调度单量


    /**
     * Between calls it rests on the Sunday of the displayed week; initCurrentWeek leaves it there
     * and both arrow branches keep it there, so they can step by whole weeks.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Sunday of the week that was current at launch, as yyyy-MM-dd; the right arrow will not go
     * past it, and both arrows compare endDate with it to pick the right-arrow icon.
     */
    String currentWeekEnd; //记录当前周的周末
    String weekNo = null;//周数

    /**
     * Monday and Sunday of the displayed week as yyyy-MM-dd, rewritten by initCurrentWeek and each
     * arrow click.
     */
    String startDate;
    String endDate;

    public void bindViews() {
        ((TextView) findViewById(tf56.wallet.R.id.title)).setText("成绩查询");
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        //评价
        evaluateText = (TextView) findViewById(R.id.tv_carload_grade_evaluate);
        //准点运输率
        percentageText = (TextView) findViewById(R.id.tv_carload_grade_percentage);
        dateText = (TextView) findViewById(R.id.tv_carload_grade_data);//时间段
        weekText = (TextView) findViewById(R.id.tv_carload_grade_week);//周数
        sumMoneyText = (TextView) findViewById(R.id.tv_carload_grade_summoney);//总获得金额
        paiMoneyText = (TextView) findViewById(R.id.tv_carload_grade_paimoney);//派单金额
        qiangMoneyText = (TextView) findViewById(R.id.tv_carload_grade_qiangmoney);//抢单金额
        diaoMoneyText = (TextView) findViewById(R.id.tv_carload_grade_diaomoney);//调度金额
        sumOrderText = (TextView) findViewById(R.id.tv_carload_grade_sumorder);//总订单量
        paiOrderText = (TextView) findViewById(R.id.tv_carload_grade_paiorder);//派单量
        qiangOrderText = (TextView) findViewById(R.id.tv_carload_grade_qiangorder);//抢收单量
        diaoOrderText = (TextView) findViewById(R.id.tv_carload_grade_diaoorder);//调度单量

        leftButton = (ImageView) findViewById(R.id.im_carload_grade_left);
        rightButton = (ImageView) findViewById(R.id.im_carload_grade_rigth);

        // The first week shown is the current one, so the right arrow starts with the same icon
        // used whenever endDate reaches currentWeekEnd.
        rightButton.setImageResource(R.drawable.weekly_bill_rigth_gone_icon1_svg);
    }


    public void setClickListeners() {
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateStaticPart, this, this, arg0);
            // The analytics hook runs before super.onCreate, so it sees the creation before any
            // setup.
            ViewEventAspect.aspectOf().beforeActivityCreate(joinPoint);
            super.onCreate(arg0);
            // Order matters: views exist only after setContentView, listeners need the bound
            // fields, and initCurrentWeek writes to dateText.
            setContentView(R.layout.layout_carload_grade_select);
            bindViews();
            setClickListeners();
            initCurrentWeek();
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow instead of
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Computes the current week's Monday and Sunday, shows the range, records currentWeekEnd and
     * starts the first load.
     */
    private void initCurrentWeek() {
        //第一次进入，默认加载当前周数据
        calendar = Calendar.getInstance();
        logger.info("cal.getTime()" + calendar.getTime());
        String nowDay = dateFormat.format(calendar.getTime());
        //在日历控件中，星期日是第一天，星期六是最后一天
        //如果为星期天，先往前退一天，防止星期天被算作下一周的第一天
        if (calendar.SUNDAY == calendar.get(calendar.DAY_OF_WEEK)) {
            // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so after this step day is 2 to 7
            // and Monday (2) minus day is 0 to -5. For example, Thursday (5) moves by -3 to
            // Monday. A Sunday first becomes Saturday (7) and moves by -5 to the Monday six days
            // before that Sunday.
            calendar.add(calendar.DATE, -1);
        }
        //设置一个星期的第一天，星期一为第一天
        calendar.setFirstDayOfWeek(calendar.MONDAY);
        //获得当前日期是一个星期的第几天
        int day = calendar.get(calendar.DAY_OF_WEEK);

        //移到当前日期所在星期的周一
        calendar.add(calendar.DATE, calendar.getFirstDayOfWeek() - day);
        //显示该周的第一天【如这周是本月的，但是该周的第一天是上月的，这里就显示上月的日期
        startDate = dateFormat.format(calendar.getTime());
        // Leaves calendar on Sunday, the position both arrow branches start from.
        calendar.add(calendar.DATE, 6);
        //显示该周的最后一天【如这周是本年的最后一周，但是最后一天跨年，显示下一年的】
        endDate = dateFormat.format(calendar.getTime());
        String str = startDate + " 至 " + endDate;
        dateText.setText(str);
        currentWeekEnd = endDate;

        LoadingBoxDialog.show(this);
        // Both bounds are sent as midnight of their dates; the loading dialog shown just before is
        // closed in the callback's onFinish.
        loadGradeData(startDate + " 00:00:00", endDate + " 00:00:00");//加载数据

    }


    //切面织入的连接点
    private static org.aspectj.lang.JoinPoint.StaticPart onCreateStaticPart;
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CarloadGradeSelect.java", CarloadGradeSelect.class);
        // The "4" and "1" are java.lang.reflect.Modifier flags for protected and public, matching
        // the onCreate and onClick declarations.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.AwardActivity.CarloadGradeSelect", "android.os.Bundle", "arg0", "", "void"), 48);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.AwardActivity.CarloadGradeSelect", "android.view.View", "v", "", "void"), 112);
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, view);
        // The same join point object is passed both as a JoinPoint and as a ProceedingJoinPoint.
        invokeClickAdvice(this, view, joinPoint, ViewEventAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    //点击环绕处理，按切面记录的状态决定是否执行点击
    private static final void invokeClickAdvice(CarloadGradeSelect carloadGradeSelect, View view, org.aspectj.lang.JoinPoint joinPoint,
            ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        // The first argument is the clicked view; with no arguments the target is null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The click runs if it targets a different view than last time, if the aspect has asked to
        // force it, or if it is not a fast click; only a quick repeat on the same view is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isForceProceed() || !ViewEventAspect.isFastClick()) {
            try {
                handleViewClick(carloadGradeSelect, view, proceedingJoinPoint);
                // lastClickTime is updated only when the handler returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Handler errors are printed and never propagate to the view system.
                e.printStackTrace();
            }
            ViewEventAspect.setForceProceed(false);
        }
        // The target is recorded even for a dropped click, so a run of quick taps on one view
        // keeps being compared against that view.
        ViewEventAspect.setLastClickTarget(target);
    }

    private static final void handleViewClick(CarloadGradeSelect carloadGradeSelect, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        // beforeViewClick runs for every click that gets this far, including ids that the switch
        // ignores.
        ViewEventAspect.aspectOf().beforeViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.go_back:
                carloadGradeSelect.finish();
                return;
            case R.id.im_carload_grade_left:
                // calendar sits on the displayed Sunday, so -13 lands on
                // the Monday of the week before, and +6 below gives that week's Sunday.
                carloadGradeSelect.calendar.add(Calendar.DATE, -13);
                carloadGradeSelect.startDate = carloadGradeSelect.dateFormat.format(carloadGradeSelect.calendar.getTime());
                carloadGradeSelect.calendar.add(Calendar.DATE, 6);
                carloadGradeSelect.endDate = carloadGradeSelect.dateFormat.format(carloadGradeSelect.calendar.getTime());
                LoadingBoxDialog.show(carloadGradeSelect);
                carloadGradeSelect.loadGradeData(carloadGradeSelect.startDate + " 00:00:00", carloadGradeSelect.endDate + " 00:00:00");
                // The range is shown before the response arrives, and here without the spaces that
                // initCurrentWeek puts around 至.
                carloadGradeSelect.dateText.setText(carloadGradeSelect.startDate + "至" + carloadGradeSelect.endDate);
                // The icon is chosen by comparing the new endDate with currentWeekEnd.
                if (carloadGradeSelect.currentWeekEnd.equals(carloadGradeSelect.endDate)) {
                    carloadGradeSelect.rightButton.setImageResource(R.drawable.weekly_bill_rigth_gone_icon1_svg);
                    return;
                } else {
                    carloadGradeSelect.rightButton.setImageResource(R.drawable.weekly_bill_rigth_selector);
                    return;
                }
            case R.id.im_carload_grade_rigth:
                // Stops at the launch week without moving the calendar or reloading.
                if (carloadGradeSelect.currentWeekEnd.equals(carloadGradeSelect.endDate)) {
                    ToastUtils.showToast("已是当前周");
                    return;
                }
                // From the displayed Sunday, +1 gives the next Monday and +6 that week's Sunday.
                // For example, after two left clicks one right click shows the week just before
                // the current one, and the icon stays selectable because endDate still differs
                // from currentWeekEnd.
                carloadGradeSelect.calendar.add(Calendar.DATE, 1);
                carloadGradeSelect.startDate = carloadGradeSelect.dateFormat.format(carloadGradeSelect.calendar.getTime());
                carloadGradeSelect.calendar.add(Calendar.DATE, 6);
                carloadGradeSelect.endDate = carloadGradeSelect.dateFormat.format(carloadGradeSelect.calendar.getTime());
                LoadingBoxDialog.show(carloadGradeSelect);
                carloadGradeSelect.loadGradeData(carloadGradeSelect.startDate + " 00:00:00", carloadGradeSelect.endDate + " 00:00:00");
                TextView textView = carloadGradeSelect.dateText;
                textView.setText(carloadGradeSelect.startDate + "至" + carloadGradeSelect.endDate);
                // Reaching currentWeekEnd swaps back to the same icon shown at launch.
                if (carloadGradeSelect.currentWeekEnd.equals(carloadGradeSelect.endDate)) {
                    carloadGradeSelect.rightButton.setImageResource(R.drawable.weekly_bill_rigth_gone_icon1_svg);
                    return;
                } else {
                    carloadGradeSelect.rightButton.setImageResource(R.drawable.weekly_bill_rigth_selector);
                    return;
                }
            default:
                return;
        }
    }


    /**
     * Sends the party id and token stored in AppPreferences, defaulting to empty strings, with the
     * given range, and queues the call; the views are filled later in onResult.
     */
    public void loadGradeData(String startDate, String endDate) {
        ApiCallback<ApiResponse<DriverStats>> apiCallback = new ApiCallback<ApiResponse<DriverStats>>(this) {
            @Override
            public void onResult(ApiResponse<DriverStats> response) {
                super.onResult(response);
                // A failed response or one without data leaves every view as it was and only shows
                // the server message.
                if (response.isFailed() || response.getData() == null) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    DriverStats driverStats = response.getData();
                    String totalNum;
                    String s;
                    DecimalFormat df;
                    String string;
                    String str;
                    String sig;

                    totalNum = driverStats.getTotalOrderCount();//总派单量
                    s = driverStats.getDispatchOrderCount();//派单量
                    String scramble = driverStats.getGrabOrderCount();//抢单量
                    String dispatchNum = driverStats.getScheduleOrderCount();//调度量
                    String week = driverStats.getWeekNo();//周数
                    weekNo = week;
                    // Each value is written only when non-empty, so a value missing from the
                    // response leaves the earlier week's text in place.
                    if (!TextUtils.isEmpty(driverStats.getScore())) {
                        str = driverStats.getScore() + "分";
                        evaluateText.setText(str);//评价
                    }
                    if (!TextUtils.isEmpty(String.valueOf(driverStats.getWeekNo()))) {
                        str = "第" + week + "周";
                        weekText.setText(str);//第xx周
                    }
                    if (!TextUtils.isEmpty(driverStats.getOnTimeRate())) {
                        // The rate must be numeric text, since Double.valueOf throws
                        // NumberFormatException otherwise. It is shown with one decimal place, for
                        // example "92.36" becomes "92.4%".
                        double number = Double.valueOf(driverStats.getOnTimeRate());
                        df = new DecimalFormat("0.0");
                        string = df.format(number);
                        percentageText.setText(string + "%");//准点率
                    }
                    if (!TextUtils.isEmpty(totalNum)) {
                        sumOrderText.setText(totalNum);//总派单量
                    }
                    if (!TextUtils.isEmpty(s)) {
                        paiOrderText.setText(s);//派单量
                    }
                    if (!TextUtils.isEmpty(scramble)) {
                        qiangOrderText.setText(scramble);//抢单量
                    }

                    if (!TextUtils.isEmpty(dispatchNum)) {
                        diaoOrderText.setText(dispatchNum);//调度单量
                    }
                    // The amounts go through String.valueOf before the empty check and get a ¥
                    // prefix, for example 120.5 shows as "¥120.5".
                    if (!TextUtils.isEmpty(String.valueOf(driverStats.getTotalAmount()))) {
                        sig = "¥" + driverStats.getTotalAmount();
                        sumMoneyText.setText(sig);//总获得金额
                    }
                    if (!TextUtils.isEmpty(String.valueOf(driverStats.getDispatchAmount()))) {
                        sig = "¥" + driverStats.getDispatchAmount();
                        paiMoneyText.setText(sig);//派单金额
                    }
                    if (!TextUtils.isEmpty(String.valueOf(driverStats.getGrabAmount()))) {
                        String strRmb = driverStats.getGrabAmount() + "";
                        sig = "¥" + strRmb;
                        qiangMoneyText.setText(sig);//抢单金额
                    }
                    if (!TextUtils.isEmpty(String.valueOf(driverStats.getScheduleAmount()))) {
                        String strRmb = driverStats.getScheduleAmount() + "";
                        sig = "¥" + strRmb;
                        diaoMoneyText.setText(sig);//调度金额
                    }


                }

            }

            @Override
            public void onFinish(Call<ApiResponse<DriverStats>> call, boolean canceled) {
                // Dismisses the dialog shown before each loadGradeData call; a failure while
                // dismissing is only printed.
                super.onFinish(call, canceled);
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        EhuodiApi ehuodiRestApi = ApiClient.create(EhuodiApi.class);

        // enqueue runs the request asynchronously, so this method returns before apiCallback is
        // called.
        ehuodiRestApi.SelectCarLoadGradeInterface(AppPreferences.getString("partyid", ""), startDate, endDate,
                AppPreferences.getString("app_stoken", "")).enqueue(apiCallback);
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked throwable passes without
     * being declared. It never returns; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
