/*
 * Drives an order list screen with four order kinds, each backed by its own list and adapter, plus
 * a slide-up panel of seven status tabs that a floating button opens and closes. Tapping a kind
 * tab or a status tab stores the choice in orderType, currentStatus or regularStatus, relabels and
 * recolors the tabs, swaps the adapter and calls reloadList, which one second later asks the
 * OrderLogic presenter for the first page of five rows; loadMore asks for the following pages.
 * initData must run before any click, because it builds the presenter, the adapters, the panel
 * animators and the tabViews array that the other methods rely on. Location results and reload
 * events arrive over EventBus only while the fragment is visible, cancel broadcasts only between
 * onStart and onStop, and activity results either patch one row in place or trigger a reload.
 */
package com.bradeno.android.activity.order;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.DimensionUtils;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.headerlistview.HeaderTitleProvider;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.majorclient.model.util.UserGuideHelper;
import com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter;
import com.draleno.module.majorclient.ui.order.base.OrderListener;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.response.ehuodiapi.OrderFragmentEntry;
import com.draleno.module.rpc.response.ehuodiapi.StatusChangeEvent;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;
import com.draleno.module.rpc.response.trade.TradeSummary;
import com.bradeno.android.adapter.ShuttleBusAdapter;
import com.bradeno.android.adapter.VehicleAdapter;
import com.bradeno.android.badge.BadgeCount;
import com.bradeno.android.dialog.BulletBoxServiceDialog;
import com.bradeno.android.dialog.OwnerCancelOrderDialog;
import com.bradeno.common.check.ZeroChargeChecker;
import com.bradeno.common.model.OrderListReloadEvent;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.adapter.PinnedHeaderListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EFragment(R.layout.order)
public class OrderFragment extends CommonBaseFragment implements OrderListener, XCarListView.XCarListViewListener {

    /**
     * Handled like REQUEST_CODE_REFRESH in onActivityResult: the loading box is shown and the list
     * is reloaded.
     */
    public static final int REQUEST_CODE_RELOAD = 11;

    public static final String KEY_ORDER_NUMBER = "order_number";
    public static final String KEY_REGULAR_NUMBER = "regularnumber";
    /**
     * These four values are the only ones orderType takes in the code here; switchOrderType,
     * reloadList and loadMore branch on them to pick the adapter, the tab labels and the presenter
     * call.
     */
    public static final int ORDER_TYPE_ORDINARY = 0;
    public static final int ORDER_TYPE_BIG_CLIENT = 1;

    public static final int ORDER_TYPE_LESS_THAN_LOAD = 2;
    public static final int ORDER_TYPE_REGULAR_TRUCK = 3;
    /**
     * Request codes matched in onActivityResult. The three photo codes patch a single row in place
     * when the returned position is in range, while REQUEST_CODE_REFRESH reloads the whole list.
     */
    public static final int REQUEST_CODE_REGULAR_TRUCK = 10;
    public static final int REQUEST_CODE_ORDINARY_PHOTO = 1;
    public static final int REQUEST_CODE_BIG_CLIENT_PHOTO = 5;
    public static final int REQUEST_CODE_LESS_THAN_LOAD_PHOTO = 3;
    public static final int REQUEST_CODE_REFRESH = 4;
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("OrderFragment");
    /**
     * Each adapter wraps one of the four lists declared below and is created once in initData.
     * Changing the order type only swaps which adapter the list view shows, so the lists keep
     * their identity and are cleared in place.
     */
    public VehicleAdapter vehicleAdapter;
    public MajorOrderListAdapter bigClientAdapter;
    public PinnedHeaderListAdapter lessThanLoadAdapter;
    public ShuttleBusAdapter regularTruckAdapter;
    /**
     * Created in initData on the thread that runs it; see MessageHandler for the message codes it
     * reacts to.
     */
    public MessageHandler handler;
    /**
     * Built in initData with this fragment. Every list request in reloadList and loadMore, and
     * every row action from the OrderListener callbacks, goes through it.
     */
    public OrderLogic presenter;
    /**
     * The seven status tabs are fixed views whose text and visibility are rewritten for each order
     * type. Their index in tabViews, not their name, decides which status a tap selects.
     */
    @ViewById
    public TextView pendingConfirmTab;
    /**
     * At most one cancel dialog is kept; showCancelDialog dismisses a previous one before
     * replacing it.
     */
    public OwnerCancelOrderDialog cancelDialog;
    @ViewById
    public TextView pendingDepartureTab;
    @ViewById
    public TextView inTransitTab;
    @ViewById
    public TextView toPhotographTab;
    @ViewById
    public TextView toEvaluateTab;
    @ViewById
    public TextView canceledTab;
    @ViewById
    public TextView allStatusTab;
    /**
     * Order kind tabs; highlightTypeTab decides their visibility and backgrounds.
     */
    @ViewById
    public TextView ordinaryTypeTab;
    @ViewById
    public TextView bigClientTypeTab;
    @ViewById
    public TextView lessThanTrackLoadTab;
    @ViewById
    public TextView regularTruckTab;
    @ViewById
    public XCarListView orderListView;
    /**
     * Dims the screen behind the open filter panel. It is hidden again when hideAnimation ends on
     * the filter button.
     */
    @ViewById
    public FrameLayout overlayFrame;
    @ViewById(R.id.layNoData)
    public LinearLayout noDataLayout;
    /**
     * The status tab panel; its height and vertical offset are driven by expandAnimator and
     * collapseAnimator.
     */
    @ViewById
    public View filterPanel;
    @ViewById
    public Button filterButton;
    /**
     * Both animations are set to fill after in initViews, so the button keeps the last frame of
     * whichever one ran last.
     */
    @AnimationRes(R.anim.orderbutton_popup)
    Animation popupAnimation;
    @AnimationRes(R.anim.orderbutton_hide)
    Animation hideAnimation;
    /**
     * Rebuilt on each animatePanel call so that their range matches the number of tabs visible for
     * the current order type.
     */
    ValueAnimator expandAnimator;
    ValueAnimator collapseAnimator;
    /**
     * Registered in onStart and unregistered in onStop, so cancel broadcasts are only seen while
     * the fragment is started.
     */
    CancelReceiver cancelReceiver = new CancelReceiver();
    /**
     * 0 means the filter panel is collapsed and 1 means it is open. Only the floating button sets
     * 1, and every collapse path resets it to 0.
     */
    private int panelState;
    /**
     * One of the ORDER_TYPE values. It defaults to ordinary and may be overridden by
     * readArguments.
     */
    private int orderType = 0;
    /**
     * Inflated once in initData and attached as the pinned header only when the less-than-load
     * adapter is shown.
     */
    private View pinnedHeaderView;
    /**
     * Backing lists handed to the adapters in initData. They are public and are cleared in place
     * on type switches, never replaced.
     */
    public ArrayList<OrderFragmentEntry> vehicleOrderList = new ArrayList<>();
    public List<TradeOrderInfo2> bigClientOrderList = new ArrayList<>();
    public List<HeaderTitleProvider> lessThanLoadOrderList = new ArrayList<>();
    public List<TradeSummary> regularTruckOrderList = new ArrayList<>();
    /**
     * Read once in initData from stored preferences and passed to every list request except the
     * regular truck one.
     */
    private String partyId;
    /**
     * Set to true, and isLoadComplete to false, whenever reloadList starts a first-page request.
     */
    public boolean isRefreshing = false;
    /**
     * Paging cursors advanced in loadMore. pageOffset grows by 5 to match the page size of five,
     * and pageCount grows by 10 and is used only for regular truck requests. After two loadMore
     * calls pageOffset is 10 and pageCount is 20; reloadList sets both back to 0.
     */
    private int pageOffset = 0;
    private int pageCount = 0;
    /**
     * While true, loadMore shows the no-more-data footer and requests nothing.
     */
    public boolean isLoadComplete = false;
    public boolean isLoading = false;
    /**
     * Status sent with ordinary, big client and less-than-load requests. It holds the label text
     * of the selected tab, so the strings compared in handleClick must match the labels set by the
     * label methods below.
     */
    private String currentStatus = "全部";
    /**
     * Status used only for regular truck requests; switchToRegularTruck resets it to "未完成".
     */
    private String regularStatus = "未完成";
    /**
     * Filled in initViews as 0 pendingConfirm, 1 pendingDeparture, 2 inTransit, 3 toPhotograph, 4
     * toEvaluate, 5 allStatus, 6 canceled. The all tab is index 5 even though it is listed before
     * canceled, so selectStatus(5) selects "全部" and selectStatus(6) selects the last tab.
     */
    private TextView[] tabViews = new TextView[7];
    /**
     * Order id and row used by getCoordinateReturn when a location result completes a pending
     * depart, load or unload action.
     */
    public String selectedOrderId = "";
    public int selectedIndex = -1;
    public int selectedRow = -1;


    /**
     * Builds the 300 ms expand and collapse animators for the filter panel. The panel's bottom
     * sits at height, which is the screen height minus 220 dp, and the open panel is
     * highlightedIndex rows of 48 dp each. Every frame sets the panel height to height minus the
     * animated value and shifts the panel down by that value, so the bottom edge stays put while
     * the top edge moves. Example with a 2000 px screen, 3 px per dp and 7 tabs: height is 1340
     * and checkedHeight is 1340 − 1008 = 332, so expanding runs the offset from 1340 to 332 while
     * the height grows from 0 to 1008.
     */
    private void animatePanel(int highlightedIndex) {
        final int height = ScreenUtils.getScreenHeight(getActivity()) -
                DimensionUtils.dp2px(getActivity().getBaseContext(), 220.0F);
        final int checkedHeight =
                height - DimensionUtils.dp2px(getActivity().getBaseContext(), highlightedIndex * 48);
        // The panel width is fixed at 115 dp and it is centred horizontally in its FrameLayout
        // parent; new layout params are set on every frame.
        expandAnimator = ValueAnimator.ofInt(height, checkedHeight);
        expandAnimator.setDuration(300);
        expandAnimator.setTarget(filterPanel);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        DimensionUtils.dp2px(getActivity().getBaseContext(), 115.0F),
                        height - (Integer) expandAnimator.getAnimatedValue());
                params.gravity = Gravity.CENTER_HORIZONTAL;
                filterPanel.setLayoutParams(params);
                filterPanel.setTranslationY((Integer) expandAnimator.getAnimatedValue());
            }
        });
        // Collapse reverses the range, so the panel shrinks to zero height toward its fixed bottom
        // edge.
        collapseAnimator = ValueAnimator.ofInt(checkedHeight, height);
        collapseAnimator.setDuration(300);
        collapseAnimator.setTarget(filterPanel);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        DimensionUtils.dp2px(getActivity().getBaseContext(), 115.0F),
                        height - (Integer) collapseAnimator.getAnimatedValue());
                params.gravity = Gravity.CENTER_HORIZONTAL;
                filterPanel.setLayoutParams(params);
                filterPanel.setTranslationY((Integer) collapseAnimator.getAnimatedValue());
            }
        });

        // The panel is hidden only once the collapse finishes, so it stays visible while it
        // shrinks. The floating button shows it again before expanding.
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                filterPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Shows or hides the less-than-load and regular truck tabs according to two switches in
     * ZeroChargeChecker. It then gives each visible kind tab a background drawable for its place
     * in the strip, with order_type_select_mid, order_type_top or order_type_bottom going to the
     * tab passed in. Every text color is set to white whatever the selection. A tab that matches
     * no branch for the current switch combination, such as the regular truck tab while its switch
     * is off, only gets the visibility change.
     */
    private void highlightTypeTab(TextView tab) {
        boolean isPartLoadOpen = ZeroChargeChecker.isPartLoadOpen();
        boolean isRegularOpen = ZeroChargeChecker.isRegularOpen();
        if (isPartLoadOpen && isRegularOpen) {
            lessThanTrackLoadTab.setVisibility(View.VISIBLE);
            regularTruckTab.setVisibility(View.VISIBLE);
            if (tab == ordinaryTypeTab) {
                // 全开
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_select_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
                lessThanTrackLoadTab.setBackgroundResource(R.drawable.order_type_mid);
                lessThanTrackLoadTab.setTextColor(Color.WHITE);
                regularTruckTab.setBackgroundResource(R.drawable.order_type_right);
                regularTruckTab.setTextColor(Color.WHITE);
            } else if (tab == bigClientTypeTab) {
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_top);
                bigClientTypeTab.setTextColor(Color.WHITE);
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                lessThanTrackLoadTab.setBackgroundResource(R.drawable.order_type_mid);
                lessThanTrackLoadTab.setTextColor(Color.WHITE);
                regularTruckTab.setBackgroundResource(R.drawable.order_type_right);
                regularTruckTab.setTextColor(Color.WHITE);
            } else if (tab == regularTruckTab) {
                // 全开
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
                lessThanTrackLoadTab.setBackgroundResource(R.drawable.order_type_mid);
                lessThanTrackLoadTab.setTextColor(Color.WHITE);
                regularTruckTab.setBackgroundResource(R.drawable.order_type_bottom);
                regularTruckTab.setTextColor(Color.WHITE);
            } else if (tab == lessThanTrackLoadTab) {
                // 全开
                lessThanTrackLoadTab.setBackgroundResource(R.drawable.order_type_select_mid);
                lessThanTrackLoadTab.setTextColor(Color.WHITE);
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
                regularTruckTab.setBackgroundResource(R.drawable.order_type_right);
                regularTruckTab.setTextColor(Color.WHITE);
            }
        } else if (isPartLoadOpen && !isRegularOpen) {
            lessThanTrackLoadTab.setVisibility(View.VISIBLE);
            regularTruckTab.setVisibility(View.GONE);
            if (tab == ordinaryTypeTab) {
                // 全开
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_select_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
                lessThanTrackLoadTab.setBackgroundResource(R.drawable.order_type_right);
                lessThanTrackLoadTab.setTextColor(Color.WHITE);
            } else if (tab == bigClientTypeTab) {
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_top);
                bigClientTypeTab.setTextColor(Color.WHITE);
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                lessThanTrackLoadTab.setBackgroundResource(R.drawable.order_type_right);
                lessThanTrackLoadTab.setTextColor(Color.WHITE);
            } else if (tab == lessThanTrackLoadTab) {
                // 不开整车
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
                lessThanTrackLoadTab.setBackgroundResource(R.drawable.order_type_bottom);
                lessThanTrackLoadTab.setTextColor(Color.WHITE);
            }
        } else if (!isPartLoadOpen && isRegularOpen) {
            lessThanTrackLoadTab.setVisibility(View.GONE);
            regularTruckTab.setVisibility(View.VISIBLE);
            if (tab == ordinaryTypeTab) {
                // 不开零担
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_select_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
                regularTruckTab.setBackgroundResource(R.drawable.order_type_right);
                regularTruckTab.setTextColor(Color.WHITE);
            } else if (tab == bigClientTypeTab) {
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_top);
                bigClientTypeTab.setTextColor(Color.WHITE);
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                regularTruckTab.setBackgroundResource(R.drawable.order_type_right);
                regularTruckTab.setTextColor(Color.WHITE);
            } else if (tab == regularTruckTab) {
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_mid);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
                regularTruckTab.setBackgroundResource(R.drawable.order_type_bottom);
                regularTruckTab.setTextColor(Color.WHITE);
            }
        } else if (!isPartLoadOpen && !isRegularOpen) {
            lessThanTrackLoadTab.setVisibility(View.GONE);
            regularTruckTab.setVisibility(View.GONE);
            if (tab == ordinaryTypeTab) {
                // 不开零担不开整车
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_bottom);
                ordinaryTypeTab.setTextColor(Color.WHITE);
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_left);
                bigClientTypeTab.setTextColor(Color.WHITE);
            } else if (tab == bigClientTypeTab) {
                bigClientTypeTab.setBackgroundResource(R.drawable.order_type_top);
                bigClientTypeTab.setTextColor(Color.WHITE);
                ordinaryTypeTab.setBackgroundResource(R.drawable.order_type_right);
                ordinaryTypeTab.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Builds an OrderFragment2 rather than this class itself; the assignment shows that type is an
     * OrderFragment.
     */
    public static OrderFragment newInstance() {
        OrderFragment orderFragment = new OrderFragment2();
        return orderFragment;
    }

    /**
     * Applies the status tab at index after the caller has stored the new status string. It
     * highlights the tab, scrolls to the top, collapses the panel, resets the list header,
     * re-enables pull-to-load and reloads. It needs collapseAnimator, so animatePanel must already
     * have run, as it does in initData.
     */
    private void selectStatus(int index) {
        updateStatusTabColors(index);
        orderListView.setSelection(0);
        collapseAnimator.start();
        filterButton.startAnimation(hideAnimation);
        panelState = 0;

        orderListView.headerView.reset();
        orderListView.pullLoadEnabled = true;

        reloadList();
    }

    /**
     * Highlights tabViews[selectedIndex] with the theme color and resets every other tab to white
     * with dark grey text. An index outside 0 to 6 leaves all tabs unhighlighted. All seven
     * entries, hidden tabs included, must be filled by initViews first.
     */
    private void updateStatusTabColors(int selectedIndex) {
        for (int i = 0; i < tabViews.length; i++) {
            if (selectedIndex == i) {
                tabViews[i].setBackgroundColor(getResources().getColor(R.color.theme_color));
                tabViews[i].setTextColor(Color.WHITE);
            } else {
                tabViews[i].setBackgroundColor(Color.WHITE);
                tabViews[i].setTextColor(Color.rgb(51, 51, 51));
            }
        }
    }

    /**
     * Prepares the panel UI once. The panel and overlay start hidden, and both button animations
     * keep their last frame. The end of hideAnimation hides the overlay, so the overlay disappears
     * with the button's hide animation rather than at the end of the panel collapse.
     */
    private void initViews() {
        filterPanel.setVisibility(View.GONE);
        overlayFrame.setVisibility(View.GONE);

        popupAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overlayFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        panelState = 0;
        // Changing this order changes which status every selectStatus and updateStatusTabColors
        // index in handleClick, switchToRegularTruck and the label methods refers to.
        tabViews[0] = pendingConfirmTab;
        tabViews[1] = pendingDepartureTab;
        tabViews[2] = inTransitTab;
        tabViews[3] = toPhotographTab;
        tabViews[4] = toEvaluateTab;
        tabViews[5] = allStatusTab;
        tabViews[6] = canceledTab;
    }

    /**
     * Re-applies the stored orderType to the whole screen without clearing its list or resetting
     * the status strings, then reloads. The row count passed to animatePanel equals the tabs left
     * visible by the matching label method: 7 for ordinary, 6 for big client, 4 for less-than-load
     * and 4 for regular truck. A value outside 0 to 3 only reloads.
     */
    private void switchOrderType() {
        if (orderType == 0) {
            highlightTypeTab(ordinaryTypeTab);
            setOrdinaryLabels();
            animatePanel(7);
            orderListView.setAdapter(vehicleAdapter);
        } else if (orderType == 1) {
            highlightTypeTab(bigClientTypeTab);
            setBigClientLabels();
            animatePanel(6);
            orderListView.setAdapter(bigClientAdapter);
        } else if (orderType == 2) {
            highlightTypeTab(lessThanTrackLoadTab);
            setLessThanLoadLabels();
            animatePanel(4);
            // Only the less-than-load list gets the pinned header and uses its adapter as the
            // scroll listener.
            orderListView.setAdapter(lessThanLoadAdapter);
            orderListView.setPinnedHeader(pinnedHeaderView);
            orderListView.setOnScrollListener(lessThanLoadAdapter);
        } else if (orderType == 3) {
            highlightTypeTab(regularTruckTab);
            setRegularTruckLabels();
            animatePanel(4);
            orderListView.setAdapter(regularTruckAdapter);
        }
        reloadList();
    }

    /**
     * Shows four tabs for less-than-load: the first three plus "全部", at indexes 0, 1, 2 and 5.
     */
    private void setLessThanLoadLabels() {
        pendingConfirmTab.setText("待确认");
        pendingConfirmTab.setVisibility(View.VISIBLE);
        pendingDepartureTab.setText("待出车");
        pendingDepartureTab.setVisibility(View.VISIBLE);
        inTransitTab.setText("运输中");
        inTransitTab.setVisibility(View.VISIBLE);

        allStatusTab.setText("全部");
        allStatusTab.setVisibility(View.VISIBLE);
        toPhotographTab.setVisibility(View.GONE);
        toEvaluateTab.setVisibility(View.GONE);
        canceledTab.setVisibility(View.GONE);
    }

    /**
     * Shows all seven tabs with the ordinary labels, which match the status strings handleClick
     * stores for ordinary orders.
     */
    private void setOrdinaryLabels() {
        pendingConfirmTab.setText("待确认");
        pendingConfirmTab.setVisibility(View.VISIBLE);
        pendingDepartureTab.setText("待出车");
        pendingDepartureTab.setVisibility(View.VISIBLE);
        inTransitTab.setText("运输中");
        inTransitTab.setVisibility(View.VISIBLE);
        toPhotographTab.setText("待拍照");
        toPhotographTab.setVisibility(View.VISIBLE);
        toEvaluateTab.setText("待评价");
        toEvaluateTab.setVisibility(View.VISIBLE);
        canceledTab.setText("已取消");
        canceledTab.setVisibility(View.VISIBLE);
        allStatusTab.setText("全部");
        allStatusTab.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the first three tabs and reuses the toPhotograph, toEvaluate, canceled and all tabs
     * for regular truck statuses, so these map to indexes 3, 4, 6 and 5 in handleClick.
     */
    private void setRegularTruckLabels() {
        toPhotographTab.setText("未完成");
        toPhotographTab.setVisibility(View.VISIBLE);
        toEvaluateTab.setText("待收货");
        toEvaluateTab.setVisibility(View.VISIBLE);
        canceledTab.setText("已取消");
        canceledTab.setVisibility(View.VISIBLE);
        allStatusTab.setText("全部");
        allStatusTab.setVisibility(View.VISIBLE);

        inTransitTab.setVisibility(View.GONE);
        pendingDepartureTab.setVisibility(View.GONE);
        pendingConfirmTab.setVisibility(View.GONE);

        // Only the default "未完成" status is recolored here, as index 3. Any other regularStatus
        // keeps the tab colors set before.
        if (!TextUtils.isEmpty(regularStatus)) {
            if ("未完成".equals(regularStatus)) {
                updateStatusTabColors(3);
            }
        }
    }

    /**
     * Shows six tabs with big client labels and hides canceled. Because the same tab views carry
     * different status strings than for ordinary orders, handleClick picks its status string by
     * orderType.
     */
    private void setBigClientLabels() {
        pendingConfirmTab.setText("待接单");
        pendingConfirmTab.setVisibility(View.VISIBLE);
        pendingDepartureTab.setText("待签到");
        pendingDepartureTab.setVisibility(View.VISIBLE);
        inTransitTab.setText("待装货");
        inTransitTab.setVisibility(View.VISIBLE);
        toPhotographTab.setText("待卸货");
        toPhotographTab.setVisibility(View.VISIBLE);
        toEvaluateTab.setText("待确认");
        toEvaluateTab.setVisibility(View.VISIBLE);
        allStatusTab.setText("全部");
        allStatusTab.setVisibility(View.VISIBLE);

        canceledTab.setVisibility(View.GONE);
    }

    /**
     * Runs when the fragment becomes visible or receives new arguments. A non-empty "tantuo"
     * preference is shown in a message dialog, and a non-empty "cancel_order" preference opens the
     * cancel dialog. Then the stored order type is re-applied and the list reloaded. Each step
     * requires getView() to be non-null, so nothing touches the UI before the view exists.
     */
    private void handleVisibleState() {
        if (!TextUtils.isEmpty(AppPreferences.getString("tantuo", ""))) {
            if (getView() != null) {
                BulletBoxServiceDialog.showMessage(getActivity(), AppPreferences.getString("tantuo", ""));
            }
        }

        if (!TextUtils.isEmpty(AppPreferences.getString("cancel_order", ""))) {
            if (getView() != null) {
                showCancelDialog();
            }
        }
        if (getView() != null) {
            switchOrderType();
        }
    }

    /**
     * Replaces any open cancel dialog with a new one for the order number stored under
     * "cancel_order". A failure while dismissing the old dialog is logged, and the field is
     * cleared anyway.
     */
    private void showCancelDialog() {
        if (cancelDialog != null) {
            try {
                cancelDialog.dismissDialog();
            } catch (Exception e) {
                LOG.info("拒单弹框dimiss失败", e);
            }
            cancelDialog = null;
        }
        String unifiedOrderNumber = AppPreferences.getString("cancel_order", "");
        unifiedOrderNumber = StringUtils.nullToEmpty(unifiedOrderNumber);
        cancelDialog = new OwnerCancelOrderDialog(this, unifiedOrderNumber);
        // Both switches are off, so the dialog stays up until it closes itself or
        // dismissCancelDialog is called.
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.setCancelable(false);
        cancelDialog.show();
    }

    /**
     * Takes an "orderType" argument if present; a bundle without it leaves the current type. The
     * new type is applied at once only while the fragment is visible to the user; otherwise it
     * takes effect the next time switchOrderType runs, from initData or handleVisibleState.
     */
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("orderType")) {
                orderType = arguments.getInt("orderType");
                if (getUserVisibleHint()) {
                    handleVisibleState();
                }

            }
        }
    }

    /**
     * One click handler for the type tabs, status tabs, overlay and floating button; every click
     * first sends an analytics event. Most status taps that match the status already stored for
     * the order type only collapse the panel. Any other status tap stores the new status string
     * for the type and calls selectStatus with that tab's index. A type tap on the current type
     * does nothing. Otherwise it clears that type's list, resizes the panel, resets the status,
     * relabels, highlights, swaps the adapter and reloads.
     */
    @Click({R.id.whole, R.id.tvBigClient, R.id.tvOrdinary, R.id.tvLessThanTrackLoad, R.id.tvRegularTruck, R.id.pendingConfirmation, R.id.stayOutBus, R.id.inTransit, R.id.toPhotographed, R.id.toEvaluated, R.id.tvHasBeenCanceled, R.id.overlay, R.id.fab})
    public void handleClick(View view) {
        MobclickAgent.onEvent(getActivity(), "A020109");
        switch (view.getId()) {
            case R.id.whole:
                // For every type except regular truck, tapping "全部" when it is already selected
                // only collapses the panel and reports an event.
                if (currentStatus.equals("全部") && orderType != 3) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    LogManager.reportEvent(getActivity(), "A020116");
                    break;
                } else if (regularStatus.equals("全部")) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                }
                // The regular truck type keeps its status in regularStatus; all other types share
                // currentStatus.
                if (orderType == 3) {
                    regularStatus = "全部";
                } else {
                    currentStatus = "全部";
                }
                selectStatus(5);
                break;
            case R.id.tvBigClient:
                MobclickAgent.onEvent(getActivity(), "P020200");
                if (orderType != 1) {
                    // An open panel is hidden at once, without the collapse animation, before the
                    // panel is resized for six tabs.
                    if (panelState == 1) {
                        filterPanel.setVisibility(View.GONE);
                        filterButton.startAnimation(hideAnimation);
                        panelState = 0;
                    }
                    if (bigClientOrderList.size() > 0) {
                        bigClientOrderList.clear();
                    }
                    animatePanel(6);
                    noDataLayout.setVisibility(View.GONE);
                    currentStatus = "全部";
                    setBigClientLabels();
                    updateStatusTabColors(5);
                    highlightTypeTab(bigClientTypeTab);
                    orderType = 1;

                    orderListView.headerView.reset();
                    orderListView.pullLoadEnabled = true;
                    orderListView.refreshEnabled = true;

                    orderListView.setAdapter(bigClientAdapter);
                    reloadList();

                    // 加载大客户引导
                    UserGuideHelper.showUserGuide(getView(), getActivity());


                }
                break;


            case R.id.tvOrdinary:
                MobclickAgent.onEvent(getActivity(), "P020100");

                switchToOrdinary();

                break;
            // Same switch steps as the big client tab, plus attaching the pinned header and using
            // the less-than-load adapter as the scroll listener.
            case R.id.tvLessThanTrackLoad:
                if (orderType != 2) {
                    if (panelState == 1) {
                        filterPanel.setVisibility(View.GONE);
                        filterButton.startAnimation(hideAnimation);
                        panelState = 0;
                    }
                    if (lessThanLoadOrderList.size() > 0) {
                        lessThanLoadOrderList.clear();
                    }
                    animatePanel(4);
                    noDataLayout.setVisibility(View.GONE);
                    currentStatus = "全部";
                    setLessThanLoadLabels();
                    updateStatusTabColors(5);
                    highlightTypeTab(lessThanTrackLoadTab);
                    orderType = 2;
                    orderListView.setAdapter(lessThanLoadAdapter);
                    orderListView.refreshEnabled = true;
                    orderListView.setPinnedHeader(pinnedHeaderView);
                    orderListView.setOnScrollListener(lessThanLoadAdapter);
                    orderListView.headerView.reset();
                    orderListView.pullLoadEnabled = true;
                    reloadList();
                }
                break;
            case R.id.tvRegularTruck:
                switchToRegularTruck();
                break;
            // Tapping the dimmed overlay closes the panel the same way a second tap on the
            // floating button does.
            case R.id.overlay:
                collapseAnimator.start();
                filterButton.startAnimation(hideAnimation);
                panelState = 0;
                break;
            case R.id.pendingConfirmation:
                // The first tab means "待确认" for ordinary and less-than-load, "待接单" for big client
                // and "待支付" for regular truck. For example, a big client list with "待接单" already
                // stored only collapses; otherwise "待接单" is stored and index 0 is selected.
                if (currentStatus.equals("待确认") && orderType == 0) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    LogManager.reportEvent(getActivity(), "A020110");
                    break;
                } else if (currentStatus.equals("待接单") && orderType == 1) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;
                } else if (currentStatus.equals("待确认") && orderType == 2) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;
                } else if (currentStatus.equals("待支付") && orderType == 3) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;
                }
                if (orderType == 0 || orderType == 2) {
                    currentStatus = "待确认";
                } else if (orderType == 3) {
                    currentStatus = "待支付";
                } else {
                    currentStatus = "待接单";
                }
                selectStatus(0);
                break;
            case R.id.stayOutBus:
                // Compares and stores "待出车" whatever the order type.
                if (currentStatus.equals("待出车")) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    LogManager.reportEvent(getActivity(), "A020111");
                } else {
                    currentStatus = "待出车";
                    selectStatus(1);
                }
                break;
            case R.id.inTransit:
                // The third tab stands for "运输中" for ordinary, less-than-load and regular truck,
                // and for "待装货" for big client.
                if (currentStatus.equals("运输中") && (orderType == 0 || orderType == 2 || orderType == 3)) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;

                } else if (currentStatus.equals("待装货") && orderType == 1) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;
                }
                if (orderType == 0 || orderType == 2 || orderType == 3) {
                    currentStatus = "运输中";
                } else {
                    currentStatus = "待装货";
                }
                selectStatus(2);
                break;
            case R.id.toPhotographed:
                // The fourth tab stands for "待拍照" for ordinary and less-than-load and "待卸货" for
                // big client, and for regular truck it sets regularStatus to "未完成". Only the
                // ordinary match stops early; the other matches collapse the panel and still go on
                // to store the status and call selectStatus(3).
                if (currentStatus.equals("待拍照") && orderType == 0) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    LogManager.reportEvent(getActivity(), "A020113");
                    break;
                } else if (currentStatus.equals("待卸货") && orderType == 1) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                } else if (TextUtils.equals("待收货", currentStatus) && orderType == 3) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                } else if (regularStatus.equals("未完成") && orderType == 3) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                }
                if (orderType == 0 || orderType == 2) {
                    currentStatus = "待拍照";
                } else if (orderType == 3) {
                    regularStatus = "未完成";
                } else {
                    currentStatus = "待卸货";
                }
                selectStatus(3);
                break;
            case R.id.toEvaluated:
                // The fifth tab stands for "待评价" for ordinary, "待收货" in regularStatus for regular
                // truck, and "待确认" for big client and less-than-load.
                if ("待评价".equals(currentStatus) && orderType == 0) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;
                } else if (TextUtils.equals("待确认", currentStatus) && orderType == 1) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;
                } else if (regularStatus.equals("待收货") && orderType == 3) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    break;
                }
                if (orderType == 0) {
                    currentStatus = "待评价";
                } else if (orderType == 3) {
                    regularStatus = "待收货";
                } else {
                    currentStatus = "待确认";
                }
                selectStatus(4);
                break;
            case R.id.tvHasBeenCanceled:
                // The last tab stands for "已取消" for ordinary and, through regularStatus, for
                // regular truck, and for "已完成" for big client and less-than-load.
                if (currentStatus.equals("已取消") && orderType == 0) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    LogManager.reportEvent(getActivity(), "A020115");
                    break;
                } else if (currentStatus.equals("已完成") && orderType == 3) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                    LogManager.reportEvent(getActivity(), "A020115");
                    break;
                } else if (regularStatus.equals("已完成") && orderType == 3) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                }
                if (orderType == 0) {
                    currentStatus = "已取消";
                } else if (orderType == 3) {
                    regularStatus = "已取消";
                } else {
                    currentStatus = "已完成";
                }
                selectStatus(6);
                break;
            case R.id.fab:
                // Opening starts the button's popup animation and the expand animator and shows
                // the panel and overlay. A second tap collapses the panel, and the overlay is
                // hidden by hideAnimation's end listener.
                if (panelState == 0) {
                    filterButton.startAnimation(popupAnimation);
                    expandAnimator.start();
                    filterPanel.setVisibility(View.VISIBLE);
                    overlayFrame.setVisibility(View.VISIBLE);
                    panelState = 1;
                } else if (panelState == 1) {
                    collapseAnimator.start();
                    filterButton.startAnimation(hideAnimation);
                    panelState = 0;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Ignores null data. It requests a location, then reads the latitude, longitude and mode
     * stored in preferences and passes them with the order to presenter.acceptTrade.
     */
    @Override
    public void locateOrder(TradeOrderInfo2 data) {
        if (data != null) {
            LocationScheduler.requestPrimaryLocation();
            String latitude = AppPreferences.getString("latitude", "");
            String longitude = AppPreferences.getString("longitude", "");
            String mode = AppPreferences.getString("mode", "");
            presenter.acceptTrade(data, latitude, longitude, mode);
        }
    }

    /**
     * Hands the order and its row position to presenter.inviteCarTeam; null data is ignored.
     */
    @Override
    public void refreshOrder(TradeOrderInfo2 data, int position) {
        if (data != null) {
            presenter.inviteCarTeam(data, position);
        }
    }

    /**
     * Hands the order to presenter.dispatchToDriver; null data is ignored.
     */
    @Override
    public void handleOrder(TradeOrderInfo2 data) {
        if (data != null) {
            presenter.dispatchToDriver(data);
        }

    }

    /**
     * Runs once the injected views exist, and the order of steps matters. The presenter and
     * handler come first. The pinned header is inflated once and scaled by AutoUtils, initViews
     * fills tabViews, and animatePanel(7) builds the animators. The adapters must exist before
     * switchOrderType hands one to the list view. Pending "tantuo" and "cancel_order" messages are
     * shown last, as handleVisibleState also does.
     */
    @AfterViews
    void initData() {
        LOG.info("进入到-->OrderFragment");
        presenter = new OrderLogic(this);
        handler = new MessageHandler(getActivity());
        pinnedHeaderView = LayoutInflater.from(getActivity()).inflate(
                R.layout.tiem_less_than_load_title, null, false);
        com.zhy.autolayout.utils.AutoUtils.auto(pinnedHeaderView);
        initViews();
        animatePanel(7);
        partyId = AppPreferences.getString("partyid", "");
        orderListView.setXListViewListener(this);

        orderListView.headerView.reset();

        vehicleAdapter = new VehicleAdapter(this, vehicleOrderList);
        bigClientAdapter = new MajorOrderListAdapter(this, bigClientOrderList);
        lessThanLoadAdapter = new PinnedHeaderListAdapter(this, lessThanLoadOrderList);
        regularTruckAdapter = new ShuttleBusAdapter(this, regularTruckOrderList);
        switchOrderType();


        if (!TextUtils.isEmpty(AppPreferences.getString("tantuo", ""))) {
            BulletBoxServiceDialog.showMessage(getActivity(), AppPreferences.getString("tantuo", ""));
        }

        if (!TextUtils.isEmpty(AppPreferences.getString("cancel_order", ""))) {
            showCancelDialog();
        }
    }

    /**
     * Dismisses the current cancel dialog. If no dialog has been created yet, the call throws
     * inside the try and is only logged.
     */
    public void dismissCancelDialog() {
        try {
            cancelDialog.dismissDialog();
        } catch (Exception e) {
            LOG.info("取消订单弹框canl失败", e);
        }
    }

    /**
     * Switches to ordinary orders from any other type, and does nothing if ordinary is already
     * shown. It hides an open panel without animation, clears the ordinary list, resizes the panel
     * for seven tabs, resets the status to "全部" at index 5, relabels, highlights, swaps the
     * adapter and reloads.
     */
    public void switchToOrdinary() {

        if (orderType != 0) {
            if (panelState == 1) {
                filterPanel.setVisibility(View.GONE);
                filterButton.startAnimation(hideAnimation);
                panelState = 0;
            }
            if (vehicleOrderList.size() > 0) {
                vehicleOrderList.clear();
            }
            animatePanel(7);
            noDataLayout.setVisibility(View.GONE);
            currentStatus = "全部";
            setOrdinaryLabels();
            updateStatusTabColors(5);
            highlightTypeTab(ordinaryTypeTab);
            orderType = 0;
            orderListView.headerView.reset();
            orderListView.pullLoadEnabled = true;
            orderListView.refreshEnabled = true;
            orderListView.setAdapter(vehicleAdapter);
            reloadList();
        }
    }


    /**
     * Pull-to-refresh callback from XCarListView; it starts a fresh first page.
     */
    @Override
    public void onRefresh() {
        reloadList();
    }

    /**
     * Pull-to-load callback from XCarListView; it fetches the next page.
     */
    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Posts the first-page request one second later on the calling thread's looper, so it must be
     * called from a thread with a Looper, such as the main thread. Each call posts its own
     * runnable, so two calls within the delay make two requests if isLoading stays false. The
     * runnable checks the view, list view and presenter because the fragment may lose its view
     * during the delay.
     */
    public void reloadList() {

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null && orderListView != null && presenter != null) {
                    orderListView.refreshEnabled = true;
                    // While isLoading is set, a reload only stops the pull-to-refresh spinner
                    // and leaves paging state untouched.
                    if (!isLoading) {
                        // Resets the paging cursors and flags, refreshes the badge count and asks
                        // for offset 0 with five rows using the "app_stoken" preference. Regular
                        // truck requests pass page "0" and regularStatus instead.
                        pageOffset = 0;
                        pageCount = 0;
                        isRefreshing = true;
                        isLoadComplete = false;
                        BadgeCount.fetchNoEvaluationCount(getActivity());
                        if (orderType == ORDER_TYPE_ORDINARY) {
                            presenter.loadOrderFragments(partyId, "0", "5", currentStatus, AppPreferences.getString("app_stoken", ""));
                        } else if (orderType == ORDER_TYPE_BIG_CLIENT) {
                            presenter.loadTradeListByPartyId(partyId, "0", "5", currentStatus, AppPreferences.getString("app_stoken", ""));
                        } else if (orderType == ORDER_TYPE_LESS_THAN_LOAD) {
                            presenter.loadLessThanTrack(partyId, 0, 5, currentStatus, AppPreferences.getString("app_stoken", ""));
                        } else if (orderType == ORDER_TYPE_REGULAR_TRUCK) {
                            presenter.loadTradeList("0", regularStatus);
                        }
                    } else {
                        orderListView.stopRefresh();
                    }
                }
            }
        }, 1000);
    }


    /**
     * After a one-second delay, shows the no-more-data footer once isLoadComplete is set.
     * Otherwise, unless a load is running, it advances the cursors and requests the next page for
     * the current type. Example for ordinary orders: after a reload, the first loadMore asks for
     * offset "5" and the next for "10"; a regular truck list asks for "10" and then "20".
     */
    public void loadMore() {

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadComplete) {
                    orderListView.footerView.showNoMoreData();
                }

                if (!isLoading && !isLoadComplete) {
                    pageOffset += 5;
                    pageCount += 10;

                    if (orderType == ORDER_TYPE_ORDINARY) {
                        presenter.loadOrderFragments(partyId, String.valueOf(pageOffset), "5", currentStatus, AppPreferences.getString("app_stoken", ""));
                    } else if (orderType == ORDER_TYPE_BIG_CLIENT) {
                        presenter.loadTradeListByPartyId(partyId, String.valueOf(pageOffset), "5", currentStatus, AppPreferences.getString("app_stoken", ""));
                    } else if (orderType == ORDER_TYPE_LESS_THAN_LOAD) {
                        presenter.loadLessThanTrack(partyId, pageOffset, 5, currentStatus, AppPreferences.getString("app_stoken", ""));
                    } else if (orderType == ORDER_TYPE_REGULAR_TRUCK) {
                        presenter.loadTradeList(String.valueOf(pageCount), regularStatus);
                    }
                }
            }
        }, 1000);
    }


    /**
     * Receives location results on the main thread while registered. It acts only if the ordinary
     * adapter's operationPending or the regular truck adapter's orderStatusFlag is 1, and it
     * clears those flags. It then completes at most one pending action for selectedOrderId and
     * selectedRow, checking depart first, then load, then unload. In each step the ordinary
     * adapter's flag takes precedence over the regular truck adapter's. Regular truck actions
     * first drop queued handler messages with code 1000, 2000 or 3000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void getCoordinateReturn(BDLocation message) {
        try {
            if (vehicleAdapter.operationPending == 1 || regularTruckAdapter.orderStatusFlag == 1) {
                LOG.info("vehicleAdapter==0");
                if (vehicleAdapter.operationPending == 1) {
                    vehicleAdapter.handler.removeMessages(1000);
                    vehicleAdapter.operationPending = 0;
                }
                if (regularTruckAdapter.orderStatusFlag == 1) {
                    regularTruckAdapter.orderStatusFlag = 0;
                }
                // A pending depart is sent with status "待出车", and its flag is cleared so a later
                // location result does not repeat it.
                if (vehicleAdapter.departPending == 1 || regularTruckAdapter.pickupFlag == 1) {//出车
                    if (vehicleAdapter.departPending == 1) {
                        vehicleAdapter.departPending = 0;
                        vehicleAdapter.updateWorkStatus(selectedOrderId, "待出车", selectedRow);
                    } else if (regularTruckAdapter.pickupFlag == 1) {
                        regularTruckAdapter.handler.removeMessages(1000);
                        regularTruckAdapter.pickupFlag = 0;
                        regularTruckAdapter.dispatchStatusAction(selectedOrderId, "待出车", selectedRow);
                    }

                } else {
                    // A pending load is sent with status "待装货" and its flag cleared the same way.
                    if (vehicleAdapter.loadPending == 1 || regularTruckAdapter.loadingFlag == 1) { //装货
                        if (vehicleAdapter.loadPending == 1) {
                            vehicleAdapter.loadPending = 0;
                            vehicleAdapter.updateWorkStatus(selectedOrderId, "待装货", selectedRow);
                        } else if (regularTruckAdapter.loadingFlag == 1) {
                            regularTruckAdapter.handler.removeMessages(2000);
                            regularTruckAdapter.loadingFlag = 0;
                            regularTruckAdapter.dispatchStatusAction(selectedOrderId, "待装货", selectedRow);
                        }
                    } else if (vehicleAdapter.unloadPending == 1 || regularTruckAdapter.unloadingFlag == 1) {
                        if (vehicleAdapter.unloadPending == 1) {
                            vehicleAdapter.unloadPending = 0;
                            vehicleAdapter.updateWorkStatus(selectedOrderId, "待卸货", selectedRow);
                        } else if (regularTruckAdapter.unloadingFlag == 1) {
                            regularTruckAdapter.handler.removeMessages(3000);
                            // In the unload branch this clears unloadingFlag so the next fix
                            // does not dispatch the unload again.
                            regularTruckAdapter.unloadingFlag = 0;
                            regularTruckAdapter.dispatchStatusAction(selectedOrderId, "待卸货", selectedRow);
                        } else {
                            if (LocationClients.backupClient != null && LocationClients.backupClient.isStarted()) {
                                LocationClients.backupClient.stop();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Switches to regular truck orders, and does nothing if they are already shown. It resets
     * panelState even when the panel was closed, clears that list, sizes the panel for four tabs
     * and defaults regularStatus to "未完成" with index 3 highlighted. It then relabels, highlights
     * the kind tab, swaps the adapter and reloads.
     */
    public void switchToRegularTruck() {
        if (orderType != 3) {
            if (panelState == 1) {
                filterPanel.setVisibility(View.GONE);
                filterButton.startAnimation(hideAnimation);
                panelState = 0;
            }
            panelState = 0;
            if (regularTruckOrderList.size() > 0) {
                regularTruckOrderList.clear();
            }
            animatePanel(4);
            noDataLayout.setVisibility(View.GONE);
            regularStatus = "未完成";
            setRegularTruckLabels();
            updateStatusTabColors(3);
            highlightTypeTab(regularTruckTab);
            orderType = 3;
            orderListView.headerView.reset();
            orderListView.pullLoadEnabled = true;
            orderListView.refreshEnabled = true;
            orderListView.setAdapter(regularTruckAdapter);
            reloadList();
        }
    }


    /**
     * Branches on the request code. The refresh, reload and 1024 codes show the loading box and
     * reload. The photo codes read the row from the "positon" extra and mark that row in place
     * when it exists; ordinary and big client fall back to a full reload when it does not. Code 31
     * marks a big client row's transfer flag as "3" and then reloads anyway.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.debug("onActivityResult,recuestCode = {},resultCode={}", requestCode, resultCode);
        if (requestCode == REQUEST_CODE_REFRESH || requestCode == REQUEST_CODE_RELOAD) {
            LoadingBoxDialog.show(getActivity());
            reloadList();
        } else if (requestCode == 31) {

            if (data != null) {
                if (data.hasExtra("position")) {
                    // Runs only when the result carries a "position" extra, which is used directly
                    // as an index into the big client list.
                    bigClientOrderList.get(data.getIntExtra("position", -1)).setTransferFlag("3");
                    bigClientAdapter.notifyDataSetChanged();
                    LoadingBoxDialog.show(getActivity());
                    reloadList();
                }
            }
        } else if (requestCode == REQUEST_CODE_ORDINARY_PHOTO) {
            if (data != null) {
                // The default of 0 means a missing extra marks the first row. Example: with three
                // rows, position 2 is patched in place, while position 3 fails 2 >= 3 and reloads
                // instead.
                int position = data.getIntExtra("positon", 0);
                if ((vehicleOrderList.size() - 1) >= position) {
                    vehicleOrderList.get(position).setTradeImageStatus("1");
                    vehicleAdapter.notifyDataSetChanged();
                } else {
                    LoadingBoxDialog.show(getActivity());
                    reloadList();
                }
                LOG.debug("onActivityResult,普通订单单据拍照返回,position = {}", position);
            }
        } else if (requestCode == REQUEST_CODE_BIG_CLIENT_PHOTO) {
            if (data != null) {
                int position = data.getIntExtra("positon", 0);
                if ((bigClientOrderList.size() - 1) >= position) {
                    // A returned big client photo moves that row to "待支付" without a reload.
                    bigClientOrderList.get(position).setStatus("待支付");
                    bigClientAdapter.notifyDataSetChanged();
                } else {
                    LoadingBoxDialog.show(getActivity());
                    reloadList();
                }
                LOG.debug("onActivityResult,大客户单据拍照返回,position = {}", position);
            }
        } else if (requestCode == REQUEST_CODE_LESS_THAN_LOAD_PHOTO) {
            if (data != null) {
                // The default of -1, together with the bound check against the adapter count,
                // skips the update for a missing or out-of-range position; unlike the other photo
                // branches, there is no reload then.
                int position = data.getIntExtra("positon", -1);
                if (lessThanLoadAdapter != null && position != -1 && position < lessThanLoadAdapter.getCount()) {
                    lessThanLoadAdapter.getOrder(position).getDetail().setPhotoStatus("");
                    lessThanLoadAdapter.notifyDataSetChanged();
                }
                LOG.debug("onActivityResult,零担单据拍照返回,position = {}", position);
            }
        } else if (requestCode == REQUEST_CODE_RELOAD) {
            if (requestCode == 222) {
                LoadingBoxDialog.show(getActivity());
                reloadList();
            }
        } else if (1024 == requestCode) {
            LoadingBoxDialog.show(getActivity());
            reloadList();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LOG.info("进入到-->onAttach");
    }

    /**
     * Dismisses any loading box and unregisters from EventBus as the fragment is destroyed, which
     * covers the case where it was still visible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingBoxDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends the page-time analytics span started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderFragment");
    }

    /**
     * Listens for the two less-than-load cancel actions while the fragment is started;
     * registration errors are printed rather than thrown.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_cancle_all_less_order");
            intentFilter.addAction("action_cancle_less_order");
            getActivity().registerReceiver(cancelReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, and the catch absorbs that.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            getActivity().unregisterReceiver(cancelReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------USEEVENTBUS---------------------//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void referenceZheng(OrderListReloadEvent object) {
        // Handles OrderListReloadEvent by forcing the ordinary type with "全部" and reloading, even
        // when ordinary is already shown. Unlike switchToOrdinary, it neither resizes nor closes
        // the filter panel.
        if (vehicleOrderList.size() > 0) {
            vehicleOrderList.clear();
        }
        noDataLayout.setVisibility(View.GONE);
        currentStatus = "全部";
        setOrdinaryLabels();
        updateStatusTabColors(5);
        highlightTypeTab(ordinaryTypeTab);
        orderType = 0;
        orderListView.headerView.reset();
        orderListView.pullLoadEnabled = true;
        orderListView.refreshEnabled = true;
        orderListView.setAdapter(vehicleAdapter);
        reloadList();
    }

    /**
     * A StatusChangeEvent shows the loading box and reloads the current type and status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(StatusChangeEvent event) {
        LoadingBoxDialog.show(getActivity());
        reloadList();
    }

    /**
     * Registers with EventBus each time the fragment becomes visible and unregisters when it is
     * hidden, so the location and reload subscribers fire only while the user sees this page.
     * handleVisibleState then refreshes the prompts and the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().register(this);
            handleVisibleState();
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles messages on the looper of the thread that created it, which is the one running
     * initData. It holds the activity weakly and ignores every message once that activity is
     * collected. Code 3 reloads; code 4 sets the status of the ordinary row given by the "num" and
     * "status" bundle entries and redraws; code 5 dismisses the loading box; any other code is
     * ignored.
     */
    private class MessageHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null)
                return;

            switch (msg.what) {
                case 3:
                    reloadList();
                    break;
                case 4:
                    Bundle data = msg.getData();
                    // The "num" entry must be a valid index into vehicleOrderList.
                    int positon = data.getInt("num");
                    String status = data.getString("status");
                    vehicleOrderList.get(positon).setStatus(status);
                    vehicleAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    LoadingBoxDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reacts to either cancel action only while less-than-load orders are shown: it shows a toast,
     * schedules a reload and resets the list header with pull-to-load on. The header reset runs at
     * once, before the delayed reload fires.
     */
    class CancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_cancle_all_less_order".equals(intent.getAction()) ||
                    "action_cancle_less_order".equals(intent.getAction())) {
                if (orderType == ORDER_TYPE_LESS_THAN_LOAD) {
                    ToastUtils.showToast("正在刷新订单列表");
                    reloadList();
                    orderListView.headerView.reset();
                    orderListView.pullLoadEnabled = true;
                }
            }
        }
    }
}
