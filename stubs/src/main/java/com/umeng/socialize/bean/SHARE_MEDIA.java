/* Stand-in for Umeng share/login (com.umeng.socialize, shrunk names as the code calls them). WeChat is never installed here. */
package com.umeng.socialize.bean;

/**
 * Holds only two of Umeng's many platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
