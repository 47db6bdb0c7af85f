/*
 * Binds the wallet's shortcut entries to a grid, showing each entry's icon and name in a
 * wallet_item cell. Wallet passes its own entry list in; the adapter keeps that reference, so the
 * list's order gives the cell positions Wallet maps clicks back to. Cells are reused through a
 * view holder stored as each cell's tag.
 */
package com.bradeno.android.activity.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;

import java.util.List;

/***
 * 钱包功能列表
 */
public class WalletBaseadpter extends BaseAdapter {

	private Context ct;
	private List<WalletEntry> entries;

	public WalletBaseadpter(Context ct, List<WalletEntry> entries) {
		this.ct = ct;
		// Stores the caller's list reference; any later change to that list shows up after the
		// grid redraws.
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public WalletEntry getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, matching how Wallet looks entries up by position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.wallet_item, null);
			// The holder's constructor sets itself as the view's tag, which the cast below relies
			// on for both new and recycled cells.
			new HoldView(convertView);
		}
		// Guards against a position beyond the list; such a cell is returned without being
		// rebound.
		if (getCount() > position) {
			HoldView hold = (HoldView) convertView.getTag();
			WalletEntry entry = getItem(position);
			hold.bandxian.setImageResource(entry.getIcon());
			hold.bandName.setText(entry.getName());
		}
		return convertView;
	}

	private class HoldView {
		public ImageView bandxian;
		public TextView bandName;

		public HoldView(View view) {
			bandxian = (ImageView) view.findViewById(R.id.bandxian);
			bandName = (TextView) view.findViewById(R.id.bandName);
			view.setTag(this);
		}
	}
}
