/*
 * Shows the star rating rules screen opened from the rating screen's explain row. It sets the
 * layout and title, makes the back icon finish the activity, and reports page start and end to
 * analytics on resume and pause.
 */
package com.bradeno.android.activity.myCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class StarGradeEvaluateExplain extends BaseActivity {
    ImageView goBackIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_star_grade_explain);
        // The title id comes from the wallet module's R, so this layout must contain that shared
        // title view.
        TextView title = (TextView)findViewById(tf56.wallet.R.id.title);
        title.setText("规则说明");
        goBackIcon = (ImageView) findViewById(R.id.go_back);
        goBackIcon.setVisibility(View.VISIBLE);
        goBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarGradeEvaluateExplain.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StarGradeEvaluateExplain");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StarGradeEvaluateExplain");
    }
}
