/*
 * Shows the audit status and reason of a city card passed in the intent, or a fixed pending text
 * when none is passed. Reapplying is offered only when a card is shown.
 */
package com.bradeno.android.activity.myCenter.citycards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.PartyCityCard;

/**
 * 城市卡申请结果: the card passed as "cityCardsDetail" (its audit state and the reason given), or,
 * with no card, the application just made. Re-applying opens CityCardsAplyActivity filled with the card.
 */
public class CityCardsResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citycards_result_layout);
        PartyCityCard card = (PartyCityCard) getIntent().getSerializableExtra("cityCardsDetail");
        TextView statusText = (TextView) findViewById(R.id.tv_citycards_result_status);
        TextView reasonText = (TextView) findViewById(R.id.tv_citycards_result_reason);
        View reapply = findViewById(R.id.btn_citycards_result_reapply);
        // With a card, the reapply button is shown. Without one, only the status text is set and
        // the reason text is left untouched.
        if (card != null) {
            statusText.setText(card.getAuditStatus());
            reasonText.setText(card.getReason());
            reapply.setVisibility(View.VISIBLE);
        } else {
            statusText.setText("审核中");
            reapply.setVisibility(View.GONE);
        }
        // Attached in both cases, but a GONE button cannot be clicked, so onClick runs only when a
        // card was passed.
        reapply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the same card on under the key cityCardsDetailsEntity for the apply screen to
        // start from.
        startActivity(new Intent(this, CityCardsAplyActivity.class)
                .putExtra("cityCardsDetailsEntity", getIntent().getSerializableExtra("cityCardsDetail")));
        // Finished so that going back from the apply screen skips this result page.
        finish();
    }
}
