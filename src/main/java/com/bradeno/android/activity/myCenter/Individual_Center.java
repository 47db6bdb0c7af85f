/*
 * Shows the driver's personal centre: cached profile values are drawn first, then a loader fetches
 * the full profile and rewrites the header and many SaveData keys. onCreate wires the views,
 * paints the cache, opens a progress dialog and calls onRefresh, which restarts the loader with id
 * owner after 100 ms. onLoadFinished parses the reply into entry, sets the error and runing flags
 * that gate the profile and wallet clicks, and in its finally block destroys the loader, stops the
 * swipe spinner and closes the dialog. onActivityResult with request code 1 repeats the refresh,
 * so screens opened from here reload the data when they return.
 */
package com.bradeno.android.activity.myCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.myCenter.Cooperation_owner;
import com.bradeno.android.activity.exploration.ThePreferentialBenefit;
import com.bradeno.android.activity.payment.Wallet;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.DateAdapter;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.entry.Individual_CenterFragment_entry;
import com.bradeno.manager.ui.customUI.RevealLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心
 */
@SuppressLint("HandlerLeak")
public class Individual_Center extends FragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>>, SwipeRefreshLayout.OnRefreshListener, PublicDialog.Nextmakt {

    /**
     * Loader ids, matched against loader.getId() in onLoadFinished and against the literal ids 1
     * and 0 in onCreateLoader; owner is the profile request and p_user the login request.
     */
    private static final int owner = 1;
    private static final int p_user = 0;
    private LoaderManager lm;
    private RevealLayout me_wallet, set_head, setting, cargoShield, invitationForPrize, helpCenter, coOwner;
    private ImageView head, go_back;
    private TextView headandiphone;
    /**
     * Created in onCreate before any loader starts, because onCreateLoader passes it into every
     * AsyncTaskLoad.
     */
    private HandleError handler_error;
    private LinearLayout basecontent, shezhecontext, caichancontext;
    private SwipeRefreshLayout swipeLayout;
    private String imgPath, partyid, newcarnub;
    /**
     * One dialog instance reused for the wallet prompt; its button callback comes back through
     * makt.
     */
    private PublicDialog publicDialog = new PublicDialog();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * True only between onResume and onPause, so the wallet prompt is never shown while the
     * activity is not in the foreground.
     */
    private boolean isActive = true;
    /**
     * Stays null until the first successful profile reply; the wallet branch reads it only after
     * runing is 1, which happens after entry is assigned.
     */
    private Individual_CenterFragment_entry entry = null;
    //加载失败标志
    private int error = 0;
    //数据是否已加载完成
    private int runing = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findViews must run before setlisener and adddata, because both use
        // the views and adddata also needs the options built there.
        super.onCreate(savedInstanceState);
        lm = getSupportLoaderManager();
        // Read once here; a partyid saved later by another screen is not seen until this activity
        // is created again.
        partyid = SaveData.getString("partyid", "");
        setContentView(R.layout.mycenter);
        AppUtil.updateStatusbar(this);
        handler_error = new HandleError(this);
        findViews();
        setlisener();
        adddata();
        // Opened before the first load; it is closed in onLoadFinished's finally block for the
        // owner loader, and again in onDestroy if the activity is closed before that.
        PublicDialog.showAcitvtyDialog(this);
        onRefresh();
    }

    /**
     * 加载数据
     */
    private void adddata() {
        // Paints the values left in SaveData by the previous successful load, so the header has
        // content before the network answers. An empty stored URL skips the image load, and the
        // layout's own image stays.
        if (!TextUtils.isEmpty(SaveData.getString("headimg", ""))) {
            ImageLoader.getInstance().displayImage(SaveData.getString("headimg", ""), head,
                    options, animateFirstListener);
        }
        // Header text is the real name and a newline, followed by the phone or user name; for
        // example, name "A" and account "138" give "A\n138", and an empty name gives only "138".
        StringBuffer sb = new StringBuffer();
        sb.append(StringTools.isnotString(SaveData.getString("realname", "")) ? SaveData
                .getString("realname", "") + "\n" : "");
        sb.append(SaveData.getString("iphoneAndUserName", ""));
        headandiphone.setText(sb.toString());
    }

    /**
     * findViews
     */
    private void findViews() {
        // Display options shared by every head image load in this class: stub, empty and error
        // drawables, memory and disk caching, and a circular crop with a white border of 5.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new CircleBitmapDisplayer(Color.WHITE, 5)).build();
        // Registers this instance under the key that the back paths remove before calling finish.
        ActivityManager.addActivity(this, "Individual_Center");
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeLayout.setOnRefreshListener(this);
        ((TextView) findViewById(R.id.title)).setText("我的");
        go_back = (ImageView) findViewById(R.id.go_back);
        go_back.setVisibility(View.VISIBLE);
        headandiphone = (TextView) findViewById(R.id.headandiphone);
        swipeLayout.setColorSchemeResources(R.color.red, R.color.holo_green_light,
                R.color.holo_blue_bright, R.color.holo_orange_light);
        swipeLayout.setSize(SwipeRefreshLayout.LARGE);
        setting = (RevealLayout) findViewById(R.id.setting);
        me_wallet = (RevealLayout) findViewById(R.id.me_wallet);
        set_head = (RevealLayout) findViewById(R.id.set_head);
        cargoShield = (RevealLayout) findViewById(R.id.cargoShield);
        coOwner = (RevealLayout) findViewById(R.id.coOwner);
        helpCenter = (RevealLayout) findViewById(R.id.helpCenter);
        invitationForPrize = (RevealLayout) findViewById(R.id.invitationForPrize);
        head = (ImageView) findViewById(R.id.head);
        basecontent = (LinearLayout) findViewById(R.id.basecontent);
        caichancontext = (LinearLayout) findViewById(R.id.caichancontext);
        shezhecontext = (LinearLayout) findViewById(R.id.shezhecontext);
        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        sa.setDuration(200);
        LayoutAnimationController lac = new LayoutAnimationController(sa, 0.5f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
    }

    /**
     * 设置监听器
     */
    private void setlisener() {
        me_wallet.setOnClickListener(this);
        setting.setOnClickListener(this);
        set_head.setOnClickListener(this);
        cargoShield.setOnClickListener(this);
        invitationForPrize.setOnClickListener(this);
        coOwner.setOnClickListener(this);
        helpCenter.setOnClickListener(this);
        go_back.setOnClickListener(this);
    }

    /**
     * Each launch is posted to a new main-thread Handler and runs 200 ms after the click. The
     * profile and wallet entries are gated by the flags set in onLoadFinished.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:// 返回键
                ActivityManager.removeActivity("Individual_Center");
                finish();
                break;
            case R.id.set_head: // 个人信息
                // error is checked before runing because runing is never reset: after one success
                // and a later failed refresh, error is 1 while runing is still 1, and the user is
                // asked to pull to refresh.
                if (error == 1) {
                    ToastShow.show("加载失败请下拉刷新");
                } else if (runing == 0) {
                    ToastShow.show("数据正在加载中请稍等...");
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(Individual_Center.this, MyCenterInfo_.class);
                            // Request code 1 makes onActivityResult reload the profile when the
                            // info screen returns.
                            startActivityForResult(intent, 1);
                        }
                    }, 200);
                }
                break;
            case R.id.cargoShield: // 货物保障
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent invitationForPrize_intent = new Intent(Individual_Center.this, ThePreferentialBenefit.class);
                        Bundle bd = new Bundle();
                        // ThePreferentialBenefit is reused for several pages, and the "tag" extra
                        // picks one: 6 here, 2 for the invitation entry and 4 for help.
                        bd.putInt("tag", 6);
                        invitationForPrize_intent.putExtras(bd);
                        startActivity(invitationForPrize_intent);
                    }
                }, 200);
                break;
            case R.id.me_wallet: // 钱包
                if (error == 1) {
                    ToastShow.show("加载失败请下拉刷新");
                } else if (runing == 0) {
                    ToastShow.show("数据正在加载中请稍等...");
                } else if (StringTools.getstring(entry.getGrsfz()).equals("已审核") &&
                        StringTools.getstring(entry.getXsz()).equals("已审核") &&
                        StringTools.getstring(entry.getJsz()).equals("已审核")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent me_intent = new Intent(Individual_Center.this,
                                    Wallet.class);
                            AppUtil.startNewAcitivity(Individual_Center.this, me_intent);
                        }
                    }, 200);
                } else {
                    if (isActive) {
                        // The callback is set on every show, so makt receives the button tag for
                        // this dialog.
                        publicDialog.setNextmakt(this);
                        publicDialog.showDialog(this, "余额提现功能仅对认证用户开放", "立即认证", -1, 1, false, true);
                    }
                }
                break;
            case R.id.invitationForPrize: // 邀请有奖
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent invitationForPrize_intent = new Intent(Individual_Center.this, ThePreferentialBenefit.class);
                        Bundle bd = new Bundle();
                        bd.putInt("tag", 2);
                        invitationForPrize_intent.putExtras(bd);
                        AppUtil.startNewAcitivity(Individual_Center.this, invitationForPrize_intent);
                    }
                }, 200);
                break;
            case R.id.coOwner: // 合作车主
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(Individual_Center.this, Cooperation_owner.class);
                        AppUtil.startNewAcitivity(Individual_Center.this, intent);
                    }
                }, 200);
                break;
            case R.id.helpCenter:// 帮助中心
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any ThePreferentialBenefit already registered with ActivityManager is
                        // finished first, so the help page opens as a fresh instance.
                        if (ActivityManager.getActivitys().containsKey("ThePreferentialBenefit")) {
                            ActivityManager.getActivity("ThePreferentialBenefit").finish();
                        }
                        Intent invitationForPrize_intent = new Intent(Individual_Center.this, ThePreferentialBenefit.class);
                        Bundle bd = new Bundle();
                        bd.putInt("tag", 4);
                        invitationForPrize_intent.putExtras(bd);
                        startActivity(invitationForPrize_intent);
                    }
                }, 200);
                break;
            case R.id.setting: // 设置界面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent seeing = new Intent();
                        seeing.setClass(Individual_Center.this, Setting.class);
                        AppUtil.startNewAcitivity(Individual_Center.this, seeing);
                    }
                }, 200);
                break;

            // Also uses request code 1, so returning from authentication refreshes the profile
            // through onActivityResult.
            case R.id.the_real_name_authentication: // 认证
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(Individual_Center.this, Name_authentication.class);
                        startActivityForResult(intent, 1);
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back like the go_back button: the instance leaves the ActivityManager registry
        // before finishing, and the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityManager.removeActivity("Individual_Center");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The loader is destroyed before initLoader, because initLoader with an existing id reuses
     * that loader and redelivers its old result instead of sending a new request.
     */
    private void getlm(int id) {
        lm.destroyLoader(id);
        lm.initLoader(id, null, Individual_Center.this);
    }

    @Override
    public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
        String path = "";
        JSONObject jt = null;
        if (id == 0) {
            try {
                jt = new JSONObject();
                jt.put("partyname", SaveData.getString("iphoneAndUserName", ""));
                jt.put("password", MD5.md5(SaveData.getString("passWord", ""), "utf-8"));
                jt.put("identity", "ehuodiDriver");
                jt.put("imei", SaveData.getString("imei", ""));
                jt.put("mac", SaveData.getString("mac", ""));
                jt.put("identity", "ehuodiDriver");
                jt.put("identifycode", "");
                path = InterfaceAddress.login;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 1) {
            try {
                jt = new JSONObject();
                jt.put("partyid", partyid);
                jt.put("app_stoken", SaveData.getString("app_stoken", ""));
                path = InterfaceAddress.selectPartyInformationByDriverCenter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every request is a POST, and handler_error goes with it so the loader can report through
        // HandleError.
        return new AsyncTaskLoad(this, jt, handler_error, path, "post");

    }

    @Override
    public void onLoadFinished(Loader<Map<String, String>> loader, Map<String, String> map) {
        // Both branches do nothing for an empty map. Any exception, such as a missing key, a null
        // rs in the owner branch, or a number that fails to parse, is caught and sets error to 1.
        try {
            if (loader.getId() == p_user) {
                if (map.size() > 0) {
                    String rs = map.get("rs");
                    String msg = map.get("msg");
                    // A successful login stores the new token that the owner request later sends
                    // as app_stoken.
                    if ("success".equals(rs)) {
                        JSONObject json = new JSONObject(map.get("data"));
                        SaveData.putString("app_stoken", json.getString("app_stoken"));
                        SaveData.putString("accountNumber", json.getString("accountNumber"));
                        SaveData.putString("partyname", json.getString("partyname"));
                    } else if ("fail".equals(rs)) {
                        ToastShow.show(msg);
                        SaveData.cleanShared(this, "");
                    } else if ("error".equals(rs)) {
                        if (msg.equals("protected")) {
                            ToastShow.show("请重新登录");
                            SaveData.cleanShared(this, "");
                        }
                    }
                }
            } else if (loader.getId() == owner) {
                if (map.size() > 0) {
                    String rs = map.get("rs");
                    String msg = map.get("msg");
                    if (rs.equals("success")) {
                        String result = map.get("data");
                        // error is cleared before parsing; if parsing or a later step throws, the
                        // catch block sets it back to 1, while runing keeps whatever value it had
                        // before.
                        error = 0;
                        // The Gson instance has a DateAdapter registered for Date fields and
                        // serializes nulls; the reply's data string is parsed into
                        // Individual_CenterFragment_entry.
                        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).serializeNulls().create();
                        entry = gson.fromJson(result, new TypeToken<Individual_CenterFragment_entry>() {
                        }.getType());
                        // From here on, the profile and wallet clicks are allowed, even if a later
                        // refresh fails.
                        runing = 1;
                        StringBuffer sb = new StringBuffer();
                        sb.append(StringTools.isnotString(entry.getRealname()) ? entry.getRealname() + "\n" : "");
                        sb.append(SaveData.getString("iphoneAndUserName", ""));
                        headandiphone.setText(sb.toString());
                        String sfzstatus = StringTools.getstring(entry.getGrsfz());
                        // The three status strings and the other values below are saved for other
                        // screens; they are read through SaveData, not from entry.
                        SaveData.putString("sfz_status", sfzstatus);
                        SaveData.putString("zstx", entry.getZstx());
                        String headimageurl = StringTools.getstring(entry.getHeadimageurl());
                        SaveData.putString("headimg", headimageurl);
                        // The image is loaded only for a non-empty URL, so a profile with no image
                        // keeps whatever head is already on screen.
                        if (!TextUtils.isEmpty(headimageurl))
                            ImageLoader.getInstance().displayImage(SaveData.getString("headimg", ""), head,
                                    options, animateFirstListener);
                        String jsz_status = StringTools.getstring(entry.getJsz());
                        SaveData.putString("jsz_status", jsz_status);
                        String xsz_status = StringTools.getstring(entry.getXsz());
                        SaveData.putString("xsz_status", xsz_status);
                        String g = StringTools.getstring(entry.getG());
                        String golddriverstatus = StringTools.getstring(entry.getGolddriverstatus());
                        SaveData.putString("golddriverstatus", golddriverstatus);
                        String cardragmass = "";
                        if (TextUtils.isEmpty(entry.getCardragmass())) {
                            cardragmass = "";
                        } else {
                            // The stored value is divided by 1000, for example "1500" gives "1.5".
                            // An empty value is stored as an empty string.
                            cardragmass = (float) Float.parseFloat(entry.getCardragmass()) / 1000f + "";
                        }
                        // The rating is truncated to an int, so "98.6" is stored as "98". An empty
                        // rating is stored as "".
                        SaveData.putString("feedbackrate", StringTools.isnotString(entry.getPositiverating()) ? (int) Double.parseDouble(entry.getPositiverating()) + "" : "");
                        SaveData.putString("tradenumber", StringTools.getstring(entry.getTradecount()));
                        SaveData.putString("faxin", g);
                        SaveData.putString("cardragmass", cardragmass);
                        SaveData.putString("carplatenumber", StringTools.getstring(entry.getCarplatenumber()));
                        SaveData.putString("set_body_care", StringTools.getstring(entry.getImgurl()));
                        String carstruct = StringTools.getstring(entry.getCarstruct());
                        String carlog = StringTools.getstring(entry.getCarlong());
                        // carLength keeps the plain quotient, and carlog gets a suffix picked by
                        // exact float equality. For example, "3000" gives 3.0 with the first
                        // suffix, "7000" gives 7.0 with the second, and "4200" gives "4.2" with
                        // the plain metre suffix.
                        if (!TextUtils.isEmpty(carlog)) {
                            SaveData.putString("carLength", (float) Float.parseFloat(carlog) / 1000f + "");
                            if ((float) Float.parseFloat(carlog) / 1000f == 3.0) {
                                carlog = (float) Float.parseFloat(carlog) / 1000f + "米以下";
                            } else if ((float) Float.parseFloat(carlog) / 1000f == 7.0) {
                                carlog = (float) Float.parseFloat(carlog) / 1000f + "米以上";
                            } else {
                                carlog = (float) Float.parseFloat(carlog) / 1000f + "米";
                            }
                        }
                        // Except for the two named body types, the length text is put in front of
                        // the body type; an empty length adds nothing.
                        if (!TextUtils.isEmpty(carstruct)) {
                            if (!carstruct.equals("小面") && !carstruct.equals("中面")) {
                                carstruct = carlog + carstruct;
                            }
                        }
                        SaveData.putString("carstruct", carstruct);
                        SaveData.putString("certificatenumber", StringTools.getstring(entry.getCertificatenumber()));
                        SaveData.putString("realname", StringTools.getstring(entry.getRealname()));
                    } else {
                        // A failed reply blocks the gated clicks. "authorityFailure" clears the
                        // saved session with a message, and any other msg is shown as a toast.
                        error = 1;
                        if (msg.equals("authorityFailure")) {
                            SaveData.cleanShared(this, "权限失效，请重新登录");
                        } else {
                            ToastShow.show(msg);
                        }
                    }
                }
            }
        } catch (Exception e) {
            error = 1;
            e.printStackTrace();
        } finally {
            // Destroying the loader here means the next getlm call, and any later initLoader with
            // the same id, starts a new request.
            lm.destroyLoader(loader.getId());
            // Only the owner request ends the spinner and the dialog that onRefresh and onCreate
            // opened. IllegalArgumentException from the dismissal is caught, so a closing dialog
            // does not break the callback.
            if (loader.getId() == owner) {
                swipeLayout.setRefreshing(false);
                try {
                    PublicDialog.can_ActivtyCanDialog();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Map<String, String>> arg0) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog in case the activity is destroyed before the profile load
        // finishes.
        PublicDialog.can_ActivtyCanDialog();
        // Clearing the list makes the next instance fade the head image in again.
        AnimateFirstDisplayListener.displayedImages.clear();
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * A static list shared by all instances and synchronized, recording URIs that have already
         * faded in during this process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The 500 ms fade runs only the first time a URI completes with a bitmap, so reloading
            // the same head on refresh swaps it without animation.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private class HandleError extends Handler {
        /**
         * A weak reference, so a message still queued after the activity is gone is ignored once
         * the activity has been collected.
         */
        private WeakReference<Activity> reference;

        public HandleError(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() != null) {
                switch (msg.what) {
                    // What 1 shows one of two fixed toasts, chosen by
                    // CrashHandler.isNetworkAvailable; what 2 shows the message text carried in
                    // obj, unless StringTools.isnotString rejects it.
                    case 1:
                        if (CrashHandler.isNetworkAvailable(Individual_Center.this)) {
                            ToastShow.show("网络异常，请检查网络连接");
                        } else {
                            ToastShow.show("连接超时");
                        }
                        break;
                    case 2:
                        String msginfo = (String) msg.obj;
                        if (StringTools.isnotString(msginfo)) {
                            ToastShow.show(msginfo);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void onRefresh() {
        // The spinner is set on directly, because onCreate also calls this method without a swipe
        // gesture; it goes off only in onLoadFinished.
        swipeLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 100 ms post runs the loader restart on the main thread.
                getlm(owner);
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired with onResume and onPause for the analytics page
        // name.
        MobclickAgent.onPageStart("我的");
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
        isActive = false;
    }

    @Override
    public void makt(int tag) {
        // Only tag 1, the button of the wallet prompt, is handled, and the authentication screen
        // is opened without a request code, so its return does not trigger a refresh.
        if (tag == 1) {
            Intent it = new Intent(Individual_Center.this, Name_authentication.class);
            startActivity(it);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both MyCenterInfo_ and the authentication entry use request code 1, so either return
        // reloads the profile, whatever the resultCode.
        if (requestCode == 1)
            onRefresh();
    }
}
