/*
 * Shows the destination from the launch extras in a window that fills the width and wraps its
 * content. The cancel button closes the screen, and the navigation button hands the destination
 * and its two coordinate strings to NavigationHelper.
 */
package com.draleno.module.majorclient.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.util.navigation.NavigationEntry;
import com.draleno.module.majorclient.util.navigation.NavigationHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Asks the driver, after a push with a new destination, whether to navigate there now.
 */
@EActivity(resName = "activity_push_sun_fen_navigation")
public class PushSunFenNavigationActivity extends BaseActivity {

    /**
     * The extras are read under the keys "destination", "lat" and "lon" and kept as strings.
     */
    @Extra("destination")
    String titleText;
    @Extra("lat")
    String primaryCode;
    @Extra("lon")
    String secondaryCode;

    @ViewById(resName = "tvToAddress")
    TextView contentView;

    @AfterViews
    void setupWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setText(titleText);
    }

    @Click(resName = "tvCancel")
    void onCloseClicked() {
        finish();
    }

    @Click(resName = "tvDirectNavigation")
    void onDetailClicked() {
        // secondaryCode (the "lon" extra) is passed before primaryCode (the "lat" extra), with an
        // empty fourth argument; this method does not finish the activity.
        NavigationHelper.navigate(this, new NavigationEntry(secondaryCode, primaryCode, titleText, ""), true);
    }
}
