/*
 * Prefers the activity that TFWallet tracks and falls back to the Application stored by init; with
 * neither set the result is null.
 */
package tf56.wallet.api;

import android.content.Context;

/**
 * 当前可用的 Context：打开钱包的 Activity，否则为 Application。
 */
public class ContextApi {

    public static Context getCurrentContext() {
        if (TFWallet.getInstance().currentActivity() != null) {
            return TFWallet.getInstance().currentActivity();
        }
        return TFWallet.getApplication();
    }
}
