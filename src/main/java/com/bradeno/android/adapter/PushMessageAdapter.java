/*
 * Binds a list of RecordInfo messages to list rows, each showing a message's title, content and
 * datetime in three TextViews of an inflated row layout. The adapter keeps the caller's list by
 * reference, so the count and the rows follow whatever that list holds when the view is refreshed.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

import java.util.List;

/**
 * 消息中心列表：标题、内容、时间
 */
public class PushMessageAdapter extends BaseAdapter {

	private Context context;
	private List<RecordInfo> messages;

	public PushMessageAdapter(Context context, List<RecordInfo> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public RecordInfo getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes whenever items are inserted or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is; all three texts are set again on every call, so no text
		// from the row's previous message remains.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.push_message_item, parent, false);
		}
		RecordInfo message = getItem(position);
		((TextView) view.findViewById(R.id.tvPushMessageTitle)).setText(message.getTitle());
		((TextView) view.findViewById(R.id.tvPushMessageContent)).setText(message.getContent());
		((TextView) view.findViewById(R.id.tvPushMessageTime)).setText(message.getDatetime());
		return view;
	}
}
