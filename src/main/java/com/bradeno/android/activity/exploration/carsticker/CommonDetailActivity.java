/*
 * Shows a car-sticker campaign's name and description from the extra
 * "carsTickerActivityDetailEntry", with a back arrow that finishes the activity. Nothing is
 * fetched, so the page shows only what the caller put in the intent.
 */
package com.bradeno.android.activity.exploration.carsticker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.ActivityDetail;

/**
 * A car-sticker campaign the driver can't join (over, ended, or already decided): its name and
 * description from the extra "carsTickerActivityDetailEntry".
 */
public class CommonDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carsticker_common_detail_layout);
        ((ImageView) findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivityDetail detail = (ActivityDetail) getIntent().getSerializableExtra("carsTickerActivityDetailEntry");
        // Without the extra, both text views keep their layout defaults and the page still opens.
        if (detail != null) {
            ((TextView) findViewById(R.id.carsticker_detail_name)).setText(detail.getName());
            ((TextView) findViewById(R.id.carsticker_detail_desc)).setText(detail.getActivityDesc());
        }
    }
}
