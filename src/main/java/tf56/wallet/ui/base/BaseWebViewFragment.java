package tf56.wallet.ui.base;

import tf56.wallet.ui.fragment.BaseWebViewForDeposit;

/**
 * 加载 H5 页面的页面基类。
 */
public class BaseWebViewFragment extends BaseWebViewForDeposit {
}
