/*
 * Shows a small vehicle team's home screen: a team header, the leader's card or the member list,
 * and entry points to join applications, invitations, the map and team details. Team data comes
 * either from the "minicarHomeData" extra or from a fetch delayed by one second, and both paths
 * end in showTeamData. showTeamData rebuilds the shared members list with the leader at index 0,
 * then bindTeamInfo and bindMemberInfo fill the views. Click handlers set needsRefresh so that
 * onResume fetches again after a child screen closes, and requesting stops overlapping fetches
 * until the callback's onFinish clears it. When the entry type is stateFirstEntry or the logged-in
 * party is the leader, setupApplyEntry turns on member tapping, the apply entry, invitations and a
 * tip receiver, which onDestroy unregisters.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.adapter.MinicarHomeAdapter;
import com.bradeno.android.dialog.MinicarLookMemberInfo;
import com.bradeno.common.util.AppUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

@EActivity(R.layout.activity_minicar_home)
public class MinicarHomeActivity extends BaseActivity implements MinicarLookMemberInfo.OnMemberDeletedListener {

    private static Logger logger = LoggerFactory.getLogger("MinicarNewHomeActivity");

    /**
     * Set to this in init; the click listeners use it as the Activity for dialing and as the
     * dialog's deletion listener.
     */
    Context context;

    private MiniCarTeamApi presenter;

    /**
     * Built over the same members list object, so clearing and refilling members followed by
     * notifyDataSetChanged is how the list view is updated.
     */
    public MinicarHomeAdapter adapter;
    private com.d.a.a.b_2 statusHelper;

    private DisplayImageOptions displayOptions;

    @Extra(value = "minicarIdType")
    int minicarIdType;

    @Extra(value = "minicarHomeData")
    ApiResponse<MicroCarTeam> homeData;

    @ViewById(tf56.wallet.R.id.title)
    TextView titleView;

    @ViewById(R.id.z_skip)
    TextView skipView;

    @ViewById(R.id.img_red_tip)
    ImageView redTipView;

    @ViewById(R.id.llInvite)
    LinearLayout inviteLayout;

    @ViewById(R.id.llMap)
    LinearLayout mapLayout;

    @ViewById(R.id.go_back)
    ImageView backButton;

    @ViewById(R.id.llMinicarInfo)
    LinearLayout minicarInfoLayout;

    @ViewById(R.id.llMinicarMemberInfo)
    LinearLayout memberInfoLayout;

    @ViewById(R.id.llMinicarMemberEmptyInfo)
    RelativeLayout memberEmptyLayout;

    @ViewById(R.id.llMinicarLeaderInfo)
    LinearLayout leaderInfoLayout;

    @ViewById(R.id.llMinicarInfoContent)
    LinearLayout infoContentLayout;

    @ViewById(R.id.flTitleBg)
    FrameLayout titleBgLayout;

    @ViewById(R.id.viewLine)
    View lineView;

    @ViewById(R.id.imgTeamHeadPortrait)
    ImageView teamHeadImage;

    @ViewById(R.id.tvTeamName)
    TextView teamNameView;

    @ViewById(R.id.tvTeamMemberSum)
    TextView memberSumView;

    @ViewById(R.id.tvTeamDescription)
    TextView descriptionView;

    @ViewById(R.id.imgHeadimageurl)
    ImageView headImage;

    @ViewById(R.id.tvBusyStatus)
    TextView busyStatusView;

    @ViewById(R.id.tvRealName)
    TextView realNameView;

    @ViewById(R.id.tvLeader)
    TextView leaderView;

    @ViewById(R.id.tvServicescore)
    TextView serviceScoreView;

    @ViewById(R.id.tvDistance)
    TextView distanceView;

    @ViewById(R.id.tvPremonthorders)
    TextView preMonthOrdersView;

    @ViewById(R.id.tvTotalorders)
    TextView totalOrdersView;

    @ViewById(R.id.listview)
    public ListView listView;

    @ViewById(R.id.imgTelephone)
    ImageView telephoneImage;

    /**
     * Shared by the adapter, the item click listener and the map screen; index 0 always holds the
     * leader entry that showTeamData builds.
     */
    public List<DriverInfo> members = new ArrayList<>();

    MinicarLookMemberInfo actionDialog;
    /**
     * True from the moment a delayed fetch fires until homeCallback.onFinish, so queued fetches
     * that run in that window send nothing.
     */
    public boolean requesting = false;
    public ImageLoadingListener imageLoader = new DefaultImageLoadListener();
    /**
     * Attached to the list only in setupApplyEntry, so members can be tapped only in leader mode.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MinicarHomeItemClickListener(this);
    /**
     * Stays null until setupApplyEntry registers it; the null check there keeps repeated
     * setupApplyEntry calls from registering a second receiver.
     */
    private TipReceiver tipReceiver;

    /**
     * Both keep these defaults until bindTeamInfo reads the server values; setupApplyEntry
     * compares them to decide whether invitations are still possible.
     */
    private int memberCount = 0;
    private int memberLimit = 10;
    /**
     * Null until bindTeamInfo runs; onInviteClick checks for null, while the apply and info
     * screens receive whatever value is present.
     */
    String teamId;

    /**
     * Set by the click handlers that open child screens, then consumed in onResume to fetch the
     * team again on return.
     */
    private boolean needsRefresh = true;
    /**
     * Becomes true in showTeamData; the info, invite and map clicks do nothing until then.
     */
    private boolean teamLoaded = false;

    /**
     * Runs once the views are bound; it sets up the title, image options and adapter, chooses the
     * mode from minicarIdType, then shows the team from the extra or starts a fetch.
     */
    @AfterViews
    void init() {
        context = this;
        // Cleared here so the first onResume does not start a second fetch on top of the one
        // started below or the extra data already shown.
        needsRefresh = false;
        backButton.setVisibility(View.VISIBLE);

        titleBgLayout.setBackgroundResource(R.drawable.common_title_bg);
        titleView.setText("微车队");
        titleView.setTextColor(getResources().getColor(R.color.White));

        // Leader avatars load with placeholders for the loading, empty-URL and failure cases, are
        // cached in memory and on disk, and are drawn as circles.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub_c)
                .showImageForEmptyUri(R.drawable.ic_empty_c)
                .showImageOnFail(R.drawable.ic_error_c)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer())
                .considerExifParams(true)
                .build();

        adapter = new MinicarHomeAdapter(this, members, minicarIdType);
        listView.setAdapter(adapter);

        presenter = new MiniCarTeamApi();

        statusHelper = com.d.a.a.b_2
                .a(this)
                .a(new int[]{R.id.llMinicarInfo, R.id.ll_minicar_info, R.id.ll_minicar_action})
                .a();

        // In first-entry mode the leader controls are enabled at once; otherwise the invite row
        // and its divider stay hidden unless bindTeamInfo later finds the user is the leader.
        if (minicarIdType == MiniCarTeamConfig.getInstance().stateFirstEntry) {
            setupApplyEntry();
        } else {
            lineView.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.GONE);
        }

        // A screen opened with data already loaded skips the network call; without it, fetchTeam
        // shows the loading dialog and requests the team.
        if (homeData == null) {
            fetchTeam();
        } else {
            showTeamData(homeData);
        }
    }

    /**
     * Requires response.getData() and its team driver list to be non-null, because size() is
     * called on that list before any check. Sets teamLoaded before binding, so the clicks are
     * enabled even while teamId is still being assigned.
     */
    public void showTeamData(ApiResponse<MicroCarTeam> response) {
        teamLoaded = true;

        memberInfoLayout.setVisibility(View.VISIBLE);

        // Default vehicle images are set first, so any team image code outside 0 to 7 keeps them.
        teamHeadImage.setImageResource(R.drawable.vehicle_default);
        teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_default);

        // Clearing first means each fetch rebuilds the list instead of adding duplicates to the
        // previous result.
        members.clear();
        int teamDriverInfoSize = response.getData().getTeamDriverInfo().size();

        // the leader is always shown as the first entry of the member list
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.setRealName(response.getData().getLeaderName());
        driverInfo.setDistance(response.getData().getDistance());
        driverInfo.setPreMonthOrders(response.getData().getPreMonthOrders());
        driverInfo.setTotalOrders(response.getData().getTotalOrders());
        driverInfo.setServiceScore(response.getData().getServiceScore());
        driverInfo.setMobileNumber(response.getData().getLeaderMobileNumber());
        driverInfo.setHeadImageUrl(response.getData().getHeadImageUrl());
        driverInfo.setPartyId(response.getData().getLeaderId());
        driverInfo.setBusyStatus(response.getData().getBusyStatus());
        driverInfo.setLongitude(response.getData().getLongitude());
        driverInfo.setLatitude(response.getData().getLatitude());

        members.add(0, driverInfo);

        // With no drivers, the separate leader card replaces the list. The empty-members hint
        // appears only in first-entry mode. Here bindMemberInfo runs before bindTeamInfo, so that
        // card is filled before any switch to leader mode.
        if (teamDriverInfoSize == 0) {
            listView.setVisibility(View.GONE);
            leaderInfoLayout.setVisibility(View.VISIBLE);
            bindMemberInfo(response.getData());
            statusHelper.b();
            bindTeamInfo(response.getData());
            if (minicarIdType == MiniCarTeamConfig.getInstance().stateFirstEntry) {
                memberEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            leaderInfoLayout.setVisibility(View.GONE);
            memberEmptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            statusHelper.b();

            bindTeamInfo(response.getData());

            // Drivers are appended after the leader, so a team with 3 drivers gives 4 rows and row
            // n maps to members.get(n).
            members.addAll(response.getData().getTeamDriverInfo());

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the team image value is null or not a plain
     * integer. Codes 0 to 7 each pick a vehicle image and a matching circular background.
     */
    private void bindTeamInfo(MicroCarTeam data) {

        // team avatar depends on the vehicle type code
        int headImage = Integer.parseInt(data.getTeamImage());
        if (headImage == 0) {
            teamHeadImage.setImageResource(R.drawable.vehicle_default);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_default);
        }
        if (headImage == 1) {
            teamHeadImage.setImageResource(R.drawable.vehicle_xiangshi);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_xiangshi);
        }
        if (headImage == 2) {
            teamHeadImage.setImageResource(R.drawable.vehicle_mianbao);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_mianbao);
        }
        if (headImage == 3) {
            teamHeadImage.setImageResource(R.drawable.vehicle_lanban);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_lanban);
        }
        if (headImage == 4) {
            teamHeadImage.setImageResource(R.drawable.vehicle_gaolan);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_gaolan);
        }
        if (headImage == 5) {
            teamHeadImage.setImageResource(R.drawable.vehicle_sanlun);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_sanlun);
        }
        if (headImage == 6) {
            teamHeadImage.setImageResource(R.drawable.vehicle_zhongba);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_zhongba);
        }
        if (headImage == 7) {
            teamHeadImage.setImageResource(R.drawable.vehicle_lengcangche);
            teamHeadImage.setBackgroundResource(R.drawable.bg_minicar_circle_head_lengcang);
        }

        teamId = data.getMicroCarTeamId();

        teamNameView.setText(data.getTeamName());

        // The header shows count over capacity, for example 4 members and capacity 10 give 4/10;
        // these fields are set before the leader check below, so setupApplyEntry sees the real
        // values.
        memberCount = data.getTeamMemberSum();
        memberLimit = data.getTeamCapacity();
        memberSumView.setText("成员数：" + memberCount + "/" + memberLimit);

        // Only an exactly empty description gets the placeholder text; any other value is shown as
        // it is.
        if ("".equals(data.getDescription())) {
            descriptionView.setText("队长不爱写简介...");
        } else {
            descriptionView.setText(data.getDescription());
        }

        // If the logged-in party is the leader, the screen switches to first-entry mode at
        // runtime, which also changes the info screen tag and enables member tapping.
        String partyID = AppPreferences.getString("partyid", "");
        if (partyID.equals(data.getLeaderId())) {
            minicarIdType = MiniCarTeamConfig.getInstance().stateFirstEntry;
            setupApplyEntry();
        }
    }

    /**
     * Fills the standalone leader card, which is used only when the team has no other drivers.
     */
    private void bindMemberInfo(MicroCarTeam leader) {

        if (!TextUtils.isEmpty(leader.getHeadImageUrl())) {
            ImageLoader.getInstance().displayImage(leader.getHeadImageUrl(), headImage, displayOptions, imageLoader);
        }
        // A busy status of "0" shows busy with a red badge; every other value, including null,
        // shows idle with a green badge.
        if ("0".equals(leader.getBusyStatus())) {
            busyStatusView.setText("忙");
            busyStatusView.setBackgroundResource(R.drawable.bg_minicar_red_circle);
        } else {
            busyStatusView.setText("闲");
            busyStatusView.setBackgroundResource(R.drawable.bg_minicar_green_circle);
        }
        serviceScoreView.setText("服务分：" + leader.getServiceScore());
        preMonthOrdersView.setText("本月承运订单:" + leader.getPreMonthOrders());
        totalOrdersView.setText("累计承运订单:" + leader.getTotalOrders());

        // The distance is wrapped in HTML so the number appears larger and darker than the
        // surrounding text.
        distanceView.setText(Html.fromHtml("距您 <font color='#333333'><big>" + leader.getDistance() + "</big></font> 公里"));

        String partyID = AppPreferences.getString("partyid", "");
        // On the user's own card, the name becomes the self label and the busy badge, distance and
        // call icon are hidden; the click listener is still attached below, but its icon is gone.
        if (leader.getLeaderId().equals(partyID)) {
            realNameView.setText("我");
            busyStatusView.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
            telephoneImage.setVisibility(View.GONE);
        }

        telephoneImage.setOnClickListener(new MinicarHomeInfoClickListener(this, leader));
    }

    /**
     * Can run twice, once from init and once from bindTeamInfo; every step repeats harmlessly, and
     * the receiver is registered only once.
     */
    public void setupApplyEntry() {
        listView.setOnItemClickListener(itemClickListener);

        skipView.setVisibility(View.VISIBLE);
        skipView.setText("入队申请");
        skipView.setTextColor(getResources().getColor(R.color.White));

        // This only turns the red tip on; it is turned off by onApplyClick or by TipReceiver.
        if (AppPreferences.getBoolean(AppPreferences.partyScopedKey("msgminicarapplyfortip"), false)) {
            redTipView.setVisibility(View.VISIBLE);
        }

        inviteLayout.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        // Invitations are hidden only when the count equals the capacity exactly, for example
        // 10/10; when called from init this compares the defaults 0 and 10.
        if (memberCount == memberLimit) {
            inviteLayout.setVisibility(View.GONE);
        }

        if (tipReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("MSG_TIP_ACTION");
            tipReceiver = new TipReceiver();
            registerReceiver(tipReceiver, intentFilter);
        }
    }

    @Click(R.id.go_back)
    public void onBackClick() {
        finish();
    }

    @Click(R.id.ll_minicar_action)
    public void onApplyClick() {
        // Opening the application list counts as reading it, so the stored tip flag is cleared and
        // the dot hidden before the screen opens.
        LogManager.reportEvent(this, "A031205");
        needsRefresh = true;
        AppPreferences.putBoolean(AppPreferences.partyScopedKey("msgminicarapplyfortip"), false);
        redTipView.setVisibility(View.GONE);
        Intent intent = new Intent(this, MinicarApplyForActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putString(MiniCarTeamConfig.getInstance().teamIdKey, teamId);
        intent.putExtras(bundle);
        AppUtil2.startActivityWithAnimation(this, intent);
    }

    @Click(R.id.llMinicarInfo)
    public void onInformationClick() {
        if (teamLoaded) {
            needsRefresh = true;
            Intent intent = new Intent(this, MinicarInformationActivity.class);
            // The tag sent to the info screen is 6 in leader mode and 4 otherwise; request code
            // 100 is matched in onActivityResult.
            if (minicarIdType == MiniCarTeamConfig.getInstance().stateFirstEntry) {
                intent.putExtra("mincarinformationtag", 6);
            } else {
                intent.putExtra("mincarinformationtag", 4);
            }
            intent.putExtra("minicarteamid", teamId);
            startActivityForResult(intent, 100);
        }
    }

    @Click(R.id.llInvite)
    public void onInviteClick() {
        if (teamLoaded) {
            LogManager.reportEvent(this, "A031207");
            needsRefresh = true;
            // teamId is assigned in bindTeamInfo after teamLoaded is set, so a toast asks the user
            // to wait if it is still null.
            if (teamId == null) {
                ToastUtils.showToast("请稍后...");
            } else {
                Intent intent = new Intent(this, MinicarInviteActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString(MiniCarTeamConfig.getInstance().teamIdKey, teamId);
                intent.putExtras(bundle);
                AppUtil2.startActivityWithAnimation(this, intent);
            }
        }
    }

    @Click(R.id.llMap)
    public void onMapClick() {
        if (teamLoaded) {
            LogManager.reportEvent(this, "A031206");
            Intent intent = new Intent(this, MinicarMapActivity.class);
            Bundle bundle = new Bundle();
            // The cast works because members is an ArrayList; the whole list, leader included,
            // goes to the map screen.
            bundle.putSerializable("carteammappeople", (Serializable) members);
            intent.putExtras(bundle);
            AppUtil2.startActivityWithAnimation(this, intent);
        }
    }

    /**
     * The loading dialog appears at once, but the request is sent only after one second and only
     * if none is in flight. A skipped call leaves the dialog to the running request, whose
     * onFinish dismisses it.
     */
    public void fetchTeam() {
        LoadingBoxDialog.show(this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!requesting) {
                    requesting = true;
                    presenter.getTeamInfo(homeCallback, AppPreferences.getString("app_stoken", ""));
                }
            }
        }, 1000L);
    }

    @Override
    public void onMemberDeleted() {
        fetchTeam();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the info screen (request 100) closes this screen as well; needsRefresh
        // is cleared first so nothing is fetched on the way out.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                needsRefresh = false;
                finish();
            }
        }
    }

    /**
     * Failures with an empty message are ignored silently. Otherwise an authority failure logs
     * out, a not-a-member error code shows the message and closes the screen, and any other error
     * only shows a toast. Success goes to showTeamData.
     */
    retrofit2.Callback<ApiResponse<MicroCarTeam>> homeCallback = new ApiCallback<ApiResponse<MicroCarTeam>>(this) {
        @Override
        public void onResult(ApiResponse<MicroCarTeam> response) {
            if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                if (response.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(MinicarHomeActivity.this.context, "权限失效，请重新登录！");
                } else if (MiniCarTeamConfig.getInstance().codeNotMember.equals(response.getErrorCode())) {
                    ToastUtils.showToast(response.getMessage());
                    MinicarHomeActivity.this.finish();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            } else if (!response.isFailed()) {
                MinicarHomeActivity.this.showTeamData(response);
            }
        }

        // onFinish runs after each request, success or failure, which makes it the one place that
        // reopens the requesting guard and dismisses the loading dialog.
        @Override
        public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean isNetwork) {
            super.onFinish(call, isNetwork);
            MinicarHomeActivity.this.requesting = false;
            LoadingBoxDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if setupApplyEntry ran, so unregistering without the check
        // would fail on screens that never entered leader mode.
        if (tipReceiver != null) {
            unregisterReceiver(tipReceiver);
            tipReceiver = null;
        }
    }

    /**
     * Triggered by "MSG_TIP_ACTION" broadcasts. It sets the red dot to match the stored flag in
     * both directions, unlike setupApplyEntry, which can only show it.
     */
    public class TipReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppPreferences.getBoolean(AppPreferences.partyScopedKey("msgminicarapplyfortip"), false)) {
                redTipView.setVisibility(View.VISIBLE);
            } else {
                redTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the fetch, so a second resume without a new child screen does
        // not fetch again.
        if (needsRefresh) {
            needsRefresh = false;
            onMemberDeleted();
        }
    }
}
