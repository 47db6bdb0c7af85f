/*
 * Shows an instructions page in a web view. With a non-empty "url" argument it loads that address,
 * first fetching an auth token through the wallet action service when "needAuthToken" is set. With
 * no such argument it falls back to a default page, swapping the test address for the production
 * one outside debug mode. getArguments() is used without a null check, so the fragment needs an
 * arguments bundle.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.ui.base.BaseWebViewFragment;

public class PacketIntroduceFragment extends BaseWebViewFragment {


    /**
     * Default page, used only when no url argument is given. onViewCreated may replace it before
     * loading.
     */
    private String url = "http://cashtest.wallet.example/cashBillSite/view/h5cashier/instructions.html";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments().containsKey("url") && !TextUtils.isEmpty(getArguments().getString("url"))) {

            // When a token is needed, loading waits for callback. loadUrl runs only after a
            // successful token reply.
            if (getArguments().getBoolean("needAuthToken")) {

                queryAuthToken();
            } else {

                // setWebView is posted to mHandler instead of being called directly during
                // onViewCreated.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        setWebView(getArguments().getString("url"));
                    }
                });
            }
        } else {

            if (!TFWallet.getInstance().getSetting().isDebug()) {

                url = "https://cash.wallet.example/cashBillSite/view/h5cashier/instructions.html";
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setWebView(url);
                }
            });
        }
    }

    private void queryAuthToken() {

        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_AuthTokenAquire);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }


    /**
     * On success, auth_token from the response data is handed to webViewInterface before the url
     * argument is loaded, so the page opens with the token already set. A false result or a
     * network failure does nothing, and a parse exception shows a server-error toast.
     */
    TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse response) {
            TFWalletAction.ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {

                case ACTION_AuthTokenAquire: {
                    if (!response.isNetException()) {

                        BaseResult result = new BaseResult(response.getData());
                        if (!result.isException) {
                            if (result.getResult()) {

                                JSONObject object = TFWallet.getInstance().getUtilCompat().converToJsonObject(result.getData());

                                String authToken = TFWallet.getInstance().getUtilCompat().getJsonstr(object, "auth_token");

                                webViewInterface.setAuthToken(authToken);

                                loadUrl();
                            }
                        } else {

                            showToast("服务器错误");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Loads the url argument, not the url field, posting through mHandler the same way the direct
     * path does.
     */
    private void loadUrl() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                setWebView(getArguments().getString("url"));
            }
        });
    }
}
