/*
 * Builds the settings screen once its views are bound. initData creates the SettingPresenter,
 * restores three switches from AppPreferences and asks the presenter to refresh the open status.
 * Later clicks and activity results are handed to the presenter or open other screens. Each switch
 * writes its preference as soon as it is toggled, with no separate save step.
 */
package com.bradeno.android.activity.myCenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.ui.SwitchButton;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;
import com.bradeno.common.util.AppUtil2;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置 (new generation): value-added service status, POS binding, city card, self-check, the
 * voice / vibrate / foreground-service switches and logout. SettingActivity_ binds the fields
 * (some to ids of other rows; SettingPresenter follows that binding) and routes every click to
 * gotoClick.
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewById
    RelativeLayout posManagementLayout;
    @ViewById
    RelativeLayout cityCardLayout;
    @ViewById
    RelativeLayout driverDetectionLayout;
    @ViewById
    RelativeLayout serviceTariffLayout;
    @ViewById
    RelativeLayout versionUpdateLayout;
    @ViewById
    Button collectMoneyButton;
    @ViewById
    Button receiptServiceButton;
    @ViewById
    Button posManagementButton;
    @ViewById
    LinearLayout posInfoLayout;
    @ViewById
    ImageView versionImage;
    @ViewById
    TextView versionText;
    @ViewById
    TextView cacheSizeText;
    @ViewById
    TextView cityCardText;
    /**
     * The three switches bound in initData; a switch missing from the layout stays null and is
     * skipped.
     */
    @ViewById
    SwitchButton voiceSwitch;
    @ViewById
    SwitchButton shockSwitch;
    @ViewById
    SwitchButton foreServiceSwitch;
    @ViewById
    TextView voiceStateText;
    @ViewById
    TextView shockStateText;
    @ViewById
    TextView serviceStateText;

    /**
     * Created in initData. gotoClick and onActivityResult use it without a null check, so they
     * rely on initData having run first.
     */
    SettingPresenter presenter;

    @AfterViews
    void initData() {
        presenter = new SettingPresenter(this);
        // An empty "cueTone" / "vibration" means the notification plays its sound / vibrates
        // (MainImpl reads them so); an empty "whetheropenforgenservice" lets logout stop the
        // foreground service.
        bindSwitch(voiceSwitch, "cueTone");
        bindSwitch(shockSwitch, "vibration");
        bindSwitch(foreServiceSwitch, "whetheropenforgenservice");
        presenter.refreshOpenStatus();
    }

    private void bindSwitch(SwitchButton switchButton, final String key) {
        // With no switch bound, the key is neither read nor written.
        if (switchButton == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a key never saved shows the
        // switch on.
        switchButton.setChecked(TextUtils.isEmpty(AppPreferences.getString(key, "")));
        // Attached after setChecked, so restoring the initial state does not write the preference.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Off stores "1" and on stores "", the same encoding SetUp uses for its boxes.
                AppPreferences.putString(key, isChecked ? "" : "1");
            }
        });
    }

    /**
     * Only the ids listed here reach gotoClick; an id added here without a case falls to default
     * and does nothing.
     */
    @Click({R.id.tvExitLogin, R.id.rlCityCard, R.id.rlPOSManagement, R.id.btnPOSManagement,
            R.id.btnCollectMoney, R.id.btnReceiptService, R.id.rlDriverDetection})
    void gotoClick(View v) {
        switch (v.getId()) {
            case R.id.tvExitLogin:// 退出登录
                presenter.logout();
                break;
            case R.id.rlCityCard:// 城市卡
                presenter.loadCityCardsDetail();
                break;
            case R.id.rlPOSManagement:
            case R.id.btnPOSManagement:// POS 绑定 / 管理
                // The row and the button share one path and pass true; the reload after a returned
                // result passes false.
                presenter.loadPosInfo(true);
                break;
            case R.id.btnCollectMoney:
            case R.id.btnReceiptService:// 代收货款、回单服务
                // Both service buttons open the same ServiceHomeActivity with no extras.
                AppUtil2.startActivity(this, new Intent(this, ServiceHomeActivity.class));
                break;
            case R.id.rlDriverDetection:// 状态检测
                AppUtil2.startActivity(this, new Intent(this, DriverStateDetectionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The POS plugin screens return under code 1.
        if (requestCode == 1) {
            // Any result code under request 1 reloads POS info, with false instead of the true
            // used by the click path.
            presenter.loadPosInfo(false);
        }
    }
}
