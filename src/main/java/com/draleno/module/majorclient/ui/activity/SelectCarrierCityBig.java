/*
 * Lets the user pick and bind a carrier city. On create it loads the open cities from the server
 * into a grid. It then either shows the cached location city or starts a location request with a
 * six-second timeout. A city is chosen by tapping a grid cell, or by tapping the located city
 * name, which is matched against the list. Both paths open a confirmation dialog whose confirm
 * button calls bindCity; success stores the city, returns result code 22 and finishes. The
 * listener classes share cities, selectedPosition, adapter and belongingCity. locationDone decides
 * whether the location callback or the timeout wins.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.LocationState;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 选择承运城市
 */
public class SelectCarrierCityBig extends BaseActivity implements View.OnClickListener {

    private GridView cityGrid;
    private TextView cityText, notOpenCityText, refreshView, locatingText, locateLoseText;
    private LinearLayout noMatchLayout;
    private FrameLayout locationErrorLayout;
    private ImageView loseImage;
    CityHandler handler;
    /**
     * cityMatched is recomputed on each tap of the location city. locationDone is set by the first
     * location result or by the retry timeout, and later results are then ignored.
     */
    boolean cityMatched = false, locationDone = false;
    /**
     * Filled by loadCities with addAll, so a reload must clear it first. The adapter and both
     * dialog listeners read it by index.
     */
    List<CityCardEntity> cities = new ArrayList<>();
    /**
     * The grid index of the city that carries the selection marker, or -1 before any grid tap.
     * Only the grid listener changes it.
     */
    int selectedPosition = -1;
    CityAdapter adapter;
    /**
     * Set by the confirm listener just before binding, and sent back in the result intent.
     */
    String belongingCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, this, this, savedInstanceState);
            ViewEventAspect.aspectOf().logActivityCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(AppResources.LayoutResource.select_carrier_city);
            // This must come before initViews, which posts the location timeout on this handler.
            handler = new CityHandler(this);
            initViews();
            // The city request callbacks dismiss this loading box.
            LoadingBoxDialog.show(this);
            // The request is asynchronous, so the grid stays empty until the response arrives.
            loadCities();
        } catch (Throwable throwable) {
            // Any Throwable from setup is rethrown as it is, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyPointcut, this, this);
            ViewEventAspect.aspectOf().logActivityDestroy(joinPoint);
            super.onDestroy();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Applies location outcomes to the UI. what 1 shows a toast and the cached city; what 2
     * switches to the location error view. Messages are ignored once the weakly held activity has
     * been collected.
     */
    public class CityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public CityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 1:
                        ToastUtils.showToast("定位解释");
                        if (!TextUtils.isEmpty(AppPreferences.getString("city", ""))) {
                            cityText.setText(AppPreferences.getString("city", ""));
                        }
                        break;
                    case 2:
                        // The failure view shows the error layout, hides the no-match layout and
                        // sets the status text.
                        locationErrorLayout.setVisibility(View.VISIBLE);
                        noMatchLayout.setVisibility(View.GONE);
                        locatingText.setText("定位失败");
                        break;
                }
            }
        }
    }

    private void initViews() {
        refreshView = (TextView) findViewById(AppResources.IdResource.tvRefresh);
        refreshView.setOnClickListener(this);
        locatingText = (TextView) findViewById(AppResources.IdResource.tv_location_ing);
        noMatchLayout = (LinearLayout) findViewById(AppResources.IdResource.ln_no_city_matching);
        locationErrorLayout = (FrameLayout) findViewById(AppResources.IdResource.ln_location_error);
        loseImage = (ImageView) findViewById(AppResources.IdResource.iv_select_city_lose);
        loseImage.setBackgroundResource(AppResources.DrawableResource.ic_select_city_location);
        cityText = (TextView) findViewById(AppResources.IdResource.tvLocationCity);
        notOpenCityText = (TextView) findViewById(AppResources.IdResource.tvNotOpenCity);
        cityGrid = (GridView) findViewById(AppResources.IdResource.gvListCities);
        locateLoseText = (TextView) findViewById(AppResources.IdResource.tv_location_lose);
        cityText.setOnClickListener(this);
        // A non-empty cached "city" preference skips locating, so no timeout is posted and
        // locationDone stays false.
        if (!TextUtils.isEmpty(AppPreferences.getString("city", ""))) {
            cityText.setText(AppPreferences.getString("city", ""));
        } else {
            cityText.setText("定位中...");
            LocationState.locationRequested = true;
            LocationScheduler.requestPrimaryLocation();
            // After 6000 ms the failure view is shown if no location arrived. Unlike the retry
            // path, this timeout does not set locationDone, so a later location can still replace
            // the failure view.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!locationDone) {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
            }, 6000);
        }
        // The adapter reads the shared cities list directly, so notifyDataSetChanged is enough
        // after the list changes.
        adapter = new CityAdapter();
        cityGrid.setAdapter(adapter);
        cityGrid.setOnItemClickListener(new SelectCarrierCityBig$3(this));
        locateLoseText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防重复点击：同一目标在间隔内的重复点击不执行
    private static void onClickAround(SelectCarrierCityBig activity, View view, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // Same repeat-click rule as the listener classes, with the clicked view as the target.
        // Refresh, location city and retry taps are therefore filtered separately by view.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                activity.onClickBody(view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * Dispatches by view id. Refresh reloads the list, the location city text tries to match an
     * open city and opens the bind dialog, and the location-failed text retries locating.
     */
    private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        if (v.getId() == AppResources.IdResource.tvRefresh) {
            LoadingBoxDialog.show(this);
            // The list is cleared before reloading because loadCities appends; without this, each
            // refresh would duplicate the grid.
            if (cities.size() > 0) {
                cities.clear();
            }
            loadCities();
        } else if (v.getId() == AppResources.IdResource.tvLocationCity) {
            cityMatched = false;
            int matched = 0;
            for (int i = 0; i < cities.size(); i++) {
                // Matches by substring in either direction. Example: list name "Hangzhou" and text
                // "Hangzhou City" match, because the text contains the name. A list entry with an
                // empty name matches any text.
                if (cities.get(i).getCityName().contains(cityText.getText().toString()) || cityText.getText().toString().contains(cities.get(i).getCityName())) {
                    cityMatched = true;
                    // A match stops the search at the first matching city.
                    matched = i;
                    break;
                }
            }
            if (cityMatched) {
                notOpenCityText.setVisibility(View.GONE);
                // The matched index goes to the dialog, so confirm binds cities.get(matched). On
                // this path selectedPosition and the grid marker are not changed.
                showBindDialog("选择的常用承运区域为“" + cities.get(matched).getCityName() + "”\n请检查是否正确，确定后不可更改", matched);
            } else {
                // When no open city matches the located name, the not-open notice is shown instead
                // of a dialog.
                notOpenCityText.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == AppResources.IdResource.tv_location_lose) {
            // Reset so that the next location result is accepted again.
            locationDone = false;
            LocationScheduler.requestPrimaryLocation();
            locatingText.setText("定位中...");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!locationDone) {
                        // Set before posting the failure, so a location that arrives later is
                        // ignored by getLocationBack.
                        locationDone = true;
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
            }, 6000);
        }
    }

    /**
     * Fetches the open city list asynchronously and appends it to cities on success. An error
     * response shows its message and leaves the list unchanged.
     */
    public void loadCities() {
        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        ApiCallback<ApiResponse<List<CityCardEntity>>> apiCallback = new ApiCallback<ApiResponse<List<CityCardEntity>>>(this) {
            @Override
            public void onResponse(ApiResponse<List<CityCardEntity>> response) {
                if (!response.isFailed()) {
                    List<CityCardEntity> list = response.getData();
                    // addAll appends and does not replace, which is why the refresh path clears
                    // the list first.
                    cities.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResponse<List<CityCardEntity>>> call, boolean cancel) {
                super.onFailure(call, cancel);
                // A transport failure dismisses the loading box shown by onCreate or refresh.
                LoadingBoxDialog.dismiss();
            }
        };
        Call<ApiResponse<List<CityCardEntity>>> call = ehuodiApi.selectOpenCityList();
        call.enqueue(apiCallback);
    }

    /**
     * The message goes into tvContext; confirm binds the city at postion, and cancel only
     * dismisses. If DialogHelper returns null, no listeners are attached and nothing is shown.
     */
    public void showBindDialog(String contextText, final int postion) {
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutResource.dialog_bangding_city, null);
        TextView determine = (TextView) view.findViewById(AppResources.IdResource.tvDetermine);
        TextView tvCancle = (TextView) view.findViewById(AppResources.IdResource.tvCancle);
        TextView context = (TextView) view.findViewById(AppResources.IdResource.tvContext);
        context.setText(contextText);
        final Dialog dialog = DialogHelper.createDialog(this, view);
        if (dialog != null) {
            determine.setOnClickListener(new SelectCarrierCityBig$6(this, postion, dialog));
            tvCancle.setOnClickListener(new SelectCarrierCityBig$7(this, dialog));
            dialog.show();
        }
    }

    /**
     * 绑定城市
     */
    public void bindCity(final String cityName, String cityCode) {
        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        ApiCallback<ApiResponse<String>> apiCallback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (!response.isFailed()) {
                    // On success the name is stored under BindCity, belongingCity is returned with
                    // result code 22, and the screen finishes. This is the exit the class
                    // provides, since onKeyDown swallows back.
                    AppPreferences.putString("BindCity", cityName);
                    ToastUtils.showToast("绑定城市成功!");
                    Intent intent = new Intent();
                    intent.putExtra("tvgBelongingCity", belongingCity);
                    setResult(22, intent);
                    finish();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResponse<String>> call, boolean cancel) {
                super.onFailure(call, cancel);
                LoadingBoxDialog.dismiss();
            }
        };
        // The request carries the stored party id, a role string, the city name and code, and the
        // stored app_stoken.
        Call<ApiResponse<String>> call = ehuodiApi.updateCityInfoByPartyIdNew(AppPreferences.getString("partyid", ""), "司机", cityName, cityCode, AppPreferences.getString("app_stoken", ""));
        call.enqueue(apiCallback);
    }

    /**
     * Caches the name view and stores itself as the row's tag, so getView can reuse it for
     * recycled rows.
     */
    private class CityViewHolder {
        public TextView cityName;

        public void bindView(View view) {
            cityName = (TextView) view.findViewById(AppResources.IdResource.city);
            view.setTag(this);
        }
    }

    /**
     * A grid adapter backed directly by the outer cities list. Each city's icn decides its style,
     * and an empty icn means unselected.
     */
    class CityAdapter extends BaseAdapter {
        // Static members are not allowed in an inner class at source level 8, so these are per instance.
        private JoinPoint.StaticPart getViewPointcut = null;

        {
            initPointcuts();
        }

        private CityAdapter() {}

        private void initPointcuts() {
            Factory factory = new Factory("SelectCarrierCityBig.java", CityAdapter.class);
            getViewPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.draleno.module.majorclient.ui.activity.SelectCarrierCityBig$CityBaseAapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 311);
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
            // The position doubles as the id, so ids change when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                JoinPoint joinPoint = Factory.makeJP(getViewPointcut, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
                ViewEventAspect.aspectOf().logAdapterGetView(joinPoint);
                View v = convertView;
                // A view is inflated only when none is recycled. bindView tags the new view, so
                // the getTag below works on both paths.
                if (v == null) {
                    v = LayoutInflater.from(SelectCarrierCityBig.this).inflate(AppResources.LayoutResource.city_effect, null);
                    CityViewHolder holder = new CityViewHolder();
                    holder.bindView(v);
                }
                CityViewHolder holder = (CityViewHolder) v.getTag();
                final CityCardEntity entity = getCity(position);
                // Selected cells (icn "1" from the grid listener) get gules_bg with opaque white
                // text 0xFFFFFFFF. Other cells get gray_bg with opaque black 0xFF000000.
                if (TextUtils.isEmpty(entity.getIcn())) {
                    holder.cityName.setBackgroundResource(AppResources.DrawableResource.gray_bg);
                    holder.cityName.setTextColor(0xFF000000);
                } else {
                    holder.cityName.setBackgroundResource(AppResources.DrawableResource.gules_bg);
                    holder.cityName.setTextColor(0xFFFFFFFF);
                }
                holder.cityName.setText(entity.getCityName());
                return v;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
    }

    /**
     * Receives BDLocation events on the main thread through EventBus. Only the first event after
     * locationDone was reset takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationBack(BDLocation bdLocation) {
        if (!locationDone) {
            locationDone = true;
            // An empty city counts as a failure and shows the same error view as the timeout.
            if (TextUtils.isEmpty(bdLocation.getCity())) {
                locatingText.setText("定位失败");
                locationErrorLayout.setVisibility(View.VISIBLE);
                noMatchLayout.setVisibility(View.GONE);
            } else {
                locationErrorLayout.setVisibility(View.GONE);
                noMatchLayout.setVisibility(View.VISIBLE);
                // Shows the located city; the user taps it to match it against the open cities.
                cityText.setText(bdLocation.getCity());
            }
        }
    }

    /**
     * Back presses are consumed on ACTION_DOWN, so back does not leave this screen; it closes
     * through finish after a successful bind.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 埋点切入点
    private static JoinPoint.StaticPart onClickPointcut = null;
    private static JoinPoint.StaticPart onCreatePointcut = null;
    private static JoinPoint.StaticPart onDestroyPointcut = null;

    static {
        // This runs after the three field declarations above, so their null initializers apply
        // first and are then replaced here.
        initPointcuts();
    }

    @SuppressWarnings("rawtypes")
    private static void initPointcuts() {

        Factory factory = new Factory("SelectCarrierCityBig.java", SelectCarrierCityBig.class);
        // The modifier strings "1" and "4" are the java.lang.reflect.Modifier values for public
        // onClick and for protected onCreate and onDestroy.
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.SelectCarrierCityBig", "android.view.View", "v", "", "void"), 68);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.draleno.module.majorclient.ui.activity.SelectCarrierCityBig", "android.os.Bundle", "savedInstanceState", "", "void"), 111);
        onDestroyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.draleno.module.majorclient.ui.activity.SelectCarrierCityBig", "", "", "", "void"), 289);
    }

    // 重新抛出任意异常而无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged even when it is
        // a checked exception.
        throw (T) thrown;
    }
}
