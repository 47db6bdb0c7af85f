/*
 * Binds each OrderFragmentEntry in a shared list to an order_item row inside OrderFragment,
 * reusing rows through an Order_Assist holder kept in the view tag. getView turns the entry's
 * status string into a label. For states the user can advance, it shows the action button and
 * wires it through orderstatus to the next status tag. Those clicks either open the comment dialog
 * or, after a GPS check, start UpdateOrderStatus with the adapter, handler and position. Loading
 * and unloading states also switch the global location client to a 10-second interval, and tapping
 * a row opens OrderQuantity for a result.
 */
package com.ixlaria.entry;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.activity.NewMain;
import com.bradeno.android.activity.order.OrderFragment;
import com.ixlaria.activity.OrderQuantity;
import com.ixlaria.biz.Dialog_Commtent;
import com.ixlaria.biz.UpdateOrderStatus;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.gpsclass.domain.GpsApi;
import com.ixlaria.until.JSONStrMap;
import com.ixlaria.xmpp.domain.Global;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Order_Adapter extends BaseAdapter{
	private Handler handler; 
	public OrderFragment fragment;
	private NewMain mian = new NewMain();
	private String partyid;
	/**
	 * The list is held by reference, so changes the caller or Dialog_Commtent make to it show up
	 * on the next getView. The constructor replaces this initial empty list.
	 */
	private ArrayList<OrderFragmentEntry> orderdata=new ArrayList<OrderFragmentEntry>();
	
	/**
	 * partyid is passed unchanged to Dialog_Commtent, and handler to each UpdateOrderStatus task.
	 */
	public Order_Adapter(OrderFragment fragment,Handler handler,ArrayList<OrderFragmentEntry> orderdata,String partyid){
		this.fragment=fragment;
		this.orderdata=orderdata;
		this.handler= handler;
		this.partyid = partyid;
	}

	public int getCount() {
		return orderdata.size();
	}

	public OrderFragmentEntry getItem(int position) {
		return orderdata.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position,View view, ViewGroup parent) {
		
		
		// Any exception while binding is printed, and the row is returned as far as it was filled,
		// so one bad entry does not stop the list from drawing.
		try {
			Order_Assist assist;
			if(view==null){
				assist=new Order_Assist();
				
				// Only newly inflated rows look up their child views; recycled rows reuse the
				// holder stored with setTag below.
				view=LayoutInflater.from(fragment.getActivity()).inflate(R.layout.order_item, null);
				view.setClickable(true);
				assist.paytype= (TextView) view.findViewById(R.id.paytype);// 支付方式
				assist.but_order_ll = (LinearLayout) view.findViewById(R.id.but_order_ll);// 出车.装货.卸货.评价
				assist.finish = (TextView) view.findViewById(R.id.or_finish);//到达地
				assist.starting = (TextView) view.findViewById(R.id.or_starting);
				assist.pinglun = (TextView) view.findViewById(R.id.pinglun);
				assist.use_car = (TextView) view.findViewById(R.id.or_tvusecar);
				assist.status_t = (TextView) view.findViewById(R.id.status_t);//订单状态
				assist.yuguchefei = (TextView) view.findViewById(R.id.yuguchefei);
				
				view.setTag(assist);
			}else{
				assist=(Order_Assist) view.getTag();
			}
			
			// A position beyond the list, or a null entry, returns the row without rebinding it.
			if(orderdata.size()-1<position||orderdata.get(position)==null){
				return view;
			}
			
			final OrderFragmentEntry entry=getItem(position);
			
			String paytype="";
     		if(JSONStrMap.isnotString(entry.getPaytype())){
				paytype=entry.getPaytype();
			}
			assist.yuguchefei.setText(JSONStrMap.isnotString(entry.getCost())?"￥"+entry.getCost():"");
			// Only the exact string "0" counts as online payment and is shown in orange. Any other
			// value, including "1" or an empty string, shows offline payment in dark grey.
			if(paytype.equals("0")){
				assist.paytype.setText("线上支付");
				assist.paytype.setTextColor(Color.rgb(255, 126, 62));
			}else{
				assist.paytype.setText("线下支付");
				assist.paytype.setTextColor(Color.rgb(51, 51, 51));
			}
			// A null value is treated as "".
			String iscommentornot = entry.getIscommentornot()==null?"":entry.getIscommentornot().trim();
			final String goodstaxitradeid = entry.getGoodstaxitradeid();
			final String topartyid = entry.getFrompartyid();
			// The listener is replaced on every bind, so a recycled row opens the entry it now
			// shows. The extra named goodstaxitradeid carries the entry's trade number, and
			// request code 4 lets the fragment recognise the returned result.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(fragment.getActivity(), "jumpOrderQuantity");
					Intent intentQuantity=new Intent(fragment.getActivity(),OrderQuantity.class);
					intentQuantity.putExtra("goodstaxitradeid", entry.getTradenumber());
					fragment.startActivityForResult(intentQuantity, 4);
				}
			});

			
			String frompath = entry.getFromregion()+ entry.getFromtown();
			String topath = entry.getToregion()+ entry.getTotown();
			assist.starting.setText(frompath); //设置开始
			assist.finish.setText(topath); //设置目的地
				
			
			// 订单状态
			String status = entry.getStatus();
			// Each state the user can advance wires the button to the next status tag: 待出车 to 待装货,
			// 待装货 to 待卸货, 待卸货 or 待送达 to 待确认, and a completed order without a comment to 待评价.
			if(status.equals("待支付")){
				assist.but_order_ll.setVisibility(View.GONE);
				assist.status_t.setText("待货主支付");
			}else if(status.equals("异常")) {
				assist.but_order_ll.setVisibility(View.GONE);
				assist.status_t.setText("已完成");
				
			}else if(status.equals("待出车")){
				assist.but_order_ll.setBackgroundResource(R.drawable.button_qiang_sele);
				assist.pinglun.setText(Html.fromHtml("<font color = #ffffff>" +"出车"+"</font>"));
				assist.but_order_ll.setVisibility(View.VISIBLE);
				orderstatus(assist.but_order_ll,"待装货",position,goodstaxitradeid,topartyid);
				// A paytype other than "0" or "1" leaves status_t with whatever text the row
				// showed before.
				if(paytype.equals("0")){
					assist.status_t.setText("已付款待出车");
				}else if(paytype.equals("1")) {
					assist.status_t.setText("待出车");
				}
			}else if(status.equals("待装货")){
				
				// Switches location updates to every 10000 ms during loading. A running client set
				// to 600000 ms is stopped and restarted at 10000, a stopped client is started at
				// 10000, and a running client at any other span is left alone.
				if(Global.locationClient.isStarted()){
					if(Global.locationClient.getLocOption().getScanSpan()==600000){
						Global.locationClient.stop();
						GpsApi.InitLocation(10000);
					}
				}else{
					GpsApi.InitLocation(10000);
				}
				assist.but_order_ll.setBackgroundResource(R.drawable.button_qiang_sele);
				assist.pinglun.setText(Html.fromHtml("<font color = #ffffff>" +"装货"+"</font>"));
				assist.but_order_ll.setVisibility(View.VISIBLE);
				orderstatus(assist.but_order_ll,"待卸货",position,goodstaxitradeid,topartyid);
				assist.status_t.setText("已出车待装货");
			}else
				if(status.equals("待卸货")||status.equals("待送达")){
					// Same location switch as the 待装货 case, applied to the unloading stage.
					if(Global.locationClient.isStarted()){
						if(Global.locationClient.getLocOption().getScanSpan()==600000){
							Global.locationClient.stop();
							GpsApi.InitLocation(10000);
						}
					}else{
						GpsApi.InitLocation(10000);
					}
					assist.but_order_ll.setBackgroundResource(R.drawable.button_qiang_sele);
					assist.pinglun.setText(Html.fromHtml("<font color = #ffffff>" +"卸货"+"</font>"));
					assist.but_order_ll.setVisibility(View.VISIBLE);
					orderstatus(assist.but_order_ll,"待确认",position,goodstaxitradeid,topartyid);
					//出发日期分割
					String inn;
					if(JSONStrMap.isnotString(entry.getInputdate().trim())){
						inn=entry.getInputdate().trim();
					}else inn="";
					if(!TextUtils.isEmpty(inn)){
					    inn=inn.substring(5, inn.length()-5);
					}
					assist.status_t.setText("已装货待卸货");
				}else if(status.equals("待确认")){
						assist.but_order_ll.setVisibility(View.GONE);
					String inn;
					if(JSONStrMap.isnotString(entry.getInputdate().trim())){
						inn=entry.getInputdate().trim();
					}else inn="";
					if(!TextUtils.isEmpty(inn)){
					    inn=inn.substring(5, inn.length()-5);
					}
					assist.status_t.setText("已卸货待确认");
				}else if(status.equals("已完成")||status.equals("谈妥")){
					// Only the exact value "no" after trimming shows the comment button. Null,
					// empty or any other value counts as already commented and hides it.
					if("no".equals(iscommentornot)){
						//未评论
						assist.but_order_ll.setVisibility(View.VISIBLE);
						assist.but_order_ll.setBackgroundResource(R.drawable.button_qiang_sele);
						assist.but_order_ll.setEnabled(true);
						assist.pinglun.setText(Html.fromHtml("<font color = #ffffff>" +"评价"+"</font>"));
						assist.status_t.setText("订单已完成未评价");
						orderstatus(assist.but_order_ll,"待评价",position,goodstaxitradeid,topartyid);
					}else {
						assist.status_t.setText("订单已完成已评价");
						assist.but_order_ll.setVisibility(View.GONE);
					}
					String inn;
					if(JSONStrMap.isnotString(entry.getInputdate().trim())){
						inn=entry.getInputdate().trim().trim();
					}else inn="";
					if(!TextUtils.isEmpty(inn)){
					    inn=inn.substring(5, inn.length()-5);
					}
					
				}
			if(orderdata.size()-1>=position){
				// Shows characters 5 through 15 of the use-car time. A value shorter than 16
				// characters is shown whole.
				String usecartime = JSONStrMap.isnotString(entry.getUsecartime())?entry.getUsecartime().trim():"";
				String s = usecartime.length()>=16?usecartime.substring(5, 16):usecartime;
			   	assist.use_car.setText(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	
	
	/**
	 * View holder kept in each row's tag, so getView can skip findViewById on recycled rows.
	 */
	class Order_Assist{
		private LinearLayout but_order_ll;// 出车.装货.卸货.评价
		private TextView paytype,finish,starting,use_car,pinglun,status_t,yuguchefei; // 支付方式
	}
	
	/**
	 * Replaces the button's click listener. The tag selects the action and is also passed to
	 * UpdateOrderStatus, while position and goodstaxitradeid identify the order.
	 */
	private void orderstatus(View v,final String tag, final int position,final String goodstaxitradeid,final String topartyid){
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(tag.equals("待评价")){
					MobclickAgent.onEvent(fragment.getActivity(), "pinglun_btn");
					new Dialog_Commtent(fragment.getActivity(),goodstaxitradeid,partyid,
							topartyid,position,Order_Adapter.this,orderdata).but_Comment();// 调用评论
				}else {
					//没有打开GPS提示打开
					if(tag.equals("待装货")||tag.equals("待卸货")||tag.equals("待确认")){
						boolean isGPSOPen=GpsApi.isGPSEnable(fragment.getActivity());
						if(!isGPSOPen){
							GpsApi.kaiqiGps(fragment.getActivity(),
									                  "您未开启定位服务，会影响您收取运费哦！ 立即打开");
							return;
							
						}
					}
					// The clicked view, this adapter and the handler are handed to the task, which
					// is then executed with the trade id as its argument.
					new UpdateOrderStatus(fragment.getActivity(),handler,Order_Adapter.this,v,position,tag).execute(goodstaxitradeid);
				}
			}
		});
	}
	
}
