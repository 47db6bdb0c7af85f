/*
 * Shows three pages of abnormal-feedback forms in a ViewPager, one per feedback type, with three
 * text tabs kept in step with the visible page. When hasAbnormal is true, initViews reveals the
 * tab, pager and button areas and asks AbnormalUploadPresenter to load the types; setupPages then
 * builds the three fragments from a FeedbackInfo list. The field currentIndex is the shared state:
 * tab clicks and swipes write it, setupPages restores the page from it, and onSubmitClick reads it
 * to choose which fragment to validate and submit. The title's right text opens the feedback
 * record screen for orderNo.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.rpc.response.trade.FeedbackInfo;
import com.bradeno.android.activity.AwardActivity.FragmentTabPagerAdapter;
import com.bradeno.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EActivity(R.layout.activity_abnormal_home)
public class AbnormalHomeActivity extends BaseActivity {

    @ViewById(R.id.ll_ab_home_tab_parent)
    public LinearLayout tabParent;
    @ViewById(R.id.ll_ab_home_btn_parent)
    public LinearLayout btnParent;
    @ViewById(R.id.ll_ab_home_default)
    public LinearLayout defaultLayout;
    @ViewById(R.id.tv_ab_home_zhuang_tab)
    public TextView zhuangTab;
    @ViewById(R.id.tv_ab_home_song_tab)
    public TextView songTab;
    @ViewById(R.id.tv_ab_home_che_tab)
    public TextView cheTab;
    @ViewById(R.id.vp_ab_home)
    public ViewPager viewPager;
    @ViewById(R.id.tv_ab_home_submit)
    public TextView submitButton;
    @ViewById(R.id.tt_ab_home_title)
    public TopTitleView titleView;
    @ViewById(R.id.view_ab_home_line)
    public View lineView;
    /**
     * Order number passed to every submitFeedback call and to the feedback record screen.
     */
    @Extra
    public String orderNo;
    /**
     * Unboxed in initViews, so the launching intent must supply it; a null value throws a
     * NullPointerException there.
     */
    @Extra
    public Boolean hasAbnormal;
    /**
     * Page index 0 to 2, kept across instance-state saves so a recreated activity reopens the same
     * page.
     */
    @InstanceState
    public int currentIndex;
    public static final String zhuangTag = "zhuangtag";
    public static final String songTag = "songtag";
    public static final String cheTag = "cartag";
    public static final String abFeedbackKey = "abfeedback";
    private static final Logger LOG = LoggerFactory.getLogger("AbnormalHomeActivity");
    private ZhuangHuoAbnormalFragment zhuangFragment;
    private SongHuoAbnormalFragment songFragment;
    private CarAbnormalFragment cheFragment;
    private AbnormalPagerAdapter adapter;
    private AbnormalUploadPresenter presenter;
    /**
     * Reason lists for feedback types "1", "2" and "3", filled by setupPages and handed to pages
     * 0, 1 and 2.
     */
    private List<String> zhuangReasons = new ArrayList<>();
    private List<String> songReasons = new ArrayList<>();
    private List<String> cheReasons = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Opens the feedback record screen for the same order number.
     */
    private TopTitleView.OnRightTextClickListener rightClickListener = new TopTitleView.OnRightTextClickListener() {
        @Override
        public void onRightTextClick() {
            FeedbackRecordActivity_.getIntentBuilder(AbnormalHomeActivity.this).tradeNumber(orderNo).start();
        }
    };

    /**
     * Highlights the tab at the given position and resets the other two to the muted text on
     * white; a position outside 0 to 2 changes nothing.
     */
    private void updateTabColors(int selectedPosition) {
        if (selectedPosition == 0) {
            zhuangTab.setTextColor(Color.rgb(230, 40, 40));
            zhuangTab.setBackgroundResource(R.drawable.shape_abnormal_home);
            songTab.setTextColor(Color.rgb(110, 115, 130));
            songTab.setBackgroundResource(R.color.white);
            cheTab.setTextColor(Color.rgb(110, 115, 130));
            cheTab.setBackgroundResource(R.color.white);
        } else if (selectedPosition == 1) {
            songTab.setTextColor(Color.rgb(230, 40, 40));
            songTab.setBackgroundResource(R.drawable.shape_abnormal_home);
            cheTab.setTextColor(Color.rgb(110, 115, 130));
            cheTab.setBackgroundResource(R.color.white);
            zhuangTab.setTextColor(Color.rgb(110, 115, 130));
            zhuangTab.setBackgroundResource(R.color.white);
        } else if (selectedPosition == 2) {
            cheTab.setTextColor(Color.rgb(230, 40, 40));
            cheTab.setBackgroundResource(R.drawable.shape_abnormal_home);
            songTab.setTextColor(Color.rgb(110, 115, 130));
            songTab.setBackgroundResource(R.color.white);
            zhuangTab.setTextColor(Color.rgb(110, 115, 130));
            zhuangTab.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Only the hasAbnormal branch loads anything; with false the empty layout stays shown and no
     * pages are ever built, so adapter stays null.
     */
    @AfterViews
    public void initViews() {
        presenter = new AbnormalUploadPresenter(this);
        titleView.setOnRightTextClick(rightClickListener);
        //有异常单获取异常状态
        if (hasAbnormal) {
            //设置UI
            tabParent.setVisibility(View.VISIBLE);
            btnParent.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            //获取当前类型
            presenter.loadAbnormalTypes();
        } else {
            tabParent.setVisibility(View.GONE);
            btnParent.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Reasons are appended to the member lists, so a second call would add to the earlier reasons
     * and fragments rather than replace them.
     */
    public void setupPages(List<FeedbackInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            // Any feedback type other than "1", "2" or "3" is skipped, and matching infos of the
            // same type are merged into one list.
            if ("1".equals(infos.get(i).getFeedbackType())) {
                zhuangReasons.addAll(infos.get(i).getFeedbackReasons());
            } else if ("2".equals(infos.get(i).getFeedbackType())) {
                songReasons.addAll(infos.get(i).getFeedbackReasons());
            } else if ("3".equals(infos.get(i).getFeedbackType())) {
                cheReasons.addAll(infos.get(i).getFeedbackReasons());
            }
        }

        Bundle zhuangBundle = new Bundle();
        // The cast holds because the lists are ArrayLists, which implement Serializable.
        zhuangBundle.putSerializable(abFeedbackKey, (Serializable) zhuangReasons);
        zhuangFragment = new ZhuangHuoAbnormalFragmentImpl();
        zhuangFragment.setArguments(zhuangBundle);
        Bundle songBundle = new Bundle();
        songBundle.putSerializable(abFeedbackKey, (Serializable) songReasons);
        songFragment = new SongHuoAbnormalFragmentImpl();
        songFragment.setArguments(songBundle);
        Bundle cheBundle = new Bundle();
        cheBundle.putSerializable(abFeedbackKey, (Serializable) cheReasons);
        cheFragment = new CarAbnormalFragment_();
        cheFragment.setArguments(cheBundle);
        fragments.add(zhuangFragment);
        fragments.add(songFragment);
        fragments.add(cheFragment);
        adapter = new AbnormalPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages a limit of three keeps every fragment attached, so onSubmitClick can
        // read views such as otherReason and locationView on pages not showing.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currentIndex);
        // Called directly because the page-change listener is added afterwards and does not see
        // this initial selection.
        updateTabColors(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps currentIndex in step with swipes so a submit acts on the page the user sees.
            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
                currentIndex = position;
            }
        });
    }

    /**
     * Unlike the false branch of initViews, this leaves lineView as it was.
     */
    public void showEmptyState() {
        tabParent.setVisibility(View.GONE);
        btnParent.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tab colors are refreshed through the page-change listener, not here.
     */
    @Click(R.id.tv_ab_home_zhuang_tab)
    public void onZhuangTabClick() {
        viewPager.setCurrentItem(0);
        currentIndex = 0;
    }

    @Click(R.id.tv_ab_home_song_tab)
    public void onSongTabClick() {
        viewPager.setCurrentItem(1);
        currentIndex = 1;
    }

    @Click(R.id.tv_ab_home_che_tab)
    public void onCheTabClick() {
        viewPager.setCurrentItem(2);
        currentIndex = 2;
    }

    /**
     * Only the page currently showing is checked and submitted; input on the other pages is
     * ignored. Nothing is submitted before the pages are built.
     */
    @Click(R.id.tv_ab_home_submit)
    public void onSubmitClick() {
        LOG.info("currentIndex+->{}", currentIndex);
        if (adapter == null) {
            return;
        }
        // Page 0 sends type "1"; the fields it does not collect are sent as empty strings.
        if (currentIndex == 0) {
            if (TextUtils.isEmpty(zhuangFragment.getSelectedReason())) {
                ToastUtils.showToast("\u8bf7\u9009\u62e9\u5f02\u5e38\u539f\u56e0");
            } else {
                presenter.submitFeedback(orderNo, "1", zhuangFragment.getSelectedReason(), zhuangFragment.getComplaintDesc(), "", "", "", "", "1", zhuangFragment.photos);
            }
        } else if (currentIndex == 1) {
            if (TextUtils.isEmpty(songFragment.getSelectedReason())) {
                ToastUtils.showToast("\u8bf7\u9009\u62e9\u5f02\u5e38\u539f\u56e0");
            } else if (TextUtils.isEmpty(songFragment.selectedDate)) {
                ToastUtils.showToast("\u8bf7\u9009\u62e9\u4e0b\u6b21\u9001\u8d27\u65f6\u95f4");
            } else {
                presenter.submitFeedback(orderNo, "2", songFragment.getSelectedReason(), songFragment.otherReason.getText().toString(), songFragment.selectedDate, "", "", "", "1", songFragment.photos);
            }
        } else if (currentIndex == 2) {
            if (TextUtils.isEmpty(cheFragment.getSelectedReason())) {
                ToastUtils.showToast("\u8bf7\u9009\u62e9\u5f02\u5e38\u539f\u56e0");
            } else if (TextUtils.isEmpty(cheFragment.locationView.getText()) || "\u70b9\u51fb\u4e0a\u62a5".equals(cheFragment.locationView.getText().toString())) {
                ToastUtils.showToast("\u8bf7\u4e0a\u62a5\u4f4d\u7f6e");
            } else if (TextUtils.isEmpty(cheFragment.latitude)) {
                ToastUtils.showToast("\u8bf7\u4e0a\u62a5\u4f4d\u7f6e");
            } else {
                // Only page 2 varies the ninth argument: "0" when selectAllCheckBox is checked,
                // otherwise "1", as on the other pages.
                presenter.submitFeedback(orderNo, "3", cheFragment.getSelectedReason(), cheFragment.otherReasonEdit.getText().toString(), "", cheFragment.longitude, cheFragment.latitude, cheFragment.locationView.getText().toString(), cheFragment.selectAllCheckBox.isChecked() ? "0" : "1", cheFragment.photoPaths);
            }
        }
    }

    /**
     * Serves pages straight from the activity's fragment list, so position 0, 1 and 2 map to the
     * three fragments in the order setupPages added them.
     */
    class AbnormalPagerAdapter extends FragmentTabPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();

        public AbnormalPagerAdapter(FragmentManager fm, List<Fragment> dataList) {
            super(fm, dataList);
            // Replaces the initial empty list with the caller's list itself, so getCount and
            // getFragment follow that list.
            this.fragments = dataList;
        }

        @Override
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
