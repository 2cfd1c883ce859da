/* Stand-in for Umeng share/login (com.umeng.socialize, shrunk names as the code calls them). WeChat is never installed here. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The share listener: a(media) start, b(media) result, a(media, error) error, c(media) cancel. */
public interface d {
    void a(SHARE_MEDIA media);

    void b(SHARE_MEDIA media);

    void a(SHARE_MEDIA media, Throwable error);

    void c(SHARE_MEDIA media);
}
