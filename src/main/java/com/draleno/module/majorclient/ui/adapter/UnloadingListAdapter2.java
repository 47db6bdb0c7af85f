/*
 * List adapter showing one row per SelectDistributeWaypointsEntry: an icon chosen by the entry's
 * reach value and the entry's point address. getView first logs an exposure event to
 * ViewEventAspect, using a join point built in the static initializer, then inflates or reuses a
 * row whose UnloadingViewHolder is kept as the view's tag.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnloadingListAdapter2 extends BaseAdapter {
    private Logger logger = LoggerFactory.getLogger("UnloadingListAdapter");

    /**
     * Rows in display order, stored by reference; getCount and getEntry read it directly.
     */
    private ArrayList<SelectDistributeWaypointsEntry> entries;
    private Activity activity;

    public UnloadingListAdapter2(Activity activity, ArrayList<SelectDistributeWaypointsEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    public SelectDistributeWaypointsEntry getEntry(int position) {
        return entries.get(position);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Logged on every getView call before any inflation, so convertView in the join point may
    	// be null.
    	ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(methodJoinPoint, this, this, new Object[]{Conversions.intObject(position),convertView,parent}));
    	
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = LayoutInflater.from(activity).inflate(AppResources
                    .LayoutResource.item_unloading_list, parent, false);
            // The holder registers itself as the row's tag for the getTag cast below.
            new UnloadingViewHolder(convertView);
        }
        // A position at or past the end leaves a recycled row showing its previous content.
        if(position < getCount()) {
            UnloadingViewHolder holder = (UnloadingViewHolder) convertView.getTag();
            SelectDistributeWaypointsEntry entries = getEntry(position);
            // Reach "0" gets the gray icon; any other value, null included since
            // TextUtils.equals(null, "0") is false, gets the green one.
            if (TextUtils.equals(entries.getReach(), "0")) {
                holder.icon.setImageResource(AppResources.DrawableResource.tf_xiehuo_gray_icon);
            }else{
                holder.icon.setImageResource(AppResources.DrawableResource.tf_leibiao_green);
            }
            holder.addressText.setText(entries.getPointAddress());
        }
        return convertView;
    }
//继承BaseAdapter重写方法，其中有View类型的convertView属性来进行视图重用
    private class UnloadingViewHolder {
        public ImageView icon;
        public TextView addressText;
        public UnloadingViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(AppResources.IdResource.imgUnloading);
            addressText = (TextView) convertView.findViewById(AppResources.IdResource.tvAddress);
            convertView.setTag(this);
        }
    }
    
    //--addTrackView
    
    private static JoinPoint.StaticPart methodJoinPoint = null;

	static {
		// Runs once at class load so methodJoinPoint is ready before the first getView.
		initJoinPoints();
	}


    private static void initJoinPoints() {
    	Factory factory = new Factory("UnloadingListAdapter.java",
    			UnloadingListAdapter2.class);

		// Static signature for getView(int, View, ViewGroup), combined with each call's arguments
		// by Factory.makeJP.
		methodJoinPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "getView",
				"com.draleno.module.majorclient.ui.adapter.UnloadingListAdapter", "int:android.view.View:android.view.ViewGroup",
						"position:view:parent", "", "android.view.View"), 58);

    }
}
