/*
 * Shows a car-sticker campaign's winners in a ListView, using the WinnerList passed in the extra
 * "winnerEntryList". The list is built once in onCreate and is never refreshed, and the back arrow
 * finishes the activity.
 */
package com.bradeno.android.activity.exploration.carsticker;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo2;
import com.draleno.module.rpc.response.ehuodiapi.WinnerList;
import com.bradeno.android.adapter.CarsTickerWinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners of a car-sticker campaign (extra "winnerEntryList", the first page of carstickercs/wonList).
 */
public class CarsTickerWinnerAcivity extends BaseActivity {
    /** LocationNewWaitDialog posts its delayed dismiss here. */
    public static Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carsticker_winner_layout);
        ((ImageView) findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WinnerList winners = (WinnerList) getIntent().getSerializableExtra("winnerEntryList");
        // A missing extra or a null won list gives an empty list, so the adapter never receives
        // null.
        List<DriverInfo2> list = winners != null && winners.getWonList() != null ? winners.getWonList() : new ArrayList<DriverInfo2>();
        ((ListView) findViewById(R.id.carsticker_winner_list)).setAdapter(new CarsTickerWinnerAdapter(this, list));
    }
}
