/*
 * Bottom-sheet form that gathers loading details for one trade and sends them to the server as a
 * status change. The details are unloading-point count, piece count, weight, packing fee, seal
 * text, a load-rate slider and photos. The constructor inflates the layout and calls bindViews,
 * which picks a setup routine from dataSource, and for "sfbid" and the default case also from
 * type. Each setup pre-fills the string fields from goodsInfo and activity.businessTrade, and a
 * matching update*ButtonState rule decides whether the operation button is enabled. Submission
 * goes requestLocationAndUpload, then a cached, event-delivered or timed-out location, then
 * uploadPhotosThenSubmit, then uploadPhotos where there are photos, and finally
 * submitUnloadStatus. EventBus registration lasts from construction until rootView leaves its
 * window.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.midario.LogManager;
import com.draleno.album.ImageUtils;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.FileHelper;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.model.api.OrderOperationApi;
import com.draleno.module.majorclient.model.entity.EmptyModel;
import com.draleno.module.majorclient.model.entity.ReadOnlyInt;
import com.draleno.module.majorclient.model.entity.Text;
import com.draleno.module.majorclient.ui.activity.AddDeleteUnloadingListActivity_;
import com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity_;
import com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity;
import com.draleno.module.majorclient.ui.adapter.ConfirmGoodsAdapter;
import com.draleno.module.majorclient.ui.adapter.LoadingUnloadingConfirmAdapter;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclient.ui.view.TransferInfoGuidePopupWindow;
import com.draleno.module.majorclient.ui.view.VehicleFullCapacityLayout;
import com.draleno.module.majorclient.ui.view.WordLimitWatcher;
import com.draleno.module.majorclient.util.ToastHelper;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectGoodsInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.StatusChangeEvent;
import com.draleno.module.rpc.response.ehuodiapi.UrlInfo;
import com.draleno.progressdot.ProgressDotView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 上传装货状态和照片
 */
public class ConfirmGoodsDialog extends BaseDialog implements VehicleFullCapacityLayout.SlidingTouchListener {
    /**
     * Collects the relative URL returned by each photo upload, in upload order, joined by commas
     * with no trailing comma. After three uploads returning a, b and c it holds "a,b,c", which is
     * sent as the photo id.
     */
    StringBuffer uploadedPhotoIds = new StringBuffer();
    /**
     * Owner screen: its businessTrade and trajectoryPoints are read here, and it is finished after
     * a successful submit.
     */
    LargeCustomerLoadingOperationActivity activity;
    /**
     * Set each time the seal dialog opens, so onCameraEvent writes into the most recently opened
     * seal input and does nothing before the first one.
     */
    EditText sealCarYardsEdit;
    private ImageView rightPointsImage;
    private Button operationButton;
    private RelativeLayout goodsWeighLayout;
    private LinearLayout sunFenLayout;
    private LinearLayout vehicleFullCapacityLayout;
    private RelativeLayout quantityGoodsLayout;
    private RelativeLayout packingChargeLayout;
    private RelativeLayout goodsWeightSfLayout;
    private GridView picturesGrid;
    private GridView goodsTypeGrid;
    private View rootView;
    /**
     * Inner bottom-gravity dialog that actually holds rootView; show and cancel act on it rather
     * than on this object.
     */
    private BaseDialog dialog;
    /**
     * Held as a string; it stays null until a value above zero is known, which keeps the button
     * rules disabled.
     */
    String unloadingPointCount;
    /**
     * Piece count as a string; set from goodsInfo only when it parses above zero.
     */
    String goodsNumber;
    /**
     * Weight in whole kilograms as a string, e.g. a trade weight of "2.5" becomes "2500". The
     * division by 1000 in submitUnloadStatus assigns its own parameter, so this field keeps
     * kilograms.
     */
    String goodsWeight;
    /**
     * Packing fee in yuan as a string; pre-filled only by the WKCollect setup when the trade's fee
     * is above zero.
     */
    String packingCharge;
    /**
     * True only while waiting for a fresh location. It is set in requestLocationAndUpload and
     * cleared by the location event, by the timeout message and when a submit call finishes, so
     * only the first of these triggers a submission.
     */
    private boolean locating;
    private LoadingUnloadingConfirmAdapter photoAdapter;
    private TextView weighingView;
    private LinearLayout goodsTypeLayout;
    /**
     * Adapter of the goods-type grid over goodsInfo.getGoodsTypeList(); its selected position (-1
     * for none) gates the button and picks the packId sent in type 1.
     */
    private ConfirmGoodsAdapter unloadingPointsAdapter;
    private RelativeLayout sealCarYardsLayout;

    /**
     * Created lazily by showLoadRateTip and reused; dismissed as soon as the user touches the
     * slider or its dots.
     */
    private TransferInfoGuidePopupWindow guidePopup = null;

    private TextView progressTipsView;
    private ProgressDotView progressDotView;
    private RelativeLayout unloadingPointsIconLayout;
    private LinearLayout picturesLayout;
    /**
     * Chooses both the setup routine and the button rule: "WKCollect", "WKDelivery", "sf",
     * "sfbid", or any other value for the default flow.
     */
    private String dataSource;
    /**
     * 1 selects the detailed layout and makes uploadPhotosThenSubmit send the selected goods type;
     * 0 selects the simple layout.
     */
    private int type;

    TextView cargoNumberInput;
    TextView unloadingPointsInput;
    TextView goodsWeightInput;
    TextView goodsWeightSfInput;
    TextView sealCarYardsInput;
    TextView packingChargeInput;

    private ActivityHandler handler;
    /**
     * When null, bindViews returns before binding any view, so the setup and button methods must
     * not be reached.
     */
    SelectGoodsInfoByTradeNumberEntry goodsInfo;
    Logger logger = LoggerFactory.getLogger("ConfirmGoodsDialog");
    /**
     * Seal text; only the "sfbid" rule requires it, but every submission sends it.
     */
    String sealCarYards;
    String tradeNumber;

    /**
     * Fields are assigned before bindViews because the setup routines read goodsInfo, dataSource
     * and activity.
     */
    public ConfirmGoodsDialog(LargeCustomerLoadingOperationActivity activity, int type, String tradeNumber,
                              SelectGoodsInfoByTradeNumberEntry goodsInfo, String dataSource) {
        super(activity);
        this.dataSource = dataSource;
        this.activity = activity;
        this.goodsInfo = goodsInfo;
        this.type = type;
        this.tradeNumber = tradeNumber;
        this.handler = new ActivityHandler(activity);
        // Inflated without a parent because it becomes the content of the inner dialog built next.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_goods, null);
        bindViews(activity, rootView, type);
        dialog = new BaseDialog.BaseDialogBuilder(activity).setContentView(rootView).setGravity(Gravity.BOTTOM)
                .setCancelable(true).create();
        // Subscribes the @Subscribe methods below; the detach listener added next unregisters
        // them, so each construction should end with rootView attached and later detached.
        EventBus.getDefault().register(this);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDetachedFromWindow(); // this dialog itself is never shown: its inner dialog shows rootView
            }
        });
    }

    /**
     * Setup for "sfbid": the seal row is shown and clickable, then the detailed or simple layout
     * is built, and the sfbid rule, which also needs seal text, sets the button.
     */
    private void setupByType(int type) {
        sealCarYardsLayout.setVisibility(View.VISIBLE);
        sealCarYardsLayout.setOnClickListener(new ConfirmGoodsCallbackClickListener(this));
        if (type == 1) {
            setupDetailView();
        } else if (type == 0) {
            setupSimpleView();
        }
        updateSfBidButtonState();
    }

    /**
     * Opens a small numeric entry dialog whose meaning depends on type: 1 unloading points, 2
     * pieces, 3 and 5 weight in kg, 4 packing fee in yuan. The confirm listener receives the same
     * type, the input and the dialog, so it can apply the value and close it.
     */
    private void showQuantityDialog(final Activity activity, final int type, String goodsCount) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_quantity_goods, null);
        final EditText input = (EditText) view.findViewById(R.id.etUnloadingPoints);
        final TextView tipView = (TextView) view.findViewById(R.id.tvANonZeroSum);

        // The 500 ms delay gives the new dialog time to appear before focus is requested and the
        // keyboard shown; any exception there is swallowed so the dialog stays usable without the
        // keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != input) {
                        input.setFocusable(true);
                        input.setFocusableInTouchMode(true);
                        input.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(input, 0);
                    }
                } catch (Exception e) {
                }
            }

        }, 500);
        TextView titleView = (TextView) view.findViewById(R.id.tvOperation);
        logger.info("type={}", type);
        if (type == 1) {//点数
            titleView.setText("卸货点数");
            input.setMaxEms(3);
        } else if (type == 2) {//件数
            titleView.setText("货物件数");
            input.setMaxEms(5);
            // Pre-fills only a positive count with the cursor at its end; "12" shows as "12",
            // while null or "0" leaves the field empty.
            if (Integer.parseInt(StringUtils.nullToDefault(goodsCount, "0")) > 0) {
                input.setText(goodsCount);
                input.setSelection(goodsCount.length());
            }
        } else if (type == 3) {//重量
            titleView.setText("货物重量");
            input.setHint("请输入1-10000kg");
            // Weight types read the goodsWeight field rather than goodsCount, so the entry shows
            // the kilogram value the form currently holds.
            if (Double.parseDouble(StringUtils.nullToDefault(goodsWeight, "0")) > 0) {
                input.setText(goodsWeight);
                input.setSelection(goodsWeight.length());
            }
        } else if (type == 4) {//装货点包装费用
            titleView.setText("包装费用");
            input.setHint("请输入0-1000元");
            tipView.setVisibility(View.VISIBLE);
            // The fee input accepts signed decimals, and DecimalTextWatcher then shapes what is
            // typed.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.addTextChangedListener(new DecimalTextWatcher(input));
            tipView.setText("根据实际使用包装情况填写");
            if (Double.parseDouble(StringUtils.nullToDefault(packingCharge, "0")) > 0) {
                input.setText(packingCharge);
            }

        } else if (type == 5) {//货物重量
            titleView.setText("货物重量");
            input.setHint("请输入1-10000kg");
            if (Double.parseDouble(StringUtils.nullToDefault(goodsWeight, "0")) > 0) {
                input.setText(goodsWeight);
                input.setSelection(goodsWeight.length());
            }
        }

        Dialog dialog = DialogHelper.createDialogWithMargin(activity, view, 50);
        dialog.show();
        view.findViewById(R.id.tvCancel).setOnClickListener(new DismissClickListener(this, dialog));
        view.findViewById(R.id.tvDetermine).setOnClickListener(new InputConfirmClickListener(this, type, input, dialog));
    }

    /**
     * Keeps the packing-fee entry in a simple money form by rewriting the text whenever it breaks
     * a rule. Each setText re-enters the watcher, which then sees text that already conforms.
     */
    private class DecimalTextWatcher implements TextWatcher {
        private EditText editText = null;

        public DecimalTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end after every change, including changes made by this
            // watcher.
            if (!TextUtils.isEmpty(s.toString())) {
                if (s.toString().length() > 0) {
                    editText.setSelection(editText.getText().length());
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            /*保留两位小数*/
            String temp = s.toString();
            // More than two digits after the point are cut: "3.456" has three, so it becomes
            // "3.45".
            if (temp.contains(".") && (temp.length() - 1 - temp.toString().indexOf(".")) > 2) {
                s = temp.toString().subSequence(0, temp.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }

            /*如果第一个数输入的为·则强制变成“0·”*/
            if (temp.trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);

            }

            /*如果第一个数字为0，第二个不为点，就不允许输入*/
            if (temp.startsWith("0") && temp.trim().length() > 1) {
                if (!temp.substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }

        }
    }

    /**
     * Binds every row of the form, wires the back control and the operation button, then hands off
     * to one setup routine. In the default branch, a type other than 0 or 1 runs no setup, so no
     * values are pre-filled and no button rule is applied.
     */
    private void bindViews(final Activity activity, View rootView, int type) {
        if (goodsInfo == null) {
            return;
        }
        picturesGrid = (GridView) rootView.findViewById(R.id.gvPictures);
        operationButton = (Button) rootView.findViewById(R.id.btnOperation);
        goodsWeighLayout = (RelativeLayout) rootView.findViewById(R.id.rlGoodsWeigh);
        sunFenLayout = (LinearLayout) rootView.findViewById(R.id.laySunFen);
        vehicleFullCapacityLayout = (LinearLayout) rootView.findViewById(R.id.layVehicleFullCapacity);
        quantityGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.rlQuantityGoods);
        packingChargeLayout = (RelativeLayout) rootView.findViewById(R.id.rlPackingCharge);
        goodsWeightSfLayout = (RelativeLayout) rootView.findViewById(R.id.rlGoodsWeightSF);
        unloadingPointsIconLayout = (RelativeLayout) rootView.findViewById(R.id.rlUnloadingPointsIcon);
        picturesLayout = (LinearLayout) rootView.findViewById(R.id.layPictures);
        rightPointsImage = (ImageView) rootView.findViewById(R.id.imgRightPoints);
        cargoNumberInput = (TextView) rootView.findViewById(R.id.tvCargoNumberInput);
        unloadingPointsInput = (TextView) rootView.findViewById(R.id.tvUnloadingPointsInput);
        weighingView = (TextView) rootView.findViewById(R.id.tvWeighing);
        goodsWeightInput = (TextView) rootView.findViewById(R.id.tvGoodsWeighInput);
        goodsWeightSfInput = (TextView) rootView.findViewById(R.id.tvGoodsWeightSFInput);
        packingChargeInput = (TextView) rootView.findViewById(R.id.tvPackingChargeInput);
        goodsTypeLayout = (LinearLayout) rootView.findViewById(R.id.layGoodsType);
        goodsTypeGrid = (GridView) rootView.findViewById(R.id.gvGoodsType);
        sealCarYardsInput = (TextView) rootView.findViewById(R.id.tvSealCarYardsInput);
        sealCarYardsLayout = (RelativeLayout) rootView.findViewById(R.id.rlSealCarYards);
        rootView.findViewById(R.id.view_title_back_text).setOnClickListener(new CancelClickListener(this));
        // The operation button's listener receives this dialog and the activity.
        operationButton.setOnClickListener(new ClearPhotoClickListener(this, activity));


        logger.info("dataSource={}", dataSource);
        if (TextUtils.equals("WKCollect", dataSource)) {
            setupWkCollectView();
        } else if (TextUtils.equals("WKDelivery", dataSource)) {
            setupWkDeliveryView();
        } else if (TextUtils.equals("sf", dataSource)) {
            setupSfView();
        } else if (TextUtils.equals("sfbid", dataSource)) {
            setupByType(type);
        } else {
            logger.info("type={}", type);
            if (type == 1) {//详细的任务模式
                setupDetailView();
                updateButtonState();
            } else if (type == 0) {//简单的任务模式
                setupSimpleView();
                updateButtonState();
            }
        }
    }

    //供点击监听类调用，弹出数量输入框
    static void callShowQuantityDialog(ConfirmGoodsDialog dialog, Activity activity, int type, String goodsCount) {
        dialog.showQuantityDialog(activity, type, goodsCount);
    }

    //滚轴图标提示
    private void showFirstGuide() {
        if (AppPreferences.getBoolean("isFirstConfirmGoodsPop", true)) {
            // The popup anchors on progressDotView and offsets by rootView's measured height, so
            // it waits for a layout pass; the listener removes itself after the first pass so the
            // popup opens once.
            progressDotView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @SuppressLint("NewApi")
                        @Override
                        public void onGlobalLayout() {
                            showLoadRateTip();

                            //防止重复回调
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                progressDotView.getViewTreeObserver().removeGlobalOnLayoutListener
                                        (this);
                            } else {
                                progressDotView.getViewTreeObserver().removeOnGlobalLayoutListener
                                        (this);
                            }
                        }
                    });
        }
    }

    /**
     * 初始化滑动标签
     */
    private void initProgressDot() {
        progressDotView = (ProgressDotView) rootView.findViewById(R.id.progress_dot_view);
        progressTipsView = (TextView) rootView.findViewById(R.id.progress_tips_view);
        progressDotView.setFeedback(new ProgressDotView.FeedbackListener() {
            @Override
            public void onProgressChanged(float progress) {

                // Progress is a fraction, so 0.7 shows as "70%"; each change logs the event and
                // re-applies the button rule for the current dataSource.
                progressTipsView.setText((int) (progress * 100) + "%");
                LogManager.reportEvent(activity,"A020305");
                updateButtonStateByType();
            }

            @Override
            public void onDotClicked(int index) {
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
                AppPreferences.putBoolean("isFirstConfirmGoodsPop", false);
            }

            @Override
            public void onDotReleased(int index) {
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
                AppPreferences.putBoolean("isFirstConfirmGoodsPop", false);
            }
        });

        // After 400 ms the slider is moved to the stored loading rate in tenths, e.g. 0.8 becomes
        // index 8; the null check covers a dialog whose views were never bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDotView != null) progressDotView.setIndex((int) Math.round(goodsInfo
                                .getLoadingRate() *
                        10));
            }
        }, 400);
    }

    /**
     * Simple layout: the goods-type grid is hidden, so updateButtonState does not require a
     * goods-type selection here. Counts are kept only when they parse above zero, while the labels
     * always show the raw value with its unit.
     */
    private void setupSimpleView() {
        // On this route type ("班车") the right-side arrow image is hidden.
        if (TextUtils.equals(goodsInfo.getRouteType(), "班车")) {
            rightPointsImage.setVisibility(View.GONE);
        }
        goodsTypeLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(goodsInfo.getWayPointNum()) && Integer.parseInt(goodsInfo
                .getWayPointNum()) > 0) {
            unloadingPointCount = goodsInfo.getWayPointNum();
        }
        if (!TextUtils.isEmpty(goodsInfo.getGoodsNumber()) && Integer.parseInt(goodsInfo
                .getGoodsNumber()) > 0) {
            goodsNumber = goodsInfo.getGoodsNumber();
        }
        unloadingPointsInput.setText(goodsInfo.getWayPointNum() + "个");
        cargoNumberInput.setText(goodsInfo.getGoodsNumber() + "件");
        quantityGoodsLayout.setOnClickListener(new ConfirmGoodsSubmitClickListener(this));
        unloadingPointsIconLayout.setOnClickListener(new ConfirmGoodsNotifyClickListener(this));
        initProgressDot();
        showFirstGuide();
    }

    /**
     * Detailed layout: it also shows the goods-type grid, where a choice must be made before the
     * button enables, and pre-fills the weight converted from tonnes to whole kilograms.
     */
    private void setupDetailView() {
        if (TextUtils.equals(goodsInfo.getRouteType(), "班车")) {
            rightPointsImage.setVisibility(View.GONE);
        }
        goodsTypeLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(goodsInfo.getWayPointNum())
                && Integer.parseInt(goodsInfo.getWayPointNum()) > 0) {
            unloadingPointCount = goodsInfo.getWayPointNum();
            unloadingPointsInput.setText(goodsInfo.getWayPointNum() + "个");
        }
        if (!TextUtils.isEmpty(goodsInfo.getGoodsNumber())
                && Integer.parseInt(goodsInfo.getGoodsNumber()) > 0) {
            goodsNumber = goodsInfo.getGoodsNumber();
            cargoNumberInput.setText(goodsInfo.getGoodsNumber() + "件");
        }
        if (!TextUtils.isEmpty(activity.businessTrade.getGoodsWeight())
                && Double.parseDouble(activity.businessTrade.getGoodsWeight()) > 0) {
            // The trade weight is multiplied by 1000 and truncated, so "1.2345" becomes "1234".
            goodsWeight = String.valueOf((int) (Double.parseDouble(activity.businessTrade.getGoodsWeight()) *
                    1000));
            goodsWeightInput.setText(goodsWeight + "KG");
        }
        if (goodsInfo.getGoodsTypeList() != null) {
            unloadingPointsAdapter = new ConfirmGoodsAdapter(activity, goodsInfo
                    .getGoodsTypeList());
            // A goods-type selection re-checks the button with the default rule.
            unloadingPointsAdapter.setListener(new ConfirmGoodsAdapter.OnGoodsSelectedListener() {
                @Override
                public void onSelected() {
                    updateButtonState();
                }
            });
            goodsTypeGrid.setAdapter(unloadingPointsAdapter);
        }
        quantityGoodsLayout.setOnClickListener(new CountClickListener(this));
        unloadingPointsIconLayout.setOnClickListener(new ConfirmGoodsRefreshClickListener(this));
        initProgressDot();
        showFirstGuide();
    }


    /**
     * SF layout: the slider and goods-type grid are hidden and initProgressDot is not called.
     * updateSfButtonState, which never reads the slider, is the only rule that suits this layout,
     * and submissions from it send an empty progress.
     */
    private void setupSfView() {
        goodsTypeLayout.setVisibility(View.GONE);
        vehicleFullCapacityLayout.setVisibility(View.GONE);
        goodsWeightSfLayout.setVisibility(View.VISIBLE);
        rightPointsImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(goodsInfo.getWayPointNum()) && Integer.parseInt(goodsInfo
                .getWayPointNum()) > 0) {
            unloadingPointCount = goodsInfo.getWayPointNum();
            unloadingPointsInput.setText(goodsInfo.getWayPointNum() + "个");
        }
        if (!TextUtils.isEmpty(goodsInfo.getGoodsNumber()) && Integer.parseInt(goodsInfo
                .getGoodsNumber()) > 0) {
            goodsNumber = goodsInfo.getGoodsNumber();
            cargoNumberInput.setText(goodsInfo.getGoodsNumber() + "件");
        }
        if (!TextUtils.isEmpty(activity.businessTrade.getGoodsWeight())
                && Double.parseDouble(activity.businessTrade.getGoodsWeight()) > 0) {
            goodsWeight = String.valueOf((int) (Double.parseDouble(activity.businessTrade.getGoodsWeight()) *
                    1000));
            goodsWeightSfInput.setText(goodsWeight + "KG");
        }
        quantityGoodsLayout.setOnClickListener(new ConfirmGoodsConfirmClickListener(this));
        goodsWeightSfInput.setOnClickListener(new ConfirmGoodsRejectClickListener(this));
        updateSfButtonState();
    }


    /**
     * Default rule: the button enables only when the piece count and point count are set, the
     * slider is above index 0 and, if the goods-type grid is visible with an adapter, a type is
     * selected (-1 means none).
     */
    private void updateButtonState() {
        if (TextUtils.isEmpty(goodsNumber) || TextUtils.isEmpty(unloadingPointCount) ||
                progressDotView.getIndex() <= 0) {
            operationButton.setEnabled(false);
            operationButton.setBackgroundResource(R.drawable.bg_operation_hui);
        } else {
            if (goodsTypeLayout.getVisibility() == View.VISIBLE && unloadingPointsAdapter != null
                    && unloadingPointsAdapter.getSelectedPosition() == -1) {
                operationButton.setEnabled(false);
                operationButton.setBackgroundResource(R.drawable.bg_operation_hui);
            } else {
                operationButton.setEnabled(true);
                operationButton.setBackgroundResource(R.drawable.button_click_operation);
            }
        }
    }

    /**
     * Same as the default rule with one more condition: the seal text must not be empty.
     */
    final void updateSfBidButtonState() {
        if (TextUtils.isEmpty(goodsNumber) || TextUtils.isEmpty(unloadingPointCount) ||
                progressDotView.getIndex() <= 0 || TextUtils.isEmpty(sealCarYards)) {

            operationButton.setEnabled(false);
            operationButton.setBackgroundResource(R.drawable.bg_operation_hui);
        } else {
            if (goodsTypeLayout.getVisibility() == View.VISIBLE && unloadingPointsAdapter != null
                    && unloadingPointsAdapter.getSelectedPosition() == -1) {
                operationButton.setEnabled(false);
                operationButton.setBackgroundResource(R.drawable.bg_operation_hui);
            } else {
                operationButton.setEnabled(true);
                operationButton.setBackgroundResource(R.drawable.button_click_operation);
            }
        }
    }

    /**
     * WKCollect rule: counts and weight must be set, and the photo list must hold more than one
     * entry, since placeholder "default" entries are skipped at upload.
     */
    private void updateWkCollectButtonState() {
        if (TextUtils.isEmpty(goodsNumber) || TextUtils.isEmpty(unloadingPointCount) || TextUtils
                .isEmpty(goodsWeight)
                || activity.trajectoryPoints.size() <= 1) {
            operationButton.setEnabled(false);
            operationButton.setBackgroundResource(R.drawable.bg_operation_hui);
        } else {
            operationButton.setEnabled(true);
            operationButton.setBackgroundResource(R.drawable.button_click_operation);
        }

    }

    /**
     * WKDelivery rule: the same conditions as WKCollect.
     */
    private void updateWkDeliveryButtonState() {
        if (TextUtils.isEmpty(goodsNumber) || TextUtils.isEmpty(unloadingPointCount) || TextUtils
                .isEmpty(goodsWeight)
                || activity.trajectoryPoints.size() <= 1) {
            operationButton.setEnabled(false);
            operationButton.setBackgroundResource(R.drawable.bg_operation_hui);
        } else {
            operationButton.setEnabled(true);
            operationButton.setBackgroundResource(R.drawable.button_click_operation);
        }
    }

    /**
     * SF rule: only the two counts and the weight are required; neither slider nor photos are
     * checked.
     */
    private void updateSfButtonState() {
        if (TextUtils.isEmpty(goodsNumber) || TextUtils.isEmpty(unloadingPointCount) || TextUtils
                .isEmpty(goodsWeight)) {
            operationButton.setEnabled(false);
            operationButton.setBackgroundResource(R.drawable.bg_operation_hui);
        } else {
            operationButton.setEnabled(true);
            operationButton.setBackgroundResource(R.drawable.button_click_operation);
        }


    }

    //铅封车场
    final void showSealCarYardsDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_seal_car_yards,
                null);
        sealCarYardsEdit = (EditText) view.findViewById(R.id.etSealCarYards);
        sealCarYardsEdit.setText(sealCarYards);
        // Limits the text to 100 characters and shows the hint once the limit is reached.
        sealCarYardsEdit.addTextChangedListener(new WordLimitWatcher(activity,
                sealCarYardsEdit, 100, null, "请输入100字以内"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != sealCarYardsEdit) {
                        sealCarYardsEdit.setFocusable(true);
                        sealCarYardsEdit.setFocusableInTouchMode(true);
                        sealCarYardsEdit.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(sealCarYardsEdit, 0);
                    }
                } catch (Exception e) {
                }
            }

        }, 500);
        final TextView determineView = (TextView) view.findViewById(R.id.tvDetermine);
        // The confirm control starts disabled when there is no seal text yet, and the watcher
        // below keeps it disabled while the field is empty.
        if (TextUtils.isEmpty(sealCarYards)) {
            determineView.setEnabled(false);
            determineView.setBackgroundResource(R.drawable.btn_bg_seal_unenable);
        } else {
            // With existing text the cursor is placed after it.
            sealCarYardsEdit.setSelection(sealCarYards.length());
            determineView.setEnabled(true);
            determineView.setBackgroundResource(R.drawable.bg_determine_number);
        }
        sealCarYardsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    determineView.setEnabled(false);
                    determineView.setBackgroundResource(R.drawable.btn_bg_seal_unenable);
                } else {
                    determineView.setEnabled(true);
                    determineView.setBackgroundResource(R.drawable.bg_determine_number);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Dialog dialog = DialogHelper.createDialogWithMargin(activity, view, 50);
        dialog.setCancelable(false);
        dialog.show();
        view.findViewById(R.id.tvCancel).setOnClickListener(new CloseDialogClickListener
                (this, dialog));
        determineView.setOnClickListener(new ApplyTextClickListener(this, dialog));
        // The camera control's listener receives this dialog; camera text comes back later as a
        // Text event handled by onCameraEvent.
        view.findViewById(R.id.imgCamera).setOnClickListener(new SupportClickListener(this));
    }


    /**
     * Uses the same dataSource dispatch as bindViews, so listeners and events always re-check the
     * button with the rule that belongs to the current layout.
     */
    final void updateButtonStateByType() {
        if (TextUtils.equals("WKCollect", dataSource)) {
            updateWkCollectButtonState();
        } else if (TextUtils.equals("WKDelivery", dataSource)) {
            updateWkDeliveryButtonState();
        } else if (TextUtils.equals("sf", dataSource)) {
            updateSfButtonState();
        } else if (TextUtils.equals("sfbid", dataSource)) {
            updateSfBidButtonState();
        } else {
            updateButtonState();
        }
    }

    /**
     * Starts submission. With a fresh cached location it submits at once; otherwise it asks for a
     * new fix and waits for getCoordinateReturn, with message 1000 as a 10-second fallback.
     */
    final void requestLocationAndUpload() {
        //判断当前定位时间，如果超过了1分钟，去重新定位
        if (isLocationFresh()) {
            logger.info("当前司机的定位司机差小于1分钟");
            // Arguments are latitude, longitude, then mode, matching the parameter order of
            // uploadPhotosThenSubmit.
            uploadPhotosThenSubmit(AppPreferences.getString
                            ("currentTrajectoryLatitude", ""),
                    AppPreferences.getString
                            ("currentTrajectoryLongitude", ""), AppPreferences.getString
                            ("mode", ""));
        } else {

            locating = true;
            logger.info("当前司机的定位司机差大于1分钟，需要重新定位");
            //手动启动定位
            LocationScheduler.requestPrimaryLocation();
            //启动延时处理，如果10秒内定位未返回，用默认坐标提交
            logger.info("当前司机的订单号tradeNumber={}", tradeNumber);
            // The message carries tradeNumber, and ActivityHandler handles what 1000 and submits
            // with fixed values if no location event clears it first.
            Message messag = handler.obtainMessage(1000, tradeNumber);
            handler.sendMessageDelayed(messag, 10000);
        }
    }


    /**
     * Returns true only when both cached coordinates and a last-fix time exist,
     * DateUtils.diffMinutes between now and that time is at most 1, and the cached mode equals
     * "61". Any other case triggers a new fix.
     */
    private boolean isLocationFresh() {
        boolean flag = false;
        //如果当前的定位的经度纬度有空，说明未定位
        if (!TextUtils.isEmpty(AppPreferences.getString
                ("currentTrajectoryLongitude", "")) && !TextUtils.isEmpty(AppPreferences.getString
                ("currentTrajectoryLatitude", ""))) {
            if (!TextUtils.isEmpty(AppPreferences.getString("nearestLocationTime", ""))) {
                logger.info("nearestLocationTime={}", AppPreferences.getString("nearestLocationTime",
                        ""));
                long time = DateUtils.diffMinutes(DateUtils.getNowDateTime(), AppPreferences
                        .getString("nearestLocationTime", ""));
                logger.info("time={},当前的时间={},当前司机的坐标类型={}", time, DateUtils
                        .getNowDateTime(), AppPreferences.getString("mode", ""));
                if (time <= 1 && AppPreferences.getString("mode", "").equals("61")) {
                    flag = true;
                }
            }
        } else {
            logger.info("查询currentTrajectoryLongitude=null,currentTrajectoryLatitude=null");
        }
        return flag;
    }

    //WkCollect
    public void setupWkCollectView() {
        rightPointsImage.setVisibility(View.GONE);
        sunFenLayout.setVisibility(View.VISIBLE);
        vehicleFullCapacityLayout.setVisibility(View.GONE);
        goodsTypeLayout.setVisibility(View.GONE);
        photoAdapter = new LoadingUnloadingConfirmAdapter(activity,
                activity.trajectoryPoints);
        picturesGrid.setAdapter(photoAdapter);
        // The weighing label shows only when the trade's needWeighing is "1".
        if (TextUtils.equals(activity.businessTrade.getNeedWeighing(), "1")) {
            weighingView.setVisibility(View.VISIBLE);
        } else {
            weighingView.setVisibility(View.GONE);
        }
        // The packing-fee row is hidden when packingMode is "2".
        if (TextUtils.equals(activity.businessTrade.getPackingMode(), "2")) {
            packingChargeLayout.setVisibility(View.GONE);
        } else {
            packingChargeLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(goodsInfo.getWayPointNum()) && Integer.parseInt(goodsInfo
                .getWayPointNum()) > 0) {
            unloadingPointCount = goodsInfo.getWayPointNum();
            unloadingPointsInput.setText(goodsInfo.getWayPointNum() + "个");
        }
        if (!TextUtils.isEmpty(goodsInfo.getGoodsNumber()) && Integer.parseInt(goodsInfo
                .getGoodsNumber()) > 0) {
            goodsNumber = goodsInfo.getGoodsNumber();
            cargoNumberInput.setText(goodsInfo.getGoodsNumber() + "件");
        }
        if (!TextUtils.isEmpty(activity.businessTrade.getGoodsWeight())
                && Double.parseDouble(activity.businessTrade.getGoodsWeight()) > 0) {
            goodsWeight = String.valueOf((int) (Double.parseDouble(activity.businessTrade.getGoodsWeight()) *
                    1000));
            goodsWeightInput.setText(goodsWeight + "KG");
        }
        if (!TextUtils.isEmpty(activity.businessTrade.getPackingCharge())
                && Double.parseDouble(activity
                .businessTrade.getPackingCharge()) > 0) {
            packingCharge = activity.businessTrade.getPackingCharge();
            packingChargeInput.setText(packingCharge + "元");
        }

        quantityGoodsLayout.setOnClickListener(new ConfirmGoodsRescheduleClickListener(this));
        goodsWeighLayout.setOnClickListener(new ConfirmGoodsCancelOrderClickListener(this));
        packingChargeLayout.setOnClickListener(new ConfirmGoodsSignClickListener(this));
        updateWkCollectButtonState();
    }


    //上传第index张照片
    public void uploadPhotos(int index, SparseArray<String> files, String longitude, String latitude, String
            mode) {
        if (files == null || files.size() == 0 || index >= files.size()) {
            logger.info("正在上传第{}张照片...，file == null || file.size() == 0||currentIndex >= file" +
                    ".size()", index);
            return;
        }

        final ApiCallback<ApiResponse<UrlInfo>> callback = new ApiCallback<ApiResponse<UrlInfo>>
                (activity) {
            @Override
            public void onResult(ApiResponse<UrlInfo> response) {
                super.onResult(response);
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                    logger.info("上传失败，理由={}，longitude={}, latitude={}, mode={}", response
                                    .getMessage(),
                            longitude, latitude, mode);
                    ToastUtils.showToast("上传失败");
                    LoadingBoxDialog.dismiss();
                } else if (!response.isFailed()) {
                    // On the last photo the full id list is submitted along with the form values.
                    // Submits from this path always send an empty packId and progress.
                    if (index == files.size() - 1) {
                        uploadedPhotoIds.append(response.getData().getRelativeUrl());
                        logger.info("上传成功，开始卸货，longitude={}, latitude={}, mode={}",
                                longitude, latitude, mode);
                        submitUnloadStatus(tradeNumber, latitude, longitude, mode, "",
                                unloadingPointCount, goodsNumber, "", goodsWeight,
                                uploadedPhotoIds
                                        .toString(), packingCharge);
                    } else {
                        // Earlier photos append their URL and a comma and start the next upload;
                        // with three photos the list grows "a,", then "a,b,", then "a,b,c".
                        uploadedPhotoIds.append(response.getData().getRelativeUrl());
                        uploadedPhotoIds.append(",");
                        logger.info("正在上传照片...，longitude={}, latitude={}, mode={}",
                                longitude, latitude, mode);
                        uploadPhotos(index + 1, files, longitude, latitude, mode);
                        LoadingBoxDialog.show(activity);
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<UrlInfo>> call, boolean
                    isConnectionProblem) {
                super.onFinish(call, isConnectionProblem);
                // A connection failure dismisses the loading box, because onResult will not run to
                // do so.
                if (isConnectionProblem) {
                    LoadingBoxDialog.dismiss();
                }

            }

        };
        final String path = files.get(index);
        final File file = new File(path);
        if (file != null && file.exists()) {
            // Image work runs off the main thread: the photo is rotated upright, scaled with a
            // 1000 limit and saved again. If any step throws, the original file is uploaded
            // instead.
            new Thread() {
                @Override
                public void run() {
                    File preFile = null;
                    try {
                        int degree = ImageUtils.getRotationDegree(path);
                        Bitmap bitmap = BitmapAction.decodeScaledRotated(path, 1000, degree);
                        preFile = FileHelper.saveBitmap(activity, bitmap, "unloadingPhotos");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EhuodiApi api = ApiClient.create(EhuodiApi.class);
                    // The upload uses the multipart field "file" with the original file name and
                    // an image/png part type.
                    MultipartBody.Part imgBodyPart = MultipartBody.Part.createFormData("file", file
                            .getName(), RequestBody.create(MediaType.parse("image/png"), preFile ==
                            null ? file : preFile));
                    api.uploadUnloadImage(AppPreferences.getString("app_stoken", ""),
                            imgBodyPart).enqueue(callback);
                }
            }.start();
        }
    }

    //获取卸货点
    public void queryUnloadingPoints(final String tradeNumber) {

        final ApiCallback<ApiResponse<ArrayList<SelectDistributeWaypointsEntry>>> callback = new
                ApiCallback<ApiResponse<ArrayList<SelectDistributeWaypointsEntry>>>(activity) {
                    @Override
                    public void onResult(ApiResponse<ArrayList<SelectDistributeWaypointsEntry>> response) {
                        if (response.isFailed()) {
                            ToastUtils.showToast(response.getMessage());
                        } else if (!response.isFailed()) {
                            if (response.getData() != null) {
                                AddDeleteUnloadingListActivity_.intent(activity)
                                        .entryList(response.getData())
                                        .tradeNumber(tradeNumber).startForResult(1);
                            }
                        }
                    }

                    @Override
                    public void onFinish(Call<ApiResponse<ArrayList<SelectDistributeWaypointsEntry>>>
                                          call, boolean isConnectionProblem) {
                        super.onFinish(call, isConnectionProblem);
                        LoadingBoxDialog.dismiss();
                    }
                };
        ApiClient.create(EhuodiApi.class).selectDistributeWaypoints(tradeNumber, AppPreferences
                .getString("app_stoken", "")).enqueue(callback);

    }

    //上传照片后提交装货状态
    public void uploadPhotosThenSubmit(String latitude, String longitude, String mode) {
        logger.info("activity.photos={}", activity.trajectoryPoints);
        if (activity.trajectoryPoints == null || activity.trajectoryPoints.size() <= 1) {
            String packId = "";
            logger.info("adapter={}", unloadingPointsAdapter);
            // Only type 1 with a goods-type adapter sends a packId, which is the goods-type string
            // at the selected position.
            if (type == 1 && unloadingPointsAdapter != null) {
                logger.info("adapter.getIndex()={}", unloadingPointsAdapter.getSelectedPosition());
                packId = goodsInfo.getGoodsTypeList()[unloadingPointsAdapter.getSelectedPosition()];
            }
            String progress = "";
            logger.info("progressDotView={}", progressDotView);
            if (progressDotView != null) {
                // The slider index is sent in tenths: index 7 becomes "0.7".
                progress = String.valueOf(progressDotView.getIndex() * 1.0 / 10);
                logger.info("progressDot={}", progress);
            }
            submitUnloadStatus(tradeNumber, latitude, longitude, mode, packId,
                    unloadingPointCount, goodsNumber, progress, goodsWeight, "",
                    packingCharge);
        } else {
            SparseArray<String> list = new SparseArray<String>();
            for (int i = 0; i < activity.trajectoryPoints.size(); i++) {
                logger.info("activity.photos={}", activity.trajectoryPoints.get(i));
                if (!"default".equals
                        (activity.trajectoryPoints.get(i))) {
                    list.put(i, activity.trajectoryPoints.get(i));
                }
            }
            logger.info("正在上传第1张照片...，longitude={},latitude={},mode={}", longitude,
                    latitude, mode);
            uploadPhotos(0, list, longitude, latitude, mode);
        }
    }

    //提交装货完成状态和货物信息
    public void submitUnloadStatus(final String tradeNumber, String latitude, String longitude,
                                   String mode, String packId, String
                                           unloadingPointCount, String goodsNumber, String progress, String
                                           goodsWeight, String photoId, String packingFee) {
        final ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>
                (activity) {
            @Override
            public void onResult(ApiResponse<String> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else if (!response.isFailed()) {
                    logger.info("response.isError()={}", response.isFailed());
                    EventBus.getDefault().post(new StatusChangeEvent());
                    AppPreferences.putString
                            ("bigCustomerOpen10Seconds", "1");
                    //手动启动定位
                    LocationScheduler.requestSecondaryLocation();
                    ToastHelper.showImageToast(activity, "装货完成", 1);
                    // Completion screen mode: 1 by default; for WKCollect, 2 when weighing is
                    // needed and 3 otherwise.
                    int display = 1;
                    if (TextUtils.equals("WKCollect", dataSource)) {
                        if (TextUtils.equals(activity.businessTrade.getNeedWeighing(), "1")) {
                            display = 2;
                        } else {
                            display = 3;
                        }
                    }
                    logger.info("display={}", display);
                    CompleteDischargeActivity_.intent(activity).setTradeNumber(tradeNumber).setWhetherDisplayPop(display).start();
                    activity.finish();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean
                    isConnectionProblem) {
                super.onFinish(call, isConnectionProblem);
                LoadingBoxDialog.dismiss();
                // Clearing locating here means a location event arriving after this submission
                // does not submit again.
                locating = false;
            }

        };

        // The kilogram string is sent in tonnes: "2500" becomes 2.5, sent as "2.5"; a value of 0
        // or less is sent as passed.
        double weight = Double.parseDouble(StringUtils.nullToDefault(goodsWeight, "0"));
        if (weight > 0) {
            weight = weight / 1000;
            goodsWeight = String.valueOf(weight);
        }
        // The mode is converted with locTypeToMode before sending, and the seal text comes from
        // the field rather than a parameter.
        ApiClient.create(EhuodiApi.class).updateTradeStatusToWaitUnload(tradeNumber, latitude,
                longitude, LocationJsonBuilder.locTypeToMode(mode), AppPreferences.getString
                        ("imei", ""), packId,
                unloadingPointCount, goodsNumber, progress, goodsWeight, photoId, packingFee,
                sealCarYards, AppPreferences.getString("app_stoken", "")).enqueue(callback);

    }

    /**
     * 中文或英文判断
     */
    public boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock
                .CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub ==
                Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character
                .UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    //WKDelivery
    public void setupWkDeliveryView() {
        rightPointsImage.setVisibility(View.GONE);
        if (TextUtils.equals(activity.businessTrade.getNeedWeighing(), "1")) {
            weighingView.setVisibility(View.VISIBLE);
        } else {
            weighingView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goodsInfo.getWayPointNum()) && Integer.parseInt(goodsInfo
                .getWayPointNum()) > 0) {
            unloadingPointCount = goodsInfo.getWayPointNum();
            unloadingPointsInput.setText(goodsInfo.getWayPointNum() + "个");
        }
        if (!TextUtils.isEmpty(goodsInfo.getGoodsNumber()) && Integer.parseInt(goodsInfo
                .getGoodsNumber()) > 0) {
            goodsNumber = goodsInfo.getGoodsNumber();
            cargoNumberInput.setText(goodsInfo.getGoodsNumber() + "件");
        }
        sunFenLayout.setVisibility(View.VISIBLE);
        vehicleFullCapacityLayout.setVisibility(View.GONE);
        packingChargeLayout.setVisibility(View.GONE);
        photoAdapter = new LoadingUnloadingConfirmAdapter(activity,
                activity.trajectoryPoints);
        picturesGrid.setAdapter(photoAdapter);
        //隐藏货物类型
        goodsTypeLayout.setVisibility(View.GONE);
        quantityGoodsLayout.setOnClickListener(new ConfirmGoodsCommitClickListener(this));
        if (!TextUtils.isEmpty(activity.businessTrade.getGoodsWeight())
                && Double.parseDouble(activity
                .businessTrade.getGoodsWeight()) > 0) {
            goodsWeight = String.valueOf((int) (Double.parseDouble(activity.businessTrade.getGoodsWeight()) *
                    1000));
            goodsWeightInput.setText(goodsWeight + "KG");
        }
        goodsWeighLayout.setOnClickListener(new WeightClickListener(this));
        updateWkDeliveryButtonState();
    }


    /**
     * Anchors the hint to the right of the slider, offset by rootView's measured height, which is
     * why it is called only after a layout pass.
     */
    public void showLoadRateTip() {
        if (guidePopup == null) {
            guidePopup = new TransferInfoGuidePopupWindow(activity,
                    "滑动或点击可调整车辆满载率");
        }
        guidePopup.showAtGravity(progressDotView, Gravity.RIGHT, 0, rootView.getMeasuredHeight());
    }

    @Override
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSlideTouch() {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        AppPreferences.putBoolean("isFirstConfirmGoodsPop", false);
    }

    //定位结果返回
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void getCoordinateReturn(BDLocation location) {
        if (locating) {
            locating = false;
            handler.removeMessages(1000);
            String longitude = "0";
            String latitude = "0";
            String mode = "167";
            if (OrderOperationApi.isValidLocation(location)) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                mode = String.valueOf(location.getLocType());
            }
            uploadPhotosThenSubmit(latitude, longitude, LocationJsonBuilder.locTypeToMode(mode));
        }
    }


    //获取卸货点数量
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void getLandingPointEvent(ReadOnlyInt num) {
        // Updates the label and the count used for the button check and for submission; as at
        // setup, zero leaves the count unset so the button stays disabled.
        unloadingPointCount = num.getValue() > 0 ? String.valueOf(num.getValue()) : null;
        // The label shows the raw value, so zero appears as "0个" while the stored count stays
        // unset.
        unloadingPointsInput.setText(num.getValue() + "个");
        updateButtonStateByType();
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void getPhoto(EmptyModel emptyModel) {
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        updateWkCollectButtonState();
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onCameraEvent(Text cameraEvent) {
        logger.info("etSealCarYards={},cameraEvent ={}", sealCarYardsEdit, cameraEvent);
        if (sealCarYardsEdit != null && cameraEvent != null) {
            logger.info("cameraEvent.getSealCarYards()={}", cameraEvent.getText());
            if (!TextUtils.isEmpty(cameraEvent.getText())) {
                StringBuffer sb = new StringBuffer();
                char[] contentChar = cameraEvent.getText().toCharArray();
                for (int i = 0; i < contentChar.length; i++) {
                    if (String.valueOf(contentChar[i]).matches("^[a-zA-Z0-9]+$")) {
                        sb.append(contentChar[i]);
                    }
                }
                sealCarYardsEdit.setText(sb.toString());
                sealCarYardsEdit.setSelection(sb.toString().length());
            }
        }
    }

    /**
     * Handles the location timeout; the activity is held weakly so the pending 10-second message
     * does not keep a closed screen alive, and a collected activity turns the message into a
     * no-op.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity ownerActivity = activityRef.get();
            if (ownerActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1000:
                    // Fallback submission after the 10-second timeout with no valid location; it
                    // clears locating, so a late result does not submit again.
                    locating = false;
                    uploadPhotosThenSubmit("0", "0", "2");
                    break;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
