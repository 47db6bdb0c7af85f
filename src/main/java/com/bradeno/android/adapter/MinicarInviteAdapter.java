/*
 * Lists parties that can be invited into a minicar team and sends the invite when a row's button
 * is tapped. Each row shows a circular avatar, the name and the service score, plus an invite
 * button, an "已邀请" label or neither, depending on join type and status. A tap stores the row index
 * in selectedPosition, shows the loading dialog and calls inviteService.inviteToJoin with the
 * party id and teamId. All rows share the single inviteCallback, which dismisses the dialog and,
 * on success, sets status 2 on the item at selectedPosition and calls RefreshListener.refresh().
 */
package com.bradeno.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PartyInfo;
import com.bradeno.android.activity.minicarsteam.MinicarInviteActivity;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamApi;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MinicarInviteAdapter extends BaseAdapter {

    private static Logger logger = LoggerFactory.getLogger(MinicarInviteAdapter.class.getSimpleName());

    MinicarInviteActivity activity;
    /**
     * 用于网络请求
     */
    MiniCarTeamApi inviteService;

    private DisplayImageOptions displayOptions;

    public ImageLoadingListener imageListener = new DefaultImageLoadListener();

    /**
     * The constructor stores the caller's list reference, so the status change made by the
     * callback is seen by both this adapter and its owner.
     */
    List<PartyInfo> invites;

    /**
     * Overwritten on every getView call with the row being bound, so after a scroll it holds the
     * last row drawn, not a row the user chose.
     */
    private PartyInfo selectedInvite;

    /** 选中项position */
    int selectedPosition;

    /**
     * Sent with every invite request as the team the party is invited into.
     */
    String teamId;

    private RefreshListener refreshListener;

    /**
     * Called after a successful invite so the owner can redraw the list and show the new "已邀请"
     * state.
     */
    public interface RefreshListener {
        public void refresh();
    }

    public MinicarInviteAdapter(RefreshListener refreshListener, MinicarInviteActivity activity, MiniCarTeamApi inviteService, List<PartyInfo> invites, String teamId) {
        this.refreshListener = refreshListener;
        this.activity = activity;
        // ApiCallback receives this.activity when it is created, so moving this above the activity
        // assignment would hand it null.
        this.inviteCallback = createInviteCallback();
        this.inviteService = inviteService;
        this.invites = invites;
        this.teamId = teamId;
        // 图片加载option设置
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub_c)
                .showImageForEmptyUri(R.drawable.ic_empty_c).showImageOnFail(R.drawable.ic_error_c).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).considerExifParams(true).build();
    }

    /**
     * Follows the List contract, so an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public PartyInfo getInvite(int position) {
        return invites.get(position);
    }

    @Override
    public int getCount() {
        return this.invites.size();
    }

    @Override
    public Object getItem(int position) {
        return getInvite(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            // A new holder attaches itself to the view with setTag, which is how the cast on the
            // line reading view.getTag() finds it for both new and recycled views.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.minicar_invite_item, null);
                new MinicarInviteViewHolder(view);
            }
            selectedInvite = getInvite(position);
            if (selectedInvite != null) {
                MinicarInviteViewHolder holder = (MinicarInviteViewHolder) view.getTag();
                String imageUrl = null;
                // An empty URL is passed on as null, so the loader shows the ic_empty_c image set
                // for empty URIs.
                if (!TextUtils.isEmpty(selectedInvite.getHeadImageUrl()))
                    imageUrl = selectedInvite.getHeadImageUrl();
                ImageLoader.getInstance().displayImage(imageUrl, holder.imageHead, this.displayOptions);
                holder.nameView.setText(selectedInvite.getRealName());
                holder.scoreView.setText("服务分：" + selectedInvite.getServiceScore());
                // Rows whose join type is not 1 show neither the button nor the label.
                if (selectedInvite.getJoinType() == 1) {
                    // Status 1 means not yet invited and shows the button; any other status, such
                    // as the 2 set after a successful invite, shows the label.
                    if (selectedInvite.getStatus() == 1) {
                        holder.submitResultView.setVisibility(View.GONE);
                        holder.submitButton.setVisibility(View.VISIBLE);
                        holder.submitButton.setText("邀请");
                        // The listener is replaced on every bind because recycled views keep the
                        // listener from the row they showed before.
                        holder.submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Must be set before the request starts, because the shared
                                // callback reads selectedPosition when the response arrives to
                                // know which row to update.
                                selectedPosition = position;
                                LoadingBoxDialog.show(activity);
                                inviteService.inviteToJoin(inviteCallback, invites.get(position).getPartyId(), teamId);
                            }
                        });

                    } else {
                        holder.submitButton.setVisibility(View.GONE);
                        holder.submitResultView.setVisibility(View.VISIBLE);
                        holder.submitResultView.setText("已邀请");
                    }
                } else {
                    holder.submitButton.setVisibility(View.GONE);
                    holder.submitResultView.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The callback is built in the constructor, after the activity has been assigned.
     */
    Callback<ApiResponse<String>> inviteCallback;

    private Callback<ApiResponse<String>> createInviteCallback() {
        return new ApiCallback<ApiResponse<String>>(this.activity) {
        @Override
        public void onStart(retrofit2.Call<ApiResponse<String>> call, boolean repeated) {
            super.onStart(call, repeated);
        }

        @Override
        public void onResponse(retrofit2.Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {

            // The loading dialog is dismissed before the body is checked, so a null body leaves
            // nothing showing and changes no row.
            super.onResponse(call, response);
            // 放菊花
            LoadingBoxDialog.dismiss();
            if (response.body() == null) {
                return;
            }
            // An error with an empty message falls through both branches and shows nothing.
            if (response.body().isError() && !TextUtils.isEmpty(response.body().getMessage())) {
                // This message makes the user log in again instead of seeing a toast.
                if (response.body().getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(response.body().getMessage());
                }
            } else if (!response.body().isError()) {
                ToastUtils.showToast(response.body().getMessage());
                // 更改为已邀请状态
                invites.get(selectedPosition).setStatus(2);
                refreshListener.refresh();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<ApiResponse<String>> call, Throwable e) {
            // The dialog is dismissed and the list is left unchanged, so the button stays
            // available to try again.
            super.onFailure(call, e);
            // 放菊花
            LoadingBoxDialog.dismiss();
        }
        };
    }

    /**
     * Looks up the five child views once per inflated row and stores itself as the row's tag so
     * recycled rows skip findViewById.
     */
    public class MinicarInviteViewHolder {
        private ImageView imageHead;

        private TextView nameView;

        private TextView scoreView;

        private Button submitButton;

        private TextView submitResultView;

        public MinicarInviteViewHolder(View view) {
            imageHead = (ImageView) view.findViewById(R.id.imgHeadimageurl);
            nameView = (TextView) view.findViewById(R.id.tvRealname);
            scoreView = (TextView) view.findViewById(R.id.tvServicescore);
            submitButton = (Button) view.findViewById(R.id.btnSubmit);
            submitResultView = (TextView) view.findViewById(R.id.btnSubmitResult);
            view.setTag(this);
        }
    }
}
