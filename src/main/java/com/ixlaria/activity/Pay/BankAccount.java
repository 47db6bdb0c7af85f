/*
 * Shows a fixed list of thirteen banks, each with an icon, and hands the tapped bank's name back
 * to the calling screen. getData fills the shared band list, and findViews then attaches an
 * adapter that reads that list directly. A row tap sets result code 1 with the name under the
 * extra key "bandName" and closes the screen. The back arrow closes it without setting a result,
 * so the caller gets no name.
 */
package com.ixlaria.activity.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户银行
 */ 
public class BankAccount extends FragmentActivity{
	/**
	 * Rows come from band; the click listener maps a row's position back to the same index in
	 * band.
	 */
	private ListView listView;//开户银行 ListView
	/**
	 * Filled once in getData; insertion order is display order, and a row position is an index
	 * into this list.
	 */
	private List<bandEntry> band=new ArrayList<bandEntry>();//银行数据
	private ImageView go_back; //返回
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankaccount);
		
		// Runs before findViews attaches the adapter, so the first layout already has all thirteen
		// rows.
		getData();
		
		findViews();
	}
	/**
	 * 获取  和 设置 控件
	 */
	private void findViews() {
		((TextView)findViewById(R.id.title)).setText("开户银行");
		go_back=(ImageView)findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No setResult here, so the caller receives the default cancelled result and no
				// "bandName" extra.
				finish();
			}
		});
		listView=(ListView)findViewById(R.id.listView);
		//设置每一个选项是事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// Position is zero-based: tapping the second row (position 1) returns
					// "中国工商银行".
					Intent it=new Intent();
					Bundle bd=new Bundle();
					bd.putString("bandName", band.get(position).getBand());
					it.putExtras(bd);
					// Result code 1 and the "bandName" key are what the caller must check and
					// read.
					setResult(1, it);
					finish();
			}
		});
		
		listView.setAdapter(new AppAdapter());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking; the onResume and onPause calls are paired.
		MobclickAgent.onResume(this);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * 银行列表数据
	 */	
	private void getData() {
		band.add(new bandEntry(R.drawable.china, "中国银行"));
		band.add(new bandEntry(R.drawable.gongshang, "中国工商银行"));
		band.add(new bandEntry(R.drawable.jianshe, "中国建设银行"));
		band.add(new bandEntry(R.drawable.nongye, "中国农业银行"));
		band.add(new bandEntry(R.drawable.guangda, "中国光大银行"));
		band.add(new bandEntry(R.drawable.jiaotong, "交通银行"));
		band.add(new bandEntry(R.drawable.minsheng, "中国民生银行"));
		band.add(new bandEntry(R.drawable.youzheng, "中国邮政储蓄银行"));
		band.add(new bandEntry(R.drawable.guangfa, "广发银行"));
		band.add(new bandEntry(R.drawable.nongcun, "农村信用合作社"));
		band.add(new bandEntry(R.drawable.huaxia, "华夏银行"));
		band.add(new bandEntry(R.drawable.zhongxin, "中信银行"));
		band.add(new bandEntry(R.drawable.zhaoshang, "招商银行"));
	}
	/**
	 * Immutable pair of a drawable resource id and the bank's display name.
	 */
	private class bandEntry{
		private int ico;
		private String band;
		
		public bandEntry(int ico,String band){
			this.ico=ico;
			this.band=band;
		}
		public int getIco() {
			return ico;
		}
		public String getBand() {
			return band;
		}
	}
	/**
	 * Has no copy of the data; every call goes to band, so count and items always match the list.
	 */
	private class AppAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return band.size();
		}

		@Override
		public bandEntry getItem(int position) {
			return band.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; no separate key exists.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			bandEntry entrey=getItem(position);
			ViewHolder holder=null;;
			if(convertView==null){
				holder=new ViewHolder();
				// Row layout is inflated only when no recycled view is offered.
				convertView=LayoutInflater.from(BankAccount.this).inflate(R.layout.banditme, null);
				holder.getView(convertView);
				// Storing the holder as the tag lets recycled rows skip the child lookups.
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Both fields are set on every call because a recycled row still shows the previous
			// bank.
			holder.icn_img.setImageResource(entrey.getIco());
			holder.bandname.setText(entrey.getBand());
			return convertView;
		}
		
	}
	private class ViewHolder{
		public ImageView icn_img;
		public TextView bandname;
		/**
		 * Caches the icon and name views of one inflated row.
		 */
		public void getView(View view){
			icn_img=(ImageView) view.findViewById(R.id.icn_img);
			bandname=(TextView) view.findViewById(R.id.bandname);
		}
	}
	
}
