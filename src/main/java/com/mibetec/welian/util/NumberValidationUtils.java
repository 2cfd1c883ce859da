/*
 * Static text checks built on regular expressions; each check returns false for null instead of
 * throwing.
 */
package com.mibetec.welian.util;

import java.text.DecimalFormat;

/**
 * Checks of numbers typed or received as text, and the two-decimal form of ratios.
 */
public class NumberValidationUtils {

    /** "0", "12": digits only, no sign. */
    public static boolean isWholeNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    /** "1", "12": a whole number above zero. */
    public static boolean isPositiveInteger(String text) {
        // Leading zeros are allowed, so "007" passes, while "0" and "000" fail.
        return text != null && text.matches("0*[1-9]\\d*");
    }

    /** "3", "-2.5", "0.75": an optional sign, digits, and an optional fraction. */
    public static boolean isRealNumber(String text) {
        // A bare fraction such as ".5", a trailing dot such as "5." and exponents such as "1e3"
        // all fail.
        return text != null && text.matches("[-+]?\\d+(\\.\\d+)?");
    }

    /** 12.345 gives "12.35", 10 gives "10.00". */
    public static String retainTwoDecimal(double value) {
        // DecimalFormat rounds half to even by default, so 0.125 gives "0.12"; the separator
        // follows the default locale.
        return new DecimalFormat("0.00").format(value);
    }

    /** A text that is no real number is returned as it is. */
    public static String retainTwoDecimal(String value) {
        // Null also comes back unchanged, since isRealNumber rejects it.
        if (!isRealNumber(value)) return value;
        return retainTwoDecimal(Double.parseDouble(value));
    }
}
