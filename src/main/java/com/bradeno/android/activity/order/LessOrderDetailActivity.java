/*
 * Shows the details of one part-load order: route, contacts, goods, services, remark, times and
 * photos. onCreate reads the entity and the order id from the intent, binds the views, and then
 * asks the trade-detail loader for the trade. The callbacks onDataLoaded, onFailure and
 * onSubmitSuccess fill the screen or dismiss the loading dialog. Clicks on the back button, the
 * phone fields, the call dialog buttons and the photo grid all pass through the same
 * ViewEventAspect debounce, whose static state (last target, last click time, multi-click flag) is
 * shared by every listener. Empty text fields show the placeholder 未填写.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.NumberUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.partload.OrderGroup;
import com.draleno.module.rpc.response.partload.OrderItem;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.bradeno.android.activity.order.callback.AbnormalSubmitCallback;
import com.bradeno.android.activity.order.presenter.PartTradeDetailLoader;
import com.bradeno.android.activity.order.presenter.PartTradeDetailPresenter;
import com.bradeno.android.adapter.PhotosDocumentsGridAdapter;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LessOrderDetailActivity extends BaseActivity implements View.OnClickListener, AbnormalSubmitCallback {

    /**
     * Intent extra keys. ORDERID carries a trade number string and entity carries a serialized
     * OrderItem; the entity is used whenever it has an order group.
     */
    public static final String ORDER_ID_EXTRA = "ORDERID";
    public static final String ENTITY_EXTRA = "entity";
    private Context context;
    private OrderItem orderDetail;
    private PartTradeDetailLoader presenter;
    private ImageView statusIcon;
    private TextView statusView;
    private TextView orderNumView;
    private ImageView goBackButton;
    private TextView startPositionView;
    private TextView finishPositionView;
    //装卸车人
    TextView fromUserView;
    TextView toUserView;
    //电话
    TextView fromTelView;
    TextView toTelView;

    private ImageView loadIcon;
    private ImageView unloadIcon;
    private ImageView vehicleIcon;
    private TextView incomeView;
    private TextView weightView;
    private TextView numView;
    private TextView sizeView;

    private View dshkLine;
    private TextView dshkValueView;

    private TextView huidanView;
    private LinearLayout servicesLayout;
    private View servicesLine;

    private LinearLayout remarkLayout;
    private TextView goodTypeView;

    private TextView infoView;
    private View infoLine;
    private TextView linkManTelView;
    private TextView linkManView;
    private TextView useCarTimeView;
    private TextView madeDealTimeView;
    /**
     * Trade number from the intent. It is used only when no entity with an order group was passed,
     * and it may be null.
     */
    String orderId;


    private LinearLayout photosLayout;
    private MenuGridView photosGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initData sets context, which initViews needs for the dp conversion, and
        // loadOrder runs last so that the view fields written by the data callback are already
        // bound. Any throwable, checked or not, is thrown on unchanged through rethrow.
        try {
            JoinPoint onCreateJoinPointInstance = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().beforeActivityCreate(onCreateJoinPointInstance);
            super.onCreate(savedInstanceState);
            initData();
            initViews();
            loadOrder();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void initData() {
        context = this;
        Intent intent = getIntent();
        // Null when the caller passed only an order id.
        orderDetail = (OrderItem) intent.getSerializableExtra(ENTITY_EXTRA);
        presenter = new PartTradeDetailPresenter(this);
        orderId = intent.getStringExtra(ORDER_ID_EXTRA);
    }

    private void initViews() {
        setContentView(R.layout.activity_less_order_detail);
        TextView title = (TextView) findViewById(tf56.wallet.R.id.title);
        title.setText("订单详情");
        statusView = (TextView) findViewById(R.id.o_orderstatus);
        orderNumView = (TextView) findViewById(R.id.order_num);
        goBackButton = (ImageView) findViewById(R.id.go_back);
        goBackButton.setVisibility(View.VISIBLE);
        goBackButton.setOnClickListener(this);

        statusIcon = (ImageView) findViewById(R.id.orderStatus_img);

        startPositionView = (TextView) findViewById(R.id.tv_start_position);
        finishPositionView = (TextView) findViewById(R.id.tv_finish_position);

        fromUserView = (TextView) findViewById(R.id.tv_from_user);
        toUserView = (TextView) findViewById(R.id.tv_to_user);
        fromTelView = (TextView) findViewById(R.id.tv_from_tel);
        toTelView = (TextView) findViewById(R.id.tv_to_tel);
        // Both compound icons are made 18 dp square. setCompoundDrawables draws at the bounds
        // already set on each drawable, so setBounds must come first. One drawable instance is
        // shared by the two contact views and another by the two phone views.
        int dp = NumberUtils.dp2px(context, 18.0F);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_call_people);
        BitmapDrawable drawableMan = new BitmapDrawable(getResources(), bmp);
        drawableMan.setBounds(0, 0, dp, dp);

        Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_call_phone);
        BitmapDrawable drawablePhone = new BitmapDrawable(getResources(), bmp2);
        drawablePhone.setBounds(0, 0, dp, dp);

        fromUserView.setCompoundDrawables(drawableMan, null, null, null);
        toUserView.setCompoundDrawables(drawableMan, null, null, null);
        fromTelView.setCompoundDrawables(drawablePhone, null, null, null);
        toTelView.setCompoundDrawables(drawablePhone, null, null, null);


        loadIcon = (ImageView) findViewById(R.id.iv_load);
        unloadIcon = (ImageView) findViewById(R.id.iv_unload);
        loadIcon.setBackgroundResource(R.drawable.history_start_icon_svg);
        unloadIcon.setBackgroundResource(R.drawable.history_end_icon_svg);

        incomeView = (TextView) findViewById(R.id.tv_income);
        weightView = (TextView) findViewById(R.id.tv_weight);
        numView = (TextView) findViewById(R.id.tv_num);
        sizeView = (TextView) findViewById(R.id.tv_size);

        dshkLine = findViewById(R.id.line_dshk);
        dshkValueView = (TextView) findViewById(R.id.tv_dshk_value);

        huidanView = (TextView) findViewById(R.id.tv_huidan);
        servicesLine = findViewById(R.id.line_vad_services);
        servicesLayout = (LinearLayout) findViewById(R.id.ll_vad_services);

        goodTypeView = (TextView) findViewById(R.id.tv_good_type);
        infoView = (TextView) findViewById(R.id.tv_info);
        remarkLayout = (LinearLayout) findViewById(R.id.ln_less_order_beizhu);

        linkManTelView = (TextView) findViewById(R.id.tv_link_man_tel);
        linkManView = (TextView) findViewById(R.id.tv_link_man);
        useCarTimeView = (TextView) findViewById(R.id.tv_use_car_time);
        madeDealTimeView = (TextView) findViewById(R.id.tv_made_deal_time);
        infoLine = findViewById(R.id.line_info);

        photosLayout = (LinearLayout) findViewById(R.id.photosDocuments_linearLayout);
        photosGrid = (MenuGridView) findViewById(R.id.photosDocuments_item);

    }

    private void loadOrder() {
        // If an entity was passed, its sub-trade's number is what gets sent to the loader, not
        // orderId. With neither an entity nor a non-empty id, nothing loads and the screen keeps
        // its layout defaults.
        if (orderDetail != null && orderDetail.orderGroup != null) {
            presenter.loadTradeDetail(orderDetail.subTrades.getTradeNumber());
        } else if (!TextUtils.isEmpty(orderId)) {
            presenter.loadTradeDetail(orderId);
        }
    }

    @Override
    public void onDataLoaded(OrderGroup orderGroup) {
        if (orderGroup != null) {
            updateStatus(orderGroup);
            // Each address line joins city, region and street with no separator between them.
            String keyFrom = orderGroup.getFromCity() + orderGroup.getFromRegion() + orderGroup.getFromAddress();
            String keyTo = orderGroup.getToCity() + orderGroup.getToRegion() + orderGroup.getToAddress();
            startPositionView.setText(keyFrom);
            finishPositionView.setText(keyTo);

            setTextOrUnfilled(fromUserView, orderGroup.getFromContact());

            setTextOrUnfilled(toUserView, orderGroup.getToContact());

            // An empty phone shows the placeholder, but a call listener is still attached below.
            // TelListener then shows a toast instead of opening the dialog.
            if (TextUtils.isEmpty(orderGroup.getToPhone())) {
                toTelView.setText("未填写");
            }
            if (TextUtils.isEmpty(orderGroup.getFromPhone())) {
                fromTelView.setText("未填写");
            }

            fromTelView.setOnClickListener(new TelListener(orderGroup.getFromPhone()));
            toTelView.setOnClickListener(new TelListener(orderGroup.getToPhone()));

            // Values are shown as given, with a currency prefix or a unit suffix; a weight of 2.5,
            // for example, is shown as 2.5吨. No rounding or number formatting is applied.
            incomeView.setText("￥" + orderGroup.getDriverIncome());
            weightView.setText(orderGroup.getGoodsWeight() + "吨");
            numView.setText(orderGroup.getGoodsNumber() + "件");
            sizeView.setText(orderGroup.getGoodsVolume() + "方");
            setTextOrUnfilled(goodTypeView, orderGroup.getGoodsName());
            updateRemark(orderGroup);
            updateServiceVisibility(orderGroup);

            setTextOrUnfilled(linkManTelView, orderGroup.getFromMobileNumber());


            setTextOrUnfilled(linkManView, orderGroup.getFromRealName());



            //使用车时间
            String startTime = orderGroup.getUseCarStartDate();
            String endTime = orderGroup.getUseCarEndDate();
            // An empty result from formatTimeRange, whether from missing or malformed times, shows
            // the placeholder.
            String s = formatTimeRange(startTime, endTime);
            setTextOrUnfilled(useCarTimeView, s);

            //成交时间
            String receiveDate = orderGroup.getReceiveDate();
            // Drops the part after the last colon, so "… 14:05:33" becomes "… 14:05". A string
            // with no colon, or whose only colon is at index 0, is left as it is.
            if (!TextUtils.isEmpty(receiveDate)) {
                int i = receiveDate.lastIndexOf(":");
                if (i > 0) {
                    receiveDate = receiveDate.substring(0, i);
                }
            }
            setTextOrUnfilled(madeDealTimeView, receiveDate);

            //图片
            List<String> list = new ArrayList<>();
            if (orderGroup.getPdUrls() != null) {
                list.addAll(orderGroup.getPdUrls());
            }

            // With no photo URLs the whole photo section is hidden.
            if (list.size() == 0) {
                photosLayout.setVisibility(View.GONE);
            } else {
                final ArrayList<String> urlList = new ArrayList<>();
                urlList.addAll(list);
                PhotosDocumentsGridAdapter mPhoAdapter = new PhotosDocumentsGridAdapter(this, urlList);
                photosGrid.setAdapter(mPhoAdapter);
                photosGrid.setOnItemClickListener(new PictureItemClickListener(this, urlList));
                photosLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onFailure(String msg) {
        // A non-empty message is shown to the user; the loading dialog is dismissed in every case.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        LoadingBoxDialog.dismiss();
    }

    @Override
    public void onSubmitSuccess(String msg) {
        LoadingBoxDialog.dismiss();
    }

    /**
     * Only the back button has an action, which finishes the activity. Any other id does nothing
     * after the click has been reported.
     */
    private static final void onClickBody(LessOrderDetailActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().beforeViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.go_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

    // Runs the click unless it repeats the last clicked target too quickly.
    private static final void onClickAroundAdvice(LessOrderDetailActivity activity, View v, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("WJQ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The click runs if it is on a different view than last time, if a multi-click was
        // allowed, or if it is not a fast repeat. The multi-click flag is cleared after every
        // click that runs.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isMultiClickAllowed()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(activity, v, proceedingJoinPoint);
                // The time is stamped only when the body returns normally; a throwing body is
                // printed and swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setMultiClickAllowed(false);
        }
        // The target is recorded even for a dropped click, so rapid taps on one view keep being
        // compared against it.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        // Builds a join point for this click from the static part and routes it through the
        // debounce. The same object is passed as both the JoinPoint and the ProceedingJoinPoint.
        JoinPoint onClickJoinPointInstance = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAroundAdvice(this, v, onClickJoinPointInstance, ViewEventAspect.newInstance(),
                (ProceedingJoinPoint) onClickJoinPointInstance);
    }

    /**
     * Builds a call dialog that shows the number. Cancel dismisses it through
     * DialogDismissListener, and confirm goes to LessOrderDetailCallClickListener with the same
     * phone and dialog. If DialogHelper returns no dialog, nothing is shown and no listener is
     * attached.
     */
    private void showCallDialog(final String phone) {
        View getDialogContentView = LayoutInflater.from(context).inflate(R.layout.dial_telephone, null);
        TextView tvTelephone = (TextView) getDialogContentView.findViewById(R.id.tvTelephone);
        TextView tv = (TextView) getDialogContentView.findViewById(R.id.tel_people);

        TextView tvCancle = (TextView) getDialogContentView.findViewById(R.id.tvCancle);
        TextView tvDetermine = (TextView) getDialogContentView.findViewById(R.id.tvDetermine);
        tv.setText("电话");
        tvTelephone.setText(phone);
        final Dialog dialog = DialogHelper.createDialog(this, getDialogContentView
        );
        if (dialog != null) {
            tvCancle.setOnClickListener(new DialogDismissListener(this, dialog));
            tvDetermine.setOnClickListener(new LessOrderDetailCallClickListener(this, phone, dialog));
            dialog.show();
        }
    }


    private void updateStatus(OrderGroup orderGroup) {
        if (orderGroup != null) {
            String status = orderGroup.getStatus();
            // A 异常 status is relabelled 已关闭 before the icon lookup, so it gets the closed icon and
            // the closed label.
            if ("异常".equals(status)) {
                status = "已关闭";
            }

            // Statuses are matched as exact strings, and 待支付 and 待确认 share one icon. Any status
            // that matches none of them gets the in-treatment icon, while its text is still shown
            // as given.
            if (status.equals("待支付")) {
                statusIcon.setImageResource(R.drawable.pending_confirmation_svg);
            } else if (status.equals("待确认")) {
                statusIcon.setImageResource(R.drawable.pending_confirmation_svg);
            } else if (status.equals("异常")) {
                statusIcon.setImageResource(R.drawable.already_closed_svg);
            } else if (status.equals("待出车")) {
                statusIcon.setImageResource(R.drawable.stay_out_bus_svg);
            } else if (status.equals("已取消")) {
                statusIcon.setImageResource(R.drawable.already_closed_svg);
            } else if (status.equals("待装货")) {
                statusIcon.setImageResource(R.drawable.to_be_loaded_svg);
            } else if (status.equals("待卸货")) {
                statusIcon.setImageResource(R.drawable.to_be_unloaded_svg);
            } else if (status.equals("已完成")) {
                statusIcon.setImageResource(R.drawable.has_been_completed_svg);
            } else if (status.equals("已关闭")) {
                statusIcon.setImageResource(R.drawable.already_closed_svg);
            } else if (status.equals("待收货")) {
                statusIcon.setImageResource(R.drawable.receipt_goods);
            } else {
                statusIcon.setImageResource(R.drawable.in_treatment_svg);
            }
            statusView.setText(status);
            orderNumView.setText("订单号: " + orderGroup.getTradeNumber());
        }
    }

    private void updateRemark(OrderGroup orderGroup) {
        // An empty or null memo hides the remark block and its separator together. A non-empty
        // memo sets the text and shows both.
        if (TextUtils.isEmpty(orderGroup.getMemo())) {
            infoLine.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
        } else {
            infoView.setText(orderGroup.getMemo());
            infoLine.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
        }

    }

    private void updateServiceVisibility(OrderGroup orderGroup) {
        if (orderGroup != null) {
            // tagsId is a comma-separated list matched by whole elements. "3,5" shows both
            // huidanView and the collection line, while " 5" with a space matches neither. A value
            // made only of commas, such as ",", splits into zero elements and hides the section
            // just as an empty string does.
            final String tagsId = orderGroup.getTagsId();

            if (!TextUtils.isEmpty(tagsId)) {
                final String[] split = tagsId.split(",");
                if (split != null && split.length != 0) {
                    if (split.length > 0) {
                        servicesLayout.setVisibility(View.VISIBLE);
                        List<String> strings = new ArrayList<>();
                        Collections.addAll(strings, split);
                        // When the section is hidden, huidanView and the collection views keep
                        // whatever visibility they had; they are only set on this path.
                        if (strings.contains("5")) {
                            huidanView.setVisibility(View.VISIBLE);

                        } else {
                            huidanView.setVisibility(View.GONE);
                        }

                        if (strings.contains("3")) {//代收货款
                            dshkLine.setVisibility(View.VISIBLE);
                            // The amount follows two spaces and the currency sign; for example, an
                            // amount of 300 is shown as "代收货款  ￥300".
                            dshkValueView.setText("代收货款" + "  ￥" + orderGroup.getDelegateAmount());
                            dshkValueView.setVisibility(View.VISIBLE);
                        } else {

                            dshkValueView.setVisibility(View.GONE);
                            // The separator is set to INVISIBLE rather than GONE, so it still
                            // takes up its space in the layout.
                            dshkLine.setVisibility(View.INVISIBLE);
                        }


                    } else {
                        servicesLayout.setVisibility(View.GONE);
                    }
                } else {
                    servicesLayout.setVisibility(View.GONE);
                }
            } else {
                servicesLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Click listener for one phone field. It holds the number taken when the order loaded, which
     * may be empty, and uses the enclosing activity to report the event and open the call dialog.
     */
    class TelListener implements View.OnClickListener {
        /**
         * Filled by the instance initializer below, which runs after this null initializer in
         * textual order. Each listener instance builds its own static part.
         */
        private JoinPoint.StaticPart onClickJoinPoint = null;

        String phone;

        {
            initJoinPoints();
        }

        public TelListener(String phone) {
            this.phone = phone;
        }

        private void initJoinPoints() {
            Factory factory = new Factory("LessOrderDetailActivity.java", TelListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.LessOrderDetailActivity$TelListener", "android.view.View", "v", "", "void"), 384);
        }

        private final void onClickBody(TelListener listener, View view, JoinPoint joinPoint) throws Throwable {
            ViewEventAspect.newInstance().beforeViewClick(joinPoint);
            //电话点击事件
            LogManager.reportEvent(listener.getOuterActivity(), "A020118");
            // An empty or null number stops here with a toast, after the event has already been
            // reported.
            if (TextUtils.isEmpty(listener.phone)) {
                ToastUtils.showToast("该货主没有留下电话号码!");
                return;
            }
            listener.getOuterActivity().showCallDialog(listener.phone);
        }

        // Runs the click unless it repeats the last clicked target too quickly.
        private final void onClickAroundAdvice(TelListener listener, View view, JoinPoint joinPoint,
                ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("WJQ", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object target;
            if (args.length == 0) {
                target = null;
            } else {
                target = args[0];
            }
            // Same debounce rule as the activity's own click handler. The target is the phone view
            // that was clicked, and the state is shared with every other listener.
            if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isMultiClickAllowed()
                    || !ViewEventAspect.isFastClick()) {
                try {
                    onClickBody(listener, view, proceedingJoinPoint);
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                ViewEventAspect.setMultiClickAllowed(false);
            }
            ViewEventAspect.setLastClickTarget(target);
        }

        @Override
        public void onClick(View view) {
            JoinPoint onClickJoinPointInstance = Factory.makeJP(onClickJoinPoint, this, this, view);
            onClickAroundAdvice(this, view, onClickJoinPointInstance, ViewEventAspect.newInstance(),
                    (ProceedingJoinPoint) onClickJoinPointInstance);
        }

        private LessOrderDetailActivity getOuterActivity() {
            return LessOrderDetailActivity.this;
        }
    }

    /**
     * Builds "date start-end" from the start's date and the hours and minutes of both times. For
     * example, "D 08:30:00" and "E 17:45:00" give "D 08:30-17:45", and the end's date is dropped.
     * If either value is empty, the result is "". A value with no space, or with no colon in its
     * time part, throws inside the try; the exception is printed and the result is also "".
     */
    private String formatTimeRange(String startTime, String endTime) {
        String s;

        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)) {
            s = "";
            try {
                String[] split = startTime.split(" ");
                String dateString = split[0];

                String[] split1 = endTime.split(" ");
                String time1String = split[1];
                time1String = time1String.substring(0, time1String.lastIndexOf(":"));
                String time2String = split1[1];
                time2String = time2String.substring(0, time2String.lastIndexOf(":"));

                if (!TextUtils.isEmpty(dateString) && !TextUtils.isEmpty(time1String) && !TextUtils.isEmpty(time2String)) {

                    s = dateString + " " + time1String + "-" + time2String;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            s = "";
        }


        return s;
    }

    /**
     * Null or empty content shows 未填写. A null view is ignored.
     */
    private void setTextOrUnfilled(TextView tv, String content) {
        if (tv != null) {
            if (TextUtils.isEmpty(content)) {
                tv.setText("未填写");
            } else {
                tv.setText(content);
            }
        }
    }

    @Override
    public void onResume() {
        // The aspect logs the page before the superclass resumes, and then Umeng page tracking
        // starts. onPause ends that tracking after the superclass pauses, so each page start is
        // paired with an end.
        try {
            JoinPoint onResumeJoinPointInstance = Factory.makeJP(LessOrderDetailActivity.onResumeJoinPoint, this, this);
            ViewEventAspect.newInstance().logFragmentOpenOnResume(onResumeJoinPointInstance);
            super.onResume();
            MobclickAgent.onPageStart("LessOrderDetailActivity");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LessOrderDetailActivity");
    }

    /**
     * Throws any Throwable without declaring it: the unchecked cast to T lets a checked exception
     * pass through methods that cannot declare it. It never returns, and the RuntimeException
     * return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds the static join point parts for onResume, onCreate and onClick once for the class.
     * Each lifecycle call or click then makes its own JoinPoint from them.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("LessOrderDetailActivity.java",LessOrderDetailActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onResume","com.bradeno.android.activity.order.LessOrderDetailActivity","","","","void"),70);
        onCreateJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("4","onCreate","com.bradeno.android.activity.order.LessOrderDetailActivity","android.os.Bundle","savedInstanceState","","void"),81);
        onClickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.activity.order.LessOrderDetailActivity","android.view.View","v","","void"),367);
    }
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Runs when the class is initialized, so the static parts exist before any onCreate, onResume
     * or onClick uses them.
     */
    static
    {
        initJoinPoints();
    }
}
