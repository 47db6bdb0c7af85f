/*
 * Runs the home-page logic behind a FirstPageFragment. Each public method sends one asynchronous
 * Retrofit request, built from the party id and token kept in AppPreferences, and its callback
 * writes the result straight into the fragment's views and fields. Methods share state through
 * AppPreferences keys such as "jumpWork", "savePreload", "squarePreservation" and "TimeBombBox",
 * and through fragment fields such as isOnline, attendanceDialog and driverSlideSet. Some calls
 * chain: loadPreload ends in refreshSearchList, going on duty with part-load open calls
 * loadSurplusVolume, and loadCheckInStatus stores the dialog that checkIn later closes. Server
 * error messages go through showErrorMessage, which turns "authorityFailure" into a logout.
 */
package com.bradeno.android.activity.homePage;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.EhuodiSBApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.callback.JsonCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.FrequentRouteItem;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeInfo;
import com.draleno.module.rpc.response.ehuodiapi.OperationLog;
import com.draleno.module.rpc.response.ehuodiapi.Popups;
import com.draleno.module.rpc.response.ehuodiapi.PopupAd;
import com.draleno.module.rpc.response.ehuodiapi.TradeStats;
import com.draleno.module.rpc.response.ehuodiapi.DriverSettings;
import com.draleno.module.rpc.response.ehuodiapi.VehicleCapacity;
import com.draleno.module.rpc.response.ehuodiapi.TradeSummary;
import com.draleno.module.rpc.response.ehuodiapi.SearchPageItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderListActivity;
import com.bradeno.android.dialog.AlreadySignIn;
import com.bradeno.android.dialog.AttendanceAwardDialog;
import com.bradeno.android.dialog.CannotSignIn;
import com.bradeno.android.dialog.ConnectionMode;
import com.bradeno.android.dialog.CurrentlySigned;
import com.bradeno.android.dialog.NoviceRedPacketDialog;
import com.bradeno.android.dialog.SignDialog;
import com.bradeno.common.check.ZeroChargeChecker;
import com.bradeno.common.service.PersonsForegroundService;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.DateTypeAdapter;
import com.bradeno.common.util.SoundPlayer;
import com.bradeno.common.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps no state of its own beyond the fragment reference and the last push-settings dialog.
 * ApiClient.create is called again on every request, so requests can overlap, and their callbacks
 * run in whatever order the responses arrive.
 */
public class FirstPageLogic {

    /**
     * Every view update in this class targets this field. It must be set through the one-argument
     * constructor before any request method runs, because most request builders and every callback
     * dereference it.
     */
    FirstPageFragment firstPageFragment;
    /** The same fragment, under the name the banner callbacks read. */
    FirstPageFragment homeFragment;

    /**
     * Leaves both fragment fields null, so an instance built this way cannot run most of the
     * methods below.
     */
    public FirstPageLogic() {
    }

    /**
     * Stores the same fragment in both fields, so code that reads either name sees one object.
     */
    public FirstPageLogic(FirstPageFragment fragment) {
        this.firstPageFragment = fragment;
        this.homeFragment = fragment;
    }

    /**
     * Replaced with a new dialog on each successful loadPushConfig response. It is public so other
     * classes can reach the most recently created settings dialog.
     */
    public ConnectionMode connectionDialog;
    /**
     * Named logger, used for sign-in dialogs that fail to close and for ranking amounts that fail
     * to parse.
     */
    static final Logger logger = LoggerFactory.getLogger("FirstPageLogic");


    /**
     * Sets the text from unitIndex to the end at 15, with the true flag making that size
     * density-independent; the part before unitIndex keeps the view's own size. A unitIndex of -1,
     * which indexOf returns when the unit is missing, leaves the text unstyled. For "1520.50" with
     * index 4, the span covers ".50".
     */
    private SpannableString createAbsoluteSizeText(String absoluteText, int unitIndex) {
        SpannableString spannableString = new SpannableString(absoluteText);

        if (unitIndex != -1) {
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), unitIndex, absoluteText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 排行榜收入显示样式
     * @param position 列表位置
     * @param textView 数字控件
     * @param revenue 数字
     */
    private void setIncomeText(int position, TextView textView, String revenue) {
        // Only position 2 gets a white foreground span over the whole text; other positions keep
        // the TextView's own color. loadTopRank passes 2 for the first ranking item, which it
        // writes into thirdIncomeText.
        SpannableString spannableString = new SpannableString("收入" + revenue + "元");

        if (position == 2) {
            spannableString.setSpan(new ForegroundColorSpan(firstPageFragment.getResources().getColor(R.color.white)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * A message equal to "authorityFailure" is treated as a lost session: the user is logged out
     * and sent to the login screen. Any other text is shown as a toast exactly as given. msg must
     * be non-null because equals is called on it; callers in this class either check that it is
     * non-empty or pass it through StringUtils.nullToEmpty.
     */
    private void showErrorMessage(Activity activity, String msg) {
        if (msg.equals("authorityFailure")) {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Picks the SupplyBombFrameActivity_ screen from the level text. "立即" opens bombType 0 and
     * "预约" opens bombType 1, both with sourceType 4; "派单" opens bombType 2 with sourceType 5; any
     * other level starts nothing. Example: countDown "45", pushType "dispatch_order" and level
     * "立即" give bombType 2 with limitedTime 45. The same order with countDown "0" keeps "立即",
     * bombType 0 and the default 30.
     */
    private void startSupplyBombForOrder(GoodsSourceDetail orderSource) {
        String tradeStatus = StringUtils.nullToEmpty(orderSource.getLevel());
        int limitedTime = 30;
        // The countdown replaces the default of 30 only when it is present and not "0". The
        // "dispatch_order" override to "派单" is checked only inside this branch, so a zero or empty
        // countdown keeps the server's level.
        if (!TextUtils.isEmpty(orderSource.getCountDown()) && !orderSource.getCountDown().equals("0")) {
            // A non-numeric countdown throws NumberFormatException here; the catch in
            // loadActiveGoods swallows it, and no screen opens.
            limitedTime = Integer.parseInt(orderSource.getCountDown());

            if (!TextUtils.isEmpty(orderSource.getPushType()) && orderSource.getPushType().equals("dispatch_order")) {
                tradeStatus = "派单";
            }
        }

        if (tradeStatus.equals("立即")) {
            SupplyBombFrameActivity_.intent(firstPageFragment.getActivity())
                    .bombType(0)
                    .goodsSourceDetail(orderSource)
                    .limitedTime(limitedTime)
                    .fromHomePage(true)
                    .sourceType(4)
                    .pushType(StringUtils.nullToEmpty(orderSource.getPushType()))
                    .mobileNumber(orderSource.getTradeMobileNumber())
                    .start();
        } else if (tradeStatus.equals("预约")) {
            SupplyBombFrameActivity_.intent(firstPageFragment.getActivity())
                    .bombType(1)
                    .goodsSourceDetail(orderSource)
                    .limitedTime(limitedTime)
                    .fromHomePage(true)
                    .sourceType(4)
                    .pushType(StringUtils.nullToEmpty(orderSource.getPushType()))
                    .mobileNumber(orderSource.getTradeMobileNumber())
                    .start();
        } else if (tradeStatus.equals("派单")) {
            SupplyBombFrameActivity_.intent(firstPageFragment.getActivity())
                    .bombType(2)
                    .goodsSourceDetail(orderSource)
                    .limitedTime(limitedTime)
                    .fromHomePage(true)
                    .sourceType(5)
                    .pushType(StringUtils.nullToEmpty(orderSource.getPushType()))
                    .mobileNumber(orderSource.getTradeMobileNumber())
                    .start();
        }
    }

    /**
     * Merged-goods variant. It always opens bombType 5 with mergeType 1 and sourceType 6, passing
     * the whole MergeTradeInfo and its getFirstFromMobileNumber value. The countdown follows the
     * same rule as in startSupplyBombForOrder: default 30, replaced unless empty or "0".
     */
    private void startSupplyBombForGoods(MergeTradeInfo tradeInfo) {
        int limitedTime = 30;
        if (!TextUtils.isEmpty(tradeInfo.getCountdown()) && !tradeInfo.getCountdown().equals("0")) {
            limitedTime = Integer.parseInt(tradeInfo.getCountdown());
        }

        SupplyBombFrameActivity_.intent(firstPageFragment.getActivity())
                .bombType(5)
                .mergeTradeInfo(tradeInfo)
                .limitedTime(limitedTime)
                .fromHomePage(true)
                .mergeType(1)
                .sourceType(6)
                .mobileNumber(tradeInfo.getFirstFromMobileNumber())
                .start();
    }

    /**
     * Static bridge that lets package code holding a FirstPageLogic send a message through the
     * private showErrorMessage.
     */
    static void callShowErrorMessage(FirstPageLogic logic, Activity activity, String msg) {
        logic.showErrorMessage(activity, msg);
    }

    /**
     * Decides whether the popup ad may be shown. For "one", it shows unless the previous call
     * stored "one" under "frequency". For "week" and "day", it shows when "TimeBombBox" is empty,
     * or when compareDate of today against the stored date plus 3 or plus 1 days returns 1 or 0.
     * Any other frequency never shows.
     */
    private void handleTimeBomb(String frequency, String url, String pictureUrl) {
        boolean display = false;

        if (frequency.equals("one")) {
            String learnPreference = AppPreferences.getString("frequency", "");
            if (learnPreference.equals(frequency)) {
                display = false;
            } else {
                display = true;
            }
        } else if (frequency.equals("week")) {
            // An empty "TimeBombBox" lets the popup show at once. Both dated modes read and write
            // this single date.
            if (!TextUtils.isEmpty(AppPreferences.getString("TimeBombBox", ""))) {
                // The week case adds 3 days to the last display date, and the day case below adds
                // 1. A date stored on day D is compared here with D+3.
                String nextDay = DateUtils.addDays(AppPreferences.getString("TimeBombBox", ""), 3);
                int higherValue = DateUtils.compareDate(DateUtils.getToday(), nextDay);
                if (higherValue == 1 || higherValue == 0) {
                    display = true;
                } else {
                    display = false;
                }
            } else {
                display = true;
            }
        } else if (frequency.equals("day")) {
            if (!TextUtils.isEmpty(AppPreferences.getString("TimeBombBox", ""))) {
                String nextDay = DateUtils.addDays(AppPreferences.getString("TimeBombBox", ""), 1);
                int higherValue = DateUtils.compareDate(DateUtils.getToday(), nextDay);
                if (higherValue == 1 || higherValue == 0) {
                    display = true;
                } else {
                    display = false;
                }
            } else {
                display = true;
            }
        }

        // Today's date is saved before the dialog opens, which starts the next interval for both
        // dated modes. The date is written only when the popup is actually shown.
        if (display) {
            AppPreferences.putString("TimeBombBox", DateUtils.getToday());
            NoviceRedPacketDialog noviceRedPacketDialog = new NoviceRedPacketDialog(firstPageFragment.getActivity(), url, pictureUrl, firstPageFragment.imageLoadListener);
            noviceRedPacketDialog.showDialog();
        }
        // The frequency is stored even when nothing is shown. So the sequence one (shown), one
        // (hidden), day, one shows the last "one" popup again, because the "day" call overwrote
        // the stored value.
        AppPreferences.putString("frequency", frequency);
    }

    /**
     * 刷新小圆点
     */
    final void refreshIndicators() {
        // Clears the old dots first so that repeated calls don't pile them up. It then adds one
        // dot per rankItems entry; each dot's view id is its index from 0 to n-1, and every dot
        // starts with the hui drawable.
        firstPageFragment.circleGroupLayout.removeAllViews();

        for (int i = 0; i < firstPageFragment.rankItems.size(); i++) {
            ImageView imageView = new ImageView(firstPageFragment.getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setId(i);
            imageView.setPadding(10, 0, 0, 0);
            imageView.setImageResource(R.drawable.hui);
            firstPageFragment.circleGroupLayout.addView(imageView);
        }
    }

    /**
     * 获取用户预加载
     */
    public void loadPreload() {
        // Handles the pre-load config response; failures only run the base JsonCallback handling.
        JsonCallback<String> jsonCallback = new JsonCallback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);

                // Only a successful, non-empty body is processed. Any JSON error, such as a
                // missing "count" or "data" key or a non-JSON body, jumps to the catch. That skips
                // the preference writes still pending, the view update and the search-list
                // refresh.
                try {
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(response.body())) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only when count is "1" are the whole body cached under "savePreload"
                            // and its checksum under "configcrc2" for the next request. Otherwise
                            // the earlier cached body stays, and refreshSearchList below re-reads
                            // that older copy.
                            if (jsonObject.getString("count").equals("1")) {
                                AppPreferences.putString("savePreload", response.body());
                                AppPreferences.putString("configcrc2", StringUtils.nullToEmpty(jsonObject.getJSONObject("data").getString("configcrc")));
                            }

                            // The optional keys below are copied whenever they are present,
                            // whatever count says.
                            if (jsonObject.getJSONObject("data").has("preloadUrl")) {
                                AppPreferences.putString("preloadkey", jsonObject.getJSONObject("data").getString("preloadUrl"));
                            }

                            if (jsonObject.getJSONObject("data").has("rsopencitylist")) {
                                AppPreferences.putString("openRrgularList", jsonObject.getJSONObject("data").getString("rsopencitylist"));
                            }

                            if (jsonObject.getJSONObject("data").has("partloadlist")) {
                                AppPreferences.putString("partloadlist", jsonObject.getJSONObject("data").getString("partloadlist"));
                            }

                            if (jsonObject.getJSONObject("data").has("professionalfield")) {
                                AppPreferences.putString("professionalfield", jsonObject.getJSONObject("data").getString("professionalfield"));
                            }

                            // refreshSearchList reads from "savePreload", so it has to run after
                            // the cache write above.
                            firstPageFragment.updateViewState();
                            refreshSearchList();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        EhuodiApi msgApi = ApiClient.create(EhuodiApi.class);
        String configcrc2 = AppPreferences.getString("configcrc2", "");
        String stringSave = AppPreferences.getString("savePreload", "");
        // The stored checksum is sent only when a cached body exists. With no "savePreload", an
        // empty checksum is sent, so a leftover "configcrc2" is never paired with a missing cache.
        msgApi.selectPreLoading(TextUtils.isEmpty(stringSave) ? "" : configcrc2, "driver", "android",
                AppPreferences.getString("imei", ""), DeviceUtil.getVersionName(firstPageFragment.getActivity(), false),
                AppPreferences.getString("app_stoken", "")).enqueue(jsonCallback);
    }

    /**
     * 修改消息推送设置
     *
     * @param dialog    设置弹框
     * @param modeTags  开启的点到单推送模式
     * @param startItem 常跑线路
     */
    public void savePushConfig(final ConnectionMode dialog, final String modeTags, final FrequentRouteItem startItem) {
        // dialog must be non-null, because its activity is read here to build the callback.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(dialog.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<String> response) {
                super.onSuccess(response);
                // On success, shows a toast and closes the settings dialog. A failure with a
                // message goes to showErrorMessage; a failure without one is silent.
                if(!response.isFailed()) {
                    ToastUtils.showToast("设置成功!");

                    if (dialog != null) {
                        dialog.cancel();
                    }
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(dialog.getActivity(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                // Dismisses the loading box once the call completes, including on a timeout,
                // whatever the response was.
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        String partyid = AppPreferences.getString("partyid", "");
        String token = AppPreferences.getString("app_stoken", "");
        String startLatitude = null;
        String startLongitude = null;
        String startAddress = null;
        String endLatitude = null;
        String endLongitude = null;
        String endAddress = null;
        String id = null;

        // With no route, every route field stays null and is passed to updatePushConfig as null.
        // With a route, its id plus both end points' coordinates and addresses are sent.
        if (startItem != null) {
            id = startItem.getDriverOftenLineId();
            startLatitude = startItem.getStartLatitude();
            startLongitude = startItem.getStartLongitude();
            startAddress = startItem.getStartAddress();
            endLatitude = startItem.getEndLatitude();
            endLongitude = startItem.getEndLongitude();
            endAddress = startItem.getEndAddress();
        }

        Call<ApiResponse<String>> call = ehuodiApi.updatePushConfig(partyid, modeTags, token,
                id, startLatitude, startLongitude, startAddress, endLatitude, endLongitude, endAddress);
        call.enqueue(callback);
    }

    /**
     * 给司机上报和记录工作状态
     *
     * @param tag 上传的状态
     */
    public void reportWorkStatus(final String tag) {
        // Any tag other than "上班" is handled as going off duty. The views change only here, after
        // the server accepts the log entry with non-null data; on failure they stay as they were.
        ApiCallback<ApiResponse<OperationLog>> callback = new ApiCallback<ApiResponse<OperationLog>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<OperationLog> response) {
                super.onSuccess(response);
                // One service intent serves both start and stop, and each happens only while
                // "whetheropenforgenservice" is empty.
                Intent service = new Intent(firstPageFragment.getActivity(), PersonsForegroundService.class);
                if (!response.isFailed() && response.getData() != null) {
                    if (tag.equals("上班")) {
                        if (TextUtils.isEmpty(AppPreferences.getString("whetheropenforgenservice", ""))) {
                            firstPageFragment.getActivity().startService(service);
                        }
                        // isOnline is recomputed only here, when going on duty; syncWorkStatus
                        // reads it without recomputing it.
                        firstPageFragment.isOnline = ZeroChargeChecker.isPartLoadOpen(); /*  是否开启了零担 */
                        Random random = new Random();
                        // nextInt(5) yields 0 to 4, so startWorkSounds needs at least five
                        // entries.
                        int randInt = random.nextInt(5);
                        SoundPlayer.play(firstPageFragment.getActivity(), SoundPlayer.startWorkSounds[randInt]); /* 开始上班播放音效 */
                        firstPageFragment.setUpLayout.setVisibility(View.VISIBLE);
                        firstPageFragment.workButton.setVisibility(View.GONE);
                        firstPageFragment.activeSearchLayout.setVisibility(View.VISIBLE);
                        // Caching the status under "jumpWork" lets syncWorkStatus skip redrawing
                        // when the server reports the same state.
                        AppPreferences.putString("jumpWork", "上班");

                        // With part-load open, the volume slider replaces the ranking and the
                        // remaining volume is fetched. loadSurplusVolume's completion dismisses
                        // the loading box shown here.
                        if (firstPageFragment.isOnline) {
                            firstPageFragment.driverSlideSet.setVisibility(View.VISIBLE);
                            firstPageFragment.rankingLayout.setVisibility(View.GONE); /* 排行榜隐藏 */
                            LoadingBoxDialog.show(firstPageFragment.getActivity());
                            loadSurplusVolume();
                        } else {
                            firstPageFragment.driverSlideSet.setVisibility(View.GONE);
                            firstPageFragment.rankingLayout.setVisibility(View.VISIBLE); /* 排行榜可见 */
                        }
                    } else {
                        if (TextUtils.isEmpty(AppPreferences.getString("whetheropenforgenservice", "")))     {
                            // When going off duty, notification 39 is cancelled together with
                            // stopping the foreground service.
                            NotificationManager notificationManager = (NotificationManager) firstPageFragment.getActivity().getSystemService(firstPageFragment.getActivity().NOTIFICATION_SERVICE);  //id是自己定义的Notifi cation的id
                            notificationManager.cancel(39);
                            firstPageFragment.getActivity().stopService(service);
                        }


                        SoundPlayer.play(firstPageFragment.getActivity(), SoundPlayer.stopWorkSound);  /* 结束上班播放音效 */
                        AppPreferences.putString("jumpWork", "下班");
                        firstPageFragment.setUpLayout.setVisibility(View.GONE);
                        firstPageFragment.workButton.setVisibility(View.VISIBLE);
                        firstPageFragment.rankingLayout.setVisibility(View.VISIBLE);
                        firstPageFragment.driverSlideSet.setVisibility(View.GONE);

                    }
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<OperationLog>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                LoadingBoxDialog.dismiss();
            }
        };


        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        // Logs the tag against the stored party id and token; the callback branches on the same
        // tag.
        Call<ApiResponse<OperationLog>> call = ehuodiApi.insertActionLogByPartyId(AppPreferences.getString("partyid", ""), tag, AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 上传司机剩余体积
     */
    public void uploadSurplusVolume(final String upValue, final double downValue, final boolean downAnimate) {
        // upValue is the new volume, and downValue is the value the slider returns to on a
        // timeout. "squarePreservation" takes upValue only after the server confirms with non-null
        // data.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<String> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    AppPreferences.putString("squarePreservation", upValue);
                    ToastUtils.showToast(StringUtils.nullToEmpty(response.getMessage()));
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                // Only a timeout moves the slider back to downValue (animated if downAnimate) and
                // shows a network-delay toast. A failed response leaves the slider at the new
                // value.
                if(isTimeout) {
                    firstPageFragment.driverSlideSet.setVolume(downValue, downAnimate);
                    ToastUtils.showToast("网络延迟，请稍后再试!");
                }
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<String>> call = ehuodiApi.updateSurplusVolume(AppPreferences.getString("partyid", ""),upValue,AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 检索司机未完成的活跃货源
     */
    public void loadActiveGoods(String latitude, String longitude) {
        // Parses the raw JSON body. "result", "count", "data" and "msg" must all be present,
        // because getString throws on a missing key, and the catch then drops the whole response
        // silently.
        ApiCallback<String> callback = new ApiCallback<String>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String result = StringUtils.nullToEmpty(jsonObject.getString("result"));
                        String count = StringUtils.nullToEmpty(jsonObject.getString("count"));
                        String data = StringUtils.nullToEmpty(jsonObject.getString("data"));
                        String msg = StringUtils.nullToEmpty(jsonObject.getString("msg"));

                        if (result.equals("success")) {
                            // The order sound plays on every success, even when data turns out to
                            // be empty.
                            SoundPlayer.play(firstPageFragment.getActivity(), R.raw.dingdan_voice);
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObject = new JSONObject(data);
                                // DateTypeAdapter handles Date fields during this parse;
                                // serializeNulls affects only writing JSON, not reading it.
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapter(Date.class, new DateTypeAdapter())
                                        .serializeNulls()
                                        .create();

                                // isNull is true both for a missing "goodsseasid" and for a JSON
                                // null, so either case sends the data to the merged-goods screen.
                                // A real id sends it to the single-order screen.
                                if (dataObject.isNull("goodsseasid")) {
                                    MergeTradeInfo info = gson.fromJson(data, new TypeToken<MergeTradeInfo>() {
                                    }.getType());
                                    startSupplyBombForGoods(info);
                                } else {
                                    GoodsSourceDetail goodsDetail = gson.fromJson(data, new TypeToken<GoodsSourceDetail>() {
                                    }.getType());
                                    startSupplyBombForOrder(goodsDetail);
                                }
                            } else {
                                ToastUtils.showToast("没有获取数据");
                            }
                        } else {
                            // When the result is not "success", data "RESULT-1" with count 0 opens
                            // bombType 4, pageType 6. Any other count opens OutOfOrderListActivity
                            // with the count as a string extra; for example, count "3" passes "3".
                            // A non-numeric count throws and is caught below.
                            if (data.equals("RESULT-1")) {
                                if (Integer.parseInt(count) == 0) {
                                    SupplyBombFrameActivity_.intent(firstPageFragment.getActivity())
                                            .bombType(4)
                                            .pageType(6)
                                            .start();
                                } else {
                                    Intent intent = new Intent(firstPageFragment.getActivity(), OutOfOrderListActivity.class);
                                    intent.putExtra("count", count);
                                    firstPageFragment.startActivity(intent);
                                }
                            } else {
                                showErrorMessage(firstPageFragment.getActivity(), msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean isTimeout) {
                // Runs on completion whatever the outcome: it restores the rotating image, stops
                // and hides the ripple, and dismisses the loading box, so the search animation
                // always ends.
                super.onComplete(call, isTimeout);
                firstPageFragment.rotoImage.setVisibility(View.VISIBLE);
                firstPageFragment.rotoImage.startAnimation(firstPageFragment.rotateAnimation);
                firstPageFragment.rippleImage.clearAnimation();
                firstPageFragment.rippleImage.setVisibility(View.GONE);
                LoadingBoxDialog.dismiss();
            }
        };


        // Drivers whose "golddriverstatus" is "已开通" use selectGoodsActiveRequest, which also names
        // the GCJ02 coordinate system. All others use selectNewGoodsActiveRequest with only the
        // coordinates.
        String achieve = AppPreferences.getString("golddriverstatus", "");

        if (!StringUtils.nullToEmpty(achieve).equals("已开通")) {
            EhuodiSBApi ehuodiSBApi = ApiClient.create(EhuodiSBApi.class);
            Call<String> selectNewGoodsActiveRequest = ehuodiSBApi.selectNewGoodsActiveRequest(latitude, longitude);
            selectNewGoodsActiveRequest.enqueue(callback);
        } else {
            EhuodiSBApi ehuodiSBApi = ApiClient.create(EhuodiSBApi.class);
            Call<String> selectGoodsActiveRequest = ehuodiSBApi.selectGoodsActiveRequest(latitude, "GCJ02", longitude);
            selectGoodsActiveRequest.enqueue(callback);
        }
    }

    /**
     * 获取宣传横幅列表
     *
     * @param params 参数
     */
    public void loadDrumbeatingList(Map<String, String> params) {
        // BannerCallback handles parsing and display; it receives this instance and the activity.
        BannerCallback callback = new BannerCallback(this, firstPageFragment.getActivity());

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        ehuodiApi.selectUsingDrumbeatingList(params).enqueue(callback);
    }

    /**
     * 同步获取司机上班状态
     */
    public void syncWorkStatus(final boolean starLocate) {
        // Brings the app in line with the work state the server has recorded. starLocate asks for
        // location tracking to start when the server says the driver is on duty.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<String> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    String status = StringUtils.nullToEmpty(response.getData());

                    // An on-duty answer starts the service when "whetheropenforgenservice" is
                    // empty; otherwise it cancels notification 39 and stops the service. An
                    // off-duty answer leaves the service alone.
                    if ("上班".equals(response.getData())) {
                        Intent intentService = new Intent(firstPageFragment.getActivity(), PersonsForegroundService.class);
                        if (TextUtils.isEmpty(AppPreferences.getString("whetheropenforgenservice", ""))) {
                            firstPageFragment.getActivity().startService(intentService);
                        } else {
                            NotificationManager notificationManager = (NotificationManager) firstPageFragment.getActivity().getSystemService(firstPageFragment.getActivity().NOTIFICATION_SERVICE);  //id是自己定义的Notifi cation的id
                            notificationManager.cancel(39);
                            firstPageFragment.getActivity().stopService(intentService);
                        }
                    }

                    if (starLocate) {
                        if ("上班".equals(status)) {
                            firstPageFragment.startLocating(true);
                        }
                    }

                    // Views are redrawn only when the server status differs from the cached
                    // "jumpWork"; when they match, nothing changes. Any status other than "上班",
                    // including an empty one, is drawn as off duty and resets
                    // AppConstants.NO_SELECTION to 0.
                    if (!status.equals(AppPreferences.getString("jumpWork", ""))) {
                        AppPreferences.putString("jumpWork", status);
                        if (status.equals("上班")) {
                            firstPageFragment.workButton.setVisibility(View.GONE);
                            firstPageFragment.setUpLayout.setVisibility(View.VISIBLE);
                            firstPageFragment.activeSearchLayout.setVisibility(View.VISIBLE);
                            // isOnline is not recomputed here, so it keeps whatever value was last
                            // set on the fragment.
                            if (firstPageFragment.isOnline) {
                                firstPageFragment.driverSlideSet.setVisibility(View.VISIBLE);
                                firstPageFragment.rankingLayout.setVisibility(View.GONE);
                            } else {
                                firstPageFragment.driverSlideSet.setVisibility(View.GONE);
                                firstPageFragment.rankingLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            firstPageFragment.setUpLayout.setVisibility(View.GONE);
                            firstPageFragment.workButton.setVisibility(View.VISIBLE);
                            firstPageFragment.rankingLayout.setVisibility(View.VISIBLE);
                            firstPageFragment.driverSlideSet.setVisibility(View.GONE);
                            AppConstants.NO_SELECTION = 0;
                        }
                    }
                } else {
                    // A failed response with a message still starts location tracking, whatever
                    // starLocate is.
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                        firstPageFragment.startLocating(true);
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                // A timeout resets NO_SELECTION to 0, the same as going off duty does.
                if(isTimeout) {
                    AppConstants.NO_SELECTION = 0;
                }
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<String>> call = ehuodiApi.selectActionLogActionByPartyId(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 刷新搜索页列表，最多保留四项
     */
    public synchronized void refreshSearchList() {
        // synchronized on this instance so that concurrent calls cannot interleave the clear and
        // addAll on driverItems. Any error, such as a missing "data" or "searchpagelist" key or
        // bad JSON in the cache, is swallowed and leaves the list unchanged.
        try {
            if (!TextUtils.isEmpty(AppPreferences.getString("savePreload", ""))) {
                JSONObject jsonObject = new JSONObject(AppPreferences.getString("savePreload", ""));
                JSONArray pushData = jsonObject.getJSONObject("data").getJSONArray("searchpagelist");
                Type type = new TypeToken<List<SearchPageItem>>() {
                }.getType();

                Gson gson = new Gson();
                List<SearchPageItem> items = gson.fromJson(pushData.toString(), type);

                // An empty parsed list leaves the current items on screen; only a non-empty list
                // replaces them.
                if (items.size() > 0) {
                    if (firstPageFragment.driverItems.size() > 0) {
                        firstPageFragment.driverItems.clear();
                    }

                    // Trims the list to its first four entries: with six items, index 4 is removed
                    // twice, keeping indexes 0 to 3.
                    if (items.size() > 4) {
                        while (4 < items.size()) {
                            items.remove(4);
                        }
                    }

                    firstPageFragment.driverItems.addAll(items);
                    firstPageFragment.recyclerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取用户弹窗广告
     *
     * @param params 所需要的参数
     */
    public void loadDrumbeatingPopup(Map<String, String> params) {
        // Only the first popup in the list is used, and its frequency is trimmed before matching;
        // a null frequency would throw on toString. This callback does not override onComplete, so
        // it never dismisses the loading box.
        ApiCallback<ApiResponse<Popups>> callback = new ApiCallback<ApiResponse<Popups>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<Popups> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    List<PopupAd> popupAdList = response.getData().getPopups().getPopupList();
                    if (popupAdList.size() > 0) {
                        // 弹窗参数 frequency 弹出频率, url 链接地址, img 图片地址
                        handleTimeBomb(popupAdList.get(0).getFrequency().toString().trim(), popupAdList.get(0).getUrl(), popupAdList.get(0).getImg());
                    }
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<Popups>> call = ehuodiApi.selectUsingDrumbeatingListPopup(params);
        call.enqueue(callback);
    }

    /**
     * Another name for checkIn; both lead to the same request.
     */
    public void signIn() {
        checkIn();
    }

    /**
     * 司机签到
     */
    public void checkIn() {
        // A confirmed check-in first closes and clears the award dialog that loadCheckInStatus may
        // have stored. If none is stored, the cancel call throws and the failure is only logged.
        ApiCallback<ApiResponse<Map<String, Integer>>> callback = new ApiCallback<ApiResponse<Map<String, Integer>>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<Map<String, Integer>> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    try {
                        firstPageFragment.attendanceDialog.cancel();
                        firstPageFragment.attendanceDialog = null;
                    } catch (Exception e) {
                        logger.info("关闭签到弹框失败");
                    }
                    // Reads the reward from the "amount" key; String.valueOf turns a missing
                    // amount into the text "null".
                    String value = "" + String.valueOf(response.getData().get("amount"));
                    // The dialog receives response.getCount() together with the amount text.
                    new SignDialog(firstPageFragment.getActivity(), response.getCount(), value).show();
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<Map<String, Integer>>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<Map<String, Integer>>> call = ehuodiApi.insertCheckInByPartyId(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 获取司机当日排行
     */
    public void loadTopRank() {
        // Keeps the whole summary on the fragment as driverInfo. Item 0 fills secondImage,
        // secondNameText and thirdIncomeText (white, position 2). Item 1 fills firstImage,
        // firstNameText and firstIncomeText. Item 2 fills thirdImage, thirdNameText and
        // secondIncomeText. A slot with no matching item is left untouched.
        ApiCallback<ApiResponse<TradeSummary>> callback = new ApiCallback<ApiResponse<TradeSummary>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<TradeSummary> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    firstPageFragment.driverInfo = response.getData();
                    if (firstPageFragment.driverInfo.getItems().size() > 0) {
                        TradeSummary.PartyTrade party = firstPageFragment.driverInfo.getItems().get(0);
                        if (!TextUtils.isEmpty(firstPageFragment.driverInfo.getItems().get(0).getUrl())) {
                            ImageLoader.getInstance().displayImage(party.getUrl(), firstPageFragment.secondImage, firstPageFragment.imageOptions, firstPageFragment.imageLoadListener);
                        }

                        if (!TextUtils.isEmpty(party.getAmount())) {
                            try {
                                // The int cast truncates amounts to whole numbers, so "1234.56" is
                                // shown as 收入1234元. A non-numeric amount is logged and shown
                                // exactly as given.
                                setIncomeText(2, firstPageFragment.thirdIncomeText, String.valueOf((int) Double.parseDouble(party.getAmount())));
                            } catch (Exception e) {
                                logger.info("排行榜数字转换失败->{}", party.getAmount());
                                setIncomeText(2, firstPageFragment.thirdIncomeText, String.valueOf(party.getAmount()));
                            }
                        }
                        firstPageFragment.secondNameText.setText(party.getRealName());
                    }

                    if (firstPageFragment.driverInfo.getItems().size() > 1) {
                        TradeSummary.PartyTrade party = firstPageFragment.driverInfo.getItems().get(1);
                        if (!TextUtils.isEmpty(firstPageFragment.driverInfo.getItems().get(1).getUrl())) {
                            ImageLoader.getInstance().displayImage(party.getUrl(), firstPageFragment.firstImage, firstPageFragment.imageOptions, firstPageFragment.imageLoadListener);
                        }
                        firstPageFragment.firstNameText.setText(party.getRealName());
                        if (!TextUtils.isEmpty(party.getAmount())) {
                            try {
                                setIncomeText(1, firstPageFragment.firstIncomeText, String.valueOf((int) Double.parseDouble(party.getAmount())));
                            } catch (Exception e) {
                                logger.info("排行榜数字转换失败->{}", party.getAmount());
                                setIncomeText(1, firstPageFragment.firstIncomeText, String.valueOf(party.getAmount()));
                            }
                        }
                    }

                    if (firstPageFragment.driverInfo.getItems().size() > 2) {
                        TradeSummary.PartyTrade party = firstPageFragment.driverInfo.getItems().get(2);
                        if (!TextUtils.isEmpty(firstPageFragment.driverInfo.getItems().get(2).getUrl())) {
                            ImageLoader.getInstance().displayImage(party.getUrl(), firstPageFragment.thirdImage, firstPageFragment.imageOptions, firstPageFragment.imageLoadListener);
                        }

                        firstPageFragment.thirdNameText.setText(party.getRealName());
                        if (!TextUtils.isEmpty(party.getAmount())) {
                            try {
                                setIncomeText(3, firstPageFragment.secondIncomeText, String.valueOf((int) Double.parseDouble(party.getAmount())));
                            } catch (Exception e) {
                                logger.info("排行榜数字转换失败->{}", party.getAmount());
                                setIncomeText(3, firstPageFragment.secondIncomeText, String.valueOf(party.getAmount()));
                            }
                        }
                    }
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<TradeSummary>> call = ehuodiApi.selectTopRank(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 获取司机消息推送设置
     */
    public void loadPushConfig() {
        // Each success builds a new ConnectionMode from the push config, the tag ids and the
        // often-run route. It shows the dialog under the tag "ConnectionMode" and keeps it in
        // connectionDialog; savePushConfig takes a dialog of this type.
        ApiCallback<ApiResponse<DriverSettings>> callback = new ApiCallback<ApiResponse<DriverSettings>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<DriverSettings> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    DriverSettings info = response.getData();
                    String connectTags = StringUtils.nullToEmpty(info.getPushConfig());
                    String openTags = StringUtils.nullToEmpty(info.getTagsId());
                    connectionDialog = new ConnectionMode();
                    connectionDialog.setParams(connectTags, openTags, info.getDriverOftenLine());
                    connectionDialog.show(firstPageFragment.getFragmentManager(), "ConnectionMode");
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<DriverSettings>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<DriverSettings>> call = ehuodiApi.selectDriverPushConfig(AppPreferences.getString("partyid", ""), "GCJ02", AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 判断签到按钮的状态变化
     */
    public void loadCheckInStatus() {
        // Maps the server's check-in code to one reaction: 3 shows CannotSignIn, 4
        // CurrentlySigned, 5 AlreadySignIn and 6 the award dialog; 1 and 2 only show a toast; any
        // other code does nothing. The codes that need a count parse it with Integer.parseInt,
        // which throws on a non-numeric count, and nothing here catches it.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<String> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    String tag = StringUtils.nullToEmpty(response.getData());
                    if (tag.equals("CHECKIN-3")) {
                        int contSign = Integer.parseInt(response.getCount());
                        new CannotSignIn(firstPageFragment.getActivity(), contSign).show();
                    }

                    if (tag.equals("CHECKIN-6")) {
                        int contSign = Integer.parseInt(response.getCount());
                        // The award dialog is stored on the fragment so that checkIn can close it
                        // after a successful sign-in.
                        firstPageFragment.attendanceDialog = new AttendanceAwardDialog(firstPageFragment, contSign, 0);
                        firstPageFragment.attendanceDialog.show();
                    }

                    if (tag.equals("CHECKIN-5")) {
                        int contSign = Integer.parseInt(response.getCount());
                        new AlreadySignIn(firstPageFragment.getActivity(), contSign).show();
                    }
                    if (tag.equals("CHECKIN-2") || tag.equals("CHECKIN-1")) {
                        // 当前不是工作状态时提示上班
                        ToastUtils.showToast("点击上班，再来签到吧");
                    }

                    if (tag.equals("CHECKIN-4")) {
                        int contSign = Integer.parseInt(response.getCount());
                        new CurrentlySigned(firstPageFragment.getActivity(), contSign).show();
                    }
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<String>> call = ehuodiApi.selectCheckInToday(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 获取本周内数据统计
     */
    public void loadWeekStatistics() {
        // Fills three figures: the trade sum as plain text, the weekly income with its decimals
        // shrunk, and the dispatch rating as a formatted percentage.
        ApiCallback<ApiResponse<TradeStats>> callback = new ApiCallback<ApiResponse<TradeStats>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<TradeStats> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    TradeStats info = response.getData();
                    String.valueOf(info.getTradeCount());
                    String stringCount = StringUtils.nullToEmpty(info.getDispatchRating());
                    String stringSingular = String.valueOf(info.getTradeSum());
                    String weekIncome = String.valueOf(info.getWeekIncome());
                    firstPageFragment.singularNumberText.setText(stringSingular);

                    // indexOf(".") splits off the decimals: "1520.5" keeps "1520" at full size and
                    // sets ".5" at 15. A whole number gives -1, so no span is applied.
                    if (!TextUtils.isEmpty(weekIncome))
                        firstPageFragment.flowingWaterText.setText(createAbsoluteSizeText(weekIncome, weekIncome.indexOf(".")));

                    if (!TextUtils.isEmpty(stringCount)) {
                        // The rating goes through the fragment's numberFormat and gets "%"
                        // appended, and only the "%" is shrunk. parseDouble throws on a
                        // non-numeric rating, and nothing here catches it.
                        String percentage = firstPageFragment.numberFormat.format(Double.parseDouble(stringCount)) + "%";
                        firstPageFragment.turnoverRateText.setText(createAbsoluteSizeText(percentage, percentage.indexOf("%")));
                    }
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        showErrorMessage(firstPageFragment.getActivity(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<TradeStats>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<TradeStats>> call = ehuodiApi.selectDataOfWeekStatic(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    /**
     * 获取司机剩余体积
     */
    public void loadSurplusVolume() {
        // Stores the remaining and maximum volume, moves the slider to the remaining value with
        // animation, and refreshes it. An empty remaining volume changes nothing.
        ApiCallback<ApiResponse<VehicleCapacity>> callback = new ApiCallback<ApiResponse<VehicleCapacity>>(firstPageFragment.getActivity()) {
            @Override
            public void onSuccess(@NonNull ApiResponse<VehicleCapacity> response) {
                super.onSuccess(response);
                if(!response.isFailed() && response.getData() != null) {
                    VehicleCapacity info = response.getData();
                    if (!TextUtils.isEmpty(info.getSurplusVolume())) {
                        AppPreferences.putString("squarePreservation", info.getSurplusVolume());
                        AppPreferences.putString("maxvolume", info.getMaxVolume());
                        // parseDouble throws on a non-numeric remaining volume, and that happens
                        // after both preferences have already been written.
                        firstPageFragment.driverSlideSet.setVolume(Double.parseDouble(info.getSurplusVolume()), true);
                        firstPageFragment.driverSlideSet.refreshVolume();
                    }
                } else {
                    // Unlike the other loaders, a failed response here reacts only to
                    // "authorityFailure"; any other message is dropped without a toast.
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        if (response.getMessage().equals("authorityFailure")) {
                            AppUtil2.logoutAndGoToLogin(firstPageFragment.getActivity(), "权限失效，请重新登录");
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<VehicleCapacity>> call, boolean isTimeout) {
                super.onComplete(call, isTimeout);
                // Also dismisses the loading box that reportWorkStatus shows before it calls this
                // method.
                LoadingBoxDialog.dismiss();
            }
        };

        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<VehicleCapacity>> call = ehuodiApi.selectSurplusVolume(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }
}
