/*
 * Request-code constants; keep each value distinct so that returned results can be told apart.
 */
package tf56.wallet.global;

public class Common {

    /**
     * 交易密码输入页的请求码
     */
    public static final int TAG_RequestCode_TradPwdInput = 1002;
    /**
     * 银联控件返回结果的请求码
     */
    public static final int TAG_RequestCode_unionPay = 10;
}
