/*
 * Fills a winners list where each row shows a one-based rank, a shortened name and area, a phone
 * number and a plate. All texts use fixed theme colours. Row views are recycled through a
 * WinnerViewHolder kept in each view's tag.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo2;

import java.util.List;

/**
 * Description  中奖名单适配器
 */
public class CarsTickerWinnerAdapter extends BaseAdapter{

    private Context context;
    private List<DriverInfo2> winners;
    /**
     * This field holds only the holder of the row being bound; it is reassigned at the top of
     * every getView call.
     */
    private WinnerViewHolder holder;
    public CarsTickerWinnerAdapter(Context context,List<DriverInfo2> winners){
        this.context=context;
        this.winners=winners;

    }
    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public Object getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row builds a holder that tags the view, while a recycled row takes its holder back
        // from the tag.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.carsticker_winner_listitem_layout,null);
            holder=new WinnerViewHolder(convertView);
        }else{
            holder= (WinnerViewHolder) convertView.getTag();
        }
        // Rank is one-based, so position 0 shows "1" and position 9 shows "10".
        holder.numId.setText(position+1+"");
        // The colours are set on every bind, even though they never vary by row.
        holder.numId.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
        // Names longer than three characters are cut to their first two characters plus "..", so a
        // four-character name shows two characters and the dots. Names of three characters or
        // fewer, and null, are passed through as they are. Area names follow the same rule below.
        if (winners.get(position).getName()!=null&&winners.get(position).getName().length()>3){
            holder.name.setText(winners.get(position).getName().substring(0,2)+"..");
        }else{
            holder.name.setText(winners.get(position).getName());
        }
        holder.name.setTextColor(context.getResources().getColor(R.color.theme_color));
        if (winners.get(position).getAreaName()!=null&&winners.get(position).getAreaName().length()>3) {
            holder.city.setText(winners.get(position).getAreaName().substring(0,2)+"..");
        }else{
            holder.city.setText(winners.get(position).getAreaName());
        }
        holder.city.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
        // Phone and plate are shown in full, without shortening.
        holder.phone.setText(winners.get(position).getMobileNumber());
        holder.phone.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
        holder.carId.setText(winners.get(position).getCarPlateNumber());
        holder.carId.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
        return convertView;
    }

    class WinnerViewHolder{
        public TextView numId;
        public TextView name;
        public TextView city;
        public TextView phone;
        public TextView carId;
        public WinnerViewHolder(View convertView){
            carId= (TextView) convertView.findViewById(R.id.carsticker_winner_carid);
            city= (TextView) convertView.findViewById(R.id.carsticker_winner_city);
            name= (TextView) convertView.findViewById(R.id.carsticker_winner_name);
            numId= (TextView) convertView.findViewById(R.id.carsticker_winner_numid);
            phone= (TextView) convertView.findViewById(R.id.carsticker_winner_phone);
            convertView.setTag(this);
        }
    }
}
