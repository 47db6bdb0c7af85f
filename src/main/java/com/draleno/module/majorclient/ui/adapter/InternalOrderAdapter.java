/*
 * Shows a list of TradeRequest orders as recycled rows and links each row's buttons to order
 * actions chosen by the order's status text. getView reuses a row through the ViewHolder stored in
 * its tag, then fills in the route icon, arrival time, route, value-added services, status buttons
 * and freight. Each button click goes through BtnOrderOperationClick, which drops repeat clicks
 * using shared ViewEventAspect state and then runs the step for that button. Driver steps end in
 * dispatchOrderAction. If a fresh cached location exists, it reports the step at once. Otherwise
 * it asks for a location, sets pending flags and fields on the fragment, and posts a delayed
 * message that OrderHandler turns into a report with "0" coordinates.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.util.GpsUtils;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.activity.DocumentCameraActivity;
import com.draleno.module.majorclient.ui.dialog.BigCustomerPopups;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.rpc.response.ehuodiapi.TradeRequest;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 内部客户单（订单的订购）
 */
public class InternalOrderAdapter extends BaseAdapter {
  /**
   * Static join point describing the execution of getView. The static block builds it once, and
   * every getView call passes it to ViewEventAspect.logListItemExposure.
   */
  private static JoinPoint.StaticPart getViewJoinPoint = null;

  static {
    // Runs during class initialization, so the join point exists before any getView call can use
    // it.
    initGetViewJoinPoint();
  }

  /**
   * Used only by bindFreightInfo, to log a freight binding that threw.
   */
  private Logger logger = LoggerFactory.getLogger("InternalOrderAdapter");
  /**
   * 订单数据源
   */
  private List<TradeRequest> orders;
  /**
   * 所在的Fragment
   */
  OrderBaseFragment fragment;
  /**
   * 操作返回的handler
   */
  public OrderHandler handler;
  /**
   * 日期格式化
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

  /** 延时操作标识 */
  public int pendingSubmit= 0;//提交
  /**
   * Each flag is set to 1 by dispatchOrderAction when it delays a step's report until a location
   * arrives. Nothing in this class sets them back to 0. The fields are public, so other code can
   * read them.
   */
  public int pendingOutbound = 0;//出车
  public int pendingLoading = 0;//装货
  public int pendingUnloadingTrip = 0;//班车待卸货
  public int pendingDeliveryUnloading = 0;//派送待卸货

  /**
   * 构造.
   *
   * @param fragment
   * @param orders
   */
  public InternalOrderAdapter(OrderBaseFragment fragment, List<TradeRequest> orders) {
    // The list is stored by reference and not copied, so changes the caller makes show up after
    // notifyDataSetChanged.
    this.fragment = fragment;
    this.orders = orders;
    // fragment.getActivity() must be non-null here. If it is null, the handler's weak reference
    // holds null and every delayed message is ignored.
    this.handler = new OrderHandler(fragment.getActivity());
  }

  /**
   * Package-level static way into the private showTelephoneDialog for code outside this class.
   */
  static void callShowTelephoneDialog(InternalOrderAdapter adapter, String telephoneNumber) {
    adapter.showTelephoneDialog(telephoneNumber);
  }

  private static void initGetViewJoinPoint() {
    // The Factory records this class and source file name as the origin of the static join point.
    Factory factory = new Factory("InternalOrderAdapter.java", InternalOrderAdapter.class);
    // The method signature strings must match getView's real parameter types, parameter names and
    // return type. If getView's signature changes, the logged metadata no longer describes it.
    getViewJoinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1", "getView",
                    "com.draleno.module.majorclient.ui.adapter.InternalOrderAdapter",
                    "int:android.view.View:android.view.ViewGroup", "position:view:parent", "",
                    "android.view.View"), 94);
  }

  /**
   * A Handler built with no Looper binds to the Looper of the thread that creates it. The adapter
   * must therefore be built on a thread with a Looper, normally the main thread.
   */
  public class OrderHandler extends Handler {
    // 弱引用
    public WeakReference<Activity> activityRef;

    /**
     * Holds the activity weakly, so messages delayed 10 seconds do not keep a finished activity
     * alive.
     */
    public OrderHandler(Activity activit) {
      activityRef = new WeakReference<Activity>(activit);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // If the activity is gone, the message is dropped, with no loading dialog and no report.
      final Activity context = activityRef.get();
      if (context != null) {
        switch (msg.what) {
          // Posted 10 seconds after dispatchOrderAction put off an outbound step. It reports with
          // latitude and longitude "0", fixed location type "167", and the trade number carried in
          // msg.obj.
          case 1000: // 出车
            LoadingBoxDialog.show(activityRef.get());
            trackOrderEvent("待出车", "0", "0", "167", (String) msg.obj);
            break;

          // Same delayed path as 1000, but for the loading step.
          case 2000: // 装货
            LoadingBoxDialog.show(activityRef.get());
            trackOrderEvent("待装货", "0", "0", "167", (String) msg.obj);
            break;

          // Same delayed path, for unloading on a 班车 route, reported through trackOrderEvent.
          case 3000: // 班车待卸货
            LoadingBoxDialog.show(activityRef.get());
            trackOrderEvent("班车待卸货", "0", "0", "167", (String) msg.obj);
            break;

          // Delivery unloading needs both the trade number and the waypoint ids, so this message
          // carries them in a Bundle instead of msg.obj.
          case 4000: // 派送待卸货
            LoadingBoxDialog.show(activityRef.get());
            Bundle bundle = msg.getData();
            trackDispatchEvent("派送待卸货", "0", "0", "167",
                    bundle.getString("tradeNumber"), bundle.getString("tradeWayPointIds"));
            break;
        }
      }
    }
  }


  /**
   * ViewHolder.
   */
  private class ViewHolder{
    /** 要求到达时间 */
    public TextView arrivalTimeText;
    /** 线路信息 */
    public TextView lineInfoText;
    /** 货物名称 */
    public TextView goodsNameText;
    /** 送货点数 */
    public TextView deliveryPointsText;
    /** 增值服务 */
    public TextView valueAddedServicesText;
    /** 状态信息 */
    public TextView orderStatusText;
    /** 总运费 */
    public TextView totalFreightText;
    /** 在线运费 */
    public TextView onlineShippingText;
    /** 线下运费 */
    public TextView lineFreightText;
    /** 接单 */
    public TextView ordersButton;
    /** 申请改单 */
    public TextView applicationChangeButton;
    /** 包含增值服务信息（代付货款、回单等） */
    public LinearLayout serviceLayout;
    /** 包含送货点数 */
    public LinearLayout deliveryPointsLayout;
  /** 包含运输类型 */
  public LinearLayout transportTypeLayout;
    /** 班车图标 */
    public View shuttleBusIcon;
  /** 派送图标 */
  public View deliveryIcon;
    /** 包含运费信息 */
    public LinearLayout freightLayout;
    /** 包含总运费 */
    public LinearLayout totalFreightLayout;
    /** 包含在线运费 */
    public LinearLayout onlineShippingLayout;
    /** 包含线下运费 */
    public LinearLayout lineFreightLayout;
    /** 拍单按钮 */
    public TextView documentCameraButton;
    /** 司机操作 */
    public TextView orderOperationButton;
    /** 代收货款 */
    public TextView receivablesButton;

    /**
     * Phone icon. getView gives it a new listener on every bind, holding that row's current order.
     */
    public ImageView phoneButton;

    /**
     * Looks up every row view once per inflated row, so later binds only set values.
     */
    public ViewHolder(View convertView) {
      arrivalTimeText = (TextView) convertView
          .findViewById(R.id.tvTimeArrival);
      lineInfoText = (TextView) convertView
          .findViewById(R.id.tvLineInformation);
      goodsNameText = (TextView) convertView
          .findViewById(R.id.tvNameGoods);
      deliveryPointsText = (TextView) convertView
          .findViewById(R.id.tvDeliveryPoints);
      valueAddedServicesText = (TextView) convertView
          .findViewById(R.id.tvValueAddedServices);
      orderStatusText = (TextView) convertView
          .findViewById(R.id.tvOrderStatusInfo);
      totalFreightText = (TextView) convertView
          .findViewById(R.id.tvTotalFreight);
      onlineShippingText = (TextView) convertView
          .findViewById(R.id.tvOnlineShipping);
      lineFreightText = (TextView) convertView
          .findViewById(R.id.tvLineFreight);
      shuttleBusIcon = convertView
              .findViewById(R.id.imgShuttleBus);
      // The icon backgrounds are set here, once per inflated row. getView only toggles their
      // visibility.
      shuttleBusIcon.setBackgroundResource(R.drawable.ic_shuttle_bus_svg);
      deliveryIcon = convertView
              .findViewById(R.id.imgProvidedDelivery);
      deliveryIcon.setBackgroundResource(R.drawable.ic_provided_delivery_svg);
      phoneButton=(ImageView)convertView.findViewById(R.id.imgIelephoneBtn);
      documentCameraButton = (TextView)convertView.findViewById(R.id.tvDocumentCamera);
      applicationChangeButton = (TextView)convertView.findViewById(R.id.tvApplicationChange);
      ordersButton = (TextView)convertView.findViewById(R.id.tvOrders);
      serviceLayout = (LinearLayout)convertView.findViewById(R.id.layService);
      deliveryPointsLayout = (LinearLayout)convertView.findViewById(R.id.layDeliveryPoints);
      transportTypeLayout = (LinearLayout)convertView.findViewById(R.id.layTransportType);
      totalFreightLayout = (LinearLayout)convertView.findViewById(R.id.layTotalFreight);
      freightLayout = (LinearLayout)convertView.findViewById(R.id.layFreight);
      onlineShippingLayout = (LinearLayout)convertView.findViewById(R.id.layOnlineShipping);
      lineFreightLayout = (LinearLayout)convertView.findViewById(R.id.layLineFreight);
      orderOperationButton = (TextView)convertView.findViewById(R.id.btnOrderOperation);
      receivablesButton = (TextView) convertView.findViewById(R.id.btnReceivables);
      // getView reads the holder back through getTag on every bind, even right after creation.
      // Without this tag, every bind would fail.
      convertView.setTag(this);
    }

  }

  /**
   * 绑定增值服务信息.
   *
   * @param order
   * @param viewHolder
   */
  private void bindServiceInfo(TradeRequest order, ViewHolder viewHolder) {
    // The service row is shown when isReceipt is "1" or the delegate amount parses above zero. A
    // null amount counts as "0". A non-numeric amount throws, and getView's catch then skips the
    // rest of that row's binding.
    if(StringUtils.nullToEmpty(order.getIsReceipt()).equals("1") ||
            Double.parseDouble(StringUtils.nullToDefault(order.getDelegateAmount(), "0")) > 0) {
      viewHolder.serviceLayout.setVisibility(View.VISIBLE);
      // 自定义拼接增值服务内容
      StringBuffer services = new StringBuffer();
      if (StringUtils.nullToEmpty(order.getIsReceipt()).equals("1")) {
        services.append("回单服务");
      }
      // The separator is added only when both parts are present. For example, isReceipt "1" with
      // amount "35.5" gives "回单服务、代收货款:¥ 35.5".
      if (StringUtils.nullToEmpty(order.getIsReceipt()).equals("1") &&
              Double.parseDouble(StringUtils.nullToDefault(order.getDelegateAmount(), "0")) > 0) {
        services.append("、");
      }
      if (Double.parseDouble(StringUtils.nullToDefault(order.getDelegateAmount(), "0")) > 0) {
        services.append("代收货款:¥ ");
        services.append(order.getDelegateAmount());
      }
      String valueAddedServices = services.toString();
      // "¥" can only appear after the "代收货款:" prefix, so its index is never 0. This test is
      // therefore true exactly when the amount part was appended. From the "¥" to the end, the
      // text is grey.
      if (valueAddedServices.indexOf("¥") > 0) {
        SpannableStringBuilder style = new SpannableStringBuilder(valueAddedServices);
        style.setSpan(new ForegroundColorSpan(0xFF666666),
                valueAddedServices.indexOf("¥"), valueAddedServices.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.valueAddedServicesText.setText(style);
      } else {
        viewHolder.valueAddedServicesText.setText(valueAddedServices);
      }
    } else {
      // Clears the text as well as hiding the row, so a recycled row does not show the previous
      // order's services.
      viewHolder.valueAddedServicesText.setText("");
      viewHolder.serviceLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 绑定订单各状态信息.
   *
   * @param order
   * @param viewHolder
   */
  private void bindOrderButtons(final TradeRequest order, final ViewHolder viewHolder, final int position) {
    // Every branch sets the visibility of all four buttons, so a recycled row keeps no buttons
    // from its previous order. Null status or route type becomes "" through nullToEmpty.
    String status = StringUtils.nullToEmpty(order.getStatus());
    String routeType =  StringUtils.nullToEmpty(order.getRouteType());
    // 待接单状态
    if(status.equals("待接单")) {
      viewHolder.applicationChangeButton.setVisibility(View.VISIBLE);
      viewHolder.ordersButton.setVisibility(View.VISIBLE);
      viewHolder.documentCameraButton.setVisibility(View.GONE);
      viewHolder.orderOperationButton.setVisibility(View.GONE);
      // For an order waiting to be accepted, 班车 routes show "待接单" and any other route shows "接单".
      if (routeType.equals("班车"))
        viewHolder.orderStatusText.setText("待接单");
      else
        viewHolder.orderStatusText.setText("接单");
      // 接单按钮事件
      viewHolder.ordersButton.setOnClickListener(new BtnOrderOperationClick(order, position));
      // 申请改单按钮事件
      viewHolder.applicationChangeButton.setOnClickListener(new BtnOrderOperationClick(order, position));
    }
    // 待出车状态
    else if(status.equals("待出车")) {
      // Waiting for departure: only the driver operation button shows, labelled "出车".
      viewHolder.applicationChangeButton.setVisibility(View.GONE);
      viewHolder.ordersButton.setVisibility(View.GONE);
      viewHolder.documentCameraButton.setVisibility(View.GONE);
      viewHolder.orderOperationButton.setVisibility(View.VISIBLE);
      viewHolder.orderOperationButton.setText("出车");
      viewHolder.orderStatusText.setText("待出车");
      viewHolder.orderOperationButton.setOnClickListener(new BtnOrderOperationClick(order, position));
    }
    // 待装货状态
    else if(status.equals("待装货")) {
      // Waiting for loading: only the driver operation button shows, labelled "装货".
      viewHolder.applicationChangeButton.setVisibility(View.GONE);
      viewHolder.ordersButton.setVisibility(View.GONE);
      viewHolder.documentCameraButton.setVisibility(View.GONE);
      viewHolder.orderOperationButton.setVisibility(View.VISIBLE);
      viewHolder.orderOperationButton.setText("装货");
      viewHolder.orderStatusText.setText("待装货");
      viewHolder.orderOperationButton.setOnClickListener(new BtnOrderOperationClick(order, position));
    }
    // 待卸货状态
    else if(status.equals("待卸货")) {
      // Waiting for unloading: the button is labelled "卸货" and the status text reads "已装货待卸货".
      // handleClick later splits this case by route type.
      viewHolder.applicationChangeButton.setVisibility(View.GONE);
      viewHolder.ordersButton.setVisibility(View.GONE);
      viewHolder.documentCameraButton.setVisibility(View.GONE);
      viewHolder.orderOperationButton.setVisibility(View.VISIBLE);
      viewHolder.orderOperationButton.setText("卸货");
      viewHolder.orderStatusText.setText("已装货待卸货");
      viewHolder.orderOperationButton.setOnClickListener(new BtnOrderOperationClick(order, position));
    }
    // 待确认状态
    else if(status.equals("待确认")) {
      // Waiting for confirmation: no action buttons, only the camera button, depending on the
      // image URL.
      viewHolder.applicationChangeButton.setVisibility(View.GONE);
      viewHolder.ordersButton.setVisibility(View.GONE);
      viewHolder.orderOperationButton.setVisibility(View.GONE);
      viewHolder.orderStatusText.setText("待确认");
      // The camera button is offered only while the order has no image URL. Once an image exists,
      // it stays hidden.
      if(!TextUtils.isEmpty(order.getImageUrl())) {
        viewHolder.documentCameraButton.setVisibility(View.GONE);
      } else {
        viewHolder.documentCameraButton.setVisibility(View.VISIBLE);
        // 拍单按钮点击事件
        viewHolder.documentCameraButton.setOnClickListener(new BtnOrderOperationClick(order, position));
      }
    }
    // 已完成/未结算显示"已完成"，待支付显示"待确认"
    else if(status.equals("已完成") || status.equals("待支付") || status.equals("未结算")) {
      viewHolder.applicationChangeButton.setVisibility(View.GONE);
      viewHolder.ordersButton.setVisibility(View.GONE);
      viewHolder.documentCameraButton.setVisibility(View.GONE);
      viewHolder.orderOperationButton.setVisibility(View.GONE);
      // "已完成" and "未结算" both display "已完成" and may offer the camera. "待支付" displays "待确认" with
      // every button hidden.
      if (status.equals("已完成") || status.equals("未结算")) {
        viewHolder.orderStatusText.setText("已完成");

        if(!TextUtils.isEmpty(order.getImageUrl())) {
          viewHolder.documentCameraButton.setVisibility(View.GONE);
        } else {
          viewHolder.documentCameraButton.setVisibility(View.VISIBLE);
          // 拍单按钮点击事件
          viewHolder.documentCameraButton.setOnClickListener(new BtnOrderOperationClick(order, position));
        }
      } else {
        viewHolder.orderStatusText.setText("待确认");
      }
    } else {
      viewHolder.applicationChangeButton.setVisibility(View.GONE);
      viewHolder.ordersButton.setVisibility(View.GONE);
      viewHolder.documentCameraButton.setVisibility(View.GONE);
      viewHolder.orderOperationButton.setVisibility(View.GONE);
      // Any other status is shown as it stands with every button hidden. A null status shows empty
      // text.
      viewHolder.orderStatusText.setText(status);
    }
  }

  /**
   * 跳转到拍单页面.
   *
   * @param order
   * @param position
   */
  private void openDocumentCamera(TradeRequest order, int position) {
    // Started from the fragment, not the activity, so the fragment's onActivityResult receives the
    // result for request code 6.
    Intent intent = new Intent(fragment.getActivity(), DocumentCameraActivity.class);
    Bundle data = new Bundle();
    data.putString(DocumentCameraActivity.orderNoKey, order.getTradeNumber());
    // The row position and the document count of 1 travel with the trade number. The key
    // "listposion" is used as it stands.
    data.putInt("listposion", position);
    data.putInt("type", 3);
    data.putInt(DocumentCameraActivity.documentCountKey, 1);
    intent.putExtras(data);
    fragment.startActivityForResult(intent, 6);
  }

  /**
   * Freight is bound only for app type "2". For other types both freight layouts are hidden.
   * When both amounts are empty, both freight layouts are hidden. The total is shown as
   * given and is not summed from online and offline.
   */
  private void bindFreightInfo(TradeRequest order, ViewHolder viewHolder) {
    // Any exception is logged and swallowed. The freight layouts stay in whatever state was
    // reached before the throw.
    try {
      if ("2".equals(order.getAppType())) {
        if(TextUtils.isEmpty(order.getOnlineAmount()) && TextUtils.isEmpty(order.getOfflineAmount())) {
          viewHolder.totalFreightLayout.setVisibility(View.GONE);
          viewHolder.freightLayout.setVisibility(View.GONE);
        } else {
          viewHolder.totalFreightLayout.setVisibility(View.VISIBLE);
          // Amounts are parsed only to decide visibility. The text shown is the original string.
          // For example, online "100" and offline "0" show "¥100" and hide the offline row.
          double onlineAmount = Double.parseDouble(StringUtils.nullToDefault(order.getOnlineAmount(), "0"));
          double OfflineAmount = Double.parseDouble(StringUtils.nullToDefault(order.getOfflineAmount(), "0"));
          viewHolder.totalFreightText.setText("¥" + order.getTotalAmount());
          viewHolder.freightLayout.setVisibility(View.VISIBLE);
          if (onlineAmount > 0) {
            viewHolder.onlineShippingLayout.setVisibility(View.VISIBLE);
            viewHolder.onlineShippingText.setText("¥" + order.getOnlineAmount());
          } else {
            viewHolder.onlineShippingLayout.setVisibility(View.GONE);
          }
          if (OfflineAmount > 0) {
            viewHolder.lineFreightLayout.setVisibility(View.VISIBLE);
            viewHolder.lineFreightText.setText("¥" + order.getOfflineAmount());
          } else {
            viewHolder.lineFreightLayout.setVisibility(View.GONE);
          }
        }
      } else {
        viewHolder.totalFreightLayout.setVisibility(View.GONE);
        viewHolder.freightLayout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      logger.warn(e.getMessage());
    }
  }

  @Override
  public int getCount() {
    // Counts the shared list directly, so it follows any change the caller makes to that list.
    return orders.size();
  }

  @Override
  public Object getItem(int position) {
    return getOrder(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so ids are not stable when the list is reordered.
    return position;
  }

  public TradeRequest getOrder(int position) {
    return orders.get(position);
  }

  /**
   * 格式化时间.
   *
   * @param date
   * @return
   */
  private String formatDate(String date) {
    // Parses "yyyy-MM-dd HH:mm:ss", drops the seconds, and rebuilds "yyyy-MM-dd HH:mm" with zero
    // padding. For example, month 3 and minute 5 become "03" and "05". If parsing fails, it
    // returns "", and the row shows the label with no time.
    String ts = "";
    try {
      Date dateTime = dateFormat.parse(date);
      Calendar calendar = GregorianCalendar.getInstance();
      calendar.setTime(dateTime);
      int minute = calendar.get(Calendar.MINUTE);
      int year = calendar.get(Calendar.YEAR);
      // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DATE);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      String monthtime = month + "";
      String daytime = day + "";
      String hourtime = hour + "";
      String minutetime = minute + "";
      if (month < 10) {
        monthtime = "0" + month;
      }
      if (day < 10) {
        daytime = "0" + day;
      }
      if (hour < 10) {
        hourtime = "0" + hour;
      }
      if (minute < 10) {
        minutetime = "0" + minute;
      }
      StringBuffer date1 = new StringBuffer();
      date1.append(year).append("-").append(monthtime).append("-").append(daytime);
      StringBuffer time = new StringBuffer();
      time.append(hourtime).append(":").append(minutetime);
      ts = date1.toString() + " " + time.toString();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return ts;
  }

  // 显示订单操作提示的信息dialog
  private void showOrderConfirmDialog(final String status, final int position, final String tradeNumber, final String routeType){
    // Inflates the confirmation layout for a driver step. Nothing shows if
    // DialogHelper.createDialog returns null.
    View dlgView = LayoutInflater.from(fragment.getActivity())
            .inflate(R.layout.dialog_order_display, null);
    TextView order_operation = (TextView) dlgView.findViewById(R.id.order_operation);
    TextView order_context = (TextView) dlgView.findViewById(R.id.order_context);
    TextView order_canl = (TextView) dlgView.findViewById(R.id.order_canl);
    TextView order_sumit = (TextView) dlgView.findViewById(R.id.order_sumit);
    Dialog confirmDialog = DialogHelper.createDialog(fragment.getActivity(), dlgView);
    if (confirmDialog != null) {
      // Title and tip both come from the raw status. The mapping of "待卸货" to a route-specific
      // status happens later, in dispatchOrderAction.
      order_operation.setText(getConfirmText(status));

      order_context.setText(getOperationTip(status));

      // Cancel and submit each get a listener holding this adapter and the dialog. Submit also
      // carries the status, trade number and route type.
      order_canl.setOnClickListener(new CancelDialogClickListener(this, confirmDialog));
      order_sumit.setOnClickListener(new LocationSubmitClickListener(this, status, tradeNumber, routeType, confirmDialog));
      confirmDialog.show();
    }
  }

  /** 判断定位追踪是否已开启 */
  private boolean isLocationTrackingActive() {
    // True only when the cached longitude, latitude and last-fix time are all non-empty, the fix
    // is at most 1 minute old by DateUtils.diffMinutes, and the cached mode is "61". A fix 2
    // minutes old returns false and sends dispatchOrderAction down the delayed path.
    return !TextUtils.isEmpty(AppPreferences.getString("currentTrajectoryLongitude", ""))
            && !TextUtils.isEmpty(AppPreferences.getString("currentTrajectoryLatitude", ""))
            && !TextUtils.isEmpty(AppPreferences.getString("nearestLocationTime", ""))
            && DateUtils.diffMinutes(DateUtils.getNowDateTime(), AppPreferences.getString("nearestLocationTime", "")) <= 1L
            && AppPreferences.getString("mode", "").equals("61");
  }

  /** 获取确认对话框提示文案 */
  private String getConfirmText(String status) {
    // Returns "" for any status other than the three driver steps.
    if (status.equals("待出车")) {
      return "确认开始出车";
    } else if (status.equals("待装货")) {
      return "确认开始装货";
    } else if (status.equals("待卸货")) {
      return "确认开始卸货";
    }
    return "";
  }

  /** 获取操作提示文案 */
  private String getOperationTip(String status) {
    // The tips match getConfirmText case for case, and any other status returns "".
    if (status.equals("待出车")) {
      return "为保证轨迹及位置信息上传正常，建议打开4G网络，到达出车地后，再点击出车操作";
    } else if (status.equals("待装货")) {
      return "为保证轨迹及位置信息上传正常，建议打开4G网络，请确认到达装货地，再点击装货操作";
    } else if (status.equals("待卸货")) {
      return "为保证轨迹及位置信息上传正常，建议打开4G网络，请确认到达卸货地，再点击卸货操作";
    }
    return "";
  }

  /**
   * Public entry for a confirmed driver step. tripRequestId decides between the order report and
   * the dispatch report, on both the immediate and the delayed paths.
   */
  public void dispatchOrderAction(String status, String tradeNumber, String tripRequestId, String routeType){
    // "待卸货" is replaced by a route-specific status, because the track methods and the delayed
    // message codes key on these longer strings.
    if ("待卸货".equals(status)) {
      if ("班车".equals(routeType)) {
        status="班车待卸货";
      } else {
        status="派送待卸货";
      }
    }
    // With a fresh location, the cached latitude, longitude and mode go straight into the report.
    // An empty tripRequestId picks trackOrderEvent, otherwise trackDispatchEvent.
    // trackDispatchEvent acts only on "派送待卸货".
    if (isLocationTrackingActive()) {
      LoadingBoxDialog.show(fragment.getActivity());
      if (TextUtils.isEmpty(tripRequestId)) {
        trackOrderEvent(status,
                AppPreferences.getString("currentTrajectoryLatitude", ""),
                AppPreferences.getString("currentTrajectoryLongitude", ""),
                AppPreferences.getString("mode", ""), tradeNumber);
      } else {
        trackDispatchEvent(status,
                AppPreferences.getString("currentTrajectoryLatitude", ""),
                AppPreferences.getString("currentTrajectoryLongitude", ""),
                AppPreferences.getString("mode", ""),
                tradeNumber, tripRequestId);
      }
    } else {
      // Without a fresh location, the loading dialog shows and a new location is requested. The
      // report waits for the delayed handler message.
      LoadingBoxDialog.show(fragment.getActivity());
      LocationScheduler.requestPrimaryLocation();
      if (!TextUtils.isEmpty(tripRequestId)) {
        // The trip id, trade number and pendingSubmit are left on the fragment and adapter before
        // the message is posted.
        fragment.extraCode = tripRequestId;
      }
      pendingSubmit= 1;
      fragment.searchKeyword= tradeNumber;

      // Each step sets its own pending flag and posts its own code 10 s (10 * 1000 ms) later. A
      // status matching none of the four posts nothing.
      if ("待出车".equals(status)) {
        pendingOutbound= 1;
        Message msg = handler.obtainMessage(1000, tradeNumber);
        handler.sendMessageDelayed(msg, 10* 1000);
      } else if ("待装货".equals(status)) {
        pendingLoading= 1;
        Message msg = handler.obtainMessage(2000, tradeNumber);
        handler.sendMessageDelayed(msg, 10* 1000);
      } else if ("班车待卸货".equals(status)) {
        pendingUnloadingTrip = 1;
        Message msg = handler.obtainMessage(3000, tradeNumber);
        handler.sendMessageDelayed(msg, 10* 1000);
      } else if ("派送待卸货".equals(status)) {
        pendingDeliveryUnloading = 1;
        // The delivery message carries both ids in a Bundle, matching what case 4000 in
        // OrderHandler reads.
        Message msg = handler.obtainMessage(4000);
        Bundle bundle = new Bundle();
        bundle.putString("tradeNumber", tradeNumber);
        bundle.putString("tradeWayPointIds", tripRequestId);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 10* 1000);
      }
    }
  }

  /**
   * 打点事件(出车、装货、班车卸货)
   *
   * @param status 当前状态
   * @param latitude 纬度
   * @param longitude 经度
   * @param loctype 定位类型
   */
  public void trackOrderEvent(String status, String latitude, String longitude, String loctype, String tradeNumber) {
    // Each status sends one MobclickAgent event and then calls the matching orderModel method.
    // loctype is converted through LocationJsonBuilder.locTypeToMode. Any other status, including
    // "派送待卸货", does nothing.
    if ("待出车".equals(status)) {
      MobclickAgent.onEvent(fragment.getActivity(), "A020203");
      fragment.orderModel.startDeparture(tradeNumber, latitude, longitude,
              LocationJsonBuilder.locTypeToMode(loctype));
    } else if ("待装货".equals(status)) {
      MobclickAgent.onEvent(fragment.getActivity(), "A020204");
      fragment.orderModel.startLoading(tradeNumber, latitude, longitude,
              LocationJsonBuilder.locTypeToMode(loctype));
    } else if ("班车待卸货".equals(status)) {
      // Shuttle unloading shares event id "A020205" with delivery unloading in trackDispatchEvent.
      MobclickAgent.onEvent(fragment.getActivity(), "A020205");
      fragment.orderModel.startShuttleUnloading(tradeNumber, latitude, longitude,
              LocationJsonBuilder.locTypeToMode(loctype));
    }
  }

  /**
   * 打点事件(派送)
   *
   * @param status 当前状态
   * @param latitude 纬度
   * @param longitude 经度
   * @param loctype 定位类型
   */
  public void trackDispatchEvent(String status, String latitude, String longitude, String loctype, String tradeNumber, String tripRequestId) {
    // Acts only on "派送待卸货". Unlike trackOrderEvent, it passes loctype on unchanged instead of
    // converting it.
    if ("派送待卸货".equals(status)) {
      MobclickAgent.onEvent(fragment.getActivity(), "A020205");
      fragment.orderModel.startDeliveryUnloading(tradeNumber, tripRequestId, latitude, longitude,
              loctype);
    }
  }

  // 打电话提示dialog
  private void showTelephoneDialog(String telephoneNumber) {
    // Shows the number in a confirmation dialog. Cancel dismisses it. Confirm goes to a listener
    // holding the number and the dialog. Nothing shows if createDialog returns null.
    View dialogView = LayoutInflater.from(fragment.getActivity())
            .inflate(R.layout.dialog_telephone, null);
    TextView tvAskTelephone = (TextView) dialogView.findViewById(R.id.tvTelephone);
    TextView tvAskDialogCancle = (TextView) dialogView.findViewById(R.id.tvCancle);
    TextView tvAskDialogDetermine = (TextView) dialogView.findViewById(R.id.tvDetermine);
    tvAskTelephone.setText(telephoneNumber);
    Dialog telephoneDialog = DialogHelper.createDialog(fragment.getActivity(), dialogView);
    if (telephoneDialog != null) {
      tvAskDialogCancle.setOnClickListener(new DismissDialogClickListener(this, telephoneDialog));
      tvAskDialogDetermine.setOnClickListener(new NoPhoneNumberClickListener(this, telephoneNumber, telephoneDialog));
      telephoneDialog.show();
    }
  }

  /**
   * 订单操作.
   */
  private class BtnOrderOperationClick implements View.OnClickListener {
    // Static members are not allowed in an inner class at source level 8, so these are per instance.
    private JoinPoint.StaticPart joinPoint = null;
    /**
     * The order and position captured when the row was bound. A recycled row gets a new listener
     * on each bind, so these never go stale.
     */
    private TradeRequest order;

    private int position;

    {
      // The instance initializer runs before the constructor body, so joinPoint is set before any
      // onClick can use it.
      initJoinPoints();
    }

    public BtnOrderOperationClick(TradeRequest order, int position) {
      this.order = order;
      this.position = position;
    }

    /**
     * Builds the static join point for onClick, once per listener.
     */
    private void initJoinPoints() {

        // A new Factory and join point are built for every listener, and getView creates listeners
        // on every bind.
        Factory factory = new Factory(
                "InternalOrderAdapter.java",
                InternalOrderAdapter.BtnOrderOperationClick.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.draleno.module.majorclient.ui.adapter.InternalOrderAdapter$BtnOrderOperationClick",
                        "android.view.View", "v", "",
                        "void"), 308);
    }

    /**
     * Logs the click through ViewEventAspect first, then branches on the clicked view's id. One
     * listener class serves five different buttons.
     */
    private final void handleClick(InternalOrderAdapter.BtnOrderOperationClick btnOrderOperationClick,View v, JoinPoint joinPoint) throws Throwable{
      ViewEventAspect.newInstance().logViewClick(joinPoint);
      // 接单
      if (v.getId() == R.id.tvOrders) {
        MobclickAgent.onEvent(btnOrderOperationClick.getAdapter().fragment.getActivity(), "A020201");
        LoadingBoxDialog.show(btnOrderOperationClick.getAdapter().fragment.getActivity());
        btnOrderOperationClick.getAdapter().fragment.orderModel.acceptOrder(btnOrderOperationClick.order.getTradeNumber(), btnOrderOperationClick.position);
      }
      // 申请改单
      else if (v.getId() == R.id.tvApplicationChange) {
        MobclickAgent.onEvent(btnOrderOperationClick.getAdapter().fragment.getActivity(), "A020202");
        // The button is disabled before the popup opens, and the view is passed to the popup along
        // with the trade number.
        v.setEnabled(false);
        BigCustomerPopups.showApplicationChange(btnOrderOperationClick.getAdapter().fragment, btnOrderOperationClick.order.getTradeNumber(), 2, v);
      }
      // 司机操作按钮：出车、装货、卸货
      else if (v.getId() == R.id.btnOrderOperation) {
        MobclickAgent.onEvent(btnOrderOperationClick.getAdapter().fragment.getActivity(), "A020204");
        // GPS如果没有打开则提示用户开启gps
        if (!GpsUtils.isGpsEnabled(btnOrderOperationClick.getAdapter().fragment.getActivity())) {
          GpsUtils.showGpsDialog(btnOrderOperationClick.getAdapter().fragment.getActivity(),
                  "您未开启定位服务，会影响您收取运费哦！ 立即打开");
          return;
        }
        String routeType =  StringUtils.nullToEmpty(btnOrderOperationClick.order.getRouteType());
        // Delivery unloading skips the confirmation dialog and calls unloadDeliveryOrder directly.
        // Every other driver step first goes through showOrderConfirmDialog.
        if (btnOrderOperationClick.order.getStatus().equals("待卸货") && routeType.equals("派送")){
          LoadingBoxDialog.show(btnOrderOperationClick.getAdapter().fragment.getActivity());
          btnOrderOperationClick.getAdapter().fragment.orderModel.unloadDeliveryOrder(btnOrderOperationClick.order.getTradeNumber(), btnOrderOperationClick.position);
        }else{
          btnOrderOperationClick.getAdapter().showOrderConfirmDialog(btnOrderOperationClick.order.getStatus(), btnOrderOperationClick.position, btnOrderOperationClick.order.getTradeNumber(),routeType);
        }
      }
      // 拍单按钮
      else if (v.getId() == R.id.tvDocumentCamera) {
        MobclickAgent.onEvent(btnOrderOperationClick.getAdapter().fragment.getActivity(), "A020206");
        btnOrderOperationClick.getAdapter().openDocumentCamera(btnOrderOperationClick.order, btnOrderOperationClick.position);
      }

      // 代收货款
      else if (v.getId() == R.id.btnReceivables) {
        // 班车 routes open ShowOrderActivity with the trade number and the collection amount. Other
        // routes open ProvidedDeliveryReceiptActivity with the trade number only. Both are started
        // by name through ActivityStarter.
        if ("班车".equals(StringUtils.nullToEmpty(btnOrderOperationClick.order.getRouteType()))){
          Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                  "com.draleno.module.daishouhuokuan.ui.activity.ShowOrderActivity");
          intent.putExtra("tradeNumber", btnOrderOperationClick.order.getTradeNumber());
          intent.putExtra("trade_Amount", btnOrderOperationClick.order.getDelegateAmount());
          ActivityStarter.startActivity(btnOrderOperationClick.getAdapter().fragment.getActivity(), intent);
        }else {
          Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                  "com.draleno.module.daishouhuokuan.ui.activity.ProvidedDeliveryReceiptActivity");
          intent.putExtra("tradeNumber", btnOrderOperationClick.order.getTradeNumber());
          ActivityStarter.startActivity(btnOrderOperationClick.getAdapter().fragment.getActivity(), intent);
        }
      }
    }

    /**
     * Repeat-click filter. handleClick runs when the clicked view differs from the last one, or
     * suppression is set, or isDebounced is false. A second tap on the same view is dropped only
     * when it is unsuppressed and debounced.
     */
    private final void aroundClick(InternalOrderAdapter.BtnOrderOperationClick btnOrderOperationClick, View v, JoinPoint joinPoint,
                                          ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("ViewClick","aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      // The target is the clicked View, the first argument recorded in the join point.
      Object target = args.length == 0 ? null : args[0];
      // 非重复点击时才执行点击处理
      if (target != ViewEventAspect.getLastClickTarget()
              || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
        try {
          handleClick(btnOrderOperationClick,v,proceedingJoinPoint);
          // The click time is recorded only after handleClick returns normally. A throw is
          // printed, and the time is not updated.
          ViewEventAspect.lastClickTime = System.currentTimeMillis();
        } catch (Throwable e) {
          e.printStackTrace();
        }
        // Suppression is cleared after a handled click, and the last target is updated even when
        // the click was dropped.
        ViewEventAspect.setSuppressed(false);
      }
      ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
      // Builds the runtime join point with this listener as both this and target, and v as the
      // only argument.
      JoinPoint joinPoint= Factory.makeJP(BtnOrderOperationClick.this.joinPoint, this, this, v);
      aroundClick(this,v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Gives the handler methods, which take the listener as a parameter, access to the outer
     * adapter's private members.
     */
    private InternalOrderAdapter getAdapter() {
      return InternalOrderAdapter.this;
    }

  }

  /**
   * Item exposure is logged on every call, before binding, including for recycled rows.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this,
            new Object[]{Conversions.intObject(position), convertView, parent});
    ViewEventAspect.newInstance().logListItemExposure(joinPoint);
    try {
      // Inflated with a null parent, so layout parameters set on the row's root element are not
      // applied.
      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        convertView = inflater.inflate(
                R.layout.item_neibu_client_item, null);
        viewHolder = new ViewHolder(convertView);
      }
      // Out-of-range positions return the view with no binding.
      if (getCount() > position) {
        TradeRequest order = getOrder(position);
        // Always taken from the tag, which covers both the new and the recycled view.
        viewHolder = (ViewHolder) convertView.getTag();
        // 设置订单为班车或是派送
        viewHolder.transportTypeLayout.setVisibility(View.VISIBLE);
        // 班车 orders show the shuttle icon and hide the point count. Any other route shows the
        // delivery icon and the count with "个" added.
        if (StringUtils.nullToEmpty(order.getRouteType()).equals("班车")) {
          viewHolder.shuttleBusIcon.setVisibility(View.VISIBLE);
          viewHolder.deliveryIcon.setVisibility(View.GONE);
          viewHolder.deliveryPointsLayout.setVisibility(View.GONE);
        } else {
          viewHolder.deliveryPointsLayout.setVisibility(View.VISIBLE);
          viewHolder.deliveryPointsText.setText(StringUtils.nullToEmpty(order.getPointNum()) + "个");
          viewHolder.shuttleBusIcon.setVisibility(View.GONE);
          viewHolder.deliveryIcon.setVisibility(View.VISIBLE);
        }
        // 格式化到达时间
        if (order.getRequireDate() != null) {
          // Only a non-null date is formatted. A date that fails to parse still shows the label
          // with an empty time.
          String arrivalTime = formatDate(order.getRequireDate());
          viewHolder.arrivalTimeText.setText("要求到达时间: " + arrivalTime);
        } else {
          viewHolder.arrivalTimeText.setText("要求到达时间: " + "未填写");
        }

        // 线路信息描述
        viewHolder.lineInfoText.setText("从" + StringUtils.nullToEmpty(order.getFromAddress()) + " 到 "
                + StringUtils.nullToEmpty(order.getToAddress()));

        // Services, buttons and freight are bound in that order. A throw in bindServiceInfo skips
        // everything after it for this row.
        bindServiceInfo(order, viewHolder);

        bindOrderButtons(order, viewHolder, position);

        // 设置货物名称
        viewHolder.goodsNameText.setText(StringUtils.nullToDefault(order.getGoodsName(), "未填写"));

        // A new listener per bind keeps the call button tied to this row's current order.
        viewHolder.phoneButton.setOnClickListener(new PhoneCallClickListener(this, order));

        // Receivables gets the same operation listener as the status buttons. handleClick tells
        // them apart by view id.
        viewHolder.receivablesButton.setOnClickListener(new BtnOrderOperationClick(order, position));

        bindFreightInfo(order, viewHolder);

        //条目点击响应事件
        String tradeNumber = orders.get(position).getTradeNumber();
        // Row click gets a listener holding this order's trade number.
        convertView.setOnClickListener(new OpenDetailsClickListener(this, tradeNumber));
      }

    } catch (Exception e) {
      // Any exception is only printed. The row is still returned, bound as far as it got.
      e.printStackTrace();
    }
    return convertView;
  }
}
