/*
 * Shows the details of one freight order, identified by the "goodstaxitradeid" intent extra.
 * onCreate binds the views, shows the loading dialog and starts loader 1, which posts the trade
 * number to the detail endpoint through AsyncTaskLoad. onLoadFinished parses the returned "data"
 * JSON into entry with Gson and fills the views, then hands entry to statusOhange, showCost and
 * approach. Request failures arrive on handler_error. Comment results arrive on Commenthandler,
 * which reloads the order through getlm so the new evaluation is displayed.
 */
package com.ixlaria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.GoodsseaWayPoint;
import com.ixlaria.entry.OrderQuantityEntry;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.DialogCommtent;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

//订单详情
public class OrderQuantity extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>> ,View.OnClickListener{

	private TextView from, to, cartime, weight, size,linkman,codenumber,tradetime,chengjiaoriqi,
	yugong,xiantiao,patyepe,o_orderstatus,inputcardata;
	private TextView commented1,commented2,goodsname,yu_carGong;
	private ImageView comment2,comment1;
	/**
	 * goodstaxitradeid comes from the intent, partyid from saved data and topartyid from the
	 * loaded entry; the comment dialog receives all three.
	 */
	private String goodstaxitradeid,status = "",frompartyid,partyid,topartyid;
	private LoaderManager lm;
	private FrameLayout y_info,mepingjia;
	private View top_line;
	private LinearLayout owninpinglun;
	private TextView yunfei,o_tujingdi;
	private Button  order_tv;
	/**
	 * Stays null until the first successful load, so any code reading it must run after
	 * onLoadFinished has parsed data.
	 */
	private OrderQuantityEntry entry;
	private ImageView o_shangxia,oq_return;
	private LinearLayout o_adddata,showgg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.orderquantity);
		lm = getSupportLoaderManager();
		findViews();
		setlisten();
	}

	/**
	 * Must run after findViews, because it attaches listeners to views found there; it also reads
	 * the order id that onCreateLoader sends as "tradenumber".
	 */
	private void setlisten() {
		oq_return.setOnClickListener(this);
		order_tv.setOnClickListener(this);
		goodstaxitradeid = getIntent().getStringExtra("goodstaxitradeid");
		partyid = SaveData.getString("partyid", "");
		// The dialog opened here is closed in the finally block of onLoadFinished, whatever the
		// result.
		PublicDialog.showDilog(this);
		lm.initLoader(1, null, this);
	}

	/**
	 * Destroying loader 1 first makes initLoader build a new AsyncTaskLoad instead of reusing an
	 * existing loader with the same id, so the order is fetched again.
	 */
	public void getlm() {
		lm.destroyLoader(1);
		lm.initLoader(1, null, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			MobclickAgent.onEvent(this, "jump_orderQuantity");
			finish();
			break;
		case R.id.ord_tv:
			MobclickAgent.onEvent(this, "pinglun_orderQuantity");
			// Until a load has succeeded there is no trade to comment on, so the button does
			// nothing.
			if (entry == null) {
				break;
			}
			DialogCommtent dialogCommtent = new DialogCommtent(this,entry.getGoodstaxitradeid(), partyid,topartyid,Commenthandler);
			dialogCommtent.but_Comment();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void findViews() {	
		((TextView)findViewById(R.id.title)).setText("订单详情");
		from = (TextView) this.findViewById(R.id.oq_tv1);
		to = (TextView) this.findViewById(R.id.oq_tv2);
		cartime = (TextView) this.findViewById(R.id.oq_tv3);
		weight = (TextView) this.findViewById(R.id.oq_tv5);
		o_orderstatus = (TextView) this.findViewById(R.id.o_orderstatus);
		goodsname = (TextView) this.findViewById(R.id.oq_tv_goodname);
		size = (TextView) this.findViewById(R.id.oq_tv6);
		yu_carGong = (TextView)this.findViewById(R.id.yu_carGong);
		linkman = (TextView) this.findViewById(R.id.oq_tv9);
		codenumber = (TextView) this.findViewById(R.id.oq_tv10);
		top_line = this.findViewById(R.id.top_line);
		tradetime = (TextView) this.findViewById(R.id.tradetime);
		mepingjia = (FrameLayout) this.findViewById(R.id.mepingjia);
		y_info = (FrameLayout) this.findViewById(R.id.y_info);
		owninpinglun = (LinearLayout) this.findViewById(R.id.owninpinglun);
		xiantiao = (TextView) this.findViewById(R.id.xiantiao);
		inputcardata = (TextView) this.findViewById(R.id.inputcardata);
		chengjiaoriqi = (TextView) this.findViewById(R.id.chengjiaoriqi);
		yugong = (TextView) this.findViewById(R.id.yugong);
		o_tujingdi = (TextView) this.findViewById(R.id.o_tujingdi);
		o_shangxia = (ImageView) this.findViewById(R.id.o_shangxia);
		o_adddata = (LinearLayout)this.findViewById(R.id.o_adddata);
		showgg = (LinearLayout) this.findViewById(R.id.showgg);
		yunfei = (TextView) this.findViewById(R.id.yunfei);
		patyepe = (TextView) this.findViewById(R.id.patyepe);
		commented1 = (TextView) this.findViewById(R.id.oq_tv11);
		commented2 = (TextView) this.findViewById(R.id.orq_tv_contextcommtent);
		comment1 = (ImageView) this.findViewById(R.id.orq_good_2);
		comment2 = (ImageView) this.findViewById(R.id.orq_good_1);
		oq_return = (ImageView) this.findViewById(R.id.go_back);
		oq_return.setVisibility(View.VISIBLE);
		order_tv = (Button) findViewById(R.id.ord_tv);
	}

	/**
	 * Only id 1 gets request data; any other id yields a loader with null keys and values and an
	 * empty path.
	 */
	@Override
	public Loader<Map<String, String>> onCreateLoader(int arg0, Bundle arg1) {
		String[] key = null;
		String[] value = null;
		String path = "";
		if(arg0 == 1){
			key = new String[] { "tradenumber" };
			value = new String[]{goodstaxitradeid};
			path = "https://api.example/goodstaxiappcs/selectGoodsseasTradeDetailByTradeNumber";
		}
		return new AsyncTaskLoad(this,key,value,handler_error,path);
	}
	private void statusOhange(String status){
		// Keeps the first 16 characters, e.g. a "yyyy-MM-dd HH:mm:ss" string becomes "yyyy-MM-dd
		// HH:mm"; a shorter string throws StringIndexOutOfBoundsException, which the catch in
		// onLoadFinished absorbs.
		String dd = entry.getInputdate().trim().substring(0, 16);
		tradetime.setText(dd);
		chengjiaoriqi.setText("成交日期:");
		// Unfinished statuses hide the whole evaluation area; a status in neither list leaves its
		// visibility as the layout set it.
		if (status.equals("待支付") || status.equals("异常") || status.equals("待出车")
				|| status.equals("待装货") || status.equals("待卸货")
				|| status.equals("待确认")) {
			mepingjia.setVisibility(View.GONE);
			owninpinglun.setVisibility(View.GONE);
			xiantiao.setVisibility(View.GONE);
			top_line.setVisibility(View.GONE);
		} else if (status.equals("已完成") || status.equals("谈妥")) {
			mepingjia.setVisibility(View.VISIBLE);
			owninpinglun.setVisibility(View.VISIBLE);
			xiantiao.setVisibility(View.VISIBLE);
			top_line.setVisibility(View.VISIBLE);
			// The driver-side evaluation is shown through pingsijicontent, and the comment button
			// is hidden once that evaluation exists.
			if(entry.getTopartyevaluation() != null){
				String content;
				if(JSONStrMap.isnotString(entry.getTopartyevaluation().getContent())){
					content = entry.getTopartyevaluation().getContent();
				}else{
					content = "";
				}
				String score;
				if(JSONStrMap.isnotString(entry.getTopartyevaluation().getScore())){
					score = entry.getTopartyevaluation().getScore();
				}else{
					score = "";
				}
				pingsijicontent(content, score);
				order_tv.setVisibility(View.GONE);
			}
			if(entry.getFrompartyevaluation() != null){
				String o_content;
				if(JSONStrMap.isnotString(entry.getFrompartyevaluation().getContent())){
					o_content = entry.getFrompartyevaluation().getContent();
				}else{
					o_content = "";
				}
				String o_score;
				if(JSONStrMap.isnotString(entry.getFrompartyevaluation().getScore())){
					o_score = entry.getFrompartyevaluation().getScore();
				}else{
					o_score = "";
				}
				pingcontent(o_content, o_score);	
			}
		}
	}
	/**
	 * Takes the fixed price and the distance as strings, with an empty string meaning absent, as
	 * JSONStrMap.getstring supplies them.
	 */
	private void showCost(String fixedprice,String distance){
		if(!TextUtils.isEmpty(fixedprice)){//固定价
			// The price is truncated, not rounded: "99.9" shows as ￥99.
			yunfei.setText("￥" + (int) Double.parseDouble(fixedprice));
			// "0.0" and "0" count as no distance. Otherwise the value is divided by 1000 and cut
			// to one decimal: "12345" gives 12.345, then 123, then 12.3.
			if(!TextUtils.isEmpty(distance) && !"0.0".equals(distance) && !"0".equals(distance)){
				double juli = Double.parseDouble(distance)/1000;
				int julin = (int)(10*juli);
				yu_carGong.setText(julin/10.0 + "");
			}else{
				showgg.setVisibility(View.GONE);
			}
			
		}else{
			
			// Without a fixed price, only orders whose from-city is "杭州市" or "杭州" show an estimate
			// block; every other city hides y_info completely.
			if(entry.getFromcity().equals("杭州市")  || entry.getFromcity().toString().equals("杭州")){
				if(!TextUtils.isEmpty(distance) && !"0.0".equals(distance) && !"0".equals(distance)){
					double juli = Double.parseDouble(distance)/1000;
					int julin = (int)(10*juli);
					yu_carGong.setText(julin/10.0 + "");
				}else{
					y_info.setVisibility(View.GONE);
				}
				// With no cost, both the label and the amount are hidden, not shown empty.
				if(JSONStrMap.isnotString(entry.getCost())){
					yunfei.setText("￥" + (int) Double.parseDouble(entry.getCost()));
				}
				else{
					yugong.setVisibility(View.GONE);
					yunfei.setVisibility(View.GONE);
				}
			}else{
				y_info.setVisibility(View.GONE);
			}
			
		}
	}
	/**
	 * Builds the waypoint list under a header that toggles it.
	 */
	private void approach(){//添加途径点
		List<GoodsseaWayPoint> li = entry.getWaypoints();
		// The header and its toggle listener are set up only when waypoints exist; with an empty
		// list the header keeps its layout visibility.
		if(li.size()>0){
			o_tujingdi.setVisibility(View.VISIBLE);
			o_shangxia.setImageResource(R.drawable.add_down_icon);
			o_tujingdi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each click flips the list's visibility and swaps the arrow icon to match.
					if(o_adddata.getVisibility()==View.VISIBLE){
						o_adddata.setVisibility(View.GONE);
						o_shangxia.setImageResource(R.drawable.add_up_icon);
					}else{
						o_shangxia.setImageResource(R.drawable.add_down_icon);
						o_adddata.setVisibility(View.VISIBLE);
					}	
				}
			});
			
		}
		// Clearing first keeps a reload through getlm from appending a second copy of the rows.
		o_adddata.removeAllViews();
		// Each waypoint becomes one row: a pass icon followed by its address in white 20sp text.
		for(int i=0;i<li.size();i++){
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setAdjustViewBounds(true);
			imageView.setImageResource(R.drawable.pass_icon);
			layout.addView(imageView);
			
			TextView textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(20);
			textView.setText(li.get(i).getPointaddress());
			layout.addView(textView);
			o_adddata.addView(layout);
		}
	}

	// 返回数据不为OK的处理
	private Handler handler_error = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 means no response, and the toast separates a timeout from having no network.
			// what 2 carries a server message String in obj.
			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(OrderQuantity.this)) {
					ToastShow.show(OrderQuantity.this, "连接超时");
				} else {
					ToastShow.show(OrderQuantity.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(OrderQuantity.this, msginfo);
				break;
			}
		}
	};

	

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			// A map is handled only if its "rs" equals "success"; any other value shows the
			// server's "msg" instead.
			if (load.getId() == 1) {
				if (map != null) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						String result = map.get("data");
						// The date format applies only to fields the entry class declares as
						// dates; the time strings cut below are plain strings.
						Gson gson= new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
						entry = gson.fromJson(
								result, new TypeToken<OrderQuantityEntry>() {}.getType());

						topartyid = entry.getTopartyid();

						// Only a pay type of exactly "0" is shown as online; any other value,
						// including an empty one, shows as offline.
						if (JSONStrMap.getstring(entry.getPaytype()).equals("0")) {
							patyepe.setText("线上支付");

						} else {
							patyepe.setText("线下支付");
						}
						// Each address line is region plus town, with missing parts added as empty
						// strings by getstring.
						StringBuffer buffer_from = new StringBuffer();
						buffer_from.append(JSONStrMap.getstring(entry.getFromregion()));
						buffer_from.append(JSONStrMap.getstring(entry.getFromtown()));

						StringBuffer buffer_to = new StringBuffer();
						buffer_to.append(JSONStrMap.getstring(entry.getToregion()));
						buffer_to.append(JSONStrMap.getstring(entry.getTotown()));

						from.setText(buffer_from.toString());
						to.setText(buffer_to.toString());
						status = JSONStrMap.getstring(entry.getStatus());
						o_orderstatus.setText(status);
						statusOhange(status);
						showCost(JSONStrMap.getstring(entry.getFixedprice()), JSONStrMap.getstring(entry.getDistance()));
						// The car-use time is trimmed and cut to 16 characters in the same way as
						// the input date.
						cartime.setText(JSONStrMap.isnotString(entry.getUsecartime().trim()) ? entry.getUsecartime().trim().substring(0, 16):"");
						frompartyid = entry.getFrompartyid();

						goodsname.setText(entry.getGoodsname());

						NumberFormat format = NumberFormat.getInstance();
						format.setMaximumFractionDigits(2);
						
						// A missing weight is treated as "0.0" and shown blank. Otherwise it is
						// formatted with at most two fraction digits, so "1.2345" shows as "1.23".
						// Only the exact text "0.0" is blanked; "0" shows as "0".
						String goodsweight = JSONStrMap.isnotString(entry.getGoodsweight()) ? entry.getGoodsweight():"0.0";
						String wei = goodsweight.equals("0.0")?"":format.format(Double.parseDouble(entry.getGoodsweight()))+"";
						weight.setText(wei);
						
						// Volume follows the same rule as weight.
						String goodsvolume = JSONStrMap.isnotString(entry.getGoodsvolume()) ? entry.getGoodsvolume():"0.0";
						String s = goodsvolume.equals("0.0")?"":format.format(Double.parseDouble(entry.getGoodsvolume()))+"";
						size.setText(s);
						linkman.setText(entry.getFrompartyname());
						codenumber.setText(entry.getTrademobilenumber());
						approach();
					} else {
						ToastShow.show(OrderQuantity.this, msg);
					}
				} else {
					ToastShow.show(OrderQuantity.this, "数据加载失败！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every outcome; destroying the loader means a later initLoader with id 1
			// starts a new request.
			PublicDialog.can_payCanDialog();
			lm.destroyLoader(load.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}
	//货主评论
	private Handler Commenthandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String srt = (String) msg.obj;
			if("评论成功！".equals(srt)){
				getlm();
			}
			ToastShow.show(OrderQuantity.this, srt);
		}
	};
	/**
	 * Displays the cargo owner's evaluation in commented1 with the icon in comment2.
	 */
	private void pingcontent(String content,String score){//货主评论
		// The text view becomes visible only when JSONStrMap.isnotString accepts the content.
		if(JSONStrMap.isnotString(content)){
			commented1.setVisibility(View.VISIBLE);
		}
		// Only the scores "100" (good icon) and "0" (bad icon) set the icon and the text; any
		// other score leaves both unchanged.
		if("100".equals(score)){
			comment2.setImageResource(R.drawable.good2_icon);
			commented1.setText(content);
		}else if("0".equals(score)){
			comment2.setImageResource(R.drawable.bad2_icon);
			commented1.setText(content);
		}
	}
	/**
	 * Displays the driver's evaluation in commented2 with the icon in comment1, using the same
	 * visibility and score rules as pingcontent.
	 */
	private void pingsijicontent(String content,String score){//车主评论
		if(JSONStrMap.isnotString(content)){
			commented2.setVisibility(View.VISIBLE);
		}
		if("100".equals(score)){
			comment1.setImageResource(R.drawable.good2_icon);
			commented2.setText(content);
		}else if("0".equals(score)){
			comment1.setImageResource(R.drawable.bad2_icon);
			commented2.setText(content);
		}
	}

}
