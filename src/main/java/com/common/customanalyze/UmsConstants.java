/*
 * Shared settings and key names for the tracking package, held as public static fields that any
 * code can reassign at run time.
 */
package com.common.customanalyze;

public class UmsConstants {
    public static String emptyString="";
    public static String systemStartTimeKey="system_start_time";
    public static String sessionContinueKey="SessionContinueMillis";
    public static boolean debugEnabled = false;
    public static UmsAgent.LogLevel logLevel = UmsAgent.LogLevel.Debug;
    /**
     * 30000 ms, that is 30 seconds.
     */
    public static long sessionContinueMillis=30000;
    /**
     * While this is false, UploadHistoryLog.run returns without reading any file.
     */
    public static boolean uploadEnabled=false;
    public static boolean encryptEnabled=true;
    public static UmsAgent.SendPolicy sendPolicy = UmsAgent.SendPolicy.POST_NOW;
    /**
     * 1048576 bytes, that is 1 MB.
     */
    public static long maxLogSize=1048576;
    public static String fieldSeparator="@_@";
    public static String sdkVersionPlaceholder="${sdk.version}";
    public static String defaultValue="0";
    public static String posNamePlaceholder="${sdk.pos.name}";
    public static String csrAliasPlaceholder="${sdk.csr.alias}";
    public static String httpsDnPlaceholder="${sdk.https.dn}";
    public static String sdkVersion="1.0";
    /**
     * Builds a per-event time key, for example "login" gives "login_time".
     */
    public static String CURRENT_TIME_KEY(String eventKey){
        return eventKey+"_time";
    }

}
