/*
 * Shows a fixed usage-notes page from its layout, with "使用说明" as the top bar title.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tf56.wallet.R;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.ui.base.BaseFragment;

public class VoucherAboutFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wt_fragment_voucher_about, container, false);
    }

    @Override
    protected void setTopBar() {
        super.setTopBar();
        // getView() returns the view made in onCreateView, so this works only once that view
        // exists.
        TopBarView topBarView = (TopBarView) getView().findViewById(R.id.topbar);
        topBarView.setCenterText("使用说明");
    }

}
