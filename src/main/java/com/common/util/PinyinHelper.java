/*
 * Converts Chinese text to toneless lower-case pinyin with pinyin4j, one character at a time
 * through toPinyin. Non-Hanzi characters pass through unchanged, and a character with several
 * readings uses only the first. One lazily created instance holds the output format.
 */
package com.common.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;

/**
 * 汉字转拼音（用 pinyin4j 的字典）
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    /**
     * ü is written as v, and no tone marks or tone numbers are added.
     */
    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * 是否为汉字（基本区）
     */
    public static boolean isHanzi(char c) {
        // The CJK Unified Ideographs range up to U+9FA5; extension blocks and punctuation count as
        // non-Hanzi.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 每个字一段：汉字取第一个读音，其他字符原样
     */
    public ArrayList<String> getPinyinList(String text) {
        ArrayList<String> list = new ArrayList<String>();
        if (text == null) {
            return list;
        }
        for (int i = 0; i < text.length(); i++) {
            list.add(toPinyin(text.charAt(i)));
        }
        return list;
    }

    /**
     * 整段文字的拼音，汉字之间用 separator 分隔
     */
    public String getPinyin(String text, String separator) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The separator goes only before a Hanzi that follows other output: "中a国" with " "
            // gives "zhonga guo".
            if (isHanzi(c) && sb.length() > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(toPinyin(c));
        }
        return sb.toString();
    }

    private String toPinyin(char c) {
        if (!isHanzi(c)) {
            return String.valueOf(c);
        }
        try {
            String[] all = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            // No reading, or a library error, falls back to the character itself.
            return all == null || all.length == 0 ? String.valueOf(c) : all[0];
        } catch (Exception e) {
            return String.valueOf(c);
        }
    }
}
