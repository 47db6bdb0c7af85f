/*
 * Shows orders in a paged, pull-to-refresh list for one of two order types: TYPE_DRIVER shows
 * TradeOrderInfo2 rows through MajorOrderListAdapter, and TYPE_DISPATCH shows TradeRequest rows
 * through InternalOrderAdapter. Views are found in onCreateView. onActivityCreated then builds
 * both adapters, attaches the one for the type and calls refreshData. refreshData and loadMore
 * request pages from OrderManager after a 200 ms delay, and they share pageOffset and the loading
 * flags. Item actions arrive through OrderListener and are forwarded to OrderManager. While
 * visible the fragment is an EventBus subscriber, so status-change events reload the list and
 * location fixes complete actions the internal adapter has marked as pending.
 */
package com.draleno.module.majorclient.ui.order.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.location.BDLocation;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.api.OrderManager;
import com.draleno.module.majorclient.model.util.UserGuideHelper;
import com.draleno.module.majorclient.ui.adapter.InternalOrderAdapter;
import com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter;
import com.draleno.module.majorclient.ui.dialog.SendCarECargo;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.response.ehuodiapi.StatusChangeEvent;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;
import com.draleno.module.rpc.response.ehuodiapi.TradeRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderBaseFragment extends CommonBaseFragment implements OrderListener, XCarListView.XCarListViewListener {

    /**
     * Static join point for onDestroy, built in the static initializer and handed to
     * ViewEventAspect each time onDestroy runs.
     */
    private static final JoinPoint.StaticPart joinPoint;
    /**
     * getDefaultStatus returns this label, so it is sent as the status filter with every page
     * request; it also decides whether onActivityCreated shows the user guide.
     */
    public static final String STATUS_ALL = "全部";
    public static final String STATUS_UNCONFIRMED = "待确认";
    public static final String STATUS_AWAITING_DEPARTURE = "待出车";
    public static final String STATUS_IN_TRANSIT = "运输中";
    public static final String STATUS_AWAITING_LOADING = "待装货";
    public static final String STATUS_AWAITING_UNLOADING = "待卸货";
    public static final String STATUS_AWAITING_PHOTO = "待拍照";
    public static final String STATUS_AWAITING_ACCEPTANCE = "待接单";
    /**
     * For this request code onActivityResult always shows the loading box and reloads from the
     * first page, whatever Intent comes back.
     */
    public static final int REQUEST_CODE_REFRESH = 1024;
    /**
     * Values of orderType: they pick the adapter attached in onActivityCreated and the loader
     * called by refreshData and loadMore.
     */
    public static final int TYPE_DRIVER = 1;
    public static final int TYPE_DISPATCH = 2;
    /**
     * onActivityResult reloads for this code only when the returned Intent carries a position
     * extra.
     */
    public static final int REQUEST_CODE_DETAIL = 31;

    private Logger logger = LoggerFactory.getLogger("OrderBaseFragment");


    /**
     * Keeps only a weak reference to the activity, so queued messages do not hold it in memory;
     * messages are ignored once the activity is gone.
     */
    private class WeakActivityHandler extends Handler {

        public WeakReference<Activity> activityReference;

        public WeakActivityHandler(Activity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityReference.get() != null) {
                switch (msg.what) {
                    // A message with what 5 closes the shared loading box opened by
                    // LoadingBoxDialog.show.
                    case 5:
                        LoadingBoxDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Defaults to 0, which matches neither TYPE_DRIVER nor TYPE_DISPATCH: unless setOrderType is
     * called before onActivityCreated, no adapter is attached and no page is requested.
     */
    private int orderType;
    public String tag = "OrderBaseFragment";
    public XCarListView listView;
    public FrameLayout noDataLayout;
    public MajorOrderListAdapter adapter;
    public InternalOrderAdapter secondAdapter;
    public SendCarECargo locationHelper;
    private String partyId;
    /**
     * Gets this fragment at construction; all order loading and order actions go through it.
     */
    public OrderManager orderModel = new OrderManager(this);
    /**
     * List handed to MajorOrderListAdapter; onActivityResult edits its entries by index and then
     * notifies the adapter.
     */
    public List<TradeOrderInfo2> orders = new ArrayList<>();
    public List<TradeRequest> otherOrders = new ArrayList<>();
    /**
     * refreshData sets loading and clears loadMoreFailed. noMoreData is only read here: while it
     * is true, refreshData just stops the refresh header and loadMore requests nothing.
     */
    public boolean loading = false;
    public boolean loadMoreFailed = false;
    public boolean noMoreData = false;
    /**
     * Row offset sent with each request: 0 after refreshData, then 5, 10, 15 after successive
     * loadMore calls.
     */
    private int pageOffset = 0;
    /**
     * True until the first refreshData run, which alone shows the pull-refresh header before
     * loading.
     */
    private boolean firstLoad = true;
    public WeakActivityHandler handler;
    /**
     * Passed to the internal adapter's tracking calls in getCoordinateReturn; extraCode goes only
     * with the delivery-unloading call.
     */
    public String searchKeyword = "";
    public int selectedPosition = -1;
    public String extraCode = "";

    private void findViews(View view) {
        listView = (XCarListView) view.findViewById(AppResources.IdResource.lvListView);
        noDataLayout = (FrameLayout) view.findViewById(AppResources.IdResource.flNoData);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public void locateOrder(TradeOrderInfo2 order) {
        if (order != null) {
            // The coordinates and mode passed next are read from AppPreferences right after the
            // location request is issued, so they are whatever was stored at that moment.
            LocationScheduler.requestPrimaryLocation();
            orderModel.acceptOrder(order, AppPreferences.getString("latitude", ""), AppPreferences.getString("longitude", ""), AppPreferences.getString("mode", ""));
        }
    }

    @Override
    public void refreshOrder(TradeOrderInfo2 order, int position) {
        if (order != null) {
            orderModel.inviteDriver(order, position);
        }

    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    @Override
    public void handleOrder(TradeOrderInfo2 order) {
        if (order != null) {
            orderModel.dispatchToDriver(order);
        }

    }

    public int getLayoutId() {
        return AppResources.LayoutResource.fragment_order_total;
    }

    public String getDefaultStatus() {
        return STATUS_ALL;
    }

    public int getOrderType() {
        return orderType;
    }

    @Override
    public void refreshData() {
        // Runs after 200 ms on the looper of the calling thread; getView is checked inside because
        // the view can be destroyed during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != getView()) {
                    if (!noMoreData) {
                        if (firstLoad) {
                            listView.pullRefreshing = true;
                            listView.headerView.showRefreshing();
                            firstLoad = false;
                        }
                        // A reload always restarts from offset 0; for TYPE_DRIVER the page size is
                        // the string 5, and partyId and the stored app_stoken go with it.
                        pageOffset = 0;
                        loading = true;
                        loadMoreFailed = false;
                        switch (getOrderType()) {
                            case TYPE_DRIVER:
                                orderModel.loadBusinessTrades(partyId, String.valueOf(pageOffset), "5", getDefaultStatus(), AppPreferences.getString("app_stoken", ""));
                                break;
                            case TYPE_DISPATCH:
                                orderModel.loadDriverTrades(String.valueOf(pageOffset), getDefaultStatus());
                                break;
                        }
                    } else {
                        listView.stopRefresh();
                    }

                }
            }
        }, 200);
    }

    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != getView()) {
                    // After a failed load-more this call only resets the footer; loadMoreFailed
                    // stays set, so further loadMore calls request nothing until refreshData
                    // clears it.
                    if (loadMoreFailed) {
                        listView.footerView.resetState();
                    }
                    if (!noMoreData && !loadMoreFailed) {
                        // The offset grows before the request, e.g. from 0 to 5 on the first call,
                        // then to 10.
                        pageOffset += 5;
                        switch (getOrderType()) {
                            case TYPE_DRIVER:
                                orderModel.loadBusinessTrades(partyId, String.valueOf(pageOffset), "5", getDefaultStatus(), AppPreferences.getString("app_stoken", ""));
                                break;
                            case TYPE_DISPATCH:
                                orderModel.loadDriverTrades(String.valueOf(pageOffset), getDefaultStatus());
                                break;
                        }

                    }
                }

            }
        }, 200);
    }

    /**
     * Receives location fixes posted on EventBus, on the main thread, while registered. Acts only
     * if the internal adapter marked a submit as pending: it clears that flag, then handles the
     * first pending step among departure, loading and the two unloading kinds. For that step it
     * clears the flag, removes the matching queued message from the adapter's handler and sends a
     * tracking event with the stored coordinates. One step is handled per fix; any exception, such
     * as secondAdapter still being null, is caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void getCoordinateReturn(BDLocation location) {
        try {
            if (secondAdapter.pendingSubmit == 1) {
                if (secondAdapter.pendingSubmit == 1) {
                    secondAdapter.pendingSubmit = 0;
                }
                if (secondAdapter.pendingOutbound == 1) {
                    if (secondAdapter.pendingOutbound == 1) {
                        secondAdapter.pendingOutbound = 0;
                        secondAdapter.handler.removeMessages(1000);
                        logger.info("内部订单待出车定位成功");
                        secondAdapter.trackOrderEvent(STATUS_AWAITING_DEPARTURE, AppPreferences.getString("latitude", ""), AppPreferences.getString("longitude", ""), AppPreferences.getString("mode", ""), searchKeyword);
                    }
                } else if (secondAdapter.pendingLoading == 1) {
                    if (secondAdapter.pendingLoading == 1) {
                        logger.info("内部订单待装货定位成功");
                        secondAdapter.handler.removeMessages(2000);
                        secondAdapter.pendingLoading = 0;
                        secondAdapter.trackOrderEvent(STATUS_AWAITING_LOADING, AppPreferences.getString("latitude", ""), AppPreferences.getString("longitude", ""), AppPreferences.getString("mode", ""), searchKeyword);
                    }

                } else if (secondAdapter.pendingUnloadingTrip == 1 || secondAdapter.pendingDeliveryUnloading == 1) {
                    // A trip unloading takes precedence; delivery unloading is handled only when
                    // the trip flag is not set, and it goes through trackDispatchEvent with
                    // extraCode.
                    if (secondAdapter.pendingUnloadingTrip == 1) {
                        logger.info("内部订单班车待卸货定位成功");
                        secondAdapter.handler.removeMessages(3000);
                        secondAdapter.pendingUnloadingTrip = 0;
                        secondAdapter.trackOrderEvent("班车待卸货", AppPreferences.getString("latitude", ""), AppPreferences.getString("longitude", ""), AppPreferences.getString("mode", ""), searchKeyword);
                    } else if (secondAdapter.pendingDeliveryUnloading == 1) {
                        logger.info("内部订单派送待卸货定位成功");
                        secondAdapter.handler.removeMessages(4000);
                        secondAdapter.pendingDeliveryUnloading = 0;
                        secondAdapter.trackDispatchEvent("派送待卸货", AppPreferences.getString("latitude", ""), AppPreferences.getString("longitude", ""), AppPreferences.getString("mode", ""), searchKeyword, extraCode);
                    }

                }
            }
        } catch (Exception e) {

        }

    }

    public boolean getFirstLoad() {
        return firstLoad;
    }

    /**
     * Needs listView from onCreateView. Both adapters are built though only one is attached, and
     * partyId is read here, before the first refreshData.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new WeakActivityHandler(getActivity());
        partyId = AppPreferences.getString("partyid", "");
        listView.setXListViewListener(this);
        listView.headerView.showRefreshing();
        adapter = new MajorOrderListAdapter(this, orders);
        secondAdapter = new InternalOrderAdapter(this, otherOrders);
        switch (getOrderType()) {
            case TYPE_DRIVER:
                listView.setAdapter(adapter);
                if (TextUtils.equals(getDefaultStatus(), OrderBaseFragment.STATUS_ALL)) { //针对全部订单显示引导页
                    UserGuideHelper.showUserGuide(getView(), getActivity());
                }
                break;
            case TYPE_DISPATCH:
                listView.setAdapter(secondAdapter);
                break;
        }
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5: the returned positon extra (default 0) is updated in place when it indexes an
        // existing row, e.g. position 2 with 3 orders passes 3 - 1 >= 2; position 3 fails the
        // check and triggers a full reload.
        if (requestCode == 5) {
            if (data != null) {
                int positon = data.getIntExtra("positon", 0);
                if (orders.size() - 1 >= positon) {
                    orders.get(positon).setStatus("待支付");
                    adapter.notifyDataSetChanged();
                } else {
                    refreshData();
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                refreshData();
            }
        } else if (requestCode == REQUEST_CODE_DETAIL) {
            if (data != null && data.hasExtra("position")) {
                int position = data.getIntExtra("position", -1);
                orders.get(position);
                adapter.notifyDataSetChanged();
                LoadingBoxDialog.show(getActivity());
                refreshData();
            }
        } else if (REQUEST_CODE_REFRESH == requestCode) {
            LoadingBoxDialog.show(getActivity());
            refreshData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        findViews(view);
        return view;
    }



    @Override
    public void onDestroy() {
        // The join point is reported to ViewEventAspect before the superclass teardown.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this);
        ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(jp);
        super.onDestroy();
        LoadingBoxDialog.dismiss();
        // Checked first because setUserVisibleHint may already have unregistered the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any StatusChangeEvent, whatever its content, shows the loading box and reloads from offset
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void refreshList(StatusChangeEvent event) {
        LoadingBoxDialog.show(getActivity());
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Subscription follows visibility, so refreshList and getCoordinateReturn receive events
        // only while the page is shown to the user.
        if (isVisibleToUser) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    static {
        // Builds the static part used by onDestroy, describing a method-execution join point for
        // onDestroy.
        Factory factory = new Factory("OrderBaseFragment.java", OrderBaseFragment.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.draleno.module.majorclient.ui.fragment.base.OrderBaseFragment", "", "", "", "void"), 244);
    }
}
