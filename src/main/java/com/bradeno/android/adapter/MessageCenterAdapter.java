/*
 * Binds a list of push records to rows of a message list and, on a tap, sends the user to a screen
 * chosen for that message. getView fills a recycled row from one record, then bindMessage picks a
 * handler from the record's type and, for most types, its title. Each handler either shows the
 * detail area and puts a listener on the row layout, or hides it and clears the listener. A tap
 * first asks the server, through markMessageRead, to mark the message read; a "success" reply sets
 * the record's read flag and redraws the list. The listener classes keep the adapter, record and
 * row position, and read the adapter's activity field directly.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.homePage.IndexStatistics;
import com.bradeno.android.activity.exploration.carsticker.reimburse.ReimburseListActivity;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarInvitedActivity;
import com.bradeno.android.activity.myCenter.Cooperation_owner;
import com.bradeno.android.activity.order.LessOrderDetailActivity;
import com.bradeno.android.activity.order.OrderQuantity_;
import com.bradeno.android.activity.order.ShuttleBusDetailsActivity_;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderQuantityFull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Row data lives in messages. Callers replace it with setMessages or extend it with addMessages,
 * and must then call notifyDataSetChanged themselves, because neither method does.
 */
public class MessageCenterAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getView and addMessages work before any setMessages call.
     * setMessages may replace it with null: getCount then reports zero rows, but addMessages would
     * throw NullPointerException.
     */
    private List<PushRecord> messages = new ArrayList<PushRecord>();
    /**
     * Used to inflate rows, load drawables, build the request callback and start screens. It is
     * package-private, and the listener classes in this package read it directly.
     */
    Activity activity;
    /**
     * Holds the last launched intent; PushClickListener.onClick writes it just before starting it.
     */
    Intent intent = null;

    public MessageCenterAdapter(Activity context) {
        activity = context;
    }

    /**
     * There is no bounds check: a position outside 0..size-1 throws IndexOutOfBoundsException from
     * the list.
     */
    public PushRecord getMessage(int position) {
        return messages.get(position);
    }

    /**
     * Returns the live list, not a copy, so changes made through it appear in the rows after
     * notifyDataSetChanged.
     */
    public List<PushRecord> getMessages() {
        return messages;
    }

    /**
     * pids is the record's guid as text; the listeners pass one id each. position is the row index
     * whose record gets hasRead set to "1" when the server confirms. The request is asynchronous,
     * so the activity launch that follows in the listeners does not wait for it.
     */
    public void markMessageRead(final String pids, final Integer position) {
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        ApiCallback callback = new ApiCallback<ApiResponse<String>>(activity) {

            // onFailure only defers to the base callback, so a failed request leaves the row shown
            // as unread.
            @Override
            public void onFailure(Call<ApiResponse<String>> call, boolean isInternetError) {
                super.onFailure(call, isInternetError);
            }

            @Override
            public void onSuccess(@NonNull ApiResponse<String> result) {
                super.onSuccess(result);
                // The response's failure flag and its result text must both agree before the local
                // record changes; any other reply leaves hasRead as it was.
                if (!result.isFailed()) {
                    if ("success".equals(result.getResult())) {
                        // Looks up the record by the index captured at click time, in whatever
                        // list messages holds when the reply arrives.
                        PushRecord push = messages.get(position);
                        push.setHasRead("1");
                        // Redraws the rows so that getView switches this record's icon to the read
                        // drawable.
                        notifyDataSetChanged();
                    }
                }
            }
        };

        // The session token and party id come from stored preferences and fall back to an empty
        // string when missing. The second argument is a fixed string literal sent with every
        // request.
        Call<ApiResponse<String>> call = api.batchMsgMark(AppPreferences.getString("app_stoken", ""), "ehuodiDriver" ,AppPreferences.getString("partyid", ""), pids);
        // enqueue sends the request asynchronously and returns at once; the result reaches
        // callback later.
        call.enqueue(callback);
    }

    public void setMessages(List<PushRecord> messages) {
        // Keeps the caller's list itself, not a copy, so later addMessages calls append to that
        // same list.
        this.messages = messages;
    }

    public void addMessages(List<PushRecord> messages) {
        // Appends after the existing rows in order, duplicates included; nothing here filters
        // repeated guids.
        this.messages.addAll(messages);
    }

    @Override
    public int getCount() {
        // A null list, which is possible after setMessages(null), and an empty list both give zero
        // rows.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        TextView dataText;
        TextView titleText;
        TextView contentText;
        TextView detailText;
        TextView typeText;
        /**
         * The bind helpers show or hide this area together with lineView.
         */
        RelativeLayout detailLayout;
        TextView monthText;
        TextView dayText;
        ImageView readIcon;
        TextView lineView;
        /**
         * The row layout that receives the click listener chosen by bindMessage.
         */
        LinearLayout messageLayout;

        private ViewHolder() {
        }
    }

    /**
     * position indexes messages directly. A non-null convertView is a row this adapter inflated
     * earlier and carries its ViewHolder as its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.message_center_item, null);
            holder.dataText = (TextView) convertView.findViewById(R.id.message_data);
            holder.titleText = (TextView) convertView.findViewById(R.id.message_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.message_content);
            holder.detailText = (TextView) convertView.findViewById(R.id.message_detail);
            holder.typeText = (TextView) convertView.findViewById(R.id.message_type);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.message_detail_layout);
            holder.dayText = (TextView) convertView.findViewById(R.id.message_line_dateday);
            holder.monthText = (TextView) convertView.findViewById(R.id.message_line_datemonth);
            holder.readIcon = (ImageView) convertView.findViewById(R.id.message_line_read);
            holder.lineView = (TextView) convertView.findViewById(R.id.tv_message_line);
            holder.messageLayout = (LinearLayout) convertView.findViewById(R.id.ll_message);
            // The holder is stored on the row as its tag so the else branch can recover it when
            // the row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // sendTime is read with fixed offsets that assume the form yyyy-MM-dd HH:mm:ss. Shorter
        // text throws StringIndexOutOfBoundsException, and a null value throws
        // NullPointerException.
        PushRecord message = getMessage(position);
        String date = message.getContent().getSendTime();
        // Skips the first 11 characters (the date and the space) and drops the last 3 (":ss"). For
        // a 19-character value this keeps characters 11 to 15, which is HH:mm.
        String time = date.substring(11, date.length() - 3);
        holder.dataText.setText(time);
        holder.titleText.setText(message.getContent().getTitle());
        holder.contentText.setText(message.getContent().getBody());
        holder.typeText.setText(message.getContent().getType());
        // The row position is stored as a tag on three views, but the listeners in this file use
        // the position they captured when they were built.
        holder.detailText.setTag(position);
        holder.detailLayout.setTag(position);
        holder.messageLayout.setTag(position);
        //先按是否有附加数据设置详情区域, 再由 bindMessage 按消息类型调整
        if (message.getContent().getData() != null && !message.getContent().getData().equals("")) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }
        // In the yyyy-MM-dd prefix, characters 5-6 are the month and 8-9 are the day.
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        // Only the month loses a leading zero: "07" becomes "7月", while a day of "05" stays "05".
        if (month.startsWith("0")) {
            holder.monthText.setText(month.substring(1) + "月");
        } else {
            holder.monthText.setText(month + "月");
        }
        holder.dayText.setText(day);
        // hasRead is compared with "1", which markMessageRead sets on success. Null or any other
        // value shows the unread icon.
        if (null != message.getHasRead() && message.getHasRead().equals("1")) {
            holder.readIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.tf_message_read2));
        } else {
            holder.readIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.tf_message_read));
        }
        // Runs last, so its choices override the visibility set above from the data field. Every
        // bind helper sets both detailLayout and lineView, so this call decides what the row
        // finally shows.
        bindMessage(holder, message.getContent().getType(), message.getContent().getData(), message.getContent().getTitle(), message, position);
        return convertView;
    }

    /**
     * Picks one handler by exact string match on type and, for most types, on title. The first
     * matching branch wins, and an unmatched pair falls through to hideAndClearClick. data is the
     * record's content data, passed on to handlers that put it into the target intent.
     */
    public void bindMessage(ViewHolder viewHolder, String type, String data, String title, PushRecord push, int position) {
        // && binds tighter than ||, so each line is one type-and-title pair. For example, type
        // busCancelOrderMessage with title 新订单 matches none of the five pairs, matches no later
        // branch and ends at hideAndClearClick.
        if ("busInsertOrderDriverMessage".equals(type) && "新订单".equals(title)
                || "busCancelOrderMessage".equals(type) && "取消订单".equals(title)
                || "busConfirmOrderMessage".equals(type) && "确认订单".equals(title)
                || "busConfirmReceiveMessage".equals(type) && "确认收货".equals(title)
                || "BCdrivercancelOrderMessage".equals(type) && "取消班车订单".equals(title)) {
            bindReplyClick(viewHolder, data, push, position);
        } else if ("signSuccessMessage".equals(type) && "签约成功".equals(title)) {
            bindSignClick(viewHolder, push, position);
        } else if ("terminateMessage".equals(type) && "货主解约".equals(title)) {
            hideAndClearClick(viewHolder, push, position);
        } else if ("performanceFailureMessage".equals(type) && "签约鼓励金".equals(title)) {
            bindRewardClick(viewHolder, push, position);
        } else if ("registeredDriverMessage".equals(type) && "新手司机".equals(title)) {
            bindNewDriverClick(viewHolder, push, position);
        } else if ("goldDriverMessage".equals(type) && "新手特权开通".equals(title)) {
            bindGoldClick(viewHolder, push, position);
        } else if ("unsubscribeMessage".equals(type) && "服务退订".equals(title)) {
            bindRewardClick(viewHolder, push, position);
        } else if ("insertOrderDriverMessage".equals(type) && "货主指派订单".equals(title)) {
            bindSourceClick(viewHolder, data, push, position);
        } else if ("serviceChargeMessage".equals(type)) {
            bindSourceClick(viewHolder, data, push, position);
        } else if ("overtimePayMessage".equals(type)) {
            bindSourceClick(viewHolder, data, push, position);
        } else if ("refuceOrderMessage".equals(type) && "拒单".equals(title)) {
            bindCancelClick(viewHolder, push, position);
        } else if ("confirmOrderMessage".equals(type) && "确认订单".equals(title)) {
            bindSourceClick(viewHolder, data, push, position);
        } else if ("confirmReceiveMessage".equals(type) && "订单完成".equals(title)) {
            bindSourceClick(viewHolder, data, push, position);
        } else if ("cancelOrderMessage".equals(type) && "取消订单".equals(title)) {
            bindSourceClick(viewHolder, data, push, position);
        } else if ("addFavoriteMessage".equals(type) && "收藏司机".equals(title)) {
            bindOrderClick(viewHolder, push, position);
        } else if ("grabOrderSuccessMessage".equals(type) && "抢单".equals(title)) {
            bindSourceClick(viewHolder, data, push, position);
        } else if ("successcollectionMessage".equals(type)) {
            bindReadClick(viewHolder, push, position);
        } else if ("pdGrabOrderSuccessMessage".equals(type) && "抢单".equals(title)) {
            bindRouteClick(viewHolder, data, push, position);
        } else if ("pdconfirmOrderMessage".equals(type) && "确认订单".equals(title)) {
            bindRouteClick(viewHolder, data, push, position);
        } else if ("pdconfirmReceiveMessage".equals(type) && "订单完成".equals(title)) {
            bindRouteClick(viewHolder, data, push, position);
        } else if ("goodsTailSourcePushMessage".equals(type) && "货源消息".equals(title)) {
            bindDetailClick(viewHolder, push, position);
        } else if ("driverApplicationMessage".equals(type) && "入队申请".equals(title)) {
            // For application messages the listener gets the id from the record's extra, not from
            // data. extra must be non-null here.
            bindFareClick(viewHolder, push.getContent().getExtra().getId(),push, position);
        } else if ("captainInvitationMessage".equals(type) && "入队邀请".equals(title)) {
            bindInviteClick(viewHolder, push, position);
        } else if ("invitationAgreeMessage".equals(type) && "同意邀请".equals(title)) {
            // The state comes from the shared MiniCarTeamConfig instance at bind time.
            // invitationAgreeMessage, driverExitMessage, createFleetsMessage and
            // fleetModificationMessage get stateFirstEntry; applyAgreeMessage and
            // captainDeleteMessage get stateNotMember.
            bindCarTeamClick(viewHolder, MiniCarTeamConfig.getInstance().stateFirstEntry, push, position);
        } else if ("applyAgreeMessage".equals(type) && "同意申请".equals(title)) {
            bindCarTeamClick(viewHolder, MiniCarTeamConfig.getInstance().stateNotMember, push, position);
        } else if ("driverExitMessage".equals(type) && "退出微车队".equals(title)) {
            bindCarTeamClick(viewHolder, MiniCarTeamConfig.getInstance().stateFirstEntry, push, position);
        } else if ("captainDeleteMessage".equals(type) && "踢出微车队".equals(title)) {
            bindCarTeamClick(viewHolder, MiniCarTeamConfig.getInstance().stateNotMember, push, position);
        } else if ("createFleetsMessage".equals(type) && "车队创建成功".equals(title)) {
            bindCarTeamClick(viewHolder, MiniCarTeamConfig.getInstance().stateFirstEntry, push, position);
        } else if ("shareSourceMessage".equals(type) && "微车队货源".equals(title)) {
            bindDetailClick(viewHolder, push, position);
        } else if ("supplysharingMessage".equals(type) && "分享货源收货".equals(title)) {
            bindReadClick(viewHolder, push, position);
        } else if ("fleetModificationMessage".equals(type) && "车队信息修改".equals(title)) {
            bindCarTeamClick(viewHolder, MiniCarTeamConfig.getInstance().stateFirstEntry, push, position);
        } else if ("systemMessage".equals(type) && "报价成功".equals(title)) {
            hideDetailOnly(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "车贴活动中奖".equals(title)) {
            hideDetail(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "车贴活动未中奖".equals(title)) {
            hideDetail(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "车贴审核未通过".equals(title)) {
            hideDetail(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "单据信息审核通过".equals(title)) {
            bindReviewClick(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "缴费凭证审核通过".equals(title)) {
            bindReviewClick(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "单据信息审核未通过".equals(title)) {
            bindReviewClick(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "缴费凭证审核未通过".equals(title)) {
            bindReviewClick(viewHolder, push, position);
        } else if ("systemMessage".equals(type) && "金豆".equals(title)) {
            bindReadClick(viewHolder, push, position);
        } else if ("updateDelegateAmountMessage".equals(type) && "修改代收金额".equals(title)) {
            // data starting with HUODIRS goes to the shuttle-bus handler, and any other data to
            // the order-quantity handler. data must be non-null here, since startsWith is called
            // on it.
            if (data.startsWith("HUODIRS")) {
                bindReplyClick(viewHolder, data, push, position);
            } else {
                bindSourceClick(viewHolder, data, push, position);
            }
        } else if ("authticationPass".equals(type) || "authticationRetreat".equals(type) || "authticationExpired".equals(type)) {
            bindRealNameClick(viewHolder, push, position);
        } else if ("AddFreightMessage".equals(type)) {
            bindAcceptClick(viewHolder, data, push, position);
        } else if ("kaDispatchMessage".equals(type)) {
            bindDispatchClick(viewHolder, push, position);
        } else if ("DisagreeMessage".equals(type)) {
            bindReplyClick(viewHolder, data, push, position);
        } else if ("valueAddedServiceExpired".equals(type)) {
            bindServiceClick(viewHolder, push, position);
        } else {
            // Unknown type/title pairs lose the detail area and any listener left over from the
            // row's earlier use.
            hideAndClearClick(viewHolder, push, position);
        }
    }

    /**
     * 隐藏并清除点击操作
     *
     * @param viewHolder
     */
    private void hideAndClearClick(ViewHolder viewHolder, PushRecord push,
                                   int position) {
        // This helper, like hideDetail and hideDetailOnly, clears the row listener. Without that, a
        // recycled row would keep the previous message's click target.
        viewHolder.detailLayout.setVisibility(View.GONE);
        viewHolder.lineView.setVisibility(View.GONE);
        viewHolder.messageLayout.setOnClickListener(null);
    }

    /**
     * 隐藏详情并清除点击事件
     *
     * @param viewHolder
     */
    private void hideDetail(ViewHolder viewHolder, PushRecord push,
                            int position) {
        // Clears messageLayout's listener so a recycled view does not keep the listener set for
        // the message shown there before.
        viewHolder.detailLayout.setVisibility(View.GONE);
        viewHolder.lineView.setVisibility(View.GONE);
        viewHolder.messageLayout.setOnClickListener(null);
    }

    /**
     * 隐藏详情并清除点击事件
     *
     * @param viewHolder
     */
    private void hideDetailOnly(ViewHolder viewHolder, PushRecord push,
                                int position) {
        // Same effect as hideDetail. The row listener is cleared.
        viewHolder.detailLayout.setVisibility(View.GONE);
        viewHolder.lineView.setVisibility(View.GONE);
        viewHolder.messageLayout.setOnClickListener(null);
    }

    /**
     * 处理订单类消息点击事件
     *
     * @param viewHolder
     * @param data
     * @param push
     * @param position
     */
    private void bindSourceClick(final ViewHolder viewHolder, final String data, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        // The listener builds its target intent now, at bind time, from data; every getView call
        // creates a new listener.
        viewHolder.messageLayout.setOnClickListener(new OrderQuantityClickListener(this, push, position, data));
    }

    /**
     * 处理微车队状态变化消息点击事件
     *
     * @param viewHolder
     * @param state
     * @param push
     * @param position
     */
    private void bindCarTeamClick(final ViewHolder viewHolder, final int state, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        // state is an int, so its value is copied when the listener is built; a later change in
        // MiniCarTeamConfig does not reach rows already bound.
        viewHolder.messageLayout.setOnClickListener(new CarTeamClickListener(this, push, position, state));
    }


    /**
     * 处理班车订单等消息点击事件
     *
     * @param viewHolder
     * @param data
     * @param push
     * @param position
     */
    private void bindReplyClick(final ViewHolder viewHolder, final String data, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new ShuttleBusClickListener(this, push, position, data));
    }

    /**
     * 处理入队申请点击事件
     *
     * @param viewHolder
     * @param data
     * @param push
     * @param position
     */
    private void bindFareClick(final ViewHolder viewHolder, final String data, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        // Here data is the applicant id that bindMessage took from the record's extra, not the
        // content data.
        viewHolder.messageLayout.setOnClickListener(new MinicarApplyClickListener(this, push, position, data));
    }

    /**
     * 处理货源消息点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindDetailClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        // The listener reads data and extra from push itself while it is being constructed, so
        // extra must be non-null when this row binds.
        viewHolder.messageLayout.setOnClickListener(new OutOfOrderQuantityClickListener(this, push, position));
    }

    /**
     * 处理 pd 开头的订单消息点击事件
     *
     * @param viewHolder
     * @param data
     * @param push
     * @param position
     */
    private void bindRouteClick(final ViewHolder viewHolder, final String data, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        // data becomes the ORDERID extra of the detail screen.
        viewHolder.messageLayout.setOnClickListener(new LessOrderDetailClickListener(this, push, position, data));
    }

    /**
     * 处理收藏司机消息点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindOrderClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new CooperationOwnerClickListener(this, push, position));
    }

    /**
     * 处理拒单消息点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindCancelClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new IndexStatisticsClickListener(this, push, position));
    }

    /**
     * 处理追加运费消息点击事件
     *
     * @param viewHolder
     * @param data
     * @param push
     * @param position
     */
    private void bindAcceptClick(final ViewHolder viewHolder, final String data, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        // data becomes the tradeKey extra; AddFreightMessage records reach this handler.
        viewHolder.messageLayout.setOnClickListener(new ShuttleBusDetailsClickListener(this, push, position, data));
    }

    /**
     * 处理单据信息、缴费凭证审核消息点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindReviewClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new ReimburseListClickListener(this, push, position));
    }

    /**
     * 处理微车队邀请的点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindInviteClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new MinicarInvitedClickListener(this, push, position));
    }

    /**
     * 处理代收成功、分享货源收货、金豆消息点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindReadClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new GoldDetailClickListener(this, push, position));
    }

    /**
     * 处理司机签约成功点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindSignClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new CooperationClickListener(this, push, position));
    }

    /**
     * 处理签约鼓励金、服务退订消息点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindRewardClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new WalletClickListener(this, push, position));
    }

    /**
     * 处理新手司机点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindNewDriverClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new DriverCollegeClickListener(this, push, position));
    }

    /**
     * 处理新手特权开通点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindGoldClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new HomePageClickListener(this, push, position));
    }

    /**
     * 处理实名认证通过、退回、过期点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindRealNameClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new RealNameClickListener(this, push, position));
    }

    /**
     * 处理增值服务过期点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindServiceClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.messageLayout.setOnClickListener(new ServiceClickListener(this, push, position));
    }

    /**
     * 处理KA派单消息点击事件
     *
     * @param viewHolder
     * @param push
     * @param position
     */
    private void bindDispatchClick(final ViewHolder viewHolder, final PushRecord push, final int position) {
        viewHolder.detailLayout.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        // The listener reads the trade number from push itself rather than taking it as a
        // parameter.
        viewHolder.messageLayout.setOnClickListener(new MajorOrderDetailsClickListener(this, push, position));
    }


    /**
     * Row click of one message: marks it read, then opens the screen the message points to. The
     * listeners below are this adapter's own; the same names in this package belong to
     * MessageCenterAdapter2.
     */
    private static class PushClickListener implements View.OnClickListener {
        final MessageCenterAdapter adapter;
        final PushRecord push;
        final int position;
        /**
         * Built by the subclass constructor at bind time, so its extras reflect the record as it
         * was then.
         */
        final Intent target;

        PushClickListener(MessageCenterAdapter adapter, PushRecord push, int position, Intent target) {
            this.adapter = adapter;
            this.push = push;
            this.position = position;
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            // "" + guid turns the id into the text sent as pids. The read request and the launch
            // below do not wait for each other.
            adapter.markMessageRead("" + push.getGuid(), position);
            adapter.intent = target;
            // Started from the adapter's activity, so the new screen opens on top of it.
            adapter.activity.startActivity(adapter.intent);
        }
    }

    private static class OrderQuantityClickListener extends PushClickListener {
        /**
         * tradeNumber is set as the code value on the OrderQuantity_ intent builder, and get()
         * returns the built Intent for the base class to launch.
         */
        OrderQuantityClickListener(MessageCenterAdapter adapter, PushRecord push, int position, String tradeNumber) {
            super(adapter, push, position, OrderQuantity_.intent(adapter.activity).code(tradeNumber).get());
        }
    }

    private static class OutOfOrderQuantityClickListener extends PushClickListener {
        OutOfOrderQuantityClickListener(MessageCenterAdapter adapter, PushRecord push, int position) {
            // All three extras come from the record: its content data as the id, plus the sharer's
            // party id and name from extra.
            super(adapter, push, position, new Intent(adapter.activity, OutOfOrderQuantityFull.class)
                    .putExtra("outoforderid", push.getContent().getData())
                    .putExtra("outoforderpartyid", push.getContent().getExtra().getSharePartyId())
                    .putExtra("outtosharename", push.getContent().getExtra().getShareName()));
        }
    }

    private static class LessOrderDetailClickListener extends PushClickListener {
        LessOrderDetailClickListener(MessageCenterAdapter adapter, PushRecord push, int position, String orderId) {
            super(adapter, push, position, new Intent(adapter.activity, LessOrderDetailActivity.class).putExtra("ORDERID", orderId));
        }
    }

    private static class CooperationOwnerClickListener extends PushClickListener {
        CooperationOwnerClickListener(MessageCenterAdapter adapter, PushRecord push, int position) {
            // This target carries no extras, and neither do the IndexStatistics, ReimburseList and
            // MinicarInvited targets below, so the screen does not learn which message was tapped.
            super(adapter, push, position, new Intent(adapter.activity, Cooperation_owner.class));
        }
    }

    private static class IndexStatisticsClickListener extends PushClickListener {
        IndexStatisticsClickListener(MessageCenterAdapter adapter, PushRecord push, int position) {
            super(adapter, push, position, new Intent(adapter.activity, IndexStatistics.class));
        }
    }

    private static class ShuttleBusDetailsClickListener extends PushClickListener {
        ShuttleBusDetailsClickListener(MessageCenterAdapter adapter, PushRecord push, int position, String tradeKey) {
            // The tradeKey passed in is the record's content data, handed over by bindAcceptClick.
            super(adapter, push, position, new Intent(adapter.activity, ShuttleBusDetailsActivity_.class).putExtra("tradeKey", tradeKey));
        }
    }

    private static class ReimburseListClickListener extends PushClickListener {
        ReimburseListClickListener(MessageCenterAdapter adapter, PushRecord push, int position) {
            super(adapter, push, position, new Intent(adapter.activity, ReimburseListActivity.class));
        }
    }

    private static class MinicarInvitedClickListener extends PushClickListener {
        MinicarInvitedClickListener(MessageCenterAdapter adapter, PushRecord push, int position) {
            super(adapter, push, position, new Intent(adapter.activity, MinicarInvitedActivity.class));
        }
    }

    private static class MajorOrderDetailsClickListener extends PushClickListener {
        MajorOrderDetailsClickListener(MessageCenterAdapter adapter, PushRecord push, int position) {
            // The target is named by a class-name string through ComponentName, not a class
            // literal, so it is resolved only when started. If no activity with that name is
            // declared, startActivity throws ActivityNotFoundException.
            super(adapter, push, position, new Intent().setComponent(new ComponentName(adapter.activity,
                    "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_"))
                    .putExtra("tradeNumber", push.getContent().getData()));
        }
    }
}
