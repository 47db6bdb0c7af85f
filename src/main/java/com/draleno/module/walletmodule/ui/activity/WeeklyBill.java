/*
 * Shows bill entries one Monday-to-Sunday week at a time, starting with the current week. The
 * Calendar field always rests on the Sunday that ends the shown week. The previous and next arrows
 * move it by whole weeks, recompute weekStart and weekEnd as year-month-day strings, clear the
 * list and ask WeeklyBillPresenter to load that range. currentWeekEnd is fixed at startup; it
 * blocks moving forward past the current week and decides the next arrow's icon. A loading dialog
 * is shown before every load.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.WeekIncome;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.adapter.WeeklyBillAdapter;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeeklyBill extends BaseActivity implements View.OnClickListener
{
    ImageView backButton;
    TextView dateRangeText;
    ScrollView scrollView;
    ImageView nextWeekButton;
    ImageView prevWeekButton;
    ListView billList;
    TextView weekText;
    TextView totalMoneyText;
    /**
     * This is the adapter's backing list; it is cleared and the adapter notified before each new
     * week loads, so the old week's rows disappear.
     */
    List<WeekIncome.DayIncome> bills= new ArrayList<>();
    WeeklyBillAdapter billAdapter;
    WeeklyBillPresenter billLoader;
    /**
     * weekStart and weekEnd bound the shown week. currentWeekEnd is the end of the real current
     * week, set once in initCurrentWeek.
     */
    String weekStart,weekEnd,currentWeekEnd;
    Calendar calendar;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static Logger LOG = LoggerFactory.getLogger("WeeklyBill");
    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.activity_weekly_bill);
        // The presenter must exist before initViews, because initViews ends in initCurrentWeek,
        // which calls loadWeeklyBillDetail.
        billLoader=new WeeklyBillPresenter(this);
        initViews();
        // Listeners come after initViews, which finds the buttons.
        bindListeners();
    }


    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("WeeklyBill");
    }
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("WeeklyBill");

    }


    private void initViews()
    {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("");
        backButton= (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        dateRangeText=(TextView)findViewById(R.id.tv_weekly_bill_time);
        scrollView=(ScrollView)findViewById(R.id.sl_weekly_bill);
        nextWeekButton=(ImageView) findViewById(R.id.im_weekly_bill_rigth);
        // The next arrow starts with the greyed icon because the first week shown is the current
        // one.
        nextWeekButton.setImageResource(R.drawable.weekly_bill_rigth_gone_icon_svg);
        prevWeekButton=(ImageView) findViewById(R.id.im_weekly_bill_left);
        billList=(ListView) findViewById(R.id.list_weekly_bill);
        totalMoneyText=(TextView)findViewById(R.id.tv_weekly_bill_moneys);
        weekText=(TextView)findViewById(R.id.tv_weekly_bill_week);
        LoadingBoxDialog.show(WeeklyBill.this);
        billAdapter=new WeeklyBillAdapter(WeeklyBill.this,bills);
        billList.setAdapter(billAdapter);
        // Needs dateRangeText and billAdapter set above, since it writes the range and triggers
        // the first load.
        initCurrentWeek();
    }


    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.go_back){
            finish();
        }

        if(v.getId()==R.id.im_weekly_bill_left){
            LoadingBoxDialog.show(WeeklyBill.this);
            bills.clear();
            billAdapter.notifyDataSetChanged();
            // From the Sunday that ends the shown week, 13 days back is the Monday of the week
            // before. Six more days reach that week's Sunday, where the calendar stays.
            calendar.add(Calendar.DATE, -13);
            weekStart=dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DATE, 6);
            weekEnd=dateFormat.format(calendar.getTime());
            billLoader.loadWeeklyBillDetail(weekStart+"",weekEnd+"");
            dateRangeText.setText(weekStart+""+weekEnd);
            billAdapter.notifyDataSetChanged();
            // The next arrow keeps its active icon unless the new range is the current week.
            if(currentWeekEnd.equals(weekEnd)){
                nextWeekButton.setImageResource(R.drawable.weekly_bill_rigth_gone_icon_svg);
            }else{
                nextWeekButton.setImageResource(R.drawable.weekly_bill_rigth_selector);
            }
        }

        if(v.getId()==R.id.im_weekly_bill_rigth){

            // Moving forward stops at the current week with a toast, and nothing reloads.
            if(currentWeekEnd.equals(weekEnd)){
                ToastUtil.show("");
            }else{
                LoadingBoxDialog.show(WeeklyBill.this);
                bills.clear();
                billAdapter.notifyDataSetChanged();
                // From the shown Sunday, 1 day forward is the next Monday, and 6 more reach its
                // Sunday.
                calendar.add(Calendar.DATE, 1);
                weekStart=dateFormat.format(calendar.getTime());
                calendar.add(Calendar.DATE, 6);
                weekEnd=dateFormat.format(calendar.getTime());
                billLoader.loadWeeklyBillDetail(weekStart+"",weekEnd+"");
                dateRangeText.setText(weekStart+""+weekEnd);
                billAdapter.notifyDataSetChanged();
                if(currentWeekEnd.equals(weekEnd)){
                    nextWeekButton.setImageResource(R.drawable.weekly_bill_rigth_gone_icon_svg);
                }else{
                    nextWeekButton.setImageResource(R.drawable.weekly_bill_rigth_selector);
                }
            }
        }
    }


    private void bindListeners()
    {
        nextWeekButton.setOnClickListener(this);
        prevWeekButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initCurrentWeek(){
        calendar = Calendar.getInstance();
        LOG.info("cal.getTime()"+calendar.getTime());
        dateFormat.format(calendar.getTime());
        // DAY_OF_WEEK numbers Sunday 1 and Monday 2, so the step below would move a Sunday forward
        // to the next Monday. Stepping back to Saturday (7) first gives 2 - 7 = -5, which lands on
        // this week's Monday.
        if(Calendar.SUNDAY==calendar.get(Calendar.DAY_OF_WEEK)){
            calendar.add(Calendar.DATE, -1);
        }
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int cal = calendar.get(Calendar.DAY_OF_WEEK);
        // This adds Monday's number minus today's; for a Wednesday (4) that is 2 - 4 = -2 days.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - cal);
        weekStart=dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, 6);
        weekEnd=dateFormat.format(calendar.getTime());
        // The calendar now sits on this week's Sunday. That date is also stored as the limit for
        // forward navigation.
        currentWeekEnd=weekEnd;
        dateRangeText.setText(weekStart+""+weekEnd);
        billLoader.loadWeeklyBillDetail(weekStart+"",weekEnd+"");
        billAdapter.notifyDataSetChanged();
    }


}
