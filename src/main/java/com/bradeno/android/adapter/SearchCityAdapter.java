/*
 * Backs a list of city search results. getView inflates or reuses a row, logs an exposure for it
 * through ViewEventAspect, shows the city name with its trailing suffix removed, and can mark
 * cities that match no open city. Open status comes from a two-way substring match against
 * openCities. Each bound row gets a fresh CitySelectClickListener, which reports the displayed
 * name to the CitySelectListener; that listener is the activity when the activity implements the
 * interface.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.CityLevel;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {
    List<CityLevel> searchResults;
    List<CityCardEntity> openCities;
    Activity activity;
    boolean showNotOpen;

    public interface CitySelectListener {
        void onCitySelected(String cityName);
    }

    /**
     * Stays null unless the activity implements CitySelectListener; CitySelectClickListener checks
     * for null before calling it.
     */
    CitySelectListener listener;

    public SearchCityAdapter(List<CityCardEntity> openCities, List<CityLevel> searchResults, Activity activity, boolean showNotOpen) {
        this.activity = activity;
        this.searchResults = searchResults;
        this.openCities = openCities;
        this.showNotOpen = showNotOpen;

        if (activity instanceof CitySelectListener) {
            listener = (CitySelectListener) activity;
        }
    }

    /**
     * Returns true on the first open city whose name contains the given name or is contained in
     * it; for example, open "杭州" matches search "杭州市". An empty name, a null or empty openCities,
     * and null or nameless entries never match.
     */
    private boolean isOpenCity(String name) {
        boolean isOpenCity = false;

        if (!TextUtils.isEmpty(name) && openCities != null && openCities.size() > 0) {
            for (CityCardEntity openCity : openCities) {
                if (openCity != null && !TextUtils.isEmpty(openCity.getCityName()) && (openCity.getCityName().contains(name) || name.contains(openCity.getCityName()))) {
                    isOpenCity = true;
                    return isOpenCity;
                }
            }
        }
        return isOpenCity;
    }

    /**
     * Cuts at the first "市" and drops everything after it, so "杭州市" gives "杭州"; names without it
     * return unchanged. A null name would throw, and getView avoids this by checking getCity
     * first.
     */
    private String stripCitySuffix(String name) {
        if (name.contains("市")) {
            return name.substring(0, name.indexOf("市"));
        }
        return name;
    }

    class ViewHolder {
        TextView nameView;
        TextView noOpenView;
        RelativeLayout parentLayout;

        public ViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.tv_search_city_name);
            noOpenView = convertView.findViewById(R.id.tv_search_city_no_open);
            parentLayout = convertView.findViewById(R.id.rl_item_search_city_parent);

            convertView.setTag(this);
        }
    }

    public CityLevel getItemAt(int position) {
        return searchResults.get(position);
    }

    @Override
    public int getCount() {
        return searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Logs an exposure on every call, recycled rows included, before any binding happens.
        ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(getViewPoint,this,this,new Object[]{Conversions.intObject(position),convertView,parent}));
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_city, null);
            // the holder attaches itself as the view's tag
            new ViewHolder(convertView);
        }
        // Positions past the end and null entries are returned without binding, so they keep
        // whatever the reused view last showed.
        if (searchResults.size()-1 >= position && searchResults.get(position) != null) {
            holder = (ViewHolder) convertView.getTag();
            if (searchResults.get(position).getCity() != null) {
                holder.nameView.setText(stripCitySuffix(searchResults.get(position).getCity()));

                // The open check uses the full name with its suffix, while the shown text is
                // stripped.
                if (isOpenCity(searchResults.get(position).getCity())) {
                    holder.noOpenView.setVisibility(View.GONE);
                } else {
                    // When showNotOpen is false, this branch leaves the marker's current
                    // visibility untouched.
                    if (showNotOpen) {
                        holder.noOpenView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A new listener per bind ties the click to this holder, so it reports the text this
            // row currently shows.
            holder.parentLayout.setOnClickListener(new CitySelectClickListener(this, holder));
        }

        return convertView;
    }

    private static final JoinPoint.StaticPart getViewPoint;
    // AspectJ static join point for getView
    static {
        Factory factory = new Factory("SearchCityAdapter.java", SearchCityAdapter.class);
        getViewPoint= factory.makeSJP("method-execution",factory.makeMethodSig("1","getView","com.bradeno.android.baseAdapter.SearchCityAdapter","int:android.view.View:android.view.ViewGroup","position:convertView:parent","","android.view.View"),57);
    }

}
