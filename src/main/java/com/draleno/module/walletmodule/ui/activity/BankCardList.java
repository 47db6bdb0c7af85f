/*
 * Shows the user's bound bank cards in a swipe-menu list and lets them view, select, add or delete
 * one. onCreate reads the "type" extra into pageType, wires the views, and calls loadCards, which
 * signs a parameter map with SignUtils and enqueues the list request; its callback fills cardList
 * and refreshes CardAdapter. The delete menu item and a result from the add screen use the same
 * signed-request pattern. cardList is the state shared by the adapter, the row listener and the
 * delete callback. Lifecycle and click methods first report to ViewEventAspect through a
 * JoinPoint, clicks are throttled against fast repeats, and the loading box shown before each
 * request is dismissed when the request finishes or the activity is destroyed.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenu;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuCreator;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuItem;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuListView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.rpc.response.ehuodiapi.StatusResult;
import com.draleno.module.rpc.response.finance.BankAccount;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.view.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

/**
 * 银行卡列表
 */
public class BankCardList extends BaseActivity implements View.OnClickListener {
    /**
     * Signature descriptors for the onCreate, onClick and onDestroy JoinPoints; they are set once
     * by the static block, before any instance exists.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    private FrameLayout noDataLayout;
    private CardAdapter adapter;
    private ImageView backButton;
    private ImageView addButton;
    private SwipeMenuListView cardListView;

    /**
     * Package-private so BankCardItemClickListener can read it; the adapter reads it directly with
     * no copy. It is replaced only by a non-empty server list and shrunk by successful deletes.
     */
    List<BankAccount> cardList = new ArrayList<>();

    /**
     * Index picked in the delete menu. The delete callback reads it only when the response
     * arrives, so a second delete started before the first reply overwrites it.
     */
    private int selectedPosition;
    /**
     * Formats the current local time as 14 digits with no separators: year, month, day, hour,
     * minute, second. The same string goes into the signed map and into the request.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault());

    /**
     * Read from the "type" extra and -1 when that extra is absent; the value 1 puts taps into
     * selection mode (see BankCardItemClickListener).
     */
    int pageType;

    /**
     * Built during field initialization with this, before onCreate; the listener only keeps the
     * reference until a tap arrives.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new BankCardItemClickListener(this);

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BankCardList.java", BankCardList.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.BankCardList",
                        "android.os.Bundle", "arg0", "", "void"), 70);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.BankCardList",
                        "android.view.View", "v", "", "void"), 211);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.draleno.module.walletmodule.ui.activity.BankCardList",
                        "", "", "", "void"), 310);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            // The aspect is notified before super.onCreate, so the open event is reported even if
            // the setup below throws.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, arg0);
            ViewEventAspect.aspectOf().onFragmentOpenOnCreate(joinPoint);
            super.onCreate(arg0);
            setContentView(R.layout.bankcardlist);

            Intent i=getIntent();
            pageType=i.getIntExtra("type",-1);
            // The order matters: initViews assigns backButton and addButton, which
            // bindClickListeners dereferences. loadCards' callback needs noDataLayout,
            // cardListView and adapter to exist.
            initViews();
            bindClickListeners();
            loadCards();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            ViewEventAspect.aspectOf().onFragmentHiddenOnDestroy(joinPoint);
            super.onDestroy();
            // Closes a loading box that a request still in flight has left on screen.
            LoadingBoxDialog.dismiss();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions from the aspect calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Scales dp by the screen density and truncates. For example, 90 dp is 180 px at density 2.0
     * and 135 px at 1.5.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void initViews() {

        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText("银行卡");

        noDataLayout = (FrameLayout) findViewById(R.id.d_nodata);

        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);

        // This view id is the one onClickBody treats as the add button.
        addButton = (ImageView) findViewById(R.id.sikd_tixian);
        addButton.setVisibility(View.VISIBLE);
        addButton.setBackgroundResource(R.drawable.newaddtop);

        cardListView = (SwipeMenuListView) findViewById(R.id.listview);
        adapter = new CardAdapter();

        // The adapter is attached before any data exists; getCount is 0 until the list callback
        // fills cardList.
        cardListView.setAdapter(adapter);
        cardListView.setOnItemClickListener(itemClickListener);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets menu items. getItemViewType always returns 0, so every row
                // has detail at index 0 and delete at index 1.
                switch (menu.getViewType()) {
                case 0:
                    // create "detail" item
                    SwipeMenuItem detailItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    detailItem.setBackground(R.color.bg_color_layoutw);
                    // set item width
                    detailItem.setWidth(dpToPx(90));
                    // set item title
                    detailItem.setTitle("详情");
                    // set item title font color
                    detailItem.setTitleColor(getResources().getColor(R.color.font_color_grayw));
                    // set item title fontsize
                    detailItem.setTitleSize(20);
                    // add to menu
                    menu.addMenuItem(detailItem);

                    // create "delete" item
                    SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    editItem.setBackground(R.color.bg_color_hongw);
                    // set item width
                    editItem.setWidth(dpToPx(90));
                    // set item title
                    editItem.setTitle("删除");
                    // set item title font color
                    editItem.setTitleColor(Color.WHITE);
                    // set item title fontsize
                    editItem.setTitleSize(20);
                    // add to menu
                    menu.addMenuItem(editItem);
                    break;
                }
            }
        };
        // set creator
        cardListView.setMenuCreator(creator);

        cardListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the item's position within the menu, in the order the creator added the
                // items: 0 is detail and 1 is delete.
                switch (index) {
                case 0:
                    // 详情
                    Intent intent = new Intent();
                    intent.setClass(BankCardList.this, BankCard.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("watch_entry", (Serializable) cardList.get(position));
                    intent.putExtras(bundle);
                    BankCardList.this.startActivity(intent);
                    break;
                case 1:
                    // 删除
                    selectedPosition = position;
                    LoadingBoxDialog.show(BankCardList.this);
                    // The value stored under sp_frms_fingerprint is held in a local named partyid.
                    // It is signed as clientdfp and passed as deleteCard's partyid argument, while
                    // the map's partyid comes from the "partyid" preference.
                    String partyid = AppPreferences.getString("sp_frms_fingerprint", "");
                    final Date now = new Date();
                    final String timestamp = timestampFormat.format(now);
                    // The signature covers exactly these keys and values. deleteCard is called
                    // with the same timestamp, account id, fingerprint, source code and terminal,
                    // so any change on one side has to be mirrored on the other.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("appid", "ehuodi");
                    map.put("timestamp", timestamp);
                    map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
                    map.put("partyid", AppPreferences.getString("partyid", ""));
                    map.put("partybankaccountid", cardList.get(selectedPosition)
                            .getPartyBankAccountId());
                    map.put("clientdfp", partyid);
                    map.put("sourcecode", "0301010101");
                    map.put("terminal", "Android");
                    deleteCard(timestamp, SignUtils.sign(map, SignUtils.signKey),
                            cardList.get(selectedPosition).getPartyBankAccountId(), partyid,
                            "0301010101", "Android");
                    break;
                }
            }
        });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Reads the outer cardList on every call, so notifyDataSetChanged is enough to show changes to
     * it.
     */
    class CardAdapter extends BaseAdapter {
        /**
         * Set per adapter by the instance initializer, before getView can run.
         */
        private JoinPoint.StaticPart getViewStaticPart = null;

        {
            initJoinPoints();
        }

        private void initJoinPoints() {
            Factory factory = new Factory("BankCardList.java", CardAdapter.class);
            getViewStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getView",
                            "com.draleno.module.walletmodule.ui.activity.BankCardList$AppAdapter",
                            "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "",
                            "android.view.View"), 256);
        }

        public int getCount() {
            return cardList.size();
        }

        public BankAccount getCardItem(int position) {
            return cardList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getCardItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id passed to the item click listener.
            return position;
        }

        /**
         * The constructor stores the holder as the view's tag. getView creates it only for that
         * side effect and gets it back through getTag.
         */
        class ViewHolder {

            TextView tailNumberText;
            TextView nameText;
            ImageView bankIcon;
            LinearLayout cardLayout;

            public ViewHolder(View view) {
                tailNumberText = (TextView) view.findViewById(R.id.band_weihao);
                nameText = (TextView) view.findViewById(R.id.band_name);
                bankIcon = (ImageView) view.findViewById(R.id.imgBankCard);
                cardLayout = (LinearLayout) view.findViewById(R.id.layBankCard);
                view.setTag(this);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                JoinPoint joinPoint = Factory.makeJP(getViewStaticPart, this, this,
                        new Object[]{Conversions.intObject(position), convertView, parent});
                // Exposure is reported on every getView call, including for rebinding recycled
                // rows, before any binding happens.
                ViewEventAspect.aspectOf().onListItemExposure(joinPoint);
                // A fresh row is inflated only when no recycled view is given. If inflation
                // throws, the still-null convertView is returned.
                if (convertView == null) {
                    // initialize the view holder
                    try {
                        convertView = View.inflate(getApplicationContext(), R.layout.bankcardlist_item, null);
                        new ViewHolder(convertView);
                    } catch (Resources.NotFoundException ex) {
                        return convertView;
                    } catch (Exception ex) {
                        return convertView;
                    }

                }
                // Errors while binding are caught and ignored, so the row is still returned. A
                // recycled row can then keep text or colors from its earlier item.
                try {
                    BankAccount cardItem = getCardItem(position);

                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    // The row is highlighted when its full number equals the number saved in
                    // selection mode. A card with a null number never matches, because
                    // "".equals(null) is false.
                    if (AppPreferences.getString("bankcardnumber", "").equals(cardItem.getBankCardNumber())) {
                        holder.cardLayout.setBackgroundColor(Color.YELLOW);
                    } else {
                        holder.cardLayout.setBackgroundColor(Color.WHITE);
                    }
                    holder.nameText.setText(getCardItem(position).getBankName());

                    // Null becomes "". Numbers of four or more characters show only their last
                    // four, for example "123456789" is shown as "尾号6789", while "123" is shown
                    // whole as "尾号123".
                    String number = StringUtils.nullToEmpty(getCardItem(position).getBankCardNumber());
                    if (!TextUtils.isEmpty(getCardItem(position).getBankCardNumber())) {
                        if (getCardItem(position).getBankCardNumber().length() >= 4) {
                            number = getCardItem(position).getBankCardNumber().substring(
                                    getCardItem(position).getBankCardNumber().length() - 4,
                                    getCardItem(position).getBankCardNumber().length());
                        }
                    }
                    holder.tailNumberText.setText("尾号" + number);
                    // The logo drawable is chosen from the bank name by BankLogoResolver.
                    holder.bankIcon
                            .setBackgroundResource(BankLogoResolver.getBankLogoIndex(getCardItem(
                                    position).getBankName()));
                } catch (Resources.NotFoundException ex) {
                } catch (Exception ex) {
                }

                return convertView;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type; the menu creator's case 0 depends on this value.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * 查询银行卡列表
     */
    public void requestCardList(String timestamp, String sign, String partyid, String sourcecode,
            String terminal) {
        ApiCallback<StatusResponse<List<BankAccount>>> callback = new ApiCallback<StatusResponse<List<BankAccount>>>(
                BankCardList.this) {
            @Override
            public void onResult(StatusResponse<List<BankAccount>> response) {
                // An error response shows the server message and switches to the empty layout,
                // hiding the list.
                if (response.isError()) {
                    ToastUtil.show(response.getMessage());
                    noDataLayout.setVisibility(View.VISIBLE);
                    cardListView.setVisibility(View.GONE);
                } else {
                    if (response.getData() != null && !response.isError()) {
                        List<BankAccount> list = response.getData();
                        // A null or empty list leaves cardList and both views as they were, so the
                        // previous contents stay on screen.
                        if (list != null && list.size() > 0) {
                            cardList.clear();
                            cardList.addAll(list);

                            if (cardList.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                cardListView.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                cardListView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<StatusResponse<List<BankAccount>>> call, boolean cancel) {
                // Dismisses the loading box that the caller showed before enqueueing the request.
                super.onFinish(call, cancel);
                LoadingBoxDialog.dismiss();
            }
        };

        // A service proxy is created on every call. The appid, stoken and partyid preference are
        // sent alongside the fields passed in, and these are the same values the caller signed.
        ApiClient
                .create(MyWalletApi.class)
                .selectPartyBankAccountListByPartyId("ehuodi", timestamp, sign,
                        AppPreferences.getString("app_stoken", ""),
                        AppPreferences.getString("partyid", ""), partyid, sourcecode, terminal)
                .enqueue(callback);
    }

    /**
     * 删除银行卡
     */
    public void deleteCard(String timestamp, String sign, String partybankaccountid,
            String partyid, String sourcecode, String terminal) {
        ApiCallback<StatusResponse<StatusResult>> callback = new ApiCallback<StatusResponse<StatusResult>>(
                BankCardList.this) {
            @Override
            public void onResult(StatusResponse<StatusResult> response) {
                if (response.isError()) {
                    ToastUtil.show(response.getMessage());
                } else {
                    if (!response.isError()) {
                        // 银行卡删除
                        if (AppPreferences.getString("bankcardnumber", "").equals(
                                cardList.get(selectedPosition).getBankCardNumber())) {
                            AppPreferences.putString("bankcardnumber", "");
                        }
                        // The entry is removed by index, which assumes cardList has not been
                        // reloaded since the menu tap.
                        cardList.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                        // Only the empty layout is shown here; the list view is not hidden.
                        if (cardList.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<StatusResponse<StatusResult>> call, boolean cancel) {
                super.onFinish(call, cancel);
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient
                .create(MyWalletApi.class)
                .deletePartyBankAccountByPartyBankAccountId("ehuodi", timestamp, sign,
                        AppPreferences.getString("app_stoken", ""),
                        AppPreferences.getString("partyid", ""), partybankaccountid, partyid,
                        sourcecode, terminal).enqueue(callback);
    }

    /**
     * Builds the same signed map as the delete path, minus partybankaccountid. It shows the
     * loading box, which the list callback's onFinish dismisses.
     */
    private void loadCards() {
        LoadingBoxDialog.show(BankCardList.this);
        String partyid = AppPreferences.getString("sp_frms_fingerprint", "");
        final Date now = new Date();
        final String timestamp = timestampFormat.format(now);
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "ehuodi");
        map.put("timestamp", timestamp);
        map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
        map.put("partyid", AppPreferences.getString("partyid", ""));
        map.put("clientdfp", partyid);
        map.put("sourcecode", "0301010101");
        map.put("terminal", "Android");
        requestCardList(timestamp, SignUtils.sign(map, SignUtils.signKey), partyid, "0301010101",
                "Android");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startActivityForResult in onClickBody. The result code is
        // ignored: any non-null data reloads the whole list from the server.
        if (requestCode == 1 && data != null) {

            LoadingBoxDialog.show(BankCardList.this);
            String partyid = AppPreferences.getString("sp_frms_fingerprint", "");
            final Date now = new Date();
            final String timestamp = timestampFormat.format(now);
            Map<String, String> map = new HashMap<String, String>();
            map.put("appid", "ehuodi");
            map.put("timestamp", timestamp);
            map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
            map.put("partyid", AppPreferences.getString("partyid", ""));
            map.put("clientdfp", partyid);
            map.put("sourcecode", "0301010101");
            map.put("terminal", "Android");
            requestCardList(timestamp, SignUtils.sign(map, SignUtils.signKey), partyid,
                    "0301010101",
                    "Android");
        }
    }

    @Override
    public void onClick(View v) {
        // There is no try here; onClickAround catches everything thrown by the body.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(BankCardList activity, View view, JoinPoint joinPoint) throws Throwable {
        // onViewClick is reported inside the body, so unlike list taps it is reported only for
        // clicks that get past the throttle.
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        if (view.getId() == R.id.go_back) {
            activity.finish();
        } else if (view.getId() == R.id.sikd_tixian) {
            // Exactly 5 loaded cards blocks adding with a toast; the count is whatever the last
            // server list plus deletes left in cardList.
            if (activity.cardList.size() == 5) {
                ToastUtil.show("绑定银行卡最多只能绑定5张");
            } else {
                activity.startActivityForResult(new Intent(activity, Newbankcard.class), 1);
            }
        }
    }

    // skips repeated fast clicks on the same view
    private static final void onClickAround(BankCardList activity, View view, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        // The target is the clicked View, so the throttle is per view: tapping back and then add
        // in quick succession runs both.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The rules match the list listener: the body runs when the target changed, a forced click
        // is pending, or the click is not fast. The time is stamped only on success, and the force
        // flag is cleared after any attempt.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isForceClick()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(activity, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            ViewEventAspect.setForceClick(false);
        }
        // The target is recorded even when the click was skipped.
        ViewEventAspect.setLastClickTarget(target);
    }
}
