/*
 * Shows cooperation owner entries in a list, one row per entry with name, phone, party type and
 * input date plus up to three status icons. The row's views are looked up once when the row is
 * inflated and kept in a ViewHold stored as the row's tag, so recycled rows skip findViewById. The
 * adapter reads the caller's list directly, not a copy. The Cooperation_owner activity serves both
 * as the inflater context and as the source of the ispush flag.
 */
package com.bradeno.android.baseAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.exploration.Cooperation_owner;
import com.bradeno.manager.entry.Cooperation_owner_entry;

import java.util.ArrayList;
import java.util.List;

public class Cooperation_owner_adapter extends BaseAdapter {

    private Cooperation_owner cooperation;
    private List<Cooperation_owner_entry> array = new ArrayList<Cooperation_owner_entry>();

    public Cooperation_owner_adapter(Cooperation_owner cooperation_owner, List<Cooperation_owner_entry> list) {
        this.cooperation = cooperation_owner;
        this.array = list;
    }

    @Override
    public int getCount() {
        // The count is the list size whichever way ispush is set.
        if (cooperation.ispush) {
            return array.size();
        } else {
            return array.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(cooperation).inflate(R.layout.cooperation_item, null);
            hold.realname = (TextView) convertView.findViewById(R.id.realname);
            hold.sfz = (ImageView) convertView.findViewById(R.id.sfz);
            hold.yyz = (ImageView) convertView.findViewById(R.id.yyz);
            hold.dlz = (ImageView) convertView.findViewById(R.id.dlz);
            hold.mobilenumber = (TextView) convertView.findViewById(R.id.mobilenumber);
            hold.partytype = (TextView) convertView.findViewById(R.id.partytype);
            hold.inputdata = (TextView) convertView.findViewById(R.id.inputdata);
            convertView.setTag(hold);

        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // Positions beyond the list end return the row as it was, without binding new data.
        if (array.size() - 1 >= position) {
            hold.realname.setText(array.get(position).getOwnerName());
            hold.mobilenumber.setText(array.get(position).getOwnerIphone());
            hold.partytype.setText(array.get(position).getPartytype());
            hold.inputdata.setText(array.get(position).getInputdata());
            // Only the exact value "个人" gets the single-icon layout; any other party type shows
            // all three icons, as does a null party type.
            if ("个人".equals(array.get(position).getPartytype())) {
                // Each status getter is compared to the literal string "false". Only that exact
                // value shows the disabled icon, and any other value shows the active one.
                if (array.get(position).getSfz().equals("false")) {
                    hold.sfz.setImageResource(R.drawable.sheng_no_icong);
                } else {
                    hold.sfz.setImageResource(R.drawable.shen_icong);
                }
                hold.dlz.setVisibility(View.GONE);
                hold.yyz.setVisibility(View.GONE);

            } else {
                // Visibility must be restored here because a recycled row may come from a personal
                // entry that hid both icons.
                hold.dlz.setVisibility(View.VISIBLE);
                hold.yyz.setVisibility(View.VISIBLE);
                if (array.get(position).getSfz().equals("false")) {
                    hold.sfz.setImageResource(R.drawable.sheng_no_icong);
                } else {
                    hold.sfz.setImageResource(R.drawable.shen_icong);
                }

                // The yyz icon reflects getXsz, and the dlz icon reflects getJsz.
                if (array.get(position).getXsz().equals("false")) {
                    hold.yyz.setImageResource(R.drawable.ying_dis);
                } else {
                    hold.yyz.setImageResource(R.drawable.ying_icon);
                }

                if (array.get(position).getJsz().equals("false")) {
                    hold.dlz.setImageResource(R.drawable.yun_dis);
                } else {
                    hold.dlz.setImageResource(R.drawable.yun_icon);
                }


            }
        }
        return convertView;
    }

    /**
     * Holds the seven child views of one cooperation_item row, filled once when the row is
     * inflated.
     */
    public class ViewHold {
        public TextView realname;
        public ImageView sfz;
        public ImageView yyz;
        public ImageView dlz;
        public TextView mobilenumber;
        public TextView partytype;
        public TextView inputdata;
    }

}
