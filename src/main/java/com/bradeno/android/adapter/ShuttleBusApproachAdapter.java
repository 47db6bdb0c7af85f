/*
 * Lists a route's waypoints as address rows inside a Dialog owned by the caller, and tapping an
 * address hands off to NavigateClickListener. getView reports each call to ViewEventAspect through
 * a join point built from the static part made at class load. It then reuses or inflates a row and
 * binds it through a holder stored as the view's tag. The parent ShuttleBusAdapter supplies the
 * fragment whose activity inflates the rows and launches navigation.
 */
package com.bradeno.android.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;
import java.util.Objects;

public class  ShuttleBusApproachAdapter extends BaseAdapter {

    private static JoinPoint.StaticPart getViewStaticPart = null;

    /**
     * Package-visible because NavigateClickListener reaches through it to the fragment's activity.
     */
    ShuttleBusAdapter shuttleAdapter;

    /**
     * Must not be null, since getCount and getView read it directly.
     */
    private List<WayPointInfo> items = null;

    /**
     * Package-visible so NavigateClickListener can dismiss it after a tap.
     */
    Dialog dialog;

    static {
        initStaticParts();
    }

    public ShuttleBusApproachAdapter(ShuttleBusAdapter shuttleAdapter,
                                     List<WayPointInfo> items, Dialog dialog) {
        this.shuttleAdapter = shuttleAdapter;
        this.dialog = dialog;
        this.items = items;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusApproachBaseadpter.java", ShuttleBusApproachAdapter.class);
        getViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.ShuttleBusApproachBaseadpter",
                "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 53);
    }

    public Objects getItemAt(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The position is boxed with Conversions.intObject so the join point carries all three
            // getView arguments.
            JoinPoint joinPoint = Factory.makeJP(getViewStaticPart, this, this,
                    new Object[]{Conversions.intObject(position), convertView, parent});
            ViewEventAspect.aspectOf().onGetView(joinPoint);
            // A recycled view already carries its holder as its tag. Only a new view is inflated,
            // and the holder's constructor tags it, which is why the new object is not kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        shuttleAdapter.fragment.getActivity()).inflate(
                        R.layout.approach_item, null);
                new ApproachViewHolder(convertView);
            }

            ApproachViewHolder holder = (ApproachViewHolder) convertView.getTag();

            WayPointInfo wayPoint = items.get(position);
            // A null address is shown as empty text.
            String address = StringUtils.nullToEmpty(wayPoint.getPointAddress());
            holder.titleView.setText(address);
            // A new listener is set on every bind, so a recycled row navigates to its current
            // waypoint rather than the one it was first built for.
            holder.titleView
                    .setOnClickListener(new NavigateClickListener(this,wayPoint));
            return convertView;
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged; the return type only
            // lets the call follow throw.
            throw sneakyThrow(throwable);
        }
    }

    // 以非受检方式重新抛出切面可能抛出的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable propagates without
        // wrapping.
        throw (T) thrown;
    }

    /**
     * Holds the address view; constructing it attaches the holder to the row as its tag.
     */
    private class ApproachViewHolder {
        public ApproachViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.textapproh);
            view.setTag(this);
        }

        private TextView titleView;
    }

}
