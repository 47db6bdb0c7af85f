/*
 * Shows a grid of cities from a remote open-city list and lets the user pick one, returning its
 * name and code to the calling activity. onCreate builds the views, shows a loading dialog and
 * starts the request. The callback appends the results to the shared cities list and refreshes the
 * adapter, and its onFinish dismisses the dialog. A tap marks the chosen entry through its icn
 * flag, which getView reads to choose the styling, and then finishes with the result. The refresh
 * button clears the list and reloads it, while the location label shows the stored city or starts
 * a location request when none is stored.
 */
package com.bradeno.android.activity.exploration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;
import com.bradeno.common.util.LocationFlags;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectAutoInsuranceCity extends BaseActivity implements OnClickListener {
    // 城市列表
    private GridView cityGrid;

    // 刷新按钮
    private TextView refreshView;

    // 定位的城市
    private TextView locationCityText;
    /**
     * Hidden only when the stored city is found in a loaded list; otherwise it keeps its layout
     * visibility.
     */
    private TextView notOpenCityText;


    /**
     * Backing data for both the adapter and the click handler; each successful load appends to it
     * and only the refresh button clears it.
     */
    List<CityCardEntity> cities = new ArrayList<CityCardEntity>();

    CityAdapter cityAdapter;

    /**
     * Index of the highlighted city, or -1 before the first tap; used to clear the previous
     * highlight.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_carrier_city);
        initViews();
        // Closed in the callback's onFinish once the request ends.
        LoadingBoxDialog.show(this);
        loadOpenCityList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SelectAutoInsuranceCity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SelectAutoInsuranceCity.class.getSimpleName());
    }

    private void initViews() {
        refreshView = (TextView) findViewById(R.id.tvRefresh);
        refreshView.setOnClickListener(this);

        locationCityText = (TextView) findViewById(R.id.tvLocationCity);
        notOpenCityText = (TextView) findViewById(R.id.tvNotOpenCity);

        cityGrid = (GridView) findViewById(R.id.gvListCities);

        // An empty stored city gets a placeholder and a location request; the label is updated
        // later only by CityHandler on message 1.
        if (!TextUtils.isEmpty(AppPreferences.getString("city", ""))) {
            locationCityText.setText(AppPreferences.getString("city", ""));
        } else {
            locationCityText.setText("定位中...");

            LocationFlags.locationRequested = true;
            LocationScheduler.requestPrimaryLocation();
        }

        cityAdapter = new CityAdapter();
        cityGrid.setAdapter(cityAdapter);

        cityGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single highlight: tapping 2 and then 5 resets index 2's icn to empty and
                // sets index 5's to "1", while tapping the same cell again just re-marks it.
                if (selectedPosition != -1 && selectedPosition != position) {
                    cities.get(selectedPosition).setIcn("");
                }
                selectedPosition = position;
                cities.get(position).setIcn("1");
                cityAdapter.notifyDataSetChanged();

                // A city with an empty name is highlighted but does not close the screen or return
                // a result.
                if (!TextUtils.isEmpty(cities.get(position).getCityName())) {
                    Intent data = new Intent();
                    //返回选中的城市
                    data.putExtra("AutoInsuranceCity", cities.get(position).getCityName());
                    //返会城市码
                    data.putExtra("AutoInsuranceCityCode", cities.get(position).getCityCode());
                    //返回状态码
                    setResult(5, data);
                    //关闭当前界面
                    SelectAutoInsuranceCity.this.finish();
                }
            }
        });
    }

    public void loadOpenCityList() {
        ApiCallback<ApiResponse<List<CityCardEntity>>> callback = new ApiCallback<ApiResponse<List<CityCardEntity>>>(this) {
            @Override
            public void onSuccess(ApiResponse<List<CityCardEntity>> response) {
                // On failure the server message is shown and the list is left unchanged.
                if (!response.isFailed()) {

                    List<CityCardEntity> tmp = response.getData();
                    // notOpenCityText
                    boolean isNotOpenCity = true;
                    // The loop only decides whether the stored city is among the loaded ones; it
                    // keeps scanning after a match.
                    for (int i = 0; i < tmp.size(); i++) {
                        if (tmp.get(i).getCityName().equals(AppPreferences.getString("city", ""))) {
                            isNotOpenCity = false;
                        }
                    }

                    // addAll appends, so any reload must clear the list first or entries would
                    // repeat.
                    cities.addAll(tmp);
                    cityAdapter.notifyDataSetChanged();

                    if (!isNotOpenCity) {
                        notOpenCityText.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<CityCardEntity>>> call, boolean isSuccess) {
                super.onFinish(call, isSuccess);
                LoadingBoxDialog.dismiss();
            }
        };
        // Asynchronous: this returns at once, and the callbacks update the grid and dialog later.
        ApiClient.create(EhuodiApi.class).selectOpenCityList().enqueue(callback);
    }

    class CityAdapter extends BaseAdapter {

        private CityAdapter() {
        }

        public CityCardEntity getCity(int position) {
            return cities.get(position);
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since entries carry no separate id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated and given a holder only when none is recycled; reused views
            // already carry their holder as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectAutoInsuranceCity.this).inflate(R.layout.city_effect, null);
                new CityViewHolder().bindView(convertView);
            }
            CityViewHolder viewHolder = (CityViewHolder) convertView.getTag();
            CityCardEntity city = getCity(position);
            // A non-empty icn marks the selected city, shown with a red background and white text;
            // others get a gray background and black text.
            if (TextUtils.isEmpty(city.getIcn())) {
                viewHolder.cityName.setBackgroundResource(R.drawable.gray_bg);
                viewHolder.cityName.setTextColor(Color.BLACK);
            } else {
                viewHolder.cityName.setBackgroundResource(R.drawable.gules_bg);
                viewHolder.cityName.setTextColor(Color.WHITE);
            }
            viewHolder.cityName.setText(city.getCityName());
            return convertView;
        }
    }

    private class CityViewHolder {
        public TextView cityName;

        public void bindView(View parent) {
            cityName = (TextView) parent.findViewById(R.id.city);
            // getView casts this tag back to CityViewHolder, so it must be set before getTag is
            // read on a new view.
            parent.setTag(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRefresh:
                LoadingBoxDialog.show(SelectAutoInsuranceCity.this);
                // Clearing before the reload keeps addAll in the callback from duplicating
                // entries.
                if (cities.size() > 0) {
                    cities.clear();
                }

                loadOpenCityList();

                break;
            default:
                break;
        }
    }

    public class CityHandler extends Handler {
        /**
         * Held weakly; handleMessage returns early once the referenced activity has been
         * collected.
         */
        private WeakReference<Activity> activityRef;

        public CityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }

            // Message 1 shows a toast and copies the stored city into the location label if one is
            // now stored; other codes are ignored.
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast("定位解释");
                    if (!TextUtils.isEmpty(AppPreferences.getString("city", ""))) {
                        locationCityText.setText(AppPreferences.getString("city", ""));
                    }

                    break;
                default:
                    break;
            }

        }
    }
}
