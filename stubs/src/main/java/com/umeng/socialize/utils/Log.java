/* Stand-in for Umeng share/login (com.umeng.socialize, shrunk names as the code calls them). WeChat is never installed here. */
package com.umeng.socialize.utils;

public class Log {
    /** Debug log switch. */
    public static boolean a;
}
