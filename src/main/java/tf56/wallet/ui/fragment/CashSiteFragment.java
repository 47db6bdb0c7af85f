/*
 * Opens a hosted cashier page in the base web view, choosing a test or a live address from the
 * wallet's debug setting.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.ui.base.BaseWebViewFragment;

public class CashSiteFragment extends BaseWebViewFragment {
    /**
     * Defaults to the test address, which is kept when debug is on or when the setting lookup
     * throws.
     */
    private String url = "http://cashtest.payments.example/cashBillSite/view/h5cashier/pay_consume.html";

    @Override
    public void onViewCreated(View arg0, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(arg0, savedInstanceState);
        try {
            if (!TFWallet.getInstance().getSetting().isDebug())
                url = "https://cash.payments.example/cashBillSite/view/h5cashier/pay_consume.html";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading is posted to mHandler, so it runs after onViewCreated returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setWebView(url);
            }
        });
    }

    @Override
    protected void setTopBar() {
        TopBarView view = (TopBarView) layout_2
                .findViewById(R.id.topbar);
        // The title comes from the base web view fragment.
        view.setCenterText(title);
        view.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
