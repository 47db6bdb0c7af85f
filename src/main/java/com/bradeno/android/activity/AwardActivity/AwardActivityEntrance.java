/*
 * Entry screen for reward activities with two tappable panels: one opens AwardListActivity, the
 * other opens CarloadGradeSelect, and each tap also reports an event code through LogManager.
 * onCreate must call initViews before setListeners, because setListeners needs the two layouts to
 * be already found.
 */
package com.bradeno.android.activity.AwardActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.base.BaseActivity;

/**
 * 奖励活动入口
 */
public class AwardActivityEntrance extends BaseActivity implements View.OnClickListener{


    public ImageView listIcon;
    public ImageView gradeIcon;
    public ImageView iconView;

    public FrameLayout awardListLayout;
    public FrameLayout gradeSelectLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_award_activity_entrance);

        initViews();
        setListeners();
    }

    /**
     * Only the two FrameLayouts receive click listeners later; the icon views are just looked up
     * here.
     */
    public void initViews(){
        listIcon = (ImageView)findViewById(R.id.im_award_activity_list);
        gradeIcon = (ImageView)findViewById(R.id.im_zhengche_grade_select);

        awardListLayout = (FrameLayout)findViewById(R.id.fl_award_activity_list);
        gradeSelectLayout = (FrameLayout)findViewById(R.id.fl_zhengche_grade_select);
    }

    public void setListeners(){
        awardListLayout.setOnClickListener(this);
        gradeSelectLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch starts the next screen first and reports the event afterwards; this activity
        // is not finished, so it stays beneath the opened screen.
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.fl_award_activity_list:
                startActivity(new Intent(this, AwardListActivity.class));
                LogManager.reportEvent(this, "P041201");
                break;
            case R.id.fl_zhengche_grade_select:
                startActivity(new Intent(this, CarloadGradeSelect.class));
                LogManager.reportEvent(this, "P041203");
                break;

            default:
                break;

        }
    }


}
