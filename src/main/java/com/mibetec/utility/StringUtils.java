package com.mibetec.utility;

public class StringUtils {
    
    public static boolean areEqual(CharSequence s1, CharSequence s2) {
        return s1 != null ? s1.equals(s2) : s2 != null ? s2.equals(s1) : true;
    }
    
    public static boolean isEmpty(String string) {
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
        return url + "?from=welian";
    }

    /** True for an http or https address. */
    public static boolean isNetworkUrl(String url) {
        return android.webkit.URLUtil.isNetworkUrl(url);
    }
}
