/*
 * Static string helpers for null and "null" checks, number parsing with fallbacks, date-text
 * normalising, random lowercase names, html colour wrapping and URL text. Most helpers first call
 * isEmpty, so null, "" and any case of "null" are treated alike. getRemainingDays chains
 * toDateString, DateUtils parsing and the html wrapper.
 */
package com.mibetec.utility;

public class StringUtils {
    
    public static boolean areEqual(CharSequence s1, CharSequence s2) {
        // Both null gives true, and one null gives false through equals. CharSequence equality is
        // that of the object's class, so a String and a StringBuilder holding the same characters
        // compare false.
        return s1 != null ? s1.equals(s2) : s2 != null ? s2.equals(s1) : true;
    }
    
    /** True for a plain number such as "12" or "3.5". */
    public static boolean isNumeric(String string) {
        // The pattern must match the whole string: "12" and "3.5" pass, while "-1", ".5", "1." and
        // " 12" fail.
        return string != null && string.matches("\\d+(\\.\\d+)?");
    }

    public static boolean isEmpty(String string) {
        // The literal text null in any case, such as "NULL" or "Null", counts as empty, as null
        // and "" do.
        return null == string || "".equals(string) || string.equalsIgnoreCase("NULL");
    }
    
    /** Sql check*/
    public static boolean isSqlEmpty(String string) {
        return isEmpty(string) || "null".equals(string.toLowerCase()) ;
    }
    
    public static String getText(String value) {
        return isEmpty(value) ? "" : value;
    }
    
    public static String toDateString(String time) {
        // Normalises to "yyyy-MM-dd HH:mm:ss" form. A date alone gets " 00:00:00", and "HH:mm"
        // gets ":00". More than one space-separated part after the date, or a time with one or
        // four or more colon parts, gives "".
        if (isEmpty(time)) {
            time = "";
        } else {
            String[] arr = time.split(" ");
            if (arr != null && arr.length <= 2) {
                if (arr.length == 1) {
                    time += " 00:00:00";
                } else if (arr.length == 2) {
                    String[] timeStr = arr[1].split(":");
                    if (timeStr.length == 2) {
                        time += ":00";
                    } else if (timeStr.length != 3) {
                        time = "";
                    }
                } else {
                    time = "";
                }
            } else {
                time = "";
            }
        }
        return time;
    }
    
    public static int getInt(String num, int defaultNum){
        if (!isEmpty(num)) {
            try {
                // Integer.valueOf rejects "3.5", " 12" and values beyond the int range; any such
                // failure is printed and the default comes back.
                defaultNum = Integer.valueOf(num);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return defaultNum;
    }
    
    public static float getFloat(String num, float defaultNum){
        if (!isEmpty(num)) {
            try {
                // Float.valueOf accepts forms such as "1e3" or "12f"; text it cannot parse falls
                // through to the default.
                defaultNum = Float.valueOf(num);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return defaultNum;
    }
    
    public static float getFloat(String num){
        return getFloat(num, 0);
    }
    
    public static String getRandomLetterDownCase(int len){
        String str = "";
        for(int i=0; i<len; i++){
            // 97 is 'a', and the random factor is below 26, so each character is 'a' through 'z'.
            char temp = (char) (97+(int)(Math.random()*26));
            str += temp;
        }
        return str;
    }
    
    public static String getRandomLetterDownCase(){
        return getRandomLetterDownCase(4);
    }

    public static boolean isStartWithStr(String str_ori,String str_start){

        return str_ori.startsWith(str_start);
    }

    // str默认颜色为天蓝色
    public static String addHtmlStyleToString(String text){
        // With the default colour, "5" becomes "<font color='#04a6e9'>5</font>".
        return addHtmlStyleToString(text,"#04a6e9");
    }
    public static String addHtmlStyleToString(int text){
        return addHtmlStyleToString(text+"","#04a6e9");
    }
    //为str添加html标签
    public static String addHtmlStyleToString(String text,String colorFormat){
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='")
                .append(colorFormat).append("'>")
                .append(text).append("</font>");
        return sb.toString();
    }

    public static String getUrlForOpenInWelian(String url) {
        // The suffix is appended as is, so "page" becomes "page?from=welian".
        return url + "?from=welian";
    }

    /** True for an http or https address. */
    public static boolean isNetworkUrl(String url) {
        return android.webkit.URLUtil.isNetworkUrl(url);
    }

    // ---- forms the other versions' views show ----
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** A server text as shown: nothing for an empty or "null" value. */
    public static String toDisplayText(String text) {
        // The same as getText: null, "" and any case of "null" all give "".
        return getText(text);
    }

    /** A count as the lists highlight it (html). */
    public static String formatCount(int count) {
        return addHtmlStyleToString(count);
    }

    public static String toColorHtml(String text, String colorFormat) {
        return addHtmlStyleToString(text, colorFormat);
    }

    /** The date part of a "yyyy-MM-dd HH:mm:ss" time. */
    public static String formatTime(String time) {
        if (isEmpty(time)) return "";
        int space = time.indexOf(' ');
        // Keeps the text before the first space. With no space, or a space at position 0, the
        // whole string is returned.
        return space > 0 ? time.substring(0, space) : time;
    }

    /** A web address without its http(s):// prefix. */
    public static String formatWebsite(String url) {
        if (isEmpty(url)) return "";
        return url.replaceFirst("(?i)^https?://", "");
    }

    /** Whole days from now to a "yyyy-MM-dd HH:mm:ss" end time (html), 0 once it has passed. */
    public static String getRemainingDays(String endTime) {
        // The end time is normalised first, so a bare date counts from midnight; if parsing yields
        // null the result stays 0.
        java.util.Date end = DateUtils.getDateByString(toDateString(endTime), "yyyy-MM-dd HH:mm:ss");
        long days = 0;
        if (end != null) {
            long left = end.getTime() - System.currentTimeMillis();
            // A ceiling division by one day in milliseconds: 1 ms left gives 1 day, exactly
            // 86400000 gives 1, and 86400001 gives 2.
            if (left > 0) days = (left + 86400000L - 1) / 86400000L;
        }
        return addHtmlStyleToString(String.valueOf(days));
    }

    /** A user text as the old circle requests send it: URL-encoded (UTF-8). */
    public static String encode(String text) {
        // null is passed through, and spaces become "+".
        if (text == null) return null;
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this branch returns the raw text only in
            // theory.
            return text;
        }
    }

    /** A random prefix for upload names, so two uploads in one millisecond differ. */
    public static String uniquePrefix() {
        // Eight lowercase letters give 26 to the power 8 possible prefixes.
        return getRandomLetterDownCase(8);
    }
}
