/*
 * Driver College home screen: a news list with two tabs and an entry to the gold-driver exam. The
 * views and driverSchoolHelper must be set before initViews, which links the helper to this
 * activity, binds newsAdapter to newsList and loads the first tab. Tab switches, item clicks and
 * the head image reach the helper, which loads data and reports back through the DriverCollegeView
 * methods. Those methods mostly hand results to the helper's dialogs and screens or toggle
 * LoadingBoxDialog.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.DrumbeatingItem;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.bradeno.android.activity.DriverSchool.Views.contract.DriverCollegeView;
import com.bradeno.android.activity.DriverSchool.data.DriverSchoolHelper;
import com.bradeno.android.adapter.DriverCollegeAdapter;
import com.bradeno.android.dialog.ActionDialog;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.WipeUpLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机学院首页：新闻/案例列表，金牌司机考试入口
 */
public class DriverCollegeActivity extends BaseActivity implements DriverCollegeView {

    TextView essenceTab;
    TextView newestTab;
    TextView essenceLine;
    TextView newestLine;
    ImageView driverConditionImage;
    ImageView collegeHeadImage;
    ListView articleListView;
    RelativeLayout essenceLayout;
    RelativeLayout newestLayout;
    LinearLayout noDataLayout;
    FrameLayout articleLayout;
    FrameLayout introductionTutorialLayout;
    FrameLayout cargoStoryLayout;
    FrameLayout vocationalTrainingLayout;
    WipeUpLinearLayout wipeUpLayout;
    DriverSchoolHelper driverSchoolHelper;

    /**
     * Backing list for newsAdapter; selectTab empties it before each load, and onItemClick reads
     * links from it by position.
     */
    public List<DrumbeatingItem> newsList = new ArrayList<DrumbeatingItem>();
    public DriverCollegeAdapter newsAdapter;
    public View emptyView;
    public ActionDialog continueExamDialog;
    public ActionDialog timePassedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initViews() {
        driverSchoolHelper.setActivity(this);
        // emptyView is the same layout that selectTab hides before each load.
        emptyView = noDataLayout;
        newsAdapter = new DriverCollegeAdapter(this, newsList);
        articleListView.setAdapter(newsAdapter);
        // selectTab comes last because it uses newsAdapter, which must already exist; it starts
        // the first load on the essence tab.
        selectTab(true);
    }

    /**
     * 精华/最新 切换并重新加载列表
     */
    private void selectTab(boolean essence) {
        // The active tab gets theme_color and the other a fixed gray of rgb(102, 102, 102).
        essenceTab.setTextColor(essence ? getResources().getColor(R.color.theme_color) : Color.rgb(102, 102, 102));
        newestTab.setTextColor(essence ? Color.rgb(102, 102, 102) : getResources().getColor(R.color.theme_color));
        // INVISIBLE rather than GONE keeps the hidden underline's space, so the tabs do not shift.
        essenceLine.setVisibility(essence ? View.VISIBLE : View.INVISIBLE);
        newestLine.setVisibility(essence ? View.INVISIBLE : View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // Emptying the list and notifying before the request stops the previous tab's items from
        // showing while the new ones load.
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        // essence maps to "1" and newest to "0" as the argument to loadNewsList.
        driverSchoolHelper.loadNewsList(essence ? "1" : "0");
    }

    void toggleMenu(View view) {
        // Clicks are told apart by view id; any id not listed does nothing.
        switch (view.getId()) {
            case R.id.rlEssence:
                selectTab(true);
                break;
            case R.id.rlNewest:
                selectTab(false);
                break;
            case R.id.imgCollegeHead:
                //金牌司机考试
                LoadingBoxDialog.show(this);
                // The loading dialog shown just above stays up until hideCollegeLoading or
                // refreshList, both of which call LoadingBoxDialog.dismiss.
                driverSchoolHelper.checkGoldDriverStatus();
                break;
            default:
                break;
        }
    }

    void onViewClick(View view) {
        // Opens the plugin's SchemeWebManager with only a webViewType, driverAcademyInd, and no
        // url extra.
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.SchemeWebManager");
        intent.putExtra("webViewType", H5Url.driverAcademyInd);
        ActivityStarter.startActivity(this, intent);
    }

    void onItemClick(int position) {
        // Positions outside the list are ignored; with 3 items, positions 0 to 2 open a page and 3
        // or -1 return.
        if (position < 0 || position >= newsList.size()) {
            return;
        }
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.SchemeWebManager");
        // The currencyUrl type is paired with the item's own link passed as url.
        intent.putExtra("webViewType", H5Url.currencyUrl);
        intent.putExtra("url", newsList.get(position).getLinkUrl());
        ActivityStarter.startActivity(this, intent);
    }

    @Override
    public void showCollegeEmpty() {
        LoadingBoxDialog.show(this);
    }

    @Override
    public void showCollegeError(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * The exam callbacks do no work here; each passes its data on to driverSchoolHelper, which
     * owns the exam dialogs and screens.
     */
    @Override
    public void showCollegeOptions(List<SurveyQuestion> list) {
        driverSchoolHelper.showExamTimePassedDialog(list);
    }

    @Override
    public void showCollegeResult(CollegeAnswer collegeAnswer) {
        driverSchoolHelper.openExamResult(collegeAnswer);
    }

    @Override
    public void showSubmitResult(CollegeAnswer collegeAnswer) {
        driverSchoolHelper.openResultAfterSubmit(collegeAnswer);
    }

    /**
     * Forwards currentQue, totalQue and the questions unchanged to showContinueExamDialog.
     */
    @Override
    public void showProgress(int currentQue, int totalQue, List<SurveyQuestion> list) {
        driverSchoolHelper.showContinueExamDialog(currentQue, totalQue, list);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        driverSchoolHelper.openExamination(enabled);
    }

    @Override
    public void showCollegeLoading() {
        LoadingBoxDialog.show(this);
    }

    @Override
    public void hideCollegeLoading() {
        LoadingBoxDialog.dismiss();
    }

    /**
     * refreshList only closes the loading dialog; it does not touch newsList or newsAdapter.
     */
    @Override
    public void refreshList() {
        LoadingBoxDialog.dismiss();
    }
}
