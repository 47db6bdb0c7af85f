/*
 * Lets the user pick a start and end day for an income query and passes them to MyIncome. Today's
 * date is read once into years, months and days, and the range defaults to one month back up to
 * today. Preset buttons recompute the start from the current end date. Tapping either date text
 * opens a picker that checks the choice against the other bound and today. Each start and end int
 * triple is kept in step with its TextView, because the presets and pickers read the ints while
 * submit reads the text.
 */
package com.bradeno.android.activity.findGoods;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.ToastShow;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class AccumulatedIncome extends FragmentActivity implements
		View.OnClickListener {

	// 今天的日期
	private int years;
	private int months;
	private int days;
	
	// 开始日期
	private int startyear;
	private int startmonth;
	private int startday;
	
	// 结束日期
	private int endyear;
	private int endmonth;
	private int endday;
	
	// 时间选择器
	private DatePickerDialog dialog;
	private Calendar calendar;

	private Button nearJanuary, nearMarch, nearJune, nearlyYear, sofar, submit;
	private TextView startTime, endTime;
	private ImageView go_back;
	/**
	 * The four preset range buttons, stored in the order of the index that onClick passes to
	 * setTime, so the highlighted button is vv[type].
	 */
	private Button[] vv = new Button[4];

	
	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accumulatedincome);
		AppUtil.updateStatusbar(this);
		// currenttime must run before findViews, which builds the default start and end from
		// today's values.
		currenttime();
		findViews();
		setlisten();
	}

	// 当前日期
	private void currenttime(){
		Calendar c = Calendar.getInstance();
		years = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added here; every month field in this class
		// holds 1 to 12, and the picker calls subtract one again.
		months = c.get(Calendar.MONTH) + 1;
		days = c.get(Calendar.DAY_OF_MONTH);
	}

	// 监听
	private void setlisten(){
		nearJanuary.setOnClickListener( this );
		nearMarch.setOnClickListener( this );
		nearJune.setOnClickListener( this );
		nearlyYear.setOnClickListener( this );
		sofar.setOnClickListener( this );
		submit.setOnClickListener( this );
		endTime.setOnClickListener( this );
		go_back.setOnClickListener( this );
		startTime.setOnClickListener( this );
	}

	private void findViews(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("累计收入");

		nearJanuary = (Button) findViewById(R.id.nearJanuary);
		nearMarch = (Button) findViewById(R.id.nearMarch);
		nearJune = (Button) findViewById(R.id.nearJune);
		nearlyYear = (Button) findViewById(R.id.nearlyYear);
		sofar = (Button) findViewById(R.id.sofar);
		submit = (Button) findViewById(R.id.submit);

		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);

		// 一些日期初始化
		if(months == 1){
			// January has no earlier month in the same year, so the default start wraps to
			// December of the previous year; the day of month is copied as is.
			startTime.setText((years - 1) + "-" + 12 + "-" + days);
			startyear = years -1 ;
			startmonth = 12;
			startday = days;
		}else{
			startTime.setText(years + "-" + (months - 1) + "-" + days);
			startyear = years;
			startmonth = months - 1;
			startday = days;
		}

		endyear = years;
		endmonth = months;
		endday = days;
		endTime.setText(endyear + "-" + endmonth + "-" + endday);

		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);

		// 初始化数据下标
		vv[0] = nearJanuary;
		vv[1] = nearMarch;
		vv[2] = nearJune;
		vv[3] = nearlyYear;
	}
	
	
	@Override
	public void onClick( View v ){
		// Each preset highlights its button and then derives the start from the current end date,
		// which may be a picked day rather than today.
		switch( v.getId() ){
			case R.id.nearJanuary: // 近一月
				setTime(0);
				gettime(1);
				break;
			case R.id.nearMarch: // 近三月
				setTime(1);
				gettime(3);
				break;
			case R.id.nearJune: // 近六月
				setTime(2);
				gettime(6);
				break;
			case R.id.nearlyYear: // 近一年
				setTime(3);
				// One year back keeps the month and day and only lowers the year, so no month wrap
				// is needed.
				startTime.setText((endyear - 1) + "-" + endmonth + "-" + endday);
				startyear = endyear - 1;
				startmonth = endmonth;
				startday = endday;
				break;
			case R.id.startTime: // 开始时间
				// The picker takes a zero-based month, hence the minus one; the type code 1 or 2
				// tells its listener which bound to update.
				starttimeDialog(1, startyear, startmonth - 1, startday);
				break;
			case R.id.endTime: // 结束时间
				starttimeDialog(2, endyear, endmonth - 1, endday);
				break;
			case R.id.sofar: // 至今
				// The end date is set to today, so later range buttons count back from it.
				endTime.setText(years + "-" + months + "-" + days);
				endyear = years;
				endmonth = months;
				endday = days;
				break;
			case R.id.submit: // 提交
				Intent it = new Intent(AccumulatedIncome.this, MyIncome.class);
				Bundle bd = new Bundle();
				// The texts are in year-month-day form, and adding the first and last second of
				// the day makes the range cover both end days completely.
				bd.putString("datestart", startTime.getText().toString() + " 00:00:00");
				bd.putString("dateend", endTime.getText().toString() + " 23:59:59");
				it.putExtras(bd);
				AppUtil.startNewAcitivity(AccumulatedIncome.this, it);
				AccumulatedIncome.this.finish();
				break;
			case R.id.go_back: // 返回键
				Intent its = new Intent(AccumulatedIncome.this, MyIncome.class);
				AppUtil.startNewAcitivity(AccumulatedIncome.this, its);
				// MyIncome finishes itself before opening this screen, so going back starts a
				// fresh MyIncome instead of returning to an existing one.
				AccumulatedIncome.this.finish();
				break;
		}
	}
	
	
	// 根据月数往前推算开始时间
	private void gettime(int riqi){
		// When counting back crosses January, the text branches write the wrapped month directly;
		// the int fields are computed separately below.
		if(riqi == 1){// 一月
			if(endmonth == 1){
				startTime.setText((endyear - 1) + "-" + 12 + "-" + endday);
			}else{
				startTime.setText(endyear + "-" + (endmonth - 1) + "-" + endday);
			}
		}else if(riqi == 3){// 三月
			if(endmonth == 3){
				startTime.setText((endyear - 1) + "-" + 12 + "-" + endday);
			}else if(endmonth == 2){
				startTime.setText((endyear - 1) + "-" + 11 + "-" + endday);
			}else if(endmonth == 1){
				startTime.setText((endyear - 1) + "-" + 10 + "-" + endday);
			}else{
				// Months above riqi stay in the same year, e.g. end month 8 minus 3 gives month 5.
				startTime.setText(endyear + "-" + (endmonth - riqi) + "-" + endday);
			}
		}else if(riqi == 6){// 六月
			if(endmonth == 6){
				startTime.setText((endyear - 1) + "-" + 12 + "-" + endday);
			}else if(endmonth == 5){
				startTime.setText((endyear - 1) + "-" + 11 + "-" + endday);
			}else if(endmonth == 4){
				startTime.setText((endyear - 1) + "-" + 10 + "-" + endday);
			}else if(endmonth == 3){
				startTime.setText((endyear - 1) + "-" + 9 + "-" + endday);
			}else if(endmonth == 2){
				startTime.setText((endyear - 1) + "-" + 8 + "-" + endday);
			}else if(endmonth == 1){
				startTime.setText((endyear - 1) + "-" + 7 + "-" + endday);
			}else{
				startTime.setText(endyear + "-" + (endmonth - riqi) + "-" + endday);
			}
		}
		startyear = endyear;
		// Plain subtraction with one wrap is enough because riqi is at most 6. For example, end
		// month 2 with riqi 3 gives -1, plus 12 is 11, in the previous year.
		startmonth = endmonth - riqi;
		if(startmonth < 1){
			startmonth += 12;
			startyear -= 1;
		}
		startday = endday;
	}
	
	// 背景改变
	private void setTime( int type ){
		// The button at index type gets the highlighted background and white text; the rest get
		// gray with black text.
		for(int i=0;i<vv.length;i++){
			if(i == type){
				vv[i].setBackgroundResource(R.drawable.con_btn_bg);
				vv[i].setTextColor(Color.WHITE);
			}else{
				vv[i].setBackgroundResource(R.drawable.con_btn_bg_gray);
				vv[i].setTextColor(Color.BLACK);
			}
		}
	}
	
	// 时间选择器
	private void starttimeDialog( final int type, int setyear, int setyue, int setday ){
		calendar = Calendar.getInstance();
		// The dialog is kept in a field so the listener can dismiss it after a valid choice. A
		// rejected choice only shows a toast, and the bound keeps its old value.
		dialog = new DatePickerDialog(AccumulatedIncome.this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) { // 完成点击事件触发该监听器
				boolean ke = true;
				if(type == 1){   // 开始时间
					// A start date is checked only against the end date, comparing year, then
					// month, then day; a start equal to the end is accepted.
					if(year > endyear){ // 如果选择的年份大于结束年份
						ke = false;
						ToastShow.show("您的选择的开始年份不能大于结束的年份");
					}else if(year == endyear){// 如果选择的年份等于结束年份
						if((monthOfYear+1) > endmonth){
							ke = false;
							ToastShow.show("您的选择的开始月份不能大于结束的月份");
						}else if((monthOfYear+1) == endmonth && dayOfMonth > endday){
							ke = false;
							ToastShow.show("您的选择的开始日期不能大于结束的日期");
						}
					}
					if(ke){
						startyear = year;
						startmonth = ( monthOfYear + 1 );
						startday = dayOfMonth;
						startTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						dialog.dismiss();
					}
				}else if(type == 2){ // 结束时间
					// An end year outside startyear to years is rejected. A year strictly between
					// them accepts any month and day without further checks.
					if(year >= startyear && year <= years){
						if(year == startyear || year == years){
							// In a boundary year, the month must not come before startmonth when
							// the year is startyear, and must not pass the current month when the
							// year is this year.
							if((year != startyear || (monthOfYear+1) >= startmonth) && !( year == years && (monthOfYear+1) > months ) ){
								// Day checks apply only when the month is also a boundary month.
								// Both checks may fail, and each one shows its own toast.
								if((monthOfYear+1) == startmonth || (monthOfYear+1) == months){
									if(year == years && (monthOfYear+1) == months && dayOfMonth > days){
										ke = false;
										ToastShow.show("您的选择的结束日不能大于今天");
									}
									if(year == startyear && (monthOfYear+1) == startmonth && dayOfMonth < startday){
										ke = false;
										ToastShow.show("您的选择的结束日不能小于开始日");
									}
								}
							}else{
								ke = false;
								ToastShow.show("您的选择的结束月份不能小于开始的月份或者当前月份");
							}
						}
					}else{
						ke = false;
						ToastShow.show("您的选择的结束年份不能小于开始的年份或者今年");
					}
					if(ke){
						endyear = year;
						endmonth = ( monthOfYear + 1 );
						endday = dayOfMonth;
						endTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						dialog.dismiss();
					}
				}
			}
		}, setyear, setyue, setday );
		dialog.show();
	}
}
