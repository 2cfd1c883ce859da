/*
 * Static string helpers for display text. They cover blanks for missing values, money formatting
 * from a long scaled by 100, joining two optional parts, random lowercase letters, and wrapping
 * text in an HTML font tag. Others prefix an address with its city, format an event's start and
 * end time, and highlight a query match. The markup comes from addHtmlStyleToString, and
 * getMatchText turns it into a Spanned with Html.fromHtml. No method keeps state.
 */
package com.pelroren.utility;

import android.text.Html;
import android.text.Spanned;

import com.common.util.DateUtil;
import com.common.util.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Returns value itself unless TextUtils.isEmpty reports it empty, in which case the result is
     * the empty string rather than null.
     */
    public static String getText(String value) {
        String text = "";
        if (!TextUtils.isEmpty(value)) {
            text = value;
        }
        return text;
    }

    /**
     * Zero returns the literal "0.00" directly. Any other value is divided by 100 and formatted
     * with grouping, so 123456 becomes 1234.56 and prints as "1,234.56" under the default locale's
     * separators.
     */
    public static String getAmount(long amount) {
        if (0 == amount) {
            return "0.00";
        }

        double amountYuan = amount / 100.0;
        return getTwoDecimalString(amountYuan);
    }

    /**
     * Uses the same division by 100 as getAmount, but with no zero shortcut and no grouping
     * separator, so 123456 prints as "1234.56".
     */
    public static String getAmount2(long amount) {
        double amountYuan = amount / 100.0;
        return getTwoDecimalString2(amountYuan);
    }

    public static String getTwoDecimalString(double amountYuan) {
        // String.format uses the default locale, so the grouping and decimal characters follow the
        // device setting; the value is rounded to two places.
        String result = String.format("%1$,.2f",amountYuan);
        return result;
    }

    public static String getTwoDecimalString2(double amountYuan) {
        String result = String.format("%1$.2f",amountYuan);
        return result;
    }

    /**
     * 获取组合连接后的一段文本
     */
    public static String getUserPositionAndUnitText(String text1, String text2) {
        return getUserPositionAndUnitText(text1, text2, "  ");
    }

    /**
     * 获取组合连接后的一段文本
     *
     * @param linkText 两段文本之间的连接文本
     */
    public static String getUserPositionAndUnitText(String text1, String text2, String linkText) {
        // The link text is added only when both parts are non-empty. So ("A", "B") gives "A" +
        // linkText + "B", ("", "B") gives "B", ("A", null) gives "A", and two empty parts give "".
        StringBuffer stringBuffer = new StringBuffer();
        boolean hasLink = false;
        if (!android.text.TextUtils.isEmpty(text1)) {
            hasLink = true;
        }
        if (hasLink) {
            stringBuffer.append(text1);
        }
        if (!android.text.TextUtils.isEmpty(text2)) {
            if (hasLink) {
                stringBuffer.append(linkText);
            }
            stringBuffer.append(text2);
        }
        return stringBuffer.toString();
    }

    public static String getRandomLetterDownCase() {
        return getRandomLetterDownCase(4);
    }

    /**
     * 随机生成小写字母
     *
     * @param bit 几个字母
     */
    public static String getRandomLetterDownCase(int bit) {
        String result = "";
        for (int i = 0; i < bit; i++) {
            // Math.random() lies in [0, 1), so the product lies in [0, 26) and the cast truncates
            // it to an offset from 'a'; 0.5 gives 13, which is 'n'. A bit of zero or less yields
            // "".
            result += (char) (Math.random() * 26 + 'a');
        }
        return result;
    }

    public static String addHtmlStyleToString(String str) {
        return addHtmlStyleToString(str, "#04a6e9");
    }

    public static String addHtmlStyleToString(int value) {
        return addHtmlStyleToString(value + "", "#04a6e9");
    }

    public static String addHtmlStyleToString(String str, String color) {
        StringBuffer stringBuffer = new StringBuffer();
        // str and color are inserted as given, so any markup already in str becomes part of the
        // HTML that later goes through Html.fromHtml.
        stringBuffer.append("<font color='").append(color).append("'>").append(str).append("</font>");
        return stringBuffer.toString();
    }

    /**
     * 获取带着城市名称组合的地址，避免重复添加
     */
    public static String getAddressWithCityName(String cityName, String address) {
        // The city is prepended only when both values are non-empty and the address does not
        // already start with it. Calling this again on its own result therefore adds the city only
        // once. An empty address is returned unchanged.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(cityName) || address.startsWith(cityName)) {
            return address;
        } else {
            return cityName + address;
        }
    }

    /**
     * 格式化活动起止时间，同一天时省略结束日期
     */
    public static String getActiveTime(String startTime, String endTime) {
        // A missing string gives "", and so does a string that DateUtil.getDateByYMDHM cannot turn
        // into a Date (checked just below).
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        String activeTime = "";

        Date sDate = DateUtil.getDateByYMDHM(startTime);
        Date eDate = DateUtil.getDateByYMDHM(endTime);
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        if (sDate == null || eDate == null) {
            return "";
        }
        startCalendar.setTime(sDate);
        endCalendar.setTime(eDate);
        // When both times fall on the same calendar day, the end date is left out: "Y/M/D  weekday
        // H:mm ~ H:mm". Otherwise both full stamps are joined by "~" with no spaces around it.
        // Calendar months are zero-based, hence the +1. Hours are not padded, but minutes are
        // padded to two digits, so minute 5 prints as "05".
        if ((startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR))
                && (startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH))
                && (startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH))) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(startCalendar.get(Calendar.YEAR)).append("/")
                    .append((startCalendar.get(Calendar.MONTH) + 1)).append("/")
                    .append(startCalendar.get(Calendar.DAY_OF_MONTH)).append("  ")
                    .append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMDHM(startTime))).append("  ")
                    .append(startCalendar.get(Calendar.HOUR_OF_DAY)).append(":")
                    .append((startCalendar.get(Calendar.MINUTE) < 10 ? "0" + startCalendar.get(Calendar.MINUTE)
                            : startCalendar.get(Calendar.MINUTE))).append(" ").append("~ ")
                    .append(endCalendar.get(Calendar.HOUR_OF_DAY)).append(":")
                    .append((endCalendar.get(Calendar.MINUTE) < 10 ? "0" + endCalendar.get(Calendar.MINUTE)
                            : endCalendar.get(Calendar.MINUTE)));
            activeTime = stringBuffer.toString();
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(startCalendar.get(Calendar.YEAR)).append("/")
                    .append((startCalendar.get(Calendar.MONTH) + 1)).append("/")
                    .append(startCalendar.get(Calendar.DAY_OF_MONTH)).append("  ")
                    .append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMDHM(startTime))).append("  ")
                    .append(startCalendar.get(Calendar.HOUR_OF_DAY)).append(":")
                    .append((startCalendar.get(Calendar.MINUTE) < 10 ? "0" + startCalendar.get(Calendar.MINUTE)
                            : startCalendar.get(Calendar.MINUTE))).append("~")
                    .append(endCalendar.get(Calendar.YEAR)).append("/")
                    .append((endCalendar.get(Calendar.MONTH) + 1)).append("/")
                    .append(endCalendar.get(Calendar.DAY_OF_MONTH)).append("  ")
                    .append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMDHM(endTime))).append("  ")
                    .append(endCalendar.get(Calendar.HOUR_OF_DAY)).append(":")
                    .append((endCalendar.get(Calendar.MINUTE) < 10 ? "0" + endCalendar.get(Calendar.MINUTE)
                            : endCalendar.get(Calendar.MINUTE)));
            activeTime = stringBuffer.toString();
        }

        return activeTime;
    }

    /**
     * An empty address gives an empty Spanned, and an empty query or no match gives the address
     * parsed as HTML unchanged. A match wraps only the first occurrence in the highlight font tag,
     * so ("abcabc", "bc") becomes "a<font …>bc</font>abc" before parsing. When the two strings are
     * equal, the whole address is wrapped, which is the same markup the contains branch would
     * build.
     */
    public static Spanned getMatchText(String locationAddress, String query) {
        Spanned result;
        if (android.text.TextUtils.isEmpty(locationAddress)) {
            result = Html.fromHtml("");
        } else {
            if (android.text.TextUtils.isEmpty(query)) {
                result = Html.fromHtml(locationAddress);
            } else {
                if (locationAddress.equals(query)) {
                    result = Html.fromHtml(StringUtils.addHtmlStyleToString(locationAddress));
                } else {
                    if (locationAddress.contains(query)) {
                        // Pattern.quote and Matcher.quoteReplacement make replaceFirst treat regex
                        // characters in the query, and $ or \ in the replacement, literally. So a
                        // query like "a.b" matches only that exact text.
                        String tempString = locationAddress.replaceFirst(Pattern.quote(query),
                                Matcher.quoteReplacement(StringUtils.addHtmlStyleToString(query)));
                        result = Html.fromHtml(tempString);
                    } else {
                        result = Html.fromHtml(locationAddress);
                    }
                }
            }
        }
        return result;
    }
}
