/*
 * Holds one process-wide theme holder and passes view-styling requests to it. init picks a holder
 * from the app's displayed label, and setThemeHolder can replace it. setViewTheme on the instance
 * forwards to whichever holder is set and does nothing if none is. getInstance builds the instance
 * on first use from the application context, so the label check runs once per process unless init
 * is called again.
 */
package tf56.wallet.product;

import android.content.Context;
import android.view.View;

import tf56.wallet.api.TFWallet;

/*
产品管理器
*/
public class ProductManager {

    private static ProductManager productManager = null;
    private static IViewThemeHolder _themeHolder = null;

    private ProductManager() {
    }

    /**
     * 是否检测钱包交易密码
     */
    public static boolean checkNoPasswdSetting() {
        // Reads the app id from the TFWallet setting, so TFWallet must be set up before this is
        // called; only this one id turns the check off.
        if (TFWallet.getInstance().getSetting().getAppId().equals("1002001")) {
            return false;
        } else {
            return true;
        }
    }

    public static ProductManager getInstance(Context context) {
        if (productManager == null) {
            init(context.getApplicationContext());
        }
        return productManager;
    }


    /**
     * 初始化，根据应用名称选择主题
     */
    public static void init(Context context) {
        productManager = new ProductManager();

        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

        // A label outside this list leaves the earlier holder in place, or none, so views keep
        // their layout styling.
        if (appName.equals("陆鲸司机测试") || appName.equals("陆鲸司机") || appName.equals("陆鲸货主") || appName.equals("陆鲸货主测试") || appName.contains("陆鲸商家")) {
            setThemeHolder(new LuJing());
        }
    }

    /**
     * 设置UI主题，替换控件颜色
     */
    public static void setThemeHolder(IViewThemeHolder themeHolder) {
        _themeHolder = themeHolder;
    }

    /**
     * 设置某类控件的主题
     */
    public void setViewTheme(View view, ThemeViewType type) {

        if (_themeHolder != null) {
            _themeHolder.setViewTheme(view, type);
        }
    }

    /**
     * 是否检测订单记录
     */
    public static boolean checkBillHistory() {
        return false;
    }

    /**
     * 主题需要替换的某类控件的类型
     *
     */
    public static enum ThemeViewType {
        Type_SubmitBtn, Type_DepositeSelect, Type_ForgotPwdStep1, Type_ForgotPwdStep2, Type_SetPwdStep1, Type_SetPwdStep2,
        Type_NoTradPwdSelector, Type_ListGouXuan, Type_ListCatergory, Type_CoupleBottom, Type_AddressItem;
    }

    /**
     * 定义主题持有者
     *
     */
    public static interface IViewThemeHolder {

        /**
         * 设置View的样式
         */
        public void setViewTheme(View view, ThemeViewType type);
    }

}
