/*
 * Shows driver-college articles as list rows with a remotely loaded picture, title, read count and
 * creation date. getView logs each row's exposure through ViewEventAspect, reuses the holder
 * stored as the row tag and hands the image URL to the shared ImageLoader with this adapter's
 * options and listener.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.DrumbeatingItem;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class DriverCollegeAdapter extends BaseAdapter {
	private List<DrumbeatingItem> articles;
	private Context context;
	/**
	 * Cached in memory and on disk with EXIF rotation applied; separate drawables cover loading, a
	 * missing URL and failure. The field is public, so callers can replace it before rows bind.
	 */
	public DisplayImageOptions displayOptions;
	/**
	 * Receives the load callbacks for every article image.
	 */
	public ImageLoadingListener displayer = new DefaultImageLoadListener();

	public DriverCollegeAdapter(Context context, List<DrumbeatingItem> articles) {
		this.context = context;
		this.articles = articles;

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.bitmap)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	private class DriverCollegeViewHolder {
		public ImageView articleImage;
		public TextView titleView;
		public TextView readCountView;
		public TextView dateView;

		/**
		 * Stores itself as the row tag, which getView reads back for new and recycled rows alike.
		 */
		public DriverCollegeViewHolder(View driverCollegeView) {
			this.articleImage = (ImageView) driverCollegeView
					.findViewById(R.id.imgArticle);
			this.titleView = (TextView) driverCollegeView
					.findViewById(R.id.tvArticleTitle);
			this.readCountView = (TextView) driverCollegeView
					.findViewById(R.id.tvReadingNumber);
			this.dateView = (TextView) driverCollegeView
					.findViewById(R.id.tvDate);
			driverCollegeView.setTag(this);
		}
	}

	public DrumbeatingItem getArticle(int position) {
		return (DrumbeatingItem) articles.get(position);
	}

	public int getCount() {
		return articles.size();
	}

	public Object getItem(int position) {
		return getArticle(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	private static JoinPoint.StaticPart getViewJoinPoint = null;
	private static void ajc$preClinit() {
		Factory factory = new Factory("DriverCollegeAdapter.java", DriverCollegeAdapter.class);
		getViewJoinPoint = factory.makeSJP("method-execution", 
											factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.DriverCollegeAdapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 
											57);
	}
	static{
		ajc$preClinit();
	}
	@SuppressWarnings("deprecation")
	@Override
	public  View getView(int position, View view, ViewGroup parent) {
		
		// Each call builds a join point from its own arguments so the aspect can log the row as
		// shown.
		JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this, new Object[]{Conversions.intObject(position), view, parent});
		ViewEventAspect.newInstance().logListItemExposure(joinPoint);
		
		DriverCollegeViewHolder tag = null;
		if (view == null) {
			// 加载单个item布局
			view = LayoutInflater.from(context).inflate(
					R.layout.item_driver_college, null);

			tag = new DriverCollegeViewHolder(view);
		}
		// Rows outside the list are returned without binding.
		if (position <= articles.size() - 1) {
			tag = (DriverCollegeViewHolder) view.getTag();
			final DrumbeatingItem article = getArticle(position);

			ImageLoader.getInstance().displayImage(article.getImageUrl(), tag.articleImage,
					displayOptions, displayer);

			tag.titleView.setText(article.getTitle());
			// The read count is appended to a fixed label, e.g. 12 becomes 阅读数:12.
			tag.readCountView.setText("阅读数:" + article.getReadSum());
			// The creation date is shown exactly as the article's string, with no reformatting.
			tag.dateView.setText(article.getCreateDate());
		}

		return view;
	}
}
