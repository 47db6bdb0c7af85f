/*
 * Supplies one ImageView per Imglist entry to a Gallery and loads each entry's image address
 * through Universal Image Loader, with a placeholder drawable while loading and memory and disk
 * caching. Newly created views get a white background, bounds adjusted to the image and full-size
 * Gallery layout params; only mode 0 also stretches the image with FIT_XY.
 */
package com.bradeno.android.baseAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.manager.entry.Imglist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 找货页广告轮播：每项一张图片，mode 0 拉伸铺满
 */
@SuppressWarnings("deprecation")
public class GalleryBanlAdpter extends BaseAdapter {
	private Context context;
	private List<Imglist> items;
	private int mode;
	private DisplayImageOptions displayOptions;

	public GalleryBanlAdpter(Context context, List<Imglist> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		// Built once per adapter and reused for every row, so all images share the same
		// placeholder and cache settings.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tf_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Styling is applied only when a view is created; a recycled view keeps its settings, and
		// only its image is replaced below.
		if (view == null) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundColor(Color.rgb(255, 255, 255));
			imageView.setAdjustViewBounds(true);
			if (mode == 0) {
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			view = imageView;
		}
		// For any position below getCount the modulo leaves the index unchanged; for example, 3 %
		// 5 is 3.
		ImageLoader.getInstance().displayImage(items.get(position % items.size()).getImg(), (ImageView) view, displayOptions);
		return view;
	}
}
