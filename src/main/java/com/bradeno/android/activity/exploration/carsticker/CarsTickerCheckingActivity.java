/*
 * Shows the driver's entry in a car-sticker campaign while it is being checked. onCreate reads the
 * two serializable extras, picks the photo URLs from the upload if one is present and otherwise
 * from the campaign detail, fills in the name and status when the detail is present, and hands
 * both URLs to the shared ImageLoader. The back arrow finishes the activity.
 */
package com.bradeno.android.activity.exploration.carsticker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.ActivityDetail;
import com.draleno.module.rpc.response.ehuodiapi.DescriptionImages;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The driver's entry in a car-sticker campaign while it is checked: the campaign's status and the
 * two uploaded photos (extras "carsTickerActivityDetailEntry" and, after an upload,
 * "uploadImageEntry").
 */
public class CarsTickerCheckingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carsticker_checking_layout);
        ((ImageView) findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivityDetail detail = (ActivityDetail) getIntent().getSerializableExtra("carsTickerActivityDetailEntry");
        DescriptionImages images = (DescriptionImages) getIntent().getSerializableExtra("uploadImageEntry");
        // The upload takes precedence: when uploadImageEntry is present its URLs are used even if
        // the detail also has some. With neither extra, both URLs are null.
        String left = images != null ? images.getImageUrl1() : detail != null ? detail.getImageUrl1() : null;
        String right = images != null ? images.getImageUrl2() : detail != null ? detail.getImageUrl2() : null;
        // Without the detail extra, the name and status views keep whatever the layout gives them,
        // while the photos can still come from the upload.
        if (detail != null) {
            ((TextView) findViewById(R.id.carsticker_detail_name)).setText(detail.getName());
            ((TextView) findViewById(R.id.carsticker_checking_status)).setText(detail.getStatus());
        }
        // The image loads run even when a URL is null; what is shown then depends on ImageLoader's
        // configuration.
        ImageLoader.getInstance().displayImage(left, (ImageView) findViewById(R.id.carsticker_detail_photo_left_img));
        ImageLoader.getInstance().displayImage(right, (ImageView) findViewById(R.id.carsticker_detail_photo_right_img));
    }
}
