/*
 * Lists discharge waypoints, one row per SelectDistributeWaypointsEntry, each with an address, a
 * reached or unreached icon and a navigation area. getView inflates a row when none is recycled
 * and lets DischargeHolder attach itself as the row's tag. It then binds the entry at that
 * position and gives the navigation area a new NavigationClickListener. Each getView call is first
 * reported to ViewEventAspect through a join point built from the descriptor set up once in the
 * static block.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationDischargeAdapter extends BaseAdapter {
    private static JoinPoint.StaticPart getViewPointcut = null;
    private Logger logger = LoggerFactory.getLogger("NavigationDischargeAdapter");
    /**
     * Package-visible so NavigationClickListener can pass it to NavigationHelper.
     */
    Activity activity;
    /**
     * Stored by reference, so getCount reflects later changes to the caller's list.
     */
    private ArrayList<SelectDistributeWaypointsEntry> entries;

    static {
        initPointcut();
    }

    public NavigationDischargeAdapter(Activity activity, ArrayList<SelectDistributeWaypointsEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    private static void initPointcut() {
        Factory factory = new Factory("NavigationDischargeAdapter.java", NavigationDischargeAdapter.class);
        getViewPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.draleno.module.majorclient.ui.adapter.NavigationDischargeAdapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 66);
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
        // The position serves as the id, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position is boxed so that it fits the join point's Object argument array.
        JoinPoint joinPoint = Factory.makeJP(getViewPointcut, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
        ViewEventAspect.newInstance().logGetView(joinPoint);
        View view = convertView;
        if (convertView == null) {
            // Inflated against the parent so its layout params apply, but not attached, because
            // the list attaches the returned view itself.
            view = LayoutInflater.from(activity).inflate(R.layout.item_navigation_discharge, parent, false);
            // The holder is not assigned here; it is reachable only through the view's tag, which
            // it sets in its constructor.
            new DischargeHolder(view);
        }
        // Guards against a position past the end. With two entries, position 2 returns the view
        // unbound.
        if (position < getCount()) {
            DischargeHolder holder = (DischargeHolder) view.getTag();
            final SelectDistributeWaypointsEntry entry = getEntry(position);
            // TextUtils.equals treats null as unequal to "0", so a missing reach value gets the
            // green icon. Only exactly "0" gets the gray one.
            if (TextUtils.equals(entry.getReach(), "0")) {
                holder.unloadingIcon.setImageResource(R.drawable.tf_xiehuo_gray_icon);
            } else {
                holder.unloadingIcon.setImageResource(R.drawable.tf_leibiao_green);
            }
            holder.addressView.setText(entry.getPointAddress());
            // Replaced on every bind, so a recycled row navigates to the entry it currently shows.
            holder.navigationLayout.setOnClickListener(new NavigationClickListener(this, entry));
        }
        return view;
    }

    /**
     * Stores itself as the tag so getView can recover it from recycled rows without repeating the
     * findViewById lookups.
     */
    private class DischargeHolder {
        public ImageView unloadingIcon;
        public LinearLayout navigationLayout;
        public TextView addressView;

        public DischargeHolder(View view) {
            unloadingIcon = (ImageView) view.findViewById(R.id.imgUnloading);
            navigationLayout = (LinearLayout) view.findViewById(R.id.layNavigation);
            addressView = (TextView) view.findViewById(R.id.tvAddress);
            view.setTag(this);
        }
    }
}
