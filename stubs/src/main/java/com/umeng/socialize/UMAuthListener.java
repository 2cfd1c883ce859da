/* Stand-in for Umeng share/login (com.umeng.socialize, shrunk names as the code calls them). WeChat is never installed here. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** a(media) start, a(media, action, data) complete, a(media, action, error) error, a(media, action) cancel. */
public interface UMAuthListener {
    void a(SHARE_MEDIA media);

    void a(SHARE_MEDIA media, int action, Map<String, String> data);

    void a(SHARE_MEDIA media, int action, Throwable error);

    void a(SHARE_MEDIA media, int action);
}
