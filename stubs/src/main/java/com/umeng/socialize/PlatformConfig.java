/* Stand-in for Umeng share/login (com.umeng.socialize, shrunk names as the code calls them). WeChat is never installed here. */
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * The keys are dropped here; Umeng keeps them for WeChat login.
     */
    public static void setWeixin(String appId, String appSecret) {
    }
}
