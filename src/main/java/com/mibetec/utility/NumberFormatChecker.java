/*
 * Checks typed text against plain decimal patterns and turns floats into their shortest plain
 * text; the three formatting methods give the same result.
 */
package com.mibetec.utility;

/**
 * Number texts of the project forms: checks what is typed and shows a stored share.
 */
public class NumberFormatChecker {

    /** A whole or decimal number, signed or not. */
    public static boolean isNumber(String text) {
        // matches needs the whole text to fit: "-3.5" passes, while "3.", ".5", "+1" and "1,000"
        // fail.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    /** A whole or decimal number of zero or more. */
    public static boolean isDecimal(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** A number without trailing zeros: 12.5 stays "12.5", 10.0 gives "10". */
    public static String format(float value) {
        // Going through Float.toString keeps the short float text, so 0.1f gives "0.1" rather than
        // its long binary expansion, and toPlainString turns "1.0E10" into "10000000000" instead
        // of exponent form.
        return new java.math.BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(float value) {
        return format(value);
    }

    public static String formatShare(float share) {
        return format(share);
    }
}
