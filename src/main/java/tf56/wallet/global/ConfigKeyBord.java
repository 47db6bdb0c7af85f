/*
 * Holds the secure-keyboard licence strings and picks one from an app id and a debug flag.
 */
package tf56.wallet.global;

/**
 * 安全键盘（PassGuard）的授权许可，按应用与环境选取（许可未给出）。
 */
public class ConfigKeyBord {

    public static final String keyDriver = "YOUR_PASSGUARD_LICENCE";
    public static final String keyDriverTest = "YOUR_PASSGUARD_LICENCE";
    public static final String keyOwner = "YOUR_PASSGUARD_LICENCE";
    public static final String keyOwnerTest = "YOUR_PASSGUARD_LICENCE";
    public static final String keyMerchant = "YOUR_PASSGUARD_LICENCE";
    public static final String keyMerchantTest = "YOUR_PASSGUARD_LICENCE";
    public static final String keyYunbao = "YOUR_PASSGUARD_LICENCE";
    public static final String keyYunbaoTest = "YOUR_PASSGUARD_LICENCE";
    public static final String keyBradenoNet = "YOUR_PASSGUARD_LICENCE";
    public static final String licenceTest = "YOUR_PASSGUARD_LICENCE";

    /**
     * 与 TradPwdInputView.init 相同的选取规则
     */
    public static String getKeylicence(boolean isDebug, String appId) {
        // Checks the app ids in turn: four have a test and a production licence, one uses the same
        // licence in both modes, one has a licence only in debug, and every other id, null
        // included, gets null. For example, getKeylicence(true, "1002001") returns keyYunbaoTest.
        if ("1001004".equals(appId)) {
            return isDebug ? keyMerchantTest : keyMerchant;
        } else if ("1001002".equals(appId)) {
            return isDebug ? keyDriverTest : keyDriver;
        } else if ("1001001".equals(appId)) {
            return isDebug ? keyOwnerTest : keyOwner;
        } else if ("1002001".equals(appId)) {
            return isDebug ? keyYunbaoTest : keyYunbao;
        } else if ("1040001".equals(appId)) {
            // The debug flag is ignored for this id.
            return keyBradenoNet;
        } else if ("2001001".equals(appId) && isDebug) {
            return licenceTest;
        }
        return null;
    }
}
