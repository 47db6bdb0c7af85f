/*
 * Shows the parties in an apply list and lets the user accept one. getView binds each PartyInfo
 * into a recycled row and, for pending join-type-2 rows, attaches an ApplyAcceptListener. That
 * listener stores the row in selectedPosition, shows the loading dialog and calls
 * presenter.acceptInvitation with applyCallback. On success the callback sets that entry's status
 * to 2 and calls the RefreshListener, so the next bind shows the added label instead of the
 * button. applyList is the caller's list reference and is changed in place.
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
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PartyInfo;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamApi;
import com.bradeno.android.activity.minicarsteam.MinicarApplyForActivity;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请中的适配器
 */
public class MinicarApplyAdapter extends BaseAdapter {

	List<PartyInfo> applyList;
	MinicarApplyForActivity activity;
	MiniCarTeamApi presenter;
	String orderId;
	/**
	 * Scratch field overwritten by every getView call; it holds the last bound row, not the user's
	 * selection.
	 */
	PartyInfo currentItem;
	/**
	 * Set by the click listener just before the request so applyCallback knows which entry to
	 * mark as accepted.
	 */
	int selectedPosition;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private static Logger logger = LoggerFactory.getLogger("MinicarApplelyAdapter");
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoader = new DefaultImageLoadListener();
	View.OnClickListener submitListener = new SubmitClickListener(this);
	
	/**
	 * Implemented by the owner to redraw the list; the callback calls refresh once for each
	 * successful accept.
	 */
	public interface RefreshListener {
		void refresh();
	}

	private RefreshListener refreshListener;

	public MinicarApplyAdapter(RefreshListener refreshListener, MinicarApplyForActivity activity, MiniCarTeamApi presenter, List<PartyInfo> applyList, String orderId) {
		this.refreshListener = refreshListener;
		this.activity = activity;
		// Must come after activity is assigned, because ApiCallback receives activity when it is
		// constructed; swapping the two lines would pass null.
		this.applyCallback = createApplyCallback();
		this.presenter = presenter;
		this.applyList = applyList;
		this.orderId = orderId;
		
		// Circular avatars cached in memory and on disk, with separate drawables for loading, a
		// missing URL and a failed load.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub_c).showImageForEmptyUri(R.drawable.ic_empty_c).showImageOnFail(R.drawable.ic_error_c).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).considerExifParams(true).build();
	}

	public PartyInfo getApplyItem(int position) {
		return applyList.get(position);
	}

	@Override
	public int getCount() {
		return applyList.size();
	}

	@Override
	public Object getItem(int position) {
		return getApplyItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever entries are inserted or removed.
		return position;
	}

	private static final JoinPoint.StaticPart joinPoint;

	static {
		Factory factory = new Factory("MinicarApplelyAdapter.java", MinicarApplyAdapter.class);
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.MinicarApplelyAdapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 86);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The join point carries the boxed position, the recycled view and the parent for exposure
		// logging.
		JoinPoint joinPoint = Factory.makeJP(MinicarApplyAdapter.joinPoint, this, this, new Object[] { Conversions.intObject(position), view, parent });
		ViewEventAspect.newInstance().logListItemExposure(joinPoint);
		ViewHolder holder = null;
		View convertView = view;
		try {
			// A fresh row is inflated and tagged by the ViewHolder constructor; a recycled row
			// already carries its holder as its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.minicar_apply_item, null);
				holder = new ViewHolder(convertView);
			}

			currentItem = applyList.get(position);
			if (currentItem != null) {
				// Reading the tag covers both new and recycled rows, which is why the holder
				// created above is reassigned here.
				holder = (ViewHolder) convertView.getTag();
				String headImageUrl = null;
				// A null or empty URL leaves headImageUrl null, and the display options then show
				// the empty-URI drawable.
				if (!TextUtils.isEmpty(currentItem.getHeadImageUrl()))
					headImageUrl = currentItem.getHeadImageUrl();
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(headImageUrl, holder.headImage, displayOptions);
				holder.nameText.setText(currentItem.getRealName());
				holder.scoreText.setText("服务分：" + currentItem.getServiceScore());
				
				// Only join type 2 shows the button or result label; other join types hide both.
				if(currentItem.getJoinType()==2){
					// Example: joinType 2 with status 1 shows the "同意" button with a listener;
					// after a successful accept sets status 2, the next bind takes the else branch
					// and shows "已添加".
					if(currentItem.getStatus()==1){
						holder.submitResultText.setVisibility(View.GONE);
						holder.submitButton.setVisibility(View.VISIBLE);
						holder.submitButton.setText("同意");
						// A fresh listener each bind keeps a recycled button pointing at this
						// row's position.
						holder.submitButton.setOnClickListener(new ApplyAcceptListener(this, position));
					}else{
						holder.submitButton.setVisibility(View.GONE);
						holder.submitResultText.setVisibility(View.VISIBLE);
						holder.submitResultText.setText("已添加");
					}
				} else {
					// Clears the listener so a recycled row doesn't keep an accept action from a
					// previous row.
					holder.submitButton.setOnClickListener(null);
					holder.submitButton.setVisibility(View.GONE);
					holder.submitResultText.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// A failure while binding is printed, and the partly bound row is still returned.
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {

		private ImageView headImage;
		private TextView nameText;
		private TextView scoreText;
		private Button submitButton;
		private TextView submitResultText;

		
		public ViewHolder(View convertView) {
			headImage = (ImageView) convertView.findViewById(R.id.imgHeadimageurl);
			nameText = (TextView) convertView.findViewById(R.id.tvRealname);
			scoreText = (TextView) convertView.findViewById(R.id.tvServicescore);
			submitButton = (Button) convertView.findViewById(R.id.btnSubmit);
			submitResultText = (TextView) convertView.findViewById(R.id.btnSubmitResult);
			
			// getView relies on this tag to find the holder for recycled rows.
			convertView.setTag(this);
		}

	}

	Callback<ApiResponse<String>> applyCallback;

	private Callback<ApiResponse<String>> createApplyCallback() {
		return new ApiCallback<ApiResponse<String>>(activity) {

		@Override
		public void onComplete(Call<ApiResponse<String>> call, boolean failed) {
			super.onComplete(call, failed);
			// The dialog is dismissed in onComplete, onFailure and onResponse, so whichever
			// callback fires closes the dialog the click listener opened.
			LoadingBoxDialog.dismiss();
		}

		@Override
		public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
			super.onFailure(call, t);
			LoadingBoxDialog.dismiss();
		}

		@Override
		public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
			super.onResponse(call, response);

			LoadingBoxDialog.dismiss();
			// With no body, for example on an error response, nothing more happens after the
			// dismiss.
			if (response.body() == null) {
				return;
			}
			// Cases: not failed shows the message, marks the row and refreshes; failed with an
			// empty message does nothing; failed with a message goes to the else branch.
			if (!response.body().isFailed() || TextUtils.isEmpty(response.body().getMessage())) {
				if (!response.body().isFailed()) {
					ToastUtils.showToast(response.body().getMessage());
					// selectedPosition is the row the click listener recorded just before sending
					// this request.
					applyList.get(selectedPosition).setStatus(2);
					refreshListener.refresh();
				}
			} else {
				// The message "authorityFailure" logs the user out and opens the login screen; any
				// other failure message is shown as a toast.
				if (response.body().getMessage().equals("authorityFailure")) {
					AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录！");
				} else {
					ToastUtils.showToast(response.body().getMessage());
				}
			}
		}

		};
	}

}
