/*
 * Shows one freight offer full screen, lets the driver grab, accept or refuse it within a
 * countdown, and then shows the outcome. The int field `title` picks both the fragment that fills
 * the container and how the main button behaves. loadRobState either starts the countdown at once
 * for dispatch orders or first asks `robPresenter` to load the order. The public methods
 * refreshView, setRobState and switchToRob let results drive the screen. Result codes decide
 * whether the page stays open for a call to the shipper or closes itself five seconds later
 * through `handler`.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeInfo;
import com.draleno.module.rpc.response.ehuodiapi.RouteDistance;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.bradeno.android.dialog.WaitDialog2;
import com.bradeno.common.model.TextHolder;
import com.bradeno.common.util.CacheHelper;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.speech.ManagerHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抢单弹框
 */
@EActivity(R.layout.activity_rob)
public class SupplyBombFrameActivity extends BaseActivity {


    private Logger logger = LoggerFactory.getLogger("SupplyBombFrameActivity");
    /**
     * Created in init, after the views are bound; every load, grab, refuse and share request in
     * this class goes through it.
     */
    public GrabOrderLogic robPresenter;

    @Extra
    public String pushTime;                 // 推送时间
    @Extra
    public boolean isExtract = false;       // 是否调度单：true，接单：false

    /**
     * Page type: 0, 1, 2 and 5 are live offers with a countdown, 3 is the map, and 4 and 6 are
     * result pages. The default -1 makes onActivityBackPressed simply finish.
     */
    @Extra
    public int title = -1;                     // 页面类型
    @Extra
    public GoodsSourceDetail goodsSeas;
    @Extra
    public String goodsSourceNumber;        // 订单号
    @Extra
    public int supplyType;                  // 订单类型
    /**
     * Length in seconds of the offer countdown. loadRobState copies it into remainingSeconds, but
     * only when isExtract is true.
     */
    @Extra
    public int maxTime;
    @Extra
    public int orderDifferentiation = -1;    // 派单区分
    @Extra
    public DeliveryResultInfo.OrderDetail pkData;
    @Extra
    public MergeTradeInfo driverTradeDetail;


    @Extra
    public int resultCode;                  // 结果码
    @Extra
    public int refuseNum;
    @Extra
    public String pushType;
    @Extra
    public String tradePhoneNumber;

    /**
     * Seconds for the second countdown stage. In this class only the isExtract path of
     * loadRobState assigns it, and readyCountdown finishes the activity when it is 0 or less.
     */
    public int remainingSeconds = 0;       // 剩余秒数

    @ViewById(R.id.btnReady)
    public Button readyButton;

    @ViewById(R.id.imgShare)
    public ImageView shareImage;

    @ViewById(R.id.layRobShareOrder)
    public LinearLayout shareOrderLayout;

    /**
     * The fragment last built by getFragment, or null. onKeyDown reads it to decide whether Back
     * is swallowed.
     */
    private Fragment currentFragment = null;

    /**
     * Carries the delayed KILLSELF messages that close result pages. Pending messages are removed
     * in onDestroy and onNewIntent.
     */
    public ActivityHandler handler;

    /**
     * Holds whichever timer is live: first the three-second ready timer, then the offer timer that
     * replaces it, so a cancel always reaches the running one.
     */
    public CountDownButtonHelper countdownHelper;  //倒计时控制器

    @AfterViews
    void init() {
        // Subscribes jumpPage and onActivityBackPressed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Forces the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The presenter and handler must exist before loadRobState runs, since that path can call
        // the presenter and readyCountdown can post to the handler.
        robPresenter = new GrabOrderLogic(this);
        handler = new ActivityHandler(this);
        loadRobState();
    }

    /**
     * 加载抢单页面
     */
    private void loadRobState() {

        // 抢单、接单或调度
        if (title == 0 || title == 1 || title == 2 || title == 5) {

            // 调度单
            if (isExtract) {

                // 最大时间
                remainingSeconds = maxTime;
                // A dispatch order arrives with its data, so the countdown starts at once with
                // maxTime seconds.
                refreshView();
            }
            // 接单
            else {

                // The order must be fetched first; the loading box stays until it is dismissed,
                // and onDestroy dismisses it too.
                LoadingBoxDialog.show(this);
                // Type 6 loads merged-trade details; every other type loads a goods source,
                // passing the type along.
                switch (supplyType) {
                    case 6:
                        robPresenter.loadMergeTradeDetail();
                        break;
                    default:
                        // 按订单类型获取货源
                        robPresenter.loadGoodsSeasByNumber(supplyType);
                        break;
                }

            }
        }

        // 其他页面
        else {
            // Map and result pages need no fetch, so the screen is drawn from the extras as they
            // stand.
            refreshView();
        }
    }

    /**
     * 上层页面调用该方法，根据结果显示抢单页面
     */
    public void setRobState(int result, int newTitle) {


        // 显示页面
        this.title = newTitle;
        // resultCode must be set before showFragment, because getFragment passes it to
        // RobResultFragment for title 4.
        this.resultCode = result;
        showFragment(this.title);

        // 取消倒计时控件
        cancelCountdown(countdownHelper);

        // 显示联系货主按钮
        if (3 == resultCode || 1 == resultCode) {
            // Codes 1 and 3 keep the page open with a contact-shipper label; onRobClick then
            // routes the button to callConsignor.
            showCallShipperButton();
            readyButton.setBackgroundResource(R.drawable.bg_rob_dispatch);
        }
        // 其他结果
        else if (resultCode == 4 || resultCode == 2 || resultCode == 8) {
            readyButton.setBackgroundResource(R.drawable.bg_rob_dispatch);
        }
        // Codes 1, 3 and 8 leave the page open. Any other code, for example 2 or 4, queues
        // KILLSELF so the activity closes after 5000 ms.
        if (3 == resultCode || 1 == resultCode || 8 == resultCode) {
        } else {
            handler.sendEmptyMessageDelayed(ActivityHandler.KILLSELF, 5 * 1000);
        }

    }

    public void switchToRob(int result) {
        setRobResult(result);
    }

    public boolean isPendingFinish() {
        // True while the activity is not finishing.
        return !isFinishing();
    }

    /**
     * 显示抢单结果页面
     */
    public void setRobResult(int result) {
        // Title 4 is the result page, so every result code is shown through RobResultFragment.
        setRobState(result, 4);
    }

    /**
     * 刷新抢单界面
     */
    public void refreshView() {

        updateShareVisibility();

        if (title == 2) {
            // For accept mode the shipper number comes from the loaded goods source, for later use
            // by callConsignor. goodsSeas must be non-null here.
            tradePhoneNumber = goodsSeas.getTradeMobileNumber();
        }
        // 显示fragment
        showFragment(title);

        // 抢单按钮
        readyCountdown();
    }

    public void updateShareVisibility() {
        // The share row appears only for non-push offers with title 0, 1 or 3 whose goods source
        // has isShare equal to "1".
        if (TextUtils.isEmpty(pushType) && (title == 0 || title == 1 || title == 3) && goodsSeas != null && TextUtils.equals("1", goodsSeas.getIsShare())) {
            shareOrderLayout.setVisibility(View.VISIBLE);
            // The hint image shows once. The stored flag must read "false"; it is then set to
            // "true", so later calls hide the image.
            if ("false".equals(AppPreferences.getString("isFirstShareSource", ""))) {
                AppPreferences.putString("isFirstShareSource", "true");
                shareImage.setVisibility(View.VISIBLE);
            } else {
                shareImage.setVisibility(View.GONE);
            }
        } else {
            shareOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载各个fragment
     *
     * @param fragTitle 0:抢单，1：接单，2：调度，3：查看地图位置，4：显示抢单的各种情况 5:零担抢单
     */
    private void showFragment(int fragTitle) {

        Fragment newFragment = getFragment(fragTitle);
        logger.info("showFragment,fragment={}", newFragment);
        if (newFragment != null) {
            // 要作的事物
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Swaps the container's fragment and keeps it on the back stack.
            // commitAllowingStateLoss lets the commit run even after state is saved, for example
            // when a result arrives in the background, at the cost of losing that change on
            // restore.
            transaction.replace(R.id.flContainer, newFragment, null);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            // When getFragment builds nothing, the activity closes rather than show an empty
            // container. This happens on a map with no coordinates, or on the default branch
            // without goodsSeas.
            finish();
        }

    }


    /**
     * 读取fragment
     */
    private Fragment getFragment(int fragmentTitle) {
        // Reset so that a case which builds nothing leaves null; both showFragment and onKeyDown
        // rely on that.
        currentFragment = null;

        logger.info("getFragment,title={}", fragmentTitle);
        switch (fragmentTitle) {
            case 3:
                // 查看地图
                if (getAddressList().size() > 0) {
                    logger.info("getFragment,getAressList().size()={}", getAddressList().size());
                    // Passes the field `title`, not fragTitle, so when this is reached through
                    // jumpPage the map receives the page type that was active before.
                    currentFragment = RobMapFragment.newInstance(title, new MapAddressesList(getAddressList()));
                    currentFragment.setUserVisibleHint(true);
                } else {
                    logger.info("getFragment,title={}", fragmentTitle);
                    ToastUtils.showToast("没有获取到坐标");
                }
                break;
            case 4:
                //各种抢单情况
                logger.info("getFragment,frname={}", title);
                // refuseNum is sent as text; for example 2 becomes "2".
                currentFragment = RobResultFragment.newInstance(resultCode, refuseNum + "", orderDifferentiation);
                break;
            case 5:
                // 零担抢单
                logger.info("getFragment,frname=zeroBear");
                currentFragment = ZeroBearFragment.newInstance(driverTradeDetail);
                break;
            case 6:
                //抢单失败
                currentFragment = FailGrabOrdersFragmentBase.newInstance(pkData);
                break;
            default:
                logger.info("getFragment,frname={}", title);
                // Titles 0, 1 and 2 and any unlisted value land here; without goodsSeas no
                // fragment is built and showFragment finishes.
                if (goodsSeas != null) {
                    currentFragment = RobOrderFragment.newInstance(title, goodsSeas);
                }
                break;
        }

        return currentFragment;
    }

    /**
     * 分享订单
     */
    @Click(R.id.btnConfirm)
    void onConfirmClick() {

        LoadingBoxDialog.show(this);
        // goodsSeas is dereferenced here. The share row that holds this button only becomes
        // visible when updateShareVisibility found goodsSeas non-null.
        robPresenter.shareGoodsToTeam(goodsSeas.getGoodsSourceNumber());
        LogManager.reportEvent(this, "A010319");
    }

    /**
     * 获取起始点坐标
     */
    private List<LocationInfo> getAddressList() {

        List<LocationInfo> locations = new ArrayList<LocationInfo>();
        // 抢单或接单
        if (goodsSeas != null) {
            // All four endpoint coordinates must be non-empty, otherwise the list stays empty and
            // no map is shown.
            if (TextUtils.isEmpty(goodsSeas.getFromLongitude()) || TextUtils.isEmpty(goodsSeas.getFromLatitude()) || TextUtils.isEmpty(goodsSeas.getToLatitude()) || TextUtils.isEmpty(goodsSeas.getToLongitude())) {
            } else {
                // 起点
                LocationInfo startLocation = new LocationInfo();
                startLocation.setName(StringUtils.nullToEmpty(goodsSeas.getFromRegion()) + StringUtils.nullToEmpty(goodsSeas.getFromTown()));
                startLocation.setLatitude(Double.parseDouble(goodsSeas.getFromLatitude()));
                startLocation.setLongitude(Double.parseDouble(goodsSeas.getFromLongitude()));
                // Start points are typed "0" and end points "1"; waypoints keep their load-type
                // alias, or "-1" when it is null.
                startLocation.setType("0");
                locations.add(startLocation);

                // 途经点
                if (goodsSeas.getGoodsSeaWayPointList() != null && goodsSeas.getGoodsSeaWayPointList().size() > 0) {
                    // Waypoints are added between start and end in list order, so two stops give
                    // four points: start, stop, stop, end.
                    for (WayPointInfo point : goodsSeas.getGoodsSeaWayPointList()) {
                        LocationInfo location = new LocationInfo();
                        location.setName(StringUtils.nullToEmpty(point.getPointAddress()));
                        location.setLatitude(Double.parseDouble(point.getLatitude()));
                        location.setLongitude(Double.parseDouble(point.getLongitude()));
                        location.setType(StringUtils.nullToDefault(point.getLoadTypeAlias(), "-1"));
                        locations.add(location);
                    }
                }
                // 终点
                LocationInfo endLocation = new LocationInfo();
                endLocation.setName(StringUtils.nullToEmpty(goodsSeas.getToRegion()) + StringUtils.nullToEmpty(goodsSeas.getToTown()));
                endLocation.setLatitude(Double.parseDouble(goodsSeas.getToLatitude()));
                endLocation.setLongitude(Double.parseDouble(goodsSeas.getToLongitude()));
                endLocation.setType("1");
                locations.add(endLocation);
            }

        }
        // 零担位置
        else if (driverTradeDetail != null && driverTradeDetail.getWaypointsInfo().getCoords() != null && driverTradeDetail.getWaypointsInfo().getCoords().size() > 0) {
            for (RouteDistance.CoordinateItem item : driverTradeDetail.getWaypointsInfo().getCoords()) {
                LocationInfo point = new LocationInfo();
                point.setName(StringUtils.nullToEmpty(item.getAddress()));
                point.setLatitude(Double.parseDouble(item.getLat()));
                point.setLongitude(Double.parseDouble(item.getLng()));
                point.setType(StringUtils.nullToDefault(item.getSeFlag(), "-1"));
                locations.add(point);
            }
        }

        return locations;
    }

    /**
     * 倒计时
     */
    private void readyCountdown() {

        // 显示抢单结果
        if (title == 4 || title == 6) {
            // Result pages run no timer. The button reads the know text, or contact-shipper for
            // codes 1 and 3.
            readyButton.setBackgroundResource(R.drawable.bg_rob_dispatch);
            readyButton.setText(R.string.know);

            if (1 == resultCode || 3 == resultCode) {
                readyButton.setText("联系货主");
                readyButton.setTextSize(16);
            }

            // 发送消息
            if (1 != resultCode && 3 != resultCode
                    && 8 != resultCode) {
                // Same self-close rule as setRobState: codes 1, 3 and 8 stay open, every other
                // code closes after five seconds.
                handler.sendEmptyMessageDelayed(ActivityHandler.KILLSELF, 1000 * 5);
            }
        }
        // 显示抢单或调度倒计时
        else {

            // 结束
            if (remainingSeconds <= 0) {
                // finish does not return early: the timers below are still created, and onDestroy
                // cancels them.
                finish();
            }

            // 准备
            readyButton.setBackgroundResource(R.drawable.bg_rob_ready);
            // Stage one is a three-second ready timer with one-second steps. Its finish callback
            // starts stage two.
            countdownHelper = CountDownButtonHelper.create().bindButton(readyButton, false)
                    .createTimer("准备", 3, 1)
                    .setFinishListener(new CountDownButtonHelper.FinishListener() {
                        @Override
                        public void onFinish2() {


                            // 倒计时
                            int frameRes = RobResourceMapper.getFrameDrawable(title);
                            // RobResourceMapper returns -1 when the page type has no frame
                            // drawable; the ready background then stays.
                            if (frameRes != -1) {
                                readyButton.setBackgroundResource(frameRes);
                            }
                            // Stage two counts down remainingSeconds under the page's label.
                            // Reassigning countdownHelper lets cancelCountdown and onDestroy stop
                            // this timer instead of the finished ready one.
                            countdownHelper =
                                    CountDownButtonHelper.create().bindButton(readyButton, true)
                                            .createTimer(getButtonText(title), remainingSeconds, 1)
                                            .setTickListener(new CountDownButtonHelper.TickListener() {
                                                @Override
                                                public void onTick2(long until) {
                                                    // With ten seconds left the frame animation starts.
                                                    // The cast fails when the background is not an
                                                    // AnimationDrawable, and the exception is ignored.
                                                    if (until == 10) {
                                                        try {
                                                            ((AnimationDrawable) readyButton.getBackground()).start();
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            })
                                            .setFinishListener(new CountDownButtonHelper.FinishListener() {
                                                @Override
                                                public void onFinish2() {

                                                    // 停止动画
                                                    try {
                                                        ((AnimationDrawable) readyButton.getBackground()).stop();
                                                    } catch (Exception e) {
                                                    }

                                                    // Time ran out without a grab, so the page closes.
                                                    readyButton.setText(R.string.know);
                                                    finish();
                                                }
                                            });
                            countdownHelper.start();
                        }
                    });
            // Starts stage one; stage two exists only after it finishes.
            countdownHelper.start();
        }
    }

    /**
     * 获得按钮文字
     *
     * @param title 数据类型
     */
    private String getButtonText(int title) {
        // Titles 0, 1 and 5 read "grab" and 2 reads "accept"; every other title gets an empty
        // label.
        String text = "";
        switch (title) {
            case 0:
            case 1:
            case 5:
                text = "抢单";
                break;
            case 2:
                text = "接单";
                break;
        }
        return text;
    }

    /**
     * 点击联系货主
     */
    private void callConsignor() {

        // 联系货主
        if (1 == resultCode || 3 == resultCode) {

            try {

                // Only codes 1 and 3 reach the call dialog; an empty number shows a toast instead.
                LogManager.reportEvent(this, "A010602");
                if (TextUtils.isEmpty(tradePhoneNumber)) {
                    ToastUtils.showToast("该货主没有留下电话号码!");
                } else {
                    showCallDialog(tradePhoneNumber);
                }
            } catch (SecurityException e) {
                // A SecurityException here means calling is not permitted, so the user is asked to
                // enable the phone permission.
                ToastUtils.showToast("请打开调用电话的权限");
                e.printStackTrace();
            }
        } else {

            // 结束抢单服务
            finish();
        }
    }

    /**
     * 添加联系货主按钮
     */
    public void showCallShipperButton() {
        // The null check covers calls made before the views are bound.
        if (readyButton != null) {
            readyButton.setText("联系货主");
            readyButton.setTextSize(16);
        }
    }


    /**
     * 点击抢单按钮
     */
    @Click(R.id.btnReady)
    void onRobClick() {

        // 显示结果
        if (title == 4 || title == 6) {
            // On result pages the button either offers a call to the shipper or closes the page.
            callConsignor();
        }
        // 正在抢单
        else {

            // A cached entry under CacheHelper.KEY blocks grabbing; that entry is shown in a
            // dialog instead.
            if (null != CacheHelper.get(CacheHelper.KEY, true)) {
                new PublicAuditShellsImgDialog(this, CacheHelper.get(CacheHelper.KEY, true)).show();
            } else {
                shareOrderLayout.setVisibility(View.GONE);
                // Any speech still playing is stopped before the request goes out.
                if (ManagerHelper.getInstance(this).speaker.isSpeaking()) {
                    ManagerHelper.getInstance(this).speaker.stopSpeaking();
                }
                // The order of checks decides the mode. Title 2 without isExtract accepts with
                // mode 2, title 5 does a merged-trade grab, any other isExtract offer dispatches
                // with mode 5, and everything else grabs with mode 1.
                if (title == 2 && !isExtract) {
                    LoadingBoxDialog.show(this);
                    // 接单按钮
                    LocationScheduler.requestPrimaryLocation();
                    LoadingBoxDialog.show(this);
                    robPresenter.grabOrder(goodsSeas.getGoodsSourceNumber(), 2, LocationJsonBuilder.locTypeToMode(AppPreferences.getString("mode", "")), "");
                    LogManager.logEvent("OPE", "ORDER", 1, "派单接单");
                } else if (title == 5) {
                    // 零担抢单
                    LogManager.logEvent("OPE", "ORDER", 2, "零担抢单");
                    LoadingBoxDialog.show(this);
                    robPresenter.pdGrabOrder(driverTradeDetail.getMergeTradeNumber());

                } else if (isExtract) {
                    // 调度按钮
                    String pushF = TextUtils.isEmpty(pushType) ? "1" : "";
                    // pushF is "1" only when the offer did not come from a push, that is when
                    // pushType is empty.
                    LoadingBoxDialog.show(this);
                    robPresenter.grabOrder(goodsSeas.getGoodsSourceNumber(), 5, LocationJsonBuilder.locTypeToMode(AppPreferences.getString("mode", "")), pushF);
                } else {
                    LoadingBoxDialog.show(this);
                    robPresenter.grabOrder(goodsSeas.getGoodsSourceNumber(), 1, LocationJsonBuilder.locTypeToMode(AppPreferences.getString("mode", "")), "");

                }
            }
        }
    }


    /**
     * 取消倒计时控件
     */
    public void cancelCountdown(CountDownButtonHelper countDownButtonHelper) {

        // A null helper means no timer ran, so the label is left alone; otherwise the button
        // switches to the know text.
        if (countDownButtonHelper != null) {
            countDownButtonHelper.cancel();

            // 按钮
            if (readyButton != null) {
                readyButton.setText(R.string.know);
            }
        }
    }


    /**
     * A separate dialog from LoadingBoxDialog. At most one instance exists, kept until
     * dismissLoading clears the field.
     */
    private WaitDialog2 loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog2(this);
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 倒计时控制器消息设置
     */
    public class ActivityHandler extends Handler {

        /**
         * Weak reference to the activity; messages are ignored once it has been collected.
         */
        private WeakReference<Activity> mActivity;
        public static final int TIMER_FINISH = 1;
        public static final int KILLSELF = 2;

        public ActivityHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case TIMER_FINISH:

                        // TIMER_FINISH closes the wait dialog before finishing; KILLSELF only
                        // finishes.
                        if (loadingDialog != null) {
                            dismissLoading();
                        }
                        SupplyBombFrameActivity.this.finish();
                        break;

                    case KILLSELF:
                        SupplyBombFrameActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void parseExtras(Intent extra) {
        // With no extras nothing changes.
        Bundle bundle = extra.getExtras();
        if (bundle != null) {
            // Each field is overwritten only when its key is present, so values from an earlier
            // intent survive when a new one omits them. For example, a new intent without mTitle
            // keeps the old title.
            if (bundle.containsKey("supplyPushTime")) {
                pushTime = bundle.getString("supplyPushTime");
            }
            if (bundle.containsKey("maxTime")) {
                maxTime = bundle.getInt("maxTime");
            }
            if (bundle.containsKey("mIsExtract")) {
                isExtract = bundle.getBoolean("mIsExtract");
            }
            if (bundle.containsKey("mResultCode")) {
                resultCode = bundle.getInt("mResultCode");
            }
            if (bundle.containsKey("mRefuseNum")) {
                refuseNum = bundle.getInt("mRefuseNum");
            }
            if (bundle.containsKey("mPushType")) {
                pushType = bundle.getString("mPushType");
            }
            if (bundle.containsKey("tradeMobileNumber")) {
                tradePhoneNumber = bundle.getString("tradeMobileNumber");
            }
            if (bundle.containsKey("pkData")) {
                pkData = (DeliveryResultInfo.OrderDetail) bundle.getSerializable("pkData");
            }
            if (bundle.containsKey("goodsseas")) {
                // 货源
                goodsSeas = (GoodsSourceDetail) bundle.getSerializable("goodsseas");
            }
            if (bundle.containsKey("mErgeTradeDetail4DriverVO")) {
                // 零担
                driverTradeDetail = (MergeTradeInfo) bundle.getSerializable("mErgeTradeDetail4DriverVO");
            }
            if (bundle.containsKey("goodsSourceNumber")) {
                // 订单号
                goodsSourceNumber = bundle.getString("goodsSourceNumber");
            }
            if (bundle.containsKey("supplyType")) {
                // 货源类型
                supplyType = bundle.getInt("supplyType");
            }
            if (bundle.containsKey("mTitle")) {
                // 抢单类型
                title = bundle.getInt("mTitle");
            }

            // 派单区分
            if (bundle.containsKey("orderDifferentiation")) {
                orderDifferentiation = bundle.getInt("orderDifferentiation");
            }
        }
    }

    private void showCallDialog(final String number) {

        View view = LayoutInflater.from(this).inflate(
                R.layout.dial_telephone, null);
        TextView telephoneText = (TextView) view.findViewById(R.id.tvTelephone);
        TextView cancelTxt = (TextView) view.findViewById(R.id.tvCancle);
        TextView determineText = (TextView) view.findViewById(R.id.tvDetermine);
        // Callers pass only non-empty numbers; the empty check just guards the label.
        telephoneText.setText(TextUtils.isEmpty(number) ? "" : number);

        // A null dialog means nothing is shown and no listeners are attached.
        final Dialog dialog = DialogHelper.createDialogWithMargin(this, view, 50);

        if (dialog != null) {

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            determineText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    LogManager.logEvent("OPE", "TEL", 7, "接单页面电话");
                    // Dials through PhoneDialer, which receives its own fallback text for an empty
                    // number.
                    PhoneDialer.callPhoneWithTip(SupplyBombFrameActivity.this, number, "该货主没有留下电话号码");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,
            sticky = false,
            priority = 0)
    public void jumpPage(ValueHolder holder) {
        if (holder != null) {
            // Shows the fragment for the event's value but leaves `title` as it was, so button
            // behaviour and later getFragment calls still follow the old page type.
            showFragment(holder.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,
            sticky = false,
            priority = 0)
    public void onActivityBackPressed(TextHolder textHolder) {
        // Title -1 and the non-offer pages just close; live offers send a refusal first.
        if (title == -1) {
            finish();
        } else if (title == 0 || title == 1 || title == 2) {
            LoadingBoxDialog.show(this);
            // The final argument is true only for titles 0 and 1 with empty event text; title 2,
            // or any text at all, gives false.
            robPresenter.refuseOrderByDriver(AppPreferences.getString("partyid", ""), goodsSeas.getGoodsSourceNumber(), AppPreferences.getString("app_stoken", ""), !TextUtils.isEmpty(textHolder.getText()) ? false : (title == 2 ? false : true));
        } else if (title == 5) {
            LoadingBoxDialog.show(this);
            // Merged-trade offers are refused by their merge trade number.
            robPresenter.pdRefuseOrderByDriver(driverTradeDetail.getMergeTradeNumber());
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its finish callback cannot call finish again on a destroyed
        // activity.
        if (countdownHelper != null) {
            countdownHelper.cancel();
        }
        super.onDestroy();
        if (handler != null) {
            // Any queued delayed finish is dropped so it cannot fire on a destroyed activity.
            handler.removeMessages(ActivityHandler.TIMER_FINISH);
            handler.removeMessages(ActivityHandler.KILLSELF);
        }
        // Both loading dialogs are closed along with the activity; unregister pairs with the
        // register call in init.
        dismissLoading();
        LoadingBoxDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While an offer, map or merged-trade page is shown, Back is consumed and does
            // nothing. Other pages finish and then pass the key on.
            if (currentFragment instanceof RobMapFragment || currentFragment instanceof RobOrderFragment || currentFragment instanceof ZeroBearFragment) {
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new offer replaces the current one. Queued closes and the running timer are cleared
        // first, so the old five-second KILLSELF or countdown cannot close the new page.
        if (handler != null) {
            handler.removeMessages(ActivityHandler.TIMER_FINISH);
            handler.removeMessages(ActivityHandler.KILLSELF);
        }
        if (countdownHelper != null) {
            countdownHelper.cancel();
            countdownHelper = null;
        }
        dismissLoading();
        // Extras are read again before loadRobState, so it sees the new title and order data.
        parseExtras(intent);
        loadRobState();
    }

}
