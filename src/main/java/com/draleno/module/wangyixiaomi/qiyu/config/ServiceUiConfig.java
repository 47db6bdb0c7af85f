/*
 * Holds the settings for the Qiyu customer-service chat screen. It provides two keyword page base
 * URLs, a shared YSFOptions reference and a builder for the chat's UICustomization. The URLs end
 * in "keywords=", so callers append the keyword. options is not assigned here;
 * QiyuServiceLauncher.openService reads it and fills in uiCustomization on first use from
 * buildUiCustomization.
 */
package com.draleno.module.wangyixiaomi.qiyu.config;

import android.graphics.Color;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.wangyixiaomi.AppResources;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.YSFOptions;

public class ServiceUiConfig {

    /**
     * Evaluated once when the class is initialized, using AppContext.getContext(), so the choice
     * between the test host and the production host is fixed for the rest of the process.
     */
    public static final String searchProblemsUrl = (DeviceUtil.isTestEnvironment(AppContext.getContext()) ?
            "http://static.test.cargo-service.example/driverapp/webApp/ecarIM/searchProblems.html?keywords=" : "https://static.cargo-service.example/driverapp/webApp/ecarIM/searchProblems.html?keywords=");

    public static final String labelProblemsUrl = (DeviceUtil.isTestEnvironment(AppContext.getContext()) ?
            "http://static.test.cargo-service.example/driverapp/webApp/ecarIM/labelProblems.html?keywords=" : "https://static.cargo-service.example/driverapp/webApp/ecarIM/labelProblems.html?keywords=");

    /**
     * openService reads options.uiCustomization, so this reference has to be set before the chat
     * is opened.
     */
    public static YSFOptions options;

    public static UICustomization buildUiCustomization() {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 1;
        uiCustomization.titleBackgroundColor = Color.parseColor("#E62828");
        uiCustomization.topTipBarBackgroundColor = Color.parseColor("#FFF4D1");
        uiCustomization.topTipBarTextColor = Color.parseColor("#F24B24");
        uiCustomization.msgBackgroundUri = "assets://msg_bg.png";
        uiCustomization.leftAvatar = "drawable://" + AppResources.DrawableResources.my_avatar_staff;
        // Uses the user's stored headimg preference when it is non-empty; otherwise it falls back
        // to a bundled default head drawable.
        uiCustomization.rightAvatar = !TextUtils.isEmpty(AppPreferences.getString("headimg", ""))
                ? AppPreferences.getString("headimg", "") : "drawable://" + AppResources.DrawableResources.light_coloured_head;
        uiCustomization.msgItemBackgroundLeft = AppResources.DrawableResources.my_message_item_left_selector;
        uiCustomization.msgItemBackgroundRight = AppResources.DrawableResources.my_message_item_right_selector;
        uiCustomization.textMsgColorLeft = Color.BLACK;
        uiCustomization.textMsgColorRight = Color.WHITE;
        uiCustomization.audioMsgAnimationLeft = AppResources.DrawableResources.my_audio_animation_list_left;
        uiCustomization.audioMsgAnimationRight = AppResources.DrawableResources.my_audio_animation_list_right;
        uiCustomization.tipsTextColor = Color.parseColor("#F24B24");
        uiCustomization.buttonBackgroundColorList = AppResources.DrawableResources.my_button_color_state_list;
        return uiCustomization;
    }
}
