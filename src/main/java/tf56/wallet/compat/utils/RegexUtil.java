/*
 * Validates identity card number format.
 */
package tf56.wallet.compat.utils;

public class RegexUtil {

    /**
     * 15 位或 18 位身份证号（18 位校验末位）
     */
    public static boolean checkIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // 15-digit numbers pass on format alone, with no check digit.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // The weighted sum of the first 17 digits modulo 11 indexes check; e.g. remainder 0
        // requires '1' and remainder 2 requires 'X'.
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weight[i];
        }
        // toUpperCase lets a lowercase x match 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == check[sum % 11];
    }
}
