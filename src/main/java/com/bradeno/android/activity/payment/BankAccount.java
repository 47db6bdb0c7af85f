/*
 * Offers a fixed list of thirteen banks, each with its icon, and hands the picked bank's name back
 * to the calling screen. getData fills the band list, and findViews sets the title and back button
 * and attaches AppAdapter, which draws rows from that same list through ViewHolder. A tap on a row
 * puts the name under "bandName" with result code 1 and finishes. The back button finishes with no
 * result set.
 */
package com.bradeno.android.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BankAccount extends FragmentActivity {

	private ListView listView;
	private ImageView go_back;
	private List<bandEntry> band = new ArrayList<bandEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bankaccount);
		AppUtil.updateStatusbar(this);
		// getData runs before findViews so the list is full when the adapter is attached; the
		// adapter is never notified of later changes.
		getData();
		findViews();
	}

	private void findViews() {
		((TextView) findViewById(R.id.title)).setText("开户银行");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				Bundle bd = new Bundle();
				// The list has no header rows, so position indexes band directly.
				bd.putString("bandName", band.get(position).getBand());
				it.putExtras(bd);
				// Callers must check for result code 1 rather than RESULT_OK to read the name.
				setResult(1, it);
				finish();
			}
		});
		listView.setAdapter(new AppAdapter());
	}

	/**
	 * The order here is the order on screen; each entry pairs a drawable id with the name returned
	 * to the caller.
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

	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng page-tracking calls come in a pair: onResume here and onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Reads band afresh in every call, so the count and the rows always match the list.
	 */
	private class AppAdapter extends BaseAdapter {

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup paremt) {
			ViewHolder holder;
			bandEntry entrey = getItem(position);
			// A row view is inflated only when the ListView offers none to recycle. A recycled
			// view carries its ViewHolder in its tag, so the view lookups run once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(BankAccount.this).inflate(
						R.layout.banditme, null);
				holder.getView(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both fields are set on every bind so a recycled row never shows the previous bank.
			holder.icn_img.setImageResource(entrey.getIco());
			holder.bandname.setText(entrey.getBand());
			return convertView;
		}

	}

	private class ViewHolder {

		public TextView bandname;

		public ImageView icn_img;

		/**
		 * Caches the row's icon and name views; it must run before the holder is stored in the
		 * tag.
		 */
		public void getView(View view) {
			this.icn_img = (ImageView) view.findViewById(R.id.icn_img);
			this.bandname = (TextView) view.findViewById(R.id.bandname);
		}
	}

	private class bandEntry {

		private int ico;

		private String band;

		public bandEntry(int ico, String band) {
			this.ico = ico;
			this.band = band;
		}

		public int getIco() {
			return ico;
		}

		public void setIco(int ico) {
			this.ico = ico;
		}

		public String getBand() {
			return band;
		}

		public void setBand(String band) {
			this.band = band;
		}
	}

}
