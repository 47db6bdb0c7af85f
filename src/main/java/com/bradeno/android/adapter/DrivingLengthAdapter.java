/*
 * Lists the compartment lengths offered by a DrivingLengthDialog, pairing each length with the
 * label at the same index. Each row is wired to a DrivingLengthClickListener that reports the
 * choice. The car type decides the row text, and that listener also reads it and may rewrite it.
 */
package com.bradeno.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.dialog.DrivingLengthDialog;

public class DrivingLengthAdapter extends BaseAdapter {

	private String[] lengths;
	DrivingLengthDialog dialog;
	// 条目中显示的标签
	private String[] labels;
	/**
	 * Package-visible so the click listener can read it and, for vans, replace it with a size
	 * name.
	 */
	String carType;

	public DrivingLengthAdapter(DrivingLengthDialog dialog, String[] lengths, String[] labels, String type) {
		this.lengths = lengths;
		this.dialog = dialog;
		this.labels = labels;
		carType=type;
	}

	public String getLength(int position) {
		return lengths[position];
	}

	@Override
	public int getCount() {
		return lengths.length;
	}

	@Override
	public Object getItem(int position) {
		return getLength(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(dialog.activity).inflate(R.layout.item_driving_length, null);
			new DrivingLengthViewHolder(view);
		}
		if ((lengths.length - 1) >= position) {
			DrivingLengthViewHolder holder = (DrivingLengthViewHolder) view
					.getTag();
			// labels is indexed in step with lengths, so it must hold at least as many entries.
			holder.drivingCar.setText(labels[position]);
			// For vans, only the lengths 1.7, 2.7 and 2.8 get a size name. Any other van length
			// leaves this text as it was.
			if("面包车".equals(carType)){
				if("1.7".equals(lengths[position])){
					holder.businessDrivers.setText("小面-车厢长 1.7");
				}else if("2.7".equals(lengths[position])){
					holder.businessDrivers.setText("中面-车厢长 2.7");
				}else if("2.8".equals(lengths[position])){
					holder.businessDrivers.setText("大面-车厢长 2.8");
				}
			}else{
				holder.businessDrivers.setText("车厢长" + lengths[position]);
			}
			// A new listener is set on each bind so that a reused row reports its current
			// position.
			view.setOnClickListener(new DrivingLengthClickListener(this, position));
		}
		return view;
	}

	private class DrivingLengthViewHolder {

		public TextView drivingCar;
		public TextView businessDrivers;

		public DrivingLengthViewHolder(View view) {
			drivingCar = (TextView) view.findViewById(R.id.tvDrivingCar);
			businessDrivers = (TextView) view
					.findViewById(R.id.tvBusinessDrivers);
			view.setTag(this);
		}

	}

}
