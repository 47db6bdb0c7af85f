/*
 * Binds cargo listings to the rows of a find-goods list and turns a tap on a row's call button
 * into a phone call to the cargo owner. getView fills each row from the shared data list: the
 * route text, the pay type, a fixed or estimated freight price, and a use-car time label computed
 * from the release time and today's date. The call button checks a saved verification flag, then
 * hands off to doPrositive. doPrositive either sends the driver to complete vehicle details, or
 * marks the listing as called, registers a call-state listener and dials. When the call ends, the
 * listener records a grab entry on the application object and may start a background task.
 */
package com.ixlaria.entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.AsyncTask.RegistrationAsyncTask;
import com.ixlaria.activity.DetailsCargo;
import com.ixlaria.activity.FindGood;
import com.ixlaria.activity.ReleaseEmpty;
import com.ixlaria.biz.Phone_asy;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**找货适配器*****/
public class Findfoods_Adapter extends BaseAdapter implements PublicDialog.Nextmakt {
	/**
	 * The list screen; it is used to start activities for a result, to get the TelephonyManager
	 * and to supply the error handler for the background task.
	 */
	private FindGood mcontext;
	private String partyid="";
	/**
	 * The activity used to inflate rows, show toasts and open the details screen; the row click
	 * casts it to FragmentActivity.
	 */
	private Activity ct;
	/**
	 * Replaced in the constructor by the caller's list itself, not a copy, so changes the caller
	 * makes show after notifyDataSetChanged.
	 */
	private ArrayList<FindGoodsEntry> data = new ArrayList<FindGoodsEntry>();
	/**
	 * Parses both releasedate and the trimmed usecartime, so both must match this pattern or
	 * getView falls into its catch block.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Shown when the verification flag is neither "true" nor empty; the adapter registers itself
	 * as the dialog callback.
	 */
	private PublicDialog publicDialog=new PublicDialog();
	public Findfoods_Adapter(Activity ct,FindGood context,ArrayList<FindGoodsEntry> fc,String partyid) {
		this.mcontext=context;
		this.data=fc;
		this.partyid=partyid;
		this.ct=ct;
	}
	@Override
	public int getCount() {
		synchronized (data){
			return data.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids belong to slots in the list rather than to listings.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdapterAssist assist;
		// Inflates the row layout and collects its views once, then keeps the holder in the view
		// tag so recycled rows reuse it.
		if (convertView == null) {
			assist = new AdapterAssist();
			LayoutInflater _Inflater = LayoutInflater.from(ct);
			convertView = _Inflater.inflate(R.layout.findfoods_item, null);
			convertView.setClickable(true);
			assist.starting=(TextView)convertView.findViewById(R.id.ff_starting);
			assist.meiTextView=(TextView)convertView.findViewById(R.id.mei_qiang);
			assist.finish=(TextView) convertView.findViewById(R.id.ff_finish);
			assist.but_find_ll=(LinearLayout)convertView.findViewById(R.id.mei_qiang_ll);
			assist.use_car=(TextView)convertView.findViewById(R.id.fi_usecar);
			assist.yuguchefei=(TextView)convertView.findViewById(R.id.yuguchefei);
			assist.yunfeiandjuli=(LinearLayout)convertView.findViewById(R.id.yunfeiandjuli);
			assist.paytype=(TextView)convertView.findViewById(R.id.paytype);
			assist.goodname=(TextView)convertView.findViewById(R.id.goodname);
			assist.freight_type=(TextView)convertView.findViewById(R.id.freight_type);
			convertView.setTag(assist);
		}else{
			assist = (AdapterAssist) convertView.getTag();
		}
		try {
			// Guards against a position past the end of the list; such a row is returned with
			// whatever content it held before.
			if (data.size()>0&&data.size() - 1 >= position) {
				//货物类别
				String NullGoodname="";
				// Only a value accepted by JSONStrMap.isnotString is shown; otherwise the goods
				// text is cleared rather than left from a recycled row.
				if (JSONStrMap.isnotString(data.get(position).getGoodsseas().getGoodsname())){
					NullGoodname=data.get(position).getGoodsseas().getGoodsname();
				}
				assist.goodname.setText(NullGoodname);

				//获取货源详情id
				final String goodsseasid = data.get(position).getGoodsseas().getGoodsseasid();
				//获取出发地信息
				final String frompath=new StringBuilder()
						.append(data.get(position).getGoodsseas().getFromregion())
						.append(data.get(position).getGoodsseas().getFromtown())
						.toString();
				//获取需要到达的地方
				final String topath =new StringBuilder()
						.append(data.get(position).getGoodsseas().getToregion())
						.append(data.get(position).getGoodsseas().getTotown())
						.toString();

				assist.starting.setText(frompath);
				assist.finish.setText(topath);
				String paytype="";
				if (JSONStrMap.isnotString(data.get(position).getGoodsseas().getPaytype())){
					paytype=data.get(position).getGoodsseas().getPaytype();
				}
				// Only "0" counts as online payment, shown in orange. Any other value, including
				// the empty default, shows offline payment in dark grey.
				if (paytype.equals("0")){
					assist.paytype.setText("线上支付");
					assist.paytype.setTextColor(Color.rgb(255,126,62));
				}else{
					assist.paytype.setText("线下支付");
					assist.paytype.setTextColor(Color.rgb(51, 51, 51));
				}

				String Fixed="";
				if (JSONStrMap.isnotString(data.get(position).getGoodsseas().getFixedprice())){
					Fixed=data.get(position).getGoodsseas().getFixedprice();
				}
				// A non-empty fixed price wins over the estimated cost and is rounded up. For
				// example, "123.2" becomes 124.0 and is shown as ￥124.
				if(!TextUtils.isEmpty(Fixed)){
					assist.yuguchefei.setVisibility(View.VISIBLE);
					assist.yunfeiandjuli.setVisibility(View.VISIBLE);
					double cost = Math.ceil(Double.parseDouble(data.get(position).getGoodsseas().getFixedprice()));
					assist.yuguchefei.setText("￥"+(int)cost);
					assist.freight_type.setText("一口价:");
				}else{
					// The estimated freight block is shown only when both ends are in Hangzhou, by
					// city, or in Haining, by region. For example, going from 杭州市 to 上海市 makes the
					// second clause true, so the block is hidden. A null city throws here and is
					// handled by the catch below.
					if ((!data.get(position).getGoodsseas().getFromcity().equals("杭州市") && !data.get(position).getGoodsseas().getFromcity().equals("杭州")&&! data.get(position).getGoodsseas().getFromregion().equals("海宁市"))
							|| (!data.get(position).getGoodsseas().getTocity().equals("杭州市") && !data.get(position).getGoodsseas().getTocity().equals("杭州")&&! data.get(position).getGoodsseas().getToregion().equals("海宁市"))) {
						assist.yunfeiandjuli.setVisibility(View.GONE);
					}else{
						assist.yunfeiandjuli.setVisibility(View.VISIBLE);
						assist.freight_type.setText("运费:");
						if(JSONStrMap.isnotString(data.get(position).getGoodsseas().getBudgetcost())){
							// The estimated cost is truncated, not rounded, so "88.9" is shown as
							// ￥88.
							double cost = Double.parseDouble(data.get(position).getGoodsseas().getBudgetcost());
							assist.yuguchefei.setText("￥"+(int)cost);
							assist.yuguchefei.setVisibility(View.VISIBLE);
						}else{
							assist.yuguchefei.setVisibility(View.GONE);
						}
					}
				}

				final String tel=data.get(position).getGoodsseas().getTrademobilenumber();
				//是否已拨打
				String iscalled=data.get(position).getIscalled();
				// Drops the last two characters of usecartime, leaving "yyyy-MM-dd HH:mm:ss" for
				// sdf. Later, removing three more characters drops ":ss", and substring(10, …)
				// keeps " HH:mm", because index 10 is the space.
				String usertime=data.get(position).getGoodsseas().getUsecartime().substring(0,data.get(position).getGoodsseas().getUsecartime().length()-2);
				String dstr =data.get(position).getGoodsseas().getReleasedate().trim();
				// With no release date, the absolute use time is shown without the seconds.
				if(TextUtils.isEmpty(dstr)){
					String times=usertime.substring(0,usertime.length()-3);
					assist.use_car.setText(times);
				}else{
					//用车时间处理
					Date date = sdf.parse(dstr);
					Calendar cal = GregorianCalendar.getInstance();
					cal.setTime(date);
					int fabu=cal.get(Calendar.MINUTE);
					int f_nian=cal.get(Calendar.YEAR);
					int f_yue=cal.get(Calendar.MONTH) + 1;
					int f_day=cal.get(Calendar.DATE);
					int f_hour=cal.get(Calendar.HOUR_OF_DAY);
					Date usrcardate = sdf.parse(usertime);
					Calendar cale = GregorianCalendar.getInstance();
					cale.setTime(usrcardate);
					int yongche=cale.get(Calendar.MINUTE);
					int y_nian=cale.get(Calendar.YEAR);
					int y_yue=cale.get(Calendar.MONTH) + 1;
					int y_day=cale.get(Calendar.DATE);
					int y_hour=cale.get(Calendar.HOUR_OF_DAY);
					// This is the gap in minutes of the day between release and use. For example,
					// a release at 10:20 and use at 10:45 gives |620 - 645| = 25. That is within
					// 30 and on the same date, so the row shows urgent use.
					int ca=Math.abs((f_hour*60+fabu)-yongche-y_hour*60);
					if(ca<=30&&f_nian==y_nian&&f_yue==y_yue&&f_day==y_day){
						assist.use_car.setText("紧急用车");
					}else{
						Time local=new Time();
						local.set(System.currentTimeMillis());
						int year = local.year;// 当前年
						int yue= local.month+ 1; // 当前月
						int day= local.monthDay; // 当前天
						// n is the number of days from today to the use date. Across a year
						// boundary, the current month is taken as 31 days: today on day 30 and use
						// on day 2 of a later year gives 31 - 30 + 2 = 3. For a later month of the
						// same year, the current month's real length is used: day 28 of a 30-day
						// month and use on day 1 gives 30 - 28 + 1 = 3.
						int n=0;
						if (year > y_nian) {
							n = 31 - day + y_day;
						} else if (year == y_nian && y_yue > yue) {
							n = getDay(year, yue) - day + y_day;
						} else if (year == y_nian && yue == y_yue) {
							n = y_day - day;

						} else if (year == y_nian && yue == y_yue && day == y_day) {
							n = 0;
						}else if(year<y_nian){
							// Past use dates give negative n, built the same way with the sign
							// flipped.
							n=-(31-y_day+day);
						}else if(year==y_nian&&yue>y_yue){
							n=-(getDay(y_nian,y_yue)-y_day+day);
						}

						String times=usertime.substring(0,usertime.length()-3);
						// n of 0, 1, 2 or -1 becomes today, tomorrow, the day after or yesterday
						// plus " HH:mm"; any other n shows the full date and time.
						if(n==0){
							assist.use_car.setText("今天"+usertime.substring(10,usertime.length()-3));
						}else if( n==1){
							assist.use_car.setText("明天"+usertime.substring(10,usertime.length()-3));
						}else if(n==2){
							assist.use_car.setText("后天"+usertime.substring(10,usertime.length()-3));
						}else if(n>2){
							assist.use_car.setText(times);
						}else if(n==-1){
							assist.use_car.setText("昨天"+usertime.substring(10,usertime.length()-3));
						}else if(n<-1){
							assist.use_car.setText(times);
						}
					}
				}

				//拨打货主电话
				assist.but_find_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The saved "syj_status" flag decides the result: "true" goes on to call,
						// an empty value means the check is still running and shows a wait toast,
						// and any other value opens the certification dialog.
						if(SaveData.getString("syj_status","").equals("true")){
							// Packs the position, partyid and goodsseasid into one string, which
							// doPrositive splits on commas. A comma inside partyid or goodsseasid
							// would shift the parts. The trailing comma leaves no extra element,
							// because split drops trailing empty strings.
							String title=new StringBuilder().append(position).append(",")
									.append(partyid).append(",").append(goodsseasid).append(",")
									.toString();
							doPrositive(title,tel);
						}else{
							if(TextUtils.isEmpty(SaveData.getString("syj_status",""))){
								ToastShow.show(ct, "请稍等，正在查询您的实名认证信息");
							}else {
								publicDialog.setNextmakt(Findfoods_Adapter.this);
								publicDialog.showDialog(ct, "三证认证司机才可参与抢单，请确保已上传三证！\n\n9月起只有金牌司机才可以抢单。\n " +
										"\n马上加入，立享高额奖励!\n  \n如有疑问，详情咨询 400-000-0000 (9:00-17:00)", "确定", -1,-7, false, true);
							}
						}
					}
				});

				// "no".equals also handles a null flag, which falls to the call-again label and
				// background.
				if("no".equals(iscalled)){ //no代表还没拨打
					assist.meiTextView.setText("电话抢单");
					assist.but_find_ll.setBackgroundResource(R.drawable.button_qiang_sele);
				}else {
					assist.meiTextView.setText("再次抢单");
					assist.but_find_ll.setBackgroundResource(R.drawable.btn_bg_lvlv);
				}

				//进入货主详情界面
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ct,DetailsCargo.class);
						intent.putExtra("goodsseasid",goodsseasid);
						intent.putExtra("partyid",partyid);
						((FragmentActivity)ct).startActivityForResult(intent, 1);
					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
			assist.use_car.setText("");
			assist.but_find_ll.setOnClickListener(null);
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	//获取天数
	private int getDay(int year,int yue) {
		int day = 0;
		switch (yue) {
			case 1:
				day = 31;
				break;
			case 3:
				day = 31;
				break;
			case 5:
				day = 31;
				break;
			case 7:
				day = 31;
				break;
			case 8:
				day = 31;
				break;
			case 10:
				day = 31;
				break;
			case 12:
				day = 31;
				break;
			case 4:
				day = 30;
				break;
			case 6:
				day = 30;
				break;
			case 9:
				day = 30;
				break;
			case 11:
				day = 30;
				break;
			case 2:
				if ((year % 4 == 0) && (year % 100 != 0)) {
					day = 29;
				} else if (year % 400 == 0) {
					day = 29;
				} else {
					day = 28;
				}
				break;
		}
		return day;
	}

	//抢单电话
	public void doPrositive(String title,String tag){
		// Without a saved plate number or vehicle structure, the driver is sent to ReleaseEmpty
		// with request code 3. The phone number and the packed title string go along as extras.
		if(TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))||TextUtils.isEmpty(SaveData.getString("carstruct", ""))){
			Intent it = new Intent(ct, ReleaseEmpty.class);
			Bundle bd = new Bundle();
			bd.putString("tile","完善资料");
			bd.putString("btn","完善资料");
			bd.putString("tell",tag);
			bd.putString("info",title);
			bd.putString("desption","请完善您的车辆信息，快速抢单");
			it.putExtras(bd);
			mcontext.startActivityForResult(it,3);
		}else{
			final String[] tl=title.split(",");
			// Reads the row position back from the packed title and marks that listing as called
			// before dialing. Only emptiness is checked, not whether the position is still in
			// range.
			int itemid=Integer.parseInt(tl[0]);
			if(data.size()>0){
				data.get(itemid).setIscalled("yes");
				notifyDataSetChanged();
			}
			TelephonyManager telephonyManager=mcontext.getTelephonyManager();
			// onCall becomes true on OFFHOOK. An IDLE before any OFFHOOK is ignored, such as the
			// state reported when listening starts. ix limits the grab record and background task
			// to the first call that ends after registration.
			telephonyManager.listen(new PhoneStateListener(){
				private int ix=0;
				private boolean onCall;
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					switch (state) {
						case TelephonyManager.CALL_STATE_IDLE:
							if(onCall){
								if(ix==0){
									Grab_single object=new Grab_single();
									object.setGoodsseasid(tl[2]);
									object.setPartyid(tl[1]);
									ChApplication.getApplication().grab_singles.add(object);
									// The registration task with Phone_asy runs only when
									// PublicParameter.isii is set. Errors from it go to the list
									// screen's handler.
									if(PublicParameter.isii){
										RegistrationAsyncTask asyncTasks=new RegistrationAsyncTask();
										Phone_asy asy =new Phone_asy(ct,mcontext.handler_error);
										asyncTasks.init(asy);
										asyncTasks.execute("");
									}
									ix=1;
								}
								onCall=false;
							}
							break;
						case TelephonyManager.CALL_STATE_OFFHOOK:
							onCall=true;
							break;
						default:
							break;
					}
				}
			}, PhoneStateListener.LISTEN_CALL_STATE);
			// ACTION_CALL dials directly without a confirmation screen. The listing stays marked
			// as called even when there is no number and only the toast is shown.
			if(mcontext.isnotString(tag)){
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tag));//直接拨打电话
				mcontext.startActivity(intent);
			}else{
				ToastShow.show(ct, "货主没有留下电话号码");
			}
		}
	}
	@Override
	public void makt(int tag) {

	}



}
