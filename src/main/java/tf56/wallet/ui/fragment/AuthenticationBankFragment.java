/*
 * Offers two bank-card routes to authentication: binding a new card in BankCardBindFragment, or
 * adding a quick-payment card through a web page shown in PacketIntroduceFragment. onClick sends
 * each of the two layouts to its handler, and each handler launches its screen for a result under
 * its own request code.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.global.H5URL;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class AuthenticationBankFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Distinct request codes tell the two launched screens apart when their results come back.
     */
    private final Integer RequestCode_BindNew = 0x1001;
    private final Integer RequestCode_BindNew1 = 0x1003;

    private void onBankCardNewClicked() {
        WalletMainActivity.launchForResult(this, BankCardBindFragment.class, new Bundle(), RequestCode_BindNew);
    }

    /**
     * The test URL is set first and replaced by the production URL when the setting is not debug,
     * so a debug build keeps the test page.
     */
    private void onQuickCardClicked() {
        Bundle args = new Bundle();
        args.putString("url", H5URL.ADD_QUICK_CARD_TEST);
        // needAuthToken asks the web screen to send an authentication token with its requests.
        args.putBoolean("needAuthToken",true);//接口需要认证Token
        if (!TFWallet.getInstance().getSetting().isDebug()) {
            args.putString("url", H5URL.ADD_QUICK_CARD);
        }
        WalletMainActivity.launchForResult(this, PacketIntroduceFragment.class, args, RequestCode_BindNew1);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_auth_tx) {
            onBankCardNewClicked();
        }
        if (view.getId() == R.id.layout_auth_kj) {
            onQuickCardClicked();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_authentication_bank, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both click targets come from the inflated layout passed in, so onClick only sees these
        // two ids.
        view.findViewById(R.id.layout_auth_tx).setOnClickListener(this);
        view.findViewById(R.id.layout_auth_kj).setOnClickListener(this);
    }

    @Override
    protected void setTopBar() {
        super.setTopBar();
        TopBarView topBar = (TopBarView) rootView.findViewById(R.id.topbar);
        topBar.setCenterText("认证");
        topBar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
