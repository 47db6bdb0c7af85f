/*
 * Fills each row of a recommended-team list from a list of MicroCarTeam2 entries, showing a
 * vehicle icon, name, leader, service score, member count and an apply button whose look depends
 * on the team status "1", "2" or "3". Rows are recycled: an ItemViewHolder is built once per
 * inflated view and stored as its tag. Tapping apply shows a loading dialog, records the row
 * position and hands the team id to the hosting Activity, which must implement JoinCallback.
 * Tapping the row opens MinicarInformationActivity with a mode extra chosen from the status.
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
import com.midario.LogManager;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam2;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamApi;
import com.bradeno.android.activity.minicarsteam.MinicarInformationActivity;

import java.util.List;

/**
 * 迷你车推荐的adapter
 */
public class MinicarRecommendAdapter extends BaseAdapter {

    /**
     * Serves as the inflation context, the owner of the loading dialog and the starter of the
     * detail screens.
     */
    Activity activity;
    private List<MicroCarTeam2> teams;
    /**
     * Stays -1 until an apply tap, then holds that row's position; this class only writes it.
     */
    int selectedPosition = -1;
    /**
     * The same object as activity, cast in the constructor.
     */
    JoinCallback callback;
    private MiniCarTeamApi steamHelper;
    /**
     * Indexed by the numeric teamImage value, e.g. "2" picks the third entry; it must keep the
     * same length and order as vehicleIconBackgrounds because both are read with one index.
     */
    private int vehicleIcons[] = new int[]{
            R.drawable.vehicle_default,
            R.drawable.vehicle_xiangshi,
            R.drawable.vehicle_mianbao,
            R.drawable.vehicle_lanban,
            R.drawable.vehicle_gaolan,
            R.drawable.vehicle_sanlun,
            R.drawable.vehicle_zhongba,
            R.drawable.vehicle_lengcangche
    };
    private int vehicleIconBackgrounds[] = new int[]{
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
     * 回调接口
     */
    public interface JoinCallback {

        /**
         * Receives the tapped team's id and its row position.
         */
        void onApply(String mTeamKey, int position);
    }

    /**
     * The list is kept as given, so it is read again on every getCount and getView call.
     */
    public MinicarRecommendAdapter(List<MicroCarTeam2> teams, Activity acitvity) {
        this.teams = teams;
        this.activity = acitvity;
        // The Activity must implement JoinCallback, otherwise this cast throws ClassCastException
        // and the adapter cannot be built.
        callback = (JoinCallback) acitvity;
        steamHelper = new MiniCarTeamApi();
    }

    public MicroCarTeam2 getTeam(int postion) {
        return teams.get(postion);
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getTeam(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are simply the positions.
        return arg0;
    }

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    ItemViewHolder viewHolder;

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        View view = convertView;

        // A new row is inflated without a parent and its holder attaches itself as the tag; a
        // recycled row gives its holder back through getTag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_minicar_tuijian, null);
            viewHolder = new ItemViewHolder(view);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        // A position past the end of the list or a null entry leaves the view as it is.
        if (teams.size() - 1 < postion || teams.get(postion) == null) {
            // no team at this position, nothing to fill in
        } else {
            // 设置属性
            final MicroCarTeam2 team = getTeam(postion);
            // teamImage is parsed as an integer and used only when below the array length, e.g.
            // "3" sets the fourth icon and the fourth background; a non-numeric value makes
            // parseInt throw.
            if (!TextUtils.isEmpty(team.getTeamImage()) && Integer.parseInt(team.getTeamImage()) < vehicleIcons.length) {
                viewHolder.icon.setImageResource(vehicleIcons[Integer.parseInt(team.getTeamImage())]);
                viewHolder.icon.setBackgroundResource(vehicleIconBackgrounds[Integer.parseInt(team.getTeamImage())]);
            }
            if (!TextUtils.isEmpty(team.getTeamName())) {
                viewHolder.name.setText(team.getTeamName());
            }
            if (!TextUtils.isEmpty(team.getLeaderName())) {
                viewHolder.leader.setText("队长：" + team.getLeaderName());
            }
            // An empty score is shown as 0 instead of leaving the label blank.
            if (!TextUtils.isEmpty(team.getServiceScore())) {
                viewHolder.score.setText("服务分：" + team.getServiceScore());
            } else {
                viewHolder.score.setText("服务分：0");
            }

            // For example, 3 members and a capacity of 5 give "队员：3/5".
            viewHolder.memberCount.setText("队员：" + team.getTeamMemberSum() + "/" + team.getTeamCapacity());
            // Status "1" gives an enabled "申请加入" button, "2" a disabled "已申请" button, and "3" a
            // disabled "已满员" button with grey text on white; any other value leaves the button's
            // look unchanged.
            if (!TextUtils.isEmpty(team.getStatus())) {
                if ("1".equals(team.getStatus())) {
                    viewHolder.applyButton.setText("申请加入");
                    viewHolder.applyButton.setTextColor(Color.rgb(255, 255, 255));
                    viewHolder.applyButton.setBackgroundResource(R.drawable.btn_logandregis_selector);
                    viewHolder.applyButton.setEnabled(true);
                } else if ("2".equals(team.getStatus())) {
                    viewHolder.applyButton.setText("已申请");
                    viewHolder.applyButton.setTextColor(Color.rgb(255, 255, 255));
                    viewHolder.applyButton.setBackgroundResource(R.drawable.login_btn_bg_unenable);
                    viewHolder.applyButton.setEnabled(false);
                } else if ("3".equals(team.getStatus())) {
                    viewHolder.applyButton.setText("已满员");
                    viewHolder.applyButton.setTextColor(Color.rgb(153, 153, 153));
                    viewHolder.applyButton.setBackgroundResource(R.color.white);
                    viewHolder.applyButton.setEnabled(false);
                }

                // The listener is attached whenever the status is non-empty, so the check inside
                // decides whether a tap does anything.
                viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap counts when the button shows "申请加入" or the team status is "1"; the
                        // dialog opens before the host's onApply runs.
                        if ("申请加入".equals(viewHolder.applyButton.getText()) || "1".equals(team.getStatus())) {
                            LoadingBoxDialog.show(activity);
                            selectedPosition = postion;
                            callback.onApply(team.getMicroCarTeamId(), postion);
                        }
                    }
                });
            }
            // Row taps are wired only when the team has an id to pass on.
            if (!TextUtils.isEmpty(team.getMicroCarTeamId())) {
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Status "1" opens details with mode 2 through startActivityForResult with
                        // request code 3301 and reports an event; "2" uses mode 5 and "3" uses
                        // mode 1, both with a plain startActivity.
                        if ("1".equals(team.getStatus())) {// 未加入
                            Intent intent = new Intent(activity, MinicarInformationActivity.class);
                            intent.putExtra("mincarinformationtag", 2);
                            intent.putExtra("minicarteamid", team.getMicroCarTeamId());
                            activity.startActivityForResult(intent, 3301);

                            // 埋点
                            LogManager.reportEvent(activity, "A031208");

                        } else if ("2".equals(team.getStatus())) {// 申请中
                            Intent intent = new Intent(activity, MinicarInformationActivity.class);
                            intent.putExtra("mincarinformationtag", 5);
                            intent.putExtra("minicarteamid", team.getMicroCarTeamId());
                            activity.startActivity(intent);
                        } else if ("3".equals(team.getStatus())) {// 满员队伍
                            Intent intent = new Intent(activity, MinicarInformationActivity.class);
                            intent.putExtra("mincarinformationtag", 1);
                            intent.putExtra("minicarteamid", team.getMicroCarTeamId());
                            activity.startActivity(intent);
                        }

                    }
                });
            }
        }

        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated view.
     */
    protected class ItemViewHolder {

        private ImageView icon;

        private TextView name;

        private TextView leader;

        TextView applyButton;

        private TextView score;

        private TextView memberCount;

        private RelativeLayout parentLayout;

        public ItemViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_item_minicar_tuijian_touxiang);
            name = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_name);
            leader = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_leader);
            applyButton = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_apply);
            score = (TextView) view.findViewById(R.id.tv_itemt_minicar_tuijian_score);
            memberCount = (TextView) view.findViewById(R.id.tv_item_minicar_tuijian_pnumber);
            parentLayout = (RelativeLayout) view.findViewById(R.id.rl_mini_tuijian_parent);
            // Storing the holder as the tag is what lets getView reuse it for recycled rows.
            view.setTag(this);
        }
    }
}
