/*
 * Drives a help screen that shows a grid of question labels and a row of service entries. onCreate
 * reads the screen width, finds the views, wires clicks, fills the grid and prepares the spin
 * animation, in that order, because filling the grid depends on both the width and the found
 * views. The grid adapter reads currentItems directly, so the "change a batch" click swaps that
 * list's contents in place and then notifies the adapter. Other clicks hand off to search, online
 * service, feedback, a phone hotline or a web page.
 */
package com.draleno.module.wangyixiaomi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.permission.PermissionManager;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.wangyixiaomi.AppResources;
import com.draleno.module.wangyixiaomi.qiyu.launcher.QiyuServiceLauncher;
import com.draleno.module.wangyixiaomi.util.ActivityLauncher;
import com.draleno.module.wangyixiaomi.ui.adapter.HelpAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 伙帝小秘书的界面
 */
public class HuoDiLittleSecretActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Batches for wide screens (width value 800 or more): a first batch and an alternate batch
     * that the toggle switches to.
     */
    private List<String> mainItems = new ArrayList<String>();
    private List<String> mainAltItems = new ArrayList<String>();
    /**
     * Batches for narrower screens, split four and three.
     */
    private List<String> subItems = new ArrayList<String>();
    private List<String> subAltItems = new ArrayList<String>();
    /**
     * The grid adapter keeps this exact list, so the toggle clears and refills it; the four lists
     * above are the fixed batches copied into it.
     */
    private List<String> currentItems = new ArrayList<String>();

    private FrameLayout cableLayout;
    private TextView changeLotText;
    private TextView typewriterText;
    private HelpAdapter gridAdapter;
    private GridView gridView;
    private ImageView changeLotIcon;
    private LinearLayout tryChannelLayout;
    private LinearLayout onlineServiceLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout complaintsLayout;
    private LinearLayout supervisionLayout;


    private RotateAnimation rotateAnimation;
    /**
     * Screen width read once in onCreate; it decides both which batches are filled and which
     * branch the toggle takes, so both places see the same value.
     */
    private int widthValue;
    /**
     * Created with the activity on the main thread, so posted runnables run there and may touch
     * views.
     */
    private Handler handler = new Handler();
    /**
     * True from a toggle click until its delayed swap finishes; clicks in between are ignored.
     */
    private boolean animating = false;

    // 设置界面item
    private void setupItems() {
        // Width 1080 takes this branch: the grid shows six labels and toggles with a one-label
        // batch. Width 720 goes to the else branch: four labels toggling with three.
        if (widthValue >= 800) {

            // Exactly 800 still gets the wide batches but hides the try-channel entry, as narrower
            // screens do.
            if (widthValue == 800) {
                tryChannelLayout.setVisibility(View.GONE);
            }

            mainItems.add("修改车辆信息");
            mainItems.add("运费、补贴问题");
            mainItems.add("接单常见问题");
            mainItems.add("修改登录密码");
            mainItems.add("货单管理问题");
            mainItems.add("货盾服务说明");
            mainAltItems.add("零担业务问题");
            // Copied with addAll rather than shared, so a later clear() on currentItems leaves
            // mainItems intact for the toggle back.
            currentItems.addAll(mainItems);
        } else {
            tryChannelLayout.setVisibility(View.GONE);
            subItems.add("修改车辆信息");
            subItems.add("运费、补贴问题");
            subItems.add("接单常见问题");
            subItems.add("修改登录密码");
            subAltItems.add("货单管理问题");
            subAltItems.add("货盾服务说明");
            subAltItems.add("零担业务问题");
            currentItems.addAll(subItems);

        }

        // The adapter keeps this list reference, which is why the toggle edits currentItems in
        // place instead of assigning a new list.
        gridAdapter = new HelpAdapter(HuoDiLittleSecretActivity.this, currentItems);
        gridView.setAdapter(gridAdapter);
    }

    // GridView加载动画
    private void startGridAnimation() {
        // Each grid cell slides in with this animation; a delay of 0.5 starts each cell half an
        // animation length after the previous one, in child order.
        Animation animation = AnimationUtils.loadAnimation(this, AppResources.AnimResources.push_right_in);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.5f);
        // Called after every swap, so the refreshed cells animate in again.
        gridView.setLayoutAnimation(controller);
    }

    // 点击换一批之后的旋转动画
    private void initRotateAnimation() {
        // A full turn about the icon's own center, linear, 500 ms per turn, restarting until
        // cleared; during the 1000 ms toggle delay it makes about two turns.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();    //插值器
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    //初始化控件
    private void initViews() {
        cableLayout = (FrameLayout) findViewById(AppResources.IdResources.flCable);
        changeLotText = (TextView) findViewById(AppResources.IdResources.tvChangeLot);
        tryChannelLayout = (LinearLayout) findViewById(AppResources.IdResources.layTryChannel);
        typewriterText = (TextView) findViewById(AppResources.IdResources.tvTypewriterEffect);
        typewriterText.setBackgroundResource(AppResources.DrawableResources.ic_vector_jies_svg);
        changeLotIcon = (ImageView) findViewById(AppResources.IdResources.imgChangeLot);
        changeLotIcon.setImageResource(AppResources.DrawableResources.tf_xiaomi_change_pressed_svg);
        gridView = (GridView) findViewById(AppResources.IdResources.mvGridView);
        onlineServiceLayout = (LinearLayout) findViewById(AppResources.IdResources.layOnlineService);
        feedbackLayout = (LinearLayout) findViewById(AppResources.IdResources.layFeedback);
        complaintsLayout = (LinearLayout) findViewById(AppResources.IdResources.layComplaintsHotline);
        supervisionLayout = (LinearLayout) findViewById(AppResources.IdResources.layIntegritySupervision);
    }

    //设置点击事件
    private void bindClickListeners() {
        // The try-channel entry and the typewriter text get no listener here, and onClick has no
        // branch for them.
        cableLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        complaintsLayout.setOnClickListener(this);
        changeLotText.setOnClickListener(this);
        supervisionLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Each branch compares the clicked view's id with an id bound in bindClickListeners; an id
        // with no branch does nothing.
        if (v.getId() == AppResources.IdResources.layOnlineService) { //跳转到七鱼
            QiyuServiceLauncher.start(this, handler);
        } else if (v.getId() == AppResources.IdResources.tvChangeLot) {  //切换内容
            // The guard stops a second click from spinning again and posting a second swap while
            // one is pending.
            if (!animating) {
                animating = true;
                changeLotIcon.startAnimation(rotateAnimation);
                // The swap waits 1000 ms so the icon visibly spins first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //换一批
                        if (widthValue >= 800) {
                            // The first label tells which batch is showing: the main batch starts
                            // with the vehicle-info label, the alternate with its only label, and
                            // any other first label leaves the list unchanged. Every batch is
                            // non-empty, so get(0) always has an element.
                            if (currentItems.get(0).equals("修改车辆信息")) {
                                currentItems.clear();
                                currentItems.addAll(mainAltItems);
                            } else if (currentItems.get(0).equals("零担业务问题")) {
                                currentItems.clear();
                                currentItems.addAll(mainItems);
                            }
                        } else {
                            // On narrow screens the alternate batch starts with the
                            // order-management label, which the else-if checks to switch back.
                            if (currentItems.get(0).equals("修改车辆信息")) {
                                currentItems.clear();
                                currentItems.addAll(subAltItems);
                            } else if (currentItems.get(0).equals("货单管理问题")) {
                                currentItems.clear();
                                currentItems.addAll(subItems);
                            }
                        }
                        // Order: refresh the data, replay the grid animation, stop the spin, then
                        // release the guard so the next click is accepted.
                        gridAdapter.notifyDataSetChanged();
                        startGridAnimation();
                        changeLotIcon.clearAnimation();
                        animating = false;
                    }
                }, 1000);
            }
        } else if (v.getId() == AppResources.IdResources.layFeedback) { //跳转意见反馈
            // Opens the feedback page in another package through ActivityStarter with its default
            // transition.
            ActivityStarter.startActivityWithDefaultTransition(this, ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.myCenter.Feedback"));
        } else if (v.getId() == AppResources.IdResources.flCable) {//整体部分跳转搜索
            // Search opens through ActivityLauncher's custom animation rather than the default
            // transition.
            Intent intent = new Intent(HuoDiLittleSecretActivity.this, SearchActivity.class);
            ActivityLauncher.start(this, intent);
        } else if (v.getId() == AppResources.IdResources.layComplaintsHotline) {//跳转拨打电话
            PhoneDialer.callPhone(this, "4000000000");

        } else if (v.getId() == AppResources.IdResources.layIntegritySupervision) {//跳转到诚信监督
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
            // The webViewType extra chooses which web page is shown.
            intent.putExtra("webViewType", H5Url.ownerIndependent);
            ActivityStarter.startActivity(HuoDiLittleSecretActivity.this, intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutResources.activity_huodi_little_secret);

        // Read before setupItems, which branches on it.
        widthValue = ScreenUtils.getScreenWidth(this);

        // Views must be found before listeners are bound and items are set; the rotate animation
        // only has to exist before the first toggle click.
        initViews();
        bindClickListeners();
        setupItems();
        initRotateAnimation();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 处理权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards each result to PermissionManager after the base class has seen it, so requests
        // raised through that manager from this screen get their answer.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: started on resume and ended on pause under the same page name.
        MobclickAgent.onPageStart("HuoDiLittleSecretActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HuoDiLittleSecretActivity");
    }
}
