/*
 * Offers two authentication steps: adding a quick-payment card through a web page shown in
 * PacketIntroduceFragment, launched for a result, and binding a mobile number through TFWallet's
 * party callback. onClick routes the two layouts to these actions.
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

public class AuthenticationFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Same value as the quick-card code in AuthenticationBankFragment.
     */
    private final Integer RequestCode_BindNew1 = 0x1003;

    private void onQuickCardClicked() {
        Bundle args = new Bundle();
        // The test URL stays only in debug builds; otherwise it is overwritten with the production
        // URL before launch.
        args.putString("url", H5URL.ADD_QUICK_CARD_TEST);
        args.putBoolean("needAuthToken",true);//接口需要认证Token
        if (!TFWallet.getInstance().getSetting().isDebug()) {
            args.putString("url", H5URL.ADD_QUICK_CARD);
        }
        WalletMainActivity.launchForResult(this, PacketIntroduceFragment.class, args, RequestCode_BindNew1);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_auth_bank) {
            onQuickCardClicked();
        }
        if (view.getId() == R.id.layout_auth_phonenumber) {
            // Binding the mobile number is handed to the host's party callback; when none is
            // registered, the click does nothing.
            if (TFWallet._partyCallback != null) {
                TFWallet._partyCallback.doBindMobileNumber();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_authentication, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.layout_auth_bank).setOnClickListener(this);
        view.findViewById(R.id.layout_auth_phonenumber).setOnClickListener(this);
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
