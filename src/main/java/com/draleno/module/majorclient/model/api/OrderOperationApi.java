/*
 * Runs the server calls for a large-customer order's loading and discharge screens and writes each
 * result back into the screen that made the instance. Every request method builds an ApiCallback,
 * enqueues an ApiClient call carrying the stored app_stoken, and in onResult either shows the
 * server message on failure or updates the activity's public fields and opens a dialog or screen;
 * onComplete closes the loading dialog. Methods bound to the loading activity and those bound to
 * the discharge activity share only goodsDialog. loadTradeInfo has to succeed before
 * loadGoodsInfo, which reads the trade it stores.
 */
package com.draleno.module.majorclient.model.api;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity;
import com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity;
import com.draleno.module.majorclient.ui.activity.NavigationDischargeActivity_;
import com.draleno.module.majorclient.ui.activity.UnloadingListActivity_;
import com.draleno.module.majorclient.ui.activity.WorkVerifyActivity_;
import com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog;
import com.draleno.module.majorclient.ui.dialog.ContactListDialog;
import com.draleno.module.majorclient.util.ToastHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.QueryTrajectoryApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.QueryTrajectoryapi.SelectLbsTrackByPartyId;
import com.draleno.module.rpc.response.ehuodiapi.SelectBusinessTradeInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectGoodsInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectTransportInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.StatusChangeEvent;
import com.draleno.module.rpc.response.TrajectoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class OrderOperationApi {
    /**
     * Only one of the two activity fields is set, by whichever constructor was used, and the other
     * stays null, so each request method works only on an instance built with the activity its
     * callback touches.
     */
    private LargeCustomerLoadingOperationActivity loadingActivity;
    private CompleteDischargeActivity dischargeActivity;
    /**
     * Public; loadGoodsInfo dismisses one that is still showing before replacing it, so at most
     * one goods dialog comes from this instance at a time.
     */
    public ConfirmGoodsDialog goodsDialog;
    private static Logger logger = LoggerFactory.getLogger("OrderOperationApi");

    public OrderOperationApi(LargeCustomerLoadingOperationActivity activity) {
        this.loadingActivity = activity;
    }

    public OrderOperationApi(CompleteDischargeActivity activity) {
        this.dischargeActivity = activity;
    }


    /**
     * Needs the loading-activity constructor. Stores the reply in businessTrade, which
     * loadGoodsInfo reads later, so this has to have succeeded before goods are loaded.
     */
    public void loadTradeInfo(final String tradeNumber) {
        ApiCallback<ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry>> callback = new ApiCallback<ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry>>(loadingActivity) {
            @Override
            public void onResult(ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        loadingActivity.businessTrade = response.getData();
                        loadingActivity.refreshOrderInfo();
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        // Every request here passes the saved app_stoken, which is an empty string when none is
        // stored.
        ApiClient.create(EhuodiApi.class).selectBusinessTradeInfoByTradeNumber(tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Needs the discharge-activity constructor. type 1 opens the navigation screen with the
     * waypoints and type 2 opens the unloading list; any other type, or null data, ends with
     * nothing opened.
     */
    public void loadWaypoints(final String tradeNumber, final int type) {
        ApiCallback<ApiResponse<ArrayList<SelectDistributeWaypointsEntry>>> callback = new ApiCallback<ApiResponse<ArrayList<SelectDistributeWaypointsEntry>>>(dischargeActivity) {
            @Override
            public void onResult(ApiResponse<ArrayList<SelectDistributeWaypointsEntry>> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        if (response.getData() != null) {
                            if (type == 1) {
                                NavigationDischargeActivity_.intent(dischargeActivity)
                                        .waypoints(response.getData())
                                        .start();
                            } else if (type == 2) {
                                // Both stay empty unless the route type and order way match below,
                                // so the unloading list gets blank amount and payment text for
                                // every other order.
                                String cash = "";
                                String paymentReceived = "";
                                // For the matching case the amount comes from getDelegateAmount
                                // and the payment text depends on getShowDelegateBtn: true picks
                                // the first label, false the second.
                                if (TextUtils.equals(dischargeActivity.tradeInfo.getRouteType(), "班车") && TextUtils.equals(dischargeActivity.tradeInfo.getOrderWay(), "0")) {
                                    cash = dischargeActivity.tradeInfo.getDelegateAmount();
                                    paymentReceived = dischargeActivity.tradeInfo.getShowDelegateBtn() ? "未收款" : "已收款";
                                }

                                // pos is passed as a boolean that is true only when getPos()
                                // equals 1; tradeInfo must already be set by
                                // loadDischargeTradeInfo, or these reads throw.
                                UnloadingListActivity_.intent(dischargeActivity)
                                        .delegateAmount(cash)
                                        .paymentStatus(paymentReceived)
                                        .tradeNumber(tradeNumber)
                                        .waypoints(response.getData())
                                        .pos(dischargeActivity.tradeInfo.getPos() == 1)
                                        .orderWay(dischargeActivity.tradeInfo.getOrderWay())
                                        .routeType(dischargeActivity.tradeInfo.getRouteType())
                                        .start();
                            }
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<ArrayList<SelectDistributeWaypointsEntry>>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectDistributeWaypoints(tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }


    /**
     * Needs the loading-activity constructor. The contacts list is replaced, not merged: old
     * entries are cleared first, so a reply with null data leaves it empty and shows no dialog.
     */
    public void loadContacts(String tradeNumber, String contact) {
        ApiCallback<ApiResponse<List<SelectContactInfoListEntry>>> callback = new ApiCallback<ApiResponse<List<SelectContactInfoListEntry>>>(loadingActivity) {
            @Override
            public void onResult(ApiResponse<List<SelectContactInfoListEntry>> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        if (loadingActivity.contacts.size() > 0) {
                            loadingActivity.contacts.clear();
                        }

                        if (response.getData() != null) {
                            loadingActivity.contacts.addAll(response.getData());
                            new ContactListDialog(loadingActivity, response.getData()).show();
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<List<SelectContactInfoListEntry>>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectContactInfoList(tradeNumber, contact, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }


    /**
     * Needs the discharge-activity constructor; the party id saved at registration is sent with
     * the time window.
     */
    public void loadTrajectory(String tradeNumber, String startTime, String endTime) {
        ApiCallback<TrajectoryResponse<List<SelectLbsTrackByPartyId>>> callback = new ApiCallback<TrajectoryResponse<List<SelectLbsTrackByPartyId>>>(dischargeActivity) {
            @Override
            public void onResult(TrajectoryResponse<List<SelectLbsTrackByPartyId>> response) {
                // A failure with an empty message is silent, and an empty track list changes
                // nothing, so the previous trackPoints and drawing stay.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            dischargeActivity.trackPoints.clear();
                            dischargeActivity.trackPoints.addAll(response.getData());

                            // Drawing is posted to the UI thread because it touches the map view.
                            dischargeActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    dischargeActivity.drawTrackRoute();
                                }
                            });

                            // new Handler() binds to the looper of the thread running onResult;
                            // zoom is scheduled 600 ms later so it comes after the drawing posted
                            // just above.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    dischargeActivity.zoomToTrack();
                                }
                            }, 600);
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<TrajectoryResponse<List<SelectLbsTrackByPartyId>>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(QueryTrajectoryApi.class).selectLbsTrackByPartyIdV2(tradeNumber, startTime, endTime, AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Needs the loading-activity constructor. On success the screen switches to its next state
     * locally, without reloading the trade, and the posted StatusChangeEvent lets EventBus
     * subscribers refresh.
     */
    public void updateStatusToWaitPay(String tradeNumber, String tradeStatus, String location, String locationcode) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(loadingActivity) {
            @Override
            public void onResult(ApiResponse<String> response) {
                if (response.isFailed()) {
                    // The dialog is closed here and again in onComplete; dismissing twice is part
                    // of the flow.
                    LoadingBoxDialog.dismiss();
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        loadingActivity.tvActionHint.setText("装货完成");
                        loadingActivity.tradeStatus = "待装货";
                        loadingActivity.titleView.setTitle("待装货");
                        ToastHelper.showImageToast(loadingActivity, "签到成功", 0);
                        EventBus.getDefault().post(new StatusChangeEvent());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        // The saved imei is sent as well, empty when none is stored.
        ApiClient.create(EhuodiApi.class).updateTradeStatusToWaitPay(tradeNumber, tradeStatus, location, locationcode, AppPreferences.getString("imei", ""), AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }



    /**
     * location must be non-null. Each coordinate is turned into its String form and must pass
     * every check in turn: not the unresolved marker, numeric text and greater than zero. Latitude
     * 31.2 and longitude 121.5 pass; 0.0 passes the pattern but fails the last check; -74.0 and
     * exponent forms like 1.0E-5 already fail isNumeric, since the pattern has no sign or
     * exponent.
     */
    public static boolean isValidLocation(BDLocation location) {
        boolean isCorrect = false;

        String mLatitudeStr = String.valueOf(location.getLatitude());
        String mLongitudeStr = String.valueOf(location.getLongitude());

        // 4.9E-324 is Double.MIN_VALUE, reported for a coordinate that was not resolved
        if (TextUtils.equals("4.9E-324", mLatitudeStr) || TextUtils.equals("4.9E-324", mLongitudeStr)) {
            logger.info("mLatitude=4.9E-324");
        } else if (TextUtils.isEmpty(mLatitudeStr) || TextUtils.isEmpty(mLongitudeStr)) {
            logger.info("mLatitude=null&&mLongitude=null");
        } else if (!isNumeric(mLatitudeStr) || !isNumeric(mLongitudeStr)) {
            logger.info("mLatitude=" + mLatitudeStr + "&&mLongitude=" + mLongitudeStr);
        } else if (Double.parseDouble(mLatitudeStr) <= 0 || Double.parseDouble(mLongitudeStr) <= 0) {
            logger.info("mLatitude<0&&mLongitude<0");
        } else {
            isCorrect = true;
        }

        return isCorrect;
    }

    private static boolean isNumeric(String str) {
        // Digits, then optionally any one character followed by digits, so "31.2" and "31" match
        // but "-74.0" does not; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^\\d*(.\\d+)?$");
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return pattern.matcher(str).matches();
        }
    }

    /**
     * Needs the discharge-activity constructor. Stores the reply in tradeInfo, which loadWaypoints
     * reads, then refreshes the view.
     */
    public void loadDischargeTradeInfo(String tradeNumber) {
        ApiCallback<ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry>> callback = new ApiCallback<ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry>>(dischargeActivity) {
            @Override
            public void onResult(ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry> response) {
                // Only failure and cancel close the dialog in this callback; after a success it
                // stays open here.
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                    LoadingBoxDialog.dismiss();
                } else {
                    if (!response.isFailed()) {
                        dischargeActivity.tradeInfo = response.getData();
                        dischargeActivity.refreshView();
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                if (cancelled) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        ApiClient.create(EhuodiApi.class).selectBusinessTradeInfoByTradeNumber(tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Same as loadContacts but for the discharge screen: the list is cleared, filled only from
     * non-null data, and the dialog shows only then.
     */
    public void loadDischargeContacts(String tradeNumber, String contact) {
        ApiCallback<ApiResponse<List<SelectContactInfoListEntry>>> callback = new ApiCallback<ApiResponse<List<SelectContactInfoListEntry>>>(dischargeActivity) {
            @Override
            public void onResult(ApiResponse<List<SelectContactInfoListEntry>> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        if (dischargeActivity.contacts.size() > 0) {
                            dischargeActivity.contacts.clear();
                        }

                        if (response.getData() != null) {
                            dischargeActivity.contacts.addAll(response.getData());
                            new ContactListDialog(dischargeActivity, response.getData()).show();
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<List<SelectContactInfoListEntry>>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectContactInfoList(tradeNumber, contact, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }


    /**
     * Needs the discharge-activity constructor; a success opens the verification screen with the
     * trade number and the reply data, even when that data is null.
     */
    public void loadTransportInfo(final String tradeNumber) {
        ApiCallback<ApiResponse<SelectTransportInfoByTradeNumberEntry>> callback = new ApiCallback<ApiResponse<SelectTransportInfoByTradeNumberEntry>>(dischargeActivity) {
            @Override
            public void onResult(ApiResponse<SelectTransportInfoByTradeNumberEntry> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        WorkVerifyActivity_.intent(dischargeActivity)
                                .tradeNumber(tradeNumber)
                                .entry(response.getData())
                                .start();
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<SelectTransportInfoByTradeNumberEntry>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectTransportInfoByTradeNumber(tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Needs the loading-activity constructor and a businessTrade already set by loadTradeInfo,
     * because its data source is passed to the dialog.
     */
    public void loadGoodsInfo(final String tradeNumber) {
        ApiCallback<ApiResponse<SelectGoodsInfoByTradeNumberEntry>> callback = new ApiCallback<ApiResponse<SelectGoodsInfoByTradeNumberEntry>>(loadingActivity) {
            @Override
            public void onResult(ApiResponse<SelectGoodsInfoByTradeNumberEntry> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        if (response.getData() != null) {
                            if (goodsDialog != null && goodsDialog.isShowing()) {
                                goodsDialog.dismiss();
                                goodsDialog = null;
                            }
                            // A null orderWay becomes "0", so the dialog gets 0; text that is not
                            // an integer throws NumberFormatException inside onResult and no
                            // dialog is shown.
                            goodsDialog = new ConfirmGoodsDialog(loadingActivity, Integer.parseInt(StringUtils.nullToDefault(response.getData().getOrderWay(), "0")), tradeNumber, response.getData(),loadingActivity.businessTrade.getDataSource());
                            goodsDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<SelectGoodsInfoByTradeNumberEntry>> call, boolean cancelled) {
                super.onComplete(call, cancelled);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectGoodsInfoByTradeNumber(tradeNumber, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    // LargeCustomerLoadingOperationActivity calls the loading-side requests under these names.
    public void queryTradeInfo(String tradeNumber) {
        loadTradeInfo(tradeNumber);
    }

    public void queryContacts(String tradeNumber, String contact) {
        loadContacts(tradeNumber, contact);
    }

    /**
     * Forwards its four arguments in the same order to updateStatusToWaitPay.
     */
    public void signIn(String tradeNumber, String latitude, String longitude, String mode) {
        updateStatusToWaitPay(tradeNumber, latitude, longitude, mode);
    }

    /**
     * Starts the goods confirmation by loading goods info; the status change itself is not
     * requested here.
     */
    public void updateTradeStatus(String tradeNumber) {
        loadGoodsInfo(tradeNumber);
    }
}
