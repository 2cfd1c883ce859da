/*
 * Passes the name to PinYinUtil.getSortLetter and returns its letter unchanged.
 */
package com.mibetec.utility;

import com.mibetec.welian.util.PinYinUtil;

/**
 * The index letter a name is listed under in the friend lists.
 */
public class SortLetterUtil {

    public static String getSortLetter(String name) {
        return PinYinUtil.getSortLetter(name);
    }
}
