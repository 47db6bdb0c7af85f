/*
 * Shows the result of a first sticker-reimbursement claim. onCreate reads the ReimburseApply
 * passed in the intent and copies its quoted price and description into two text views; the back
 * arrow finishes the screen.
 */
package com.bradeno.android.activity.exploration.carsticker.reimburse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.ReimburseApply;

/**
 * The answer to a first sticker-reimbursement claim (extra "reimburseFirstAplyEntity", the data of
 * reimbursecheckcs/firstUploadImage): the amount asked and the server's note.
 */
public class ReimburseFirstResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reimburse_first_result_layout);
        ((ImageView) findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ReimburseApply apply = (ReimburseApply) getIntent().getSerializableExtra("reimburseFirstAplyEntity");
        // Without the extra, both text views keep whatever text the layout gives them.
        if (apply != null) {
            ((TextView) findViewById(R.id.reimburse_first_result_amount)).setText(apply.getQuotePrice());
            ((TextView) findViewById(R.id.reimburse_first_result_desc)).setText(apply.getDesc());
        }
    }
}
