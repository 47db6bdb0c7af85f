/*
 * Shows one goods-source offer to a driver and lets the driver grab it. onCreate starts loader 1
 * with the goods-source number from the intent. On success, the JSON detail is parsed into
 * `entry`, which every display helper and click handler reads. Those helpers fill the text views,
 * add waypoint markers and request a driving route whose result draws the overlay. Loader 2
 * fetches a cost breakdown shown in a dialog. Grabbing is gated on status strings cached in
 * SaveData, and missing vehicle data detours through ReleaseEmpty, resuming in onActivityResult.
 */
package com.bradeno.android.activity.findGoods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ixlaria.goodstaxi.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.AsyncTask.GrabSingle;
import com.draleno.module.majorclient.ui.view.overlay.DrivingRouteOverlay;
import com.draleno.module.majorclient.ui.view.overlay.RouteOverlay;
import com.draleno.module.majorclient.ui.view.overlay.TransitRouteOverlay;
import com.draleno.module.majorclient.ui.view.overlay.WalkingRouteOverlay;
import com.bradeno.android.activity.myCenter.MyCenterInfo_;
import com.bradeno.android.activity.myCenter.ValueAddedService;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.biz.DetailsChargesDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.DateAdapter;
import com.bradeno.common.util.L;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.TimeInterceptionHelp;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.entry.DetailsCharges;
import com.bradeno.manager.entry.GoodsseaWayPoint;
import com.bradeno.manager.entry.Goodsseas;
import com.bradeno.manager.ui.customUI.ZoomControlView;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description    : 货源详情
 */@SuppressLint("HandlerLeak")
public class SupplyDetails extends FragmentActivity implements PublicDialog.Nextmakt, View.OnClickListener,
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, LoaderManager.LoaderCallbacks<Map<String, String>>
{

	/**
	 * Filled only after loader 1 succeeds, by itemshow, showTime, showCost, subsidies and
	 * showservice.
	 */
	private TextView title, releaseTime, carTime, description, requiredLength, contacts, income, hatMoney, freightName, valueAdded;
	private LinearLayout valueaddedservice;
	private ImageView go_back, insure, currentlocation;
	private Button grabSingle;
	private HandleError handleError;
	/**
	 * Stays null until loader 1 parses a successful response; onClick checks it before grabbing or
	 * querying costs, while the display helpers assume it is set.
	 */
	private Goodsseas entry;// 详情
	/**
	 * Parses both releasedate and usecartime in showTime; a string in another pattern throws
	 * ParseException, which showTime catches, leaving the time labels unset.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	//百度地图
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	private MapView mMapView;
	private LocationClient mLocClient;
	private BaiduMap mBaidumap = null;
	private RoutePlanSearch mSearch = null; // 路线搜索模块
	private RouteLine route = null;
	/**
	 * Only ever true in this class, so all three overlay subclasses return their own start and end
	 * markers.
	 */
	private boolean useDefaultIcon = true;
	private RouteOverlay routeOverlay = null;
	/**
	 * When true, the next location fix recenters the map and clears the flag; the my-location
	 * button sets it again.
	 */
	private boolean isFirstLoc = true; // 是否首次定位
	//百度地图
	private LoaderManager lm;
	//货源id(抢单需要)
	private String goodsseasid;
	private PublicDialog publicDialog = new PublicDialog();
	private LinearLayout cost;
	//货源编号(详情接口需要)
	private String goodssourcenumber;
	/**
	 * Set when the detail request returns a non-success rs; onClick then refuses to grab.
	 */
	private boolean yichang = false;//记录详情数据获取是否发现异常
	private ZoomControlView mZoomControlView;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		// Fetched first because onCreate ends by starting a loader through it.
		lm = getSupportLoaderManager();
		//注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		// SDKReceiver.onReceive matches these same action strings; the receiver is unregistered in
		// onDestroy.
		iFilter.addAction("permission check ok");
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, iFilter);
		// Must come before findViews, which looks up views in this layout.
		setContentView(R.layout.supply_details);
		AppUtil.updateStatusbar(this);
		// Handed to every AsyncTaskLoad so request failures reach HandleError and are toasted.
		handleError = new HandleError(this);
		goodssourcenumber = getIntent().getStringExtra("goodssourcenumber");
		// findViews also creates the map, the route search and the location client, so mBaidumap
		// and mSearch exist before loader 1 can reach baiduRoute.
		findViews();
		setlisten();
		// Dismissed in the finally block of onLoadFinished, and again in onDestroy.
		PublicDialog.showorderDilog(this, "正在加载数据");
		// Loader 1 gets null args; onCreateLoader reads goodssourcenumber from the field for this
		// id.
		lm.initLoader(1, null, this);
	}

	/**
	 *  获取经度纬度
	 */
	private void loation()
	{
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = null;
		mBaidumap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
		mBaidumap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 180000 ms is three minutes between periodic fixes; the my-location button asks for an
		// extra fix through requestLocation.
		option.setScanSpan(180000);//定位间隔3分钟即180000毫秒
		mLocClient.setLocOption(option);
		// Fixes arrive in MyLocationListenner.onReceiveLocation.
		mLocClient.start();
	}

	/**
	 *  给控件设置监听
	 */
	private void setlisten()
	{
		go_back.setOnClickListener(this);
		grabSingle.setOnClickListener(this);
		currentlocation.setOnClickListener(this);
		cost.setOnClickListener(this);
	}

	/**
	 * 路线规划
	 * @param slat
	 * 起点纬度
	 * @param slon
	 * 起点经度
	 * @param elat
	 * 终点纬度
	 * @param elon
	 * 终点经度
	 * @param wayPoints
	 * 途经点
	 */
	private void pathPlanning(double slat, double slon, double elat, double elon, List<PlanNode> wayPoints)
	{
		LatLng slng = new LatLng(slat, slon);
		LatLng elng = new LatLng(elat, elon);
		PlanNode stNode = PlanNode.withLocation(slng);
		PlanNode enNode = PlanNode.withLocation(elng);
		//如果有途经点，则传递途经点，否则不传递
		if (wayPoints.size() > 0)
		{
			// The result arrives asynchronously in onGetDrivingRouteResult, since findViews set
			// this activity as mSearch's listener.
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).passBy(wayPoints).to(enNode));
		} else
		{
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
		}
	}

	/**
	 * 获取view
	 */
	private void findViews()
	{
		title = (TextView) findViewById(R.id.title);
		title.setText("货源详情");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		insure = (ImageView) findViewById(R.id.insure);
		releaseTime = (TextView) findViewById(R.id.releaseTime);
		currentlocation = (ImageView) findViewById(R.id.currentlocation);
		carTime = (TextView) findViewById(R.id.carTime);
		description = (TextView) findViewById(R.id.description);
		requiredLength = (TextView) findViewById(R.id.requiredLength);
		contacts = (TextView) findViewById(R.id.contacts);
		income = (TextView) findViewById(R.id.income);
		freightName = (TextView) findViewById(R.id.freightName);
		hatMoney = (TextView) findViewById(R.id.hatMoney);
		valueAdded = (TextView) findViewById(R.id.valueAdded);
		grabSingle = (Button) findViewById(R.id.grabSingle);
		valueaddedservice = (LinearLayout) findViewById(R.id.valueaddedservice);
		cost = (LinearLayout) findViewById(R.id.cost);
		//百度地图
		mMapView = (MapView) findViewById(R.id.map);
		// The custom ZoomControlView takes over zooming, so its button state is synced from the
		// map's zoom in refreshScaleAndZoomControl.
		mMapView.showZoomControls(false);//隐藏原生缩放按钮
		mBaidumap = mMapView.getMap();
		mBaidumap.setOnMapClickListener(this);
		mZoomControlView = (ZoomControlView) findViewById(R.id.ZoomControlView);
		mZoomControlView.setMapView(mMapView);
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		// Clears the map before loader 1 adds any waypoint markers or route overlay.
		mBaidumap.clear();
		refreshScaleAndZoomControl();
		loation();
	}

	/**
	 * 刷新缩放按钮状态
	 */
	private void refreshScaleAndZoomControl()
	{
		// Zoom is a float rounded to the nearest level, e.g. 12.6 gives 13.
		mZoomControlView.refreshZoomButtonStatus(Math.round(mBaidumap.getMapStatus().zoom));
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int arg0, Bundle arg1)
	{
		// Any id other than 1 or 2 leaves jt null and path empty. A JSONException is caught after
		// partial filling, and the loader is built anyway.
		JSONObject jt = null;
		String path = "";
		try
		{
			if (arg0 == 1)
			{
				jt = new JSONObject();
				jt.put("goodssourcenumber", goodssourcenumber);
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("topartyid", SaveData.getString("partyid", ""));
				path = InterfaceAddress.DETAILS_URL;
			} else if (arg0 == 2)
			{
				jt = new JSONObject();
				// arg1 must be non-null for id 2; getlm always passes a bundle holding the number.
				jt.put("goodssourcenumber", arg1.getString("goodssourcenumber"));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				path = InterfaceAddress.selectCostDetailByDriver;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Posts jt to path; onLoadFinished reads the result map under the keys rs, msg and data.
		return new AsyncTaskLoad(this, jt, handleError, path, "post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> arg0, Map<String, String> map)
	{
		try
		{
			if (arg0.getId() == 1)
			{
				// An empty map means no usable response; only the finally block runs.
				if (map.size() > 0)
				{
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs))
					{
						String result = map.get("data");
						Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).serializeNulls().create();
						entry = gson.fromJson(result, new TypeToken<Goodsseas>()
						{
						}.getType());
						goodsseasid = entry.getGoodsseasid();
						// Runs first so waypoint markers and the route request start before the
						// text fields are filled. An exception in any step skips the steps after
						// it, since the catch wraps them all.
						baiduRoute();
						showTime();
						itemshow();
						String frompartyname = StringTools.getstring(entry.getFrompartyname());
						contacts.setText(frompartyname);
						showCost(StringTools.getstring(entry.getFixedprice()));
						showservice();
						settingBaoxian();
					} else
					{
						yichang = true;
						if (msg.equals("authorityFailure"))
						{
							// An authorityFailure message clears the saved session through
							// SaveData.cleanShared with a re-login prompt; any other message is
							// toasted.
							SaveData.cleanShared(this, "权限失效，请重新登录");
						} else
						{
							ToastShow.show(msg);
						}
					}
				}
			} else if (arg0.getId() == 2)
			{
				if (map.size() > 0)
				{
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs))
					{
						Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).serializeNulls().create();
						DetailsCharges entry = gson.fromJson(map.get("data"), new TypeToken<DetailsCharges>()
						{
						}.getType());
						DetailsChargesDialog detailsChargesDialog = new DetailsChargesDialog(this, entry);
						detailsChargesDialog.show();
					} else
					{
						if (msg.equals("authorityFailure"))
						{
							SaveData.cleanShared(this, "权限失效，请重新登录");
						} else
						{
							ToastShow.show(msg);
						}
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Destroying the loader after every result means a later initLoader with the same id
			// starts a fresh request instead of redelivering this map.
			PublicDialog.can_payCanDialog();
			lm.destroyLoader(arg0.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0)
	{
	}

	/**
	 *  判断是否显示保险图标
	 */
	private void settingBaoxian()
	{
		// Paytype "0" also enables the cost breakdown in onClick and the estimated-income display
		// in showCost.
		if (StringTools.getstring(entry.getPaytype()).equals("0"))
		{
			insure.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.go_back:
				finish();
				break;
			case R.id.cost:
				// The cost breakdown is queried only for paytype "0"; the result opens
				// DetailsChargesDialog through loader 2.
				if (entry != null && "0".equals(entry.getPaytype()))
				{
					PublicDialog.showorderDilog(this, "请稍等，正在查询...");
					Bundle bd = new Bundle();
					bd.putString("goodssourcenumber", entry.getGoodssourcenumber());
					getlm(2, bd);
				}
				break;
			case R.id.currentlocation://回到我的位置
				isFirstLoc = true;
				if (mLocClient != null)
				{
					mLocClient.requestLocation();
				}
				break;
			case R.id.grabSingle:
				if (entry == null)
				{
					ToastShow.show("数据未加载出来，暂时不能抢单，请退出当前页面。");
					return;
				}
				if (yichang)
				{
					ToastShow.show("出现异常，暂时不能抢单，请退出当前页面。");
					return;
				}
				// Gold-driver status is checked first: the opened value allows the service checks,
				// empty means the status is still loading, and anything else offers the join
				// dialog (tag -7, handled in makt).
				if (SaveData.getString("golddriverstatus", "").equals("已开通"))
				{
					int collecting_money_status_index = -1;
					if (StringTools.isnotString(entry.getTagsid()))
					{
						// indexOf looks for the character anywhere in tagsid, so "1,3" gives 2 and
						// counts as collect-on-delivery, but so would "13".
						collecting_money_status_index = StringTools.getstring(entry.getTagsid()).indexOf("3");
					}
					int valueaddedservice_index = -1;
					if (StringTools.isnotString(entry.getTagsid()))
					{
						valueaddedservice_index = StringTools.getstring(entry.getTagsid()).indexOf("5");
					}
					// An empty invoiceback means the value-added status has not arrived yet, so
					// this is checked before comparing the service flags.
					if (TextUtils.isEmpty(SaveData.getString("invoiceback", "")))
					{
						ToastShow.show("您的增值服务正在查询请稍等...");
					} else if (collecting_money_status_index != -1 && !SaveData.getString("paymentback", "").equals("已开通")
							|| valueaddedservice_index != -1 && !SaveData.getString("invoiceback", "").equals("已开通"))
					{
						publicDialog.setNextmakt(this);
						// Tag 1 is answered in makt by opening ValueAddedService.
						publicDialog.showDialog(this, "该货源需开通相关增值服务才能抢单\n是否立即开通？", "立即开通", -1, 1, true, true);
					} else
					{
						if (StringTools.isnotString(goodsseasid))
						{
							grabSingle(-1, goodsseasid);
						} else
						{
							ToastShow.show("出现异常,没有获取货源号，暂时不能抢单，请退出当前页面。");
							return;
						}
					}
				} else if (TextUtils.isEmpty(SaveData.getString("golddriverstatus", "")))
				{
					ToastShow.show("请稍等，正在查询您的实名认证信息");
				} else
				{
					publicDialog.setNextmakt(this);
					publicDialog.showDialog(this, "该货源仅限金牌司机抢单,是否加入金牌司机\n\n如有疑问，详情咨询 400-000-0000 (9:00-17:00)", "立即申请", -1,
							-7, true, true);
				}
				break;
		}
	}

	private void getlm(int id, Bundle bd)
	{
		// Destroying first forces a new request with the new bundle each tap, rather than reusing
		// a finished loader.
		lm.destroyLoader(id);
		lm.initLoader(id, bd, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// ReleaseEmpty answers 3 with the goods id once the vehicle data is saved; the grab goes on.
		if (requestCode == 3 && resultCode == 3 && data != null)
		{
			// Position -1 matches what onClick passes to grabSingle.
			new GrabSingle(this, null, -1, null).execute(new String[]{data.getStringExtra("goodsseasid")});
		}
	}

	/**
	 * 抢单，车辆信息不全时先跳转发布空车页面
	 *
	 * @param postion
	 * @param goodsseasid
	 */
	private void grabSingle(int postion, String goodsseasid)
	{
		// Both the plate number and the vehicle structure must be cached; otherwise ReleaseEmpty
		// is opened with type 2, the position and the id, under request code 3.
		if (!TextUtils.isEmpty(SaveData.getString("carplatenumber", "")) && !TextUtils.isEmpty(SaveData.getString("carstruct", "")))
		{
			new GrabSingle(this, null, postion, null).execute(new String[]{goodsseasid});
		} else
		{
			Intent it = new Intent(this, ReleaseEmpty.class);
			Bundle bd = new Bundle();
			bd.putInt("postion", postion);
			bd.putString("goodsseasid", goodsseasid);
			bd.putInt("type", 2);
			it.putExtras(bd);
			startActivityForResult(it, 3);
		}
	}

	private void baiduRoute()
	{
		String slat = StringTools.getstring(entry.getFromlatitude());
		String slon = StringTools.getstring(entry.getFromlongitude());
		String elat = StringTools.getstring(entry.getTolatitude());
		String elon = StringTools.getstring(entry.getTolongitude());
		// All four coordinates must pass isnotString before parseDouble; a non-numeric value
		// throws NumberFormatException, which onLoadFinished catches.
		if (StringTools.isnotString(slat) && StringTools.isnotString(slon) && StringTools.isnotString(elat)
				&& StringTools.isnotString(elon))
		{
			// getPassloy is evaluated as an argument, so the waypoint markers are added before the
			// route search is sent.
			pathPlanning(Double.parseDouble(slat), Double.parseDouble(slon), Double.parseDouble(elat), Double.parseDouble(elon),
					getPassloy());
		} else
		{
			ToastShow.show("没有获取出发地或者目的地的坐标！");
		}
	}

	/**
	 * 获取所有途径点，添加所有点的标记，并获取途经点lan
	 *
	 * @return
	 */
	private List<PlanNode> getPassloy()
	{
		BitmapDescriptor bitmap;
		// Filled in list order; a waypoint missing either coordinate gets neither a plan node nor
		// a marker.
		List<PlanNode> planNode = new ArrayList<PlanNode>();
		if (entry.getGoodsseaWayPointList() != null)
		{
			List<GoodsseaWayPoint> goodsseaWayPoints = entry.getGoodsseaWayPointList();
			if (goodsseaWayPoints.size() > 0)
			{
				Iterator<GoodsseaWayPoint> iter = goodsseaWayPoints.iterator();
				while (iter.hasNext())
				{
					GoodsseaWayPoint goodsseaWayPoint = iter.next();
					if (StringTools.isnotString(goodsseaWayPoint.getLatitude()) && StringTools.isnotString(goodsseaWayPoint.getLongitude()))
					{
						LatLng plng = new LatLng(Double.parseDouble(goodsseaWayPoint.getLatitude()),
								Double.parseDouble(goodsseaWayPoint.getLongitude()));
						PlanNode ptNode = PlanNode.withLocation(plng);
						planNode.add(ptNode);
						String loadtype = StringTools.getstring(goodsseaWayPoint.getLoadType());
						// Load type "0" uses the start icon, "1" the end icon, and anything else
						// the pass-through icon.
						if (loadtype.equals("0"))
						{
							bitmap = getOverlayDrawable(goodsseaWayPoint.getPointaddress(), R.drawable.icon_st);
						} else if (loadtype.equals("1"))
						{
							bitmap = getOverlayDrawable(goodsseaWayPoint.getPointaddress(), R.drawable.icon_en);
						} else
						{
							bitmap = getOverlayDrawable(goodsseaWayPoint.getPointaddress(), R.drawable.jing);
						}
						OverlayOptions option = new MarkerOptions().position(plng).icon(bitmap).zIndex(9).draggable(true);
						mBaidumap.addOverlay(option);
					}
				}
			}
		}
		return planNode;
	}

	/**
	 * @param address
	 * 地址名称
	 * @param intId
	 * 覆盖物图标id
	 * @return 覆盖物bitmap
	 */
	public BitmapDescriptor getOverlayDrawable(String address, int intId)
	{
		// Inflates the marker layout with the icon and address text and turns the whole view into
		// a bitmap. Used for waypoints and for the driving overlay's start and end.
		View view = LayoutInflater.from(this).inflate(R.layout.map_mark_view, null);
		ImageView img_mark = (ImageView) view.findViewById(R.id.mark_img);
		img_mark.setImageResource(intId);
		TextView name = (TextView) view.findViewById(R.id.titlename);
		name.setText(address);
		return BitmapDescriptorFactory.fromView(view);
	}

	/**
	 *  将前length个字符设为灰色
	 *
	 * @param time
	 * @param length
	 * @return
	 */
	private SpannableString updataTextColor(String time, int length)
	{
		SpannableString msp = new SpannableString(time);
		// Colors characters [0, length); callers pass 5, which covers the four-character label
		// plus its colon, e.g. "用车时间:".
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

	/**
	 *  将金额和奖励金额设为橙色
	 *
	 *
	 * @param time
	 * @param length
	 * @param sublength
	 *            -》 奖励金额的位数
	 * @return
	 */
	private SpannableString updataTextColorSub(String time, int length, int sublength)
	{
		SpannableString msp = new SpannableString(time);
		// The first span covers "¥" plus the amount. The second starts just after 励 and spans
		// sublength+1 characters. For cost "350" and bonus "20", the text "¥350+奖励¥20" colors
		// [0,4) "¥350" and [7,10) "¥20".
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e3e")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (time.indexOf("励") != -1)
		{
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e3e")), time.indexOf("励") + 1, time.indexOf("励") + sublength
					+ 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return msp;
	}

	/**
	 * 显示用车时间和货源发布时间
	 */
	private void showTime()
	{
		try
		{
			String usertime = entry.getUsecartime().toString().trim().substring(0, entry.getUsecartime().trim().length());
			String releasedate = entry.getReleasedate().trim();
			if (StringTools.isnotString(releasedate))
			{
				java.util.Date date = sdf.parse(releasedate);
				Calendar cal = GregorianCalendar.getInstance();
				cal.setTime(date);
				int fabu = cal.get(Calendar.MINUTE);
				int f_nian = cal.get(Calendar.YEAR);
				int f_yue = cal.get(Calendar.MONTH) + 1;
				int f_day = cal.get(Calendar.DAY_OF_MONTH);
				int f_hour = cal.get(Calendar.HOUR_OF_DAY);
				java.util.Date usrcardate = sdf.parse(usertime);
				Calendar cale = GregorianCalendar.getInstance();
				cale.setTime(usrcardate);
				int yongche = cale.get(Calendar.MINUTE);
				int y_nian = cale.get(Calendar.YEAR);
				int y_yue = cale.get(Calendar.MONTH) + 1;
				int y_day = cale.get(Calendar.DAY_OF_MONTH);
				int y_hour = cale.get(Calendar.HOUR_OF_DAY);
				// Compares only minute-of-day, so the same-date checks are needed too. Released
				// 10:00 with use at 10:25 the same day gives ca 25, shown as urgent, with the
				// release label taking its time from usertime.
				int ca = Math.abs(f_hour * 60 + fabu - yongche - y_hour * 60);
				if (ca <= 30 && f_nian == y_nian && f_yue == y_yue && f_day == y_day)
				{
					carTime.setText(updataTextColor("用车时间: 紧急用车", 5));
					releaseTime.setText(updataTextColor("发布时间: 今天" + TimeInterceptionHelp.ConverToDate(usertime, 1), 5));
				} else
				{
					Time local = new Time();
					local.set(System.currentTimeMillis());
					int year = local.year;
					int yue = local.month + 1;
					int day = local.monthDay;
					// n is the day offset from today to the use date. Same month, today 12 and use
					// 14, gives n = 2.
					int n = 0;
					if (year > y_nian)
					{
						n = 31 - day + y_day;
					} else if (year == y_nian && y_yue > yue)// 同年，下个月。
					{
						n = TimeInterceptionHelp.getDay(year, yue) - day + y_day;
					} else if (year == y_nian && yue == y_yue)// 同年 同月。
					{
						n = y_day - day;
					} else if (year == y_nian && yue == y_yue && day == y_day)// 同年 同月同日。
					{
						n = 0;
					} else if (year < y_nian)
					{
						n = -(31 - y_day + day);
					} else if (year == y_nian && yue > y_yue)
					{
						n = -(TimeInterceptionHelp.getDay(y_nian, y_yue) - y_day + day);
					}
					// Labels by offset: 0, 1 and 2 get today, tomorrow or the day after with
					// ConverToDate mode 1, -1 gets yesterday, and larger gaps show the full date
					// with mode 2.
					if (n == 0)
					{
						carTime.setText(updataTextColor("用车时间: 今天" + TimeInterceptionHelp.ConverToDate(usertime, 1), 5));
					} else if (n == 1)
					{
						carTime.setText(updataTextColor("用车时间: 明天" + TimeInterceptionHelp.ConverToDate(usertime, 1), 5));
					} else if (n == 2)
					{
						carTime.setText(updataTextColor("用车时间: 后天" + TimeInterceptionHelp.ConverToDate(usertime, 1), 5));
					} else if (n > 2)
					{
						carTime.setText(updataTextColor("用车时间: " + TimeInterceptionHelp.ConverToDate(usertime, 2), 5));
					} else if (n == -1)
					{
						carTime.setText(updataTextColor("用车时间: 昨天" + TimeInterceptionHelp.ConverToDate(usertime, 1), 5));
					} else if (n < -1)
					{
						carTime.setText(updataTextColor("用车时间: " + TimeInterceptionHelp.ConverToDate(usertime, 2), 5));
					}
					Time t = new Time();
					t.setToNow(); // 取得系统时间。
					int s_year = t.year;
					int s_month = t.month + 1;
					int s_date = t.monthDay;
					// Marked as today only when the release date equals the current date.
					if (f_nian == s_year && s_month == f_yue && s_date == f_day)
					{
						releaseTime.setText(updataTextColor("发布时间: 今天 " + TimeInterceptionHelp.ConverToDate(releasedate, 1), 5));
					} else
					{
						releaseTime.setText(updataTextColor("发布时间: " + TimeInterceptionHelp.ConverToDate(releasedate, 2), 5));
					}
				}
			} else
			{
				// With no release date, only the use-time label is set; releaseTime keeps its
				// layout text.
				carTime.setText(updataTextColor("用车时间: " + TimeInterceptionHelp.ConverToDate(usertime, 2), 5));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示要求车型
	 *
	 * @return
	 */
	private String requiredVehicle()
	{
		double goodsweightdoubel = 0;
		String carlog = "";
		if (StringTools.isnotString(entry.getCarlengthmax()))
		{
			// Divided by 1000 before labeling, so "1700" becomes 1.7 and then "1.7米", which the
			// van branch below maps to the small-van name.
			goodsweightdoubel = Double.parseDouble(entry.getCarlengthmax()) / 1000;
			carlog = goodsweightdoubel + "米";
		}
		String carstruct = StringTools.getstring(entry.getCarstruct());
		StringBuffer carlogAndCarstruct = new StringBuffer();
		// Van names are shown without a length; other structures get the length prefixed, e.g.
		// "9.6米" plus the structure name.
		if (carstruct.equals("中面") || carstruct.equals("小面"))
		{
			carlogAndCarstruct.append(carstruct);
		} else if (carstruct.equals("面包车"))
		{
			if (carlog.equals("1.7米"))
			{
				carlogAndCarstruct.append("小面");
			} else if (carlog.equals("2.7米"))
			{
				carlogAndCarstruct.append("中面");
			} else
			{
				carlogAndCarstruct.append(carstruct);
			}
		} else
		{
			carlogAndCarstruct.append(carlog + carstruct);
		}
		return carlogAndCarstruct.toString();
	}

	/**
	 * 初始化页面货物信息item显示
	 */
	private void itemshow()
	{
		requiredLength.setText(requiredVehicle());
		description.setText(StringTools.getstring(entry.getGoodsname()));
		// Keeps at most two fraction digits, so 12.5 prints "12.5" and 3.0 prints "3".
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);
		if (StringTools.isnotString(entry.getGoodsweight()))
		{
			String goodsweight = "";
			String s = "";
			// Repeats the outer test, so goodsweight is always the raw string; only exactly "0.0"
			// is left out, and "0" would still add ",0吨".
			if (!StringTools.isnotString(entry.getGoodsweight()))
			{
				goodsweight = "0.0";
			} else
			{
				goodsweight = entry.getGoodsweight();
			}
			if (!goodsweight.equals("0.0"))
			{
				s = "," + format.format(Double.parseDouble(goodsweight)) + "吨";
			}
			description.append(s);
		}
		if (StringTools.isnotString(entry.getGoodsvolume()))
		{
			String goodsvolume = "";
			String s = "";
			if (!StringTools.isnotString(entry.getGoodsvolume()))
			{
				goodsvolume = "0.0";
			} else
			{
				goodsvolume = entry.getGoodsvolume();
			}
			if (!goodsvolume.equals("0.0"))
			{
				s = "," + format.format(Double.parseDouble(goodsvolume)) + "方";
			}
			description.append(s);
		}
		if (StringTools.isnotString(entry.getGoodslong()))
		{
			String s = "";
			if (StringTools.isnotString(entry.getGoodslong()))
			{
				s = "," + entry.getGoodslong() + "米";
			}
			description.append(s);
		}
	}

	/**
	 * 显示运费
	 *
	 * @param fixedprice
	 */
	private void showCost(String fixedprice)
	{
		if (!TextUtils.isEmpty(fixedprice))
		{
			// The cast truncates the price, so "199.9" shows "199".
			income.setText(((int) Double.parseDouble(fixedprice)) + "");
			freightName.setText("一口价：¥");
		} else
		{
			// With no fixed price, paytype "0" shows estimated income with any bonus; other
			// paytypes show a negotiated freight.
			if (StringTools.getstring(entry.getPaytype()).equals("0"))
			{
				subsidies();
			} else
			{
				freightName.setText("运费:");
				income.setText("自行议价");
			}
		}
	}

	/**
	 * 预计收入有补贴在选择该显示
	 */
	private void subsidies()
	{
		if (StringTools.isnotString(entry.getBudgetcost()))
		{
			String cost = "";
			// Driver income takes precedence over the budget cost when both are present.
			if (StringTools.isnotString(entry.getDriverincome()))
			{
				cost = entry.getDriverincome();
			} else
			{
				cost = StringTools.getstring(entry.getBudgetcost());
			}
			freightName.setText("预计收入:");
			String subsidiesNum = "";
			int i = 0;
			if (StringTools.isnotString(entry.getBonus()) && !entry.getBonus().equals("0"))
			{
				subsidiesNum = "+奖励¥" + entry.getBonus();
			}
			// i is taken from the bonus length even when the bonus is "0"; the second color span
			// is then skipped anyway, because the text has no 励.
			if (StringTools.isnotString(entry.getBonus()))
			{
				i = entry.getBonus().length();
			}
			hatMoney.setText(updataTextColorSub("¥" + cost + subsidiesNum, cost.length() + 1, i));
		} else
		{
			freightName.setText("运费:");
			income.setText("自行议价");
		}
	}

	/**
	 * 显示增值服务
	 *
	 */
	private void showservice()
	{
		// Uses the same character search on tagsid as onClick, so the shown services match the
		// ones the grab requires.
		int collecting_money_status_index = StringTools.getstring(entry.getTagsid()).indexOf("3");
		int valueaddedservice_index = StringTools.getstring(entry.getTagsid()).indexOf("5");
		if (collecting_money_status_index == -1 && valueaddedservice_index == -1)
		{
			valueaddedservice.setVisibility(View.GONE);
		} else
		{
			valueaddedservice.setVisibility(View.VISIBLE);
			if (valueaddedservice_index != -1)
			{
				// setText replaces the layout text first, so the collection amount appended below
				// follows it.
				valueAdded.setText("回单服务;");
			}
			if (collecting_money_status_index != -1)
			{
				valueAdded.append("代收货款:¥" + entry.getDelegateAmount());
			}
		}
	}

	/**
	 * 请求错误回调
	 */
	private class HandleError extends Handler
	{
		/**
		 * Messages are handled only while the referenced activity has not been collected.
		 */
		private WeakReference<Activity> reference;

		public HandleError(Activity activity)
		{
			reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (reference.get() != null)
			{
				switch (msg.what)
				{
					// What 1 is a request failure, toasted as a timeout or a network problem
					// depending on connectivity; what 2 carries a ready message string in obj.
					case 1:
						if (CrashHandler.isNetworkAvailable(SupplyDetails.this))
						{
							ToastShow.show("连接超时");
						} else
						{
							ToastShow.show("网络异常，请检查网络连接");
						}
						break;
					case 2:
						String msginfo = (String) msg.obj;
						ToastShow.show(msginfo);
						break;
				}
			}
		}
	}

	@Override
	protected void onPause()
	{
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		PublicDialog.can_payCanDialog();
		// Shuts down the dialog, receiver, route search and map view created in onCreate and
		// findViews.
		unregisterReceiver(mReceiver);
		// 退出时销毁定位
		mBaidumap.setMyLocationEnabled(false);
		mSearch.destroy();
		mMapView.onDestroy();
		// Clearing mMapView makes any late location callback return early in onReceiveLocation.
		mMapView = null;
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// 重新开启定位
		if (mLocClient == null)
		{
			loation();
		}
	}

	@Override
	protected void onStop()
	{
		// 停止定位
		if (mLocClient != null)
		{
			mLocClient.stop();
		}
		super.onStop();
		// mLocClient is cleared after stopping; onRestart creates a new one.
		mLocClient = null;
	}

	@Override
	public void onMapClick(LatLng arg0)
	{
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0)
	{
		return false;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result)
	{
		// Any error toasts. An ambiguous address or a null result also returns, and other errors
		// fall through the NO_ERROR check without drawing.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			ToastShow.show("抱歉，未找到结果");
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
		{
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR)
		{
			// Draws only the first route line. The overlay also becomes the map's marker-click
			// listener and zooms the view to fit the route.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result)
	{
		// mSearch only issues drivingSearch in this class, so this and the transit handler mirror
		// the driving handler to satisfy the listener interface.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			ToastShow.show("抱歉，未找到结果");
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
		{
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR)
		{
			route = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result)
	{
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			ToastShow.show("抱歉，未找到结果");
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
		{
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR)
		{
			route = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			if (location == null || mMapView == null)
				return;
			// Direction is fixed at 100 and accuracy comes from the fix's radius.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(
					location.getLatitude()).longitude(location.getLongitude()).build();
			mBaidumap.setMyLocationData(locData);
			if (isFirstLoc)
			{
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaidumap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation)
		{
		}
	}

	public class SDKReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			// Only logs the SDK's key-check and network results; nothing else depends on them.
			String s = intent.getAction();
			if (s.equals("network error"))
			{
				L.i("biadu", "网络出错");
			} else if (s.equals("permission check error"))
			{
				L.i("biadu", "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
			} else if (s.equals("permission check ok"))
			{
				L.i("biadu", "key 验证成功! 功能可以正常使用");
			}
		}
	}

	private SDKReceiver mReceiver;

	/**
	 * 定制RouteOverly
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay
	{
		public MyDrivingRouteOverlay(BaiduMap baiduMap)
		{
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker()
		{
			// Driving markers are labeled views built from entry's town names, while the walking
			// and transit overlays use plain icon drawables.
			if (useDefaultIcon)
			{
				return getOverlayDrawable(entry.getFromtown(), R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker()
		{
			if (useDefaultIcon)
			{
				return getOverlayDrawable(entry.getTotown(), R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * 定制RouteOverly
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay
	{
		public MyWalkingRouteOverlay(BaiduMap baiduMap)
		{
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker()
		{
			if (useDefaultIcon)
			{
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker()
		{
			if (useDefaultIcon)
			{
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * 定制RouteOverly
	 */
	private class MyTransitRouteOverlay extends TransitRouteOverlay
	{
		public MyTransitRouteOverlay(BaiduMap baiduMap)
		{
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker()
		{
			if (useDefaultIcon)
			{
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker()
		{
			if (useDefaultIcon)
			{
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	@Override
	public void makt(int tag)
	{
		// Tag 1 comes from the value-added service dialog and -7 from the gold-driver dialog; any
		// other tag does nothing.
		if (tag == 1)
		{
			Intent it = new Intent(this, ValueAddedService.class);
			AppUtil.startNewAcitivity(this, it);
		} else if (tag == -7)
		{
			Intent intent = new Intent(this, MyCenterInfo_.class);
			AppUtil.startNewAcitivity(this, intent);
		}
	}
}
