/*
 * Runs the app's main tab screen and its background order-grabbing loop. A tab click goes through
 * selectView, which highlights one of four menu entries, and then through jump, which swaps the
 * fragment shown in the body container. Grabbing has two steps. startRunnable posts a Runnabless
 * every 5000 ms on Global.handler_jj, and each run starts a GrabsingleAsy that posts every pending
 * entry of Global.goodseaidmap to the server. Results come back to the main thread as HandleError
 * messages: 3 shows the result, 4 stops polling and 6 cancels the task. Startup also runs loader 0
 * to check the session, starts location tracking and builds the upgrade dialogs, sharing state
 * through Global statics and static badge views.
 */
package com.bradeno.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.AsyncTask.ShowNoCommentNumber;
import com.bradeno.android.activity.myCenter.Cooperation_owner;
import com.bradeno.android.activity.exploration.PreferentialFragment;
import com.bradeno.android.activity.findGoods.FindGood;
import com.bradeno.android.activity.findGoods.PersonalPresentation;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.android.activity.pushMessage.PushMessage;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.android.dialog.UpgradeBox;
import com.bradeno.android.handler.BanbenHandler;
import com.bradeno.android.handler.GrsigHand;
import com.bradeno.android.service.BackUpServices;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.common.util.Version_update;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.location.GpsApi;
import com.bradeno.manager.location.MyLocationListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own loader callback for the session check, as the click listener for the four tab
 * frames, and as the PublicDialog.Nextmakt callback through makt. HandlerLeak is suppressed
 * because the class declares non-static Handler subclasses.
 */
@SuppressLint("HandlerLeak")
public class Main extends FragmentActivity implements
        LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener,
        PublicDialog.Nextmakt {
    private FrameLayout showqiangdan;
    private TextView tansuo, qiangdan, order, foodtaxi, me;
    /**
     * Static so the static ShowText handler can reach the badge views; they hold the views of the
     * last Main that ran findViews and stay null before that.
     */
    private static TextView textnumber;
    public ImageView messagedot;
    private static FrameLayout showtext1;
    private FrameLayout y_zhaohuo, y_order, y_tansuo, y_me, body, progress;
    private ImageView i_zhaohuo, i_order, i_tansuo, i_me, car, car_two;
    private FragmentTransaction fragmentTransaction = null; // 碎片管理器
    private PublicDialog publicDialog = new PublicDialog();// 对话框
    private String partyid; // 保存在本地的用戶id
    /**
     * Chooses the first tab in setlisten; a "tag" extra in the launching intent overrides this
     * default.
     */
    private String tag = "找货";// 区分是谁找过来的
    /**
     * Window in milliseconds within which a second back press sends the app home.
     */
    private long waitTime = 2000;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long touchTime = 0;
    private GrsigHand grsigHand = null;
    /**
     * Set in onResume and cleared only in onDestroy; case 3 of HandleError shows its result dialog
     * only while this is true.
     */
    private boolean isactivty = false;// 判断当前的activity是不是在前端
    /**
     * Set, together with goodssourcenumber, when the launching intent carries a "goods" extra.
     */
    public boolean selectgoods = false;// 是否选货，如果选货为true
    /**
     * The tab fragments are created once and reused, so each tab switch replaces the body with the
     * same instance.
     */
    private FindGood findGood = new FindGood();
    private OrderFragment orderfragment = new OrderFragment();
    public PreferentialFragment explorationFragment = new PreferentialFragment();
    private PushMessage centerFragment = new PushMessage();
    private LoaderManager lm;
    public PersonalPresentation personalPresentation = new PersonalPresentation();
    public HandleError handler_error;
    public Version_update update;// 升级对象
    private ProgressDialog dialog; // 下载进度
    private UpgradeBox box;// 强制升级不可取消
    private LinearLayout tab;// 导航
    private View tab_line; // 导航边距

    /**
     * The order of steps matters. lm must exist before init calls initLoader, and handler_error
     * must exist before setlisten hands it to ShowNoCommentNumber. findViews must fill the menu
     * arrays before setlisten calls selectView.
     */
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        lm = getSupportLoaderManager();
        ActivityManager.removeAllActivity();// 在Activity里面
        // 删除现在所有的Activity
        ActivityManager.addActivity(this, "Main");// 在Activity里面
        // 获得当前Activity实例
        handler_error = new HandleError(this);
        setContentView(R.layout.main);
        partyid = SaveData.getString("partyid", "");// 獲得用戶id
        // 沉浸式状态栏
        AppUtil.updateStatusbar(this);
        _handler = new Handler();

        init();// 初始化數據
        findViews();// 初始化控件
        setlisten();// 设置监听器

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 初始化数据
     */
    private void init() {
        // 接受從其他页面跳转过来的值
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Publishes a new main-thread ShowText so other code can drive the unread badge through
        // Global.showText.
        Global.showText = new ShowText();
        if (bundle != null) {
            // A bundle without "tag" keeps the default tag.
            tag = bundle.getString("tag", tag);
        }

        if (bundle != null && bundle.containsKey("goods")) {
            selectgoods = true;
            goodssourcenumber = bundle.getString("goods");
        }
        upgradBox();// 初始化升级对话框
        showprogress();// 初始化进度条
        gpsStrater();
        // The session-check loader starts only when the intent has extras and none of them is
        // "firstLanding"; a launch with no extras at all skips it.
        if (bundle != null && !bundle.containsKey("firstLanding")) {
            lm.initLoader(0, null, this);// 創建一個loader
        }

    }

    private Handler _handler;

    /**
     * Binds the forced-upgrade dialog to the BanbenHandler, so upgradBox must already have run;
     * init guarantees this.
     */
    public void versionUpdate() {
        BanbenHandler handler = new BanbenHandler(upgradBoxDialog, this);
        update = new Version_update(this, handler);

    }

    // 提示升级
    public void Prompt(String loadurl, String description) {
        // update is created lazily on the first prompt and then reused.
        if (update == null) {
            versionUpdate();
        }
        update.Prompt(loadurl, description);
    }

    // 强制升级
    public void vserionUpdata(String loadurl, String description) {
        if (update == null) {
            versionUpdate();
        }
        update.compulsoryRenewal(loadurl, description);

    }

    /**
     * 启动轨迹
     */
    private void gpsStrater() {
        // Tracking is gated by the hour of day (0–23) and the saved "isshifengzhong" mode.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        String timetype = StringTools.getstring(SaveData.getString(
                "isshifengzhong", ""));
        // Because && binds tighter than ||, this reads as mode "1" OR hour 5–23. For example, at 3
        // a.m. in mode "2" nothing starts, while at 3 a.m. in mode "1" tracking starts.
        if (timetype.equals("1") || hour >= 5 && hour <= 23) {
            if (Global.locationClient == null) {
                Global.locationClient = new LocationClient(this);

                // 位置获取初始化
                MyLocationListener mMyLocationListener = new MyLocationListener(
                        this);
                // 获取位置
                Global.locationClient.registerLocationListener(mMyLocationListener);// 注册监听函数
                if (timetype.equals("1")) {
                    // Mode "1" polls every 10 000 ms; mode "2" and any other value both use 600
                    // 000 ms (ten minutes).
                    GpsApi.InitLocation(10 * 1000);
                } else if (timetype.equals("2")) {
                    GpsApi.InitLocation(10 * 60 * 1000);
                } else {
                    GpsApi.InitLocation(10 * 60 * 1000);
                }

                SaveData.putString("guijishifousave", "1");
            } else {
                SaveData.putString("guijishifousave", "1");
                // An existing client that is stopped is initialised again with the same interval
                // rules; one that is running only gets a single location request.
                if (!Global.locationClient.isStarted()) {
                    if (timetype.equals("1")) {
                        GpsApi.InitLocation(10 * 1000);
                    } else if (timetype.equals("2")) {
                        GpsApi.InitLocation(10 * 60 * 1000);
                    } else {
                        GpsApi.InitLocation(10 * 60 * 1000);
                    }
                } else {
                    Global.locationClient.requestLocation();
                }
            }

        }
    }

    /**
     * 设置监听器
     */
    private void setlisten() {
        // Relies on findViews having run first, because it uses the tab views and, through
        // selectView, the menu arrays.
        y_zhaohuo.setOnClickListener(this);
        y_order.setOnClickListener(this);
        y_tansuo.setOnClickListener(this);
        y_me.setOnClickListener(this);

        foodtaxi.setSelected(true);

        new ShowNoCommentNumber(this, handler_error).execute(new String[]{partyid});

        // Dispatches on the launch tag. "找货" opens tab 0, while "我的" and "收藏司机" open tab 3, the
        // latter also starting Cooperation_owner on top. Any other value opens the order tab.
        if (tag.equals("找货")) {
            selectView(0);
            // The find-goods tab shows findGood only when "jumpWork" is saved non-empty and
            // differs from "下班"; otherwise it shows personalPresentation. onClick repeats this
            // rule.
            if (!TextUtils.isEmpty(SaveData.getString("jumpWork", "")) && !SaveData.getString("jumpWork", "").equals("下班")) {
                jump(findGood);
            } else {
                jump(personalPresentation);
            }

        } else if (tag.equals("我的")) {
            selectView(3);
            jump(centerFragment);
        } else if (tag.equals("收藏司机")) {
            selectView(3);
            jump(centerFragment);
            Intent it = new Intent(Main.this, Cooperation_owner.class);
            AppUtil.startNewAcitivity(Main.this, it);
        } else {
            selectView(1);
            jump(orderfragment);
        }

    }

    /**
     * Parallel arrays indexed by tab: 0 is find goods, 1 is order, 2 is explore and 3 is me.
     * findViews fills them.
     */
    private TextView[] menutext = new TextView[4];
    private FrameLayout[] menulayout = new FrameLayout[4];
    private ImageView[] menuimg = new ImageView[4];

    /**
     * 选中当前tab
     *
     * @param id
     */
    private void selectView(int id) {
        // Exactly one tab is selected for an id from 0 to 3; any other id leaves all four tabs
        // deselected.
        for (int i = 0; i < 4; i++) {
            if (i == id) {
                menutext[i].setSelected(true);
                menulayout[i].setSelected(true);
                menuimg[i].setSelected(true);
            } else {
                menutext[i].setSelected(false);
                menulayout[i].setSelected(false);
                menuimg[i].setSelected(false);
            }
        }
    }

    /**
     * 初始化
     */
    @SuppressLint("NewApi")
    private void findViews() {
        messagedot = (ImageView) findViewById(R.id.messagedot);
        // The red dot's visibility follows the persisted "messageRedPoint" flag, which the "me"
        // tab click clears.
        if (StringTools.isnotString(SaveData.getString("messageRedPoint", ""))) {
            messagedot.setVisibility(View.VISIBLE);
        } else {
            messagedot.setVisibility(View.GONE);
        }
        tab_line = findViewById(R.id.tab_line);
        tab = (LinearLayout) findViewById(R.id.tab);
        body = (FrameLayout) findViewById(R.id.body);
        foodtaxi = (TextView) findViewById(R.id.foodtaxi);
        order = (TextView) findViewById(R.id.order);
        tansuo = (TextView) findViewById(R.id.tansuo);
        me = (TextView) findViewById(R.id.me);
        showtext1 = (FrameLayout) findViewById(R.id.showtext);
        textnumber = (TextView) findViewById(R.id.textnumber);
        y_zhaohuo = (FrameLayout) findViewById(R.id.y_zhaohuo);
        y_order = (FrameLayout) findViewById(R.id.y_order);
        y_tansuo = (FrameLayout) findViewById(R.id.y_tansuo);
        y_me = (FrameLayout) findViewById(R.id.y_me);
        i_zhaohuo = (ImageView) findViewById(R.id.i_zhaohuo);
        i_order = (ImageView) findViewById(R.id.i_order);
        i_tansuo = (ImageView) findViewById(R.id.i_tansuo);
        i_me = (ImageView) findViewById(R.id.i_me);
        showqiangdan = (FrameLayout) findViewById(R.id.showqiangdan);
        qiangdan = (TextView) findViewById(R.id.qiangdan);
        progress = (FrameLayout) findViewById(R.id.progress);
        // 拦截触摸事件，遮住下层控件
        progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        car = (ImageView) findViewById(R.id.car);
        car_two = (ImageView) findViewById(R.id.car_two);

        // GrsigHand receives the countdown messages sent by showqiangdan and is given the qiangdan
        // text view.
        grsigHand = new GrsigHand(qiangdan);

        menutext[0] = foodtaxi;
        menutext[1] = order;
        menutext[2] = tansuo;
        menutext[3] = me;

        menulayout[0] = y_zhaohuo;
        menulayout[1] = y_order;
        menulayout[2] = y_tansuo;
        menulayout[3] = y_me;

        menuimg[0] = i_zhaohuo;
        menuimg[1] = i_order;
        menuimg[2] = i_tansuo;
        menuimg[3] = i_me;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 执行找货
            case R.id.y_zhaohuo:
                selectView(0);
                if (!TextUtils.isEmpty(SaveData.getString("jumpWork", "")) && !SaveData.getString("jumpWork", "").equals("下班")) {
                    jump(findGood);
                } else {
                    jump(personalPresentation);
                }
                break;
            // 执行订单
            case R.id.y_order:
                selectView(1);
                jump(orderfragment);
                break;
            // 执行探索
            case R.id.y_tansuo:
                selectView(2);
                jump(explorationFragment);
                break;
            // 执行我的选项
            case R.id.y_me:
                // Clears the red dot both on screen and in storage, so it stays hidden on the next
                // launch.
                messagedot.setVisibility(View.GONE);
                SaveData.putString("messageRedPoint", "");
                selectView(3);
                jump(centerFragment);
                break;

            default:
                break;
        }
    }

    /**
     * 进行页面的跳转
     *
     * @param fr
     */
    private void jump(Fragment fr) {
        // Both fragment managers share R.id.body, so any framework fragment shown there is removed
        // before the support fragment replaces it.
        android.app.Fragment frameworkShown = getFragmentManager().findFragmentById(R.id.body);
        if (frameworkShown != null) {
            getFragmentManager().beginTransaction().remove(frameworkShown).commitAllowingStateLoss();
        }
        // Every switch is added to the back stack. commitAllowingStateLoss lets a switch go
        // through even after state was saved, accepting that it may be lost on restore.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 选择替换容器
        fragmentTransaction.replace(R.id.body, fr, null);
        // 加入返回栈
        fragmentTransaction.addToBackStack(null);
        // 跳转
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The order and explore tabs are framework fragments (HomePage shows them too); the body holds
     * one fragment at a time, so a support fragment there is removed first.
     */
    private void jump(android.app.Fragment fr) {
        Fragment supportShown = getSupportFragmentManager().findFragmentById(R.id.body);
        if (supportShown != null) {
            getSupportFragmentManager().beginTransaction().remove(supportShown).commitAllowingStateLoss();
        }
        getFragmentManager().beginTransaction().replace(R.id.body, fr).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * 跳转到我的中心
     */
    public void tiaozhuanme() {
        // Same as the "me" tab click, but leaves the red dot untouched.
        selectView(3);
        jump(centerFragment);
    }

    /**
     * Goods source number taken from the "goods" extra in init.
     */
    public String goodssourcenumber; // 货源编号

    /**
     * 内存不足时提示
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ToastShow.show("您的内存不足了，为了不影响您的使用，请清理一下内存");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Analytics session tracking is paired with onPause.
        isactivty = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 连按两次返回键回到桌面
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key-down with repeat count 0 is consumed here, so back presses never pop the
        // fragment back stack. Key-ups and other keys take the normal dispatch path.
        boolean t = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            // For example, a press at 10 000 ms shows the toast and sets touchTime. A press at 11
            // 500 ms (1 500 ms later) goes home, while one at 12 500 ms (2 500 ms later) shows the
            // toast again.
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // Opens the home screen instead of finishing, so the activity stays alive in the
                // background.
                startActivity(intent);
            }
            return true;

        } else {
            t = super.dispatchKeyEvent(event);
        }
        return t;
    }

    /**
     * 头像抢单的动画
     */
    @SuppressLint({"NewApi", "NewApi"})
    public void slideview() {
        // Two animations run together on car and car_two. Each end listener does the same cleanup,
        // so whichever finishes first hides the overlay and the grab panel.
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.qiangdan);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The layer type goes back to none once an animation ends, releasing the hardware
                // layer set up before starting.
                body.setFocusable(true);
                car.setLayerType(View.LAYER_TYPE_NONE, null);
                car.clearAnimation();
                car_two.clearAnimation();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) car.setLayerType(View.LAYER_TYPE_NONE, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) car_two.setLayerType(View.LAYER_TYPE_NONE, null);
                progress.setVisibility(View.GONE);
                showqiangdan.setVisibility(View.GONE);
            }
        });
        // 加载动画资源文件
        Animation animation_t = AnimationUtils.loadAnimation(this,
                R.anim.qiangdan_two);
        animation_t.setInterpolator(new DecelerateInterpolator());
        animation_t.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                body.setFocusable(true);
                car.clearAnimation();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) car.setLayerType(View.LAYER_TYPE_NONE, null);
                car_two.clearAnimation();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) car_two.setLayerType(View.LAYER_TYPE_NONE, null);
                progress.setVisibility(View.GONE);
                showqiangdan.setVisibility(View.GONE);

            }
        });
        // 给imageView绑定上动画
        car.clearAnimation();
        // A hardware layer is set only on Jelly Bean and later, and only for the length of the
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) car.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        car.startAnimation(animation);
        car_two.clearAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) car_two.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        car_two.startAnimation(animation_t);
    }

    /**
     * 初始化进度条对话框
     */
    private void showprogress() {
        // Builds the download progress dialog and the UpgradeBox ahead of time; nothing here shows
        // them.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载");
        dialog.setIndeterminate(false);
        box = new UpgradeBox(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing through PublicDialog and clearing "closeBanner" happen whenever this activity
        // is destroyed.
        isactivty = false;
        PublicDialog.can_ActivtyCanDialog();
        SaveData.putString("closeBanner", "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Always shows the badge; a null or empty num keeps the previous count text. It needs a Main
     * to have run findViews first.
     */
    public static void showTextNum(String num) {
        showtext1.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(num)) {
            textnumber.setText(num);
        }
    }

    public static void hideTextNum() {
        showtext1.setVisibility(View.GONE);
    }

    /**
     * Created in onCreate without a looper argument, so it runs on the main thread. what 1 carries
     * the count string in obj, what 2 hides the badge, and other codes are ignored.
     */
    public static class ShowText extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String num = (String) msg.obj;
                    showTextNum(num);
                    break;
                case 2:
                    hideTextNum();
                    break;
            }
        }
    }

    /**
     * 启动抢单倒计时
     */
    public void showqiangdan() {
        // Asks GrsigHand to start its countdown (code 1000) after 10 ms, then sends code 5 so
        // HandleError shows the overlay and runs slideview.
        Message message = Message.obtain();
        message.what = 1000;
        Bundle bundle = new Bundle();
        bundle.putInt("ss", 19);
        bundle.putInt("ms", 1);
        message.setData(bundle);
        grsigHand.sendMessageDelayed(message, 10);
        handler_error.sendEmptyMessage(5);
    }

    /**
     * Messages are dropped once the weakly referenced activity is gone. Worker threads such as
     * GrabsingleAsy reach the UI only through this handler.
     */
    public class HandleError extends Handler {
        private WeakReference<Activity> reference;

        public HandleError(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() == null) {
            } else {
                switch (msg.what) {
                    // 网络加载发生异常
                    case 1:
                        ToastShow.show("网络异常，请检查网络连接");
                        break;
                    case 2:
                        String msginfo = (String) msg.obj;
                        ToastShow.show(msginfo);
                        break;
                    // 启动抢单
                    case 5:
                        // The overlay and grab panel stay visible until an animation ends or case
                        // 3 arrives.
                        progress.setVisibility(View.VISIBLE);
                        showqiangdan.setVisibility(View.VISIBLE);
                        slideview();
                        break;
                    // 取消抢单任务
                    case 6:
                        // Cancels the running grab task; Runnabless later replaces a cancelled
                        // task with a new one.
                        if (Global.asy != null) {
                            Global.asy.cancel(true);
                        }
                        break;
                    case 7:
                        messagedot.setVisibility(View.VISIBLE);
                        break;
                    // 文字对话框
                    case 8:
                        PublicDialog.confirmDilog(Main.this, (String) msg.obj);
                        break;


                    case 4:
                        // Stop request. It is ignored while entries remain and timeindex is not
                        // exactly 25; otherwise the counter resets to 5 and polling stops. For
                        // example, one entry at 20 is ignored, and one entry at 25 stops.
                        if (Global.goodseaidmap.size() != 0
                                && timeindex != 25) {
                            return;
                        } else {
                            timeindex = 5;
                            stopRunnable();
                        }
                        break;

                    case 3:

                        // Result of one grab: tears down the overlay, cancels the pending
                        // countdown message and clears its text. msg.obj must be non-null, since
                        // toString is called on it.
                        progress.setVisibility(View.GONE);
                        showqiangdan.setVisibility(View.GONE);
                        grsigHand.removeMessages(1000);
                        qiangdan.setText("");
                        car.clearAnimation();
                        car_two.clearAnimation();
                        publicDialog.setNextmakt(Main.this);
                        // The exact success text gets a "查看订单" button and the value 1, the only
                        // tag makt acts on by opening the order tab. Any other text gets "确定" and
                        // the value 2.
                        if ("恭喜您，又一单生意到手，快去联系货主吧".equals(msg.obj
                                .toString().trim())) {
                            if (isactivty) {
                                publicDialog.showDialog(Main.this,
                                        (String) msg.obj, "查看订单", -1, 1,
                                        false, true);
                            }
                        } else {
                            if (isactivty) {
                                publicDialog.showDialog(Main.this,
                                        (String) msg.obj, "确定", -1, 2,
                                        false, true);
                            }
                        }
                        // Repeats the stop rule of case 4, so a final result also ends polling.
                        if (Global.goodseaidmap.size() == 0
                                || timeindex == 25) {
                            timeindex = 5;
                            stopRunnable();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Grab timeout counter: it starts at 5 and each poll adds 5, so the fourth poll, about 20 s
     * after start, reaches 25. Cases 3 and 4 reset it to 5.
     */
    private int timeindex = 5;// 抢单成功停止线程判断

    /**
     * 启动抢单线程
     */
    public void startRunnable() {
        // Reuses any handler already in Global.handler_jj, otherwise this activity's main-thread
        // _handler. The Runnabless instance is shared through Global.runnabless, and the first
        // poll fires after 5000 ms.
        if (Global.handler_jj == null) {
            if (_handler == null) {
                _handler = new Handler();
            }
            Global.handler_jj = _handler;
        }
        if (Global.runnabless == null) {
            Global.runnabless = new Runnabless();
        }
        Global.handler_jj.postDelayed(Global.runnabless, 5000);
    }

    /**
     * 结束抢单轮训线程
     */
    public void stopRunnable() {
        // Acts only when both the handler and the runnable exist; clearing Global.runnabless makes
        // the next startRunnable create a new one.
        if (Global.handler_jj != null && Global.runnabless != null) {

            Global.handler_jj.removeCallbacks(Global.runnabless);
            Global.runnabless = null;
            Global.isqiang = false;
        }
    }

    public class Runnabless implements Runnable {
        @Override
        public void run() {
            try {
                // Advances the timeout counter before anything else, so timeindex already counts
                // this run when the task checks it.
                timeindex = timeindex + 5;
                if (Global.goodseaidmap.size() > 0) {
                    Global.isqiang = true;
                    // At most one grab task runs at a time. A cancelled AsyncTask never reaches
                    // onPostExecute, so Global.asy keeps it and the isCancelled branch replaces
                    // it.
                    if (Global.asy == null) {
                        Global.asy = new GrabsingleAsy();
                        Global.asy.execute();
                    } else if (Global.asy.isCancelled()) {
                        Global.asy = null;
                        Global.asy = new GrabsingleAsy();
                        Global.asy.execute();
                    }

                } else {
                    stopRunnable();
                }

                if (Global.handler_jj == null) {
                    if (_handler == null) {
                        _handler = new Handler();
                    }
                    Global.handler_jj = _handler;
                }
                // Reschedules itself every 5000 ms. Any exception clears isqiang and stops
                // polling.
                Global.handler_jj.postDelayed(Global.runnabless, 5000);
            } catch (Exception e) {
                Global.isqiang = false;
                stopRunnable();
                e.printStackTrace();
            }
        }
    }

    /**
     * 抢单
     */
    public class GrabsingleAsy extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends one request per pending entry, carrying its goodsseasid, topartyid and the
                // saved token.
                for (String key : Global.goodseaidmap.keySet()) {
                    JSONObject jt = new JSONObject();
                    jt.put("goodsseasid", Global.goodseaidmap.get(key)
                            .getGoodsseasid());
                    jt.put("topartyid", Global.goodseaidmap.get(key)
                            .getTopartyid());
                    jt.put("app_stoken", SaveData.getString("app_stoken", ""));
                    String entry = OKHttpClientUtil.postHttpClientRequest(
                            InterfaceAddress.selectIsExistTradeByGoodsSeasId, jt);

                    if (StringTools.isnotString(entry)) {
                        JSONObject js = new JSONObject(
                                StringTools.iserrot(entry));
                        String rs = js.getString("result");
                        String msg = js.getString("msg");
                        if (rs.equals("success")) {
                            // Any success other than the in-progress reply "抢单中,请稍等" is final: the
                            // entry is dropped and a result (3) is always sent. A stop (4) is sent
                            // first when the map is now empty or timeindex is 25.
                            if (!msg.equals("抢单中,请稍等")) {
                                Global.goodseaidmap.remove(key);
                                if (Global.goodseaidmap.size() == 0) {

                                    Message ms = handler_error.obtainMessage(
                                            4, msg);
                                    handler_error.sendMessage(ms);
                                }
                                if (timeindex == 25) {

                                    Message ms = handler_error.obtainMessage(
                                            4, msg);
                                    handler_error.sendMessage(ms);
                                }

                                Message ms = handler_error.obtainMessage(3, msg);
                                handler_error.sendMessage(ms);
                            } else {
                                // While the server still reports in progress, a timeindex of 25 or
                                // more sends a stop (4) and cancels this task (6).
                                if (timeindex >= 25) {
                                    Message ms = handler_error.obtainMessage(
                                            4, msg);
                                    handler_error.sendMessage(ms);
                                    handler_error.sendEmptyMessage(6);
                                }
                            }
                        } else {
                            // A failure also drops the entry and shows its message.
                            // "authorityFailure" additionally clears the saved login through
                            // SaveData.cleanShared.
                            Global.goodseaidmap.remove(key);
                            Message ms = handler_error.obtainMessage(3, msg);
                            handler_error.sendMessage(ms);
                            if (msg.equals("authorityFailure")) {
                                SaveData.cleanShared(Main.this,
                                        "权限失效，请重新登录");
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Clears the slot so the next poll starts a new task; any exception in doInBackground
            // is logged and still ends here with null.
            Global.asy = null;
        }
    }

    /**
     * 跳转到消息页面
     */
    public void jumpMessage() {
        selectView(3);
        jump(centerFragment);
    }

    /**
     * 跳转到订单列表
     */
    public void jumpOrder() {
        selectView(1);
        jump(orderfragment);
    }

    /**
     * 切换找货页面，type为1时显示个人介绍
     */
    public void jumpWork(int type) {
        // Type 1 shows personalPresentation, and any other value shows findGood; the tab highlight
        // is left unchanged.
        if (type == 1) {
            jump(personalPresentation);
        } else {
            jump(findGood);
        }
    }

    /**
     * 隐藏导航
     */
    public void hideTab() {
        tab.setVisibility(View.GONE);
        tab_line.setVisibility(View.GONE);
    }

    public void showTab() {
        tab.setVisibility(View.VISIBLE);
        tab_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void makt(int tag) {
        // Callback from the result dialog; only tag 1 acts, opening the order tab.
        if (tag == 1) {
            selectView(1);
            jump(orderfragment);
        }

    }

    @Override
    public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
        // Only id 0 builds a request: partyid, saved imei and token (falling back to the literal
        // "app_stoken") sent to checkOnlineApp. Other ids get a null body and an empty path.
        JSONObject jt = null;
        String path = "";
        try {
            if (id == 0) {
                jt = new JSONObject();
                jt.put("partyid", partyid);
                jt.put("imei", SaveData.getString("imei", ""));
                jt.put("app_stoken", SaveData.getString("app_stoken", "app_stoken"));
                path = InterfaceAddress.checkOnlineApp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new AsyncTaskLoad(this, jt, handler_error, path, "post");

    }

    @Override
    public void onLoadFinished(Loader<Map<String, String>> loader,
                               Map<String, String> map) {
        try {
            // Acts only on loader 0 with a non-empty result. "success" starts BackUpServices,
            // "authorityFailure" clears the login, and any other msg is shown as a toast.
            if (loader.getId() == 0 && map.size() > 0) {
                String rs = map.get("rs");
                String msg = map.get("msg");
                if ("success".equals(rs)) {
                    Intent se = new Intent(Main.this, BackUpServices.class);
                    startService(se);
                } else {
                    if (msg.equals("authorityFailure")) {
                        SaveData.cleanShared(this, "权限失效，请重新登录！");
                    } else {
                        ToastShow.show(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Destroying the loader in finally, even when handling throws, keeps the check from
            // being delivered again.
            lm.destroyLoader(loader.getId());
        }

    }

    @Override
    public void onLoaderReset(Loader<Map<String, String>> loader) {

    }

    // 强制升级对话框
    private Dialog upgradBoxDialog;
    private NumberProgressBar bnp;

    /**
     * 强制更新对话框
     */
    public void upgradBox() {
        // Builds the forced-upgrade dialog once; versionUpdate passes it to BanbenHandler, and
        // setPro drives its bar.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.upgradebox, null);
        bnp = ((NumberProgressBar) view.findViewById(R.id.numberbar1));
        bnp.setOnProgressBarListener(new OnProgressBarListener() {

            @Override
            public void onProgressChange(int current, int max) {
                // Resets the bar to 0 as soon as it reaches max.
                if (current == max) {
                    bnp.setProgress(0);
                }
            }
        });
        upgradBoxDialog = new AlertDialog.Builder(this).setView(view).create();
        // Not cancelable, so the user cannot dismiss the forced upgrade.
        upgradBoxDialog.setCancelable(false);
    }

    public void setPro(int dy) {
        // Requires upgradBox to have run, since bnp is only set there.
        bnp.setProgress(dy);
    }

}
