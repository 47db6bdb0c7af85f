/*
 * Shows the details of one order looked up by the order number passed in the intent. When the
 * views are ready, two asynchronous Retrofit requests start: one for the order and one for its
 * contact list. Both share one loading dialog, and each request's finish callback dismisses it.
 * When the order arrives, normalizeStatus sets the contact row's visibility from the raw server
 * status and renames some statuses. bindOrder then fills every view, with help from bindSteps and
 * showAddrPoints. The click handlers copy the order number, open a dial popup over the loaded
 * contacts, and open the track screen once the order is loaded.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.android.activity.order.ViewTrackActivity;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.api.DeliveryPointFilter;
import com.draleno.module.majorclient.api.PickupPointFilter;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.view.AddrPointsView;
import com.draleno.module.majorclient.ui.view.DialPopupWindow;
import com.draleno.module.majorclient.util.DateFormatUtil;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;
import com.draleno.module.rpc.response.ehuodiapi.TypeDescription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * 订单详情
 */
@EActivity(resName = "activity_major_order")
public class MajorOderDetailsActivity extends BaseActivity {

    /**
     * Stays null until loadOrder succeeds, and each method that reads it checks for null first. It
     * is kept across recreation, but initViews requests it again whenever orderNumber is present,
     * so views are only bound from a fresh response. Its status has already been rewritten by
     * normalizeStatus when it is bound.
     */
    @InstanceState
    TradeDetail order;

    /**
     * Created in initViews before either request starts. loadContactList replaces its contents in
     * place rather than assigning a new list, so the object handed to the dial popup is the same
     * one that later loads fill.
     */
    List<SelectContactInfoListEntry> contactList;

    @ViewById
    LinearLayout layoutBottomLeft, layoutGoods;

    @ViewById
    TextView tvAmount, tvOrderTime, tvDriverName, tvTradeTime, tvType, tvStatus, tvDistance, tvGoodsName,
            tvPieceCount, tvGoodsList, tvRemark, tvPlate, tvWaybillNo, tvSubtitle,
            labelDriver, labelPlate, labelWaybill, labelType, tvServiceFee, labelRemark, tvBusCode, labelCash, tvFreight, labelFuelCard, tvDeposit,tvSfNo;

    @ViewById
    View layoutRemark, layoutRowOne, layoutRowTwo, layoutRowThree,
            layoutActionOne, layoutActionTwo, layoutActionThree,
            anchorView, layoutContact, layoutPayment, layoutRowFour, layoutBusCode,layoutFreight,layoutSfNo, layoutActionFour;

    @ViewById
    AddrPointsView pickupPoints, deliveryPoints;

    @ViewById
    ImageView switchIcon;

    /**
     * Arrives as an intent extra. Besides the order lookup, it serves as the partyId for the
     * contact lookup and as the text copied by the copy button.
     */
    @Extra
    @InstanceState
    public String orderNumber;

    // 剪贴板
    @SystemService
    ClipboardManager clipboardManager = null;

    // 联系人弹出框
    DialPopupWindow contactDialog = null;

    // 显示装货与卸货地点列表
    private void showAddrPoints(ArrayList<TradeDetail3> points) {
        // 显示装货点位
        List<TradeDetail3> pickupPointList = new PickupPointFilter().filter(points);
        // The boolean separates the pickup list (true) from the delivery list (false). Both lists
        // come from the same points array, split by the two filters.
        pickupPoints.setPoints(pickupPointList, order, true);

        // 显示卸货点位
        List<TradeDetail3> deliveryPointList = new DeliveryPointFilter().filter(points);
        deliveryPoints.setPoints(deliveryPointList, order, false);
    }


    /**
     * Must run after normalizeStatus, because the status comparisons below expect the renamed
     * values; it does nothing while order is null.
     */
    private void bindOrder() {
        if (order != null) {
            // After normalization, "已完成" also covers server statuses "未结算" and "异常", so orders
            // with those statuses show all four action rows too.
            if (TextUtils.equals("已完成", order.getStatus())) {
                layoutActionOne.setVisibility(View.VISIBLE);
                layoutActionTwo.setVisibility(View.VISIBLE);
                layoutActionThree.setVisibility(View.VISIBLE);
                layoutActionFour.setVisibility(View.VISIBLE);
            } else {
                layoutActionOne.setVisibility(View.GONE);
                layoutActionTwo.setVisibility(View.GONE);
                layoutActionThree.setVisibility(View.GONE);
                layoutActionFour.setVisibility(View.GONE);
            }

            //时间
            tvTradeTime.setText(order.getTradeTime());
            //状态
            tvStatus.setText(order.getStatus());

            // 绑定步骤
            bindSteps();

            // 备注
            if (!TextUtils.isEmpty(order.getRemark())) {
                tvRemark.setText(order.getRemark());
                layoutRemark.setVisibility(View.VISIBLE);
            } else {
                layoutRemark.setVisibility(View.GONE);
            }

            // 价格
            if(!TextUtils.isEmpty(order.getDeposit())&&Double.parseDouble(StringUtils.nullToDefault(order.getDeposit(),"0")) > 0) {
                // A deposit above zero selects the freight row, which shows the amount and deposit
                // together and leaves tvAmount untouched. For example, deposit "50" with amount
                // "300" shows "¥ 300" and "¥ 50". Otherwise the amount is shown on its own. A
                // deposit string that is not numeric makes parseDouble throw
                // NumberFormatException.
                layoutFreight.setVisibility(View.VISIBLE);
                tvFreight.setText("¥ " + order.getAmount());
                tvDeposit.setText("¥ " + order.getDeposit());
            }else {
                if(!TextUtils.isEmpty(order.getAmount())){
                    tvAmount.setText("¥ " + order.getAmount());
                    tvAmount.setVisibility(View.VISIBLE);
                }else{
                    tvAmount.setVisibility(View.GONE);
                }
                layoutFreight.setVisibility(View.GONE);
            }

            // SF订单显示SF单号，并按状态选择展示的时间
            if("SF".equalsIgnoreCase(order.getChannel())) {
                // Only orders whose channel is "SF" (any letter case) show the SF number row, with
                // "-" when the number is empty.
                layoutSfNo.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(order.getSfNumber())) {
                    tvSfNo.setText(order.getSfNumber());
                }else {
                    tvSfNo.setText("-");
                }
                // For SF orders, sfState 0 shows sfTime, while states 1 and -100 show orderTime.
                // Any other state leaves tvOrderTime's current text unchanged. An empty time
                // string shows "-".
                if(order.getSfState() == 0){
                    if(!TextUtils.isEmpty(order.getSfTime())) {
                        tvOrderTime.setText(DateFormatUtil.formatDisplayTime(order.getSfTime()));
                    }else {
                        tvOrderTime.setText("-");
                    }
                }else if(order.getSfState() == 1){
                    if(!TextUtils.isEmpty(order.getOrderTime())) {
                        tvOrderTime.setText(DateFormatUtil.formatDisplayTime(order.getOrderTime()));
                    }else {
                        tvOrderTime.setText("-");
                    }
                }else if(order.getSfState() == -100){
                    if(!TextUtils.isEmpty(order.getOrderTime())) {
                        tvOrderTime.setText(DateFormatUtil.formatDisplayTime(order.getOrderTime()));
                    }else {
                        tvOrderTime.setText("-");
                    }
                }
            }else {
                layoutSfNo.setVisibility(View.GONE);
                // Non-SF orders always show orderTime, formatted by DateFormatUtil.
                if(!TextUtils.isEmpty(order.getOrderTime())) {
                    tvOrderTime.setText(DateFormatUtil.formatDisplayTime(order.getOrderTime()));
                }else {
                    tvOrderTime.setText("-");
                }
            }


            // 司机名称
            tvDriverName.setText(order.getDriverName());
            // 订单类型
            tvType.setText(order.getRouteType());

            // 装卸货点
            showAddrPoints(order.getPoints());

            // 路程
            tvDistance.setText(order.getDistance() + "公里");

            // 货物名称
            tvGoodsName.setText(order.getGoodsName());

            // 件数 && 总数
            this.tvPieceCount.setText(order.getPieceCount() + "/" + order.getTotalCount() + "个");

            // 货物类型，以"/"拼接
            ArrayList<TypeDescription> typeDescriptions = order.getTypeDescriptions();
            // Names are joined with "/", and null entries are skipped. For example, names "A" and
            // "B" give "A/B". The goods row is hidden when the list is null or empty.
            if (typeDescriptions != null && typeDescriptions.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < typeDescriptions.size(); i++) {
                    if (typeDescriptions.get(i) != null) {
                        if (i > 0) {
                            buffer.append("/");
                        }
                        buffer.append(typeDescriptions.get(i).getName());
                    }
                }
                tvGoodsList.setText(buffer.toString());
                layoutGoods.setVisibility(View.VISIBLE);
            } else {
                tvGoodsList.setText("");
                layoutGoods.setVisibility(View.GONE);
            }

            // 班车订单显示班车编号与附加服务
            if ("班车".equals(order.getRouteType())) {
                // Only bus orders ("班车") show a bus code row and the service row; all other route
                // types hide both.
                if (!TextUtils.isEmpty(order.getBusCode())) {
                    tvBusCode.setText(order.getBusCode());
                    layoutBusCode.setVisibility(View.VISIBLE);
                } else {
                    layoutBusCode.setVisibility(View.GONE);
                }
                // The service row is hidden outright when receiptFlag is "0" and the
                // collect-on-delivery amount is zero or below; a null amount counts as "0".
                if ("0".equals(order.getReceiptFlag()) && Double.parseDouble(StringUtils.nullToDefault(order.getCodAmount(), "0")) <= 0) {
                    layoutPayment.setVisibility(View.GONE);
                } else {
                    StringBuffer buffer = new StringBuffer();
                    if ("1".equals(order.getReceiptFlag())) {
                        buffer.append("回单服务\t");
                    }
                    // The amount is cut to its integer part, not rounded. For example, receiptFlag
                    // "1" with codAmount "128.6" gives "回单服务\t代收货款\t¥128".
                    if (Double.parseDouble(StringUtils.nullToDefault(order.getCodAmount(), "0")) > 0.001) {
                        buffer.append("代收货款\t" + "¥" + (int) Double.parseDouble(String.valueOf(order.getCodAmount())));
                    }
                    // The text can still be empty, for example when receiptFlag is neither "0" nor
                    // "1" and there is no amount; the row is then hidden.
                    if (!TextUtils.isEmpty(buffer.toString())) {
                        tvServiceFee.setText(buffer.toString());
                        layoutPayment.setVisibility(View.VISIBLE);
                    } else {
                        layoutPayment.setVisibility(View.GONE);
                    }
                }
            } else {
                layoutBusCode.setVisibility(View.GONE);
                layoutPayment.setVisibility(View.GONE);
            }


        }
    }

    /**
     * 绑定步骤
     */
    private void bindSteps() {
        // Transfer flag "1" or "3" shows the transfer-out details in all four rows with the
        // switch_out icon. Flag "4" shows the transfer-in plate and waybill with the switch_in
        // icon and hides row three, whose subtitle is left unset. Any other flag, including null,
        // hides all four rows.
        if (order != null) {
            String transferFlag = order.getTransferFlag();
            if (TextUtils.equals(transferFlag, "1") || TextUtils.equals(transferFlag, "3")) {
                layoutRowOne.setVisibility(View.VISIBLE);
                layoutRowTwo.setVisibility(View.VISIBLE);
                layoutRowThree.setVisibility(View.VISIBLE);
                layoutRowFour.setVisibility(View.VISIBLE);

                tvPlate.setText(order.getTransferOutPlate());
                tvWaybillNo.setText(order.getTransferOutWaybillNo());
                tvSubtitle.setText(order.getTransferOutRemark());

                switchIcon.setImageResource(AppResources.DrawableResource.switch_out);
            } else if (TextUtils.equals(transferFlag, "4")) {
                layoutRowOne.setVisibility(View.VISIBLE);
                layoutRowTwo.setVisibility(View.VISIBLE);
                layoutRowThree.setVisibility(View.GONE);
                layoutRowFour.setVisibility(View.VISIBLE);

                tvPlate.setText(order.getTransferInPlate());
                tvWaybillNo.setText(order.getTransferInWaybillNo());

                switchIcon.setImageResource(AppResources.DrawableResource.switch_in);
            } else
            {
                layoutRowOne.setVisibility(View.GONE);
                layoutRowTwo.setVisibility(View.GONE);
                layoutRowThree.setVisibility(View.GONE);
                layoutRowFour.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each label goes through Html.fromHtml so that em and en space entities can pad it. The
     * two-character labels get two em spaces and the three-character waybill label gets en spaces
     * between its characters. contactList must be created here, before loadContactList's callback
     * can add to it.
     */
    @AfterViews
    void initViews() {

        labelDriver.setText(Html.fromHtml("<font>司&emsp;&emsp;机:</font>"));
        labelPlate.setText(Html.fromHtml("<font>车&emsp;&emsp;牌:</font>"));
        labelWaybill.setText(Html.fromHtml("<font>运&ensp;单&ensp;号:</font>"));
        labelType.setText(Html.fromHtml("<font>类&emsp;&emsp;型:</font>"));
        labelRemark.setText(Html.fromHtml("<font>备&emsp;&emsp;注:</font>"));
        labelCash.setText(Html.fromHtml("<font>现&emsp;&emsp;金:</font>"));
        labelFuelCard.setText(Html.fromHtml("<font>油&emsp;&emsp;卡:</font>"));

        contactList = new ArrayList<>();

        if (!TextUtils.isEmpty(orderNumber)) {
            // The dialog is shown once, but both requests dismiss it in onFinish, so it closes
            // when the first of the two finishes.
            LoadingBoxDialog.show(this);

            loadOrder(orderNumber);

            // The order number doubles as the party id here, with party type "3".
            loadContactList(orderNumber, "3");

        } else {
            // Without an order number no request is made, and every field stays at its layout
            // default.
            ToastUtils.showToast("没有获取到订单号");
        }
    }

    // 根据订单号加载订单详情
    public void loadOrder(String tradeNumber) {
        // 调用API
        Call<ApiResponse<TradeDetail>> call = ApiClient
                .create(EhuodiApi.class)
                .selectByTradeNumber(tradeNumber, "GCJ02", AppPreferences.getString("app_stoken", ""));

        // 执行异步查询
        call.enqueue(new ApiCallback<ApiResponse<TradeDetail>>(this) {

            // A failure whose message is "authorityFailure" sends the user to the enterprise login
            // screen; any other failure message is shown as a toast.
            @Override
            public void onResult(ApiResponse<TradeDetail> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("authorityFailure")) {
                        EnterpriseLoginNavigator.navigateToLogin(MajorOderDetailsActivity.this);
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    if (!response.isFailed()) {
                        // normalizeStatus must run before bindOrder, because it decides contact
                        // visibility from the raw status and then renames the statuses that
                        // bindOrder compares against.
                        order = response.getData();

                        //状态规范化
                        normalizeStatus();

                        bindOrder();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<TradeDetail>> call, boolean exception) {
                // Runs on success, failure and exception alike, so the loading dialog never stays
                // open because of this request.
                super.onFinish(call, exception);

                LoadingBoxDialog.dismiss();
            }
        });
    }

    // 获取联系人列表
    public void loadContactList(String partyId, String partyType) {
        // The callback is built before the request. A successful response with null data keeps the
        // previous contacts instead of clearing them.
        final ApiCallback<ApiResponse<List<SelectContactInfoListEntry>>> apiCallback = new ApiCallback<ApiResponse<List<SelectContactInfoListEntry>>>(this) {
            @Override
            public void onResult(ApiResponse<List<SelectContactInfoListEntry>> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        if (response.getData() != null) {
                            contactList.clear();
                            contactList.addAll(response.getData());
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<SelectContactInfoListEntry>>> call, boolean exception) {
                super.onFinish(call, exception);

                LoadingBoxDialog.dismiss();
            }

        };

        // 调用API
        Call<ApiResponse<List<SelectContactInfoListEntry>>> call = ApiClient
                .create(EhuodiApi.class)
                .selectContactInfoList(partyId, partyType, AppPreferences.getString("app_stoken", ""));

        // 执行异步查询
        call.enqueue(apiCallback);
    }

    // 复制订单号
    @Click(resName = "copyButton")
    void copyOrderNumber() {
        // 如果订单号不为空
        if (!TextUtils.isEmpty(orderNumber)) {
            // 复制到剪贴板
            ClipData data = ClipData.newPlainText("orderNumber", orderNumber);
            // The clip label "orderNumber" is metadata only; the copied text is the order number
            // itself.
            clipboardManager.setPrimaryClip(data);
            ToastUtils.showToast("复制成功");
        }
    }

    // 电话拨号
    @Click(resName = "dialPhoneNumber")
    void showContacts() {
        // Does nothing until at least one contact has loaded. The popup is built on the first tap
        // and reused, so contacts that load later reach it through the shared list.
        if (contactList != null && contactList.size() > 0) {
            if (contactDialog == null) {
                contactDialog = new DialPopupWindow(this, contactList);
            }

            // Gravity 0 with zero offsets places the popup at the top-left corner of the anchor's
            // window.
            contactDialog.showAtLocation(anchorView, 0, 0, 0);
        }

    }

    // 查询地图轨迹
    @Click(resName = "travelPath")
    void openTravelPath() {
        // The track screen always receives the order number as its trade number. The party id,
        // start time and end time below need a loaded order.
        Intent intent = new Intent(MajorOderDetailsActivity.this, ViewTrackActivity.class);
        intent.putExtra(ViewTrackActivity.tradeNumberKey, orderNumber);
        // order is dereferenced here, so this handler does nothing until loadOrder has
        // succeeded.
        if (order == null) {
            return;
        }
        intent.putExtra("toPartyId", order.getToPartyId());

        // Used only for the fallback end time, in the "yyyy-MM-dd HH:mm:ss" pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        intent.putExtra(ViewTrackActivity.startDateKey, order.getStartTime());
        // 没有结束时间时使用服务器当前时间
        if (!TextUtils.isEmpty(StringUtils.nullToEmpty(order.getEndTime()))) {
            intent.putExtra(ViewTrackActivity.endDateKey, StringUtils.nullToEmpty(order.getEndTime()));
        } else {
            // An order without an end time gets the server's current time, so the track shown runs
            // from the start time up to now.
            intent.putExtra(ViewTrackActivity.endDateKey, formatter.format(ApiClient.serverTime()));
        }

        startActivity(intent);
    }

    //状态规范化
    public void normalizeStatus() {
        // The contact row is hidden for the four waiting statuses before any renaming, since "待出车"
        // and "待派车" are renamed just below. The renames are 待出车→待签到, 未结算→已完成, 待派车→待接单, 取消→已取消 and
        // 异常→已完成. No rename produces a value that a later check matches, so at most one applies. A
        // second call on the same order would see the new names and show the contact row for 待签到
        // and 待接单.
        if (order != null) {
            // 隐藏联系司机
            if ("待派车".equals(order.getStatus())
                    || "待出车".equals(order.getStatus())
                    || "待装货".equals(order.getStatus())
                    || "待卸货".equals(order.getStatus())) {
                layoutContact.setVisibility(View.GONE);
            } else {
                layoutContact.setVisibility(View.VISIBLE);
            }
            // 规范状态
            if ("待出车".equals(order.getStatus())) {
                order.setStatus("待签到");
            }
            if ("未结算".equals(order.getStatus())) {
                order.setStatus("已完成");
            }
            if ("待派车".equals(order.getStatus())) {
                order.setStatus("待接单");
            }
            if ("取消".equals(order.getStatus())) {
                order.setStatus("已取消");
            }
            if ("异常".equals(order.getStatus())) {
                order.setStatus("已完成");
            }
        }

    }
}
