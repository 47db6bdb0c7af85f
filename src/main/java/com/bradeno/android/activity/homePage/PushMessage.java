/*
 * Shows locally stored push messages in a pull-to-refresh list with two tabs, the user's own
 * messages and system messages, selected by showMineMessages. onCreate inflates the footer, then
 * initView builds the views and triggers a first refresh, then a MsgTipReceiver is registered for
 * MSG_TIP_ACTION broadcasts. Tab clicks, pull gestures and broadcasts all go through onRefresh,
 * which resets paging after a delay and calls loadMessages; scrolling to the last row pages onward
 * through the same method. The page, loading, noMoreData and isRefresh fields are shared by these
 * paths, and the red dots mirror the msgminetip and msgsystemtip flags kept through Tip.
 */
package com.bradeno.android.activity.homePage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.Tip;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.pushcenter.manager.PushCenterManager;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.bradeno.android.adapter.PushMessageAdapter;
import com.bradeno.manager.ui.customUI.LeftScrolling;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.wallet.R;

public class PushMessage extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Built once by the static initializer; each describes one lifecycle or click method, and a
     * join point is made from it on every call and handed to ViewEventAspect.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    /**
     * Inflated in onCreate before initView runs, because initView attaches it to the list; it is
     * visible only while a scroll-triggered page load is running.
     */
    private View footerView;
    private View verticalLine;
    private MsgTipReceiver msgTipReceiver;
    private TextView systemMessageText;
    private TextView myMessageText;
    private LinearLayout myMessageLayout;
    private LinearLayout systemMessageLayout;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LeftScrolling leftScrolling;
    private PushMessageAdapter adapter;
    private Logger logger = LoggerFactory.getLogger("PushMessage");
    /**
     * Changed in place with clear and addAll, each change followed by notifyDataSetChanged, and
     * never reassigned after the adapter is built from it.
     */
    private List<RecordInfo> messages = new ArrayList<>();
    /**
     * Stays 0 until the first delayed refresh sets it to 1; each scroll-to-bottom load increments
     * it before querying, so pages run 1, 2, 3 after a refresh.
     */
    private int page = 0;
    /**
     * Set by onRefresh so the next loadMessages drops the old rows before appending; loadMessages
     * clears it again.
     */
    public boolean isRefresh = false;
    /**
     * Keeps the footer from being added twice during one load; the finally block in loadMessages
     * resets it.
     */
    private boolean footerAdded = false;
    /**
     * Set when a query returns no rows; it stops scroll paging until the next refresh clears it.
     */
    private boolean noMoreData = false;
    private boolean loading = false;
    /**
     * Passed to queryMessages to pick the tab's messages, and decides which tip flag a broadcast
     * clears.
     */
    private boolean showMineMessages = true;
    private ImageView mineMsgTip;
    private ImageView systemMsgTip;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PushMessage.java", PushMessage.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.homePage.PushMessage", "", "", "", "void"), 69);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.homePage.PushMessage", "android.os.Bundle", "savedInstanceState", "", "void"), 80);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.PushMessage", "android.view.View", "v", "", "void"), 196);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.homePage.PushMessage", "", "", "", "void"), 261);
    }

    public class MsgTipReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // The dots are shown from the current flags first, then the open tab's flag is
            // cleared, so its dot stays visible until the re-check two seconds later hides it.
            PushMessage.this.updateRedTips();
            PushMessage.this.onRefresh();
            if (PushMessage.this.showMineMessages) {
                Tip.putBoolean(Tip.getKey("msgminetip"), false);
            } else {
                Tip.putBoolean(Tip.getKey("msgsystemtip"), false);
            }
            // registerReceiver without a handler delivers onReceive on the main thread, so this
            // Handler and the view updates it runs stay on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PushMessage.this.updateRedTips();
                }
            }, 2000L);
        }
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // The spinner appears at once but the reload waits 1000 ms; if a load is still marked
        // running when the delay ends, this refresh is dropped and the spinner hidden.
        this.swipeRefreshLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!PushMessage.this.loading) {
                    // Resetting noMoreData here re-enables scroll paging that an empty page had
                    // switched off.
                    PushMessage.this.page = 1;
                    PushMessage.this.isRefresh = true;
                    PushMessage.this.noMoreData = false;
                    PushMessage.this.loadMessages(PushMessage.this.page);
                    return;
                }
                PushMessage.this.swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000L);
    }

    /**
     * Must run after setContentView and after footerView is inflated, since every lookup and the
     * footer calls depend on both.
     */
    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("消息中心");
        this.verticalLine = findViewById(com.ixlaria.goodstaxi.R.id.vertical_line);
        this.myMessageText = (TextView) findViewById(com.ixlaria.goodstaxi.R.id.myMessage_txt);
        this.systemMessageText = (TextView) findViewById(com.ixlaria.goodstaxi.R.id.syMessage_txt);
        ImageView imageView = (ImageView) findViewById(com.ixlaria.goodstaxi.R.id.go_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.ixlaria.goodstaxi.R.id.swipe_refresh);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(com.ixlaria.goodstaxi.R.color.red, com.ixlaria.goodstaxi.R.color.holo_green_light, com.ixlaria.goodstaxi.R.color.holo_blue_bright, com.ixlaria.goodstaxi.R.color.holo_orange_light);
        this.swipeRefreshLayout.setProgressViewOffset(true, 0, 10);
        this.swipeRefreshLayout.setSize(0);
        this.listView = (ListView) findViewById(com.ixlaria.goodstaxi.R.id.listview);
        this.myMessageLayout = (LinearLayout) findViewById(com.ixlaria.goodstaxi.R.id.myMessage);
        this.systemMessageLayout = (LinearLayout) findViewById(com.ixlaria.goodstaxi.R.id.syMessage);
        this.leftScrolling = (LeftScrolling) findViewById(com.ixlaria.goodstaxi.R.id.leftScrolling);
        this.myMessageLayout.setOnClickListener(this);
        this.systemMessageLayout.setOnClickListener(this);
        this.listView.setOnScrollListener(this.scrollListener);
        // The footer is attached before setAdapter and removed right away, so the list accepts
        // addFooterView later from the scroll listener, which older ListView versions only allow
        // when a footer existed before the adapter was set.
        this.listView.addFooterView(this.footerView);
        this.adapter = new PushMessageAdapter(this, this.messages);
        this.listView.setAdapter(this.adapter);
        this.listView.removeFooterView(this.footerView);
        this.mineMsgTip = (ImageView) findViewById(com.ixlaria.goodstaxi.R.id.img_mine_msg_red_tip);
        this.systemMsgTip = (ImageView) findViewById(com.ixlaria.goodstaxi.R.id.img_system_msg_red_tip);
        updateRedTips();
        // An intent extra messageType of systemMessage opens on the system tab: its flag is
        // cleared, its label highlighted, the indicator moved and showMineMessages set false; any
        // other value keeps the mine tab and clears its flag.
        if ("systemMessage".equals(getIntent().getStringExtra("messageType"))) {
            Tip.putBoolean(Tip.getKey("msgsystemtip"), false);
            this.systemMessageText.setTextColor(getResources().getColor(com.ixlaria.goodstaxi.R.color.theme_color));
            this.myMessageText.setTextColor(Color.parseColor("#666666"));
            this.leftScrolling.moveTab(1, 2);
            this.page = 0;
            this.showMineMessages = false;
        } else {
            Tip.putBoolean(Tip.getKey("msgminetip"), false);
        }
        // updateRedTips above ran before the flag was cleared, so this later check is what hides
        // the dot of the tab being opened.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PushMessage.this.updateRedTips();
            }
        }, 2000L);
        // First load; it goes through the same one-second delay as a pull gesture.
        onRefresh();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is the join point's only argument, which onClickAround compares with
        // the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Around advice for onClick: the click body only runs when the view clicked is not a repeated click.
    private static final void onClickAround(PushMessage pushMessage, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object clickedView = null;
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object firstArg = args.length == 0 ? null : args[0];
        // The body runs when the view differs from the last one clicked, when the force flag is
        // set, or when isFastClick reports false; a second quick tap on the same view with no
        // force is dropped, and lastClickTime moves only after the body completes without
        // throwing.
        if (firstArg != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(pushMessage, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The force flag is cleared after every attempt to run the body, including one that
            // threw.
            ViewEventAspect.setForceClick(false);
        }
        if (firstArg != null) {
            clickedView = firstArg;
        }
        // Recorded whether or not the body ran, so each rapid tap on the same view is compared
        // with that view again.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    private static final void onClickBody(PushMessage pushMessage, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().beforeViewClick(joinPoint);
        switch (view.getId()) {
            case com.ixlaria.goodstaxi.R.id.myMessage:
                MobclickAgent.onEvent(pushMessage, "P030101");
                Tip.putBoolean(Tip.getKey("msgminetip"), false);
                pushMessage.mineMsgTip.setVisibility(View.GONE);
                // showMineMessages must be set before onRefresh because the delayed load reads it;
                // page is set to 0 here but the refresh sets it to 1 before querying.
                pushMessage.page = 0;
                pushMessage.showMineMessages = true;
                pushMessage.onRefresh();
                pushMessage.myMessageText.setTextColor(pushMessage.getResources().getColor(com.ixlaria.goodstaxi.R.color.theme_color));
                pushMessage.systemMessageText.setTextColor(Color.parseColor("#666666"));
                pushMessage.leftScrolling.moveTab(2, 2);
                return;
            case com.ixlaria.goodstaxi.R.id.syMessage:
                MobclickAgent.onEvent(pushMessage, "P030201");
                Tip.putBoolean(Tip.getKey("msgsystemtip"), false);
                pushMessage.systemMsgTip.setVisibility(View.GONE);
                pushMessage.page = 0;
                pushMessage.showMineMessages = false;
                pushMessage.onRefresh();
                pushMessage.systemMessageText.setTextColor(pushMessage.getResources().getColor(com.ixlaria.goodstaxi.R.color.theme_color));
                pushMessage.myMessageText.setTextColor(Color.parseColor("#666666"));
                pushMessage.leftScrolling.moveTab(1, 2);
                return;
            case com.ixlaria.goodstaxi.R.id.go_back:
                pushMessage.finish();
                return;
            default:
                return;
        }
    }

    // Loads the next page once the list is scrolled to its last item.
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override // android.widget.AbsListView.OnScrollListener
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Fires on scroll state changes when the last visible row is the last message; for
            // example with 10 messages, position 9 visible and no load running loads the next
            // page.
            if (absListView.getLastVisiblePosition() == PushMessage.this.messages.size() - 1 && !PushMessage.this.loading && !PushMessage.this.noMoreData) {
                if (!PushMessage.this.footerAdded) {
                    PushMessage.this.footerAdded = true;
                    PushMessage.this.listView.addFooterView(PushMessage.this.footerView);
                }
                PushMessage.this.page++;
                // The load runs synchronously on the UI thread, so loading is already false again
                // by the next scroll event.
                PushMessage.this.loadMessages(PushMessage.this.page);
            }
        }

        @Override // android.widget.AbsListView.OnScrollListener
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Asks the message store for 10 rows of the given page for the party id stored under partyid
     * in Tip, filtered by the current tab.
     */
    private void loadMessages(int page) {
        try {
            this.loading = true;
            List<RecordInfo> list = PushCenterManager.getInstance().getMessageStore().queryMessages(Tip.getString("partyid", ""), page, 10, this.showMineMessages);
            if (this.isRefresh) {
                this.messages.clear();
                this.isRefresh = false;
                // The early return below skips the later notify, so an empty result after a clear
                // must notify here or the old rows would stay on screen.
                if (list.size() == 0) {
                    this.adapter.notifyDataSetChanged();
                }
            }
            // Only an empty page ends paging; a page of, say, 4 rows is appended and the next
            // scroll still queries again.
            if (list.size() == 0) {
                this.verticalLine.setVisibility(View.GONE);
                this.noMoreData = true;
                return;
            }
            this.verticalLine.setVisibility(View.VISIBLE);
            this.messages.addAll(list);
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A failed query is only logged; rows already shown are kept and the finally block
            // still resets the state.
            this.logger.warn("getMessage,e={}", e.getMessage());
        } finally {
            // Runs on the empty-page return as well, so the footer, spinner, loading and
            // footerAdded are reset after every load.
            this.listView.removeFooterView(this.footerView);
            this.swipeRefreshLayout.setRefreshing(false);
            this.loading = false;
            this.footerAdded = false;
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
            ViewEventAspect.aspectOf().beforeActivityCreate(joinPoint);
            super.onCreate(bundle);
            setContentView(com.ixlaria.goodstaxi.R.layout.messagecenter);
            this.footerView = getLayoutInflater().inflate(com.ixlaria.goodstaxi.R.layout.bottomviewlayout, null);
            initView();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("MSG_TIP_ACTION");
            this.msgTipReceiver = new MsgTipReceiver();
            registerReceiver(this.msgTipReceiver, intentFilter);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            ViewEventAspect.aspectOf().beforeActivityDestroy(joinPoint);
            super.onDestroy();
            // The null check and clearing make sure the receiver is unregistered once even if
            // onDestroy runs again.
            if (this.msgTipReceiver != null) {
                unregisterReceiver(this.msgTipReceiver);
                this.msgTipReceiver = null;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Both flags default to false, so a flag that was never written leaves its dot hidden.
     */
    private void updateRedTips() {
        if (Tip.getBoolean(Tip.getKey("msgminetip"), false)) {
            this.mineMsgTip.setVisibility(View.VISIBLE);
        } else {
            this.mineMsgTip.setVisibility(View.GONE);
        }
        if (Tip.getBoolean(Tip.getKey("msgsystemtip"), false)) {
            this.systemMsgTip.setVisibility(View.VISIBLE);
        } else {
            this.systemMsgTip.setVisibility(View.GONE);
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            ViewEventAspect.aspectOf().beforeActivityResume(joinPoint);
            super.onResume();
            // Paired with onPageEnd in onPause under the same page name.
            MobclickAgent.onPageStart("PushMessage");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PushMessage");
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...), since this
        // throw statement never completes normally.
        throw (T) thrown;
    }
}
