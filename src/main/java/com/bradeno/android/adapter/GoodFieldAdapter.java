/*
 * Binds a list of StatusNote options to item_good_field rows, showing each option's text and
 * highlighting the options whose flag is set. getView inflates a row only when no recycled view is
 * passed in. The view holder attaches itself to the row as its tag, so later binds read the
 * widgets back with getTag instead of looking them up again. The list is kept by reference, so the
 * caller's changes show once the list view refreshes.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.model.StatusNote;

import java.util.List;

/**
 * 选项列表的适配器，选中项高亮显示
 */
public class GoodFieldAdapter  extends BaseAdapter{

	/**
	 * Backing list, stored as passed in; getCount and getView read it directly, so it must not be
	 * null.
	 */
	private List<StatusNote> items;
	private Context context;

	public GoodFieldAdapter(Context context,  List<StatusNote> fields) {
		this.context = context;
		this.items = fields;
	}

	public StatusNote getFieldAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFieldAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView== null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_good_field, null);
            // The holder's constructor stores itself in the row's tag, so it needs no variable
            // here; getTag reads it back just below.
            new GoodFieldViewHolder(convertView);

        }
        // Guards against a position past the end of the list; such a row is returned without being
        // bound.
        if(items.size() > position){
            GoodFieldViewHolder holder = (GoodFieldViewHolder) convertView.getTag();
            StatusNote field  = getFieldAt(position);
            // Both branches set the color, the icon and the background, so a recycled row never
            // keeps the look of the option it showed before.
            if(field.getFlag()){
                holder.nameText.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.container.setBackgroundResource(R.drawable.bg_field_select);
            }else{
                holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
                holder.selectedIcon.setVisibility(View.GONE);
                holder.container.setBackgroundResource(R.drawable.bg_field_d);
            }
            holder.nameText.setText(field.getText());
        }
        return convertView;
    }
	
	private class GoodFieldViewHolder {

		public ImageView selectedIcon;
        public TextView nameText;
        public FrameLayout container;

		GoodFieldViewHolder(View view) {
			selectedIcon = (ImageView) view.findViewById(R.id.imgSelected);
			nameText = (TextView) view.findViewById(R.id.tvFieldName);
			container = (FrameLayout) view.findViewById(R.id.flContext);
			view.setTag(this);
		}
	}
}
