/*
 * Shows the signed-in party's balance history as a paged list of transactions fetched from a
 * wallet service. Opening the screen requests the first page. Pull-to-refresh resets the offset
 * and reloads, and scrolling to the last row loads the next ten through the same AsyncTask. The
 * task builds a signed request, parses the reply with Gson and hands the rows to the UI thread,
 * where the result handler refreshes the adapter, toggles the empty view and closes the progress
 * dialog. The isupload and isxiaoyu flags decide when a new load may start, and the adapter picks
 * a sign and colour for each amount from the transaction type and whether the user is the sending
 * party.
 */
package com.ixlaria.activity.Pay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.activity.OrderQuantity;
import com.ixlaria.biz.RegistrationBizImpl;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.ViewdetailsEntry;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.Isnotconn;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Viewdetails extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
	
	private SwipeRefreshLayout swipeLayout;
	private ListView listView;
	private AppAdapter adapter;
	/**
	 * Backs the adapter. It is changed only on the UI thread, by the posted append and by the
	 * clear in refresh.
	 */
	private List<ViewdetailsEntry> entries = new ArrayList<ViewdetailsEntry>();
	/**
	 * Offset sent as skipCount. It moves in steps of 10 to match the pageSize of 10, so the third
	 * page asks for skipCount 20.
	 */
	private int skipnum = 0;
	private View ff;
	private Viewdetail_asy asy;
	public boolean isupload = true;//是否允许刷新
	public boolean isxiaoyu = true;//是否还有更多数据
    /**
     * Minimum gap in milliseconds between accepted pull-to-refresh gestures, measured against
     * touchTime.
     */
    private long waitTime = 5000;
	private long touchTime = 0;
	public boolean ispush = false;
	private boolean mIsFooterReady = false;//底部加载视图是否已添加
	private RegistrationBizImpl biz = new RegistrationBizImpl();
	/**
	 * Formats the request timestamp as 14 digits with no separators.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private String partyid;
	/**
	 * Whether the task shows the progress dialog itself in onPreExecute. It is cleared after the
	 * first reply, so later page loads run without a dialog, while refresh still shows one
	 * directly.
	 */
	private boolean showprogress= true;
	private ImageView go_back;
	private FrameLayout d_nodata;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.viewdetails);
		// Read once here. getView compares each row's frompartyid against it to choose the sign of
		// the amount.
		partyid = SaveData.getString("partyid", "");
		findViews();
		setListen();
	}
	
	protected void onResume() {
   	super.onResume();
   	MobclickAgent.onResume(this);
	}
	public void onPause() {
	   	super.onPause();
	   	MobclickAgent.onPause(this);
	}
	
	private void findViews(){
		swipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		//需要显示的颜色数量就需要有多少个资源ID
		swipeLayout.setColorScheme(R.color.red, R.color.holo_green_light, R.color.holo_blue_bright, R.color.holo_orange_light);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new AppAdapter();
		ff=View.inflate(this, R.layout.find_listviewf, null);
		// The footer is attached before setAdapter and removed at once. ListView on older platform
		// versions accepts footers only before an adapter is set, so this lets the scroll listener
		// add it again later.
		listView.addFooterView(ff);
		listView.setCacheColorHint(R.color.holo_orange_light);
		listView.setOnScrollListener(listener);
		listView.setAdapter(adapter);
		listView.removeFooterView(ff);
		//设置标题
	    ((TextView) findViewById(R.id.title)).setText("余额明细");
	    go_back = (ImageView)findViewById(R.id.go_back);
	    go_back.setVisibility(View.VISIBLE);
	    
	    d_nodata = (FrameLayout)findViewById(R.id.d_nodata);
	    
	    // The first page is requested only when a network is available; otherwise the list stays
	    // empty until the user refreshes.
	    if(Isnotconn.isNetWorkAvailable(this)){
			PublicDialog.showDilog(this);
			asy = new Viewdetail_asy();
			asy.execute(skipnum+"");
		}else{//没有网络链接
			ToastShow.show(this, "请检查网络链接！");
		}
	}
	
	private void setListen(){
		go_back.setOnClickListener(this);
	}
	
	@Override
	public void onRefresh() {
		// touchTime is updated even for rejected pulls. With waitTime 5000, after an accepted pull
		// at time T, pulls at T+3000 and T+7000 are both rejected, because 7000 minus 3000 is
		// under 5000.
		long currentTime = System.currentTimeMillis();  
		swipeLayout.setRefreshing(true);
		if (currentTime -touchTime >= waitTime){   
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// isupload is false while a task is fetching, so a refresh during a load only
					// stops the spinner.
					if(isupload){
					isxiaoyu = true;
					ispush = true;
					// Resetting isxiaoyu re-enables scroll loading, and the offset returns to the
					// first page.
					skipnum = 0;
					PublicDialog.can_payCanDialog();
					PublicDialog.showDilog(Viewdetails.this);
					if(asy != null && asy.isCancelled()){
						asy.cancel(true);
						asy = null;
					}
					// ispush was set just above, so every accepted refresh clears the rows and
					// sends message 3 so the adapter sees the empty list before the new page
					// arrives.
					if(ispush){
						entries.clear();
						kk.sendEmptyMessage(3);
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					asy = new Viewdetail_asy();
					asy.execute(skipnum+"");
					// Recorded only after the new task starts, marking this as the last accepted
					// refresh.
					touchTime = currentTime;
					}else{
						touchTime = currentTime;
						swipeLayout.setRefreshing(false);
					}
				}
			}, 100);
		}else{
			touchTime = currentTime;
			swipeLayout.setRefreshing(false);
		}
	}
	
	/**
	 * Loads one page; its single parameter is the skipCount offset as a string. Results go back to
	 * the UI thread through the result and handler_error handlers.
	 */
	private class Viewdetail_asy extends AsyncTask<String, Integer, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			swipeLayout.setRefreshing(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		 if(showprogress){
			PublicDialog.showDilog(Viewdetails.this);
		 }
		}
		@Override
		protected Void doInBackground(String... params) {
			// Cleared for the whole fetch and set again at the end, so the scroll listener and
			// refresh do not start a second task meanwhile.
			isupload = false;
			try{
				Date date=new Date();
				String time = sDateFormat.format(date);
				// key and value are parallel arrays: the value at each index belongs to the key at
				// that index, so both must change together.
				String [] key = {"appid","accountnumber","businessnumber","fromdate","transactiontype","partyid","pageSize","skipCount","timestamp","todate","sign","app_stoken"};
				// The map holds every request field except sign and is what Pay_FilterUtils.sign
				// receives, so it must carry the same values as the value array.
				Map<String,String> map = new HashMap<String,String>();
				map.put("appid", "YOUR_APP_ID");
				map.put("accountnumber", "");
				map.put("businessnumber", "");
				map.put("fromdate", "");
				map.put("transactiontype", "");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("partyid", SaveData.getString("partyid", ""));
				map.put("pageSize", "10");
				map.put("skipCount", params[0]);
				map.put("todate", "");
				String [] value = {"YOUR_APP_ID","","","","",SaveData.getString("partyid", ""),"10",params[0],time,"",Pay_FilterUtils.sign(map, Pay_FilterUtils.key),SaveData.getString("app_stoken", "")};
				String path = "https://wallet.example/myWallet/pay/clientPartyAccountc/selectDetailPageListByPartyIdAndConditions";
				String entry = biz.getdata(Viewdetails.this, handler_error, key, value,path);
				Map<String,String> maps = new HashMap<String,String>();
				// An empty reply leaves maps empty, so rs is null and the else branch below stops
				// paging and reports a connection error.
				if(JSONStrMap.isnotString(entry)){
					maps = biz.jiexiJson(JSONStrMap.iserrot(entry));
				}
				String rs = maps.get("rs");
				String msg = maps.get("msg");
				if(!TextUtils.isEmpty(rs)){
					if("success".equals(rs)){
						final List<ViewdetailsEntry> newdata = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(maps.get("data"), new TypeToken<List<ViewdetailsEntry>>(){}.getType());
						// A short page means the server has no more rows; for example, 7 rows with
						// a pageSize of 10 stops scroll loading.
						if(newdata.size()<10){
							isxiaoyu = false;
						}
						// Entries are appended on the main thread, and the adapter is told at
						// once.
						result.post(new Runnable() {
							@Override
							public void run() {
								entries.addAll(newdata);
								adapter.notifyDataSetChanged();
							}
						});
						// ispush is cleared here only on success.
						ispush = false;
					}else{
						// A non-success rs passes the server's msg to handler_error as message 2,
						// which shows it as a toast.
						Message message = handler_error.obtainMessage(2, msg);
						handler_error.sendMessage(message);
					}
				}else{
					isxiaoyu = false;
					handler_error.sendEmptyMessage(1);
				}
			}catch (Exception e){
				handler_error.sendEmptyMessage(1);
				e.printStackTrace();
			}
			// Sent on every path, after the earlier post, so the UI-thread queue runs the append
			// first and result then sees the new entry count.
			result.sendEmptyMessage(1);
			isupload = true;
			return null;
		}
	}
	
	/**
	 * Runs on the UI thread. Message 1 refreshes the list, drops the footer and closes the dialog;
	 * message 2 shows a no-data toast; message 3, sent by refresh, redraws the emptied list.
	 */
	private Handler kk =new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 1){
				if(entries.size()>0){
				  adapter.notifyDataSetChanged();
				  listView.removeFooterView(ff);
				  mIsFooterReady = false;
				}
				showprogress = false;
				PublicDialog.can_payCanDialog();
				
			}else if(msg.what ==2){
				ToastShow.show(Viewdetails.this, "没有加载到数据");
				showprogress = false;
				PublicDialog.can_payCanDialog();
			}else if(msg.what ==3){
				adapter.notifyDataSetChanged();
			}
		};
	};
	
	/**
	 * Runs once per finished fetch, whether it succeeded or failed. It shows the empty view when
	 * no rows are held, closes the dialog, removes the loading footer and stops the swipe spinner.
	 */
	private Handler result =new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(entries.size()>0){
		       adapter.notifyDataSetChanged();
			   mIsFooterReady = false;
			   d_nodata.setVisibility(View.GONE);
			}else{
			  d_nodata.setVisibility(View.VISIBLE);	
			}
			PublicDialog.can_payCanDialog();
			showprogress = false;
			listView.removeFooterView(ff);
			swipeLayout.setRefreshing(false);
		};
	};
	
	/**
	 * Caches a row's text views and stores itself as the view's tag, which getView reads back for
	 * recycled views.
	 */
	class ViewHolder {
		TextView inputdate,businesstype,balance,showorder;
	     public ViewHolder(View view) {
	    	 inputdate = (TextView) view.findViewById(R.id.inputdate);
             businesstype = (TextView) view.findViewById(R.id.businesstype);
             balance = (TextView) view.findViewById(R.id.balance);
             showorder = (TextView) view.findViewById(R.id.showorder);
	         view.setTag(this);
	     }
	   }
	
	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public ViewdetailsEntry getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
		    if (convertView == null) {
		    	convertView = View.inflate(getApplicationContext(), R.layout.viewdetails_item, null);
		    	holder = new ViewHolder(convertView);
		    }
		    // The holder is always read from the tag, whether the view was just inflated or
		    // recycled.
		    if (getCount() > position) {
		    	holder = (ViewHolder) convertView.getTag();
		    	ViewdetailsEntry entry = getItem(position);
		    	String inputdates = "";
		    	if(JSONStrMap.isnotString(entry.getInputdate())){
		    		// Cuts the string at its trimmed length minus two, so "abcdefgh" becomes
		    		// "abcdef". The trimmed value must have at least two characters.
		    		inputdates = entry.getInputdate().substring(0, entry.getInputdate().trim().length()-2);
		    	}
		    	String businesstype = "";
		    	if(JSONStrMap.isnotString(entry.getBusinesstype())){
		    		businesstype = entry.getBusinesstype();
		    	}

		    	String balance = "";
		    	if(JSONStrMap.isnotString(entry.getTransactionamount())){
		    		// The amount is shown in full, keeping any fractional part. A value that is
		    		// not numeric throws inside getView.
		    		balance = new BigDecimal(entry.getTransactionamount().trim()).stripTrailingZeros().toPlainString();
		    	}

		    	String transactiontype = "";
		    	if(JSONStrMap.isnotString(entry.getTransactiontype())){
		    		transactiontype = entry.getTransactiontype().trim();
		    	}

		    	// Each type sets the sign and colour of the amount: grey #999999 with minus, or
		    	// orange #ff7e3e with plus. In "消费撤销" the pairing flips to grey plus and orange
		    	// minus. For "消费撤销", "消费" and "转账" the choice depends on whether frompartyid
		    	// equals this user's partyid, so frompartyid must be non-null for those types.
		    	if(transactiontype.equals("消费撤销")){
		    		//判断自己的partyid跟frompartyid是否一样，一样是+，不一样是-
		    		if(entry.getFrompartyid().equals(partyid)){
		    			holder.balance.setText(Html.fromHtml("<font color = #999999>+"+balance+"</font>"));
		    			holder.showorder.setVisibility(View.VISIBLE);
		    		}else{
		    			holder.balance.setText(Html.fromHtml("<font color = #ff7e3e>-"+balance+"</font>"));
		    			holder.showorder.setVisibility(View.VISIBLE);
		    		}
		    	}else if(transactiontype.equals("消费")){
		    		if(entry.getFrompartyid().equals(partyid)){
		    			holder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
		    			holder.showorder.setVisibility(View.VISIBLE);
		    		}else{
		    			holder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
		    			holder.showorder.setVisibility(View.VISIBLE);
		    		}
		    	}else if(transactiontype.equals("充值") || transactiontype.equals("现金充值")){//这两个是+
		    		holder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
		    		holder.showorder.setVisibility(View.GONE);//充值没有订单号
		    	}else if(transactiontype.equals("转账")){
		    		if(entry.getFrompartyid().equals(partyid)){
		    			holder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
		    			holder.showorder.setVisibility(View.VISIBLE);
		    		}else{
		    			holder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
		    			holder.showorder.setVisibility(View.VISIBLE);
		    		}
		    	}else if(transactiontype.equals("提现") || transactiontype.equals("现金提现")){
		    		holder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
		    		holder.showorder.setVisibility(View.VISIBLE);
		    	}else if(transactiontype.equals("充值撤消")){
		    		holder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
	    			holder.showorder.setVisibility(View.VISIBLE);
		    	}else if(transactiontype.equals("冻结")){
		    		holder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
		    		holder.showorder.setVisibility(View.GONE);
		    	}else if(transactiontype.equals("解冻")){
		    		holder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
		    		holder.showorder.setVisibility(View.GONE);
		    	}
		    	else if(transactiontype.equals("充值撤销")){
		    		holder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
		    		holder.showorder.setVisibility(View.GONE);
		    	}else if(transactiontype.equals("退票")){
		    		holder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
		    		holder.showorder.setVisibility(View.GONE);
		    	}
		    	else{
		    		holder.balance.setText("");
		    		holder.showorder.setVisibility(View.GONE);
		    	}
		    	
		    	holder.inputdate.setText(inputdates);
		    	
		    	String businessnumber = "";
		    	if(JSONStrMap.isnotString(entry.getBusinessnumber())){
		    		businessnumber = entry.getBusinessnumber();
		    	}
		    	// A new listener is set on each bind, so a recycled row opens its current entry's
		    	// businessnumber, which may be empty.
		    	holder.showorder.setOnClickListener(new Onclick(businessnumber));
		    	
		    	holder.businesstype.setText(businesstype);
		    }
		    return convertView;
		}
		
		/**
		 * Opens OrderQuantity with the row's businessnumber under the extra key goodstaxitradeid.
		 */
		private class Onclick implements View.OnClickListener{
			private String businessnumber;
			
			public Onclick(String businessnumber) {
				this.businessnumber = businessnumber;
			}

			@Override
			public void onClick(View v) {
				   Intent intent = new Intent(Viewdetails.this,OrderQuantity.class);
				   intent.putExtra("goodstaxitradeid", businessnumber);
				   startActivity(intent);
			}
		}
	}
	
	private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts on scroll state changes when the last data row is visible. The footer is not
			// counted, since the comparison uses entries.size()-1.
			if(view.getLastVisiblePosition() == entries.size()-1){
					if(isupload){
						if(isxiaoyu){
							if(Isnotconn.isNetWorkAvailable(Viewdetails.this)){
									// The offset advances before the task starts, so the first
									// scroll load asks for 10 and the next for 20.
									skipnum = skipnum+10;
									// mIsFooterReady stops the footer from being added twice while
									// a load is pending.
									if (!mIsFooterReady) {
										mIsFooterReady = true;
										listView.addFooterView(ff);
									}
									if(asy!=null && asy.isCancelled()){
										asy.cancel(true);
										asy = null;
									}
								     asy = new Viewdetail_asy();
								     asy.execute(skipnum+"");
						      }else{
									 listView.removeFooterView(ff);
									 mIsFooterReady = false;
								}
						}else{
							// With no more data, the footer is dropped and no request is made.
							listView.removeFooterView(ff);
	                         mIsFooterReady = false;
						}
				    }
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.go_back:
			finish();
			break;
		}
	}
	
	
	/**
	 * Shows errors on the UI thread. Message 1 shows a timeout toast when a network is up and a
	 * connectivity toast when it is not. Message 2 shows the server's message, which must be a
	 * non-null String.
	 */
	public Handler handler_error = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1:
				if(CrashHandler.isNetworkAvailable(Viewdetails.this)){
					ToastShow.show(Viewdetails.this, "连接超时");
				 }else{
				 	ToastShow.show(Viewdetails.this, "网络异常，请检查网络连接");
				  }
				break;
			case 2:
				String msginfo = (String)msg.obj;
				ToastShow.show(Viewdetails.this, msginfo);
				// This message also shows the empty view, as result does for an empty list.
				if(msginfo.equals("没有记录")){
					d_nodata.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
}
