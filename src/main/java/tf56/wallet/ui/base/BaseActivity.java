/*
 * Base activity for wallet pages: it registers itself with TFWallet as the current activity, owns
 * one reusable wait dialog that fragments reach through DialogControl, and on a back press lets
 * its BaseFragments handle the key first.
 */
package tf56.wallet.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.List;

import tf56.wallet.api.TFWallet;
import tf56.wallet.component.waitdialog.DialogControl;
import tf56.wallet.component.waitdialog.WaitDialog;

/**
 * 钱包页面的宿主：等待框、提示，返回键先交给页面中的 BaseFragment。
 */
public class BaseActivity extends FragmentActivity implements DialogControl {

    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TFWallet.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on resume so that TFWallet points to this activity again after another one was
        // in front.
        TFWallet.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the end of the list, and the first BaseFragment that returns true consumes
        // the key. The default BaseFragment.onBackPressed finishes the activity and returns true,
        // so super runs only when no BaseFragment is present or all of them return false.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment && ((BaseFragment) fragments.get(i)).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    public void showProgress(String message) {
        showWaitDialog(message);
    }

    public void hideProgress() {
        hideWaitDialog();
    }

    public void showTip(String tip) {
        // The application context keeps the toast independent of this activity's lifetime.
        Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }

    public void RunOnUiThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog("");
    }

    @Override
    public WaitDialog showWaitDialog(int messageResId) {
        return showWaitDialog(getString(messageResId));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // A finishing activity gets no new dialog; the existing one, possibly null, is returned.
        if (isFinishing()) {
            return waitDialog;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        waitDialog.setMessage(message);
        waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
