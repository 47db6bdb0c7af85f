/*
 * Shows a paged list of CautionMoneyBill records and a pay button that carries two margin amounts
 * on to CashDepositPaymentActivity_. onCreate reads the amounts from the intent, hands the
 * activity itself to a CashDepositRequest, binds views and attaches an adapter over the items list
 * before the first refresh. The list widget calls refreshData and loadMore, which each wait 1000
 * ms and then request a page by offset, guarded by the public isListEnded and isLoadingMore flags.
 */
package com.bradeno.android.activity.cashDeposit;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.rpc.response.ehuodiapi.CautionMoneyBill;
import com.bradeno.android.adapter.CashDepositDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class CashDepositDetailActivity extends BaseActivity implements View.OnClickListener, XCarListView.XCarListViewListener {

    ImageView backButton;
    XCarListView listView;
    Button payButton;
    FrameLayout emptyView;
    private double equipmentMargin;
    private double serviceMargin;
    public CashDepositRequest pageLoader;
    CashDepositDetailAdapter adapter;
    public boolean isRefreshing = false;
    public int pageOffset = 0;
    public boolean isLoadingMore = false;
    public boolean isListEnded = false;
    public List<CautionMoneyBill> items = new ArrayList<>();

    public void initViews() {

        ((TextView) findViewById(tf56.wallet.R.id.title)).setText("保证金明细");
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        payButton = (Button) findViewById(R.id.btn_cash_deposit_detail_go_pay);

        emptyView = (FrameLayout) findViewById(R.id.fl_cash_deposit_detail_none);

        listView = (XCarListView) findViewById(R.id.xl_cash_deposit_detail);

    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_cash_deposit_detail_layout);

        // Missing extras default to 0; both amounts are used only when the pay button is pressed.
        equipmentMargin = getIntent().getDoubleExtra("equipmentMargin", 0);
        serviceMargin = getIntent().getDoubleExtra("serviceMargin", 0);
        pageLoader = new CashDepositRequest(this);
        initViews();
        bindListeners();

        // header.setup() needs listView, so it must come after initViews.
        listView.header.setup();
        adapter = new CashDepositDetailAdapter(this, items);

        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        refreshData();
    }

    @Override
    public void refreshData() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isListEnded) {

                    pageOffset = 0;
                    isRefreshing = true;
                    isLoadingMore = false;

                    pageLoader.loadBillList(pageOffset);
                } else {
                    listView.stopRefresh();
                }

            }

        }, 1000L);
    }

    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isLoadingMore)
                    listView.footerView.stopLoading();

                if (!isListEnded && !isLoadingMore) {
                    pageOffset += 20;

                    pageLoader.loadBillList(pageOffset);

                }


            }

        }, 1000L);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btn_cash_deposit_detail_go_pay:
                // Opens the payment screen with both margin amounts and closes this one.
                CashDepositPaymentActivity_.builder(this).equipmentMargin(equipmentMargin).serviceMargin(serviceMargin).start();
                finish();
                break;

            case R.id.go_back:
                finish();

                break;
            default:
                break;
        }

    }


}
