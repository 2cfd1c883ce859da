/*
 * These are codes by which the server picks how a failure is shown: a toast, an alert, an alert
 * with logout, or an alert followed by a web page.
 */
package com.mibetec.welian.client;

public class WelianErrorCode {
    /***
     * toast提示
     */
    public static final int SERVER_TOASTER = 1101;
    /**
     * 弹出提示对话框
     */
    public static final int SERVER_ALERT = 1102;
    /**
     * 弹出提示对话框并且需要客户端退出
     */
    public static final int SERVER_ALERT_AND_LOGOUT = 3101;
    /***
     * 弹出提示对话框后打开网页
     */
    public static final int SERVER_ALERT_AND_TO_WEB = 3102;
}
