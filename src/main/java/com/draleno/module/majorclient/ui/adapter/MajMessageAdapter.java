/*
 * Displays push-notification records in a message-center list, showing each record's date, title,
 * body and type, a read or unread icon, and a link to order details for three message types. The
 * list is replaced with setMessages or extended with addMessages, and getView reads records by
 * position. Tapping the details area calls markRead, which sends one batchMsgMark request through
 * Retrofit and, on a "success" result, flags the record at that position as read and redraws the
 * list.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MajMessageAdapter extends BaseAdapter {

    /**
     * Starts as an empty list; setMessages swaps in the caller's list by reference.
     */
    private List<PushRecord> messages = new ArrayList<>();
    Activity activity;

    public MajMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    public PushRecord getMessage(int position) {
        return messages.get(position);
    }

    public List<PushRecord> getMessages() {
        return messages;
    }

    /**
     * Does not redraw by itself, so the caller has to call notifyDataSetChanged afterwards.
     */
    public void setMessages(List<PushRecord> messages) {
        this.messages = messages;
    }

    public void addMessages(List<PushRecord> messages) {
        this.messages.addAll(messages);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list as well as an empty one, so the list view asks for no rows and
        // getMessage is never called with a null list.
        return (messages != null && messages.size() > 0) ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    static class ViewHolder {
        TextView dataText;
        TextView titleText;
        TextView contentText;
        TextView detailText;
        TextView typeText;
        RelativeLayout detailLayout;
        TextView dateDayText;
        TextView dateMonthText;
        ImageView readIcon;
        TextView lineText;
        LinearLayout messageLayout;

        private ViewHolder() {}
    }

    /**
     * Shows the details area and its divider only when detailLink is non-empty and type is one of
     * the three listed values; every other case hides both, and type must be non-null whenever
     * detailLink is non-empty.
     */
    public void bindDetailLink(ViewHolder holder, String type, String detailLink) {
        if (!TextUtils.isEmpty(detailLink)) {
            if (type.equals("kaTransferMessage") || type.equals("kaDispatchMessage") || type.equals("kaPayMessage")) {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.lineText.setVisibility(View.VISIBLE);
                holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's tag holds the row position set in getView, so the
                        // handler reads the current record at that position rather than a value
                        // captured when the row was bound.
                        PushRecord message = getMessage((int) v.getTag());
                        markRead(message.getGuid() + "", (Integer) v.getTag());

                        Intent intent = new Intent();
                        // The target activity is named by a class-name string, so the class is
                        // resolved only when the intent is started.
                        intent.setComponent(new ComponentName(activity, "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_"));
                        intent.putExtra("tradeNumber", detailLink);
                        activity.startActivity(intent);
                    }
                });
            } else {
                holder.detailLayout.setVisibility(View.GONE);
                holder.lineText.setVisibility(View.GONE);
            }
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.lineText.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(AppResources.LayoutResource.message_center_item, null);
            holder.dataText = (TextView) convertView.findViewById(AppResources.IdResource.message_data);
            holder.titleText = (TextView) convertView.findViewById(AppResources.IdResource.message_title);
            holder.contentText = (TextView) convertView.findViewById(AppResources.IdResource.message_content);
            holder.detailText = (TextView) convertView.findViewById(AppResources.IdResource.message_detail);
            holder.typeText = (TextView) convertView.findViewById(AppResources.IdResource.message_type);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(AppResources.IdResource.message_detail_layout);
            holder.dateDayText = (TextView) convertView.findViewById(AppResources.IdResource.message_line_dateday);
            holder.dateMonthText = (TextView) convertView.findViewById(AppResources.IdResource.message_line_datemonth);
            holder.readIcon = (ImageView) convertView.findViewById(AppResources.IdResource.message_line_read);
            holder.lineText = (TextView) convertView.findViewById(AppResources.IdResource.tv_message_line);
            holder.messageLayout = (LinearLayout) convertView.findViewById(AppResources.IdResource.ll_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PushRecord message = getMessage(position);
        holder.dataText.setText(message.getContent().getDate());
        holder.titleText.setText(message.getContent().getTitle());
        holder.contentText.setText(message.getContent().getBody());
        holder.typeText.setText(message.getContent().getType());
        // Recycled rows get their current position written into these tags on every bind, which
        // keeps the click handlers pointing at the right record.
        holder.detailText.setTag(position);
        holder.detailLayout.setTag(position);
        holder.messageLayout.setTag(position);
        // bindDetailLink runs after this check and can hide the area again for message types
        // outside its list, so its result is the one that counts.
        if (message.getContent().getDetailLink() != null && !message.getContent().getDetailLink().equals("")) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.lineText.setVisibility(View.VISIBLE);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.lineText.setVisibility(View.GONE);
        }
        // Assumes the date starts in a year-month-day layout with two-digit fields at characters
        // 5-6 and 8-9; a shorter string throws StringIndexOutOfBoundsException.
        String month = message.getContent().getDate().substring(5, 7);
        String day = message.getContent().getDate().substring(8, 10);
        // A leading zero is dropped from the month, so "04" is shown as "4月" and "11" stays "11月".
        if (month.startsWith("0"))
            holder.dateMonthText.setText(month.substring(1) + "月");
        else
            holder.dateMonthText.setText(month + "月");
        holder.dateDayText.setText(day);
        // Only the string "1" counts as read; null or any other value shows the unread icon.
        if (message.getHasRead() != null && message.getHasRead().equals("1"))
            holder.readIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableResource.tf_message_read2));
        else
            holder.readIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableResource.tf_message_read));
        bindDetailLink(holder, message.getContent().getType(), message.getContent().getDetailLink());
        return convertView;
    }

    /**
     * The position is kept so the success callback can update the same record; if the list is
     * replaced or shortened before the reply arrives, that index can point to a different record
     * or fall outside the list.
     */
    public void markRead(String messageID, final Integer position) {
        EhuodiApi api = ApiClient.create( EhuodiApi.class);
        ApiCallback<ApiResponse<String>> apiCallback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isCancel) {
                super.onFinish(call, isCancel);
            }

            @Override
            public void onSuccess(@NonNull ApiResponse<String> result) {
                super.onSuccess(result);
                // The record is marked read only when the response is not failed and its result
                // equals "success"; otherwise the list stays unchanged.
                if (!result.isFailed()) {
                    if ("success".equals(result.getResult())) {
                        messages.get(position).setHasRead("1");
                        notifyDataSetChanged();
                    }
                }
            }
        };
        // The token and party id come from AppPreferences and default to empty strings when they
        // are missing.
        Call<ApiResponse<String>> call = api.batchMsgMark(AppPreferences.getString("app_stoken",""), "ehuodiDriver", AppPreferences.getString("partyid",""), messageID);
        call.enqueue(apiCallback);
    }
}
