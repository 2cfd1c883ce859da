/*
 * Parses a trimmed decimal int and returns 0 for null, non-integer or out-of-range text: " 42 "
 * gives 42, and "4.2" gives 0.
 */
package com.common.util;

/**
 * 数字转换
 */
public class NumberUtil {

    /**
     * 字符串转 int，空或不是整数时为 0
     */
    public static int convertString2Int(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
