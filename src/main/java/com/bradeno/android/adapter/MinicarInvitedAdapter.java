/*
 * Shows minicar teams that have invited the user, with an accept action and a link to each team's
 * details. Each row picks a vehicle icon and a matching circle background by the index parsed from
 * teamImage, then fills in name, leader, service score and member count. Accepting passes the team
 * id and position to the host activity, which must implement OnTeamClickListener. Tapping the row
 * opens MinicarInformationActivity for a result.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam2;
import com.bradeno.android.activity.minicarsteam.MinicarInformationActivity;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamApi;

import java.util.List;

public class MinicarInvitedAdapter extends BaseAdapter {

    /**
     * 获取到的团队数据
     */
    private List<MicroCarTeam2> teams;
    Activity activity;
    private MiniCarTeamApi helper;
    OnTeamClickListener listener;
    /**
     * Shared by all getView calls and reassigned at the start of each one, so it only describes
     * the row currently being bound.
     */
    MinicarInvitedViewHolder holder;
    /**
     * Indexed by the team image code from 0 to 7 together with teamHeadBackgrounds, so both arrays
     * must keep the same length and order.
     */
    private int[] vehicleIcons = new int[] {
            R.drawable.vehicle_default,
            R.drawable.vehicle_xiangshi,
            R.drawable.vehicle_mianbao,
            R.drawable.vehicle_lanban,
            R.drawable.vehicle_gaolan,
            R.drawable.vehicle_sanlun,
            R.drawable.vehicle_zhongba,
            R.drawable.vehicle_lengcangche
    };

    private int[] teamHeadBackgrounds = new int[] {
            R.drawable.bg_minicar_circle_head_default,
            R.drawable.bg_minicar_circle_head_xiangshi,
            R.drawable.bg_minicar_circle_head_mianbao,
            R.drawable.bg_minicar_circle_head_lanban,
            R.drawable.bg_minicar_circle_head_gaolan,
            R.drawable.bg_minicar_circle_head_sanlun,
            R.drawable.bg_minicar_circle_head_zhongba,
            R.drawable.bg_minicar_circle_head_lengcang
    };

    /**
     * Implemented by the host activity, which handles the accept action itself.
     */
    public interface OnTeamClickListener {
        void onTeamClick(String mcTeamId, int position);
    }

    public MinicarInvitedAdapter(List<MicroCarTeam2> teams, Activity activity) {
        super();
        this.teams = teams;
        this.activity = activity;
        // The activity is cast directly, so an activity that does not implement
        // OnTeamClickListener throws ClassCastException here.
        this.listener = (OnTeamClickListener) activity;
        helper = new MiniCarTeamApi();
    }

    public MicroCarTeam2 getTeam(int position) {
        return this.teams.get(position);
    }

    @Override
    public int getCount() {
        return this.teams.size();
    }

    @Override
    public Object getItem(int position) {
        return getTeam(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_minicar_tuijian, null);
            holder = new MinicarInvitedViewHolder(convertView);
        } else {
            holder = (MinicarInvitedViewHolder) convertView.getTag();
        }
        // Binding only happens when the position is inside the list and the item is non-null;
        // otherwise the view is returned as it was.
        if (teams.size() - 1 >= position && teams.get(position) != null) {
            final MicroCarTeam2 team = getTeam(position);

            if (!TextUtils.isEmpty(team.getTeamImage())) {
                // The code is parsed as an int and only values below 8 are used; e.g. "2" gives
                // vehicle_mianbao on bg_minicar_circle_head_mianbao.
                if (Integer.parseInt(team.getTeamImage()) < 8) {
                    holder.headView.setImageResource(vehicleIcons[Integer.parseInt(team.getTeamImage())]);
                    holder.headView.setBackgroundResource(teamHeadBackgrounds[Integer.parseInt(team.getTeamImage())]);
                }
            }
            // Empty values leave the TextView unchanged, so it keeps the layout text or the text
            // from the row this view showed before.
            if (!TextUtils.isEmpty(team.getTeamName())) {
                holder.nameView.setText(team.getTeamName());
            }
            if (!TextUtils.isEmpty(team.getLeaderName())) {
                holder.leaderView.setText("队长：" + team.getLeaderName());
            }
            if (!TextUtils.isEmpty(team.getServiceScore())) {
                holder.scoreView.setText("服务分：" + team.getServiceScore());
            }
            // Shows current members over capacity, e.g. "队员：3/5".
            holder.memberCountView.setText("队员：" + team.getTeamMemberSum() + "/" + team.getTeamCapacity());
            // The button text, color and background are set on every bind, so every row looks the
            // same whatever state the recycled view had.
            holder.applyButton.setText("接受邀请");
            holder.applyButton.setTextColor(Color.rgb(255, 255, 255));
            holder.applyButton.setBackgroundResource(R.drawable.btn_logandregis_selector);
            holder.applyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The position is sent along with the team id, so the activity can find the
                    // row in its own list.
                    listener.onTeamClick(team.getMicroCarTeamId(), position);
                }
            });

            // The row opens details only when the team has an id, since that id is the only extra
            // that identifies the team.
            if (!TextUtils.isEmpty(team.getMicroCarTeamId())) {
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MinicarInformationActivity.class);
                        // Tag 3 and the team id are the extras MinicarInformationActivity reads;
                        // the result returns to the activity with request code 1.
                        intent.putExtra("mincarinformationtag", 3);
                        intent.putExtra("minicarteamid", team.getMicroCarTeamId());
                        activity.startActivityForResult(intent, 1);
                    }

                });
            }
        }

        return convertView;
    }

    /**
     * Finds the row's child views once and stores itself as the view's tag for reuse.
     */
    protected class MinicarInvitedViewHolder {
        private ImageView headView;
        private TextView nameView;
        private TextView leaderView;
        private TextView scoreView;
        private TextView memberCountView;
        private TextView applyButton;
        private RelativeLayout parentLayout;

        public MinicarInvitedViewHolder(View view) {
            headView = (ImageView) view.findViewById(R.id.iv_item_minicar_tuijian_touxiang);
            nameView = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_name);
            leaderView = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_leader);
            applyButton = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_apply);
            scoreView = (TextView) view.findViewById(R.id.tv_itemt_minicar_tuijian_score);
            memberCountView = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_pnumber);
            parentLayout = (RelativeLayout) view.findViewById(R.id.rl_mini_tuijian_parent);
            view.setTag(this);
        }
    }

}
