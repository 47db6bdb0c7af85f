/*
 * List adapter showing one row per DriverInfo, with a round head image, the name, a call button
 * and a transfer button. getView inflates a row when none is recycled and binds the driver through
 * a ViewHolder kept in the view's tag. It also attaches fresh $1 and $2 listeners. The transfer
 * listener calls back into showTransferDialog, which builds a confirmation dialog whose cancel and
 * confirm buttons get $3 and $4 listeners. The activity and dialog fields are package-private and
 * are read and written by those listeners, and each getView call is reported to ViewEventAspect.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.ui.activity.InviteDriverActivity;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;

import java.util.List;

public class InviteDriverAdapter extends BaseAdapter {
	/**
	 * Static part for getView's execution, filled by initJoinPoints when the class is initialized.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart getViewJoinPoint = null;

	/**
	 * Used by the listeners: $1 dials from it, and $4 shows the loading box and calls inviteDriver
	 * on it.
	 */
	InviteDriverActivity activity;
	/**
	 * Held by reference and read directly by getCount and getDriver, so a null list would fail
	 * there.
	 */
	private List<DriverInfo> drivers;

	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new DefaultImageLoadListener();

	/**
	 * Current transfer dialog or null; set by showTransferDialog and cleared by the cancel
	 * listener.
	 */
	Dialog dialog;

	static {
		initJoinPoints();
	}

	public InviteDriverAdapter(InviteDriverActivity activity,
			List<DriverInfo> drivers) {
		super();
		this.activity = activity;
		this.drivers = drivers;

		// Options shared by every row: a stub while loading, the default head for an empty URI, an
		// error image on failure, memory and disk caching, EXIF orientation, and a circular
		// displayer.
		imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(AppResources.DrawableResource.ic_stub_c)
				.showImageForEmptyUri(AppResources.DrawableResource.light_coloured_head)
				.showImageOnFail(AppResources.DrawableResource.ic_error_c)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer(Integer.valueOf(0xFFFFFFFF), 0.0F))
				.build();
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("InviteDriverAdapter.java",
				InviteDriverAdapter.class);
		getViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
				"getView",
				"com.draleno.module.majorclient.ui.adapter.InviteDriverAdapter",
				"int:android.view.View:android.view.ViewGroup",
				"position:view:parent", "", "android.view.View"), 66);
	}

	/**
	 * Package-level bridge so the $2 listener can reach the private showTransferDialog.
	 */
	static void accessShowTransferDialog(InviteDriverAdapter adapter,
			String partyId) {
		adapter.showTransferDialog(partyId);
	}

	public DriverInfo getDriver(int position) {
		return drivers.get(position);
	}

	@Override
	public int getCount() {
		return drivers.size();
	}

	@Override
	public Object getItem(int position) {
		return getDriver(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(getViewJoinPoint, this, this,
					new Object[] { org.aspectj.runtime.internal.Conversions.intObject(position), view, parent });
			ViewEventAspect.newInstance().logMethodExecution(point);
			// Only a freshly inflated row gets a ViewHolder. Its constructor stores itself as the
			// tag, which the cast below relies on for recycled rows too.
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(
						AppResources.LayoutResource.item_invite_driver, null);
				new ViewHolder(view);
			}
			// Same as position < size. With an empty list nothing is bound and the row is returned
			// as is.
			if (position <= drivers.size() - 1) {
				DriverInfo driver = getDriver(position);

				ViewHolder holder = (ViewHolder) view.getTag();

				if (!TextUtils.isEmpty(driver.getHeadImageUrl())) {

					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(driver.getHeadImageUrl(), holder.headImage,
							imageOptions, loadingListener);
				} else {
					// Setting the default head explicitly also replaces any image left on a
					// recycled row.
					holder.headImage.setImageResource(AppResources.DrawableResource.light_coloured_head);
				}
				holder.nameView.setText(driver.getRealName());
				// New listeners are created on every bind, so a recycled row never keeps the
				// previous driver's handlers.
				holder.callView.setOnClickListener(new InviteDriverAdapter$1(this, driver));
				holder.transferView.setOnClickListener(new InviteDriverAdapter$2(this, driver));
			}
			return view;
		} catch (Throwable throwable) {
			// rethrow lets any Throwable, checked or not, pass out of getView unchanged.
			throw rethrow(throwable);
		}
	}

	// throws the given throwable unchecked, so getView need not declare it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Caches the four child views of a row so binding avoids repeated findViewById calls.
	 */
	private class ViewHolder {

		public ImageView headImage;
		public TextView nameView;
		public TextView transferView;
		public TextView callView;

		public ViewHolder(View view) {
			headImage = (ImageView) view.findViewById(AppResources.IdResource.imgDriverHeadPortrait);
			nameView = (TextView) view.findViewById(AppResources.IdResource.tvDriverName);
			transferView = (TextView) view.findViewById(AppResources.IdResource.tvTransferredHim);
			callView = (TextView) view.findViewById(AppResources.IdResource.tvCallHim);
			view.setTag(this);
		}

	}

	/**
	 * Returns early while a dialog is visible, so repeated transfer clicks do not stack dialogs.
	 */
	private void showTransferDialog(final String partyId) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		try {
		View view = LayoutInflater.from(activity)
				.inflate(AppResources.LayoutResource.order_display, null);
		TextView order_operation = (TextView) view
				.findViewById(AppResources.IdResource.order_operation);
		TextView order_context = (TextView) view
				.findViewById(AppResources.IdResource.order_context);
		TextView order_canl_view = (TextView) view
				.findViewById(AppResources.IdResource.order_canl);
		TextView order_sumit = (TextView) view
				.findViewById(AppResources.IdResource.order_sumit);

		// If createDialog returns null, nothing is shown and no listeners are attached.
		dialog = DialogHelper.createDialog(activity, view);
		if (dialog != null) {
			order_operation.setText("确认转单");
			order_context.setText("确认该订单无法自己承运\n需转单给车队司机");
			order_sumit.setText("转单");
			order_canl_view.setText("取消");
		order_canl_view.setOnClickListener(new InviteDriverAdapter$3(this));
		order_sumit.setOnClickListener(new InviteDriverAdapter$4(this, partyId));
		dialog.show();
		}
		} catch (Exception e) {
			// failures while building the dialog are ignored
		}

	}
}
