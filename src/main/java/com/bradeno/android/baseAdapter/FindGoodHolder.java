/*
 * Holds the views of one goods-source list row and fills them from a FindGoodsEntry. The
 * constructor looks up each child view once and stores the holder as the row's tag, so a recycled
 * row can get it back. setData is the public entry point. It builds the goods name with weight and
 * volume, the route, the vehicle requirement, the remarks and the pay type, then hands off to
 * helpers for cost, use-car time, value-added services, distance, waypoints and the insurance
 * mark. All values are read from item.getGoodsseas(), and any exception thrown while binding is
 * caught and printed in setData.
 */
package com.bradeno.android.baseAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.findGoods.FindGood;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.entry.FindGoodsEntry;
import com.bradeno.manager.entry.GoodsseaWayPoint;
import com.bradeno.manager.location.GeoUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 找货源item中的控件初始化类
 * 
 */
public class FindGoodHolder {
	public TextView goodname;// 货物
	private View valueaddedservice_line;// 增值服务行
	public LinearLayout valueaddedservice_item;// 增值服务容器
	public TextView collecting_money_status_btn;// 是否代收货款
	public TextView receipt_of_service_status_btn;// 是否上门业务员
	public TextView freight_type;// 预估车费：或预计收入
	public TextView remarksInformation;// 备注信息
	public LinearLayout remarksInformation_content;// 备注信息容器
	public TextView requiredVehicle;// 车辆要求
	public TextView distance;// 据装货地距离
	public TextView use_car;// 用车时间
	public TextView starting;// 起点
	public TextView finish;// 目的地
	public LinearLayout approach;// 途径点
	public TextView subsidies;// 奖
	public TextView paytype;// 支付方式
	public TextView yuguchefei;// 预估车费
	public LinearLayout freight;// 运费详情
	/**
	 * Parses both the release date and the use-car time in showTime. Each holder has its own
	 * instance.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());
	private ImageView insure;// 保险标志
	public FindGoodHolder(View convertView) {
		this.valueaddedservice_line=convertView.findViewById(R.id.valueaddedservice_line);
		this.remarksInformation = (TextView) convertView
				.findViewById(R.id.remarksInformation);

		this.requiredVehicle = (TextView) convertView
				.findViewById(R.id.requiredVehicle);

		this.distance = (TextView) convertView.findViewById(R.id.distance);

		this.subsidies = (TextView) convertView.findViewById(R.id.subsidies);

		this.starting = (TextView) convertView.findViewById(R.id.ff_starting);

		this.finish = (TextView) convertView.findViewById(R.id.ff_finish);

		this.use_car = (TextView) convertView.findViewById(R.id.use_car);

		this.yuguchefei = (TextView) convertView.findViewById(R.id.yuguchefei);

		this.freight = (LinearLayout) convertView.findViewById(R.id.freight);

		this.approach = (LinearLayout) convertView.findViewById(R.id.approach);

		this.valueaddedservice_item = (LinearLayout) convertView
				.findViewById(R.id.valueaddedservice_item);

		this.paytype = (TextView) convertView.findViewById(R.id.paytype);

		this.goodname = (TextView) convertView.findViewById(R.id.goodname);

		this.freight_type = (TextView) convertView
				.findViewById(R.id.freight_type);

		this.collecting_money_status_btn = (TextView) convertView
				.findViewById(R.id.collecting_money_status_btn);

		this.receipt_of_service_status_btn = (TextView) convertView
				.findViewById(R.id.receipt_of_service_status_btn);

		this.remarksInformation_content = (LinearLayout) convertView
				.findViewById(R.id.remarksInformation_content);
		
	this.insure=(ImageView)convertView.findViewById(R.id.insure);

		// The adapter reads this tag back for a recycled convertView, so the findViewById lookups
		// above run once per row view.
		convertView.setTag(this);
	}

	/**
	 * 途经点信息
	 * @param ct
	 * @param item
	 * @param holder
	 */
	private void approach(Activity ct, FindGoodsEntry item,
			FindGoodHolder holder) {
		if (item.getGoodsseas().getGoodsseaWayPointList() != null
				&& item.getGoodsseas().getGoodsseaWayPointList().size() > 0) {
			// removeAllViews is needed because a recycled row still holds the waypoint rows of the
			// entry it showed before; without it they would pile up.
			holder.approach.setVisibility(View.VISIBLE);
			holder.approach.removeAllViews();
			for (int i = 0; i < item.getGoodsseas().getGoodsseaWayPointList()
					.size(); i++) {
				GoodsseaWayPoint goodsseaWayPoint = (GoodsseaWayPoint) item.getGoodsseas()
						.getGoodsseaWayPointList().get(i);
				View acc = View.inflate(ct, R.layout.track_item, null);
				View addressesIcon = acc
						.findViewById(R.id.addressesIcon);
				// loadType "0" gets the start icon and "1" the end icon. Any other value,
				// including an empty one, gets the pass icon.
				String loadtype = StringTools.getstring(goodsseaWayPoint
						.getLoadType());
				if (loadtype.equals("0")) {// 起点
					addressesIcon
							.setBackgroundResource(R.drawable.history_start_icon);
				} else if (loadtype.equals("1")) {// 终点
					addressesIcon
					.setBackgroundResource(R.drawable.history_end_icon);
				} else {
					addressesIcon.setBackgroundResource(R.drawable.pass_icon);
				}
				TextView track = (TextView) acc
						.findViewById(R.id.ff_starting);
				track.setText(goodsseaWayPoint.getPointaddress());
				holder.approach.addView(acc);
			}
		} else {
			holder.approach.setVisibility(View.GONE);
		}

	}

	
	private void settingBaoxian(FindGoodsEntry item,FindGoodHolder holder){
	
		// The insurance mark is shown only for pay type "0", the same value setData labels as
		// online payment.
		if (StringTools.getstring(item.getGoodsseas().getPaytype()).equals("0")) {//在线支付
			holder.insure.setVisibility(View.VISIBLE);
		}else{
			holder.insure.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 计算距离
	 * @param item
	 * @param holder
	 */
	private void showdistance(final FindGoodsEntry item,FindGoodHolder holder){
		// Distance text is built only when the goods' origin coordinates and the stored
		// g_latitude/g_longitude are all present; otherwise the text is cleared. Longitude is
		// passed before latitude for both points.
		if(StringTools.isnotString(item.getGoodsseas().getFromlongitude())&&StringTools.isnotString(item.getGoodsseas().getFromlatitude())&&StringTools.isnotString(SaveData.getString("g_latitude", ""))&&StringTools.isnotString(SaveData.getString("g_longitude", ""))){
		double juli=	GeoUtil.GetDistance(Double.parseDouble(item.getGoodsseas().getFromlongitude()), Double.parseDouble(item.getGoodsseas().getFromlatitude()), Double.parseDouble(SaveData.getString("g_longitude", "")), Double.parseDouble(SaveData.getString("g_latitude", "")));
		
				
		String distance=StringTools.getstring(item.getGoodsseas().getDistance());
		// juli is in metres and is shown in kilometres with at most one decimal, e.g. 12345 gives
		// "12.3". If juli is 0 or the route distance is empty, a single space is shown instead.
		if(juli>0&&!TextUtils.isEmpty(distance)){	
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(1);
		Double jd=juli/1000;
		String ju=String.valueOf(nf.format(jd));
		
		// The route distance is read as metres and truncated to int. For example 800 gives
		// "全程约800米 " and 15600 gives "全程约15.6公里  ". A value of 0 or less drops the route part but
		// keeps the distance to the loading point.
		int distance_dou=(int)Double.parseDouble(distance);
		StringBuffer qcl=new StringBuffer("");
		if(distance_dou>0){
			if(distance_dou<1000){
				
				qcl.append("全程约"+distance_dou+"米 ");
				
			}else{
			qcl.append("全程约"+nf.format(distance_dou/1000.0)+"公里  ");
			}
		}
		holder.distance.setText(qcl.toString()+"您距装货地还有"+ju+"公里");
		}else{
			holder.distance.setText(" ");	
		}
		}else{
			holder.distance.setText("");
		}
	}
	
	/**
	 * Captures the goods source number at bind time, and each bind sets a new listener, so a click
	 * queries the entry the row currently shows. On click it opens the waiting dialog, then calls
	 * getlm with 8 and a bundle keyed "goodssourcenumber".
	 */
	private class FreightOnClickListener implements
			View.OnClickListener {
		private FindGood findGood;
		private String goodssourcenumber;

		public FreightOnClickListener(FindGood findGood,
				String goodssourcenumber) {
			this.findGood = findGood;
			this.goodssourcenumber = goodssourcenumber;
		}

		@Override
		public void onClick(View v) {
			PublicDialog.showorderDilog(findGood.getActivity(),
					"请稍等,正在查询...");
			Bundle bd = new Bundle();
			bd.putString("goodssourcenumber", goodssourcenumber);
			findGood.getlm(8, bd);
		}
	}
	


	/**
	 * 显示收集车费信息
	 * @param item
	 * @param holder
	 */
	private void showCost(FindGoodsEntry item,
			FindGoodHolder holder, FindGood ac) {
		// There are three cases. A fixed price is shown as "一口价:" with the price rounded up, e.g.
		// "88.2" gives "¥89". Otherwise pay type "0" makes the freight row clickable and fills the
		// expected income via subsidies. Any other pay type shows "运费:" and "自行议价".
		String Fixed = StringTools.getstring(item.getGoodsseas()
				.getFixedprice());
		if (!TextUtils.isEmpty(Fixed)) {
			holder.yuguchefei.setVisibility(View.VISIBLE);
			holder.freight.setVisibility(View.VISIBLE);
			double cost =Math.ceil( Double.parseDouble(item.getGoodsseas()
					.getFixedprice()));
			holder.yuguchefei.setText("¥" + (int) cost);
			holder.freight_type.setText("一口价:");
			holder.subsidies.setText("");
			// Clickable is set in every branch so the state from an online-pay entry does not
			// carry over on a recycled row.
			holder.freight.setClickable(false);
		} else {
			if (StringTools.getstring(item.getGoodsseas().getPaytype())
					.equals("0")) {// 0:在线支付
				holder.freight.setVisibility(View.VISIBLE);
				holder.freight.setClickable(true);
				holder.freight.setOnClickListener(new FreightOnClickListener(ac,
						item.getGoodsseas().getGoodssourcenumber()));
				subsidies(item, holder,item.getGoodsseas().getFromcity());
			} else {
				holder.freight.setClickable(false);
				holder.yuguchefei.setVisibility(View.VISIBLE);
				holder.freight.setVisibility(View.VISIBLE);
				holder.freight_type.setText("运费:");
				holder.subsidies.setText("");
				holder.yuguchefei.setText("自行议价");
			}
		}

	}

	/**
	 * 补贴信息
	 * @param item
	 * @param holder
	 * @param city
	 */
	private void subsidies(FindGoodsEntry item,
			FindGoodHolder holder, String city) {

		// Driver income is used when present, otherwise the budget cost. For example, cost "120"
		// with bonus "15" gives "¥120+奖励¥15". The first span covers indices 0–3 ("¥120"), and the
		// bonus span runs from just after "励" to index 10, covering "¥15".
		if (StringTools.isnotString(item.getGoodsseas().getBudgetcost())) {// 预估车费

			String cost;
			if (StringTools.isnotString(item.getGoodsseas()
					.getDriverincome())) {
				cost = item.getGoodsseas().getDriverincome();
			} else {
				cost = StringTools.getstring(item.getGoodsseas()
						.getBudgetcost());
			}
			holder.freight_type.setText("预计收入:");
			holder.yuguchefei.setText("");
			String subsidiesnum = "";
			// Bonus "0" or a missing bonus adds no bonus text. Any other value is appended as "+奖励¥" plus the bonus.
			if (StringTools.isnotString(item.getGoodsseas().getBonus()) && !item.getGoodsseas().getBonus().equals("0")) {
				subsidiesnum = ("+奖励¥" + item.getGoodsseas().getBonus());
			}
			 // length stays 0 when there is no bonus. It only matters when "励" appears in the
			 // text, which needs a non-"0" bonus.
			 int length=0;
			 if(StringTools.isnotString(item.getGoodsseas().getBonus())){
				 length=item.getGoodsseas().getBonus().length();
			 }
			holder.subsidies.setText(updataTextColor("¥"
					+ cost + subsidiesnum,cost.length()+1,length));
		} else {
			holder.freight_type.setText("运费:");
			holder.yuguchefei.setText("自行议价");
			holder.subsidies.setText("");
		}
	}

	// 改变部分textview的字体颜色
	private SpannableString updataTextColor(String time, int length,int sublength) {
		SpannableString msp = new SpannableString(time);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e3e")), 0,
				length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (time.indexOf("励") != -1) {
			
			msp.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff7e3e")),
					time.indexOf("励") + 1,time.indexOf("励") + sublength+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return msp;
	}

	/**
	 * 显示用车时间
	 * 
	 * @param item
	 * @param holder
	 */
	private void showTime(FindGoodsEntry item,
			FindGoodHolder holder) {
		try {
		Calendar cal;
		
			// The last two characters of the use-car time are dropped so the rest fits the
			// "yyyy-MM-dd HH:mm:ss" pattern. Cutting three more (":ss") gives times, and
			// substring(10, …) keeps " HH:mm", with index 10 being the space.
			String usertime = item.getGoodsseas().getUsecartime()
					.substring(0, item.getGoodsseas().getUsecartime().length() - 2);
			String dstr = item.getGoodsseas().getReleasedate().trim();
			if(TextUtils.isEmpty(dstr)){
				String times=usertime.substring(0, usertime.length()-3);
				holder.use_car.setText("用车时间:"+times);
			}else{
			Date date = sdf.parse(dstr);// 发布时间
			cal = GregorianCalendar.getInstance();
			cal.setTime(date);
			int fabu = cal.get(Calendar.MINUTE);
			int f_nian = cal.get(Calendar.YEAR);
			int f_yue = cal.get(Calendar.MONTH) + 1;
			int f_day = cal.get(Calendar.DAY_OF_MONTH);
			int f_hour = cal.get(Calendar.HOUR_OF_DAY);

			Date usrcardate = sdf.parse(usertime);// 用车时间
			Calendar cale = GregorianCalendar.getInstance();
			cale.setTime(usrcardate);
			int yongche = cale.get(Calendar.MINUTE);
			int y_nian = cale.get(Calendar.YEAR);
			int y_yue = cale.get(Calendar.MONTH) + 1;
			int y_day = cale.get(Calendar.DAY_OF_MONTH);
			int y_hour = cale.get(Calendar.HOUR_OF_DAY);
			// ca is the gap in minutes of the day between release and use-car time. A gap of 30 or
			// less on the same calendar day is shown as urgent.
			int ca = Math.abs(f_hour * 60 + fabu - yongche - y_hour * 60);
			if (ca <= 30 && f_nian == y_nian && f_yue == y_yue
					&& f_day == y_day) {
				holder.use_car.setText("用车时间:紧急用车");
			} else {
				// 当月载往下一个月
				Time local = new Time();
				local.set(System.currentTimeMillis());
				int year = local.year;
				int yue = local.month + 1;
				int day = local.monthDay;
				// n is the day offset from today to the use-car date. In the same month it is
				// y_day - day. For a later month of the same year it uses the current month's
				// length, e.g. today the 28th of a 30-day month and use-car on the 2nd gives
				// (30-28)+2 = 4.
				int n = 0;
				if (year > y_nian) {
					n = (31 - day) + y_day;
				} else if (year == y_nian && y_yue > yue) {
					n = (getDay(year, yue) - day) + y_day;
				} else if (year == y_nian && yue == y_yue) {
					n = y_day - day;
				} else if(year == y_nian && yue == y_yue&&day == y_day){
					n=0;
				}else if (year < y_nian) {
					n = -((31 - y_day) + day);
				} else if (year == y_nian && yue > y_yue) {
					n = -(((getDay(y_nian, y_yue) - y_day) + day));
				}
				String times=usertime.substring(0, usertime.length()-3);
				// An offset of 0, 1, 2 or -1 gives today, tomorrow, the day after or yesterday
				// plus the time. Other offsets show the full "yyyy-MM-dd HH:mm".
				if (n == 0) {
					holder.use_car.setText("用车时间:今天"+usertime.substring(10, usertime.length()-3));
				} else if (n == 1) {
					holder.use_car.setText("用车时间:明天"+usertime.substring(10, usertime.length()-3));
				} else if (n == 2) {
					holder.use_car.setText("用车时间:后天"+usertime.substring(10, usertime.length()-3));
				}else if (n > 2) {
					holder.use_car.setText("用车时间:"+times);
				} else if (n == -1) {
					holder.use_car.setText("用车时间:昨天"+usertime.substring(10, usertime.length()-3));
				} else if (n < -1) {
					holder.use_car.setText("用车时间:"+times);
				}
			}
		}
		} catch (Exception e) {
			// A short or unparsable time ends up here and use_car is not updated for this entry.
			e.printStackTrace();
		}
	}

	/**
	 * 增值服务信息
	 * @param item
	 * @param holder
	 */
	private void showservice(FindGoodsEntry item,
			FindGoodHolder holder) {
		// Tag ids are matched with indexOf, so the character "3" or "5" anywhere in the string
		// counts. "3" shows the collecting-money amount and "5" shows the service button.
		int collecting_money_status_index=StringTools.getstring(item.getGoodsseas().getTagsid()).indexOf("3");
		int valueaddedservice_index=StringTools.getstring(item.getGoodsseas().getTagsid()).indexOf("5");
		
		if (collecting_money_status_index == -1
				&&  valueaddedservice_index== -1) {
			holder.valueaddedservice_item.setVisibility(View.GONE);
			holder.valueaddedservice_line.setVisibility(View.GONE);
		
		} else {

			holder.valueaddedservice_item.setVisibility(View.VISIBLE);
			holder.valueaddedservice_line.setVisibility(View.VISIBLE);
			if (collecting_money_status_index == -1) {
				holder.collecting_money_status_btn.setVisibility(View.GONE);
			} else {
				holder.collecting_money_status_btn
						.setVisibility(View.VISIBLE);
				// The delegate amount is truncated to int, e.g. "150.8" gives "代收货款:¥150".
				holder.collecting_money_status_btn
						.setText("代收货款:¥"
								+ (int) Double.parseDouble(item
										.getGoodsseas()
										.getDelegateAmount()));
			}

			if (valueaddedservice_index == -1) {
				holder.receipt_of_service_status_btn
						.setVisibility(View.GONE);
			} else {
				holder.receipt_of_service_status_btn
						.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setData(Activity ct, FindGoodsEntry item,
			FindGoodHolder holder, FindGood findgoodsfragment) {
		try {
			
			StringBuffer goodbuffer = new StringBuffer();
			goodbuffer.append(StringTools.getstring(item.getGoodsseas()
					.getGoodsname()));// 货物名称

			// Weight and volume are added in parentheses when either is present. A missing value
			// is treated as "0.0", and "0.0" is left out. For example, weight "2.5" and volume
			// "10" give "name(2.5吨、10方)", while weight alone gives "name(2.5吨)". Up to two
			// decimals are kept.
			if (StringTools.isnotString(item.getGoodsseas().getGoodsweight())
					|| StringTools.isnotString(item.getGoodsseas()
							.getGoodsvolume())) {

				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);

				String sq = "(";
				goodbuffer.append(sq);

				String wei = !StringTools.isnotString(item.getGoodsseas()
						.getGoodsweight()) ? "0.0" : item.getGoodsseas()
						.getGoodsweight();
				String weight = wei.equals("0.0") ? "" : nf.format(Double
						.parseDouble(wei)) + "吨";
				goodbuffer.append(weight);

				String volume = "";
				// The "、" separator is added only when a weight was written before the volume.
				if (TextUtils.isEmpty(weight)) {

					String v = !StringTools.isnotString(item.getGoodsseas()
							.getGoodsvolume()) ? "0.0" : item.getGoodsseas()
							.getGoodsvolume();

					volume = (v.equals("0.0")) ? "" : nf.format(Double
							.parseDouble(v)) + "方";
				} else {
					String v = !StringTools.isnotString(item.getGoodsseas()
							.getGoodsvolume()) ? "0.0" : item.getGoodsseas()
							.getGoodsvolume();
					volume = (v.equals("0.0")) ? "" : "、" + nf.format(Double
							.parseDouble(v)) + "方";
				}
				goodbuffer.append(volume);
				goodbuffer.append(")");
			}

			holder.goodname.setText(goodbuffer.toString());

			String starting = StringTools.getstring(item.getGoodsseas()
					.getFromregion())
					+ StringTools.getstring(item.getGoodsseas().getFromtown());
			String finish = StringTools.getstring(item.getGoodsseas()
					.getToregion())
					+ StringTools.getstring(item.getGoodsseas().getTotown());
			requiredVehicle(item, holder);

			// The remarks container is hidden when there is no description.
			if (StringTools
					.isnotString(item.getGoodsseas().getDescription())) {
				remarksInformation_content
						.setVisibility(View.VISIBLE);
				remarksInformation.setText(StringTools
						.getstring(item.getGoodsseas().getDescription()));
			} else {
				remarksInformation_content
						.setVisibility(View.GONE);
			}

			holder.starting.setText(starting);
			holder.finish.setText(finish);
			// Online pay uses the same orange (#ff7e3e) as the cost spans; offline pay uses dark
			// grey.
			if (StringTools.getstring(item.getGoodsseas().getPaytype())
					.equals("0")) {
				holder.paytype.setText("线上支付");
				holder.paytype.setTextColor(Color.rgb(255, 126, 62));
			} else {
				holder.paytype.setText("线下支付");
				holder.paytype.setTextColor(Color.rgb(51, 51, 51));
			}
			
			showCost(item, holder, findgoodsfragment);// 显示车费
			showTime(item, holder);// 显示用车时间
			showservice(item, holder);// 增值服务
			showdistance(item, holder);//显示距离

			approach(ct, item, holder);// 途经点
			settingBaoxian(item, holder);//显示保险
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	private void requiredVehicle(final FindGoodsEntry item,
			FindGoodHolder holder) {

		String carlog = "";
		if (StringTools.isnotString(item.getGoodsseas().getCarlengthmax())) {
			// The maximum car length is read as millimetres and divided by 1000 as a double, so
			// "1700" gives "1.7米" and "6000" gives "6.0米".
			carlog = (Double.parseDouble(item.getGoodsseas().getCarlengthmax()) / 1000)
					+ "米";
		}
		String carstruct = StringTools.getstring(item.getGoodsseas()
				.getCarstruct());
		StringBuffer carlogAndCarstruct = new StringBuffer();
		if (carstruct.equals("中面") || carstruct.equals("小面")) {
			carlogAndCarstruct.append(carstruct);
		} else if (carstruct.equals("面包车")) {
			if (carlog.equals("1.7米")) {
				carlogAndCarstruct.append("小面");
			} else if (carlog.equals("2.7米")) {
				carlogAndCarstruct.append("中面");
			} else {
				carlogAndCarstruct.append(carstruct);
			}
		} else {
			carlogAndCarstruct.append(carlog + carstruct);
		}
		holder.requiredVehicle.setText(carlogAndCarstruct.toString());
	}

	/**
	 * 获得day
	 * 
	 * @param nYear
	 * @param nMonth
	 * @return
	 */
	private int getDay(int nYear, int nMonth) {
		// Returns the number of days in the month, using the Gregorian leap-year rule for
		// February, or 0 for a month outside 1–12.
		int nDay = 0;
		switch (nMonth) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			nDay = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			nDay = 30;
			break;
		case 2: {
			if (nYear % 4 == 0 && nYear % 100 != 0)
				nDay = 29;
			else if (nYear % 400 == 0)
				nDay = 29;
			else
				nDay = 28;
			break;
		}
		default:
			break;
		}
		return nDay;
	}


}
