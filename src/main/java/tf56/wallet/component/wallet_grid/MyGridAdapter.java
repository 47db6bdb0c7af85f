/*
 * Adapter that binds GridItem entries to recycled grid cells. It looks up child views through
 * BaseViewHolder, and item ids are simply positions.
 */
package tf56.wallet.component.wallet_grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tf56.wallet.R;

/**
 * GridView数据适配器
 */
public class MyGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<GridItem> gridItems;
	
	public MyGridAdapter(Context mContext) {
		// The adapter owns this list; setDataSet copies into it rather than keeping the caller's
		// list.
		gridItems = new ArrayList<>();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return gridItems.size();
	}

	@Override
	public GridItem getItem(int position) {
		return gridItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wt_grid_item, parent, false);
		}
		TextView tvItem = BaseViewHolder.get(convertView, R.id.tv_item);
		ImageView ivItem = BaseViewHolder.get(convertView, R.id.iv_item);
		if (getItem(position).drawable != null) {
			ivItem.setImageDrawable(getItem(position).drawable);
		} else {
            // Resource 0 clears the image, so a recycled cell does not keep a previous item's
            // icon.
            ivItem.setImageResource(0);
        }
		if (getItem(position).title != null) {
			tvItem.setText(getItem(position).title);
			convertView.setEnabled(true);
		} else {
			tvItem.setText("");
			convertView.setEnabled(false);
		}

		return convertView;
	}

	public void setDataSet(List<GridItem> items) {
		// Clears the list and copies in the given items; the list passed in is not retained.
		gridItems.clear();
		gridItems.addAll(items);
	}
}
