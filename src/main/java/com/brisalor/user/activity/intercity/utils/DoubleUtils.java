/*
 * Formats a double as text with exactly two decimals, rounding half up.
 */
package com.brisalor.user.activity.intercity.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtils {

    /**
     * Exact 2-decimal text (for BigDecimal).
     */
    public static String double2(double value) {
        // Going through String.valueOf keeps the double's short decimal text, so 2.675 gives
        // "2.68" and 1.5 gives "1.50"; new BigDecimal(2.675) would hold 2.67499… and give "2.67".
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 2-decimal text for display.
     */
    public static String toDouble(double value) {
        return double2(value);
    }
}
