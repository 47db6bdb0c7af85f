/*
 * Shows a web page in the wallet's activity. startUrl stores the URL and title as arguments and
 * launches this fragment inside WalletMainActivity. onViewCreated reads the arguments back and
 * loads the page, showing the top bar only when a title was given.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseWebViewFragment;

/**
 * 加载H5页面的fragment
 */
public class H5WebViewFragment extends BaseWebViewFragment {

    private   static  final String  URL= "url";
    private   static  final String  TITLE= "title";
    /**
     * The parameter named fragment is the Activity that launches WalletMainActivity.
     */
    public static void startUrl(Activity fragment, String  url,String title){
        Bundle bundle=new Bundle();
        bundle.putString(URL,url);
        bundle.putString(TITLE,title);
        WalletMainActivity.launch(fragment, H5WebViewFragment.class, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a non-empty URL argument nothing is loaded and the web view stays blank.
        if(getArguments()!=null && !TextUtils.isEmpty(getArguments().getString(URL))) {
            final String url = getArguments().getString(URL);
            // The literal "title" matches the TITLE key used by startUrl.
            final String title = getArguments().getString("title");
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if(!TextUtils.isEmpty(title)){
                        setTopBar();
                        setTittle(title);
                    }
                    setWebView(url);
                }
            });
        }
    }


}
