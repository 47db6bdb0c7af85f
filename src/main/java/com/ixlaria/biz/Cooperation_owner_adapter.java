/*
 * Backs a list in the Cooperation_owner screen with one row per Cooperation_owner_entry, filling
 * name, phone, party type and input data and choosing icons from string flags. getView reuses
 * inflated rows through a ViewHold stored as the view's tag, so each row's views are looked up
 * only once. The list passed to the constructor is kept as the same object, so changes the caller
 * makes to it show up after the adapter is refreshed.
 */
package com.ixlaria.biz;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.activity.Cooperation_owner;
import com.ixlaria.entry.Cooperation_owner_entry;
import com.ixlaria.goodstaxi.R;

import java.util.ArrayList;
import java.util.List;

public class Cooperation_owner_adapter extends BaseAdapter {
	
	private Cooperation_owner cooperation;
	private List<Cooperation_owner_entry> array = new ArrayList<Cooperation_owner_entry>();
	private Handler handler;
	public Cooperation_owner_adapter(Cooperation_owner cooperation_owner,
			List<Cooperation_owner_entry> array, Handler handler) {
		this.cooperation = cooperation_owner;
		this.array = array;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		int isone = cooperation.ispush ? array.size() : array.size();
		return isone;
	}

	@Override
	public Object getItem(int position) {
		return   array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHold viewholder = null;
		if(convertView==null){
			viewholder=new ViewHold();
			// Inflating with a null parent means the layout's root parameters are not applied
			// against the list.
			convertView = LayoutInflater.from(cooperation).inflate(R.layout.cooperation_item, null);
			viewholder.realname= (TextView) convertView.findViewById(R.id.realname);
			viewholder.sfz=(ImageView) convertView.findViewById(R.id.sfz);
			viewholder.yyz=(ImageView) convertView.findViewById(R.id.yyz);
			viewholder.dlz=(ImageView) convertView.findViewById(R.id.dlz);
			viewholder.mobilenumber=(TextView) convertView.findViewById(R.id.mobilenumber);
			viewholder.partytype=(TextView) convertView.findViewById(R.id.partytype);
			viewholder.inputdata=(TextView) convertView.findViewById(R.id.inputdata);
			
			 convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHold) convertView.getTag();
		}
        // Rows are only filled when position is inside the list; otherwise a recycled view keeps
        // its old contents.
        if(array.size()-1>=position){
		
		viewholder.realname.setText(array.get(position).getOwnerName());
		viewholder.mobilenumber.setText(array.get(position).getOwnerIphone());
		viewholder.partytype.setText(array.get(position).getPartytype());
		viewholder.inputdata.setText(array.get(position).getInputdata());		
		// For the "个人" party type only sfz is shown and dlz and yyz are set to GONE (8); any other
		// type sets them VISIBLE (0), so a row recycled from an individual entry shows them again.
		if("个人".equals(array.get(position).getPartytype())){
			// A flag equal to the string "false" picks the greyed icon; any other value, including
			// "true" or empty, picks the lit one.
			if(array.get(position).getSfz().equals("false")){
				viewholder.sfz.setImageResource(R.drawable.sheng_no_icong);
			}else{
				viewholder.sfz.setImageResource(R.drawable.shen_icong);
			}
			
			viewholder.dlz.setVisibility(8);
			viewholder.yyz.setVisibility(8);
		}else{
			viewholder.dlz.setVisibility(0);
			viewholder.yyz.setVisibility(0);
			if(array.get(position).getSfz().equals("false")){
				viewholder.sfz.setImageResource(R.drawable.sheng_no_icong);
				}else{
				viewholder.sfz.setImageResource(R.drawable.shen_icong);
					}
			
			// getXsz drives the yyz icon and getJsz drives the dlz icon.
			if(array.get(position).getXsz().equals("false")){
				viewholder.yyz.setImageResource(R.drawable.ying_dis);
				}else{
					viewholder.yyz.setImageResource(R.drawable.ying_icon);}
			
			if(array.get(position).getJsz().equals("false")){
				viewholder.dlz.setImageResource(R.drawable.yun_dis);
			}else{
				viewholder.dlz.setImageResource(R.drawable.yun_icon);}
		}
	
		
	
		}
		return convertView;
	}
	
	public class ViewHold{
		public TextView realname;
		public ImageView sfz;
		
		//营运证
		public ImageView yyz;
		
		//道路运输证
		public ImageView dlz;
		public TextView mobilenumber;
		public TextView partytype;
		public TextView inputdata;
	}

}
