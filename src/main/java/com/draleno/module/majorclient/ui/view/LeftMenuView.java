/*
 * Builds the side menu panel. It inflates its layout, routes every clickable row to onClick, shows
 * the stored user name, company and a two-character header, and hosts a banner gallery with dot
 * indicators. Banner data arrives through updateBanner, which refills the shared bannerList read
 * by the gallery adapter and the item click listener. onItemSelected then moves the highlighted
 * dot and tells the DrawerPageChangeListener whether the last banner is showing. The location row
 * starts a spinner and posts a Label event after five seconds; getCoordinate, a main-thread
 * EventBus subscriber for BDLocation, stops the spinner, re-enables the row and prints the
 * address.
 */
package com.draleno.module.majorclient.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.ui.customUi.GalleryBanl;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.MainActivity;
import com.draleno.module.majorclient.model.entity.Label;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.activity.FindActivity_;
import com.draleno.module.majorclient.ui.activity.PersonalCenterActivity_;
import com.draleno.module.majorclient.ui.activity.SettingActivity;
import com.draleno.module.majorclient.ui.adapter.GalleryBanalAdapter;
import com.draleno.module.majorclient.ui.dialog.GoldDriverCarDialog;
import com.draleno.module.majorclientSupport.QrScanLauncher;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.rpc.response.ehuodiapi.BannerResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The view is the single click listener for all of its rows, and onClick tells them apart by view
 * id.
 */
public class LeftMenuView extends LinearLayout implements View.OnClickListener {


    Logger logger = LoggerFactory.getLogger("LeftMenuView");

    /**
     * One rotation shared by the spinner: bindViews starts it, each refresh tap starts it again,
     * and getCoordinate clears it when a location arrives.
     */
    public RotateAnimation refreshAnimation;


    public GalleryBanl bannerGallery;


    public LinearLayout indicatorLayout;

    /**
     * The list is changed in place and never replaced: setupBanner hands this same object to the
     * adapter, and the banner click listener reads it through this field.
     */
    public List<BannerResponse.Banner.BannerImage> bannerList = new ArrayList<>();

    private FrameLayout settingsLayout,//设置
            recruitmentHallLayout,//招募大厅
            walletLayout,//钱包
            findLayout,//发现
            codeScanLayout,//二维码
            internalOrderLayout;//内部单
    private LinearLayout refreshLayout;//更新地址
    private LinearLayout nameLayout;//常规认证
    private TextView userHeaderView, usernameView, companyView, addressView;
    public TextView sfzStatusView, jszStatusView, xszStatusView, authenticationView;//常规认证状态
    private ImageView spinImageView;
    public FrameLayout bannerLayout;

    /**
     * The three-argument constructor assigns this before init runs, so it is set by the time any
     * listener fires; the shorter constructors assign the same value again after chaining.
     */
    Context context;

    /**
     * This chains down to the three-argument constructor, which is the only place init runs.
     */
    public LeftMenuView(Context context) {
        this(context, null);
        this.context = context;
    }

    public LeftMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public LeftMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The order matters. The animation must exist before bindViews starts it on the spinner, and
     * the views must be bound before listeners, text, background and banner setup use them;
     * otherwise each step would dereference null fields.
     */
    private void init() {
        setOrientation(VERTICAL);
        createRefreshAnimation();
        bindViews();
        bindListeners();
        fillUserInfo();
        applyHeaderBackground();
        setupBanner();
    }

    private void applyHeaderBackground() {
        userHeaderView.setBackgroundResource(AppResources.DrawableResource.bg_user_header_svg);
    }

    private void bindViews() {
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutResource.view_left_menu, this, true);
        settingsLayout = (FrameLayout) findViewById(AppResources.IdResource.left_menu_settings);
        recruitmentHallLayout = (FrameLayout) findViewById(AppResources.IdResource.flRecruitmentHall);
        internalOrderLayout = (FrameLayout) findViewById(AppResources.IdResource.flInternalOrder);
        walletLayout = (FrameLayout) findViewById(AppResources.IdResource.flWallet);
        userHeaderView = (TextView) findViewById(AppResources.IdResource.left_menu_user_header);
        usernameView = (TextView) findViewById(AppResources.IdResource.left_menu_username);
        companyView = (TextView) findViewById(AppResources.IdResource.left_menu_user_company);

        findLayout = (FrameLayout) findViewById(AppResources.IdResource.flFind);
        codeScanLayout = (FrameLayout) findViewById(AppResources.IdResource.flCodescan);
        refreshLayout = (LinearLayout) findViewById(AppResources.IdResource.left_menu_refresh);
        nameLayout = (LinearLayout) findViewById(AppResources.IdResource.layName);
        addressView = (TextView) findViewById(AppResources.IdResource.tvAddress);
        sfzStatusView = (TextView) findViewById(AppResources.IdResource.tvS);
        jszStatusView = (TextView) findViewById(AppResources.IdResource.tvJ);
        xszStatusView = (TextView) findViewById(AppResources.IdResource.tvX);
        authenticationView = (TextView) findViewById(AppResources.IdResource.tvClickAuthentication);
        spinImageView = (ImageView) findViewById(AppResources.IdResource.imgSpinWait);
        spinImageView.setImageResource(AppResources.DrawableResource.ic_menu_refresh_svg);
        // The spinner starts turning as soon as the menu is built, and only getCoordinate stops
        // it.
        spinImageView.startAnimation(refreshAnimation);
        bannerLayout = (FrameLayout) findViewById(AppResources.IdResource.fl_banner);
        bannerGallery = (GalleryBanl) findViewById(AppResources.IdResource.grall);
        indicatorLayout = (LinearLayout) findViewById(AppResources.IdResource.layCircleGroy);
    }


    private void fillUserInfo() {
        usernameView.setText(AppPreferences.getString("realname", ""));
        companyView.setText(AppPreferences.getString("companyname", ""));
        userHeaderView.setText(getHeader());
    }

    private void bindListeners() {
        settingsLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        spinImageView.setOnClickListener(this);
        recruitmentHallLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        authenticationView.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        userHeaderView.setOnClickListener(this);
        findLayout.setOnClickListener(this);
        codeScanLayout.setOnClickListener(this);
        internalOrderLayout.setOnClickListener(this);
        // The clear control has no field. It is wired by id, and in onClick it hides the whole
        // banner area.
        findViewById(AppResources.IdResource.clear).setOnClickListener(this);
    }


    /**
     * The header is the last two characters of the stored real name. A name of one or two
     * characters is kept whole, a three-character name "ABC" becomes "BC", and an empty name or
     * any exception while reading gives an empty string.
     */
    private String getHeader() {
        String source;
        try {
            source = AppPreferences.getString("realname", "");
            if (!TextUtils.isEmpty(source)) {
                if (source.length() != 1 && source.length() != 2) {
                    source = source.substring(source.length() - 2, source.length());
                }
            } else {
                source = "";
            }
        } catch (Exception e1) {
            source = "";
        }
        return source;
    }



    private void createRefreshAnimation() {
        // The spinner makes one full turn about its centre every 500 ms, at constant speed, and
        // repeats until clearAnimation is called.
        refreshAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setRepeatCount(RotateAnimation.INFINITE);
        refreshAnimation.setDuration(500);
        refreshAnimation.setRepeatMode(Animation.RESTART);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdResource.left_menu_settings) {
            // This casts the context to Activity, so this row and the internal-order row need the
            // view to be hosted directly in an Activity.
            EnterpriseLoginNavigator.startWithAnimation((Activity) getContext(), SettingActivity.newIntent(getContext()));
        } else if (v.getId() == AppResources.IdResource.left_menu_refresh) {
            // The row becomes unclickable here, and only getCoordinate re-enables it, when a
            // non-null location arrives; repeated taps meanwhile cannot queue more Label posts.
            refreshLayout.setClickable(false);
            spinImageView.startAnimation(refreshAnimation);
            addressView.setText("当前:正在定位...");

            // After 5 * 1000 ms a new Label is posted on the default EventBus. The Handler belongs
            // to the looper of the thread handling the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Label());
                }

            }, 5 * 1000);

        } else if (v.getId() == AppResources.IdResource.flRecruitmentHall) {
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                    "com.bradeno.android.activity.homePage.RecruitmentHall");
            ActivityStarter.startActivity(context, intent);
        } else if (v.getId() == AppResources.IdResource.flWallet) {
            // nullToEmpty guards the equals call. Only the exact value "已审核" opens the wallet; any
            // other value, including a missing status, shows the dialog instead.
            String sfzStatus = StringUtils.nullToEmpty(AppPreferences.getString("sfz_status", ""));
            if (!sfzStatus.equals("已审核")) {
                try {
                    // Any failure while showing the dialog is swallowed, so the tap then does
                    // nothing.
                    new GoldDriverCarDialog(context, "通过实名认证方可使用钱包功能", "请上传并认证身份信息", "身份认证").show();
                } catch (Exception e) {
                }
            } else {
                Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                        "com.draleno.module.walletmodule.ui.activity.Wallet");
                intent.putExtra("Wallet", true);

                ActivityStarter.startActivity(context, intent);
            }
        } else if (v.getId() == AppResources.IdResource.tvClickAuthentication ||
                v.getId() == AppResources.IdResource.layName) {
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                    "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_");
            intent.putExtra("isDisableBoolean", true);
            ActivityStarter.startActivity(context, intent);
        } else if (v.getId() == AppResources.IdResource.left_menu_user_header) {
            PersonalCenterActivity_.intentFor(context).start();
        } else if (v.getId() == AppResources.IdResource.flInternalOrder) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("orderTypeKey", 2);
            EnterpriseLoginNavigator.startWithAnimation((Activity) getContext(), intent);
        } else if(v.getId() == AppResources.IdResource.flFind){
            FindActivity_.newBuilder(context).start();
        } else if(v.getId() == AppResources.IdResource.flCodescan){
            // An event is recorded through MobclickAgent before the scan starts.
            MobclickAgent.onEvent(getContext(), "KAP013000");
            QrScanLauncher.startQrScan(getContext());
        } else if(v.getId() == AppResources.IdResource.clear){
            // This only hides the banner area; updateBanner makes it visible again on the next
            // data load.
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch on the panel itself reports isEnd = true, whatever banner is showing, before
        // normal touch handling continues.
        logger.info("LeftMenuView onTouchEvent ev={}", ev.getAction());
        if (drawerListener != null) {
            drawerListener.onPageStateChanged(true);
        }
        return super.onTouchEvent(ev);
    }

    void setupBanner() {
        // The adapter receives this same bannerList object, which is why updateBanner changes the
        // list's contents and then calls notifyDataSetChanged.
        bannerAdapter = new GalleryBanalAdapter(getContext(), this.bannerList, 0);
        bannerGallery.setFocusable(true);
        bannerGallery.setAdapter(bannerAdapter);
        // LeftMenuView$1 handles banner taps by opening the tapped banner's URL.
        bannerGallery.setOnItemClickListener(new LeftMenuView$1(this));
        bannerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    if (drawerListener != null) {
                        // isEnd is true only when the raw position equals the last index of
                        // bannerList; with three banners that is position 2.
                        if (position == bannerList.size() - 1) {
                            drawerListener.onPageStateChanged(true);
                        } else {
                            drawerListener.onPageStateChanged(false);
                        }
                    }
                    if (indicatorLayout != null
                            && indicatorLayout.getChildCount() > 0) {
                        // The position is mapped onto an indicator index; with three banners,
                        // position 4 gives 1. updateBanner gave the dots ids equal to their banner
                        // index, so the previous dot (selectedIndex) is greyed and the new one
                        // highlighted by looking each up by id.
                        int selectedNumer = position % bannerList.size();
                        ImageView startImage = (ImageView) indicatorLayout
                                .findViewById(selectedIndex);
                        if (startImage != null) {
                            startImage
                                    .setImageResource(AppResources.DrawableResource.hui);
                        }
                        ImageView endImage = (ImageView) indicatorLayout
                                .findViewById(selectedNumer);
                        if (endImage != null) {
                            endImage
                                    .setImageResource(AppResources.DrawableResource.ju);
                        }
                        // The new index is remembered so the next selection can grey this dot
                        // again.
                        selectedIndex = selectedNumer;
                    }
                } catch (Exception e) {
                    // Any exception during the update is logged, and the selection change is
                    // otherwise ignored.
                    logger.error("onitemselect e->", e);
                }
            }
        });
    }

    /**
     * This is the id, equal to the banner index, of the dot currently highlighted; it starts at 0.
     */
    public int selectedIndex = 0;
    public GalleryBanalAdapter bannerAdapter;

    /**
     * The listener is optional, and every call site checks it for null.
     */
    DrawerPageChangeListener drawerListener;

    public interface DrawerPageChangeListener {
        /**
         * isEnd is true when the last banner is selected or the panel is touched, and false for
         * any other banner.
         */
        void onPageStateChanged(boolean isEnd);
    }

    public void setDrawerPageChangeListener(DrawerPageChangeListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    /**
     * Null or empty input clears bannerList and every dot, yet still shows the banner area and
     * notifies the adapter. Non-empty input also makes the banner background transparent and
     * creates one grey dot per banner.
     */
    public void updateBanner(List<BannerResponse.Banner.BannerImage> banners) {
        bannerList.clear();
        if (banners != null && banners.size() > 0) {
            bannerLayout.setBackgroundColor(Color.argb(0,0,0,0));
            bannerList.addAll(banners);
        }
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            if (banners != null && banners.size() > 0) {
                for (int i = 0; i < banners.size(); i++) {
                    ImageView image = new ImageView(getContext());
                    image.setLayoutParams(new LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The dot's id is its banner index, which onItemSelected relies on when it
                    // looks dots up with findViewById.
                    image.setId(i);
                    image.setPadding(10, 0, 0, 0);
                    image.setImageResource(AppResources.DrawableResource.hui);
                    indicatorLayout.addView(image);
                }
            }
        }
        bannerLayout.setVisibility(View.VISIBLE);
        // setupBanner creates bannerAdapter during construction, so the adapter exists by the time
        // this runs.
        bannerAdapter.notifyDataSetChanged();
    }


    /**
     * Each of the three status views gets its own background when its stored status is exactly
     * "已审核" and the grey one otherwise, and all three are made visible. authenticationView is
     * shown when at least one status differs; this method never hides it.
     */
    public synchronized void refreshAuthStatus() {
        String sfzStatus = AppPreferences.getString("sfz_status", "");
        String jszStatus = AppPreferences.getString("jsz_status", "");
        String xszStatus = AppPreferences.getString("xsz_status", "");
        if (sfzStatus.equals("已审核")) {
            sfzStatusView.setBackgroundResource(AppResources.DrawableResource.app_bg_shen);
        } else {
            sfzStatusView.setBackgroundResource(AppResources.DrawableResource.app_bg_hui);
        }
        sfzStatusView.setVisibility(VISIBLE);
        if (jszStatus.equals("已审核")) {
            jszStatusView.setBackgroundResource(AppResources.DrawableResource.app_bg_jia);
        } else {
            jszStatusView.setBackgroundResource(AppResources.DrawableResource.app_bg_hui);
        }
        jszStatusView.setVisibility(VISIBLE);
        if (xszStatus.equals("已审核")) {
            xszStatusView.setBackgroundResource(AppResources.DrawableResource.app_bg_xing);
        } else {
            xszStatusView.setBackgroundResource(AppResources.DrawableResource.app_bg_hui);
        }
        xszStatusView.setVisibility(VISIBLE);

        if (!sfzStatus.equals("已审核") || !jszStatus.equals("已审核") || !xszStatus.equals("已审核")) {
            authenticationView.setVisibility(VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoordinate(BDLocation location) {
        // A null location is ignored completely, which leaves the spinner turning and the refresh
        // row unclickable.
        if (location != null) {
            String result = location.getAddrStr();
            if (spinImageView != null && refreshAnimation != null) {
                spinImageView.clearAnimation();
            }
            if (refreshLayout != null) {
                refreshLayout.setClickable(true);
            }
            if (!TextUtils.isEmpty(result)) {
                // Only the text after the first 市 is kept, so "A市B路" shows "当前:B路". If 市 is
                // absent, indexOf gives -1, start becomes 0 and the whole address is shown.
                int start = result.indexOf("市") + 1;
                String substring = result.substring(start, result.length());
                if (addressView != null) {
                    addressView.setText("当前:" + substring);
                }
            } else {
                if (addressView != null) {
                    addressView.setText("当前:定位失败");
                }
            }
        }
    }
}
