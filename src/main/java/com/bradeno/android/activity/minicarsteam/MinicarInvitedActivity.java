/*
 * Shows a paged list of invitations to join a small car team and lets the driver accept one.
 * onCreate builds the API client and the adapter over the shared invitedList, wires the views,
 * then calls onRefresh. onRefresh and onLoadMore request pages of 10 through invitedListCallback,
 * which clears the list on refresh, appends each page and switches the footer and load-more on or
 * off. A failed reply with count "-1" hides the list and shows an agreement panel, whose agree
 * button runs onRefresh again. Tapping a team sends acceptInvitation through replyCallback, which
 * on success sets result 3301, opens the team home screen and finishes.
 */
package com.bradeno.android.activity.minicarsteam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclient.ui.view.TopTitleView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam2;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.android.adapter.MinicarInvitedAdapter;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description : 微车队->入队邀请
 * <p/>
 */
public class MinicarInvitedActivity extends BaseActivity implements View.OnClickListener,
        XCarListView.XCarListViewListener,MinicarInvitedAdapter.OnTeamClickListener{

    private XCarListView listView;
    private MinicarInvitedAdapter adapter;
    private TextView footerLabel;
    private View footerView;
    private MiniCarTeamApi api;
    private ImageView emptyImage;
    private Button agreeButton;
    private TextView lookAgreementView;
    private FrameLayout agreementLayout;
    private LinearLayout emptyLayout;
    private TopTitleView titleView;
    /**
     * Handles each page reply. A failure whose message is "authorityFailure" logs the user out,
     * one with count "-1" swaps in the agreement panel, and any other failure with a message is
     * shown as a toast. On success, paging is driven by the size of the page just received.
     */
    retrofit2.Callback<ApiResponse<List<MicroCarTeam2>>> invitedListCallback=new ApiCallback<ApiResponse<List<MicroCarTeam2>>>(this) {
        @Override
        public void handleResponse(@NonNull ApiResponse<List<MicroCarTeam2>> response) {
            super.handleResponse(response);
            if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                if(response.getMessage().equals("authorityFailure")){
                    AppUtil2.logoutAndGoToLogin(MinicarInvitedActivity.this, "权限失效，请重新登录！");
                }else if ("-1".equals(response.getCount())){
                    titleView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    agreementLayout.setVisibility(View.VISIBLE);
                }
                else{
                    ToastUtils.showToast(response.getMessage());
                }
            }else if (!response.isFailed() && response.getData() != null) {
                List<MicroCarTeam2> list = response.getData();
                // refreshing is set by onRefresh before its request, so only the first page after
                // a refresh replaces the data. That page's size alone picks the empty view or the
                // list; later pages append.
                if(refreshing) {
                    invitedList.clear();
                    refreshing = false;
                    if(list.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }
                if(list.size() == 0){
                    noMoreData = true;
                    listView.footer.stopLoading();
                    adapter.notifyDataSetChanged();
                    listView.loadMoreEnabled = false;
                }
                else{
                    // Example: a page of 7 ends paging and adds the end-of-list footer, with
                    // footerAdded keeping it from being added twice. A page of 10 means another
                    // may follow, so load-more is re-enabled and the footer removed.
                    if(list.size()<10){
                        listView.loadMoreEnabled = false;
                        if(!footerAdded){
                            listView.addFooterView(footerView);
                            footerAdded = true;
                        }
                    }else{
                        listView.loadMoreEnabled = true;
                        footerAdded = false;
                        listView.removeFooterView(footerView);
                    }
                    invitedList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Clearing loading here lets onRefresh and onLoadMore issue their next request. Both the
        // footer spinner and the header refresh animation are stopped as well.
        @Override
        public void onFinish(Call<ApiResponse<List<MicroCarTeam2>>> call, boolean isSuccessful) {
            super.onFinish(call, isSuccessful);
            LoadingBoxDialog.dismiss();
            loading = false;
            listView.footer.stopLoading();
            listView.stopRefresh();
        }
    };
    /**
     * Offset of the next page sent to the server. It is reset to 0 by onRefresh and advanced by 10
     * in onLoadMore.
     */
    private int pageOffset = 0;
    public boolean refreshing = false;
    private boolean noMoreData = false;
    /**
     * Guards against overlapping requests: set just before each list request and cleared in
     * invitedListCallback.onFinish.
     */
    private boolean loading = false;
    List<MicroCarTeam2> invitedList = new ArrayList<>();
    private boolean footerAdded = false;
    /**
     * Row of the last tapped invitation, read when the team-full reply arrives; -1 until a team is
     * tapped.
     */
    private int selectedPosition= -1;
    /**
     * Handles the reply to accepting an invitation. A failed reply carrying codeJoinSuccess still
     * toasts its message, then after 3000 ms sets result 3301, opens the home screen and finishes,
     * so the toast stays visible first. codeApplyTeamFull marks the tapped row with status "3" and
     * 10 members and redraws it.
     */
    retrofit2.Callback<ApiResponse<String>> replyCallback=new ApiCallback<ApiResponse<String>>(this) {
        @Override
        public void handleResponse(@NonNull ApiResponse<String> response) {
            super.handleResponse(response);
            if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                if(response.getMessage().equals("authorityFailure")){
                    AppUtil2.logoutAndGoToLogin(MinicarInvitedActivity.this, "权限失效，请重新登录！");
                }else{
                    ToastUtils.showToast(response.getMessage());
                    if(MiniCarTeamConfig.getInstance().codeJoinSuccess.equals(response.getErrorCode())){
                        final Intent homeIntent = new Intent(MinicarInvitedActivity.this, MinicarHomeActivity_.class);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MinicarInvitedActivity.this.setResult(3301);
                                MinicarInvitedActivity.this.startActivity(homeIntent);
                                MinicarInvitedActivity.this.finish();
                            }
                        },3000);
                    }else if(MiniCarTeamConfig.getInstance().codeApplyTeamFull.equals(response.getErrorCode())){
                        if(selectedPosition != -1){
                            invitedList.get(selectedPosition).setStatus("3");
                            invitedList.get(selectedPosition).setTeamMemberSum(10);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }else if (!response.isFailed() && response.getData() != null) {
                // 3301 is the same result code that onActivityResult here reacts to by finishing.
                MinicarInvitedActivity.this.setResult(3301);
                final Intent intent = new Intent(MinicarInvitedActivity.this, MinicarHomeActivity_.class);
                MinicarInvitedActivity.this.startActivity(intent);
                MinicarInvitedActivity.this.finish();
            }
        }

        @Override
        public void onFinish(Call<ApiResponse<String>> call, boolean isSuccessful) {
            super.onFinish(call, isSuccessful);
            LoadingBoxDialog.dismiss();
        }
    };

    /**
     * Needs adapter to exist already, since setAdapter uses it; onCreate creates it first. The
     * footer is inflated without a parent and only attached by invitedListCallback when a short
     * page arrives.
     */
    public void initViews() {
        listView = (XCarListView) findViewById(R.id.xl_mini_invited_listview);
        listView.setXListViewListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_minicar_invited_none);
        listView.setAdapter(adapter);
        emptyImage = (ImageView) findViewById(R.id.iv_mini_invited_tupian);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_listview_bottom, null);
        footerLabel = (TextView)footerView.findViewById(R.id.tv_list_bottom_label);
        footerLabel.setText("以上是所有入队邀请");
        agreeButton = (Button) findViewById(R.id.btn_minicar_invited_agree_agreement);
        agreeButton.setOnClickListener(this);
        lookAgreementView = (TextView) findViewById(R.id.tv_minicar_invited_look_agreement);
        lookAgreementView.setOnClickListener(this);
        agreementLayout = (FrameLayout) findViewById(R.id.fl_minicar_invited_agreement);
        titleView = (TopTitleView) findViewById(R.id.ttv_minicar_invited_title);
        emptyImage.setBackgroundResource(R.drawable.mini_invited_none_image);
    }

    @Override
    public void onTeamClick(String teamId, int pos) {
        selectedPosition = pos;
        api.acceptInvitation(replyCallback,"1",teamId,"");
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then resets offset and flags and requests page 0 of size 10. If a request
        // is already running it only stops the header animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    pageOffset = 0;
                    refreshing = true;
                    noMoreData = false;
                    loading = true;
                    api.getRecommendCarList(invitedListCallback, "", String.valueOf(pageOffset), "10","0");
                } else {
                    listView.stopRefresh();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Also waits 1000 ms. When noMoreData is set it only stops the footer spinner. Otherwise
        // it advances the offset by 10 and sends a request only while refreshing or while the list
        // size is a nonzero multiple of the adapter's count.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    listView.footer.stopLoading();
                }
                if (!loading && !noMoreData) {
                    pageOffset = pageOffset + 10;
                    if (refreshing || invitedList.size() != 0 && invitedList.size() % adapter.getCount() == 0) {
                        loading = true;
                        api.getRecommendCarList(invitedListCallback, "", String.valueOf(pageOffset), "10","0");
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity that returns result 3301 closes this screen too.
        switch (resultCode) {
            case 3301:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Accepting the agreement hides its panel, restores the title and list, and reloads
            // the first page.
            case R.id.btn_minicar_invited_agree_agreement:
                agreementLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.tv_minicar_invited_look_agreement:
                // Opens the web view with the fleet agreement page type.
                final Intent intent = new Intent(MinicarInvitedActivity.this, SchemeWebManager.class);
                intent.putExtra("webViewType", H5Url.microFleetAgreement);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minicar_invited);
        api = new MiniCarTeamApi();
        adapter = new MinicarInvitedAdapter(invitedList,this);
        initViews();
        // Prepares the pull-to-refresh header before the first load starts.
        listView.header.setup();
        onRefresh();
    }
}
