/*
 * Lists order document entries. Each row shows its trade number and either a thumbnail of the
 * photo whose file path is stored in the entry's note or a camera placeholder. Thumbnails are
 * decoded at bounded size, turned upright by their stored rotation and cached in an adapter-owned
 * map of soft references keyed by path. Rebinding a row therefore reuses the bitmap until the
 * garbage collector clears it. Tapping a thumbnail passes through the shared repeat-tap filter in
 * ViewEventAspect and opens the local image viewer for that path.
 */
package com.bradeno.android.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.ImageUtils;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.pictureBrowsing.photoview.SeePictureActivity_;
import com.bradeno.android.activity.order.DocumentCamera;
import com.bradeno.android.activity.order.OrderTrackParams;
import com.bradeno.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class DocumentCameraAdapter extends BaseAdapter {
	DocumentCamera activity;
	private List<OrderTrackParams> documents;

	/**
	 * Decodes the file within 500 by 500 through ImageUtils. It then rotates the bitmap by the
	 * angle ImageUtils reads from the file at the URI's path, so the thumbnail appears upright.
	 */
	private Bitmap loadThumbnail(Uri localUri) {
		Bitmap thumbnailBitmap = ImageUtils.decodeBitmap(activity, localUri,
				500, 500);

		if (localUri != null) {
			// 按图片的旋转角度进行旋转
			int degrees = ImageUtils
					.readPictureDegree(localUri.getPath());
			thumbnailBitmap = ImageUtils.rotateBitmap(thumbnailBitmap,
					degrees);
		}

		return thumbnailBitmap;
	}

	/**
	 * Looks up its views once and stores itself as the row tag, which getView reads back for new
	 * and recycled rows alike.
	 */
	private static class DocumentCameraViewHolder {
		private TextView wayAddressView;
		private ImageView reuploadImage;

		public DocumentCameraViewHolder(View doucmentCameraView) {
			this.wayAddressView = (TextView) doucmentCameraView
					.findViewById(R.id.wayAddress);
			this.reuploadImage = (ImageView) doucmentCameraView
					.findViewById(R.id.reupload);

			doucmentCameraView.setTag(this);
		}
	}

	public DocumentCameraAdapter(DocumentCamera activity,
			List<OrderTrackParams> items) {
		this.activity = activity;
		this.documents = items;
	}

	public OrderTrackParams getDocument(int position) {
		return (OrderTrackParams) documents.get(position);
	}

	public int getCount() {
		return documents.size();
	}

	public Object getItem(int position) {
		return getDocument(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	private static JoinPoint.StaticPart getViewJoinPoint = null;
	private static void ajc$preClinit() {
		Factory factory = new Factory("DocumentCameraAdapter.java", DocumentCameraAdapter.class);
		getViewJoinPoint = factory.makeSJP("method-execution", 
											factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.DocumentCameraAdapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 
											57);
	}
	static{
		ajc$preClinit();
	}
	@SuppressWarnings("deprecation")
	@Override
	public  View getView(int position, View view, ViewGroup parent) {
		
		JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this, new Object[]{Conversions.intObject(position), view, parent});
		ViewEventAspect.newInstance().logListItemExposure(joinPoint);
		
		DocumentCameraViewHolder tag = null;
		if (view == null) {
			// 加载单个item布局
			view = LayoutInflater.from(this.activity).inflate(
					R.layout.document_camera_item, null);
			tag = new DocumentCameraViewHolder(view);
		}
		// Only in-range, non-null entries are bound; otherwise the view comes back unchanged.
		if (this.documents.size() - 1 >= position
				&& this.documents.get(position) != null) {
			tag = (DocumentCameraViewHolder) view.getTag();

			final OrderTrackParams document = getDocument(position);
			tag.wayAddressView.setText(document.getTradeNumber());
			// Set visible on every bind so a recycled row always shows its image view.
			tag.reuploadImage.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(document.getNote())) {
				// The cache is keyed by file path. A bitmap whose soft reference was cleared is
				// decoded again below.
				SoftReference<BitmapDrawable> cachedRef = bitmapCache.get(document.getNote());
				BitmapDrawable cached = cachedRef != null ? cachedRef.get() : null;
				if (cached != null) {
					tag.reuploadImage.setImageDrawable(cached);
				} else {
					Bitmap bitmap = this.loadThumbnail(Uri.fromFile(new File(
							document.getNote())));
					BitmapDrawable bitmapDrawable = new BitmapDrawable(
							activity.getResources(), bitmap);
					// A new soft reference replaces any cleared one stored under the same path.
					bitmapCache.put(document.getNote(),
							new SoftReference<BitmapDrawable>(bitmapDrawable));
					tag.reuploadImage.setImageDrawable(bitmapDrawable);
				}

				// Only rows with a photo get a listener; other rows have it cleared.
				tag.reuploadImage.setOnClickListener(new PictureClickListener(this, document));
			} else {
				// Rows without a path show the placeholder and drop any listener left from a
				// recycled row, so a tap does nothing.
				tag.reuploadImage.setImageResource(R.drawable.camera);
				tag.reuploadImage.setOnClickListener(null);
				tag.reuploadImage.setClickable(false);
			}
		}

		return view;
	}

	/**
	 * Holds the entry itself rather than a position, so the path opened is the one bound when the
	 * listener was made.
	 */
	static class PictureClickListener implements View.OnClickListener {
		private static JoinPoint.StaticPart clickJoinPoint = null;
		final DocumentCameraAdapter adapter;
		final OrderTrackParams document;

		static{
			ajc$preClinit();
		}

		PictureClickListener(DocumentCameraAdapter adapter, OrderTrackParams document) {
			this.adapter = adapter;
			this.document = document;
		}

		private static void ajc$preClinit() {
			Factory factory = new Factory("DocumentCameraAdapter.java", PictureClickListener.class);
			clickJoinPoint = factory.makeSJP("method-execution", 
												factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DocumentCameraAdapter$1", "android.view.View", "v", "", "void"), 
												83);
		}
		/**
		 * Logs the click, then opens the viewer in local-image mode for the entry's path, or shows
		 * a toast when the path is empty.
		 */
		private void showPicture(View v, JoinPoint join_point_clicked) throws Throwable{
			ViewEventAspect aspect = ViewEventAspect.newInstance();
			aspect.logViewClick(join_point_clicked);
			if (!TextUtils.isEmpty(document.getNote())) {
				SeePictureActivity_.intent(adapter.activity).localImage(true)
						.imagePath(document.getNote()).start();
			} else {
				ToastUtils.showToast("没有获取图片的地址");
			}
		}
		/**
		 * Runs showPicture only when the tapped view differs from the last target, the suppressed
		 * flag is set, or isDebounced() returns false. The click time is stamped only after
		 * success, while the flag is cleared and the target recorded either way.
		 */
		private void aroundViewClick(View v,JoinPoint join_point_clicked,ViewEventAspect aspect,ProceedingJoinPoint pjp){
			Log.e("ViewClick","aroundViewClick");
			Object[] args = pjp.getArgs();
			Object target = args.length == 0?null:args[0];
			if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()){
				try {
					showPicture(v, pjp);
					ViewEventAspect.lastClickTime = System.currentTimeMillis();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				ViewEventAspect.setSuppressed(false);
			}
			ViewEventAspect.setLastClickTarget(target);
		}
		@Override
		public void onClick(View v) {
			JoinPoint join_point_clicked = Factory.makeJP(clickJoinPoint, this, this, v);
			aroundViewClick(v, join_point_clicked, ViewEventAspect.newInstance(), (ProceedingJoinPoint) join_point_clicked);
		}
	}

	/**
	 * Keyed by photo file path. An entry whose soft reference was cleared keeps its key and is
	 * refilled when that path is bound again.
	 */
	private final HashMap<String, SoftReference<BitmapDrawable>> bitmapCache = new HashMap<String, SoftReference<BitmapDrawable>>();
}
