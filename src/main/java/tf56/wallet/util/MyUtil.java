/*
 * Lenient number helpers: unparsable input becomes 0, and amounts are formatted with two decimals,
 * rounding half up.
 */
package tf56.wallet.util;

import java.math.BigDecimal;

public class MyUtil {

    /**
     * 保留两位小数（四舍五入）
     */
    public static String to2digits(double value) {
        // valueOf goes through the double's shortest decimal string, so 1.005 becomes 1.01;
        // toPlainString avoids exponent form.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String to2digits(String value) {
        return to2digits(stringToDouble(value));
    }

    public static double stringToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int stringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
