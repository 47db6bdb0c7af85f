/*
 * Binds each photo in an album's list to a grid cell and offers static helpers that size image
 * decoding. getView reuses or creates a PhotoGridItem cell, tags its views with the position,
 * passes the photo's ID and path to the shared ImageWorker, and restores the photo's checked
 * state. getSampleSize and getSampleSizes read only the image bounds and return a subsampling
 * factor that fits the image to a view. They leave the options ready for a full decode.
 */
package com.bradeno.manager.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片数据适配器类
 * 
 */
public class PicAdapter extends BaseAdapter {

	/** 上下文对象 */
	private Context context;
	/** 相册 */
	private Album album;
	/** 大图标志 */
	private Boolean bigPic;
	/** 图片缓存对象 */
	private ImageWorker imageWorker;
	/**图片缓存*/
	private Map<String, SoftReference<Bitmap>> cacheBms;

	/**
	 * 图片适配器构造方法
	 * 
	 */
	public PicAdapter(Context context, Album album, boolean bigPic, ImageWorker imageWorker) {
		cacheBms = new HashMap<String, SoftReference<Bitmap>>();
		this.context = context;
		this.album = album;
		// bigPic is passed to every PhotoGridItem that getView creates.
		this.bigPic = bigPic;
		this.imageWorker = imageWorker;
	}

	/**
	 * 获取图片数据条数
	 * 
	 * @return int
	 */
	@Override
	public int getCount() {
		// The album list is read on every call, so the count follows the list's current size.
		return album.getBitList().size();
	}

	/**
	 * 获取图片数据对象
	 * 
	 * @param position
	 *            图片索引
	 * @return Object
	 */
	@Override
	public Object getItem(int position) {
		return album.getBitList().get(position);
	}

	/**
	 * 获取图片ID
	 * 
	 * @param position
	 * @return long
	 */
	@Override
	public long getItemId(int position) {
		// The position is used as the ID, so IDs move when items are added or removed.
		return position;
	}

	/**
	 * 获取图片视图对象
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { // 根据position返回相应的Item
		PhotoGridItem viewHolder;
		// A new cell is built only when there is no recycled view, and it fills the grid cell in
		// both directions.
		if (convertView == null) {
			viewHolder = new PhotoGridItem(context, bigPic);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			viewHolder.setLayoutParams(layoutParams);
		} else {
			// A recycled view must be a PhotoGridItem, because only such cells are ever created
			// here.
			viewHolder = (PhotoGridItem) convertView;
		}
		PhotoItem photoItem = (PhotoItem) album.getBitList().get(position);
		// Both views get the same tag, for example "select_3" at position 3, so a recycled cell
		// carries its new position.
		viewHolder.getSelect().setTag("select_" +position);
		viewHolder.getImageView().setTag("select_" +position);
		imageWorker.loadImage(photoItem.getPhotoID(), viewHolder.getImageView(), photoItem.getPhotoPath());
		// The checked state is set on every bind so that a recycled cell does not keep the
		// previous photo's state.
		boolean flag = ((PhotoItem) album.getBitList().get(position)).isSelect();
		viewHolder.setChecked(flag);
		return viewHolder;
	}
	
	/**
	 * Returns the larger of the height and width ratios, each rounded up, when both exceed 1. A
	 * missing or unmeasured view counts as 200 by 200. Example: a 1000x600 image in a 200x200 view
	 * gives ceil(3.0)=3 and ceil(5.0)=5, so the result is 5.
	 */
	public static int getSampleSize(View v, BitmapFactory.Options options, String iconPath) {
		int width = 200;
		int height = 200;
		if (v != null) {
			width = v.getWidth();
			height = v.getHeight();
		}
		if (width <= 0) {
			width = 200;
		}
		// 2 is kept when either ratio is 1 or less, for example a 300x150 image in a 200x200 view.
		int sampleSize = 2;
		try {
			if (height <= 0) {
				height = 200;
			}
			// This pass reads only the image dimensions into options and decodes no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(iconPath, options);
			int rh = (int) Math.ceil(options.outHeight / (float) height);
			int rw = (int) Math.ceil(options.outWidth / (float) width);
			if (rh > 1 && rw > 1) {
				sampleSize = rh > rw ? rh : rw;
			}
			// The flag is reset so the caller can decode the full image with the same options.
			options.inJustDecodeBounds = false;
		} catch (Exception e) {
			// Any exception falls back to a factor of 8.
			sampleSize = 8;
			e.printStackTrace();
		}
		return sampleSize;
	}
	
	/**
	 * Takes the same steps as getSampleSize and gives the same result for the same arguments.
	 */
	public static int getSampleSizes(View v, BitmapFactory.Options options, String iconPath) {
		int width = 200;
		int height = 200;
		if (v != null) {
			width = v.getWidth();
			height = v.getHeight();
		}
		if (width <= 0) {
			width = 200;
		}
		int sampleSize = 2;
		try {
			if (height <= 0) {
				height = 200;
			}
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(iconPath, options);
			int rh = (int) Math.ceil(options.outHeight / (float) height);
			int rw = (int) Math.ceil(options.outWidth / (float) width);
			if (rh > 1 && rw > 1) {
				sampleSize = rh > rw ? rh : rw;
			}
			options.inJustDecodeBounds = false;
		} catch (Exception e) {
			sampleSize = 8;
			e.printStackTrace();
		}
		return sampleSize;
	}
}
