package app.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The whole string must match: 1, then 3-9, then nine more digits, 11 digits in all.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null and "" are empty; whitespace is not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null, "" and whitespace-only strings are blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Typed search text submits by itself only when the keyboard's Enter ended it with a line
     * break; ordinary typing does not.
     */
    public static boolean isValid(String str) {
        return str != null && str.endsWith("\n");
    }

    /**
     * Mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    /**
     * Same rule as isMobile, so landline numbers do not pass.
     */
    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    /**
     * Amount with two decimals, rounded half up: 12.5 -> "12.50".
     */
    public static String formatMoney(double money) {
        // Going through Double.toString rounds the shortest decimal form: 2.675 gives "2.68",
        // where the exact double value would give "2.67".
        return new BigDecimal(Double.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Unit price: two decimals at most, trailing zeros dropped: 12.50 -> "12.5", 3.00 -> "3".
     */
    public static String formatPrice(double price) {
        BigDecimal value = new BigDecimal(Double.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // stripTrailingZeros turns 100.00 into 1E+2; setScale(0) brings it back to "100".
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
