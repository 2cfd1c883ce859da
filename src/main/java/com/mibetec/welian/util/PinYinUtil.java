/*
 * Converts Chinese text to pinyin through PinyinHelper, either as one joined string or as a single
 * lowercase sort letter with "#" as the catch-all bucket.
 */
package com.mibetec.welian.util;

import android.text.TextUtils;

import com.common.util.PinyinHelper;

import java.util.ArrayList;

public class PinYinUtil {

    /**
     * Joins the syllables with no separator; a null or empty syllable list gives an empty string.
     */
    public static String getPinYin(String name) {
        ArrayList<String> strings = PinyinHelper.getInstance().getPinyinList(name);
        StringBuilder sb = new StringBuilder();
        if (strings != null && strings.size() > 0) {
            for (String s : strings)
                sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 获取汉字的排序字母
     */
    public static String getSortLetter(String str) {
        // Null or empty input, empty pinyin, a leading digit and any first character outside a to
        // z all return "#".
        String firstLetter = "#";
        if (!TextUtils.isEmpty(str)) {
            String pinyin = PinyinHelper.getInstance().getPinyin(str, "");
            if (TextUtils.isEmpty(pinyin)) {
                firstLetter = "#";
            } else {
                char item = pinyin.charAt(0);
                if (Character.isDigit(item)) {
                    return "#";
                }
                // The first character is lowercased before the range check, so pinyin starting
                // with "Z" returns "z".
                firstLetter = pinyin.substring(0, 1).toLowerCase();
                if (firstLetter.charAt(0) < 'a' || firstLetter.charAt(0) > 'z') {
                    firstLetter = "#";
                }
            }
        }
        return firstLetter;
    }
}
