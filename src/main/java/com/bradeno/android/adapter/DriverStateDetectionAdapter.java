/*
 * Binds a list of DetectionItem objects to rows that show each item's name, plus an icon and a
 * label for its detection state. getView inflates a row or reuses one, finds its
 * DriverStateViewHolder in the view's tag, and maps the item's numeric state to an icon, text and
 * colour through updateItem. The constructor builds one endlessly repeating rotation animation. It
 * spins the icon of each row in the checking state and is cleared on the rows in other states.
 */
package com.bradeno.android.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.DriverStateDetectionActivity;
import com.bradeno.android.activity.myCenter.attribute.DetectionItem;

import java.util.List;

/**
 * 检测条目具体适配器，主要初始化相关内部类的对象如主要显示在条目中的图片和文字
 */
public class DriverStateDetectionAdapter extends BaseAdapter {

	/**
	 * The list reference is kept, not copied, so getCount and each bind read its current contents.
	 */
	private List<DetectionItem> states;
	public DriverStateDetectionActivity activity;

	/** 检测状态时的旋转动画 */
	private Animation rotateAnimation;

	public DriverStateDetectionAdapter(DriverStateDetectionActivity activity, List<DetectionItem> states) {
		this.activity = activity;
		this.states = states;
		initAnimation();
	}

	private void initAnimation() {
		// Turns a full 360 degrees about the view's centre (0.5 of its own width and height), at a
		// linear rate. Each turn takes 1500 ms, and the turn restarts until it is cleared.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1500);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public int getCount() {
		return states.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent. The holder's constructor stores itself as the view's tag,
			// so the result of new need not be kept.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_driver_state_detection_item, null);
			new DriverStateViewHolder(convertView);

		}
		// Guards against a position past the end of the list. A state other than 1 to 4 skips
		// updateItem and leaves the row's icon and texts as they were.
		if (position <= states.size() - 1) {
			DriverStateViewHolder holder = (DriverStateViewHolder) convertView
					.getTag();
			if (states.get(position).getState() == 1) {
				updateItem(holder, position,
						R.drawable.driver_state_detection_state1_icon, "待检测",
						Color.rgb(0x88, 0x88, 0x88), true);
			} else if (states.get(position).getState() == 2) {
				updateItem(holder, position,
						R.drawable.driver_state_detection_state2_icon, "检测中",
						Color.rgb(0x33, 0x33, 0x33), false);
			} else if (states.get(position).getState() == 3) {
				updateItem(holder, position, R.drawable.tf_sign_success, "正常",
						Color.rgb(0x66, 0x66, 0x66), true);
			} else if (states.get(position).getState() == 4) {
				updateItem(holder, position,
						R.drawable.driver_state_detection_state4_icon, "异常",
						activity.getResources().getColor(R.color.theme_color), true);
			}
		}

		return convertView;
	}

	/**
	 * 根据状态更新条目中的内容，图片动画，名字和状态名字
	 *
	 * @param holder
	 *            相关item ui的容器
	 * @param position
	 *            条目位置
	 * @param stateIcon
	 *            更新后的状态图标显示
	 * @param stateName
	 *            更新后的状态名字
	 * @param stateColor
	 *            状态名字的颜色
	 * @param clean
	 *            是否清除动画 true为待检测、正常和异常状态，false则为检测中
	 */
	private void updateItem(DriverStateViewHolder holder, int position,
			int stateIcon, String stateName, int stateColor, boolean clean) {
		if (clean) {
			holder.icon.clearAnimation();
		} else {
			// The same animation object is started on every row in the checking state, so all of
			// them share one rotation.
			holder.icon.startAnimation(rotateAnimation);
		}
		holder.icon.setImageResource(stateIcon);
		holder.state.setText(stateName);
		holder.state.setTextColor(stateColor);
		holder.name.setText(states.get(position).getName());

	}

	/**
	 * Caches a row's three child views so that rebinding it skips findViewById.
	 */
	class DriverStateViewHolder {
		ImageView icon;
		TextView name;
		TextView state;

		public DriverStateViewHolder(View view) {
			icon = (ImageView)view.findViewById(R.id.iv_item_driver_state_detection);
			name = (TextView)view.findViewById(R.id.tv_item_driver_state_detection_name);
			state = (TextView)view.findViewById(R.id.tv_item_driver_state_detection_state);
			view.setTag(this);
		}

	}

}
