/*
 * List adapter that shows DeviceInfo entries by name, with a connecting label and spinner on the
 * selected row while BluetoothManagerPresenter.connecting is set. The owning screen sets
 * selectedPosition and reads the chosen device back through getSelectedDevice. getView reuses rows
 * through a ViewHolder kept as the view's tag and reports each call to ViewEventAspect.
 */
package com.draleno.module.daishouhuokuan.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.daishouhuokuan.R;
import com.draleno.module.daishouhuokuan.presenter.BluetoothManagerPresenter;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeviceListAdapter extends BaseAdapter{

    private static JoinPoint.StaticPart getViewJoinPoint = null;

    /**
     * -1 means no selection. getSelectedDevice passes this index straight to devices.get, so a
     * position must be set before calling it.
     */
    private int selectedPosition=-1;
    Activity activity;
    List<DeviceInfo> devices;

    static {
        initJoinPoints();
    }


    public DeviceListAdapter(Activity activity, List<DeviceInfo> devices) {
        this.activity = activity;
        this.devices = devices;

    }

    /**
     * A single holder shared by all rows and overwritten on every getView call. It refers to the
     * row bound last.
     */
    ViewHolder holder;

    class ViewHolder {

        public TextView deviceName;
        public TextView connectLabel;
        public ProgressBar loadingView;

        public ViewHolder(View convertView) {

            // With a null view the holder keeps all three fields null.
            if (convertView != null) {
                deviceName = (TextView) convertView.findViewById(R.id.tv_device);
                connectLabel = (TextView) convertView.findViewById(R.id.tv_connect);
                loadingView = (ProgressBar) convertView.findViewById(R.id.pro_loading);
            }

        }


    }

    private static void initJoinPoints() {
        // Builds the static part for getView's join point once, when the class is loaded.
        Factory factory = new Factory("DeviceInfoAdapter.java", DeviceListAdapter.class);
        getViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "com.draleno.module.daishouhuokuan.ui.adapter.DeviceInfoAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                59);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public DeviceInfo getSelectedDevice() {
        return devices.get(selectedPosition);
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(position), convertView, parent});
            ViewEventAspect.newInstance().logAdapterGetView(joinPoint);

            // A new row is inflated without a parent and gets a fresh holder. A recycled row
            // returns the holder stored in its tag by an earlier call.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.lst_item_device, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView.setTag(holder);
            bindView(holder, position);
            return convertView;
        }
        catch (Throwable throwable)
        {
            throw rethrow$(throwable);
        }
    }


    private void bindView(ViewHolder holder, int position) {

        try
        {
            String name = devices.get(position).getName();

            holder.deviceName.setText(name);

            // Only the selected row shows the connecting views, and only while connecting is true.
            // For example, selectedPosition 2 with connecting false hides both views on every row.
            if(position==selectedPosition&& BluetoothManagerPresenter.connecting)
            {
                holder.connectLabel.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.connectLabel.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
            }


        }
        catch (Exception e)
        {
            // An error while binding one row is printed and swallowed, so getView still returns
            // the row.
            e.printStackTrace();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
