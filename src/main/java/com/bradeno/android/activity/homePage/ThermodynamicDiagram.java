/*
 * Shows a Baidu map with a heat map of freight origin points inside the visible area. initMap
 * builds the map and location layer and starts a LocationClient polling every 180 s; the first fix
 * centres the map at zoom 12. Map load, the end of each pan or zoom, and double clicks call
 * refreshHeatMap, which turns the screen corners into coordinates, clears the map and requests the
 * points inside that box. Each new request cancels the one in temCall, and a non-empty reply
 * replaces the previous HeatMap overlay. Lifecycle methods forward to the MapView and stop or
 * restart location.
 */
package com.bradeno.android.activity.homePage;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.FromLocation;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.wallet.R;

public class ThermodynamicDiagram extends BaseActivity {

	private static Logger logger = LoggerFactory.getLogger("ThermodynamicDiagram");

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * Created and started in initMap, stopped in onStop, started again in onRestart.
	 */
	private LocationClient mLocationClient = null;

	/**
	 * 定位模式
	 */
	private MyLocationConfiguration.LocationMode mLocationMode;

	/**
	 * Recomputed by every refreshHeatMap call from the screen corners.
	 */
	private LatLng cenpt_bottom_left;// 地图的左下角的点
	private LatLng cenpt_top_right;// 地图右上角的点

	/**
	 * Read once in onCreate; refreshHeatMap treats (0, height) and (width, 0) as the map's
	 * corners.
	 */
	private int screenWidth;

	private int screenHeight;

	/**
	 * Cleared on the first fix so later fixes move only the marker, not the camera.
	 */
	private boolean firstLocation = true;// 定位后地图显示当前位置

	/**
	 * Set in onDestroy and checked before drawing, so a late reply does not add a heat map to a
	 * destroyed map.
	 */
	private boolean destroyed; // activity是否已销毁

	private BitmapDescriptor mCurrentMarker;// 自定义定位图标

	/**
	 * Overlay now shown; kept so the next non-empty reply can remove it first.
	 */
	private HeatMap mHeatMap;

	/**
	 * Latest request, kept so the next refresh can cancel it.
	 */
	private Call<ApiResponse<List<FromLocation>>> temCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ixlaria.goodstaxi.R.layout.thermodynamic_diagram);
		// Screen size must be known before any refresh uses it.
		screenWidth = ScreenUtils.getScreenWidth((Context) this);
		screenHeight = ScreenUtils.getScreenHeight(this);
		initMap();
	}

	private void initMap() {
		TextView text = (TextView) findViewById(R.id.title);
		text.setText("货源图");
		ImageView back = (ImageView) findViewById(com.ixlaria.goodstaxi.R.id.go_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mMapView = (MapView) findViewById(com.ixlaria.goodstaxi.R.id.mapView);
		mBaiduMap = mMapView.getMap();
		// Needed for the fixes passed to setMyLocationData to be drawn.
		mBaiduMap.setMyLocationEnabled(true);
		mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = BitmapDescriptorFactory.fromResource(com.ixlaria.goodstaxi.R.drawable.tf_map_mark);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mLocationMode, true, mCurrentMarker));
		mMapView.showZoomControls(false);
		mLocationClient = new LocationClient(getApplication());
		mLocationClient.registerLocationListener(new LocationReceiver());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");// 返回的百度定位包含的坐标系
		// Interval in milliseconds: 180000 ms is 3 minutes.
		option.setScanSpan(180000);// 设置定位时间间隔
		mLocationClient.setLocOption(option);
		// Fixes are delivered to LocationReceiver.onReceiveLocation.
		mLocationClient.start();
		// The first refresh waits for the map to load, because refreshHeatMap reads its
		// projection.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// 地图加载完成
				try {
					logger.info("OnMapLoadedCallback");
					refreshHeatMap();
				} catch (Exception e) {
					logger.warn("onMapLoaded", e);
				}
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(mapStatusListener);// 地图状态改变监听
		mBaiduMap.setOnMapDoubleClickListener(doubleClickListener);// 双击监听事件
	}

	private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
		/**
		 * 地图状态改变开始
		 */
		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {


		}

		@Override
		public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			// 地图状态改变完成

			try {
				logger.info("onMapStatusChangeFinish");
				refreshHeatMap();
			} catch (Exception e) {
				logger.warn("onMapStatusChangeFinish getDate has Exception",e);
			}

		}
	};

	private BaiduMap.OnMapDoubleClickListener doubleClickListener = new BaiduMap.OnMapDoubleClickListener() {

		@Override
		public void onMapDoubleClick(LatLng arg0) {
			try {
				logger.info("onMapDoubleClickListener");
				refreshHeatMap();
			} catch (Exception e) {
				logger.warn("",e);
			}

		}
	};

	/**
	 * 刷新热力图
	 */
	private void refreshHeatMap() {

		// Screen y grows downward, so on a 1080x1920 screen Point(0, 1920) is the bottom-left
		// corner and Point(1080, 0) the top-right.
		Projection p = mBaiduMap.getProjection();
		cenpt_bottom_left = p.fromScreenLocation(new Point(0, screenHeight));
		cenpt_top_right = p.fromScreenLocation(new Point(screenWidth, 0));

		// The local names are swapped: minLng holds a latitude and minLat a longitude. The
		// argument order below swaps them back, so the request gets longitudes for the longitude
		// parameters and latitudes for the latitude ones; change both places together or not at
		// all.
		double minLng = cenpt_bottom_left.latitude;
		double minLat = cenpt_bottom_left.longitude;
		double maxLng = cenpt_top_right.latitude;
		double maxLat = cenpt_top_right.longitude;

		// Overlays are removed before the request for the new area is sent.
		mBaiduMap.clear();
		loadThermodynamicData(String.valueOf(maxLat),String.valueOf(maxLng),String.valueOf(minLat),String.valueOf(minLng));
	}

	/**
	 * 定位监听类
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips empty fixes and fixes that arrive before the map view is found.
			if (location == null || mMapView == null) {
				return;
			}
			double x = location.getLatitude();
			double y = location.getLongitude();
			double accuracy = location.getRadius();

			MyLocationData locData = new MyLocationData.Builder().accuracy((float) accuracy) // 得到定位精度
					.direction(0)// 设置地图方向
					.latitude(x) // 纬度
					.longitude(y).build();

			mBaiduMap.setMyLocationData(locData);
			// Only the first fix animates the camera; later fixes only update the marker.
			if (firstLocation) {
				firstLocation = false;// 只有定位后地图移动到该位置
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatus mapStatus;
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(latLng).zoom(12.0f);
				mapStatus = builder.build();
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			}
		}

		public void onLocation(BDLocation location) {

		}
	}

	/**
	 * 加载返回的热力图数据
	 * @param maxLong 右上角经度
	 * @param maxLat 右上角纬度
	 * @param minLong 左下角经度
	 * @param minLat 左下角纬度
	 */
	public void loadThermodynamicData(String maxLong, String maxLat, String minLong, String minLat) {

		// Cancelling the older call keeps a slow reply for a previous area from being drawn over
		// the current one.
		if (temCall != null) {
			temCall.cancel();
		}

		ApiCallback callback = new ApiCallback<ApiResponse<List<FromLocation>>>(this) {

			@Override
			public void onResponse(ApiResponse<List<FromLocation>> response) {
				// Builds one LatLng per item from its origin latitude and longitude.
				if (!response.isFailed()) {
					//获取网络请求到的列表
					List<FromLocation> fromLocationList = response.getData();
					List<LatLng> latLngList = new ArrayList<>();
					//遍历列表，将出发城市的经度，维度取出，并封装成LatLng对象加入集合
					for (int i=0; i < fromLocationList.size(); i++) {
						FromLocation location = fromLocationList.get(i);
						double latitude = location.getFromLatitude();
						double longitude = location.getFromLongitude();
						LatLng latLng = new LatLng(latitude, longitude);
						latLngList.add(latLng);
					}
					// An empty list, or a destroyed activity, leaves mHeatMap as it is.
					if (latLngList.size() > 0 && !destroyed) {
						if (mHeatMap != null) {
							//删除上一次的热力图
							mHeatMap.removeHeatMap();
						}
						//获取新的热力图对象
						mHeatMap = new HeatMap.Builder().data(latLngList).build();
						//加载新的热力图
						mBaiduMap.addHeatMap(mHeatMap);
					}
				} else {
					// The server's message is shown as a toast.
					ToastUtils.showToast(response.getMessage());
				}
			}

			@Override
			public void onFailure( Call<ApiResponse<List<FromLocation>>> call, boolean fromCache) {
				super.onFailure(call, fromCache);
			}
		};

		// The session token comes from the app_stoken preference, or an empty string when it is
		// absent.
		temCall = ApiClient.create(EhuodiApi.class).selectThermodynamicCharByDriver(
				maxLong,
				maxLat,
				minLong,
				minLat,
				AppPreferences.getString("app_stoken", ""));
		temCall.enqueue(callback);
	}

	@Override
	protected void onDestroy() {
		// Set before the map is destroyed so any reply arriving afterwards sees it.
		destroyed = true;
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The MapView gets its pause and resume calls from the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 重新开启定位
		mLocationClient.start();
	}

	@Override
	public void onStop() {
		// Null check before stopping the client.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onStop();
		// Stopped only; onRestart starts it again.
		MobclickAgent.onPageEnd("ThermodynamicDiagram");
	}

}
