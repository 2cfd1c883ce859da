/*
 * Static helpers for text and collections: emptiness checks that treat null, the text "NULL" and
 * whitespace-only strings as empty, format checks for mobile numbers, digit strings and emails,
 * masking of phone numbers and emails for display, and small conversions for counts and amounts.
 * Most helpers first call the CharSequence isEmpty, so blank or "NULL" input gets their empty-case
 * result instead of being matched or parsed.
 */
package com.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字处理类
 */
public class TextUtils {
    /**
     * Empty means null, zero length, "NULL" in any letter case, or only space, tab, LF and CR
     * characters; "  \t" and "Null" are empty, while " a" is not because the loop returns at the
     * first other character.
     */
    public static boolean isEmpty(CharSequence str) {
        if (android.text.TextUtils.isEmpty(str) || "NULL".equalsIgnoreCase(str.toString())) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
                  /*
                  32 表示的意思是 Space
                  9 的意思是 Tab（\t）
                  13 的意思是 Enter（\r）
                  10 的意思是 Enter（\n）
                  在ASCII码表中，10和13分别是换行和回车
                   */
            if (ch != 32 && ch != 9 && ch != 10 && ch != 13) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean isEmpty(Collection<T> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public static <T, V> boolean isEmpty(Map<T, V> map) {
        if (map == null || map.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * True for control characters other than NUL, tab, LF and CR, for every UTF-16 surrogate unit
     * 0xD800 to 0xDFFF, and for 0xFFFE and 0xFFFF; an emoji stored as a surrogate pair therefore
     * returns true for each half, while letters and Hanzi return false.
     */
    public static boolean isEmoji(char char2) {
        return char2 != 0x0 && char2 != 0x9 && char2 != 0xA && char2 != 0xD && (char2 < 0x20 || char2 > 0xD7FF) && (char2 < 0xE000 || char2 > 0xFFFD) && (char2 < 0x10000 || char2 > 0x10FFFF);
    }

    public static boolean isHanzi(char char2) {
        return PinyinHelper.isHanzi(char2);
    }

    public static boolean isMobile(String mobile) {
        if (isEmpty(mobile)) {
            return false;
        }
        // matches must cover the whole string, so 13812345678 passes but a leading + or a country
        // code fails.
        return mobile.matches("1\\d{10}");
    }

    public static boolean isNumber(String num) {
        if (isEmpty(num)) {
            return false;
        }
        return num.matches("^[0-9]+$");
    }

    public static boolean isEmail(String mail) {
        // Calls android.text.TextUtils directly, so a blank or "NULL" string reaches the pattern
        // and simply fails to match.
        if (android.text.TextUtils.isEmpty(mail)) {
            return false;
        }
        String EMAIL_EXP = "^\\w+([-_.]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,6})+$";
        Pattern p = Pattern.compile(EMAIL_EXP);
        Matcher m = p.matcher(mail);
        try {
            if (!m.matches()) {
                return false;
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /** 随机选出 size 条内容（会从原列表中移除选中的项） */
    public static ArrayList<String> getRandomNum(List<String> contentString, int size) {
        int randomNum = 0;
        ArrayList<String> conList = new ArrayList<>();
        Random r = new Random();
        // If size is not above the list size, size picks are made (none for zero or negative);
        // otherwise every item is taken in random order and the input ends up empty.
        if (contentString.size() >= size) {
            for (int i = 0; i < size; i++) {
                // The bound is the current size, which shrinks after each remove, so no index is
                // drawn twice; from [a,b,c] the first draw picks among 3 items, the next among 2.
                randomNum = r.nextInt(contentString.size());
                conList.add(contentString.get(randomNum));
                contentString.remove(randomNum);
            }
        } else {
            for (int i = 0, len = contentString.size(); i < len; i++) {
                randomNum = r.nextInt(contentString.size());
                conList.add(contentString.get(randomNum));
                contentString.remove(randomNum);
            }
        }
        return conList;
    }

    /**
     * 把每条内容用两个空格拼接起来
     *
     */
    public static String getStrFromStrArray(ArrayList<String> contentList) {
        if (isEmpty(contentList)) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        for (int i = 0, len = contentList.size(); i < len; i++) {
            String con = contentList.get(i);
            // Every item, the last included, gets two trailing spaces: ["a","b"] gives "a  b  ".
            content.append(con + "  ");
        }
        return content.toString();
    }

    /**
     * 处理赞的数字展示
     *
     * @param zannum
     */
    public static String getZanStr(int zannum) {
        // Integer division drops the remainder, so 25999 becomes "2万"; smaller counts, negatives
        // included, stay as plain digits.
        if (zannum < 10000) {
            return "" + zannum;
        } else {
            return zannum / 10000 + "万";
        }
    }

    /**
     * 获取正数  小于0显示为0
     *
     * @param num
     */
    public static int getNumberAboveZero(int num) {
        if (num < 0) {
            return 0;
        }
        return num;
    }

    /**
     * 隐藏手机号
     *
     * @param securePhoneNum
     * @return
     */
    public static String getSecurePhoneNum(String securePhoneNum) {
        if (isEmpty(securePhoneNum)) {
            return "";
        }
        String phoneNum[] = securePhoneNum.split("-");
        // Text with a dash that splits into two or more parts, such as an area-code landline, is
        // returned unchanged.
        if (phoneNum.length < 2) {
            if (11 != securePhoneNum.length()) {
                return "";
            }
            // Keeps the first three and last four characters: 13812345678 becomes 138****5678;
            // other lengths without a dash give "".
            securePhoneNum = securePhoneNum.substring(0, 3) + "****" + securePhoneNum.substring(7, 11);
        }
        return securePhoneNum;
    }

    /**
     * 隐藏邮箱地址
     *
     * @param mail
     * @return
     */
    public static String getSecureEmail(String mail) {
        String mailString = "";
        if (isEmpty(mail)) {
            return mailString;
        }
        int i = mail.indexOf("@");
        if (i >= 0) {
            String[] mArray = mail.split("@", -1);
            if (mArray[0].length() <= 3) {
                mailString = mArray[0] + "***@" + mArray[1];
            } else {
                mailString = mArray[0].substring(0, 3) + "***@" + mArray[1];
            }
        }
        return mailString;
    }

    /**
     * 帐号隐藏
     *
     * @param account
     * @return
     */
    public static String getSecureAccount(String account) {
        if (isEmpty(account)) {
            return account;
        }
        // The mobile check runs first; the email branch needs an @ after the first character, and
        // anything else is returned unmasked.
        if (isMobile(account)) {
            return getSecurePhoneNum(account);
        } else if (account.indexOf("@") > 0) {
            return getSecureEmail(account);
        } else {
            return account;
        }
    }

    /**
     * 这个用来将String 转换成double
     *
     * @param amountStr
     * @return
     */
    public static double getAmountFromStr(String amountStr) {
        double num = 0;
        // Blank, "NULL" and unparsable text all give 0, the last after printing its stack trace.
        if (!isEmpty(amountStr)) {
            try {
                num = Double.valueOf(amountStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return num;
    }
}
