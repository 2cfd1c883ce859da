/* Stand-in for Umeng share/login (com.umeng.socialize, shrunk names as the code calls them). WeChat is never installed here. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.o;

/** The share action: platform, callback, media and text; d() shares. */
public class a_2 {

    private SHARE_MEDIA media;
    private d listener;

    public a_2(Activity activity) {
    }

    public a_2 a(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    public a_2 a(d listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The web page, image and text are dropped here; Umeng's share action keeps them as the
     * content to share.
     */
    public a_2 a(o web) {
        return this;
    }

    public a_2 a(UMImage image) {
        return this;
    }

    public a_2 a(String text) {
        return this;
    }

    /** Shares: without the platform's app the listener hears an error. */
    public void d() {
        if (listener != null) {
            listener.a(media, new IllegalStateException("not installed"));
        }
    }
}
